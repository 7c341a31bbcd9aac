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
import cn.welretia.education.module.network.entity.request.ReqOnlineTest;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.ui.activity.DoJobTestActivity;
import cn.welretia.education.ui.activity.JobTestResultActivity;
import cn.welretia.education.ui.activity.OnlineQuestionBankActivity;
import cn.welretia.education.ui.activity.OnlineTestResultActivity;
import cn.welretia.education.ui.activity.TopicConfirmActivity;
import cn.welretia.education.ui.adapter.OnlineDetectionAdapter;
import cn.welretia.education.ui.adapter.OnlineTestAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 描述: 在线检测
 * <p>
 * Type 1: the teacher's published tests (tap: class results). Type 2: a student's tests (answer or
 * see the result). Type 3: a parent's view of the child's tests (finished ones show the result).
 * Type 4: the teacher's saved test drafts (tap: confirm and publish; edit: pick questions again).
 */
public class OnlineTestFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_STUDENT = 2;
    public static final int TYPE_PARENT = 3;
    public static final int TYPE_DRAFT = 4;

    /** isFinished of a test the student has not submitted yet; 2 means submitted. */
    private static final int NOT_FINISHED = 1;
    private static final int FINISHED = 2;

    private SegmentBinding binding;
    private BaseQuickAdapter<RspOnlineTest.ListBean, BaseViewHolder> adapter;
    private List<RspOnlineTest.ListBean> tests = new ArrayList<>();
    private int type;
    private String userUid;

    /** One-based page asked for next; back to 1 on refresh. */
    private int pageNum = 1;
    /** The next successful page replaces the list instead of being appended. */
    private boolean isRefresh = false;
    /** Only the first load shows the blocking dialog. */
    private boolean shouldShowLoading = true;
    /** Bumped on refresh so that responses to earlier requests are dropped. */
    private int loadGeneration = 0;

    /**
     * @param type    1 teacher, 2 student, 3 parent, 4 teacher's drafts
     * @param userUid the student whose tests are listed; when empty the cached user (or, for a
     *                parent, the bound child) is used
     */
    public static OnlineTestFragment newInstance(int type, String userUid) {
        OnlineTestFragment fragment = new OnlineTestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userUid", userUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);
        initData();
        initRecyclerView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
        return binding.getRoot();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            userUid = bundle.getString("userUid");
        }
        if (TextUtils.isEmpty(userUid)) {
            RspLogin.UserBean user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
            if (user != null) {
                userUid = type == TYPE_PARENT ? user.getBindChildId() : user.getUid();
            }
        }
    }

    private void initRecyclerView() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_divider_gray), false));
        if (type == TYPE_TEACHER || type == TYPE_DRAFT) {
            adapter = new OnlineTestAdapter(R.layout.education_item_online_test, tests, type);
        } else {
            adapter = new OnlineDetectionAdapter(R.layout.education_item_online_detection, tests, type);
        }
        adapter.setLoadMoreView(new CustomLoadMoreView());
        View header = new View(getBaseActivity());
        header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
        header.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getBaseActivity()), DisplayUtils.dp2px(9.0F)));
        adapter.addHeaderView(header);
        // Bound first: setEmptyView(int) inflates into the bound RecyclerView.
        adapter.bindToRecyclerView(binding.rvSegment);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        adapter.setOnLoadMoreListener(this, binding.rvSegment);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /** Teachers page by 12 like the homework lists, students and parents by 10. */
    private void loadData() {
        ReqOnlineTest request = new ReqOnlineTest();
        ReqOnlineTest.WhereBean where = new ReqOnlineTest.WhereBean();
        where.setUserUid(userUid);
        request.setWhere(where);
        request.setPageNum(pageNum);
        Observable<Response<RspOnlineTest>> call;
        if (type == TYPE_TEACHER) {
            request.setPageSize(12);
            call = EducationApiService.Factory.create().getTeacherOnlineTest(request.toJson());
        } else if (type == TYPE_DRAFT) {
            request.setPageSize(12);
            call = EducationApiService.Factory.create().getTeacherOnlineTestDraft(request.toJson());
        } else if (type == TYPE_STUDENT || type == TYPE_PARENT) {
            request.setPageSize(10);
            call = EducationApiService.Factory.create().getStudentOnlineTest(request.toJson());
        } else {
            // An unknown type lists nothing.
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        if (shouldShowLoading && getBaseActivity() != null) {
            getBaseActivity().showLoadingDialog();
        }
        final int generation = loadGeneration;
        call.compose(RxTransformers.<Response<RspOnlineTest>>applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(getBaseActivity(), new ApiObserver<Response<RspOnlineTest>>() {
                    @Override
                    public void onNext(Response<RspOnlineTest> response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        stopIndicators();
                        if (response != null && response.code() == 200) {
                            appendTests(response.body());
                        } else {
                            adapter.loadMoreFail();
                            if (getBaseActivity() != null) {
                                getBaseActivity().showToast(R.string.education_request_fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (generation != loadGeneration) {
                            return;
                        }
                        stopIndicators();
                        adapter.loadMoreFail();
                        if (getBaseActivity() != null) {
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void stopIndicators() {
        if (shouldShowLoading && getBaseActivity() != null) {
            getBaseActivity().dismissLoadingDialog();
        }
        binding.swipeRefresh.setRefreshing(false);
    }

    /** Same paging rules as AfterClassJobFragment: the last page ends load-more, others advance pageNum. */
    private void appendTests(RspOnlineTest body) {
        if (body == null) {
            return;
        }
        if (body.isIsLastPage()) {
            adapter.loadMoreEnd();
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
            adapter.loadMoreComplete();
            ++pageNum;
        }
        if (isRefresh) {
            tests.clear();
            isRefresh = false;
            adapter.notifyDataSetChanged();
        }
        if (body.getList() != null) {
            adapter.addData(body.getList());
        }
    }

    private void reload() {
        shouldShowLoading = false;
        isRefresh = true;
        pageNum = 1;
        ++loadGeneration;
        loadData();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMoreRequested() {
        shouldShowLoading = false;
        loadData();
    }

    /** "refreshOnlineTest" follows a saved or updated draft, "refreshJobManager" a published test. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOnlineTest(String flag) {
        if ("refreshOnlineTest".equals(flag) || "refreshJobManager".equals(flag)) {
            reload();
        }
    }

    /** A submitted test (DoJobTestActivity) changes the student's list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomework(UpdateHomework updateHomework) {
        if (updateHomework.isRefresh()) {
            reload();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getBaseActivity() == null || position < 0 || position >= tests.size()) {
            return;
        }
        RspOnlineTest.ListBean test = tests.get(position);
        if (type == TYPE_TEACHER) {
            Bundle bundle = new Bundle();
            bundle.putInt("userType", 1);
            bundle.putString("uid", test.getUid());
            bundle.putString("classUid", test.getClassUid());
            getBaseActivity().openActivity(JobTestResultActivity.class, bundle);
        } else if (type == TYPE_DRAFT) {
            openDraftConfirm(test);
        } else if (type == TYPE_STUDENT) {
            if (test.getIsFinished() == FINISHED) {
                openResult(test, 2);
            } else {
                openAnswer(test);
            }
        } else if (type == TYPE_PARENT) {
            // A parent sees only submitted results; an unsubmitted test has nothing to show.
            if (test.getIsFinished() == FINISHED) {
                openResult(test, 3);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (getBaseActivity() == null || position < 0 || position >= tests.size()) {
            return;
        }
        RspOnlineTest.ListBean test = tests.get(position);
        int id = view.getId();
        if (id == R.id.btn_answer && type == TYPE_STUDENT && test.getIsFinished() == NOT_FINISHED) {
            openAnswer(test);
        } else if (id == R.id.btn_online_test_edit && type == TYPE_DRAFT) {
            // Editing a draft picks its questions again in the bank, with the draft's ones ticked.
            Bundle bundle = new Bundle();
            bundle.putSerializable("onlineTestList", test);
            bundle.putString("subjectUid", test.getSubjectUid());
            bundle.putString("subjectName", test.getSubjectName());
            bundle.putString("classUid", test.getClassUid());
            getBaseActivity().openActivity(OnlineQuestionBankActivity.class, bundle);
        }
    }

    /** The draft with its questions goes straight to the confirm screen, which saves or publishes it. */
    private void openDraftConfirm(RspOnlineTest.ListBean test) {
        ArrayList<RspQuestionBank.ListBean> questions = new ArrayList<>();
        if (test.getQuestionList() != null) {
            questions.addAll(test.getQuestionList());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("onlineTestList", test);
        bundle.putSerializable("list", (Serializable) questions);
        bundle.putString("subjectUid", test.getSubjectUid());
        bundle.putString("classUid", test.getClassUid());
        getBaseActivity().openActivity(TopicConfirmActivity.class, bundle);
    }

    private void openAnswer(RspOnlineTest.ListBean test) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", test.getUid());
        bundle.putString("classUid", test.getClassUid());
        bundle.putString("userID", userUid);
        bundle.putSerializable("data", test);
        getBaseActivity().openActivity(DoJobTestActivity.class, bundle);
    }

    private void openResult(RspOnlineTest.ListBean test, int userType) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", test.getUid());
        bundle.putString("classUid", test.getClassUid());
        bundle.putString("userID", userUid);
        bundle.putInt("userType", userType);
        getBaseActivity().openActivity(OnlineTestResultActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
