/*
 * Shows a paged list of staff notices and opens the matching detail screen for whichever item is
 * tapped. Every load goes through requestNotices, which sends one page request and passes the
 * reply to handleNoticeResponse. That method either appends the page or, while refreshing is set,
 * replaces the whole list. Pull-to-refresh and a "updateTeacherStaffNotice" EventBus post both
 * reset to page 1, while load-more asks for the next page. The fields pageNum, showLoading,
 * refreshing and requestSeq carry state between a request and its asynchronous reply, and
 * requestSeq makes sure only the newest reply is applied.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.databinding.TeacherStaffNoticeBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqNoticeList;
import cn.welretia.education.module.network.entity.response.RspNoticeList;
import cn.welretia.education.ui.activity.NoticeDetailWebActivity;
import cn.welretia.education.ui.activity.NoticeEduCheckDetailActivity;
import cn.welretia.education.ui.activity.NoticeManageDetailActivity;
import cn.welretia.education.ui.adapter.NoticeManageListAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Lists the notices sent by teaching staff.
 */

public class TeacherStaffNoticeFragment extends EducationBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private NoticeManageListAdapter noticeAdapter;
    private TeacherStaffNoticeBinding binding;
    /**
     * Handed to the adapter at construction, and the click handlers look up tapped positions in
     * this same list.
     */
    private List<RspNoticeList.PageBean.ListBean> notices = new ArrayList<>();
    /**
     * Page that the next request asks for. It starts at 1, is reset to 1 by a refresh, and is
     * advanced only after a page that is not the last one.
     */
    private int pageNum = 1;
    /**
     * True only until the first refresh, load-more or update event sets it false, so only the
     * initial load shows or dismisses the blocking loading dialog.
     */
    private boolean showLoading = true;
    /**
     * Set by a refresh or update event so that the next applied page replaces the list instead of
     * being appended. It is cleared once that page is shown.
     */
    public boolean refreshing = false;
    /**
     * Counter that gives each request its own number. A reply is applied only when its number is
     * still the latest one.
     */
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.education_fragment_teacher_staff_notice,
                container, false);
        // The request is sent before initRecycler creates noticeAdapter, which the reply handlers
        // then use.
        loadNotices();
        initRecycler();
        initListeners();

        return binding.getRoot();
    }

    public static TeacherStaffNoticeFragment newInstance() {
        TeacherStaffNoticeFragment fragment = new TeacherStaffNoticeFragment();
        return fragment;
    }

    private void loadNotices() {
        requestNotices("100");
    }

    private void initRecycler() {
        binding.teacherStaffNoticeList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        noticeAdapter = new NoticeManageListAdapter(R.layout.education_item_notice_manage,notices);
        // A 10dp strip in the background colour, as wide as the screen, added as a header so the
        // first notice does not sit against the top edge.
        View top = new View(getBaseActivity());
        top.setBackgroundColor(getResources().getColor(R.color.education_background));
        top.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getBaseActivity()), DisplayUtils.dp2px(10.0F)));
        noticeAdapter.addHeaderView(top);
        binding.teacherStaffNoticeList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,ContextCompat.getColor(getContext(),R.color.education_divider_gray)));
        binding.teacherStaffNoticeList.setAdapter(noticeAdapter);
        noticeAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置进度条圆圈的颜色
        binding.refreshLayout.setColorSchemeResources(R.color.education_font_dialog_submit);
        // The isRegistered guard keeps a second register call from happening when this runs again.
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListeners() {
        noticeAdapter.setOnItemClickListener(this);
        noticeAdapter.setOnItemChildClickListener(this);
        noticeAdapter.setOnLoadMoreListener(this, binding.teacherStaffNoticeList);
        noticeAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.refreshLayout.setOnRefreshListener(this);
    }


    /**
     * Delivered on the main thread for any String posted to the default bus, but it acts only on
     * the exact flag "updateTeacherStaffNotice", which reloads from page 1 without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTeacherStaffNotice(String flag) {
        if ("updateTeacherStaffNotice".equals(flag)) {
            pageNum = 1;
            showLoading = false;
            refreshing = true;
            requestNotices("100");
        }
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        showLoading = false;
        refreshing = true;
        requestNotices("100");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is left unchanged here because handleNoticeResponse already advanced it after
        // the previous non-last page. For example, page 1 came back as not last, so pageNum is 2
        // and this call fetches page 2.
        showLoading = false;
        requestNotices("100");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the check-detail screen with the notice id, a fixed type of 3, and its total and
        // read counts.
        Bundle bundle = new Bundle();
        bundle.putString("uid", notices.get(position).getUuid());
        bundle.putInt("type", 3);
        bundle.putInt("noticeNum", notices.get(position).getNoticeNum());
        bundle.putInt("readNoticeNum", notices.get(position).getReadNoticeNum());
        getBaseActivity().openActivity(NoticeEduCheckDetailActivity.class,bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", notices.get(position).getUuid());
        // A notice with no url opens the native detail screen with only its id, and one with a url
        // opens the web screen with both values.
        if (TextUtils.isEmpty(notices.get(position).getUrl())) {
            getBaseActivity().openActivity(NoticeManageDetailActivity.class, bundle);
        } else {
            bundle.putString("url", notices.get(position).getUrl());
            getBaseActivity().openActivity(NoticeDetailWebActivity.class, bundle);
        }
    }


    private void requestNotices(final String msgChildCodes) {
        // For example, a load-more takes number 3 and a refresh that starts before it returns
        // takes 4. The reply to 3 is then ignored and only the reply to 4 updates the list.
        final int seq = ++requestSeq;
        ReqNoticeList noticeList = new ReqNoticeList();
        noticeList.setPageNum(pageNum);
        // Every request asks for 10 notices per page, with the same child code and a from-user
        // flag of 1.
        noticeList.setPageSize(10);
        ReqNoticeList.WhereBean whereBean = new ReqNoticeList.WhereBean();
        whereBean.setMsgChildCodes(msgChildCodes);
        whereBean.setFromUserFlag(1);
        noticeList.setWhere(whereBean);
        if (showLoading) {
            getBaseActivity().showLoadingDialog();
        }
        EducationApiService.Factory.create().getNoticeList(noticeList.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<RspNoticeList>>() {
                    @Override
                    public void onNext(Response<RspNoticeList> result) {
                        // A stale reply is dropped entirely, so the spinner, dialog and list are
                        // left for the latest request to update.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Clears the spinner and marks the load-more footer as failed so the user
                        // can retry.
                        binding.refreshLayout.setRefreshing(false);
                        noticeAdapter.loadMoreFail();
                        if (showLoading) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                        // With no network the state layout shows its no-network view, and its
                        // retry sends the same code again for the current pageNum. Any other error
                        // only logs and shows a toast.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestNotices(msgChildCodes);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    // Stops the spinner and shows the content view for any reply. Only an HTTP 200
                    // goes on to update the list, and any other code, or a null response, marks
                    // load-more as failed.
                    public void handleResponse(Response<RspNoticeList> response) {
                        binding.refreshLayout.setRefreshing(false);
                        binding.stateLayout.showContentView();
                        if (showLoading) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                        if (response != null && response.code() == 200) {
                            handleNoticeResponse(response);
                        } else {
                            noticeAdapter.loadMoreFail();
                            getBaseActivity().showToastRes(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void handleNoticeResponse(Response<RspNoticeList> response) {
        if (response.body() != null && response.body().getPage() != null) {

            // On the last page the footer shows its end state and load-more is switched off.
            // Otherwise load-more is switched back on, which is needed after an earlier last page
            // followed by a refresh, and pageNum moves forward.
            if (response.body().getPage().isIsLastPage()) {
                noticeAdapter.loadMoreEnd();
                if (noticeAdapter.isLoadMoreEnable()) {
                    noticeAdapter.setEnableLoadMore(false);
                }
            } else {
                if (!noticeAdapter.isLoadMoreEnable()) {
                    noticeAdapter.setEnableLoadMore(true);
                }
                noticeAdapter.loadMoreComplete();
                pageNum++;
            }

            // During a refresh the received list is passed to replaceData as is. When appending, a
            // null list is skipped so nothing is added.
            if (refreshing) {
                refreshing = false;
                noticeAdapter.replaceData(response.body().getPage().getList());
            } else {
                List<RspNoticeList.PageBean.ListBean> notices = response.body().getPage().getList();
                if (notices != null) {
                    noticeAdapter.addData(notices);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initRecycler so the bus no longer delivers events to this
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
