/*
 * Shows the user's favorited resources as a paged, pull-to-refresh list with a category filter
 * popup. onCreateView loads the first page and the categories, then sets up the adapter and
 * listeners. Refresh, load-more and picking a category all go through loadCollectList, which
 * requests pages of ten. pageIndex advances only after a page that is not the last; refreshing
 * makes the next response replace the items instead of adding to them; and requestSeq lets only
 * the newest request update the list. Tapping an item opens TutorDetailActivity with that item and
 * the selected category.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqFindCategory;
import cn.welretia.education.module.network.entity.request.ReqRecordFavorities;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.ui.activity.TutorDetailActivity;
import cn.welretia.education.ui.adapter.TutorAdapter;
import cn.welretia.education.ui.adapter.TutorCollectAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 收藏
 */

public class TutorCollectFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SegmentBinding binding;
    private TutorAdapter tutorAdapter;
    private RspLogin.UserBean user;
    /**
     * Filled asynchronously by loadCategories and null until that response arrives. The popup is
     * built from whatever it holds when opened.
     */
    private List<RspFindCategory> categories; // 分类
    private TutorCollectAdapter categoryAdapter; // 分类适配器
    private DimPopupWindow sortPopup;
    /**
     * Null until a category is picked in the popup. It is sent as the category filter of every
     * list request.
     */
    private String categoryUid;
    private RspFindCategory selectedCategory;// 当前选中类别

    // brief gather data from the special service,then show them into list
    private List<RspResourceList.ListBean> items = new ArrayList<>();

    // set parameter of pageAble list
    public boolean refreshing = false;

    /**
     * True only for the load started from onCreateView, so the loading dialog is shown and hidden
     * only then. Refresh, load-more and category changes all set it to false.
     */
    private boolean firstPage = true;
    private int pageIndex = 1;
    /**
     * Incremented for every list request. Each callback compares its captured value with this one
     * and drops results from older requests.
     */
    private int requestSeq = 0;

    public static TutorCollectFragment newInstance() {
        return new TutorCollectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);

        // The requests are sent before setupList creates tutorAdapter, which their response
        // handlers use.
        loadInitialData();
        setupList();
        setupListeners();

        return binding.getRoot();
    }

    private void loadInitialData() {
        // Without a cached user no list request is made, though categories still load.
        user = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");
        if (user != null) {
            loadCollectList(user.getUid(), categoryUid);
        }
        loadCategories();
    }

    private void setupList() {
        binding.filterBar.setVisibility(View.VISIBLE);
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(
                getBaseActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        tutorAdapter = new TutorAdapter(R.layout.education_item_tutor, items);
        binding.rvSegment.setAdapter(tutorAdapter);
        // Ties load-more to rvSegment, so scrolling near the end calls onLoadMoreRequested.
        tutorAdapter.setOnLoadMoreListener(this, binding.rvSegment);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and sets refreshing, so the first page replaces the current items
        // instead of being added to them.
        pageIndex = 1;
        firstPage = false;
        refreshing = true;
        if (user != null) {
            loadCollectList(user.getUid(), categoryUid);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Keeps pageIndex, which the previous non-last response has already advanced to the next
        // page.
        firstPage = false;
        if (user != null) {
            loadCollectList(user.getUid(), categoryUid);
        }
    }

    private void setupListeners() {
        binding.swipeRefresh.setOnRefreshListener(this);
        tutorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RspFindCategory", selectedCategory);
                // The list item is put in the bundle as Serializable, so its class must implement
                // that interface or the cast fails.
                bundle.putSerializable("data", (Serializable) items.get(i));
                getBaseActivity().openActivity(TutorDetailActivity.class, bundle);
            }
        });
        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });
    }

    /**
     * A new adapter and popup are built every time it opens.
     */
    private void showSortPopup() {
        // 初始化视图
        View ppwView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.education_ppw_sort, null);
        // 设置adapter
        categoryAdapter = new TutorCollectAdapter(R.layout.education_item_ppw_sort, categories);
        RecyclerView rvResSort = (RecyclerView) ppwView.findViewById(R.id.rv_res_sort);
        rvResSort.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        categoryAdapter.bindToRecyclerView(rvResSort);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Highlights the tapped row and shows its name in the filter bar. It then reloads
                // page 1 with the new category and closes the popup.
                TextView tvSort = ((TextView) adapter.getViewByPosition(i, R.id.tv_ppw_sort));
                tvSort.setTextColor(getResources().getColor(R.color.education_title_selected));
                binding.filterIcon.setImageResource(R.drawable.education_btn_filter_selected);
                binding.filterText.setText(categories.get(i).getName());
                binding.filterText.setTextColor(getResources().getColor(R.color.education_title_selected));

                selectedCategory = categories.get(i);
                categoryUid = categories.get(i).getUid();
                if (user != null) {
                    pageIndex = 1;
                    firstPage = false;
                    refreshing = true;
                    loadCollectList(user.getUid(), categoryUid);
                }

                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
            }
        });
        rvResSort.setAdapter(categoryAdapter);
        sortPopup = new DimPopupWindow(ppwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        // Adds a half-transparent black mask behind the popup, which opens below the filter bar.
        sortPopup.setMaskSize(-1);
        sortPopup.setMaskColor(Color.parseColor("#80000000"));
        sortPopup.clearAnchors();
        sortPopup.setTopAnchor(binding.filterBar);
        sortPopup.showAsDropDown(binding.filterBar);
    }

    private void loadCategories() {
        ReqFindCategory request = new ReqFindCategory(0);

        EducationApiService.Factory.create().getFindCategory(request.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleCategories((List<RspFindCategory>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleCategories(List<RspFindCategory> categories) {
                        // A null result leaves the earlier category list in place.
                        if (categories != null) {
                            TutorCollectFragment.this.categories = categories;
                        }
                    }
                }));
    }

    private void loadCollectList(String userUid, String category) {
        // The value captured here is compared against requestSeq in both callbacks.
        final int seq = ++requestSeq;
        if (firstPage) {
            getBaseActivity().showLoading();
        }

        ReqRecordFavorities.WhereBean whereBean = new ReqRecordFavorities.WhereBean(userUid, category);
        // The page size is fixed at "10", and the page number is sent as a string. After two
        // non-last pages, for example, pageIndex is 3.
        ReqRecordFavorities request = new ReqRecordFavorities("" + pageIndex, "10", whereBean);

        EducationApiService.Factory.create().getResourceCollectList(request.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        // A stale response is ignored completely, including hiding the loading and
                        // refresh indicators; the newer request's callbacks handle those.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleResponse((Response<RspResourceList>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        // The stack trace is printed even for stale errors; only the UI updates
                        // are skipped.
                        if (seq != requestSeq) {
                            return;
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        tutorAdapter.loadMoreFail();
                        tutorAdapter.setEmptyView(R.layout.education_common_empty_view_internet);
                        // Tapping the error view retries with the same user, category and current
                        // pageIndex, as a new request with a new sequence number.
                        tutorAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.swipeRefresh.setRefreshing(true);
                                loadCollectList(userUid, category);
                            }
                        });
                        if (firstPage) {
                            getBaseActivity().hideLoading();
                        }
                        getBaseActivity().showToastRes(R.string.education_request_fail);
                    }

                    public void handleResponse(Response<RspResourceList> response) {
                        if (firstPage) {
                            getBaseActivity().hideLoading();
                        }
                        // Any fresh response switches to the no-favorites empty view, so an empty
                        // result shows that instead of the network-error view.
                        tutorAdapter.setEmptyView(R.layout.education_common_empty_view_collect);
                        binding.swipeRefresh.setRefreshing(false);

                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                // On the last page, load-more is ended and disabled. Otherwise it
                                // is re-enabled, for example after a category change, and
                                // pageIndex moves on so the next load-more asks for the following
                                // page.
                                if (response.body().isIsLastPage()) {
                                    tutorAdapter.loadMoreEnd();
                                    if (tutorAdapter.isLoadMoreEnable()) {
                                        tutorAdapter.setEnableLoadMore(false);
                                    }
                                } else {
                                    if (!tutorAdapter.isLoadMoreEnable()) {
                                        tutorAdapter.setEnableLoadMore(true);
                                    }
                                    tutorAdapter.loadMoreComplete();
                                    pageIndex++;
                                }
                                // Clearing happens before the new page is added, so a refresh
                                // replaces the list. For example, a refresh returning 10 items on
                                // a non-last page clears the old items, adds the 10 and leaves
                                // pageIndex at 2.
                                if (refreshing) {
                                    items.clear();
                                    tutorAdapter.notifyDataSetChanged();
                                    refreshing = false;
                                }
                                List<RspResourceList.ListBean> list = response.body().getList();
                                if (list != null) {
                                    tutorAdapter.addData(list);
                                }
                            }
                        } else {
                            // A null or non-200 response counts as a failed load-more. refreshing
                            // stays set, so the next successful response still clears the old
                            // items.
                            tutorAdapter.loadMoreFail();
                            getBaseActivity().showToastRes(R.string.education_request_fail);
                        }
                    }
                }));
    }
}
