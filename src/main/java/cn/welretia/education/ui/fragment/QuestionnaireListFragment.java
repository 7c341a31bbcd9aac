/*
 * Shows a paged list of questionnaires, requested with type 0 and a given status, opens a row's
 * content screen on tap, and supports pull-to-refresh and load-more. Whether a reply replaces or
 * extends the rows is decided by the refreshing flag. onRefresh sets that flag, and setRefreshing
 * lets the host set it so the next onResume reloads from page 1. requestQuestionnaires numbers
 * each call and ignores callbacks of superseded calls. showQuestionnaires advances pageNum,
 * toggles load-more and, for status 2, drops rows whose questionTypes is 0.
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
import cn.welretia.education.databinding.SegmentBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqQuestionnaireList;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;
import cn.welretia.education.ui.activity.QuestionnaireContentActivity;
import cn.welretia.education.ui.adapter.QuestionnaireListAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * 问卷列表
 */

public class QuestionnaireListFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request code for the content screen. Because it is started through the host activity, the
     * result goes to the activity's onActivityResult, not this fragment's.
     */
    public static final int REQUEST_CONTENT = 256;
    private static final int PAGE_SIZE = 14;
    private SegmentBinding binding;
    private int status;
    private QuestionnaireListAdapter adapter;
    private List<RspQuestionnaireList.ListBean> questionnaires = new ArrayList<>();
    private int pageNum = 1;
    /**
     * When true, the next successful reply replaces the rows; showQuestionnaires clears it
     * afterwards. A failed request leaves it set, so the next onResume asks for page 1 again.
     * Starting false keeps the first onResume from repeating the load made in setupViews.
     */
    private boolean refreshing = false;
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_segment, container, false);
        readArguments();
        setupViews();
        bindListeners();
        return binding.getRoot();

    }

    /**
     * Reloads from page 1 on resume only when refreshing has been set, for example by the host
     * through setRefreshing.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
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
        binding.rvSegment.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_background)));

        // Unlike QuestionnaireFragment's adapter, this one is built without the status.
        adapter = new QuestionnaireListAdapter(R.layout.education_item_question, questionnaires);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        View header = new View(getActivity());
        header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.education_background));
        header.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(9.0F)));
        adapter.addHeaderView(header);
        // Attaching to the RecyclerView comes before setEmptyView with a layout id, which inflates
        // the empty layout into it.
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
        // Whole-row clicks open the content screen.
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, binding.rvSegment);
    }


    /**
     * Stores status under "status" for readArguments to read back.
     */
    public static QuestionnaireListFragment newInstance(int status) {
        QuestionnaireListFragment fragment = new QuestionnaireListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the row's uid and its isOperation value, under the "type" key, to
        // QuestionnaireContentActivity.
        bundle.putString("uid", questionnaires.get(position).getUid());
        bundle.putInt("type", questionnaires.get(position).getIsOperation());
        Intent intent = new Intent(getActivity(), QuestionnaireContentActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REQUEST_CONTENT);
    }

    //获取问卷调查
    private void requestQuestionnaires() {
        final int seq = ++requestSeq;
        ReqQuestionnaireList req = new ReqQuestionnaireList();
        ReqQuestionnaireList.WhereBean whereBean = new ReqQuestionnaireList.WhereBean();
        req.setPageNum(pageNum);
        req.setPageSize(PAGE_SIZE);
        // Type 0 picks this list; QuestionnaireFragment sends 1.
        whereBean.setType(0);
        whereBean.setStatus(status);
        req.setWhere(whereBean);
        EducationApiService.Factory.create().getQuestionnaireList(req.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(getHostActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getHostActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        // Drops replies from a request that a newer one has replaced.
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
                        // Ends both the refresh indicator and the current load-more, marking the
                        // latter as failed so it can be retried.
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.loadMoreFail();
                        // With no network the rows are cleared to show the no-network view.
                        // Tapping it calls onRefresh, which sets refreshing so the next reply
                        // replaces the rows.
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
                        // response just shows a toast.
                        if (response != null && response.code() == 200) {
                            showQuestionnaires(response.body());
                        } else {
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                        // The refresh indicator is turned off after every reply, successful or
                        // not.
                        binding.swipeRefresh.setRefreshing(false);

                        // Restores the plain empty view without a click handler, so a later empty
                        // result offers no retry.
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);
                    }
                }));
    }

    private void showQuestionnaires(RspQuestionnaireList body) {
        // On the last page, load more is only disabled; otherwise loadMoreComplete ends the
        // current load.
        if (body.isIsLastPage()) {
            // On the last page load-more is switched off and pageNum stays the same.
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
            adapter.loadMoreComplete();

            //页码递增
            pageNum++;
        }

        // Replaces the rows only when this reply answers a refresh; load-more replies append.
        if (refreshing) {
            questionnaires.clear();
            adapter.notifyDataSetChanged();
            refreshing = false;
        }

        List<RspQuestionnaireList.ListBean> bodyList = body.getList();

        if (bodyList != null) {
            // For status 2, rows with questionTypes 0 are removed from the reply before adding.
            // Iterator.remove avoids the ConcurrentModificationException that removing inside a
            // for-each would cause. Example: a page of 14 with 3 such rows adds 11, yet pageNum
            // still advances by one.
            if (status == 2) {
                Iterator<RspQuestionnaireList.ListBean> iterator = bodyList.iterator();
                while (iterator.hasNext()) {
                    RspQuestionnaireList.ListBean item = iterator.next();
                    if (item.getQuestionTypes() == 0) {
                        iterator.remove();
                    }
                }
            }

            adapter.addData(bodyList);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current pageNum, already advanced by the last full page.
        requestQuestionnaires();
    }

    @Override
    public void onRefresh() {
        // Sets the flag and then takes the same path as onResume, so a swipe always reloads from
        // page 1.
        refreshing = true;
        refreshIfNeeded();

    }

    /**
     * The only place pageNum returns to 1, and only while refreshing is set.
     */
    private void refreshIfNeeded() {
        if (refreshing) {
            pageNum = 1;
            requestQuestionnaires();
        }
    }

    /**
     * Lets the host mark the list as stale so that the next onResume reloads it; passing false
     * cancels a pending reload.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
