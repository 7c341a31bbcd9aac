/*
 * Shows a paged list of votes: online votes for type 1, otherwise the votes the logged-in user
 * joined, chosen by the type passed to newInstance. The first page is requested as soon as the
 * view is built. Pull-to-refresh starts again from page 1, and load-more asks for the current
 * page, which goes up by one after each reply that is not the last page. The two loaders share
 * page, refreshing, showLoading and requestSeq, and a reply is dropped unless its sequence number
 * is still the latest. Tapping a row opens VoteContentActivity with the type and the tapped vote.
 */
package cn.welretia.education.ui.fragment;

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
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqCommonPage;
import cn.welretia.education.module.network.entity.request.ReqJoinVote;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspVote;
import cn.welretia.education.ui.activity.VoteContentActivity;
import cn.welretia.education.ui.adapter.VoteListAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class VoteListFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                            BaseQuickAdapter.OnItemClickListener,
                                                            BaseQuickAdapter.RequestLoadMoreListener {
    private SegmentBinding binding;
    /**
     * Read from the arguments in initData. It stays 0 without arguments, which selects the joined
     * list.
     */
    private int type; // 1-在线投票，其他-我参加的投票

    private VoteListAdapter      adapter;
    private RspLogin.UserBean user;

    /**
     * Backing list given to the adapter. Cleared by refresh replies and by a no-network error.
     */
    private List<RspVote.ListBean> voteList = new ArrayList<>();

    /**
     * Next page to request. It starts at 1, onRefresh resets it, and it moves on only after a
     * successful reply that is not the last page; e.g. once pages 1 and 2 have arrived with more
     * pending, page is 3.
     */
    public int page = 1;
    private boolean refreshing  = false;  // 下拉刷新标志，刷新时为true
    /**
     * Request counter. Each load takes the next number, and its callbacks return early if a newer
     * load has started, so a stale reply can neither append to the list nor clear it.
     */
    private int requestSeq = 0;

    /**
     * Starts true, so only the first load from initData shows the loading view. onRefresh and
     * onLoadMoreRequested set it false, and nothing sets it back.
     */
    private boolean showLoading = true;   // 是否显示Loading标志，加载更多时不显示Loading

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);

        initData();
        initView();
        // initListener must follow initView, which creates the adapter it registers on.
        initListener();

        return binding.getRoot();
    }

    public static VoteListFragment newInstance(int voteType) {
        VoteListFragment fragment = new VoteListFragment();
        // The type travels in the arguments bundle so that it survives the fragment being
        // recreated.
        Bundle args = new Bundle();
        args.putInt("type",voteType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // 获取在线投票、我参加的投票类型
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        // 获取当前登录用户个人信息
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        // With no cached user nothing is requested, and refresh and load-more stay idle as well.
        if (user != null) {
            if (type == 1) {
                loadOnlineVotes();
            } else {
                // The joined list always queries with the user's uid and the people type "2".
                loadJoinVotes(user.getUid(), "2");
            }
        }
    }

    private void initView() {
        // 设置投票列表
        binding.rvSegment.addItemDecoration(
                new RecycleViewDivider(
                        getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        DisplayUtils.dp2px(12.0F),
                        ContextCompat.getColor(getContext(), R.color.education_background),
                        false));
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoteListAdapter(R.layout.education_item_vote_list, voteList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is tied to rvSegment and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, binding.rvSegment);

        // 投票列表头部，显示灰色间隔条
        View header = new View(getActivity());
        header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
        // The header has zero height, so it takes no visible space.
        header.setLayoutParams(
                new ViewGroup.LayoutParams(
                        DisplayUtils.getScreenWidth(getActivity()),
                        DisplayUtils.dp2px(0.0F)));
        adapter.addHeaderView(header);
        binding.rvSegment.setAdapter(adapter);

        // 设置投票列表空布局,添加刷新颜色
        adapter.setEmptyView(R.layout.education_common_empty_view);
        // Colour of the pull-to-refresh spinner, with this fragment as its listener.
        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        binding.swipeRefresh.setOnRefreshListener(this);
    }

    private void initListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1. Old rows stay visible until the reply arrives and clears them.
        page = 1;
        refreshing = true;
        showLoading = false;

        if (user != null) {
            if (type == 1) {
                loadOnlineVotes();
            } else {
                loadJoinVotes(user.getUid(), "2");
            }
        } else {
            // No user means no request, so the refresh indicator is stopped at once.
            refreshing = false;
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page as it stands, which the previous reply already advanced.
        showLoading = false;

        if (user != null) {
            if (type == 1) {
                loadOnlineVotes();
            } else {
                loadJoinVotes(user.getUid(), "2");
            }
        }
    }

    /**
     * 加载在线投票数据
     */
    private void loadOnlineVotes() {
        // Taken before the request so that the callbacks can compare it with the latest number.
        final int seq = ++requestSeq;
        if (showLoading) {
            getBaseActivity().showLoading();
        }

        ReqCommonPage reqCommonPage = new ReqCommonPage(page, 10);
        EducationApiService.Factory.create().getOnlineVote(reqCommonPage.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<RspVote>>() {
                    @Override
                    public void onNext(Response<RspVote> rspVoteResponse) {
                        // A newer load has started, so this reply is ignored.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleVoteResponse(rspVoteResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Stops the refresh indicator and marks load-more as failed before
                        // handling the error type.
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.loadMoreFail();
                        if (showLoading) {
                            getBaseActivity().hideLoading();
                        }

                        // 没有网络时，显示重新加载视图
                        if (e instanceof NoNetworkException) {
                            // Without network the list is cleared and the no-network empty view is
                            // shown. Tapping it shows the refresh indicator and reloads page 1.
                            voteList.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener((View v) -> {
                                binding.swipeRefresh.setRefreshing(true);
                                onRefresh();
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                    }

                    // Puts back the normal empty view and removes the retry click that a
                    // no-network error may have set.
                    private void handleVoteResponse(Response<RspVote> rspVoteResponse) {
                        if (showLoading) {
                            getBaseActivity().hideLoading();
                        }

                        binding.swipeRefresh.setRefreshing(false);
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);

                        // A null reply or a code other than 200 counts as failure and shows a
                        // toast.
                        if (rspVoteResponse != null && rspVoteResponse.code() == 200) {
                            if (rspVoteResponse.body() != null) {
                                // 获取远端数据成功
                                if (rspVoteResponse.body().isIsLastPage()) {  // 是最后一页，显示全部数据
                                    // Last page: end load-more and disable it so no further page
                                    // is requested.
                                    adapter.loadMoreEnd();

                                    if (adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(false);
                                    }
                                } else {    // 不是最后一页，page++,继续加载更多
                                    // More pages remain: advance page and re-enable load-more if
                                    // an earlier last page disabled it.
                                    page++;

                                    if (!adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                    adapter.loadMoreComplete();
                                }

                                // On a refresh reply the old rows are cleared after the paging
                                // state is set and before the new page is added, so the list holds
                                // only page 1.
                                if (refreshing) {
                                    voteList.clear();
                                    adapter.notifyDataSetChanged();
                                    refreshing = false;
                                }

                                // addData appends this page after the rows already shown.
                                List<RspVote.ListBean> votes = rspVoteResponse.body().getList();
                                if (votes != null) {
                                    adapter.addData(votes);
                                }
                            }
                        } else {
                            // 获取远端数据失败
                            adapter.loadMoreFail();
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 获取我参加的投票列表
     * @param peopleId      目标对象
     * @param peopletype    目标对象类别
     */
    private void loadJoinVotes(String peopleId, String peopletype) {
        // Same sequence check as loadOnlineVotes, shared through requestSeq, so a later load of
        // either kind makes this one stale.
        final int seq = ++requestSeq;
        if (showLoading) {
            getBaseActivity().showLoading();
        }

        ReqJoinVote.WhereBean whereBean = new ReqJoinVote.WhereBean(peopleId, peopletype);
        ReqJoinVote reqJoinVote = new ReqJoinVote(page, 10, whereBean);

        EducationApiService.Factory.create().getJoinVote(reqJoinVote.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<RspVote>>() {
                    @Override
                    public void onNext(Response<RspVote> rspVoteResponse) {
                        if (seq != requestSeq) {
                            return;
                        }
                        handleVoteResponse(rspVoteResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.loadMoreFail();
                        if (showLoading) {
                            getBaseActivity().hideLoading();
                        }

                        // Same no-network recovery as the online list, with retry going through
                        // onRefresh.
                        if (e instanceof NoNetworkException) {
                            voteList.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener((View v) -> {
                                binding.swipeRefresh.setRefreshing(true);
                                onRefresh();
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                    }

                    // Same reply handling as the online list, with the type "2" query results.
                    private void handleVoteResponse(Response<RspVote> rspVoteResponse) {
                        if (showLoading) {
                            getBaseActivity().hideLoading();
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);

                        if (rspVoteResponse != null && rspVoteResponse.code() == 200) {
                            if (rspVoteResponse.body() != null) {
                                // 获取远端数据成功
                                if (rspVoteResponse.body().isIsLastPage()) {  // 是最后一页，显示全部数据
                                    adapter.loadMoreEnd();

                                    if (adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(false);
                                    }
                                } else {    // 不是最后一页，page++,继续加载更多
                                    // Same paging as the online list, except that loadMoreComplete
                                    // is called before load-more is re-enabled.
                                    page++;
                                    adapter.loadMoreComplete();

                                    if (!adapter.isLoadMoreEnable()) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                }

                                // A refresh reply replaces the old rows rather than appending to
                                // them.
                                if (refreshing) {
                                    voteList.clear();
                                    adapter.notifyDataSetChanged();
                                    refreshing = false;
                                }

                                List<RspVote.ListBean> listBeen = rspVoteResponse.body().getList();
                                if (listBeen != null) {
                                    adapter.addData(listBeen);
                                }
                            }
                        } else {
                            // 获取远端数据失败
                            adapter.loadMoreFail();
                            getBaseActivity().showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle argument = new Bundle();
        argument.putInt("type",type);
        // The tapped vote is looked up by position in voteList and passed as a Serializable
        // together with the list type.
        argument.putSerializable("voteData", voteList.get(position));
        getBaseActivity().openActivity(VoteContentActivity.class, argument);
    }
}
