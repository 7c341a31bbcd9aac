/*
 * Shows one student's per-subject scores for one exam and class, using three ids read from intent
 * extras, and lets a viewer send that result. initData reads the ids and starts the request. Its
 * success callback appends rows to subjectScoreList through the adapter and writes a title. With
 * no network, a retry view is shown that repeats the same request. The push button that calls
 * sendExamResult is shown only when the launching intent carries the USER_TYPE value that
 * ScoreRankingActivity puts in its bundle.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ScoreDetailActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspScoreDetail;
import cn.welretia.education.ui.adapter.ScoreDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 成绩详情页面
 */
public class ScoreDetailActivity extends EducationBaseActivity {
    // 班级
    public static final String EXTRA_CLASS_UID = "CLASS_UID";
    // 考试
    public static final String EXTRA_EXAMINE_MODEL_UID = "EXAMINE_MODEL_UID";
    // 学生
    public static final String EXTRA_EXAMINEE_CODE = "EXAMINEE_CODE";

    private ScoreDetailActivityBinding binding;

    private ScoreDetailAdapter adapter;

    /**
     * These three ids come from the launching intent and are passed unchanged to both network
     * calls; a missing extra stays null.
     */
    private String classUid;

    private String examineModelUid;

    private String examineeCode;

    /**
     * Backing list handed to the adapter in initView; rows reach it through adapter.addData rather
     * than by writing this list directly.
     */
    private List<RspScoreDetail.SubjectScoreListBean> subjectScoreList = new ArrayList<>();

    @Override
    protected void initData() {
        classUid = getIntent().getStringExtra(EXTRA_CLASS_UID);
        examineModelUid = getIntent().getStringExtra(EXTRA_EXAMINE_MODEL_UID);
        examineeCode = getIntent().getStringExtra(EXTRA_EXAMINEE_CODE);
        // The request is asynchronous; its callbacks use binding and adapter, which initView
        // creates.
        loadScoreDetail();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_score_detail);
        setToolBarTitle(getString(R.string.education_title_activity_score_detail));
        setTitleGravity(Gravity.CENTER);
        binding.tvSubject.setText(getString(R.string.education_tab_job_subject));
        binding.tvScore.setText(getString(R.string.education_tab_score));
        binding.tvClassRanking.setText(getString(R.string.education_title_activity_class_ranking));
        binding.tvGradeRanking.setText(getString(R.string.education_tab_grade_ranking));

        binding.rvScoreDetail.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ScoreDetailAdapter(R.layout.education_item_score_form, subjectScoreList);
        binding.rvScoreDetail.setAdapter(adapter);
        // Binding the adapter to the RecyclerView is what lets showDetail later attach an
        // empty-view layout by resource id.
        adapter.bindToRecyclerView(binding.rvScoreDetail);

        AppUtils.getCachedRoles();
        // Compares against a literal string, so a missing USER_TYPE extra leaves the button
        // hidden; ScoreRankingActivity is the caller here that sets this value.
        if ("33333".equals(getIntent().getStringExtra("USER_TYPE"))){
            binding.tvPushScore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        binding.tvPushScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendExamResult();
            }
        });
    }

    /**
     * 加载成绩详情列表
     */
    private void loadScoreDetail() {

        EducationApiService
                .Factory
                .create()
                .getScoreDetail(classUid,examineModelUid,examineeCode)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspScoreDetail>() {
                    @Override
                    public void onNext(RspScoreDetail response) {
                        showDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no network, the state layout shows a retry view whose refresh calls
                        // loadScoreDetail again with the same ids; any other error is only logged
                        // and toasted.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadScoreDetail();
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void showDetail(RspScoreDetail detail) {
                        binding.stateLayout.showContentView();

                        // The parts are joined with no separator and empty ones are skipped. For
                        // example, exam Midterm, class Class 1 and student Li give MidtermClass
                        // 1Li.
                        StringBuilder topTitle = new StringBuilder();
                        if (!TextUtils.isEmpty(detail.getExamName())) {
                            topTitle.append(detail.getExamName());
                        }
                        if (!TextUtils.isEmpty(detail.getClassName())){
                            topTitle.append(detail.getClassName());
                        }
                        if (!TextUtils.isEmpty(detail.getStuName())) {
                            topTitle.append(detail.getStuName());
                        }
                        binding.tvTitle.setText(topTitle.toString());

                        if (adapter != null) {
                            // addData appends, so a repeated successful load adds its rows after
                            // any rows already shown.
                            adapter.addData(detail.getSubjectScoreList());
                        }
                        // The empty layout appears only while the adapter holds no rows.
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                    }
                }));
    }

    /**
     * 发送学生考试结果
     */
    private void sendExamResult() {

        // Argument order differs from getScoreDetail: the exam id comes first, then the class id,
        // then the student code.
        EducationApiService
                .Factory
                .create()
                .sendExamResultForStudent(examineModelUid,classUid,examineeCode)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        showSendSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged and a request-failed message is shown to the user.
                        ThrowableExtension.printStackTrace(e);
                        showToast(getResources().getString(R.string.education_request_fail));
                    }

                    // The response body is not read; any emitted response shows the same success
                    // toast.
                    private void showSendSuccess(Response<ResponseBody> response) {
                        ToastUtils.showToast(R.string.education_toast_send_success);
                    }
                }));
    }
}
