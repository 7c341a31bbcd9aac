/*
 * Lists notices ten per page in a swipe-refresh RecyclerView, fetched from the education API with
 * message child code "103" and from-user flag 1. Pull-to-refresh, the "updateParentNotice"
 * EventBus message and load-more all lead into loadNotices. Three shared fields steer that call:
 * pageNum picks the page, showProgress decides whether the host's loading dialog appears, and
 * refreshing decides whether the result replaces or extends the list. A request sequence number
 * lets only the newest request's callbacks act on the views. The fragment registers on the default
 * EventBus while building the list and unregisters in onDestroy.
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
import cn.welretia.education.databinding.ParentNoticeBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqNoticeList;
import cn.welretia.education.module.network.entity.response.RspNoticeList;
import cn.welretia.education.ui.activity.NoticeClassListActivity;
import cn.welretia.education.ui.activity.NoticeDetailWebActivity;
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
 * 家长的通知
 */
public class ParentNoticeFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ParentNoticeBinding binding;
    private NoticeManageListAdapter noticeAdapter;
    /**
     * Handed to the adapter as its data; both click handlers read notices from it by position.
     */
    private List<RspNoticeList.PageBean.ListBean> noticeList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; refresh paths reset it to 1, and it advances only after
     * a response that is not the last page.
     */
    private int pageNum = 1;
    /**
     * True only for the initial load from onCreateView; refresh, event and load-more paths set it
     * false, so they rely on the swipe spinner or the footer instead of the loading dialog.
     */
    private boolean showProgress = true;
    /**
     * Set by the refresh paths and cleared in bindNoticePage once a page arrives; while true, the
     * next page replaces the list instead of being appended.
     */
    public boolean refreshing = false;
    /**
     * Incremented per request; callbacks compare it with their captured value. For example, a slow
     * page-2 load (seq 3) finishing after a refresh has started (requestSeq 4) is dropped instead
     * of appending stale rows.
     */
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_parent_notice, container, false);

        // Starts the first page load while showProgress is still true, so the loading dialog is
        // shown for it.
        initData();
        initRecyclerView();
        initListeners();

        return binding.getRoot();
    }

    public static ParentNoticeFragment newInstance() {
        return new ParentNoticeFragment();
    }

    private void initData() {
        if (getArguments() != null) {

        }
        loadNotices("103");
    }

    private void initRecyclerView() {
        binding.rvParentNotice.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        noticeAdapter = new NoticeManageListAdapter(R.layout.education_item_notice_manage, noticeList);
        // A header view the full screen width and 10dp high, in the background colour, leaves a
        // gap above the first notice.
        View view1 = new View(getHostActivity());
        view1.setBackgroundColor(getResources().getColor(R.color.education_background));
        view1.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getHostActivity()), DisplayUtils.dp2px(10.0F)));
        noticeAdapter.addHeaderView(view1);
        binding.rvParentNotice.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        binding.rvParentNotice.setAdapter(noticeAdapter);
        // Replaces the adapter's default footer for the loading, failed and end states of
        // load-more.
        noticeAdapter.setLoadMoreView(new CustomLoadMoreView());
        binding.swipeParentNoticeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);

        // EventBus throws if an already-registered subscriber registers again, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initListeners() {
        noticeAdapter.setOnItemClickListener(this);
        noticeAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled near its end.
        noticeAdapter.setOnLoadMoreListener(this, binding.rvParentNotice);
        // Shown by the adapter whenever it holds no notices.
        noticeAdapter.setEmptyView(R.layout.education_common_empty_view);

        binding.swipeParentNoticeRefresh.setOnRefreshListener(this);
    }

    /**
     * Delivered on the main thread so it can touch views; only the "updateParentNotice" string
     * triggers a silent reload of page 1 that replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateParentNotice(String eventCode) {
        if ("updateParentNotice".equals(eventCode)) {
            pageNum = 1;
            showProgress = false;
            refreshing = true;

            loadNotices("103");
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        showProgress = false;
        refreshing = true;

        loadNotices("103");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum already points past the last loaded page, and refreshing stays false, so the
        // next page is fetched and appended.
        showProgress = false;

        loadNotices("103");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        extras.putString("uid", noticeList.get(position).getUuid());
        getHostActivity().openActivity(NoticeClassListActivity.class, extras);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        extras.putString("uid", noticeList.get(position).getUuid());
        // Notices without a URL open the native detail screen; notices with one also pass the URL,
        // to the web detail screen.
        if (TextUtils.isEmpty(noticeList.get(position).getUrl())) {
            getHostActivity().openActivity(NoticeManageDetailActivity.class, extras);
        } else {
            extras.putString("url", noticeList.get(position).getUrl());
            getHostActivity().openActivity(NoticeDetailWebActivity.class, extras);
        }
    }

    private void loadNotices(final String msgChildCodes) {
        // The number is captured before anything asynchronous, so each callback can tell whether
        // it still belongs to the latest request.
        final int seq = ++requestSeq;
        ReqNoticeList requestBody = new ReqNoticeList();
        requestBody.setPageNum(pageNum);
        requestBody.setPageSize(10);
        ReqNoticeList.WhereBean where = new ReqNoticeList.WhereBean();
        where.setMsgChildCodes(msgChildCodes);
        where.setFromUserFlag(1);
        requestBody.setWhere(where);
        // The dialog is shown only for the initial load; the matching hide calls in both callbacks
        // test the same flag.
        if (showProgress)
            getHostActivity().showLoading();

        EducationApiService
                .Factory.create().getNoticeList(requestBody.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getHostActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        // A newer request has started, so this result is ignored and the views are
                        // left for that request's callbacks.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleResponse((Response<RspNoticeList>) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // The swipe spinner is stopped and the footer shows its failed state,
                        // whichever path started the request.
                        binding.swipeParentNoticeRefresh.setRefreshing(false);
                        noticeAdapter.loadMoreFail();
                        if (showProgress)
                            getHostActivity().hideLoading();
                        // With no network, the state layout shows its no-network view, and its
                        // retry repeats the same request with the current pageNum and flags; any
                        // other error only shows a toast.
                        if (throwable instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNotices(msgChildCodes);
                                }
                            });
                        } else {
                            throwable.printStackTrace();
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleResponse(Response<RspNoticeList> response) {
                        binding.swipeParentNoticeRefresh.setRefreshing(false);
                        // Any delivered response returns to the content view, undoing an earlier
                        // no-network view.
                        binding.stateLayout.showContentView();
                        if (showProgress)
                            getHostActivity().hideLoading();
                        // A null or non-200 response counts as a failure; pageNum is not advanced,
                        // so a retry asks for the same page.
                        if (response == null || response.code() != 200) {
                            noticeAdapter.loadMoreFail();
                            getHostActivity().showToast(R.string.education_request_fail);
                            return;
                        }
                        bindNoticePage(response);
                    }
                }));
    }

    private void bindNoticePage(Response<RspNoticeList> gsonResponse) {
        // Without a body or page object, the adapter is left untouched.
        if (gsonResponse.body() == null || gsonResponse.body().getPage() == null)
            return;

        // On the last page the footer shows its end state and load-more is turned off. Otherwise
        // load-more is turned back on, which a refresh after an earlier end needs, the footer is
        // reset and pageNum advances; for example, after page 1 of a longer list pageNum becomes
        // 2.
        if (gsonResponse.body().getPage().isIsLastPage()) {
            noticeAdapter.loadMoreEnd();
            if (noticeAdapter.isLoadMoreEnable())
                noticeAdapter.setEnableLoadMore(false);
        } else {
            if (!noticeAdapter.isLoadMoreEnable())
                noticeAdapter.setEnableLoadMore(true);
            noticeAdapter.loadMoreComplete();
            pageNum++;
        }

        // A refresh replaces the adapter data with the page list as given; an append skips a null
        // list.
        if (refreshing) {
            refreshing = false;
            noticeAdapter.replaceData(gsonResponse.body().getPage().getList());
        } else {
            List<RspNoticeList.PageBean.ListBean> noticeList = gsonResponse.body().getPage().getList();
            if (noticeList != null) {
                noticeAdapter.addData(noticeList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initRecyclerView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
