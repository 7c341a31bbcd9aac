/*
 * Shows a paged, pull-to-refresh list of questionnaires, requested with type 1 and the status
 * passed to newInstance, and lets the user end a questionnaire from a button inside its row.
 * onCreateView reads the status, builds the RecyclerView with its adapter, header spacer and empty
 * view, and then requests the first page. A swipe refresh resets pageNum to 1, and load-more asks
 * for the current pageNum. Both go through requestQuestionnaires, which numbers each call so that
 * only the latest call's callbacks touch the shared questionnaires list, the adapter and the
 * refresh indicator. showQuestionnaires advances pageNum and decides whether more pages may load.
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
import cn.welretia.education.R;
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqQuestionnaireList;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;
import cn.welretia.education.ui.adapter.QuestionnaireAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuestionnaireFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as the page size with every list request; load-more stops on the server's isLastPage
     * flag, not by comparing a row count with this value.
     */
    private static final int PAGE_SIZE = 14;
    private SegmentBinding binding;

    private QuestionnaireAdapter adapter;

    /**
     * Status filter from the arguments, passed both to the adapter and to each request's where
     * clause; it stays 0 when no arguments are set.
     */
    private int status;
    /**
     * Rows handed to the adapter at construction; the fragment clears this list and removes from
     * it directly, then calls notifyDataSetChanged.
     */
    private List<RspQuestionnaireList.ListBean> questionnaires = new ArrayList<>();
    /**
     * Page to request next, starting at 1. onRefresh resets it, and it grows only after a
     * successful response that is not the last page. Example: the first load asks for page 1,
     * which is not last, so pageNum becomes 2 and the next load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Bumped by every list request; each callback compares its captured value with this one and
     * does nothing if a newer request has started since.
     */
    private int requestSeq = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before setupViews and bindListeners reach the swipe layout and
        // RecyclerView. readArguments runs before setupViews because the adapter and the first
        // request both use status.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);
        readArguments();
        setupViews();
        bindListeners();

        return binding.getRoot();
    }

    /**
     * Stores status under the "status" key in the arguments bundle, where readArguments reads it
     * back when the view is created.
     */
    public static QuestionnaireFragment newInstance(int status) {
        QuestionnaireFragment fragment = new QuestionnaireFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt("status");
        }
    }


    private void setupViews() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        //横向分割线
        binding.rvSegment.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a divider in the background colour between rows.
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_background)));

        adapter = new QuestionnaireAdapter(R.layout.education_item_questionnaire, questionnaires, status);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // A 9dp spacer in the background colour, as wide as the screen, added as a header above
        // the first row.
        View header = new View(getActivity());
        header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
        header.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(9.0F)));
        adapter.addHeaderView(header);
        // Attaches the adapter to the RecyclerView before setEmptyView is called with a layout id,
        // because the empty layout is inflated into that RecyclerView.
        adapter.bindToRecyclerView(binding.rvSegment);
        adapter.setEmptyView(R.layout.education_common_empty_view);

        binding.rvSegment.setAdapter(adapter);

        // The first page request starts while the view is still being created.
        loadData();
    }

    private void loadData() {
        requestQuestionnaires();
    }

    private void bindListeners() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, binding.rvSegment);
        //item中控件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_questionnaire_end:
                    finishQuestionnaire(((QuestionnaireAdapter) adapter).getItem(position));
                    break;
            }
        });
    }

    /**
     * 结束问卷调查
     */
    private void finishQuestionnaire(RspQuestionnaireList.ListBean item) {
        // Ends the questionnaire with the row's uid. This call has no sequence number and uses
        // applySchedulers rather than the net-check variant that list requests use.
        EducationApiService.Factory.create().finishQuestionnaire(item.getUid())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getHostActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleFinishResponse((Response<ResponseBody>) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                    }

                    void handleFinishResponse(Response<ResponseBody> response) {
                        // Only HTTP 204 counts as success; the clicked row is then removed locally
                        // instead of reloading the page. A null response or any other code,
                        // including 200, shows the failure toast and keeps the row.
                        if (response != null && response.code() == 204) {
                            questionnaires.remove(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }


    //获取问卷调查
    private void requestQuestionnaires() {
        // Pre-increment, so the first request is 1 and every new request makes older callbacks
        // stale. Example: a load-more starts with seq 2, a refresh then starts seq 3, and the late
        // load-more reply is ignored because requestSeq is 3.
        final int seq = ++requestSeq;
        ReqQuestionnaireList req = new ReqQuestionnaireList();
        ReqQuestionnaireList.WhereBean whereBean = new ReqQuestionnaireList.WhereBean();
        req.setPageNum(pageNum);
        req.setPageSize(PAGE_SIZE);
        // Type 1 picks this screen's list; QuestionnaireListFragment sends 0.
        whereBean.setType(1);
        whereBean.setStatus(status);
        req.setWhere(whereBean);
        EducationApiService.Factory.create().getQuestionnaireList(req.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(getHostActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getHostActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        if (seq != requestSeq) {
                            return;
                        }
                        handleListResponse((Response<RspQuestionnaireList>) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Ends whichever spinner started the request: loadMoreFail marks the
                        // load-more as failed, and the refresh indicator is turned off.
                        adapter.loadMoreFail();
                        binding.swipeRefresh.setRefreshing(false);
                        // With no network the old rows are cleared so the no-network empty view
                        // appears. Tapping it turns the refresh indicator on and calls onRefresh,
                        // which reloads from page 1, and showQuestionnaires then sees the
                        // indicator as a refresh.
                        if (e instanceof NoNetworkException) {
                            questionnaires.clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener(v -> {
                                binding.swipeRefresh.setRefreshing(true);
                                onRefresh();
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    void handleListResponse(Response<RspQuestionnaireList> response) {
                        // Only HTTP 200 reaches showQuestionnaires; any other code or a null
                        // response shows a toast and stops both spinners.
                        if (response != null && response.code() == 200) {
                            showQuestionnaires(response.body());
                        } else {
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                            adapter.loadMoreFail();
                            binding.swipeRefresh.setRefreshing(false);
                        }

                        // After any reply the plain empty view replaces the no-network one and
                        // loses its retry click, so a later empty result offers no retry.
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);
                    }
                }));
    }

    private void showQuestionnaires(RspQuestionnaireList body) {

        //加载更多完成
        if (body.isIsLastPage()) {
            // On the last page loadMoreEnd shows the end state and load-more is switched off so
            // reaching the bottom no longer requests; pageNum is not advanced.
            adapter.loadMoreEnd();
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            // Turns load-more back on, since an earlier response may have ended on a last page.
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }

            //如果没到最后一页需要加载更多
            adapter.loadMoreComplete();
            //页码递增
            pageNum++;
        }

        // The swipe indicator marks a refresh; it is on after a swipe or the no-network retry, so
        // the old rows are dropped before page 1 is added. Example: 14 rows are shown and a
        // refresh returns 14, giving 14 rows rather than 28. Load-more replies find it off and
        // append.
        if (binding.swipeRefresh.isRefreshing()) {
            questionnaires.clear();
            adapter.notifyDataSetChanged();
            binding.swipeRefresh.setRefreshing(false);
        }
        List<RspQuestionnaireList.ListBean> bodyList = body.getList();
        // A null list adds nothing, but the paging state above has already been updated.
        if (bodyList != null) {
            adapter.addData(bodyList);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current pageNum, which the previous successful page has already advanced.
        requestQuestionnaires();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before requesting; the indicator the swipe turned on tells
        // showQuestionnaires to replace the rows.
        pageNum = 1;
        requestQuestionnaires();
    }
}
