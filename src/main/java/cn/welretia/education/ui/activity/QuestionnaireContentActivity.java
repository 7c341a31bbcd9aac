/*
 * Loads one questionnaire's questions using the uid from the launching intent and shows them in a
 * list, either for answering or as a read-only result, chosen by the "type" extra. A successful
 * reply fills the adapter and fills the header with the first question's cname and answerMemo. The
 * footer, with its finish and cancel buttons, is attached only in answer mode. On finish, each
 * question's answer is read back from the list the adapter was built on, checked against the
 * required rule, packed into a submit request and sent. An HTTP 201 reply closes the screen with
 * RESULT_OK. startTime is taken when the extras are read and is stamped on every submitted answer
 * as its begin time.
 */
package cn.welretia.education.ui.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.FootviewQuestionnaireContentBinding;
import cn.welretia.education.databinding.QuestionnaireContentActivityBinding;
import cn.welretia.education.databinding.QuestionnaireContentBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqAnswerQuestionnaire;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;
import cn.welretia.education.ui.adapter.QuestionnaireContentAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.DateUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 问卷填报界面
 */

public class QuestionnaireContentActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Values of the "type" extra; getInt returns 0 when the key is absent, so a missing extra
     * opens the answer mode.
     */
    private static final int TYPE_ANSWER = 0; // 作答界面
    private static final int TYPE_RESULT = 1; // 结果界面

    private QuestionnaireContentActivityBinding binding;
    private QuestionnaireContentBinding headBinding;
    private FootviewQuestionnaireContentBinding footBinding;

    private QuestionnaireContentAdapter adapter;

    /**
     * Handed to the adapter at construction and walked by submitAnswers to collect answers; no
     * code in this class adds to it directly.
     */
    private List<RspQuestionnaireList.ListBean> questions = new ArrayList<>();
    private String uid;
    private int type; // 0 作答界面 1 结果界面
    private String noticeUid;
    /**
     * Taken once in initData and formatted into every answer's begin time, so all answers in one
     * submission share the same value.
     */
    private Date startTime;

    @Override
    protected void initData() {
        // Without extras, uid stays null and requestIfUidPresent skips the request, which leaves
        // the list empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
            type = bundle.getInt("type");
            noticeUid = getIntent().getExtras().getString("noticeUid");
        }
        requestIfUidPresent();
        startTime = new Date();
    }

    /**
     * Retries come back here through the state layout's refresh listener, which sends the same uid
     * again.
     */
    private void requestContent() {
        EducationApiService.Factory.create().getQuestionnaireContent(uid)
                .compose(RxTransformers.<List<RspQuestionnaireList.ListBean>>applySchedulersWithNetCheck(this, this.<List<RspQuestionnaireList.ListBean>>lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspQuestionnaireList.ListBean>>() {
                    @Override
                    public void onNext(List<RspQuestionnaireList.ListBean> listBeen) {
                        handleQuestions(listBeen);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A missing network swaps the content for the no-network state and
                        // registers a refresh that calls requestContent again; any other error
                        // only prints the trace and shows a generic failure message, with no
                        // retry.
                        if (t instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestContent();
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(t);
                            showMessage(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));

    }

    /**
     * The parameter shadows the field of the same name, so this method never assigns the field and
     * only passes the reply to adapter.addData. It uses the adapter and the header and footer
     * bindings created in initView, so that method must have run before a reply arrives. A null or
     * empty reply shows the content state with no header, footer or rows.
     */
    private void handleQuestions(List<RspQuestionnaireList.ListBean> questions) {
        binding.stateLayout.showContent();
        if (questions != null && questions.size() > 0) {
            adapter.setHeaderView(headBinding.getRoot());
            // Only the answer mode gets the footer, so the finish and cancel buttons, and with
            // them submitting, appear only there.
            if (type == TYPE_ANSWER) {
                adapter.setFooterView(footBinding.getRoot());
            }
            adapter.addData(questions);
            headBinding.titleText.setText(questions.get(0).getCname());
            headBinding.detailsText.setText(questions.get(0).getAnswerMemo());
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_questionnaire_content);
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.education_headview_activity_questionnaire_content, null, false);
        footBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.education_footview_activity_questionnaire_content, null, false);


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_gray_line)));
        // The adapter receives type at construction, so initData must already have read the extra;
        // otherwise the default 0, the answer mode, is passed.
        adapter = new QuestionnaireContentAdapter(R.layout.education_item_questionnaire_content, questions, type);
        binding.recyclerView.setAdapter(adapter);

        setTitleGravity(Gravity.CENTER);

        // Any type other than 0 or 1 leaves the toolbar title unset.
        if (type == TYPE_ANSWER) {
            setToolbarTitle(getString(R.string.education_title_activity_questionnaire_content));
        } else if (type == TYPE_RESULT) {
            setToolbarTitle(getString(R.string.education_title_activity_questionnaire_result));
        }

    }

    /**
     * A null or empty uid skips the network call entirely.
     */
    private void requestIfUidPresent() {
        if (!TextUtils.isEmpty(uid)) {
            requestContent();
        }
    }

    @Override
    protected void initListener() {
        // footBinding is inflated in initView, so this must run after it; the listeners are set
        // even when the footer is not attached, but then the buttons are never shown.
        footBinding.finishButton.setOnClickListener(this);
        footBinding.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_questionnaire_content_finish) {
            submitAnswers();
        } else if (id == R.id.tv_questionnaire_content_cancel) {
            finish();
        }
    }

    /**
     * Validation and building happen in one pass; the first required question left empty aborts
     * with a message naming its index number, before anything is sent.
     */
    @SuppressLint("StringFormatMatches")
    private void submitAnswers() {
        ReqAnswerQuestionnaire request = new ReqAnswerQuestionnaire();
        ArrayList<ReqAnswerQuestionnaire.AnswerDetailListBean> answerDetailList = new ArrayList<>();
        // Reads each bean's current answer from the list shared with the adapter.
        for (RspQuestionnaireList.ListBean bean : questions) {
            ReqAnswerQuestionnaire.AnswerDetailListBean detailListBean = new ReqAnswerQuestionnaire.AnswerDetailListBean();
            // Every entry carries the questionnaire uid rather than a per-question id, so entries
            // are told apart by indexNo.
            detailListBean.setQuestionUid(uid);
            detailListBean.setQuestionBegintime(DateUtil.formatDate(startTime));
            detailListBean.setIndexNo(bean.getIndexNo());
            String answer = bean.getAnswer();
            if (!TextUtils.isEmpty(answer)) {
                // For question type 1 with several characters, the characters are separated by
                // slashes: "ABC" builds "A/B/C/" and the trailing slash is cut, giving "A/B/C". A
                // single character such as "A" is sent unchanged.
                if (bean.getQuestionTypes() == 1 && answer.length() > 1) {
                    String answerTemp = "";
                    for (char anAn : answer.toCharArray()) {
                        answerTemp += anAn + "/";
                    }
                    answer = answerTemp.substring(0, answerTemp.length() - 1);
                }
                detailListBean.setAnswer(answer);
                answerDetailList.add(detailListBean);
            } else if (bean.getIsRequired() == 0) {
                showMessage(String.format(getString(R.string.education_text_required_not_answer), bean.getIndexNo()));
                return;
            } else {
                // An empty answer to any other question gets "" but the entry is never added to
                // answerDetailList, so it is not sent.
                detailListBean.setAnswer("");
            }
        }
        request.setAnswerDetailList(answerDetailList);

        // On failure the commit-failure message is shown and the screen stays open, so the user
        // can submit again.
        EducationApiService.Factory.create().answerQuestionnaire(request.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, this.<Response<ResponseBody>>lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleSubmitResponse(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ThrowableExtension.printStackTrace(t);
                        showMessage(R.string.education_commit_fail_tips);
                    }
                }));
    }

    /**
     * Only status 201 counts as success: the method reports it, sets RESULT_OK for the caller and
     * closes the screen. Any other code, or a null response, keeps the screen open with the
     * failure message.
     */
    public void handleSubmitResponse(Response<ResponseBody> response) {
        if (response != null && response.code() == 201) {
            showMessage(R.string.education_commit_success_tips);
            setResult(RESULT_OK);
            finish();
        } else {
            showMessage(R.string.education_commit_fail_tips);
        }
    }
}
