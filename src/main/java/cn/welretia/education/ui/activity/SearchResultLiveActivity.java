/*
 * Searches live sessions for the keyword passed in the intent, lists them, and opens the
 * precondition screen for a tapped item. loadLiveList sends one request and then either replaces
 * the adapter data or swaps in a network-error empty view whose click retries; pull-to-refresh
 * calls it again. firstLoad decides whether the full loading view is shown. It is true for the
 * request started from initArguments and becomes false at the first refresh.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchResultBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqLiveList;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.ui.adapter.CloudLiveItemAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Description：直播搜索结果
 */
public class SearchResultLiveActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private SearchResultBinding binding;
    private CloudLiveItemAdapter adapter;
    private String keyword;
    /**
     * Never set back to true, so after the first refresh only the swipe spinner shows progress.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_title_activity_live_list));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initArguments() {
        keyword = getIntent().getStringExtra("searchContent");
        // The request starts here, but its callbacks use binding and adapter, so they rely on
        // initViews having built them before the response arrives.
        loadLiveList(keyword);
    }

    private void loadLiveList(String keyword) {
        if (firstLoad) {
            showLoading();
        }
        ReqLiveList reqLiveList = new ReqLiveList(keyword);
        EducationApiService.Factory.create()
                .getLiveList(reqLiveList.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(getLifecycleProvider()))
                .subscribe(new EduAPIObserver<RspLiving>(this, new ApiObserver<RspLiving>() {
                    @Override
                    public void onNext(RspLiving rspLiving) {
                        showLiving(rspLiving);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (firstLoad) {
                            hideLoading();
                        }
                        // Stops the spinner whether the failed load came from a swipe or from the
                        // empty-view retry.
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                        }
                        // The network-error empty view replaces the search one. showLiving puts
                        // the search view back after a success, so an empty successful result
                        // reads as no match rather than as no network.
                        adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The spinner is turned on so the retry's own callback can stop
                                // it. Before any refresh firstLoad is still true, so such a retry
                                // also shows the loading view.
                                binding.swipeSearchResult.setRefreshing(true);
                                loadLiveList(keyword);
                            }
                        });
                        showToast(R.string.education_request_fail);
                    }

                    void showLiving(RspLiving rspLiving) {
                        if (firstLoad) {
                            hideLoading();
                        }
                        adapter.setEmptyView(R.layout.education_common_empty_view_search);
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                        }
                        // replaceData drops earlier results, so the list always shows just the
                        // latest response.
                        adapter.replaceData(rspLiving.getResponseList());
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
        // Starts empty; data arrives only through replaceData in showLiving.
        adapter = new CloudLiveItemAdapter(R.layout.education_item_school_live, new ArrayList<RspLiving.ResponseListBean>());
        binding.rvSearchResult.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets setEmptyView take a layout id, which both
        // callbacks rely on.
        adapter.bindToRecyclerView(binding.rvSearchResult);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data at the clicked position and
                // passed on under RSP_LIVING.
                RspLiving.ResponseListBean liveListDataBean = (RspLiving.ResponseListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("RSP_LIVING", liveListDataBean);
                openActivity(VideoLivePreconditionActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListeners() {
        binding.swipeSearchResult.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeSearchResult.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Refreshes already show the swipe spinner, so the loading view is turned off from here
        // on.
        firstLoad = false;
        loadLiveList(keyword);
    }
}
