/*
 * Shows a paged list of tutor resources for one category that comes in the launching intent, with
 * pull-to-refresh, load-more, a sort popup and a cascading filter popup. onCreate loads the school
 * filter options and the first page. Later reloads go through fetchResourceList, which builds the
 * request from sortIndex, the chosen school, subject, version and book ids, and pageIndex, then
 * passes the response to onSuccess. onSuccess appends the page, or replaces the list when the
 * swipe-refresh spinner is showing, so a full reload sets pageIndex to 1 and turns the spinner on
 * first. Filter picks cascade: a school loads subjects, a subject loads versions, a version loads
 * books, and each step resets the levels below it.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import cn.welretia.education.databinding.TutorActivityBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.loadmore.ILoadMore;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqResourceList;
import cn.welretia.education.module.network.entity.response.RspFilter;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.ui.adapter.BaseFilterAdapter;
import cn.welretia.education.ui.adapter.SortAdapter;
import cn.welretia.education.ui.adapter.TutorAdapter;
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

/**
 * The activity is the listener for the sort and filter tabs, the callback for resource results,
 * the load-more hook for the adapter and the item listener of the sort list.
 */
public class TutorActivity extends EducationBaseActivity implements View.OnClickListener, ResultCallback<RspResourceList>,
        ILoadMore, SortAdapter.OnItemClickListener2 {
    /**
     * Intent extra key for the category. It is read in onCreate and passed on to the detail and
     * search screens.
     */
    public static final String EXTRA_RSP_FIND_CATEGORY = "RspFindCategory";
    private static final String TAG = TutorActivity.class.getSimpleName();
    private TutorActivityBinding binding;
    private TutorAdapter tutorAdapter;
    private SortAdapter sortAdapter;
    private List<String> sortNames;
    private DimPopupWindow sortPopup, filterPopup;

    /**
     * Option lists for the four filter levels. The adapters below are built with these lists. The
     * school list is replaced by the server list, while the other three are cleared and refilled
     * in place.
     */
    private List<RspFilter.QueryCondBean> schoolConds = new ArrayList<>();
    private List<RspFilter.QueryCondBean> subjectConds = new ArrayList<>();
    private List<RspFilter.QueryCondBean> versionConds = new ArrayList<>();
    private List<RspFilter.QueryCondBean> bookConds = new ArrayList<>();
    /**
     * Position chosen in the sort list. It is sent as a string ("0", "1", ...) for the request's
     * sort type.
     */
    private int sortIndex = 0;
    /**
     * Selected position in each filter grid. -1 means nothing is selected, and 0 on the lower
     * three levels marks their leading placeholder entry.
     */
    private int schoolIndex = -1;
    private int subjectIndex = -1;
    private int versionIndex = -1;
    private int bookIndex = -1;

    final BaseFilterAdapter schoolFilterAdapter = new BaseFilterAdapter(this, schoolConds);
    final BaseFilterAdapter subjectFilterAdapter = new BaseFilterAdapter(this, subjectConds);
    final BaseFilterAdapter versionFilterAdapter = new BaseFilterAdapter(this, versionConds);
    final BaseFilterAdapter bookFilterAdapter = new BaseFilterAdapter(this, bookConds);

    /**
     * Page number the next fetchResourceList call asks for. onSuccess raises it after each page
     * that is not the last one, and each full reload sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Condition ids of the current filter picks. A null id leaves that level out of the request.
     */
    private String schoolId;
    private String subjectId;
    private String versionId;
    private String bookId;
    private RspFindCategory category;
    /**
     * Only the first load shows the loading dialog. refresh, loadMore, a sort pick and a filter
     * confirm clear this flag, and after that the swipe spinner or the load-more footer shows
     * progress.
     */
    private boolean showLoadingState = true;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category is optional in the extras. Without it nothing is fetched and the title
        // stays unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = (RspFindCategory) bundle.getSerializable(EXTRA_RSP_FIND_CATEGORY);
        }
        setTitleGravity(Gravity.CENTER);
        if (null != category) {
            categoryId = category.getUid();
            // filterType 0 asks for the top level, the school options, with no parent ids.
            fetchFilterList(categoryId, "", "", "", 0);
            // schoolId and the other ids are still null here, so the first page comes back
            // unfiltered, sorted by index 0.
            fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
            setToolbarTitle(category.getName());
        }
    }

    @Override
    protected void initFilterData() {
        // Each lower filter level starts with one "comprehensive" entry so its grid is not empty
        // before a parent level is chosen. The school list has no such entry and is filled
        // entirely from the server.
        subjectConds.add(new RspFilter.QueryCondBean(null, 0, getString(R.string.education_record_comprehensive_filter)));
        versionConds.add(new RspFilter.QueryCondBean(null, 0, getString(R.string.education_record_comprehensive_filter)));
        bookConds.add(new RspFilter.QueryCondBean(null, 0, getString(R.string.education_record_comprehensive_filter)));
    }

    @Override
    protected void initViews() {
        // setContentView through data binding gives the binding that every later view access goes
        // through.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_tutor);
        binding.rvTutor.addItemDecoration(new RecycleViewDivider(this, 0, 2, getResources().getColor(R.color.education_divider_gray)));
        binding.rvTutor.setLayoutManager(new LinearLayoutManager(this));
        tutorAdapter = new TutorAdapter(R.layout.education_item_tutor, new ArrayList<RspResourceList.ListBean>());
        tutorAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A full-width 9dp spacer in the background color, added as a header so there is a gap
        // above the first item.
        View view = new View(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.education_background));
        view.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(this), DisplayUtils.dp2px(9.0F)));
        tutorAdapter.addHeaderView(view);
        // Tied to rvTutor so the adapter triggers loadMore when the list scrolls near its end.
        tutorAdapter.setOnLoadMoreListener(() -> loadMore(), binding.rvTutor);
        tutorAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The tapped resource and its category go to the detail screen under the "data" and
            // category keys.
            RspResourceList.ListBean bean = (RspResourceList.ListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_RSP_FIND_CATEGORY, category);
            bundle.putSerializable("data", bean);
            openActivity(TutorDetailActivity.class, bundle);
        });
        binding.rvTutor.setAdapter(tutorAdapter);
        // Shown when the adapter has no data. It is set again after each successful load.
        tutorAdapter.setEmptyView(R.layout.education_common_empty_view_record);
        binding.refreshLayout.setColorSchemeResources(R.color.education_title_selected);
        // A swipe shows the spinner, and refresh then reloads from page 1. The spinner being on is
        // what makes onSuccess replace rather than append.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        binding.layoutRecordFilter.setOnClickListener(this);
        binding.layoutRecordSort.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The retry action of the state layout repeats the onCreate loads: school options and the
        // current page with the current sort and filters.
        binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                fetchFilterList(categoryId, "", "", "", 0);
                fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
            }
        });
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
            // Opens search with a type code of "3" and the current category, so the search can be
            // limited to this category.
            bundle.putString("SearchType", "3");
            bundle.putString("RESOURCE_CATEGORY_ID", categoryId);
            bundle.putSerializable(EXTRA_RSP_FIND_CATEGORY, category);
            openActivity(SearchActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        showLoadingState = false;
        pageIndex = 1;
        fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
    }

    @Override
    public void loadMore() {
        showLoadingState = false;
        fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
    }

    /**
     * Loads the options for one filter level. filterType selects the level (0 school, 1 subject, 2
     * version, 3 book), and the parent ids narrow it. applySchedulersWithNetCheck can fail with
     * NoNetworkException, which shows the no-network view rather than a toast.
     */
    private void fetchFilterList(String categoryId, String schoolId, String subjectId, String versionId, final int filterType) {
        EducationApiService.Factory.create().getResFilterList(categoryId, schoolId, subjectId, versionId, filterType)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {
            @Override
            public void onNext(Object o) {
                // The observer passes each response as an Object, so it is cast here.
                onFilterLoaded((RspFilter) o);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof NoNetworkException)
                    binding.stateLayout.showNoNetworkView();
                else
                    onFailure(e);
            }

            // Shows the content first, so an empty (null) response still clears a loading or error
            // state of the layout.
            public void onFilterLoaded(RspFilter data) {
                binding.stateLayout.showContentView();
                if (data != null)
                    applyFilterResult(data, filterType);
            }
        }));
    }

    /**
     * Applies options for one level and resets every level below it to the single "全部" entry with
     * index -1 and a null id. A stale subject, version or book id therefore cannot stay paired
     * with a newly chosen parent. Example: choosing a new school gives filterType 1, which fills
     * subjects and resets both versions and books.
     */
    private void applyFilterResult(RspFilter data, int filterType) {
        if (filterType == 0) {
            // The school list is swapped for the server's list rather than refilled, so the
            // adapter is given the new list.
            schoolConds = data.getQueryCond();
            schoolFilterAdapter.setData(schoolConds);
        } else if (filterType == 1) {
            subjectConds.clear();
            // Position 0 of each lower level is always this placeholder, which the click handlers
            // treat as "no choice".
            subjectConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            subjectConds.addAll(data.getQueryCond());
            subjectIndex = -1;
            subjectId = null;
            subjectFilterAdapter.setSelectedPosition(subjectIndex);
            subjectFilterAdapter.setData(subjectConds);
            versionConds.clear();
            versionConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            versionIndex = -1;
            versionId = null;
            versionFilterAdapter.setSelectedPosition(versionIndex);
            versionFilterAdapter.setData(versionConds);
            bookConds.clear();
            bookConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            bookIndex = -1;
            bookId = null;
            bookFilterAdapter.setSelectedPosition(bookIndex);
            bookFilterAdapter.setData(bookConds);
        } else if (filterType == 2) {
            versionConds.clear();
            versionConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            versionConds.addAll(data.getQueryCond());
            versionIndex = -1;
            versionId = null;
            versionFilterAdapter.setSelectedPosition(versionIndex);
            versionFilterAdapter.setData(versionConds);
            bookConds.clear();
            bookConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            bookIndex = -1;
            bookId = null;
            bookFilterAdapter.setSelectedPosition(bookIndex);
            bookFilterAdapter.setData(bookConds);
        } else if (filterType == 3) {
            bookConds.clear();
            bookConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
            bookConds.addAll(data.getQueryCond());
            bookIndex = -1;
            bookId = null;
            bookFilterAdapter.setSelectedPosition(bookIndex);
            bookFilterAdapter.setData(bookConds);
        }
    }

    /**
     * Builds the request as the where-conditions, pageIndex and a page size of 10, and sends it as
     * JSON. resSortType is the sort position as a string. The response goes to onSuccess, or on
     * error the spinner and load-more are stopped.
     */
    private void fetchResourceList(String resSortType, String resCategoryId, String schoolId, String subjectId, String versionId, String bookId) {
        if (showLoadingState)
            showLoadingDialog();
        ReqResourceList.WhereBean whereBean = new ReqResourceList.WhereBean(resSortType, resCategoryId, schoolId,
                subjectId, versionId, bookId, 3);
        ReqResourceList req = new ReqResourceList(pageIndex, 10, whereBean);
        // Unlike the filter fetch this uses the plain scheduler transformer, and bindLifecycle
        // ties the subscription to the activity's lifecycle.
        EducationApiService.Factory.create().getResourceList(req.toJson()).compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResourceListLoaded((RspResourceList) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the swipe spinner and the load-more footer are stopped, whichever
                        // started the request, so neither stays stuck after an error.
                        binding.refreshLayout.setRefreshing(false);
                        tutorAdapter.loadMoreFail();
                        if (e instanceof NoNetworkException)
                            binding.stateLayout.showNoNetworkView();
                        else
                            onFailure(e);
                    }

                    public void onResourceListLoaded(RspResourceList data) {
                        binding.stateLayout.showContentView();
                        // Matches the dialog that is shown only when showLoadingState is still
                        // set, so the dialog is dismissed just once.
                        if (showLoadingState)
                            dismissLoadingDialog();
                        tutorAdapter.setEmptyView(R.layout.education_common_empty_view_record);
                        // Clears any click listener the empty view had, so tapping the empty state
                        // does nothing.
                        tutorAdapter.getEmptyView().setOnClickListener(null);
                        onSuccess(data);
                    }
                }));
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Prints the stack trace through the desugar runtime helper and tells the user with a
        // toast.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
        showToast(R.string.education_request_fail);
    }

    @Override
    public void onSuccess(RspResourceList data) {
        if (null != data && null != data.getList()) {
            if (data.isIsLastPage()) {
                tutorAdapter.loadMoreEnd();
                if (tutorAdapter.isLoadMoreEnable())
                    tutorAdapter.setEnableLoadMore(false);
                if (!data.isIsFirstPage())
                    AppUtils.addLoadMoreFooter(this, tutorAdapter, getString(R.string.education_request_no_more_data_tips));
            } else {
                if (!tutorAdapter.isLoadMoreEnable())
                    tutorAdapter.setEnableLoadMore(true);
                tutorAdapter.loadMoreComplete();
                pageIndex++;
            }
            // A showing spinner means a full reload from page 1, so the data is replaced and old
            // footers such as "no more data" are removed. Otherwise the page is appended, which
            // also covers the very first load into the empty adapter.
            if (binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(false);
                tutorAdapter.replaceData(data.getList());
                tutorAdapter.removeAllFooterView();
            } else {
                tutorAdapter.addData(data.getList());
            }
        } else {
            // A null response or null list counts as a failed load. The spinner stops, and the
            // load-more footer shows a failure.
            binding.refreshLayout.setRefreshing(false);
            tutorAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped tab is highlighted and the other one dimmed before its popup opens.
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

    private void showFilterPopup() {
        // A new content view and new grids are made each time the popup opens. The four filter
        // adapters are kept as fields, so their options and selected positions stay across
        // openings.
        View contentView = LayoutInflater.from(this).inflate(R.layout.education_ppw_filter, null, false);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);
        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.welretia_size_10dp);
        RecyclerView rvFilterSchool = (RecyclerView) contentView.findViewById(R.id.rv_filter_school);
        // Three-column grids with 8dp and 10dp spacing between cells.
        rvFilterSchool.addItemDecoration(new SpaceItemDecoration(horizontalSpace, verticalSpace, 3));
        rvFilterSchool.setLayoutManager(new GridLayoutManager(this, 3));
        schoolFilterAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the school that is already chosen does nothing, and a school cannot be
                // deselected here, only through the clear button.
                if (position != schoolIndex) {
                    schoolId = schoolConds.get(position).getCondUid();
                    schoolIndex = position;
                    // Loads the subjects for this school. applyFilterResult then resets subject,
                    // version and book.
                    fetchFilterList(categoryId, schoolId, "", "", 1);
                    schoolFilterAdapter.setSelectedPosition(position);
                }
            }
        });
        schoolFilterAdapter.setSelectedPosition(schoolIndex);
        rvFilterSchool.setAdapter(schoolFilterAdapter);

        RecyclerView rvFilterSubject = (RecyclerView) contentView.findViewById(R.id.rv_filter_subject);
        rvFilterSubject.addItemDecoration(new SpaceItemDecoration(horizontalSpace, verticalSpace, 3));
        rvFilterSubject.setLayoutManager(new GridLayoutManager(this, 3));
        subjectFilterAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the placeholder at position 0, or the subject already chosen, acts as
                // "any subject". The index is set to 0, the id to null, and version and book drop
                // back to just their placeholders with no fetch.
                if (position != 0 && position != subjectIndex) {
                    subjectIndex = position;
                    subjectId = subjectConds.get(position).getCondUid();
                    fetchFilterList(categoryId, schoolId, subjectId, "", 2);
                    subjectFilterAdapter.setSelectedPosition(position);
                } else {
                    subjectIndex = 0;
                    subjectId = null;
                    subjectFilterAdapter.setSelectedPosition(subjectIndex);
                    versionConds.clear();
                    versionConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
                    versionIndex = 0;
                    versionId = null;
                    versionFilterAdapter.setSelectedPosition(versionIndex);
                    versionFilterAdapter.setData(versionConds);
                    bookConds.clear();
                    bookConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
                    bookIndex = 0;
                    bookId = null;
                    bookFilterAdapter.setSelectedPosition(bookIndex);
                    bookFilterAdapter.setData(bookConds);
                }
            }
        });
        subjectFilterAdapter.setSelectedPosition(subjectIndex);
        rvFilterSubject.setAdapter(subjectFilterAdapter);

        RecyclerView rvFilterVersion = (RecyclerView) contentView.findViewById(R.id.rv_filter_version);
        rvFilterVersion.addItemDecoration(new SpaceItemDecoration(horizontalSpace, verticalSpace, 3));
        rvFilterVersion.setLayoutManager(new GridLayoutManager(this, 3));
        versionFilterAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Same rule as subjects: a new version loads its books, while position 0 or a
                // repeat tap clears the version and empties the book level.
                if (position != 0 && position != versionIndex) {
                    versionIndex = position;
                    versionId = versionConds.get(position).getCondUid();
                    fetchFilterList(categoryId, schoolId, subjectId, versionId, 3);
                    versionFilterAdapter.setSelectedPosition(position);
                } else {
                    versionIndex = 0;
                    versionId = null;
                    versionFilterAdapter.setSelectedPosition(versionIndex);
                    bookConds.clear();
                    bookConds.add(new RspFilter.QueryCondBean(null, 0, "全部"));
                    bookIndex = 0;
                    bookId = null;
                    bookFilterAdapter.setSelectedPosition(bookIndex);
                    bookFilterAdapter.setData(bookConds);
                }
            }
        });
        versionFilterAdapter.setSelectedPosition(versionIndex);
        rvFilterVersion.setAdapter(versionFilterAdapter);

        RecyclerView rvFilterBook = (RecyclerView) contentView.findViewById(R.id.rv_filter_book);
        rvFilterBook.addItemDecoration(new SpaceItemDecoration(horizontalSpace, verticalSpace, 3));
        rvFilterBook.setLayoutManager(new GridLayoutManager(this, 3));
        bookFilterAdapter.setOnItemClickListener(new BaseFilterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Books are the last level, so a pick only records the id and fetches nothing.
                // Picking the placeholder at 0 takes whatever id that entry holds.
                bookIndex = position;
                bookId = bookConds.get(position).getCondUid();
                bookFilterAdapter.setSelectedPosition(position);
            }
        });
        bookFilterAdapter.setSelectedPosition(bookIndex);
        rvFilterBook.setAdapter(bookFilterAdapter);

        contentView.findViewById(R.id.tv_filter_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolIndex = -1;
                subjectIndex = -1;
                versionIndex = -1;
                bookIndex = -1;
                schoolId = null;
                subjectId = null;
                versionId = null;
                bookId = null;
                schoolFilterAdapter.setSelectedPosition(schoolIndex);
                subjectFilterAdapter.setSelectedPosition(subjectIndex);
                versionFilterAdapter.setSelectedPosition(versionIndex);
                bookFilterAdapter.setSelectedPosition(bookIndex);
            }
        });
        contentView.findViewById(R.id.btn_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm turns the spinner on and goes back to page 1, so onSuccess replaces the
                // list with results for the new filters.
                filterPopup.dismiss();
                showLoadingState = false;
                binding.refreshLayout.setRefreshing(true);
                pageIndex = 1;
                fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
            }
        });
        filterPopup = new DimPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        filterPopup.setFocusable(true);// 显示的popWindow可以被点击
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);// 设置弹窗外部可触摸
        filterPopup.setMaskHeight(-1);
        filterPopup.setMaskColor(Color.parseColor("#80000000"));
        // The popup and its mask are placed just below the sort and filter bar.
        filterPopup.clearAnchors();
        filterPopup.setTopAnchor(binding.layoutRecordMenu);
        filterPopup.showAsDropDown(binding.layoutRecordMenu);
    }

    private void showSortPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.education_ppw_sort, null, false);
        // sortNames is set here and read in onItemClick. Sort items can only be tapped inside this
        // popup, so the list is set before it is read.
        sortNames = Arrays.asList(getResources().getStringArray(R.array.education_sort));
        sortAdapter = new SortAdapter(this, sortNames);
        RecyclerView rvResSort = (RecyclerView) contentView.findViewById(R.id.rv_res_sort);
        rvResSort.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter.setOnItemClickListener(this);
        // Marks the current sort in the list each time the popup opens.
        sortAdapter.setSelectedPosition(sortIndex);
        rvResSort.setAdapter(sortAdapter);
        sortPopup = new DimPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        sortPopup.setFocusable(true);// 显示的popWindow可以被点击
        sortPopup.setOutsideTouchable(true);// 设置弹窗外部可触摸
        sortPopup.setBackgroundDrawable(new BitmapDrawable());// 点击外部关闭
        sortPopup.setMaskHeight(-1);
        sortPopup.setMaskColor(Color.parseColor("#80000000"));
        sortPopup.clearAnchors();
        sortPopup.setTopAnchor(binding.layoutRecordMenu);
        sortPopup.showAsDropDown(binding.layoutRecordMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        sortIndex = position;
        showLoadingState = false;
        binding.refreshLayout.setRefreshing(true);
        pageIndex = 1;
        fetchResourceList(sortIndex + "", categoryId, schoolId, subjectId, versionId, bookId);
        sortAdapter.setSelectedPosition(position);
        if (sortPopup != null) sortPopup.dismiss();
        binding.tvRecordSort.setText(sortNames.get(position));
    }

}
