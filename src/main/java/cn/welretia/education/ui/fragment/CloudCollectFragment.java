/*
 * Lists the signed-in user's favourite recordings, with pull-to-refresh and paged load-more of 10
 * items per page. The user is read from DataCache, and without a user nothing is requested. page,
 * isFirstPage and isRefreshing are shared between onRefresh, onLoadMoreRequested and the response
 * handler. isFirstPage is true only for the initial load and gates the loading dialog.
 * isRefreshing makes the next successful response clear the list before adding the new page. page
 * advances only when the server reports that more pages follow. Tapping an item opens
 * VideoRecordActivity with that record.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqRecordFavorities;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.adapter.CloudRecordAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CloudCollectFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SegmentBinding binding;
    private CloudRecordAdapter adapter;
    private List<RspRecording.PaginationBean.ListBean> recordList;
    private RspLogin.UserBean user;
    public  boolean isRefreshing;
    private boolean isFirstPage;
    private int page;

    public static CloudCollectFragment newInstance() {
        return new CloudCollectFragment();
    }

    /**
     * Starting state: page 1, first load, not refreshing, and an empty list that the adapter will
     * share.
     */
    public CloudCollectFragment() {
        recordList = new ArrayList<>();
        isRefreshing = false;
        isFirstPage = true;
        page = 1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);
        initUserData();
        setupRecycler();
        setupListeners();
        return binding.getRoot();
    }

    private void initUserData() {
        // The initial load runs only when a cached user object is found; otherwise the list stays
        // empty.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (user != null) {
            loadFavorites(user.getUid());
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvSegment.setLayoutManager(layoutManager);
        adapter = new CloudRecordAdapter(R.layout.education_item_cloud_record, recordList);
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(getBaseActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.rvSegment.setAdapter(adapter);
        // Attaching the load-more listener makes the adapter call onLoadMoreRequested when the end
        // of the list is reached.
        adapter.setOnLoadMoreListener(this, binding.rvSegment);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and clears isFirstPage so the swipe spinner, not the
        // dialog, shows progress. isRefreshing makes the response replace the old rows.
        page = 1;
        isFirstPage = false;
        isRefreshing = true;
        if (user != null) {
            loadFavorites(user.getUid());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests the current value of page, which the previous successful non-last
        // response already advanced.
        isFirstPage = false;
        if (user != null) {
            loadFavorites(user.getUid());
        }
    }

    private void setupListeners() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", (Serializable) recordList.get(position));
                getBaseActivity().openActivity(VideoRecordActivity.class, bundle);
            }
        });
    }

    private void loadFavorites(final String userUid) {
        if (isFirstPage) {
            getBaseActivity().showLoadingDialog();
        }
        ReqRecordFavorities.WhereBean where = new ReqRecordFavorities.WhereBean(userUid, null);
        // page is sent as a string with a fixed size of "10". After two non-last pages, the next
        // request asks for page 3.
        ReqRecordFavorities reqRecordFavorite = new ReqRecordFavorities(page + "", "10", where);
        EducationApiService.Factory.create().getRecordFavorities(reqRecordFavorite.toJson())
                .compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<RspRecording>>() {
                    @Override
                    public void onNext(Response<RspRecording> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                        binding.swipeRefresh.setRefreshing(false);
                        // A failed load leaves isRefreshing and page as they were. The retry from
                        // the empty view, or a later refresh, still clears and reloads correctly.
                        adapter.loadMoreFail();
                        adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.swipeRefresh.setRefreshing(true);
                                loadFavorites(userUid);
                            }
                        });
                        if (isFirstPage) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                        getBaseActivity().showToastRes(R.string.education_request_fail);
                    }

                    public void handleResponse(Response<RspRecording> response) {
                        if (isFirstPage) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                        // The favourites empty view is set before the data, so it shows whenever
                        // the resulting list is empty.
                        adapter.setEmptyView(R.layout.education_common_empty_view_collect);
                        binding.swipeRefresh.setRefreshing(false);
                        if (response != null && response.code() == 200) {
                            if (response.body() != null && response.body().getPagination() != null){
                                // On the last page, load-more is ended and disabled. Otherwise it
                                // is re-enabled if needed, marked complete, and page is advanced
                                // for the next request.
                                if (response.body().getPagination().getIsLastPage()) {
                                    adapter.loadMoreEnd();
                                    if (adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(false);
                                    }
                                } else {
                                    if (!adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                    adapter.loadMoreComplete();
                                    page++;
                                }
                                // The clear happens only once a valid page arrives, before its
                                // items are added, so a refresh replaces the old rows rather than
                                // appending. notifyDataSetChanged is needed because the shared
                                // list is mutated directly.
                                if (isRefreshing) {
                                    CloudCollectFragment.this.recordList.clear();
                                    adapter.notifyDataSetChanged();
                                    isRefreshing = false;
                                }
                                // This local recordList shadows the field and holds only the newly
                                // received page.
                                List<RspRecording.PaginationBean.ListBean> recordList = response.body().getPagination().getList();
                                if ((recordList != null)) {
                                    adapter.addData(recordList);
                                }
                            }
                        } else {
                            // A null response or any code other than 200 marks load-more as
                            // failed, so the user can trigger it again.
                            adapter.loadMoreFail();
                            getBaseActivity().showToastRes(R.string.education_request_fail);
                        }

                    }
                }));
    }

}
