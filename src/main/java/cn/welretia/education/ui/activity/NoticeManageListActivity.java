/*
 * Shows a paged list of notices for the message code given in the launching intent, with
 * pull-to-refresh, load-more and an EventBus event that reloads it. Every load goes through
 * loadNotices to requestNotices, which asks for page pageNum in pages of 10. handleResponse
 * appends each page to the shared notices list and advances pageNum only while the server reports
 * more pages. Three fields coordinate the loads: firstPageLoad decides whether the loading overlay
 * is used, refreshing makes the next successful page replace the old rows, and pageNum is reset to
 * 1 for a reload. Requests are collected in a CompositeDisposable that onDestroy clears, and
 * onDestroy also unregisters the EventBus registration made in onCreate.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.NoticeManageListBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqNoticeList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspNoticeList;
import cn.welretia.education.ui.adapter.NoticeManageListAdapter;
import cn.welretia.education.ui.adapter.SingleSelectAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * description: 学校通知管理列表
 * 此页面是一个可以下拉刷新上拉加载更多的列表
 */
public class NoticeManageListActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private NoticeManageListBinding binding;
    private NoticeManageListAdapter adapter;
    /**
     * Next 1-based page to request; it increments after each page that is not the last and is
     * reset to 1 by refresh and by the reload event.
     */
    private int pageNum = 1;
    /**
     * This same instance backs the adapter, so clearing it and calling addData change what is
     * shown; the click handlers read rows from it by position.
     */
    private List<RspNoticeList.PageBean.ListBean> notices = new ArrayList<>();
    private List<RspLogin.RoleBean> roles;
    private List<String> typeNames = new ArrayList<>();
    private List<Integer> msgCodes = new ArrayList<>();

    private DimPopupWindow typePopup;
    private SingleSelectAdapter typeAdapter;
    /**
     * True only for the initial load and for the event reload; it decides whether showLoading and
     * hideLoading run, so pull-to-refresh and load-more skip the overlay.
     */
    private boolean firstPageLoad = true;
    private String title;
    private int msgCode;
    /**
     * Set by refresh and by the reload event, and cleared in handleResponse after the old rows are
     * removed; a failed request leaves it set until a later response succeeds.
     */
    public boolean refreshing = false;
    /**
     * Holds each request's Disposable, so onDestroy can cancel requests still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            msgCode = bundle.getInt("msgCode");
        }
        // Runs whether or not extras exist; with no bundle, msgCode keeps its default 0 and the
        // request is sent with that code.
        loadNotices();//网络请求通知列表
    }

    private void loadNotices() {
        // The code is sent as text, so 101 becomes "101" in the msgChildCodes filter.
        String msgChildCodes = msgCode + "";
        requestNotices(msgChildCodes);
    }


    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_manage_list);
        setTitleGravity(Gravity.CENTER);
        // Falls back to the default title when the "title" extra is missing or empty.
        if (TextUtils.isEmpty(title)) {
            setToolBarTitle(getString(R.string.education_notice_manage_list_title));
        }else{
            setToolBarTitle(title);
        }
        binding.noticeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeManageListAdapter(R.layout.education_item_notice_manage, notices);
        binding.noticeList.addItemDecoration(new RecycleViewDivider(com.umeng.socialize.utils.ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1
                , ContextCompat.getColor(com.umeng.socialize.utils.ContextUtil.getContext(), R.color.education_divider_gray)));
        binding.noticeList.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.education_font_dialog_submit);
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Load-more is bound to the RecyclerView, and scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, binding.noticeList);
        adapter.setEmptyView(R.layout.education_common_empty_view);//这是共同的空视图
        binding.swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The publish page receives the current msgCode under "code".
        if (id == R.id.action_add_dynamic) {
            Bundle bundle = new Bundle();
            bundle.putInt("code",msgCode);
            openActivity(PublishNoticeActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A notice with a URL opens the web page with its uid and url; any other notice opens
     * NoticeManageDetailActivity, which reads "uid".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", notices.get(position).getUuid());
        if(TextUtils.isEmpty(notices.get(position).getUrl())){
            openActivity(NoticeManageDetailActivity.class, bundle);
        }else {
            bundle.putString("url", notices.get(position).getUrl());
            openActivity(NoticeDetailWebActivity.class,bundle);
        }
    }

    /**
     * Opens a check-detail page with the notice's uid and its total and read counts. The page
     * depends on msgCode: 102 opens NoticeEduCheckDetailActivity with type 2, 101 opens
     * NoticeManageCheckDetailActivity with type 1, and any other code does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", notices.get(position).getUuid());
        bundle.putInt("noticeNum", notices.get(position).getNoticeNum());
        bundle.putInt("readNoticeNum", notices.get(position).getReadNoticeNum());
        if (msgCode == 102) {
            bundle.putInt("type", 2);
            openActivity(NoticeEduCheckDetailActivity.class, bundle);
        } else if (msgCode == 101) {
            bundle.putInt("type", 1);
            openActivity(NoticeManageCheckDetailActivity.class, bundle);
        }

    }

    /**
     * Builds the page request from pageNum, a page size of 10, the code filter and a fromUserFlag
     * of 1; codes is final so the no-network retry can resend the same filter.
     */
    private void requestNotices(final String codes) {
        ReqNoticeList request = new ReqNoticeList();
        request.setPageNum(pageNum);
        request.setPageSize(10);
        ReqNoticeList.WhereBean whereBean = new ReqNoticeList.WhereBean();
        whereBean.setMsgChildCodes(codes);
        whereBean.setFromUserFlag(1);
        request.setWhere(whereBean);
        if (firstPageLoad) {
            showLoading();
        }
        // The network call runs on the io scheduler and results arrive on the main thread, because
        // every callback touches views.
        EducationApiService.Factory.create().getNoticeList(request.toJson())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<RspNoticeList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<RspNoticeList> value) {
                        onResponse(value);
                    }

                    // Stops the refresh spinner and marks load-more as failed so its footer can
                    // retry. The no-network retry resends with the same codes and the current
                    // pageNum.
                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        if (firstPageLoad) {
                            hideLoading();
                        }
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestNotices(codes);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Every delivered response lands here, including non-200 ones, and the content
                    // view is shown either way; only code 200 goes on to handleResponse, while
                    // other codes mark load-more as failed and show a toast.
                    public void onResponse(Response<RspNoticeList> response) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.stateLayout.showContentView();
                        if (firstPageLoad) {
                            hideLoading();
                        }
                        if (response != null && response.code() == 200) {
                            handleResponse(response);
                        } else {
                            adapter.loadMoreFail();
                            showToast(R.string.education_request_fail);
                        }
                    }


                });

    }


    /**
     * On the last page, load-more is ended and disabled; otherwise it is re-enabled, completed and
     * pageNum advances. For example, pages 1 and 2 not last and page 3 last moves pageNum from 1
     * to 2 to 3, where it stays. A null body or page changes nothing, not even the refreshing
     * flag.
     */
    private void handleResponse(Response<RspNoticeList> response) {
        if (response.body() != null && response.body().getPage() != null) {
            if (response.body().getPage().isIsLastPage()) {
                adapter.loadMoreEnd();
                if (adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                if (!adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(true);
                }
                adapter.loadMoreComplete();
                pageNum++;
            }
            // Old rows are cleared only after a page arrives, so a refresh keeps the old list on
            // screen until page 1 replaces it.
            if (refreshing) {
                notices.clear();
                adapter.notifyDataSetChanged();
                refreshing = false;
            }
            List<RspNoticeList.PageBean.ListBean> items = response.body().getPage().getList();
            if (items != null) {
                adapter.addData(items);
            }
        }
    }

    /**
     * Fills msgCodes and typeNames as parallel lists, where entry i of one pairs with entry i of
     * the other, for showTypePopup. Three of the role codes map to one shared entry that contains
     * checks keep to a single copy, while each of the other matching codes adds an entry every
     * time it appears.
     */
    private void collectTypes(List<RspLogin.RoleBean> roles) {
        for (RspLogin.RoleBean role : roles) {
            if (role.getCode().equals("22233")) {
                msgCodes.add(100);
                typeNames.add(getString(R.string.education_notice_school));
            }
            if (role.getCode().equals("33333") || role.getCode().equals("44444") || role.getCode().equals("20001")) {
                if (!msgCodes.contains(101)) {
                    msgCodes.add(101);
                }
                if (!typeNames.contains(getString(R.string.education_notice_class))) {
                    typeNames.add(getString(R.string.education_notice_class));
                }
            }
            if (role.getCode().equals("11111")) {
                msgCodes.add(102);
                typeNames.add(getString(R.string.education_notice_educate));
            }
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 and sets refreshing so the response replaces the list;
     * firstPageLoad is turned off so no overlay appears.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        firstPageLoad = false;
        refreshing = true;
        loadNotices();
    }

    @Override
    public void onLoadMoreRequested() {
        firstPageLoad = false;
        loadNotices();
    }

    /**
     * Builds a bottom popup listing typeNames. Tapping row i opens PublishNoticeActivity with
     * msgCodes.get(i), which relies on both lists sharing one order. typePopup is assigned before
     * it is shown, and the click listeners read that field.
     */
    private void showTypePopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View typeSelectedView = inflater.inflate(R.layout.education_ppw_single_selected, null);
        typeAdapter = new SingleSelectAdapter(R.layout.education_item_single_selected, typeNames);
        RecyclerView rvSelected = (RecyclerView) typeSelectedView.findViewById(R.id.rv_single_selected);
        rvSelected.setLayoutManager(new LinearLayoutManager(this));
        rvSelected.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL
                , 1, getResources().getColor(R.color.education_divider_gray)));

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("code", msgCodes.get(position));
                openActivity(PublishNoticeActivity.class, bundle);
                typePopup.dismiss();
            }
        });

        rvSelected.setAdapter(typeAdapter);

        TextView tvCancel = (TextView) typeSelectedView.findViewById(R.id.tv_single_selected_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });

        typePopup = new DimPopupWindow(typeSelectedView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setAnimationStyle(R.anim.education_anim_filter_add);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);//window外部可触发
        // A background drawable is set so that touching outside the popup dismisses it on older
        // platform versions.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setMaskHeight(-1);
        typePopup.setMaskColor(Color.parseColor("#80000000"));
        typePopup.clearAnchors();
        typePopup.resetBounds();
        typePopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread; only the exact tag
     * reloads from page 1 with the overlay and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNoticeManageList(String msgTag) {
        if ("updateNoticeManageList".equals(msgTag)) {
            pageNum = 1;
            refreshing = true;
            firstPageLoad = true;
            loadNotices();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cleared first, so their callbacks cannot touch views while the
        // activity is torn down.
        disposables.clear();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
