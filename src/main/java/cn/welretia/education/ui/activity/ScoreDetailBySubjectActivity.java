/*
 * Lists each student's score in one subject of one exam for one class, ten rows per page, and lets
 * the user message the head teacher. initView builds the title and the message text from the name
 * extras, then requests the first page. The adapter's load-more callback raises pageNum and calls
 * loadScoreDetails again, which reuses one request object and changes only its page number. Rows
 * are appended, and the footer follows each response's last-page flag. When a later page fails,
 * pageNum is rolled back so the next load-more asks for that same page again.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ScoreDetailBySubjectActivityBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqSubjectScoreDetail;
import cn.welretia.education.module.network.entity.request.ReqTeacherMsg;
import cn.welretia.education.module.network.entity.response.RspSubjectScoreDetail;
import cn.welretia.education.ui.adapter.ScoreDetailBySubjectAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 单科成绩详情页面
 */
public class ScoreDetailBySubjectActivity extends EducationBaseActivity {
    // 班级ID
    public static final String EXTRA_CLASS_UID = "CLASS_UID";
    // 班级名称
    public static final String EXTRA_CLASS_NAME = "CLASS_NAME";
    // 考试ID
    public static final String EXTRA_EXAMINE_MODEL_UID = "EXAMINE_MODEL_UID";
    // 考试名称
    public static final String EXTRA_EXAMINE_MODEL_NAME = "EXAMINE_MODEL_NAME";
    // 科目ID
    public static final String EXTRA_SUBJECT_UID = "SUBJECT_UID";
    // 科目名称
    public static final String EXTRA_SUBJECT_NAME = "SUBJECT_NAME";


    private ScoreDetailBySubjectActivityBinding binding;

    private ScoreDetailBySubjectAdapter adapter;

    private String classUid;

    private String examineModelUid;

    private String subjectUid;

    /**
     * One-based page to request. It is raised before each load-more and lowered again when a page
     * after the first fails with a non-network error.
     */
    private int pageNum = 1;

    /**
     * Built once in initView from the exam and subject names; sendMessage sends it unchanged.
     */
    private StringBuilder sendMessageContent;

    /**
     * Created lazily on the first load and then kept, so the where clause and page size stay fixed
     * and only the page number changes.
     */
    private ReqSubjectScoreDetail request;

    @Override
    protected void initData() {
        classUid = getIntent().getStringExtra(EXTRA_CLASS_UID);
        examineModelUid = getIntent().getStringExtra(EXTRA_EXAMINE_MODEL_UID);
        subjectUid = getIntent().getStringExtra(EXTRA_SUBJECT_UID);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_score_detail_by_subject);

        setToolBarTitle(getString(R.string.education_title_activity_score_detail));
        setTitleGravity(Gravity.CENTER);

        String className = getIntent().getStringExtra(EXTRA_CLASS_NAME);
        String examName = getIntent().getStringExtra(EXTRA_EXAMINE_MODEL_NAME);
        String subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        StringBuilder title = new StringBuilder();
        // For example, exam Midterm, subject Math and class Class 1 give "Midterm Math    Class
        // 1"; a missing extra is appended as the text null.
        title.append(examName).append(" ").append(subjectName).append("    ").append(className);

        sendMessageContent = new StringBuilder();
        // The message reads exam-subject followed by a fixed localized suffix, for example
        // Midterm-Math and then that text.
        sendMessageContent.append(examName)
                .append("-")
                .append(subjectName)
                .append(getString(R.string.education_append_string_send_msg));
        binding.tvTitle.setText(title.toString());
        binding.tvName.setText(R.string.education_tv_name);
        binding.tvStuId.setText(R.string.education_tv_stu_id);
        binding.tvExamId.setText(R.string.education_tv_exam_id);
        binding.tvExamScore.setText(R.string.education_tv_exam_score);
        binding.tvGradeRank.setText(R.string.education_tv_grade_rank);

        binding.rvScoreDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreDetailBySubjectAdapter(R.layout.education_item_score_form_by_subject, new ArrayList<>());
        binding.rvScoreDetail.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.rvScoreDetail);
        // Replaces the adapter's default footer, which it shows while a page loads, fails or ends.
        adapter.setLoadMoreView(new CustomLoadMoreView());


        // Requests page 1. Because pageNum is still 1, a success that is not the last page takes
        // the first-page branch in handleScoreDetail.
        loadScoreDetails();
    }

    @Override
    protected void initListener() {
        binding.tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // Each load-more raises pageNum before loading; for example, after page 1 the next call
        // asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadScoreDetails();
            }
        }, binding.rvScoreDetail);
        // Keeps load-more off while the rows so far do not fill the list, so a short list does not
        // trigger extra page requests.
        adapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * 发送信息给班主任
     */
    private void sendMessage() {
        // Only the class id and the prebuilt text are sent; the exam and subject ids are not part
        // of this request.
        ReqTeacherMsg request = new ReqTeacherMsg();
        request.setClassUid(classUid);
        request.setMsgContent(sendMessageContent.toString());
        EducationApiService
                .Factory
                .create()
                .sendMessageToHeadMaster(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        showSendSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(getResources().getString(R.string.education_request_fail));
                    }

                    private void showSendSuccess(Response<ResponseBody> response) {
                        ToastUtils.showToast(R.string.education_toast_send_success);
                    }
                }));
    }

    /**
     * 加载成绩详情列表
     */
    private void loadScoreDetails() {

        if (request == null) {
            request = new ReqSubjectScoreDetail();
            // Ten rows per page. The server's isLastPage flag, not a short page, decides when
            // loading ends.
            request.setPageSize(String.valueOf(10));

            ReqSubjectScoreDetail.WhereBean where = new ReqSubjectScoreDetail.WhereBean();
            where.setClassUid(classUid);
            where.setExamineModelUid(examineModelUid);
            where.setSubjectUid(subjectUid);
            request.setWhere(where);
        }

        // Only the page number changes between calls; for example, the third load-more sends page
        // 4.
        request.setPageNum(String.valueOf(pageNum));

        EducationApiService.Factory
                .create()
                .getSubjectScoreDetail(request.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspSubjectScoreDetail>() {
                    @Override
                    public void onNext(RspSubjectScoreDetail response) {
                        handleScoreDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A no-network failure leaves pageNum unchanged, so the retry view reloads
                        // that same page.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadScoreDetails();
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                            // Rolling back keeps pageNum on the last page that loaded. For
                            // example, if page 3 fails, pageNum returns to 2, loadMoreFail shows
                            // the footer's failed state, and the next load-more raises pageNum to
                            // 3 again.
                            if (pageNum > 1) {
                                pageNum--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    private void handleScoreDetail(RspSubjectScoreDetail scoreDetail) {
                        binding.stateLayout.showContentView();

                        if (adapter != null) {
                            adapter.addData(scoreDetail.getList());
                        }

                        // The footer is completed first. On the last page loadMoreEnd then stops
                        // further load-more callbacks; after a first page that is not the last,
                        // load-more is turned on again only if the rows fill the list.
                        adapter.loadMoreComplete();
                        if (scoreDetail.isIsLastPage()) {
                            adapter.loadMoreEnd();
                        } else if (pageNum == 1) {
                            adapter.disableLoadMoreIfNotFullPage();
                        }

                        adapter.setEmptyView(R.layout.education_common_empty_view);
                    }
                }));
    }
}
