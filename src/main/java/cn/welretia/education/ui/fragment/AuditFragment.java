/*
 * Shows a paged, pull-to-refresh list of application records for one dailyType and status, and
 * opens a detail screen when a row is tapped. A dailyType above 3 sends an audit-record request
 * that passes the status as isAlreadyAudit. Smaller values send a daily-apply request that passes
 * the status, category code and dailyType. Both requests use pageNum and a page size of 8.
 * handleRecords appends each page, advances pageNum and turns load-more on or off. The shared
 * refreshing flag, set by onRefresh or from outside through setRefreshing, makes the next reply
 * replace the list rather than extend it.
 */
package cn.welretia.education.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqDailyApplyRecord;
import cn.welretia.education.module.network.entity.request.ReqDailyAuditBean;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.ui.activity.AuditDetailActivity;
import cn.welretia.education.ui.activity.OverTimeApplicationActivity;
import cn.welretia.education.ui.adapter.ApplicationAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 功  能：审核列表界面
 */
public class AuditFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int STATUS_NONE = 0;
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_DONE = 2;
    /**
     * Request code used when opening the overtime screen; since the activity starts it, the result
     * goes to the host activity rather than to this fragment.
     */
    public final static int REQUEST_CODE = 256;
    private SegmentBinding binding;
    private ApplicationAdapter adapter;
    private int applyStatus;
    /**
     * Values above 3 choose the audit-record request, and dailyType modulo 4 chooses the category
     * code and the type passed to detail screens.
     */
    private int dailyType;// 大于3时查询审核记录
    private int overTimeStatus;
    private List<RspDailyApplyRecord.ListBean> records = new ArrayList<>();
    /**
     * The next page to request: reset to 1 on a refresh and advanced in handleRecords only when
     * the server reports more pages.
     */
    private int pageNum = 1;
    private final int pageSize = 8;
    private String categoryCode;

    public AuditFragment() {
        // Starts false so the first onResume does not reload again after initViews has already
        // requested page 1.
        refreshing = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);

        loadArguments();

        initViews();

        bindListeners();

        return binding.getRoot();
    }

    public static AuditFragment newInstance(int status, int dailyType) {
        AuditFragment auditFragment = new AuditFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("dailyType", dailyType);
        bundle.putInt("applyStatus", status);
        auditFragment.setArguments(bundle);

        return auditFragment;
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            dailyType = arguments.getInt("dailyType");
            // The same argument key feeds a different field for each branch, so each request reads
            // only the status field for its own branch.
            if (dailyType > 3) {
                overTimeStatus = arguments.getInt("applyStatus");
            } else {
                applyStatus = arguments.getInt("applyStatus");
            }
            // Worked example: a dailyType of 5 gives a remainder of 1 and the code "05", and 7
            // gives 3 and the first code. A negative dailyType gives a negative remainder, matches
            // no branch and leaves categoryCode null.
            if (dailyType%4 == 0 || dailyType%4 == 3) {
                categoryCode = "00-01-02-03-04-99";
            } else if (dailyType%4 == 1) {
                categoryCode = "05";
            } else if (dailyType%4 == 2) {
                categoryCode = "06";
            }
        }
    }

    private void initViews() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.education_background), false));
        adapter = new ApplicationAdapter(R.layout.education_item_audit, records, dailyType);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        View headerView = new View(getActivity());
        headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
        // A full-width header 9dp tall, painted in the background color, sets the first row apart
        // from the top edge.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(9)));
        adapter.addHeaderView(headerView);

        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // binding has to come first.
        adapter.bindToRecyclerView(binding.rvSegment);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvSegment.setAdapter(adapter);

        // The first page is requested as soon as the views exist, before any refresh or load-more
        // event.
        pageNum = 1;
        records.clear();
        loadData();
    }

    private void loadData() {
        if (dailyType > 3) {
            loadOverTimeRecords();
        } else {
            loadDailyRecords();
        }
    }

    private void bindListeners() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, binding.rvSegment);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads only while refreshing is true, for example after another screen calls
        // setRefreshing(true), so returning to the fragment does not refetch every time.
        refreshIfNeeded();
    }

    @Override
    public void onLoadMoreRequested() {
        if (dailyType > 3) {
            loadOverTimeRecords();
        } else {
            loadDailyRecords();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Detail screens get the remainder rather than the raw type, so a dailyType of 6 is passed
        // as 2.
        bundle.putInt("dailyType", dailyType%4);
        bundle.putString("uid", records.get(position).getUid());
        if (dailyType > 3) {
            bundle.putInt("auditState", overTimeStatus);
            Intent intent = new Intent(getActivity(), OverTimeApplicationActivity.class);
            intent.putExtras(bundle);
            // The activity starts the request, so its onActivityResult receives REQUEST_CODE.
            getActivity().startActivityForResult(intent, REQUEST_CODE);
        } else {
            getBaseActivity().openActivity(AuditDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Old rows stay on screen until the reply arrives, and handleRecords clears them because
        // this flag is set.
        refreshing = true;
        refreshIfNeeded();
    }

    private void refreshIfNeeded() {
        if (refreshing) {
            pageNum = 1;
            if (dailyType > 3) {
                loadOverTimeRecords();
            } else {
                loadDailyRecords();
            }
        }
    }

    /**
     * Shared between onRefresh, onResume, setRefreshing and handleRecords, and cleared only in
     * handleRecords after a successful reply replaces the list.
     */
    public boolean refreshing;

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private void loadOverTimeRecords() {
        ReqDailyAuditBean reqBean = new ReqDailyAuditBean();
        ReqDailyAuditBean.WhereBean whereBean = new ReqDailyAuditBean.WhereBean();
        reqBean.setPageNum(pageNum);
        reqBean.setPageSize(pageSize);
        whereBean.setCategoryCode(categoryCode);
        // In this branch the status from the arguments is sent as the audit filter.
        whereBean.setIsAlreadyAudit(overTimeStatus);
        reqBean.setWhere(whereBean);

        EducationApiService.Factory.create().getAuditRecord(reqBean.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<RspDailyApplyRecord>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failing load-more and stopping the spinner come first so that neither
                        // indicator keeps spinning after any error.
                        adapter.loadMoreFail();
                        binding.swipeRefresh.setRefreshing(false);
                        // Without a network the rows are dropped and the no-network empty view is
                        // shown; tapping it turns the spinner on and runs a refresh of page 1.
                        if (e instanceof NoNetworkException) {
                            records.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener(v -> {
                                binding.swipeRefresh.setRefreshing(true);
                                onRefresh();
                            });
                        } else {
                            e.printStackTrace();
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleResponse(Response<RspDailyApplyRecord> rsp) {
                        // Any HTTP status other than 200 is treated as failure: load-more is
                        // marked failed and a toast is shown.
                        if (null != rsp && rsp.code() == 200) {
                            handleRecords(rsp.body());
                        } else {
                            adapter.loadMoreFail();
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }

                        // After every reply the normal empty view returns and its click listener
                        // is removed, so the retry tap only works while the no-network view is
                        // shown.
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);
                    }
                }));
    }

    private void loadDailyRecords() {
        ReqDailyApplyRecord reqBean = new ReqDailyApplyRecord();
        ReqDailyApplyRecord.WhereBean whereBean = new ReqDailyApplyRecord.WhereBean();
        reqBean.setPageNum(pageNum);
        reqBean.setPageSize(pageSize);
        whereBean.setKeyword("");
        whereBean.setCode(categoryCode);
        whereBean.setStatus(applyStatus);
        // The raw dailyType is sent here, not its remainder modulo 4.
        whereBean.setDailyType(dailyType);
        reqBean.setWhere(whereBean);

        EducationApiService.Factory.create().getDailyApplyRecord(reqBean.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<RspDailyApplyRecord>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                        binding.swipeRefresh.setRefreshing(false);
                        if (e instanceof NoNetworkException) {
                            records.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener(v -> {
                                binding.swipeRefresh.setRefreshing(true);
                                onRefresh();
                            });
                        } else {
                            e.printStackTrace();
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleResponse(Response<RspDailyApplyRecord> rsp) {
                        if (null != rsp && rsp.code() == 200) {
                            handleRecords(rsp.body());
                        } else {
                            adapter.loadMoreFail();
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }

                        binding.swipeRefresh.setRefreshing(false);
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);
                    }
                }));
    }

    private void handleRecords(RspDailyApplyRecord bean) {
        // On the last page load-more is ended and switched off. On any other page it is switched
        // back on if needed, marked complete, and pageNum is advanced.
        if (bean.isIsLastPage()) {
            adapter.loadMoreEnd();
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
            adapter.loadMoreComplete();
            // Worked example: a reply to page 1 that is not the last sets pageNum to 2, so the
            // next onLoadMoreRequested asks for page 2.
            pageNum++;
        }

        // A refresh clears the old rows only now, just before the new page is added, and resets
        // the flag so later pages are appended.
        if (refreshing) {
            records.clear();
            adapter.notifyDataSetChanged();
            refreshing = false;
        }
        List<RspDailyApplyRecord.ListBean> list = bean.getList();
        // A null list adds nothing, but a refresh still leaves the list cleared.
        if (null != list) {
            adapter.addData(list);
        }
    }
}
