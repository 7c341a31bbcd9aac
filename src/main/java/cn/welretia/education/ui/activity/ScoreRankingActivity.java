/*
 * Shows the ranking of students in one class for one exam, ten rows per page, and lets the user
 * send the whole class's result. initData builds a single request object; initView loads it, and
 * every load-more reuses it after setting the next page number. That means initData must run
 * before initView. Each loaded page is appended to the adapter. Tapping a row opens
 * ScoreDetailActivity for that student, with the USER_TYPE value that makes its push button
 * visible.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ScoreRankingBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqClassesRanking;
import cn.welretia.education.module.network.entity.response.RspClassesRanking;
import cn.welretia.education.ui.adapter.TotalRankingAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 班级排名页面
 */
public class ScoreRankingActivity extends EducationBaseActivity {

    // 班级
    public static final String EXTRA_CLASS_UID = "CLASS_UID";
    // 考试
    public static final String EXTRA_EXAMINE_MODEL_UID = "EXAMINE_MODEL_UID";

    private ScoreRankingBinding binding;

    private TotalRankingAdapter adapter;

    /**
     * Shared by the first load, every load-more and the no-network retry; after initData only its
     * page number changes.
     */
    private ReqClassesRanking request;

    private String examineModelUid;

    private String classUid;

    /**
     * Next page to ask for. A failed page after the first lowers it, but the request keeps the
     * failed number until the next load-more sets it again.
     */
    private int pageNum = 1;

    @Override
    protected void initData() {
        request = new ReqClassesRanking();
        request.setPageSize(String.valueOf(10));
        ReqClassesRanking.WhereBean where = new ReqClassesRanking.WhereBean();
        classUid = getIntent().getStringExtra(EXTRA_CLASS_UID);
        examineModelUid = getIntent().getStringExtra(EXTRA_EXAMINE_MODEL_UID);
        where.setClassUid(classUid);
        where.setExamineModelUid(examineModelUid);
        request.setWhere(where);
        request.setPageNum(String.valueOf(pageNum));

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_score_ranking);
        setToolBarTitle(getString(R.string.education_title_activity_class_ranking));
        setTitleGravity(Gravity.CENTER);

        binding.rvScoreRanking.setLayoutManager(new LinearLayoutManager(this));
        binding.rvScoreRanking.addItemDecoration(
                new RecycleViewDivider(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 2,
                        ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray)));
        adapter = new TotalRankingAdapter(R.layout.education_item_total_ranking, new ArrayList<RspClassesRanking.ListBean>());
        binding.rvScoreRanking.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.rvScoreRanking);

        // Uses the request built in initData; if initData had not run yet, request would be null
        // here.
        loadRanking(request);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 1 has loaded, pageNum becomes 2 and the shared request
                // is updated before loadRanking sends it.
                pageNum++;
                request.setPageNum(String.valueOf(pageNum));
                loadRanking(request);
            }
        }, binding.rvScoreRanking);
        // Turns load-more off while the loaded rows do not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void initListener() {
        binding.tvPushScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClassExamResult();
            }
        });

    }

    /**
     * req is final so the no-network retry can resend it. Because it is the shared request, the
     * retry asks for whatever page number it holds at that moment.
     */
    private void loadRanking(final ReqClassesRanking req) {
        EducationApiService.Factory.create()
                .getClassesRanking(req.toJson())
                .compose(RxTransformers.<RspClassesRanking>applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspClassesRanking>() {
                    @Override
                    public void onNext(RspClassesRanking response) {
                        handleRanking(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Called before the branch so the footer leaves its loading state on every
                        // error.
                        adapter.loadMoreComplete();
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadRanking(req);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            // For example, if page 3 fails, pageNum returns to 2 while the request
                            // still holds 3, and the next load-more sets 3 again. Page 1 is never
                            // rolled back.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void handleRanking(RspClassesRanking ranking) {
                        binding.stateLayout.showContentView();
                        // On the last page, loadMoreEnd stops further load-more requests;
                        // otherwise the footer is ready for the next page.
                        adapter.loadMoreComplete();
                        showRankingItems(ranking.getList());
                        if (ranking.isIsLastPage()) {
                            adapter.loadMoreEnd();
                        }

                        adapter.setEmptyView(R.layout.education_common_empty_view);
                    }
                }));
    }

    /**
     * The click listener is set again for each page, replacing the previous one. It reads rows
     * from the adapter rather than from items, so clicks on earlier pages resolve correctly.
     */
    private void showRankingItems(final List<RspClassesRanking.ListBean> items) {
        adapter.addData(items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes all loaded pages, not only the latest one
                RspClassesRanking.ListBean item = (RspClassesRanking.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString(ScoreDetailActivity.EXTRA_CLASS_UID, item.getClassUid());
                bundle.putString(ScoreDetailActivity.EXTRA_EXAMINE_MODEL_UID, item.getExamineModelUid());
                bundle.putString(ScoreDetailActivity.EXTRA_EXAMINEE_CODE, item.getExamineeCode());
                // This fixed value is the one ScoreDetailActivity compares against before showing
                // its push button.
                bundle.putString("USER_TYPE", "33333");
                openActivity(ScoreDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 发送班级考试结果
     */
    private void sendClassExamResult() {

        // Sends the result for the whole class: exam id first, then class id, with no student
        // code.
        EducationApiService
                .Factory
                .create()
                .sendExamResultForClass(examineModelUid, classUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        showSendSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged. An HTTP error has already shown the server's message;
                        // any other failure shows the request-failed message.
                        ThrowableExtension.printStackTrace(e);
                        if (!(e instanceof HttpException)) {
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    // The response is not inspected; any emitted response counts as success.
                    private void showSendSuccess(Response<ResponseBody> response) {
                        ToastUtils.showToast(R.string.education_toast_send_success);
                    }
                }));
    }
}
