/*
 * Searches cloud resources for the intent keyword, lists them, and opens TutorDetailActivity with
 * the tapped item and the category from the intent. loadResources turns the keyword into a query
 * over the name and memo fields and sends it with fixed arguments, so every refresh or retry
 * repeats the same search. A missing network shows the state layout's no-network view with its own
 * retry; other failures only show a message. firstLoad limits the loading view to the first
 * request.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchResultBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.module.network.entity.response.RspResourceSearch;
import cn.welretia.education.ui.adapter.TutorAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * Description：云资源搜索结果
 */
public class SearchResultResouceActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private SearchResultBinding binding;
    private TutorAdapter adapter;
    private String keyword;
    private String categoryId;
    /**
     * Passed to the detail screen along with each tapped item.
     */
    private RspFindCategory category;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_search_result_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initArguments() {
        keyword = getIntent().getStringExtra("searchContent");
        categoryId = getIntent().getStringExtra("RESOURCE_CATEGORY_ID");
        category = (RspFindCategory) this.getIntent().getSerializableExtra("RspFindCategory");
        // The request starts here, but its callbacks use binding and adapter, so they rely on
        // initViews having run before the response arrives.
        loadResources(keyword);
    }

    private void loadResources(String keyword) {
        // Builds the query text by starring the keyword on both sides for each field: the keyword
        // math gives name:*math* OR memo:*math*.
        final StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("name");
        strBuilder.append(":*");
        strBuilder.append(keyword);
        strBuilder.append("*");
        strBuilder.append(" OR ");
        strBuilder.append("memo");
        strBuilder.append(":*");
        strBuilder.append(keyword);
        strBuilder.append("*");
        if (firstLoad) {
            showLoading();
        }
        // The arguments resource, 1 and 100 never change, so refreshes and retries resend the same
        // request.
        EducationApiService.Factory.create()
                .resourceSearch("resource", strBuilder.toString(), 1, 100)
                .compose(RxTransformers.<RspResourceSearch>applySchedulersWithNetCheck(getLifecycleProvider()))
                .subscribe(new EduAPIObserver<RspResourceSearch>(this, new ApiObserver<RspResourceSearch>() {
                    @Override
                    public void onNext(RspResourceSearch rspResourceSearch) {
                        showResources(rspResourceSearch);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (firstLoad) {
                            hideLoading();
                        }
                        // The spinner is stopped first, so any failure ends a swipe refresh.
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                        }
                        // Only a missing network gets the full-screen state view. Its retry calls
                        // loadResources directly, without the swipe spinner.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(() -> {
                                loadResources(keyword);
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            showMessage(getResources().getString(R.string.education_request_fail));
                        }

                    }

                    void showResources(RspResourceSearch rspResourceSearch) {
                        // Every success leaves the no-network state first, so a retry that
                        // succeeds shows the list again.
                        binding.stateLayout.showContentView();
                        if (firstLoad) {
                            hideLoading();
                        }
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                        }
                        // If the response or any nested level is null, the previous list stays on
                        // screen. An empty list still replaces it, and the adapter's empty view
                        // then shows.
                        if (rspResourceSearch != null && rspResourceSearch.getResult() != null && rspResourceSearch.getResult().getList() != null)
                            adapter.replaceData(rspResourceSearch.getResult().getList());
                    }
                }));
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_search_result);
        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchResult.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(this,
                R.color.education_divider_gray)));
        adapter = new TutorAdapter(R.layout.education_item_tutor, new ArrayList<>());
        binding.rvSearchResult.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.rvSearchResult);
        // Set only once, since this screen reports errors through the state layout rather than
        // through another empty view.
        adapter.setEmptyView(R.layout.education_common_empty_view_search);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("RspFindCategory", category);
            // The item is read from the adapter's current data at the clicked position.
            bundle.putSerializable("data", (RspResourceList.ListBean) adapter.getData().get(position));
            openActivity(TutorDetailActivity.class, bundle);
        });
    }

    @Override
    protected void initListeners() {
        binding.swipeSearchResult.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeSearchResult.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // From the first refresh on, the loading view stays hidden and the swipe spinner shows
        // progress.
        firstLoad = false;
        loadResources(keyword);
    }
}
