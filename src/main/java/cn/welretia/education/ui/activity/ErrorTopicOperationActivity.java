/*
 * Shows a review of one set of wrongly answered questions: a header for the set, a five-column
 * grid with one cell per wrong question, and a detail panel for the selected question. The set and
 * its question list arrive as intent extras, and initViews opens the first question. A tap on a
 * grid cell calls showQuestion, which fills in the type, difficulty, stem, analysis and images,
 * and rebuilds the option list through buildAnswers. Images load asynchronously, so shownQuestion
 * records the current question and lets late loads be dropped. A button shows or hides the
 * analysis panel, with flag holding its visibility.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ErrorTopicResultActivityBinding;
import cn.welretia.education.module.network.entity.response.RspErrortableDetail;
import cn.welretia.education.module.network.entity.response.RspErrortableList;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.AccuracyTopicAdapter;
import cn.welretia.education.ui.adapter.TopicAnswerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorTopicOperationActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener{
    private ErrorTopicResultActivityBinding binding;

    //所有选项
    private List<TestAnswer> answers = new ArrayList<>();
    private TopicAnswerAdapter topicAnswerAdapter;
    private AccuracyTopicAdapter accuracyTopicAdapter;
    //错题套题信息
    private RspErrortableList.ListBean errorTopic;
    /**
     * Both the number grid adapter and onItemChildClick use this list, so a grid position indexes
     * it directly. readIntentExtras replaces it, and it becomes null if the "list" extra is
     * absent.
     */
    private List<RspErrortableDetail.ListBean> detailList = new ArrayList<>();
    //展开标志
    private boolean flag = false;
    /**
     * The question most recently passed to showQuestion; image loads started for any other
     * question leave the grids alone when they finish.
     */
    private RspQuestionBank.ListBean shownQuestion;

    @Override
    protected void readIntentExtras() {
        // With no extras, errorTopic stays null and detailList stays empty, so initViews sets up
        // empty lists and shows no question.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // These are unchecked casts, so the sender must have stored these exact types as
            // Serializable under the "data" and "list" keys.
            errorTopic = (RspErrortableList.ListBean) bundle.getSerializable("data");
            detailList = (List<RspErrortableDetail.ListBean>) bundle.getSerializable("list");
        }
    }

    @Override
    protected void initViews() {
        // This relies on readIntentExtras having run first, because the adapters and header below
        // read errorTopic and detailList.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_error_topic_result);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_job_reform_result));

        // Five columns, one cell per entry of detailList; the adapter keeps the list reference it
        // is given here.
        binding.rvErrorTopicResultTopic.setLayoutManager(new GridLayoutManager(this, 5));
        accuracyTopicAdapter = new AccuracyTopicAdapter(R.layout.education_item_test_result_picture, detailList);
        binding.rvErrorTopicResultTopic.setAdapter(accuracyTopicAdapter);

        binding.rvErrorTopicResultContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the answers field itself, which buildAnswers clears and refills for
        // each question shown.
        topicAnswerAdapter = new TopicAnswerAdapter(R.layout.education_item_job_answer, answers);
        binding.rvErrorTopicResultContent.setAdapter(topicAnswerAdapter);

        // Without the set, the header and the first question stay blank, but the grid still shows
        // detailList.
        if (errorTopic != null) {
            binding.ivErrorTopicResultIcon.setImageResource(AppUtils.getSubjectIcon(errorTopic.getSubjectName()));
            binding.tvErrorTopicResultTopicNumber.setText(errorTopic.getSubjectName());//学科名称
            // The title joins the version name with the paper's category name, so getPaper() must
            // not return null here.
            binding.tvErrorTopicResultTitle.setText(errorTopic.getVerName() + errorTopic.getPaper().getCategoryName());//套题名字
            if (detailList != null && detailList.size() > 0) {
                // The count in the tip comes from the first entry's getErrorTableSize, not from
                // detailList.size(). The string always ends with the tips2 text, so setTipText can
                // always find its end index.
                setTipText(getString(R.string.education_tab_job_options_right) + detailList.get(0).getErrorTableSize() + getString(R.string.education_selected_online_question_tips2));
                //查看第一道题
                showQuestion(detailList.get(0));
            }
        }
    }

    /**
     * Colours part of the tip text and puts it in the tally view. The span starts one character
     * after the first match of the error-exercise tips string and ends at the first match of the
     * tips2 string.
     */
    private void setTipText(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为字体
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().
                getColor(R.color.education_title_selected));
        // For example, if the marker string is found at index 3 and tips2 at index 6, the span
        // covers characters 4 and 5. If the marker is absent, indexOf returns -1 and the span
        // starts at 0.
        builder.setSpan(redSpan, content.indexOf(getString(R.string.education_job_error_exercise_tips)) + 1, content.indexOf(getString(R.string.education_selected_online_question_tips2)), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvErrorTopicResultRightNumber.setText(builder);
    }

    @Override
    protected void bindListeners() {
        accuracyTopicAdapter.setOnItemChildClickListener(this);
        // Each tap flips flag and the analysis panel's visibility together, and also swaps the
        // button label. showQuestion never resets flag, so the panel keeps its state when the user
        // moves to another question.
        binding.tvErrorTopicResultResolveSee.setOnClickListener(v -> {
            //查看解析
            if (flag) {
                flag = false;
                binding.llErrorTopicResultResolve.setVisibility(View.GONE);
                binding.tvErrorTopicResultResolveSee.setText(getString(R.string.education_btn_job_topic_collapse_collapse));
            } else {
                flag = true;
                binding.llErrorTopicResultResolve.setVisibility(View.VISIBLE);
                binding.tvErrorTopicResultResolveSee.setText(getString(R.string.education_btn_job_topic_collapse_expand));
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the cell's number view reacts. position maps one to one onto detailList because
        // that list backs the grid adapter.
        if (view.getId() == R.id.tv_job_result_topic) {
            showQuestion(detailList.get(position));
        }
    }

    /**
     * Fills the detail panel for one entry. It reads the question from the entry's paper, picks
     * the right-or-wrong detail for code "01" or the choice detail for "02" and "03", updates the
     * text and image grids, attaches the photo-viewer listeners and replaces the option list. For
     * any other code it updates only the type label, the listeners and the option list.
     */
    private void showQuestion(RspErrortableDetail.ListBean listBean) {
        RspQuestionBank.ListBean questionListBean = listBean.getPaper().getInfQuestionsDTO();
        // This is set before any image load starts, so callbacks from an earlier call see a
        // different question and return without touching the grids.
        shownQuestion = questionListBean;
        // These lists are new on each call. This call's Glide callbacks and click listeners
        // capture them, so the photo viewer always gets the images of the question that set the
        // listeners.
        List<ImageInfo> contentImageList = new ArrayList<>();
        List<ImageInfo> explainImageList = new ArrayList<>();
        if (questionListBean != null) {
            binding.tvErrorTopicResultType.setText(questionListBean.getQuestionsName());
            if ("01".equals(questionListBean.getQuestionsCode())) {
                //判断题
                binding.tvErrorTopicResultDifficulty.setText(difficultyText(questionListBean.getInfQuestionsRightorwrong().getQuestionDifficult()));
                // The stem is shown as the paper's index number, then "、", then the question text.
                binding.tvErrorTopicResultContent.setText(listBean.getPaper().getIndexNo() + "、" + questionListBean.getInfQuestionsRightorwrong().getQuestion());
                // The number prefix alone is not worth showing, so an empty stem hides the view.
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsRightorwrong().getQuestion())) {
                    binding.tvErrorTopicResultContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicResultContent.setVisibility(View.VISIBLE);
                }
                // An empty URL hides the question image grid. Otherwise the grid is shown at once
                // and filled when the bitmap arrives.
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    binding.ngErrorTopicResultQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicResultQuestion.setVisibility(View.VISIBLE);
                    // The image is loaded as a Bitmap into a SimpleTarget, so its pixel width and
                    // height are known before the ImageInfo is built.
                    Glide.with(this).load(questionListBean.getInfQuestionsRightorwrong().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // If the user picked another question while this image was loading,
                            // the result is dropped.
                            if (questionListBean != shownQuestion) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The same URL is passed as both ImageInfo addresses, along with the
                            // bitmap's size.
                            ImageInfo info = new ImageInfo(questionListBean.getInfQuestionsRightorwrong().getQuestionUrl(),
                                    questionListBean.getInfQuestionsRightorwrong().getQuestionUrl()
                                    , width, height);
                            // Only this one load adds to contentImageList, so the grid ends up
                            // with exactly one image for the question.
                            contentImageList.add(info);
                            if (contentImageList != null && contentImageList.size() > 0) {
                                binding.ngErrorTopicResultQuestion.setUrlList(contentImageList);
                            }
                        }
                    });
                }

                //解析相关的设置，如果解析类容为空，隐藏解析容器
                binding.tvErrorTopicResultResolve.setText(questionListBean.getInfQuestionsRightorwrong().getContentAnalysis());
                // The analysis text view is hidden when the text is empty. The analysis image grid
                // below is handled on its own, so either part can appear alone.
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsRightorwrong().getContentAnalysis())) {
                    binding.tvErrorTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicResultResolve.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsRightorwrong().getAnalysisUrl())) {
                    binding.ngErrorTopicResultResolve.setVisibility(View.GONE);
                } else {
                    // This follows the question image path but fills explainImageList and the
                    // analysis grid.
                    binding.ngErrorTopicResultResolve.setVisibility(View.VISIBLE);
                    Glide.with(this).load(questionListBean.getInfQuestionsRightorwrong().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The same staleness check as for the question image applies here.
                            if (questionListBean != shownQuestion) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            ImageInfo info = new ImageInfo(questionListBean.getInfQuestionsRightorwrong().getAnalysisUrl(),
                                    questionListBean.getInfQuestionsRightorwrong().getAnalysisUrl()
                                    , width, height);
                            explainImageList.add(info);
                            if (explainImageList != null && explainImageList.size() > 0) {
                                binding.ngErrorTopicResultResolve.setUrlList(explainImageList);
                            }
                        }
                    });
                }
            } else if ("02".equals(questionListBean.getQuestionsCode()) || "03".equals(questionListBean.getQuestionsCode())) {
                //单选、多选题
                binding.tvErrorTopicResultDifficulty.setText(difficultyText(questionListBean.getInfQuestionsChoice().getQuestionDifficult()));
                // Single and multiple choice share this branch. It builds the stem, hides it when
                // empty and loads images the same way as the right-or-wrong branch.
                binding.tvErrorTopicResultContent.setText(listBean.getPaper().getIndexNo() + "、" + questionListBean.getInfQuestionsChoice().getQuestion());
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsChoice().getQuestion())) {
                    binding.tvErrorTopicResultContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicResultContent.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsChoice().getQuestionUrl())) {
                    binding.ngErrorTopicResultQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicResultQuestion.setVisibility(View.VISIBLE);
                    // The choice question's image URL follows the same Glide path, including the
                    // shownQuestion check.
                    Glide.with(this).load(questionListBean.getInfQuestionsChoice().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (questionListBean != shownQuestion) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            ImageInfo info = new ImageInfo(questionListBean.getInfQuestionsChoice().getQuestionUrl(),
                                    questionListBean.getInfQuestionsChoice().getQuestionUrl()
                                    , width, height);
                            contentImageList.add(info);
                            if (contentImageList != null && contentImageList.size() > 0) {
                                binding.ngErrorTopicResultQuestion.setUrlList(contentImageList);
                            }
                        }
                    });
                }

                //解析
                binding.tvErrorTopicResultResolve.setText(questionListBean.getInfQuestionsChoice().getContentAnalysis());
                // The empty-analysis rule here matches the right-or-wrong branch.
                if (TextUtils.isEmpty(questionListBean.getInfQuestionsChoice().getContentAnalysis())) {
                    binding.tvErrorTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicResultResolve.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(questionListBean.getInfQuestionsChoice().getAnalysisUrl())) {
                    binding.ngErrorTopicResultResolve.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicResultResolve.setVisibility(View.VISIBLE);
                    // The analysis image of a choice question also lands in explainImageList, at
                    // most once per call.
                    Glide.with(this).load(questionListBean.getInfQuestionsChoice().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (questionListBean != shownQuestion) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            ImageInfo info = new ImageInfo(questionListBean.getInfQuestionsChoice().getAnalysisUrl(),
                                    questionListBean.getInfQuestionsChoice().getAnalysisUrl()
                                    , width, height);
                            explainImageList.add(info);
                            if (explainImageList != null && explainImageList.size() > 0) {
                                binding.ngErrorTopicResultResolve.setUrlList(explainImageList);
                            }
                        }
                    });
                }
            }

            // A tap opens PhotoViewActivity at the tapped position, with the question images
            // captured by this call. The list only holds an entry after the bitmap has loaded.
            binding.ngErrorTopicResultQuestion.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Intent intent = new Intent(ErrorTopicOperationActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast works because the list is an ArrayList, which is Serializable.
                    bundle.putSerializable("data", (Serializable) contentImageList);
                    bundle.putInt("currentPosition", pos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            binding.ngErrorTopicResultResolve.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Intent intent = new Intent(ErrorTopicOperationActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The analysis grid sends explainImageList instead, so the viewer pages
                    // through the analysis images only.
                    bundle.putSerializable("data", (Serializable) explainImageList);
                    bundle.putInt("currentPosition", pos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // buildAnswers returns the same answers list the adapter was built with, and
            // replaceData refreshes the option rows from it.
            topicAnswerAdapter.replaceData(buildAnswers(questionListBean, listBean));
        }
    }

    /**
     * Rebuilds the shared answers list as option rows, where the second TestAnswer argument marks
     * each row. With a student answer, 0 means picked and correct, 1 means picked and wrong, and 2
     * means neither picked nor correct. 3 marks a correct option when nobody answered, and also a
     * multiple-choice correct option the student missed.
     */
    private List<TestAnswer> buildAnswers(RspQuestionBank.ListBean questionsListBean, RspErrortableDetail.ListBean listBean) {
        // For right-or-wrong questions the correct-option row always comes first, then the
        // error-option row. An answer of "0" selects the correct-option row.
        if ("01".equals(questionsListBean.getQuestionsCode())) {
            answers.clear();
            String answer = questionsListBean.getInfQuestionsRightorwrong().getAnswer();//数据的答案
            String studentAnswerCode = listBean.getQuestionAnswer();//用户答案
            // With no student answer, only the key decides. Answer "0" gives (correct, 3) and
            // (error, 2), and any other answer gives (correct, 2) and (error, 3).
            if (TextUtils.isEmpty(studentAnswerCode)) {
                if ("0".equals(answer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 3, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
                } else {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 3, 1));
                }
            } else {
                //对，用户也为对，角标0
                if ("0".equals(studentAnswerCode) && "0".equals(answer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 0, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
                } else if ("0".equals(studentAnswerCode) && !"0".equals(answer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 1, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 0, 1));
                }

                // Student "1" with answer "1" gives (correct, 2) and (error, 0), and with another
                // answer it gives (correct, 0) and (error, 1). A student code other than "0" or
                // "1" adds no rows, so the cleared list stays empty.
                if ("1".equals(studentAnswerCode) && "1".equals(answer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 0, 1));
                } else if ("1".equals(studentAnswerCode) && !"1".equals(answer)) {
                    answers.add(new TestAnswer(getString(R.string.education_question_correct), 0, 1));
                    answers.add(new TestAnswer(getString(R.string.education_question_error), 1, 1));
                }
            }
        } else if ("02".equals(questionsListBean.getQuestionsCode()) || "03".equals(questionsListBean.getQuestionsCode())) {
            // Both the answer key and the student answer are strings of option letters, and each
            // letter from A to F is tested with contains().
            if (questionsListBean.getInfQuestionsChoice() != null) {
                answers.clear();
                // The map holds the option text under the letter keys "A" to "F".
                Map<String, String> map = questionsListBean.getMapChoice();
                String answer = questionsListBean.getInfQuestionsChoice().getAnswer();
                String studentAnswerCode = listBean.getQuestionAnswer();
                if (TextUtils.isEmpty(studentAnswerCode)) {
                    // With no student answer, every letter in the key gets 3 even when the map has
                    // no text for it. Other letters appear with 2 only when their text is not
                    // empty.
                    if (answer.contains("A")) {
                        answers.add(new TestAnswer("A、" + map.get("A"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("A"))) {
                        answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                    }
                    if (answer.contains("B")) {
                        answers.add(new TestAnswer("B、" + map.get("B"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("B"))) {
                        answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                    }
                    if (answer.contains("C")) {
                        answers.add(new TestAnswer("C、" + map.get("C"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("C"))) {
                        answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                    }
                    if (answer.contains("D")) {
                        answers.add(new TestAnswer("D、" + map.get("D"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("D"))) {
                        answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                    }
                    if (answer.contains("E")) {
                        answers.add(new TestAnswer("E、" + map.get("E"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("E"))) {
                        answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                    }
                    if (answer.contains("F")) {
                        answers.add(new TestAnswer("F、" + map.get("F"), 3, 1));
                    } else if (!TextUtils.isEmpty(map.get("F"))) {
                        answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                    }
                } else {
                    //选项A
                    if (!TextUtils.isEmpty(map.get("A"))) {
                        // This rule holds for both single and multiple choice: a picked letter
                        // outside the key gets 1.
                        if (studentAnswerCode.contains("A") && !answer.contains("A")) {
                            answers.add(new TestAnswer("A、" + map.get("A"), 1, 1));
                        }
                        // Only multiple choice tells a correct letter the student picked (0) from
                        // one they missed (3).
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            //A这个答案正确，开始学生的答案也正确
                            if (studentAnswerCode.contains("A") && answer.contains("A")) {
                                answers.add(new TestAnswer("A、" + map.get("A"), 0, 1));
                            }
                            if (answer.contains("A") && !studentAnswerCode.contains("A")) {
                                answers.add(new TestAnswer("A、" + map.get("A"), 3, 1));
                            }
                        } else {
                            // For a single choice question, a correct letter gets 0 whether or not
                            // it was picked. Key "B" with student "A" gives A 1 and B 0.
                            if (answer.contains("A")) {
                                answers.add(new TestAnswer("A、" + map.get("A"), 0, 1));
                            }
                        }
                        // Letters that are neither picked nor in the key get 2, so every option
                        // with text gets exactly one row.
                        if (!studentAnswerCode.contains("A") && !answer.contains("A")) {
                            answers.add(new TestAnswer("A、" + map.get("A"), 2, 1));
                        }
                    }

                    //选项B
                    if (!TextUtils.isEmpty(map.get("B"))) {
                        // Letters B to F below follow the same rules as A, just with their own
                        // letter.
                        if (studentAnswerCode.contains("B") && !answer.contains("B")) {
                            answers.add(new TestAnswer("B、" + map.get("B"), 1, 1));
                        }
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            if (studentAnswerCode.contains("B") && answer.contains("B")) {
                                answers.add(new TestAnswer("B、" + map.get("B"), 0, 1));
                            }
                            if (answer.contains("B") && !studentAnswerCode.contains("B")) {
                                answers.add(new TestAnswer("B、" + map.get("B"), 3, 1));
                            }
                        } else {
                            if (answer.contains("B")) {
                                answers.add(new TestAnswer("B、" + map.get("B"), 0, 1));
                            }
                        }
                        if (!studentAnswerCode.contains("B") && !answer.contains("B")) {
                            answers.add(new TestAnswer("B、" + map.get("B"), 2, 1));
                        }
                    }

                    //选项C
                    if (!TextUtils.isEmpty(map.get("C"))) {
                        if (studentAnswerCode.contains("C") && !answer.contains("C")) {
                            answers.add(new TestAnswer("C、" + map.get("C"), 1, 1));
                        }
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            if (studentAnswerCode.contains("C") && answer.contains("C")) {
                                answers.add(new TestAnswer("C、" + map.get("C"), 0, 1));
                            }
                            if (answer.contains("C") && !studentAnswerCode.contains("C")) {
                                answers.add(new TestAnswer("C、" + map.get("C"), 3, 1));
                            }
                        } else {
                            if (answer.contains("C")) {
                                answers.add(new TestAnswer("C、" + map.get("C"), 0, 1));
                            }
                        }
                        if (!studentAnswerCode.contains("C") && !answer.contains("C")) {
                            answers.add(new TestAnswer("C、" + map.get("C"), 2, 1));
                        }
                    }

                    //选项D
                    if (!TextUtils.isEmpty(map.get("D"))) {
                        if (studentAnswerCode.contains("D") && !answer.contains("D")) {
                            answers.add(new TestAnswer("D、" + map.get("D"), 1, 1));
                        }
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            if (studentAnswerCode.contains("D") && answer.contains("D")) {
                                answers.add(new TestAnswer("D、" + map.get("D"), 0, 1));
                            }
                            if (answer.contains("D") && !studentAnswerCode.contains("D")) {
                                answers.add(new TestAnswer("D、" + map.get("D"), 3, 1));
                            }
                        } else {
                            if (answer.contains("D")) {
                                answers.add(new TestAnswer("D、" + map.get("D"), 0, 1));
                            }
                        }
                        if (!studentAnswerCode.contains("D") && !answer.contains("D")) {
                            answers.add(new TestAnswer("D、" + map.get("D"), 2, 1));
                        }
                    }

                    //选项E
                    if (!TextUtils.isEmpty(map.get("E"))) {
                        if (studentAnswerCode.contains("E") && !answer.contains("E")) {
                            answers.add(new TestAnswer("E、" + map.get("E"), 1, 1));
                        }
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            if (studentAnswerCode.contains("E") && answer.contains("E")) {
                                answers.add(new TestAnswer("E、" + map.get("E"), 0, 1));
                            }
                            if (answer.contains("E") && !studentAnswerCode.contains("E")) {
                                answers.add(new TestAnswer("E、" + map.get("E"), 3, 1));
                            }
                        } else {
                            if (answer.contains("E")) {
                                answers.add(new TestAnswer("E、" + map.get("E"), 0, 1));
                            }
                        }
                        if (!studentAnswerCode.contains("E") && !answer.contains("E")) {
                            answers.add(new TestAnswer("E、" + map.get("E"), 2, 1));
                        }
                    }

                    //选项F
                    if (!TextUtils.isEmpty(map.get("F"))) {
                        if (studentAnswerCode.contains("F") && !answer.contains("F")) {
                            answers.add(new TestAnswer("F、" + map.get("F"), 1, 1));
                        }
                        if ("03".equals(questionsListBean.getQuestionsCode())) {
                            if (studentAnswerCode.contains("F") && answer.contains("F")) {
                                answers.add(new TestAnswer("F、" + map.get("F"), 0, 1));
                            }
                            if (answer.contains("F") && !studentAnswerCode.contains("F")) {
                                answers.add(new TestAnswer("F、" + map.get("F"), 3, 1));
                            }
                        } else {
                            if (answer.contains("F")) {
                                answers.add(new TestAnswer("F、" + map.get("F"), 0, 1));
                            }
                        }
                        if (!studentAnswerCode.contains("F") && !answer.contains("F")) {
                            answers.add(new TestAnswer("F、" + map.get("F"), 2, 1));
                        }
                    }
                }
            }
        }
        // The same list instance goes back to the caller. An unknown question code, or choice data
        // that is null, returns it without clearing it.
        return answers;
    }

    //获取难度等级
    private String difficultyText(int difficultyCode) {
        // Codes outside 0 to 4 match no case and return this empty string.
        String difficultyText = "";
        // Codes 0 to 4 map in order to the five difficulty strings, difficult1 to difficult5.
        switch (difficultyCode) {
            case 0:
                difficultyText = getString(R.string.education_question_difficult1);
                break;
            case 1:
                difficultyText = getString(R.string.education_question_difficult2);
                break;
            case 2:
                difficultyText = getString(R.string.education_question_difficult3);
                break;
            case 3:
                difficultyText = getString(R.string.education_question_difficult4);
                break;
            case 4:
                difficultyText = getString(R.string.education_question_difficult5);
                break;
        }
        return difficultyText;
    }

}
