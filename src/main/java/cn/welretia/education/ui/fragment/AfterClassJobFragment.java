/*
 * Shows a paged homework list whose source depends on the type argument. Teacher tasks and a
 * teacher's published tasks go into the publish adapter; student and parent views go into the job
 * adapter, keyed by a user id. onCreateView reads the arguments, registers for EventBus and starts
 * the first request, then builds the list and its listeners. Pull to refresh, the adapter's
 * load-more callback and an UpdateHomework event all go back through loadData and share pageNum,
 * isRefresh and shouldShowLoading. Each response handler appends a page, advances pageNum and
 * stops the refresh spinner.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqPagingHomework;
import cn.welretia.education.module.network.entity.response.RspClassroomTask;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.activity.JobContentActivity;
import cn.welretia.education.ui.activity.PublishJobActivity;
import cn.welretia.education.ui.adapter.JobAdapter;
import cn.welretia.education.ui.adapter.JobPublishListAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 描述: 课后作业
 */
public class AfterClassJobFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Values for the type argument. TYPE_ALL and TYPE_PUBLISHED use the publish adapter; any other
     * value uses the job adapter.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_SELF = 2;
    public static final int TYPE_CHILD = 3;
    public static final int TYPE_PUBLISHED = 4;

    private SegmentBinding binding;
    private JobAdapter jobAdapter;
    private JobPublishListAdapter publishListAdapter;
    /**
     * The adapters are built on these lists. A refresh clears them before the new first page is
     * added.
     */
    private List<RspClassroomTask.ListBean> jobList = new ArrayList<>();
    private List<RspClassroomTask.ListBean> publishList = new ArrayList<>();
    private RspLogin.UserBean currentUser;
    private int userType;
    private String userUid;

    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and advanced only after a
     * successful reply that is not the last page.
     */
    public int pageNum = 1;
    /**
     * Set by refresh and by the update event. The next successful reply clears the old items
     * before adding its page, then resets this flag. If that reply fails, the flag stays set, so
     * the following success still replaces the list.
     */
    public boolean isRefresh = false;
    /**
     * True only until the first refresh, load-more or update event, and nothing sets it back. So
     * only the first load shows the loading dialog.
     */
    private boolean shouldShowLoading = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: initData sets userType, which initRecyclerView and initListeners
        // then read to pick an adapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);
        initData();
        initRecyclerView();
        initListeners();
        return binding.getRoot();
    }

    public static AfterClassJobFragment newInstance() {
        return new AfterClassJobFragment();
    }

    /**
     * 创建实例，传递参数
     *
     * @param type    用户类型 1老师 2学生 3家长 4老师已发布
     * @param userUid 用户唯一识别码
     */
    public static AfterClassJobFragment newInstance(int type, String userUid) {
        // Type and user id travel in the arguments bundle so initData can read them back. The
        // no-argument newInstance leaves the type at 0, which loadData does not request and which
        // gets the job adapter.
        AfterClassJobFragment justifyFragment = new AfterClassJobFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userUid", userUid);
        justifyFragment.setArguments(bundle);
        return justifyFragment;
    }

    private void initData() {
        currentUser = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        Bundle bundle = getArguments();
        if (bundle != null) {
            userType = bundle.getInt("type");
            userUid = bundle.getString("userUid");
        }
        // The guard prevents registering twice; onDestroy undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // When no id was passed, a student uses their own uid and a parent uses the bound child's
        // id. For other types, or when there is no cached user, userUid stays empty.
        if (TextUtils.isEmpty(userUid)) {
            if (userType == 2) {                 //学生
                if (currentUser != null) {
                    userUid = currentUser.getUid();
                }
            } else if (userType == 3) {          //家长
                if (currentUser != null) {
                    userUid = currentUser.getBindChildId();
                }
            }
        }
        loadData();
    }

    /**
     * Types 2 and 3 share the student request, and type 1 asks for teacher tasks with send status
     * "1". Any other value sends nothing.
     */
    private void loadData() {
        if(userType == TYPE_PUBLISHED){
            requestPublishedTasks();
        } else if (userType == 2) {
            requestStudentTasks(userUid);

        } else if (userType == 3) {
            requestStudentTasks(userUid);

        } else if (userType == TYPE_ALL) {
            requestTeacherTasks("1");
        }
    }

    private void initRecyclerView() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.education_divider_gray), false);
        binding.rvSegment.addItemDecoration(divider);
        // The header is a plain, screen-wide, 9dp view in the background colour that spaces the
        // first row from the top.
        if (userType == TYPE_PUBLISHED || userType == TYPE_ALL) {
            publishListAdapter = new JobPublishListAdapter(R.layout.education_item_after_job, publishList, userType);
            publishListAdapter.setLoadMoreView(new CustomLoadMoreView());
            View header = new View(getBaseActivity());
            header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getBaseActivity()), DisplayUtils.dp2px(9.0F));
            header.setLayoutParams(params);
            publishListAdapter.addHeaderView(header);
            publishListAdapter.bindToRecyclerView(binding.rvSegment);
            // bindToRecyclerView must come before setEmptyView, because the layout-id form
            // inflates the empty view into the bound RecyclerView.
            publishListAdapter.setEmptyView(R.layout.education_common_empty_view);
            binding.rvSegment.setAdapter(publishListAdapter);
        } else {
            jobAdapter = new JobAdapter(R.layout.education_item_job, jobList);
            jobAdapter.setLoadMoreView(new CustomLoadMoreView());
            View header = new View(getBaseActivity());
            header.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.education_background));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getBaseActivity()), DisplayUtils.dp2px(9.0F));
            header.setLayoutParams(params);
            jobAdapter.addHeaderView(header);
            jobAdapter.bindToRecyclerView(binding.rvSegment);
            jobAdapter.setEmptyView(R.layout.education_common_empty_view);
            binding.rvSegment.setAdapter(jobAdapter);
        }
    }

    private void initListeners() {
        binding.swipeRefresh.setOnRefreshListener(this);
        if (userType == TYPE_PUBLISHED || userType == TYPE_ALL) {
            publishListAdapter.setOnLoadMoreListener(this, binding.rvSegment);
            publishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Teacher-task rows open the homework details by uid and class uid. Published
                    // rows open the publish screen in mode 1, passing the whole item cast to
                    // Serializable along with its subject uid.
                    if(userType == TYPE_ALL){
                        Bundle bundle = new Bundle();
                        bundle.putInt("userType", userType);
                        bundle.putString("uid", publishList.get(position).getUid());
                        bundle.putString("classUid", publishList.get(position).getClassUid());
                        getBaseActivity().openActivity(JobContentActivity.class, bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putInt("publishType", 1);
                        bundle.putSerializable("rspClassroomTask", (Serializable) publishList.get(position));
                        bundle.putString("subjectUid", publishList.get(position).getSubjectUid());
                        getBaseActivity().openActivity(PublishJobActivity.class, bundle);
                    }
                }
            });
        } else {
            jobAdapter.setOnLoadMoreListener(this, binding.rvSegment);
            jobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Student and parent rows also pass the viewed user id, which for a parent is
                    // the child's id.
                    Bundle bundle = new Bundle();
                    bundle.putInt("userType", userType);
                    bundle.putString("uid", jobList.get(position).getUid());
                    bundle.putString("userID", userUid);
                    getBaseActivity().openActivity(JobContentActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 请求教师已发布的课堂作业
     *
     */
    private void requestPublishedTasks() {
        // Page size is 12 here and in the teacher request, but 10 in the student request. pageNum
        // is shared by whichever request this type uses.
        ReqPagingHomework reqPagingHomeworkss = new ReqPagingHomework();
        reqPagingHomeworkss.setPageNum(pageNum);
        reqPagingHomeworkss.setPageSize(12);
        if (shouldShowLoading) {
            getBaseActivity().showLoadingDialog();
        }
        EducationApiService.Factory.create().getPublishClassroomTaskByTeach(reqPagingHomeworkss.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object apiResponse) {
                        handleResponse((Response) apiResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The fragment may no longer have an activity when the reply arrives, so
                        // the toast is guarded.
                        if (getBaseActivity() != null) {
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                        // On a thrown error, the pull-to-refresh spinner is stopped and the
                        // load-more footer is marked as failed; pageNum and isRefresh stay as they
                        // were.
                        binding.swipeRefresh.setRefreshing(false);
                        publishListAdapter.loadMoreFail();
                    }

                    public void handleResponse(Response<RspClassroomTask> apiResponse) {
                        if (shouldShowLoading) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().dismissLoadingDialog();
                            }
                        }
                        // Only HTTP 200 counts as success. Any other code, or a null response,
                        // marks the page as failed and leaves pageNum and isRefresh unchanged.
                        if (apiResponse != null && apiResponse.code() == 200) {
                            appendPublishTasks(apiResponse.body());
                        } else {
                            publishListAdapter.loadMoreFail();
                            if (getBaseActivity() != null) {
                                getBaseActivity().showToast(R.string.education_request_fail);
                            }
                        }
                        binding.swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * 请求教师的课堂作业
     *
     * @param sendStatus
     */
    private void requestTeacherTasks(String sendStatus) {
        ReqPagingHomework reqPagingHomeworkss = new ReqPagingHomework();
        ReqPagingHomework.WhereBean whereBean = new ReqPagingHomework.WhereBean();
        // Filters teacher tasks by send status; loadData always passes "1".
        whereBean.setSendStatus(sendStatus);
        reqPagingHomeworkss.setPageNum(pageNum);
        reqPagingHomeworkss.setPageSize(12);
        reqPagingHomeworkss.setWhere(whereBean);
        if (shouldShowLoading) {
            getBaseActivity().showLoadingDialog();
        }
        EducationApiService.Factory.create().getClassroomTaskByTeach(reqPagingHomeworkss.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object apiResponse) {
                        handleResponse((Response) apiResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getBaseActivity() != null) {
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        publishListAdapter.loadMoreFail();
                    }

                    public void handleResponse(Response<RspClassroomTask> apiResponse) {
                        if (shouldShowLoading) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().dismissLoadingDialog();
                            }
                        }
                        if (apiResponse != null && apiResponse.code() == 200) {
                            // Teacher tasks use the publish adapter and list, so they share
                            // appendPublishTasks.
                            appendPublishTasks(apiResponse.body());
                        } else {
                            publishListAdapter.loadMoreFail();
                            if (getBaseActivity() != null) {
                                getBaseActivity().showToast(R.string.education_request_fail);
                            }
                        }
                        binding.swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Applies one reply page to the publish list. Example: after a refresh, pageNum is 1. A reply
     * that is not the last page re-enables load more, completes it and makes pageNum 2; isRefresh
     * then clears the old rows before the page's items are added, and the next load-more asks for
     * page 2. A last-page reply ends load more and disables it, leaving pageNum as it is. A null
     * body changes nothing, not even isRefresh.
     */
    private void appendPublishTasks(RspClassroomTask body) {
        if (body != null) {
            if (body.isIsLastPage()) {
                publishListAdapter.loadMoreEnd();
                if (publishListAdapter.isLoadMoreEnable()) {
                    publishListAdapter.setEnableLoadMore(false);
                }
            } else {
                if (!publishListAdapter.isLoadMoreEnable()) {
                    publishListAdapter.setEnableLoadMore(true);
                }
                publishListAdapter.loadMoreComplete();
                ++pageNum;
            }
            // Clearing comes after the paging state is updated but before addData, so the new page
            // replaces the old items instead of following them.
            if (isRefresh) {
                publishList.clear();
                publishListAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            List<RspClassroomTask.ListBean> listBean = body.getList();
            if (listBean != null) {
                publishListAdapter.addData(listBean);
            }
        }
    }

    /**
     * 请求学生的课堂作业
     *
     * @param userUid
     */
    private void requestStudentTasks(String userUid) {
        ReqPagingHomework reqPagingHomeworkss = new ReqPagingHomework();
        ReqPagingHomework.WhereBean whereBean = new ReqPagingHomework.WhereBean();
        // The where clause carries the student's id, or the bound child's id for a parent.
        whereBean.setUserUid(userUid);
        reqPagingHomeworkss.setPageNum(pageNum);
        reqPagingHomeworkss.setPageSize(10);
        reqPagingHomeworkss.setWhere(whereBean);
        if (shouldShowLoading) {
            getBaseActivity().showLoadingDialog();
        }
        EducationApiService.Factory.create().getClassroomTaskByStudent(reqPagingHomeworkss.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object apiResponse) {
                        handleResponse((Response) apiResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getBaseActivity() != null) {
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        jobAdapter.loadMoreFail();
                    }

                    public void handleResponse(Response<RspClassroomTask> apiResponse) {
                        if (shouldShowLoading) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().dismissLoadingDialog();
                            }
                        }
                        if (apiResponse != null && apiResponse.code() == 200) {
                            appendStudentTasks(apiResponse.body());
                        } else {
                            jobAdapter.loadMoreFail();
                            if (getBaseActivity() != null) {
                                getBaseActivity().showToast(R.string.education_request_fail);
                            }
                        }
                        binding.swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Same paging steps as appendPublishTasks, applied to the job adapter and job list.
     */
    private void appendStudentTasks(RspClassroomTask body) {
        if (body != null) {
            if (body.isIsLastPage()) {
                jobAdapter.loadMoreEnd();
                if (jobAdapter.isLoadMoreEnable()) {
                    jobAdapter.setEnableLoadMore(false);
                }
            } else {
                if (!jobAdapter.isLoadMoreEnable()) {
                    jobAdapter.setEnableLoadMore(true);
                }
                jobAdapter.loadMoreComplete();
                ++pageNum;
            }
            if (isRefresh) {
                jobList.clear();
                jobAdapter.notifyDataSetChanged();
                isRefresh = false;
            }
            List<RspClassroomTask.ListBean> listBean = body.getList();
            if (listBean != null) {
                jobAdapter.addData(listBean);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and marks the list for replacement.
        shouldShowLoading = false;
        isRefresh = true;
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests pageNum as the last successful reply left it. No flag is set, so the page is
        // appended.
        shouldShowLoading = false;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomework(UpdateHomework updateHomework) {
        // Delivered on the main thread. Only events whose isRefresh is true reload, using the same
        // reset as onRefresh.
        if (updateHomework.isRefresh()) {
            shouldShowLoading = false;
            isRefresh = true;
            pageNum = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
