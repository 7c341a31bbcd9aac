/*
 * Shows a student's finished online test. The test, class and user ids come from the launching
 * Intent and are used to fetch the test record. The result fills a header with subject, time,
 * title and counts, and a seven-column grid with one cell per question. Tapping a cell routes
 * through onItemChildClick into showQuestion, which draws that question's text, difficulty,
 * analysis and images, then asks buildAnswers to turn the right answer and the student's answer
 * into marked option rows. The binding, both adapters and the questionList and answers lists are
 * read by the network callback and by every tap, so they must exist before a response or a tap
 * arrives.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.OnlineTestResultBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.module.network.entity.response.RspStudentOnlineTest;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.AccuracyAdapter;
import cn.welretia.education.ui.adapter.TopicAnswerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Implements the item-child click callback itself, so the accuracy grid hands child clicks inside
 * question cells straight to onItemChildClick.
 */
public class OnlineTestResultActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initViews and used by every render step and by the network callback, so it must
     * be non-null by the time loadOnlineTest's response is delivered.
     */
    private OnlineTestResultBinding binding;
    /**
     * This id and the two below come from the Intent extras "uid", "userID" and "classUid" and go
     * to getStudentOnlineTest as uid, classUid, userId; if any one is null or empty no request is
     * made and the screen stays unfilled.
     */
    private String uid;
    private String userId;
    private String classUid;
    /**
     * Body of the last 200 response; its header fields fill the top of the screen and its question
     * list replaces questionList.
     */
    private RspStudentOnlineTest onlineTest;

    private AccuracyAdapter accuracyAdapter;
    /**
     * Backs the accuracy grid and is indexed by grid position in onItemChildClick. It starts as an
     * empty list and is rebound to the server's list after a successful load, and that same list
     * is passed to the adapter so grid positions and indices here stay in step.
     */
    private List<RspQuestionDetail> questionList = new ArrayList<>();
    private RspLogin.UserBean user;
    /**
     * Turns the creation time into year-month-day hour:minute in the device's default time zone;
     * used only from the network callback.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Read from the "userType" extra, which Bundle.getInt gives as 0 when absent, and passed to
     * AccuracyAdapter when it is built.
     */
    private int userType;
    /**
     * Set to the tapped question; showQuestion takes the question as an argument rather than
     * reading this field.
     */
    private RspQuestionDetail currentQuestion;
    private TopicAnswerAdapter topicAnswerAdapter;
    /**
     * The list passed to TopicAnswerAdapter in initViews; buildAnswers clears and refills this
     * same field and returns it to replaceData.
     */
    private List<TestAnswer> answers = new ArrayList<>();
    private RspQuestionDetail.InfQuestionsDTOBean.InfQuestionsChoiceBean choiceBean;
    /**
     * Flipped after each tap on the reveal label, so the first tap takes the show branch.
     */
    private boolean expanded = false;  //解析是否展开

    /**
     * Only defers to the base class; data, views and listeners are set up in the initData,
     * initViews and bindListeners overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The cached object is cast straight to RspLogin.UserBean, so whatever sits under that key
        // must be of that type or a ClassCastException is thrown.
        user = (RspLogin.UserBean) DataCache.getCache("data").getObject("userinfo");//用户信息
        Bundle extras = getIntent().getExtras();
        // Without extras the ids stay null and userType keeps 0, so the check below skips the
        // request.
        if (extras != null) {
            uid = extras.getString("uid");
            userId = extras.getString("userID");
            classUid = extras.getString("classUid");
            userType = extras.getInt("userType");
        }
        // All three ids must be non-empty; TextUtils.isEmpty treats null and "" alike, so a
        // missing extra and an empty one both stop the load.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid) && !TextUtils.isEmpty(userId))
            loadOnlineTest(uid, classUid, userId);
    }

    @Override
    protected void initViews() {
        // DataBindingUtil.setContentView both inflates the layout and returns its binding, so
        // every binding field used later depends on this call.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_online_test_result);
        //设置标题
        setToolbarTitle(getString(R.string.education_title_activity_job_test_result));
        setTitleGravity(Gravity.CENTER);
        binding.ivJobResultIcon.setImageResource(R.drawable.education_ic_subject_math);
        // Seven question cells per row; for example 20 questions fill two full rows of 7 and 6
        // cells of a third.
        binding.rvJobResultTopic.setLayoutManager(new GridLayoutManager(this, 7));
        // Built over questionList while it is still the empty initial list; the loaded questions
        // arrive later through replaceData in loadOnlineTest.
        accuracyAdapter = new AccuracyAdapter(R.layout.education_item_test_result_picture, questionList, userType);
        binding.rvJobResultTopic.setAdapter(accuracyAdapter);
        binding.rvTopicResultContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws from the answers field, which buildAnswers refills each time a question is shown.
        topicAnswerAdapter = new TopicAnswerAdapter(R.layout.education_item_job_answer, answers);
        binding.rvTopicResultContent.setAdapter(topicAnswerAdapter);

    }

    @Override
    protected void bindListeners() {

        // Child clicks inside grid cells go to onItemChildClick, which reacts only to the
        // question-number view.
        accuracyAdapter.setOnItemChildClickListener(this);

        // Toggles the analysis block: one tap shows llTopicResultResolve and sets the label to the
        // collapse string, the next hides it and sets the label back.
        binding.tvTopicResultResolveSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {//如果没展开，就展开
                    binding.llTopicResultResolve.setVisibility(View.VISIBLE);
                    binding.tvTopicResultResolveSee.setText(R.string.education_btn_job_topic_collapse_expand);
                } else {
                    binding.llTopicResultResolve.setVisibility(View.GONE);
                    binding.tvTopicResultResolveSee.setText(R.string.education_btn_job_topic_collapse_collapse);
                }
                // Flipped last so the branch above reads the state from before this tap.
                expanded = !expanded;
            }
        });


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes questionList, which after a load is the same list the grid adapter
        // shows, so the tapped cell and the fetched question match.
        if (view.getId() == R.id.tv_job_result_topic) {
            // The detail container is made visible here on a tap; loading fills it with question
            // one but does not change its visibility.
            binding.layoutOnlineTestResult.setVisibility(View.VISIBLE);
            currentQuestion = questionList.get(position);
            showQuestion(questionList.get(position));
        }
    }

    /**
     * Draws one question into the shared detail views. It branches on the questions code: "01"
     * reads the true/false block, "02" or "03" reads the choice block. Each branch sets
     * difficulty, the "indexNo、question" text and the analysis text, hiding each one when its
     * source is empty, and loads the question and analysis images with Glide. Every branch sets
     * each view both visible and gone in its two cases, so nothing from the previous question is
     * left showing. For any other code the text and image views keep what the previous question
     * set, and a null dto skips everything, including the answer list.
     */
    private void showQuestion(RspQuestionDetail detail) {
        final RspQuestionDetail.InfQuestionsDTOBean dto = detail.getInfQuestionsDTO();//题目的内容
        // New lists on each call; the Glide callbacks fill them and the grid click listeners below
        // pass the same lists to the photo viewer, so the viewer opens the images this call put in
        // the grid.
        final List<ImageInfo> imageList = new ArrayList<>();
        final List<ImageInfo> analysisImages = new ArrayList<>();
        if (dto != null) {
            //题目名称
            binding.tvTopicResultType.setText(dto.getQuestionsName());
            //根据答题类型展示
            if ("01".equals(dto.getQuestionsCode())) { //01判断题
                //题目难度
                binding.tvTopicResultDifficulty.setText(getDifficultyText(dto.getInfQuestionsRightorwrong().getQuestionDifficult()));
                //题目内容
                binding.tvTopicResultContent.setText(detail.getIndexNo() + "、" + dto.getInfQuestionsRightorwrong().getQuestion());
                // With an empty or null question the text would be only the index and "、" (for
                // index 3, "3、" or "3、null"), so the view is hidden instead.
                if (TextUtils.isEmpty(dto.getInfQuestionsRightorwrong().getQuestion())) {
                    binding.tvTopicResultContent.setVisibility(View.GONE);
                } else {
                    binding.tvTopicResultContent.setVisibility(View.VISIBLE);
                }
                // The grid stays hidden until the bitmap has loaded and its image list is set.
                if (TextUtils.isEmpty(dto.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    binding.ngTopicResultContentQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngTopicResultContentQuestion.setVisibility(View.GONE);
                    // Loaded as a Bitmap so the callback gets the decoded width and height to
                    // store in ImageInfo alongside the URL.
                    Glide.with(this).load(dto.getInfQuestionsRightorwrong().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();//图片宽
                            int height = bitmap.getHeight();//图片高
                            // The URL fills both URL arguments of ImageInfo; one entry is added
                            // per load, so the grid gets a one-image list.
                            imageList.add(new ImageInfo(dto.getInfQuestionsRightorwrong().getQuestionUrl(), dto.getInfQuestionsRightorwrong().getQuestionUrl(), width, height));
                            if (imageList != null && imageList.size() > 0) {
                                //显示预览
                                binding.ngTopicResultContentQuestion.setUrlList(imageList);
                                binding.ngTopicResultContentQuestion.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                //解析
                binding.tvTopicResultResolve.setText(dto.getInfQuestionsRightorwrong().getContentAnalysis());
                // Same rule as the question text: an empty analysis hides its text view.
                if (TextUtils.isEmpty(dto.getInfQuestionsRightorwrong().getContentAnalysis())) {
                    binding.tvTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.tvTopicResultResolve.setVisibility(View.VISIBLE);
                }
                // The analysis image follows the question-image steps: hidden first, then set and
                // shown with its one-entry list once the bitmap arrives; with no URL it stays
                // hidden.
                if (TextUtils.isEmpty(dto.getInfQuestionsRightorwrong().getAnalysisUrl())) {
                    binding.ngTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.ngTopicResultResolve.setVisibility(View.GONE);
                    Glide.with(this).load(dto.getInfQuestionsRightorwrong().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();//图片宽
                            int height = bitmap.getHeight();//图片高
                            analysisImages.add(new ImageInfo(dto.getInfQuestionsRightorwrong().getAnalysisUrl(), dto.getInfQuestionsRightorwrong().getAnalysisUrl(), width, height));
                            if (analysisImages != null && analysisImages.size() > 0) {
                                //显示预览
                                binding.ngTopicResultResolve.setUrlList(analysisImages);
                                binding.ngTopicResultResolve.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } else if (("02".equals(dto.getQuestionsCode()) || "03".equals(dto.getQuestionsCode())) && dto.getInfQuestionsChoice() != null) {//单选多选
                //02单选  03多选
                //题目难度
                binding.tvTopicResultDifficulty.setText(getDifficultyText(dto.getInfQuestionsChoice().getQuestionDifficult()));
                //题目内容
                binding.tvTopicResultContent.setText(detail.getIndexNo() + "、" + dto.getInfQuestionsChoice().getQuestion());
                // Choice questions repeat the true/false steps but read getInfQuestionsChoice; a
                // "02" or "03" with a null choice block skips this whole branch, while
                // buildAnswers is still called below.
                if (TextUtils.isEmpty(dto.getInfQuestionsChoice().getQuestion())) {
                    binding.tvTopicResultContent.setVisibility(View.GONE);
                } else {
                    binding.tvTopicResultContent.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(dto.getInfQuestionsChoice().getQuestionUrl())) {
                    binding.ngTopicResultContentQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngTopicResultContentQuestion.setVisibility(View.GONE);
                    Glide.with(this).load(dto.getInfQuestionsChoice().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();//图片宽
                            int height = bitmap.getHeight();//图片高
                            imageList.add(new ImageInfo(dto.getInfQuestionsChoice().getQuestionUrl(), dto.getInfQuestionsChoice().getQuestionUrl(), width, height));
                            if (imageList != null && imageList.size() > 0) {
                                //显示预览
                                binding.ngTopicResultContentQuestion.setUrlList(imageList);
                                binding.ngTopicResultContentQuestion.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                //解析
                binding.tvTopicResultResolve.setText(dto.getInfQuestionsChoice().getContentAnalysis());
                if (TextUtils.isEmpty(dto.getInfQuestionsChoice().getContentAnalysis())) {
                    binding.tvTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.tvTopicResultResolve.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(dto.getInfQuestionsChoice().getAnalysisUrl())) {
                    binding.ngTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.ngTopicResultResolve.setVisibility(View.GONE);
                    Glide.with(this).load(dto.getInfQuestionsChoice().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();//图片宽
                            int height = bitmap.getHeight();//图片高
                            analysisImages.add(new ImageInfo(dto.getInfQuestionsChoice().getAnalysisUrl(), dto.getInfQuestionsChoice().getAnalysisUrl(), width, height));
                            if (analysisImages != null && analysisImages.size() > 0) {
                                //显示预览
                                binding.ngTopicResultResolve.setUrlList(analysisImages);
                                binding.ngTopicResultResolve.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
            // Both grid listeners are set for every non-null dto, even when no image was loaded; a
            // tap starts PhotoViewActivity with the whole list under "data" and the tapped index
            // under "currentPosition".
            binding.ngTopicResultContentQuestion.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(OnlineTestResultActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) imageList);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            binding.ngTopicResultResolve.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(OnlineTestResultActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) analysisImages);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // detail.getResult() supplies the student's answer string for buildAnswers, and the
            // list it returns is the answers field itself.
            topicAnswerAdapter.replaceData(buildAnswers(dto, detail.getResult()));//设置答案
        }

    }

    /**
     * Builds the option rows for the answer list. Each TestAnswer gets a label, a status number
     * and 1 as its third argument. In the choice branch the status follows the tags in the
     * comments there: 0 with 000 (tick), 1 with 111 (cross), 3 with 222 (right but not chosen) and
     * 2 with 444 (plain). The true/false branch uses the same numbers on two fixed rows, correct
     * then error. For any other code, or a choice question without a choice block, the list is
     * returned untouched, still holding the previous question's rows.
     */
    private List<TestAnswer> buildAnswers(RspQuestionDetail.InfQuestionsDTOBean dto, RspQuestionDetail.ResultBean result) {
        TestAnswer answer;
        String analysis;
        //根据答题类型展示
        if ("01".equals(dto.getQuestionsCode())) { //01判断
            // Cleared first because the same list is refilled for every question shown.
            answers.clear();
            Map<String, String> map = dto.getMapChoice();//A、B、C
            analysis = dto.getInfQuestionsRightorwrong().getAnswer();//正确答案
            String myanalysis = result.getQuestionAnswer();//本人答案
            // Unanswered: the row matching the right answer gets 3 and the other gets 2, and any
            // right answer other than "0" counts as the error row. For example a right answer of
            // "1" gives (correct, 2) then (error, 3).
            if (TextUtils.isEmpty(myanalysis)) {//未作答
                if ("0".equals(analysis)) {//正确答案是正确
                    answer = new TestAnswer(getString(R.string.education_question_correct), 3, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 2, 1);
                    answers.add(answer);
                } else {//便是错误
                    answer = new TestAnswer(getString(R.string.education_question_correct), 2, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 3, 1);
                    answers.add(answer);
                }
            } else {//已做答
                // Answered: the two if-chains are separate, but a single answer string can match
                // at most one of them. Worked cases: mine "0", right "0" gives (correct 0, error
                // 2); mine "0", right "1" gives (correct 1, error 0); mine "1", right "0" gives
                // (correct 0, error 1). A recorded answer other than "0" or "1" adds no rows, so
                // the list comes back empty.
                if ("0".equals(myanalysis) && "0".equals(analysis)) {//都为0,表示答案回答正确,
                    answer = new TestAnswer(getString(R.string.education_question_correct), 0, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 2, 1);
                    answers.add(answer);
                } else if ("0".equals(myanalysis) && !"0".equals(analysis)) {//0表示回答的正确，但是答案是不正确
                    answer = new TestAnswer(getString(R.string.education_question_correct), 1, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 0, 1);
                    answers.add(answer);
                }
                if ("1".equals(myanalysis) && "1".equals(analysis)) {//都为1,表示答题错误,
                    answer = new TestAnswer(getString(R.string.education_question_correct), 2, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 0, 1);
                    answers.add(answer);
                } else if ("1".equals(myanalysis) && !"1".equals(analysis)) {//1表示回答的错误，但是答案是正确的
                    answer = new TestAnswer(getString(R.string.education_question_correct), 0, 1);
                    answers.add(answer);
                    answer = new TestAnswer(getString(R.string.education_question_error), 1, 1);
                    answers.add(answer);
                }
            }
        } else if ("02".equals(dto.getQuestionsCode()) || "03".equals(dto.getQuestionsCode())) {//单选多选
            //02单选  03多选
            if (dto.getInfQuestionsChoice() != null) {
                // Cleared only inside the choice-block check, so a missing block leaves the
                // previous rows in place.
                answers.clear();
                Map<String, String> map = dto.getMapChoice();//A、B、C
                analysis = dto.getInfQuestionsChoice().getAnswer();//正确答案
                String myanalysis = result.getQuestionAnswer();//本人答案
                // Unanswered: letters A to F are checked in order, and a letter is matched with
                // contains, so a right answer of "AC" marks both A and C. A letter in the right
                // answer is added with 3 even if its option text is empty; any other letter is
                // added with 2 only when its text is non-empty. Example: right "B" with options A
                // to D filled gives A 2, B 3, C 2, D 2, and E and F are skipped.
                if (TextUtils.isEmpty(myanalysis)) {//未作答的情况下
                    if (analysis.contains("A")) {
                        //222,确定为对，但是没答
                        answer = new TestAnswer("A、" + map.get("A"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("A")))
                            answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                    }
                    if (analysis.contains("B")) {
                        answer = new TestAnswer("B、" + map.get("B"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("B")))
                            answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                    }
                    if (analysis.contains("C")) {
                        answer = new TestAnswer("C、" + map.get("C"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("C")))
                            answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                    }
                    if (analysis.contains("D")) {
                        answer = new TestAnswer("D、" + map.get("D"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("D")))
                            answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                    }
                    if (analysis.contains("E")) {
                        answer = new TestAnswer("E、" + map.get("E"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("E")))
                            answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                    }
                    if (analysis.contains("F")) {
                        answer = new TestAnswer("F、" + map.get("F"), 3, 1);
                        answers.add(answer);
                    } else {
                        //444,确定为错，所以不显示选中项
                        if (!TextUtils.isEmpty(map.get("F")))
                            answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                    }

                } else {//已做答的情况下

                    // Answered: only letters whose option text is non-empty get a row, checked
                    // against both the chosen and the right string in order A to F. Each letter
                    // yields exactly one row: for "03", 0 when chosen and right, 1 when chosen
                    // only, 3 when right only, 2 when neither. For "02", a right letter gets 0
                    // whether or not it was chosen. Example "03", right "AC", chosen "AB": A 0, B
                    // 1, C 3, D 2.
                    if (!TextUtils.isEmpty(map.get("A"))) {
                        // A chosen letter missing from the right answer gets the cross for both
                        // single and multi choice.
                        if (myanalysis.contains("A") && !analysis.contains("A")) {
                            //111,选择A项，但答案中没有A项,则显示叉
                            answer = new TestAnswer("A、" + map.get("A"), 1, 1);
                            answers.add(answer);
                        }
                        // Multi choice separates a right option the student picked (0) from one
                        // they missed (3). The single-choice branch below gives 0 to the right
                        // option in both cases; for example right "A", chosen "B" gives A 0, B 1,
                        // C 2, D 2.
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("A") && analysis.contains("A")) {
                                //000,选择A项，且答案也有A项,则显示对
                                answer = new TestAnswer("A、" + map.get("A"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("A") && !myanalysis.contains("A")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("A、" + map.get("A"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("A")) {
                                //000,选择A项，且答案也有A项,则显示对
                                answer = new TestAnswer("A、" + map.get("A"), 0, 1);
                                answers.add(answer);
                            }
                        }
                        // A letter in neither string gets the plain row; together with the checks
                        // above, each letter with text adds exactly one row.
                        if (!myanalysis.contains("A") && !analysis.contains("A")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                        }
                    }
                    // B through F repeat the A checks letter for letter, so any change to the
                    // marking rules has to be made in all six blocks.
                    if (!TextUtils.isEmpty(map.get("B"))) {
                        if (myanalysis.contains("B") && !analysis.contains("B")) {
                            //111,选择B项，但答案中没有B项,则显示叉
                            answer = new TestAnswer("B、" + map.get("B"), 1, 1);
                            answers.add(answer);
                        }
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("B") && analysis.contains("B")) {
                                //000,选择B项，且答案也有B项,则显示对
                                answer = new TestAnswer("B、" + map.get("B"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("B") && !myanalysis.contains("B")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("B、" + map.get("B"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("B")) {
                                //000,选择B项，且答案也有B项,则显示对
                                answer = new TestAnswer("B、" + map.get("B"), 0, 1);
                                answers.add(answer);
                            }
                        }

                        if (!myanalysis.contains("B") && !analysis.contains("B")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("C"))) {
                        if (myanalysis.contains("C") && !analysis.contains("C")) {
                            //111,选择C项，但答案中没有C项,则显示叉
                            answer = new TestAnswer("C、" + map.get("C"), 1, 1);
                            answers.add(answer);
                        }
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("C") && analysis.contains("C")) {
                                //000,选择C项，且答案也有C项,则显示对
                                answer = new TestAnswer("C、" + map.get("C"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("C") && !myanalysis.contains("C")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("C、" + map.get("C"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("C")) {
                                //000,选择C项，且答案也有C项,则显示对
                                answer = new TestAnswer("C、" + map.get("C"), 0, 1);
                                answers.add(answer);
                            }
                        }
                        if (!myanalysis.contains("C") && !analysis.contains("C")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("D"))) {
                        if (myanalysis.contains("D") && !analysis.contains("D")) {
                            //111,选择D项，但答案中没有D项,则显示叉
                            answer = new TestAnswer("D、" + map.get("D"), 1, 1);
                            answers.add(answer);
                        }
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("D") && analysis.contains("D")) {
                                //000,选择D项，且答案也有D项,则显示对
                                answer = new TestAnswer("D、" + map.get("D"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("D") && !myanalysis.contains("D")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("D、" + map.get("D"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("D")) {
                                //000,选择D项，且答案也有D项,则显示对
                                answer = new TestAnswer("D、" + map.get("D"), 0, 1);
                                answers.add(answer);
                            }
                        }
                        if (!myanalysis.contains("D") && !analysis.contains("D")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                        }
                    }
                    if (!TextUtils.isEmpty(map.get("E"))) {
                        if (myanalysis.contains("E") && !analysis.contains("E")) {
                            //111,选择E项，但答案中没有E项,则显示叉
                            answer = new TestAnswer("E、" + map.get("E"), 1, 1);
                            answers.add(answer);
                        }
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("E") && analysis.contains("E")) {
                                //000,选择E项，且答案也有E项,则显示对
                                answer = new TestAnswer("E、" + map.get("E"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("E") && !myanalysis.contains("E")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("E、" + map.get("E"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("E")) {
                                //000,选择E项，且答案也有E项,则显示对
                                answer = new TestAnswer("E、" + map.get("E"), 0, 1);
                                answers.add(answer);
                            }
                        }
                        if (!myanalysis.contains("E") && !analysis.contains("E")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                        }
                    }
                    // F is the last letter handled; options keyed past F in the map get no row in
                    // either branch.
                    if (!TextUtils.isEmpty(map.get("F"))) {
                        if (myanalysis.contains("F") && !analysis.contains("F")) {
                            //111,选择F项，但答案中没有F项,则显示叉
                            answer = new TestAnswer("F、" + map.get("F"), 1, 1);
                            answers.add(answer);
                        }
                        if ("03".equals(dto.getQuestionsCode())) {
                            //03多选的情况下
                            if (myanalysis.contains("F") && analysis.contains("F")) {
                                //000,选择F项，且答案也有F项,则显示对
                                answer = new TestAnswer("F、" + map.get("F"), 0, 1);
                                answers.add(answer);
                            }
                            if (analysis.contains("F") && !myanalysis.contains("F")) {
                                //222,确定为对，但是没选但是选择项真确答案
                                answer = new TestAnswer("F、" + map.get("F"), 3, 1);
                                answers.add(answer);
                            }
                        } else {
                            //单选的情况下
                            if (analysis.contains("F")) {
                                //000,选择F项，且答案也有F项,则显示对
                                answer = new TestAnswer("F、" + map.get("F"), 0, 1);
                                answers.add(answer);
                            }
                        }
                        if (!myanalysis.contains("F") && !analysis.contains("F")) {
                            //444,确定为错，所以不显示选中项
                            answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                        }
                    }
                }
            }
        }
        // Returns the answers field itself, the same list the answer adapter was built with.
        return answers;
    }

    /**
     * 题目难度转换
     */
    private String getDifficultyText(int difficult) {
        // Maps difficulty 0 to 4 onto the five difficulty strings, e.g. 2 gives difficult3; any
        // other value leaves the empty string, so the difficulty view shows nothing.
        String text = "";
        switch (difficult) {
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

    /**
     * Fetches the test record and draws it. The request goes through
     * RxTransformers.applySchedulersWithNetCheck tied to this activity's lifecycle, and the
     * observer is wrapped in EduAPIObserver. Only an HTTP 200 with a non-null body is rendered;
     * any other code shows the request-failed toast. onError splits the no-network case, which
     * offers a retry, from all other failures.
     */
    private void loadOnlineTest(final String uid, final String classUid, final String userId) {
        EducationApiService.Factory.create().getStudentOnlineTest(uid, classUid, userId)
                .compose(RxTransformers.<Response<RspStudentOnlineTest>>applySchedulersWithNetCheck(OnlineTestResultActivity.this, lifecycle()))
                .subscribe(new EduAPIObserver(OnlineTestResultActivity.this, new ApiObserver<Response<RspStudentOnlineTest>>() {
                    @Override
                    public void onNext(Response<RspStudentOnlineTest> rspOnlineTest) {
                        // Content state is shown before the status check, so a non-200 reply
                        // leaves the content view visible with only a toast.
                        binding.stateLayout.showContent();
                        if (rspOnlineTest != null && rspOnlineTest.code() == 200) {
                            onlineTest = rspOnlineTest.body();
                            if (onlineTest != null) {
                                //展示数据
                                Long time = onlineTest.getCreateTime();//毫秒
                                // getCreateTime holds epoch milliseconds, which are set on the
                                // Date and formatted with dateFormat.
                                Date date = new Date();
                                date.setTime(time);
                                String times = dateFormat.format(date);
                                binding.ivJobResultIcon.setImageResource(AppUtils.getSubjectIcon(onlineTest.getSubjectName()));
                                binding.tvJobResultSubject.setText("【" + onlineTest.getSubjectName() + "】");
                                binding.tvJobResultTime.setText(times);
                                // Version name and category name are joined with no separator
                                // between them.
                                binding.tvJobResultTitle.setText(onlineTest.getVerName() + onlineTest.getCategoryName());
                                binding.tvJobResultTopicNumber.setText("共" + onlineTest.getQuestionsSize() + "题");
                                // Only the right count sits inside the font tag, so Html.fromHtml
                                // tints just that number; for 8 right out of 10 the lines read
                                // 共10题 and 正确8题 with the 8 colored.
                                binding.tvJobResultRightNumber.setText(Html.fromHtml("正确" + "<font color='#06c4c9'>" + onlineTest.getCompleteSize() + "</font>题"));
                                // A null or empty question list leaves the grid and detail views
                                // as they were.
                                if (onlineTest.getQuestionList() != null && onlineTest.getQuestionList().size() > 0) {
                                    // The field is rebound to the server list and the same list
                                    // goes to replaceData, keeping grid positions and questionList
                                    // indices aligned for onItemChildClick.
                                    questionList = onlineTest.getQuestionList();
                                    accuracyAdapter.replaceData(questionList);
                                    // Question one is drawn at once, so the detail views are
                                    // filled before any tap.
                                    showQuestion(questionList.get(0));
                                }
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No network: show the no-network state and install a refresh that retries
                        // with the same three ids.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Retrying re-enters this method, so each refresh creates a
                                    // new request and a new observer.
                                    loadOnlineTest(uid, classUid, userId);
                                }
                            });
                        } else {
                            // Any other error prints its stack trace and shows the request-failed
                            // message; the state layout is left as it was.
                            e.printStackTrace();
                            OnlineTestResultActivity.this.showMessage(getResources().getString(R.string.education_request_fail));
                        }
                    }


                }));
    }
}
