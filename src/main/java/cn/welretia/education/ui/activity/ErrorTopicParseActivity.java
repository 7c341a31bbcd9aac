/*
 * Shows a student's error-table entries one at a time, each with its question, analysis, images
 * and answer options. initData chooses the student id from the cached role codes and the cached
 * user. requestErrorTopics fetches the entries into topicList, and showTopic renders the entry
 * that currentIndex points at. showTopic fills the text views and starts Glide loads that put one
 * image each into the question and analysis grids. It wires both grids to open PhotoViewActivity
 * and hands the adapter the options that buildAnswers writes into the shared answers list. onClick
 * moves currentIndex through topicList and toggles the analysis panel, while shownQuestion makes
 * late image callbacks from an earlier entry drop their result.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ErrorTopicParseActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqErrortableInfo;
import cn.welretia.education.module.network.entity.response.RspErrortableDetail;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.TopicAnswerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * <p>
 * 错题解析
 * </p>
 */
public class ErrorTopicParseActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Views of education_activity_error_topic_parse; set in initView and read by every later
     * method and by the network and Glide callbacks.
     */
    private ErrorTopicParseActivityBinding binding;
    /**
     * Built over the answers field itself, so its rows come from the same list that buildAnswers
     * clears and refills.
     */
    private TopicAnswerAdapter adapter;

    /**
     * Codes of the cached roles, rebuilt in initData; only "10001" and "30001" are looked for.
     */
    private ArrayList<String> roleCodes = new ArrayList<>();
    /**
     * Read from the launching intent's extras; when it is null or empty, initData sends no
     * request.
     */
    private String relationUid;
    /**
     * Shared with the adapter; buildAnswers changes it in place and returns it.
     */
    private List<TestAnswer> answers = new ArrayList<>();
    /**
     * Null until a 200 response with a body arrives. The back button never reaches it while null,
     * because currentIndex only rises above 1 through the forward button, which checks it.
     */
    private List<RspErrortableDetail.ListBean> topicList;
    /**
     * 1-based position of the shown entry: item currentIndex - 1 of topicList is on screen, so the
     * initial 1 matches the topicList.get(0) in handleResponse.
     */
    private int currentIndex = 1;//当前题目序号
    /**
     * Cached login user, possibly null; supplies either its uid or its bound child id for the
     * request.
     */
    private RspLogin.UserBean userBean;
    /**
     * The question most recently passed to showTopic; image loads started for any other question
     * leave the grids alone when they finish.
     */
    private RspQuestionBank.ListBean shownQuestion;

    /**
     * Toggled by the resolve-see view; it starts false, so the first tap shows
     * llErrorTopicParseResolve.
     */
    private boolean isExpand = false; // 解析的展开状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Extras may be absent; relationUid then stays null and the guard below skips the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            relationUid = bundle.getString("relationUid");
        }
        List<RspLogin.RoleBean> roleBeans = AppUtils.getCachedRoles();
        roleCodes.clear();
        for (RspLogin.RoleBean roleBean : roleBeans) {
            roleCodes.add(roleBean.getCode());
        }
        // If nothing usable is cached, userBean is null and neither branch below sends a request.
        userBean = (RspLogin.UserBean) DataCache.getCache("data").getAsObject("userinfo");
        if (!TextUtils.isEmpty(relationUid)) {
            // "10001" is checked first, so a user holding both codes queries with their own uid;
            // "30001" sends the bound child id instead, and any other role set sends nothing.
            if (roleCodes.contains("10001")) {
                if (userBean != null) {
                    requestErrorTopics(userBean.getUid(), relationUid);
                }
            } else if (roleCodes.contains("30001")) {
                if (userBean != null) {
                    requestErrorTopics(userBean.getBindChildId(), relationUid);
                }
            }
        }

    }

    @Override
    protected void initView() {
        // The binding has to exist before initListener or showTopic run, since both dereference
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_error_topic_parse);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_job_error_resolve));

        binding.rvErrorTopicParseContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicAnswerAdapter(R.layout.education_item_job_answer, answers);
        binding.rvErrorTopicParseContent.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // All three views report to onClick, which tells them apart by view id.
        binding.btnJobContentLeft.setOnClickListener(this);
        binding.btnJobContentRight.setOnClickListener(this);
        binding.tvErrorTopicParseResolveSee.setOnClickListener(this);
    }

    /**
     * 加载错题
     *
     * @param studentUid
     * @param relationUid
     */
    private void requestErrorTopics(final String studentUid, final String relationUid) {
        // Asks for page 1 of the entries matching this student and relation; whatever list comes
        // back is kept whole in topicList, and moving between entries is then done locally by
        // onClick.
        ReqErrortableInfo request = new ReqErrortableInfo();
        request.setPageNum(1);
        request.setPageSize(-1);
        ReqErrortableInfo.WhereBean where = new ReqErrortableInfo.WhereBean();
        where.setStudentUid(studentUid);
        where.setRelationUid(relationUid);
        request.setWhere(where);

        // Results arrive in onNext or onError; a NoNetworkException reaching onError is what
        // switches the state layout to its no-network view.
        EducationApiService.Factory.create().getErrortableInfo(request.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspErrortableDetail>>() {
                    @Override
                    public void onNext(Response<RspErrortableDetail> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a network the state layout offers a refresh that repeats this
                        // request with the same two ids, captured as final parameters.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestErrorTopics(studentUid, relationUid);
                                }
                            });
                        } else {
                            // Other failures only log and toast; topicList and the shown entry
                            // keep their previous values.
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleResponse(Response<RspErrortableDetail> response) {
                        // The content view is shown first, even for a non-200 code, so a
                        // successful retry after the no-network view returns to the content.
                        binding.stateLayout.showContentView();
                        // Only a 200 status with a body replaces topicList; an empty or null list
                        // is still stored, but nothing new is shown.
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                topicList = response.body().getList();
                                if (topicList != null && topicList.size() > 0) {
                                    showTopic(topicList.get(0));
                                }
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 展示题目
     *
     * @param content
     */
    private void showTopic(RspErrortableDetail.ListBean content) {
        // A null question skips all rendering below, so the views keep the previous entry's
        // content.
        final RspQuestionBank.ListBean question = content.getPaper().getInfQuestionsDTO();
        // Recorded before any image load starts, so each Glide callback can compare its captured
        // question with the current one by reference and drop its bitmap once another entry is
        // shown.
        shownQuestion = question;
        // Fresh lists per call: the Glide callbacks fill them and the grid click listeners below
        // send them to PhotoViewActivity, so a tap before the image arrives passes an empty list.
        final List<ImageInfo> imageList = new ArrayList<>();
        final List<ImageInfo> analysisList = new ArrayList<>();

        if (question != null) {
            binding.tvErrorTopicParseType.setText(question.getQuestionsName());
            // Code "01" reads its fields from getInfQuestionsRightorwrong(), codes "02" and "03"
            // from getInfQuestionsChoice(); any other code only sets the type name and leaves
            // difficulty, text and grids from the previous entry.
            if ("01".equals(question.getQuestionsCode())) {
                binding.tvErrorTopicParseDifficulty.setText(difficultyText(question.getInfQuestionsRightorwrong().getQuestionDifficult()));

                binding.tvErrorTopicParseContent.setText(question.getInfQuestionsRightorwrong().getQuestion());
                // The text view is hidden when the question text is empty, so no blank row takes
                // space.
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestion())) {
                    binding.tvErrorTopicParseContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicParseContent.setVisibility(View.VISIBLE);
                }

                // Without a URL the grid is hidden and no load starts; otherwise it becomes
                // visible at once and receives its single entry when the bitmap arrives.
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    binding.ngErrorTopicParseQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicParseQuestion.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(question.getInfQuestionsRightorwrong().getQuestionUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // If another entry was shown while this load ran, this grid
                                    // must not receive the old image.
                                    if (question != shownQuestion) {
                                        return;
                                    }
                                    // The decoded width and height are stored with the URL, which
                                    // is passed for both URL arguments of ImageInfo.
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    imageList.add(new ImageInfo(question.getInfQuestionsRightorwrong().getQuestionUrl(),
                                            question.getInfQuestionsRightorwrong().getQuestionUrl(), width, height));
                                    if (imageList != null && imageList.size() > 0) {
                                        binding.ngErrorTopicParseQuestion.setUrlList(imageList);
                                    }
                                }
                            });
                }

                // The analysis text and image follow the same hide-when-empty rule as the
                // question.
                binding.tvErrorTopicParseResolve.setText(question.getInfQuestionsRightorwrong().getContentAnalysis());
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getContentAnalysis())) {
                    binding.tvErrorTopicParseResolve.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicParseResolve.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getAnalysisUrl())) {
                    binding.ngErrorTopicParseResolve.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicParseResolve.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(question.getInfQuestionsRightorwrong().getAnalysisUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Same stale-entry guard as the question image.
                                    if (question != shownQuestion) {
                                        return;
                                    }
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    analysisList.add(new ImageInfo(question.getInfQuestionsRightorwrong().getAnalysisUrl(),
                                            question.getInfQuestionsRightorwrong().getAnalysisUrl(), width, height));
                                    if (analysisList != null && analysisList.size() > 0) {
                                        binding.ngErrorTopicParseResolve.setUrlList(analysisList);
                                    }
                                }
                            });
                }
            } else if ("02".equals(question.getQuestionsCode())
                    || "03".equals(question.getQuestionsCode())) {
                // Single and multiple choice share this branch; difficulty, text, images and
                // analysis all come from the choice object.
                binding.tvErrorTopicParseDifficulty.setText(difficultyText(question.getInfQuestionsChoice().getQuestionDifficult()));

                binding.tvErrorTopicParseContent.setText(question.getInfQuestionsChoice().getQuestion());
                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestion())) {
                    binding.tvErrorTopicParseContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicParseContent.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestionUrl())) {
                    binding.ngErrorTopicParseQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicParseQuestion.setVisibility(View.VISIBLE);
                    // Same question-image flow as the true/false branch, with the URL taken from
                    // the choice object.
                    Glide.with(this)
                            .load(question.getInfQuestionsChoice().getQuestionUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (question != shownQuestion) {
                                        return;
                                    }
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    imageList.add(new ImageInfo(question.getInfQuestionsChoice().getQuestionUrl(),
                                            question.getInfQuestionsChoice().getQuestionUrl(), width, height));
                                    if (imageList != null && imageList.size() > 0) {
                                        binding.ngErrorTopicParseQuestion.setUrlList(imageList);
                                    }
                                }
                            });
                }


                binding.tvErrorTopicParseResolve.setText(question.getInfQuestionsChoice().getContentAnalysis());
                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getContentAnalysis())) {
                    binding.tvErrorTopicParseResolve.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicParseResolve.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getAnalysisUrl())) {
                    binding.ngErrorTopicParseResolve.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicParseResolve.setVisibility(View.VISIBLE);
                    // Same analysis-image flow as the true/false branch, filling analysisList.
                    Glide.with(this)
                            .load(question.getInfQuestionsChoice().getAnalysisUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (question != shownQuestion) {
                                        return;
                                    }
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    analysisList.add(new ImageInfo(question.getInfQuestionsChoice().getAnalysisUrl(),
                                            question.getInfQuestionsChoice().getAnalysisUrl(), width, height));
                                    if (analysisList != null && analysisList.size() > 0) {
                                        binding.ngErrorTopicParseResolve.setUrlList(analysisList);
                                    }
                                }
                            });
                }

            }
            // Listeners are set even when a grid is hidden; each captures this call's list, so the
            // next showTopic replaces it with the new entry's list.
            binding.ngErrorTopicParseQuestion.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent it = new Intent(ErrorTopicParseActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The ArrayList is passed as Serializable; each grid gets at most one entry
                    // per showTopic call, and currentPosition carries the tapped index.
                    bundle.putSerializable("data", (Serializable) imageList);
                    bundle.putInt("currentPosition", position);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            });

            binding.ngErrorTopicParseResolve.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent it = new Intent(ErrorTopicParseActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Same as the question grid, but with the analysis images.
                    bundle.putSerializable("data", (Serializable) analysisList);
                    bundle.putInt("currentPosition", position);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            });

            // Runs after all views are set; buildAnswers returns the same answers list that the
            // adapter already wraps.
            adapter.replaceData(buildAnswers(question, content));
        }
    }

    /**
     * 生成答案
     *
     * @return
     */
    private List<TestAnswer> buildAnswers(RspQuestionBank.ListBean question, RspErrortableDetail.ListBean errorTopic) {
        // Produces one TestAnswer per option, with a state number chosen from the correct answer
        // and the student's answer; the last constructor argument is always 1.
        if ("01".equals(question.getQuestionsCode())) {
            // Clearing happens inside each branch, so for a code other than 01, 02 or 03, or a
            // choice question without its choice object, the previous entry's options are returned
            // unchanged.
            answers.clear();

            Map<String, String> map = question.getMapChoice();
            String realAnswer = question.getInfQuestionsRightorwrong().getAnswer();//正确答案

            String studentAnswer = errorTopic.getQuestionAnswer();//学生答案
            // With no student answer, the state 3 goes to the correct option when realAnswer is
            // "0" and to the error option for any other value, and the other option gets 2.
            if (TextUtils.isEmpty(studentAnswer)) {
                if ("0".equals(realAnswer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 3, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
                } else {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 3, 1));
                }
            } else {
                // With an answer there are four cases: student "0" and real "0" give correct 0,
                // error 2; student "0" and real other give correct 1, error 0; student "1" and
                // real "1" give correct 2, error 0; student "1" and real other give correct 0,
                // error 1. A student answer other than "0" or "1" matches none and leaves the list
                // empty.
                if ("0".equals(studentAnswer) && "0".equals(realAnswer)) {
                    //correct
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 0, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
                } else if ("0".equals(studentAnswer) && !"0".equals(realAnswer)) {
                    //correct error
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 1, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 0, 1));
                }

                if ("1".equals(studentAnswer) && "1".equals(realAnswer)) {
                    //error
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 0, 1));
                } else if ("1".equals(studentAnswer) && !"1".equals(realAnswer)) {
                    //error correct
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 0, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 1, 1));
                }
            }

        } else if ("02".equals(question.getQuestionsCode())
                || "03".equals(question.getQuestionsCode())) {
            // Without a choice object the list is not cleared, and the previous options remain.
            if (question.getInfQuestionsChoice() != null) {
                answers.clear();

                Map<String, String> map = question.getMapChoice();
                // Letters are tested with String.contains, so realAnswer and studentAnswer act as
                // sets of the letters A to F in any order; "CA" matches both A and C.
                String realAnswer = question.getInfQuestionsChoice().getAnswer();

                String studentAnswer = errorTopic.getQuestionAnswer();
                // With no student answer, any letter found in realAnswer gets state 3 even if its
                // option text is empty; every other letter gets 2, but only when the map has text
                // for it.
                if (TextUtils.isEmpty(studentAnswer)) {
                    if (realAnswer.contains("A")) {    //正确答案包含A，即A是正确答案
                        answers.add(new TestAnswer("A、" + map.get("A"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("A"))) {
                        answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                    }

                    if (realAnswer.contains("B")) {
                        answers.add(new TestAnswer("B、" + map.get("B"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("B"))) {
                        answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                    }

                    if (realAnswer.contains("C")) {
                        answers.add(new TestAnswer("C、" + map.get("C"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("C"))) {
                        answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                    }

                    if (realAnswer.contains("D")) {
                        answers.add(new TestAnswer("D、" + map.get("D"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("D"))) {
                        answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                    }

                    if (realAnswer.contains("E")) {
                        answers.add(new TestAnswer("E、" + map.get("E"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("E"))) {
                        answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                    }

                    if (realAnswer.contains("F")) {
                        answers.add(new TestAnswer("F、" + map.get("F"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("F"))) {
                        answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                    }
                } else {
                    // Only options with text are listed, and each listed letter falls into exactly
                    // one case: picked but not correct gives 1, neither picked nor correct gives
                    // 2, and a correct letter gives 0 for code 02 whether picked or not, while
                    // code 03 gives 0 when picked and 3 when missed.
                    if (!TextUtils.isEmpty(map.get("A"))) {
                        if (studentAnswer.contains("A") && !realAnswer.contains("A")) {
                            answers.add(new TestAnswer("A、" + map.get("A"), 1, 1));
                        }

                        // Example with options A to D, realAnswer "AC" and studentAnswer "A": A
                        // gets 0 under either code, B and D get 2, and C gets 0 for code 02 but 3
                        // for code 03, because the student left it out.
                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("A") && realAnswer.contains("A")) {
                                //correct
                                answers.add(new TestAnswer("A、" + map.get("A"), 0, 1));
                            }

                            if (realAnswer.contains("A") && !studentAnswer.contains("A")) {
                                //error correct
                                answers.add(new TestAnswer("A、" + map.get("A"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("A")) {
                                answers.add(new TestAnswer("A、" + map.get("A"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("A") && !realAnswer.contains("A")) {
                            //error
                            answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                        }
                    }
                    // Each letter's block appends after the previous one, so the adapter lists
                    // options in order A to F and skips letters without text.
                    if (!TextUtils.isEmpty(map.get("B"))) {
                        if (studentAnswer.contains("B") && !realAnswer.contains("B")) {
                            answers.add(new TestAnswer("B、" + map.get("B"), 1, 1));
                        }

                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("B") && realAnswer.contains("B")) {
                                //correct
                                answers.add(new TestAnswer("B、" + map.get("B"), 0, 1));
                            }

                            if (realAnswer.contains("B") && !studentAnswer.contains("B")) {
                                //error correct
                                answers.add(new TestAnswer("B、" + map.get("B"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("B")) {
                                answers.add(new TestAnswer("B、" + map.get("B"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("B") && !realAnswer.contains("B")) {
                            //error
                            answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("C"))) {
                        if (studentAnswer.contains("C") && !realAnswer.contains("C")) {
                            answers.add(new TestAnswer("C、" + map.get("C"), 1, 1));
                        }

                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("C") && realAnswer.contains("C")) {
                                //correct
                                answers.add(new TestAnswer("C、" + map.get("C"), 0, 1));
                            }

                            if (realAnswer.contains("C") && !studentAnswer.contains("C")) {
                                //error correct
                                answers.add(new TestAnswer("C、" + map.get("C"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("C")) {
                                answers.add(new TestAnswer("C、" + map.get("C"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("C") && !realAnswer.contains("C")) {
                            //error
                            answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("D"))) {
                        if (studentAnswer.contains("D") && !realAnswer.contains("D")) {
                            answers.add(new TestAnswer("D、" + map.get("D"), 1, 1));
                        }

                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("D") && realAnswer.contains("D")) {
                                //correct
                                answers.add(new TestAnswer("D、" + map.get("D"), 0, 1));
                            }

                            if (realAnswer.contains("D") && !studentAnswer.contains("D")) {
                                //error correct
                                answers.add(new TestAnswer("D、" + map.get("D"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("D")) {
                                answers.add(new TestAnswer("D、" + map.get("D"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("D") && !realAnswer.contains("D")) {
                            //error
                            answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("E"))) {
                        if (studentAnswer.contains("E") && !realAnswer.contains("E")) {
                            answers.add(new TestAnswer("E、" + map.get("E"), 1, 1));
                        }

                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("E") && realAnswer.contains("E")) {
                                //correct
                                answers.add(new TestAnswer("E、" + map.get("E"), 0, 1));
                            }

                            if (realAnswer.contains("E") && !studentAnswer.contains("E")) {
                                //error correct
                                answers.add(new TestAnswer("E、" + map.get("E"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("E")) {
                                answers.add(new TestAnswer("E、" + map.get("E"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("E") && !realAnswer.contains("E")) {
                            //error
                            answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("F"))) {
                        if (studentAnswer.contains("F") && !realAnswer.contains("F")) {
                            answers.add(new TestAnswer("F、" + map.get("F"), 1, 1));
                        }

                        if ("03".equals(question.getQuestionsCode())) {
                            if (studentAnswer.contains("F") && realAnswer.contains("F")) {
                                //correct
                                answers.add(new TestAnswer("F、" + map.get("F"), 0, 1));
                            }

                            if (realAnswer.contains("F") && !studentAnswer.contains("F")) {
                                //error correct
                                answers.add(new TestAnswer("F、" + map.get("F"), 3, 1));
                            }
                        } else {
                            if (realAnswer.contains("F")) {
                                answers.add(new TestAnswer("F、" + map.get("F"), 0, 1));
                            }
                        }

                        if (!studentAnswer.contains("F") && !realAnswer.contains("F")) {
                            //error
                            answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                        }
                    }
                }
            }
        }
        // Returns the answers field itself, so the caller gets the same list the adapter was built
        // on.
        return answers;
    }

    /**
     * 题目难易描述
     *
     * @param type
     * @return
     */
    private String difficultyText(int type) {
        // Values 0 to 4 map in order to the five difficulty strings; any other value, such as 5 or
        // -1, returns this empty string and leaves the difficulty view blank.
        String text = "";
        switch (type) {
            case 0:
                text = getString(R.string.education_question_difficult1);
                break;
            case 1:
                text = getString(R.string.education_question_difficult2);
                break;
            case 2:
                text = getString(R.string.education_question_difficult3);
                break;
            case 3:
                text = getString(R.string.education_question_difficult4);
                break;
            case 4:
                text = getString(R.string.education_question_difficult5);
                break;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        // After each step, item currentIndex - 1 of topicList is the one on screen.
        int i = v.getId();
        if (i == R.id.btn_job_content_left) {
            // Back moves only while currentIndex is above 1; landing on 1 gives the back button
            // the none-tips text and normal color, and any other position gives it the
            // topic-before text and selected color.
            if (currentIndex > 1) {
                currentIndex--;
                showTopic(topicList.get(currentIndex - 1));
                if (currentIndex == 1) {
                    binding.btnJobContentLeft.setText(getString(R.string.education_none_tips));
                    binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_text_normal));
                } else {
                    binding.btnJobContentLeft.setText(getString(R.string.education_topic_before));
                    binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                }
            } else {
                showToast(getString(R.string.education_topic_before_tips));
            }
        } else if (i == R.id.btn_job_content_right) {
            // Forward needs a loaded list and a next entry: with 3 entries, starting at 1, two
            // taps reach 3 (item 2) and a third tap only shows the toast. After a step both
            // buttons take the selected color, since an earlier entry now exists.
            if (topicList != null && currentIndex < topicList.size()) {
                currentIndex++;
                showTopic(topicList.get(currentIndex - 1));
                binding.btnJobContentLeft.setText(getString(R.string.education_topic_before));
                binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                binding.btnJobContentRight.setText(getString(R.string.education_topic_next));
                binding.btnJobContentRight.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
            } else {
                showToast(getString(R.string.education_topic_next_tips));
            }
        } else if (i == R.id.tv_error_topic_parse_resolve_see) {
            // Shows or hides llErrorTopicParseResolve; hiding sets the collapse_collapse string on
            // the toggle and showing sets the collapse_expand string.
            if (isExpand) {
                isExpand = false;
                binding.llErrorTopicParseResolve.setVisibility(View.GONE);
                binding.tvErrorTopicParseResolveSee.setText(getString(R.string.education_btn_job_topic_collapse_collapse));
            } else {
                isExpand = true;
                binding.llErrorTopicParseResolve.setVisibility(View.VISIBLE);
                binding.tvErrorTopicParseResolveSee.setText(getString(R.string.education_btn_job_topic_collapse_expand));
            }
        }
    }

}
