/*
 * Shows a paged list of cloud-class recordings that the user can narrow by school and subject and
 * reorder through two drop-down popups under the tab bar. Every reload goes through loadRecords,
 * which sends the current sort index, school and subject ids with pageNum and pageSize and passes
 * the response body to onSuccess. There the refreshing flag decides whether the page replaces the
 * list or is appended to it, and pageNum advances only when the server reports more pages.
 * Pull-to-refresh, the filter confirm button and a sort choice all reset pageNum to 1 and set
 * refreshing, while load-more leaves both as they are. School options are fetched at start-up;
 * picking a school fetches that school's subjects, which rebuild the subject grid in the open
 * filter popup. Selections live in the index and uid fields and survive between openings, because
 * each opening builds a fresh popup from them.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.databinding.ActivityCloudRecordBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.loadmore.ILoadMore;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqRecord;
import cn.welretia.education.module.network.entity.response.RspFilter;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.adapter.BaseFilterAdapter;
import cn.welretia.education.ui.adapter.CloudRecordAdapter;
import cn.welretia.education.ui.adapter.SortAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.view.SpaceItemDecoration;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * 录播列表，支持筛选、排序和分页加载
 */
public class CloudRecordActivity extends EducationBaseActivity implements View.OnClickListener, ResultCallback<RspRecording>, ILoadMore, SortAdapter.OnItemClickListener2 {
    private static final String TAG = CloudRecordActivity.class.getSimpleName();
    private ActivityCloudRecordBinding binding;
    private CloudRecordAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; item taps index into it to pick the
     * recording to open.
     */
    private List<RspRecording.PaginationBean.ListBean> records = new ArrayList<>();
    /**
     * Sent as the orderby string, so position 2 in the sort popup becomes "2"; it also pre-selects
     * that row whenever the sort popup is rebuilt.
     */
    private int sortIndex = 0; // 排序索引
    private DimPopupWindow filterPopup;
    private DimPopupWindow sortPopup;
    private List<String> sortTitles;
    private SortAdapter sortAdapter;
    /**
     * -1 means no school is chosen; it is passed to setSelectedPosition so the grid shows no
     * selection, and the clear button puts it back to -1.
     */
    private int schoolIndex = -1;
    private int subjectIndex = -1;
    /**
     * Adapter of the subject grid in the filter popup; it exists only after showFilterPopup has
     * run, and handleFilters updates it when a school's subjects arrive.
     */
    private BaseFilterAdapter filterAdapter;
    /**
     * Stays null until a school is tapped and goes back to null on clear, so requests made then
     * carry no school id.
     */
    private String schoolUid;
    private String subjectUid;
    /**
     * The first entry is always the locally built 全部 item; server subjects are appended after it.
     */
    private List<RspFilter.QueryCondBean> subjectConds = new ArrayList<>();
    /**
     * Set from the type-0 filter response; the filter popup builds its school grid straight from
     * this list.
     */
    private List<RspFilter.QueryCondBean> schoolConds;
    /**
     * 1-based number of the page the next loadRecords call asks for.
     */
    private int pageNum = 1;
    /**
     * When true, the next successful page replaces the list instead of being appended; onSuccess
     * clears it.
     */
    public boolean refreshing = false;
    /**
     * Whether loadRecords shows the loading dialog and handleRecordResponse dismisses it;
     * pull-to-refresh and load-more turn it off so only the list's own indicators show.
     */
    private boolean showProgress = true;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_record_title));
    }

    @Override
    protected void initData() {
        //默认选择科目
        RspFilter.QueryCondBean defalutSubject = new RspFilter.QueryCondBean("", 0, "全部");
        // Seeds the subject list with the 全部 entry so the subject grid has a no-filter choice
        // before any school is picked.
        subjectConds.add(defalutSubject);
        // The first page uses sort index 0 with no school or subject; loadFilters(null, 0) then
        // fetches the school options.
        loadRecords(sortIndex + "", schoolUid, subjectUid);
        loadFilters(null, 0);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_record);
        adapter = new CloudRecordAdapter(R.layout.education_item_cloud_record, records);
        binding.rvRecord.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // A blank strip 9dp tall and as wide as the screen is added as a header to leave a gap
        // above the first recording.
        View headerView = new View(this);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.education_background));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(this), DisplayUtils.dp2px(9.0F)));
        adapter.addHeaderView(headerView);
        // Reaching the end of the list calls loadMore, which requests whatever page pageNum
        // currently points at.
        adapter.setOnLoadMoreListener(() -> loadMore(), binding.rvRecord);
        binding.rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The tapped recording is passed serialized under the key record to VideoRecordActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("record", records.get(position));
            startActivity(VideoRecordActivity.class, bundle);
        });
        binding.rvRecord.setAdapter(adapter);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.refreshLayout.setColorSchemeResources(R.color.education_title_selected);
        binding.refreshLayout.setOnRefreshListener(() -> refresh());

        binding.layoutRecordFilter.setOnClickListener(this);
        binding.layoutRecordSort.setOnClickListener(this);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void refresh() {
        // Refresh restarts at page 1 and flags refreshing so onSuccess replaces the list; the
        // swipe spinner is the only indicator, so the dialog is off.
        refreshing = true;
        showProgress = false;
        pageNum = 1;
        loadRecords(sortIndex + "", schoolUid, subjectUid);
    }

    @Override
    public void loadMore() {
        // The previous successful page already advanced pageNum, so this fetches the next page
        // without touching refreshing; after a first page that is not the last, pageNum is 2 here.
        showProgress = false;
        loadRecords(sortIndex + "", schoolUid, subjectUid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Bundle bundle = new Bundle();
            bundle.putString("SearchType", "2");
            startActivity(SearchActivity.class, bundle);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 加载筛选选项
     *
     * @param uid   条件id
     * @param type  0:学校 1:科目
     */
    private void loadFilters(final String uid, final int type) {
        EducationApiService.Factory.create().getFilterList(uid, type)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object result) {
                        handleFilterResponse((RspFilter) result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a network the state layout shows its no-network page, and its
                        // retry repeats this filter request with the same uid and type and also
                        // reloads records with the current sort and filters.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadFilters(uid, type);//重新加载
                                    //重新请求录播列表
                                    loadRecords(sortIndex + "", schoolUid, subjectUid);
                                }
                            });
                        } else {
                            onFailure(e);
                        }
                    }

                    public void handleFilterResponse(RspFilter filter) {
                        // A successful filter response hides any no-network page left by an
                        // earlier failure.
                        binding.stateLayout.showContent();
                        handleFilters(filter, type);
                    }
                }));
    }

    /**
     * 处理筛选后的数据
     *
     * @param type       0:学校 1:科目
     */
    private void handleFilters(RspFilter filterResp, int type) {
        // Type 0 only keeps the school list for the next popup; any other type is treated as a
        // subject list.
        if (type == 0) {
            schoolConds = filterResp.getQueryCond();
        } else {
            // Subject results rebuild the list with 全部 first and drop the previous subject choice,
            // which belonged to the old school. This branch uses filterAdapter, so it needs the
            // popup to exist; subjects are requested only from a school tap inside that popup.
            subjectConds.clear();
            subjectConds.add(new RspFilter.QueryCondBean("", 0, "全部"));
            subjectConds.addAll(filterResp.getQueryCond());
            subjectIndex = -1;
            subjectUid = null;
            filterAdapter.setSelectedPosition(subjectIndex);
            filterAdapter.setData(subjectConds);
        }
    }

    /**
     * 加载云课直播录播列表
     *
     * @param orderby   排序索引
     * @param schoolUid 学校id
     * @param subjectUid    科目id
     */
    private void loadRecords(final String orderby, final String schoolUid, final String subjectUid) {
        if (showProgress) {
            showLoadingDialog();
        }
        // Page number and size go as strings, with the sort index as orderby; a refresh sends page
        // "1" and size "10".
        ReqRecord.WhereBean whereBean = new ReqRecord.WhereBean(schoolUid, orderby, subjectUid);
        ReqRecord reqRecord = new ReqRecord(pageNum + "", pageSize + "", whereBean);
        EducationApiService.Factory.create().getRecordList(reqRecord.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object result) {
                        handleRecordResponse((Response<RspRecording>) result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error stops the swipe spinner and marks the load-more row as failed
                        // so the user can retry from it.
                        binding.refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        // The no-network retry reuses the sort and filter values captured when
                        // this request was made, together with the current pageNum.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadRecords(orderby, schoolUid, subjectUid);
                                }
                            });
                        } else {
                            onFailure(e);
                        }
                    }

                    //加载云课直播录播数据
                    public void handleRecordResponse(Response<RspRecording> resp) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.setRefreshing(false);
                        // Dismisses only when this load showed the dialog, keyed on the same flag
                        // that loadRecords checked.
                        if (showProgress) {
                            dismissLoadingDialog();
                        }
                        onSuccess(resp.body());
                    }
                }));
    }

    @Override
    public void onFailure(Throwable exception) {
        // Failures other than no network only have their stack trace printed; the screen is left
        // as it is.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exception);
    }

    @Override
    public void onSuccess(RspRecording record) {
        // A null list is treated as a failed page, and pageNum is left unchanged so a load-more
        // retry asks for the same page.
        if (record.getPagination().getList() != null) {
            // On the last page load-more is turned off; the no-more-data footer is added only when
            // earlier pages exist, so a result that fits on one page shows no footer.
            if (record.getPagination().getIsLastPage()) {
                adapter.loadMoreEnd();
                if (adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(false);
                }
                if (!record.getPagination().getIsFirstPage()) {
                    AppUtils.addLoadMoreFooter(this, adapter, getString(R.string.education_request_no_more_data_tips));
                }
            } else {
                // Otherwise load-more is turned back on in case an earlier last page switched it
                // off, and pageNum moves on; page 1 of several leaves pageNum at 2 for the next
                // loadMore.
                if (!adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(true);
                }
                adapter.loadMoreComplete();
                pageNum++;
            }
            // A refresh replaces every item and removes footers, including a no-more-data footer
            // left from the previous list.
            if (refreshing) {
                refreshing = false;
                adapter.replaceData(record.getPagination().getList());
                adapter.removeAllFooterView();
            } else {
                List<RspRecording.PaginationBean.ListBean> recordList = record.getPagination().getList();
                if (recordList != null) {
                    adapter.addData(recordList);
                }
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 显示筛选
     */
    private void showFilterPopup() {
        // Each call inflates a new popup and new adapters from the current fields, so earlier
        // selections reappear as selected.
        View view = LayoutInflater.from(this).inflate(R.layout.education_ppw_record_filter, null);
        int space = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);
        int traceSize = getResources().getDimensionPixelSize(R.dimen.welretia_size_10dp);
        //学校列表
        RecyclerView rvSchool = (RecyclerView) view.findViewById(R.id.rv_filter_school);
        BaseFilterAdapter schoolAdapter = new BaseFilterAdapter(CloudRecordActivity.this, schoolConds);
        // Both grids use three columns with the same spacing.
        rvSchool.addItemDecoration(new SpaceItemDecoration(space, traceSize, 3));
        rvSchool.setLayoutManager(new GridLayoutManager(CloudRecordActivity.this, 3));
        schoolAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a school stores it and requests that school's subjects; the records
                // list is not reloaded until confirm.
                schoolIndex = position;
                schoolUid = schoolConds.get(position).getCondUid();
                loadFilters(schoolUid, 1);
                schoolAdapter.setSelectedPosition(position);
            }
        });
        schoolAdapter.setSelectedPosition(schoolIndex);
        rvSchool.setAdapter(schoolAdapter);
        //科目列表
        RecyclerView rvSubjects = (RecyclerView) view.findViewById(R.id.rv_filter_subject);
        filterAdapter = new BaseFilterAdapter(CloudRecordActivity.this, subjectConds);
        rvSubjects.addItemDecoration(new SpaceItemDecoration(space, traceSize, 3));
        rvSubjects.setLayoutManager(new GridLayoutManager(CloudRecordActivity.this, 3));
        filterAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a subject only stores it; nothing is requested until confirm.
                subjectIndex = position;
                subjectUid = subjectConds.get(position).getCondUid();
                filterAdapter.setSelectedPosition(position);
            }
        });
        filterAdapter.setSelectedPosition(subjectIndex);
        rvSubjects.setAdapter(filterAdapter);

        view.findViewById(R.id.tv_filter_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets both choices to none without reloading records or restoring the
                // subject list; the next confirm loads with no filters.
                schoolIndex = -1;
                subjectIndex = -1;
                schoolUid = null;
                subjectUid = null;
                schoolAdapter.setSelectedPosition(schoolIndex);
                filterAdapter.setSelectedPosition(subjectIndex);
            }
        });
        view.findViewById(R.id.btn_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm restarts at page 1 with the dialog shown and refreshing set, so the
                // filtered results replace the list.
                filterPopup.dismiss();
                showProgress = true;
                refreshing = true;
                pageNum = 1;
                loadRecords(sortIndex + "", schoolUid, subjectUid);
            }
        });
        filterPopup = new DimPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        filterPopup.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, which older platform versions of PopupWindow require.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setMaskHeight(-1);
        filterPopup.setMaskColor(Color.parseColor("#80000000"));
        filterPopup.clearAnchors();
        filterPopup.setTopAnchor(binding.layoutRecordTab);
        filterPopup.showAsDropDown(binding.layoutRecordTab);
    }

    /**
     * 显示排序列表
     */
    private void showSortPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.education_ppw_sort, null);
        // Titles come from a string array, and a row's index is what is later sent as orderby.
        sortTitles = Arrays.asList(getResources().getStringArray(R.array.education_sort));
        sortAdapter = new SortAdapter(CloudRecordActivity.this, sortTitles);
        RecyclerView lvSort = (RecyclerView) view.findViewById(R.id.rv_res_sort);
        lvSort.setLayoutManager(new LinearLayoutManager(CloudRecordActivity.this));
        // Taps on a sort row go to this activity's onItemClick.
        sortAdapter.setOnItemClickListener(this);
        sortAdapter.setSelectedPosition(sortIndex);
        lvSort.setAdapter(sortAdapter);

        sortPopup = new DimPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        sortPopup.setFocusable(true);
        // Unlike the filter popup, outside touches are not enabled here; onItemClick dismisses the
        // popup after a choice.
        sortPopup.setOutsideTouchable(false);
        sortPopup.setMaskHeight(-1);
        sortPopup.setMaskColor(Color.parseColor("#80000000"));
        sortPopup.clearAnchors();
        sortPopup.setTopAnchor(binding.layoutRecordTab);
        sortPopup.showAsDropDown(binding.layoutRecordTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A sort choice reloads from page 1 with the dialog and replaces the list, keeping the
        // current school and subject filters; the tab label then shows the chosen title.
        sortIndex = position;
        showProgress = true;
        refreshing = true;
        pageNum = 1;
        loadRecords(sortIndex + "", schoolUid, subjectUid);
        sortAdapter.setSelectedPosition(position);
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        binding.tvRecordSort.setText(sortTitles.get(position));
    }

    @Override
    public void onClick(View v) {
        // The tapped tab gets the selected icon and colour and the other tab is reset before its
        // popup opens.
        int id = v.getId();
        if (id == R.id.layout_record_filter) {
            binding.ivRecordFilter.setImageResource(R.drawable.education_btn_filter_selected);
            binding.tvRecordFilter.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.ivRecordSort.setImageResource(R.drawable.education_btn_filter_normal);
            binding.tvRecordSort.setTextColor(getResources().getColor(R.color.education_title_normal));
            showFilterPopup();
        } else if (id == R.id.layout_record_sort) {
            binding.ivRecordSort.setImageResource(R.drawable.education_btn_filter_selected);
            binding.tvRecordSort.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.ivRecordFilter.setImageResource(R.drawable.education_btn_filter_normal);
            binding.tvRecordFilter.setTextColor(getResources().getColor(R.color.education_title_normal));
            showSortPopup();
        }

    }
}
