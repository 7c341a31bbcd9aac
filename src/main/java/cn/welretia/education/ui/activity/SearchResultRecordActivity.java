/*
 * Searches recorded lessons for the intent keyword, lists them ten per page, and opens a playback
 * screen for a tapped item. loadRecords takes its page number from pageIndex, or uses page 1 while
 * the swipe layout is refreshing. Its callback replaces the list on a refresh and appends the page
 * otherwise. The load-more listener advances pageIndex before each request, and a failed load-more
 * steps it back, so the failed page is asked for again. firstLoad limits the loading view to the
 * first request; both refresh and load-more clear it.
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
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqRecord;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.adapter.CloudRecordAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Description：录播搜索结果
 */
public class SearchResultRecordActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SearchResultBinding binding;
    private CloudRecordAdapter adapter;
    /**
     * The list handed to the adapter in initViews; item clicks read the record from it by
     * position.
     */
    private List<RspRecording.PaginationBean.ListBean> records;
    private String keyword;
    /**
     * The page to request when not refreshing; it starts at 1 for the load begun in initArguments.
     */
    private int pageIndex = 1;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_record_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initArguments() {
        keyword = getIntent().getStringExtra("searchContent");
        records = new ArrayList<>();
        // The request starts here, and its callbacks use binding and adapter, so they rely on
        // initViews having run before the response arrives.
        loadRecords(keyword);
    }

    private void loadRecords(String keyword) {
        if (firstLoad) {
            showLoading();
        }
        ReqRecord.WhereBean whereBean = new ReqRecord.WhereBean(keyword);
        // If this runs before initViews has set binding, binding is null and pageIndex supplies
        // the page. While the swipe layout is refreshing, the page is forced to 1 whatever
        // pageIndex holds: after pages 1 to 3, a refresh still asks for page 1 with size 10.
        ReqRecord reqRecord = new ReqRecord(binding != null && binding.swipeSearchResult.isRefreshing() ? "1" : pageIndex + "", "10", whereBean);
        EducationApiService.Factory.create()
                .getRecordList(reqRecord.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(getLifecycleProvider()))
                .subscribe(new EduAPIObserver<Response<RspRecording>>(this, new ApiObserver<Response<RspRecording>>() {
                    @Override
                    public void onNext(Response<RspRecording> response) {
                        showRecords(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (firstLoad) {
                            hideLoading();
                        }
                        // Switches to the network-error empty view, whose click retries as a
                        // refresh of page 1.
                        adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.swipeSearchResult.setRefreshing(true);
                                loadRecords(keyword);
                            }
                        });
                        // A failed refresh only stops the spinner and leaves pageIndex alone. A
                        // failed load-more undoes the listener's increment: if page 3 fails,
                        // pageIndex goes from 3 back to 2 and the next load-more asks for 3 again.
                        // The guard keeps pageIndex at 1 or more.
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                        } else {
                            if (pageIndex > 1)
                                pageIndex--;
                            adapter.loadMoreFail();
                        }
                        showToast(R.string.education_request_fail);
                    }

                    void showRecords(Response<RspRecording> recording) {
                        if (firstLoad) {
                            hideLoading();
                        }
                        adapter.setEmptyView(R.layout.education_common_empty_view_search);
                        // On a refresh, page 1 replaces the list, and load-more is turned back on
                        // in case an earlier last page had turned it off.
                        if (binding.swipeSearchResult.isRefreshing()) {
                            binding.swipeSearchResult.setRefreshing(false);
                            pageIndex = 1;
                            if (!adapter.isLoadMoreEnable())
                                adapter.setEnableLoadMore(true);
                            adapter.replaceData(recording.body().getPagination().getList());
                            adapter.loadMoreComplete();
                        } else {
                            // Outside a refresh, both the first load and each load-more append;
                            // the first load appends to an empty list.
                            adapter.addData(recording.body().getPagination().getList());
                            // On the last page, load-more is ended and disabled, so no further
                            // page is requested until a refresh turns it back on.
                            if (recording.body().getPagination().getIsLastPage()) {
                                adapter.loadMoreEnd();
                                if (adapter.isLoadMoreEnable())
                                    adapter.setEnableLoadMore(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }));
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_search_result);
        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchResult.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this,
                R.color.education_divider_gray)));
        adapter = new CloudRecordAdapter(R.layout.education_item_cloud_record, records);
        // This view draws the loading, failed and end states set by loadMoreComplete, loadMoreFail
        // and loadMoreEnd.
        adapter.setLoadMoreView(new CustomLoadMoreView());
        binding.rvSearchResult.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.rvSearchResult);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", (Serializable) records.get(position));
                openActivity(VideoRecordActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListeners() {
        binding.swipeSearchResult.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeSearchResult.setOnRefreshListener(this);
        // Each load-more advances pageIndex before it sends the request: with pages 1 and 2 shown,
        // it asks for page 3.
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            firstLoad = false;
            loadRecords(keyword);
        }, binding.rvSearchResult);
    }

    @Override
    public void onRefresh() {
        // A refresh requests page 1; pageIndex goes back to 1 once it succeeds.
        firstLoad = false;
        // firstLoad was cleared above, so only the swipe spinner shows progress.
        loadRecords(keyword);
    }
}
