/*
 * Shows one homework question together with its answer options, taken from the RspQuestionDetail
 * passed in the arguments, plus a collapsible analysis section. bindQuestion runs first and fills
 * the texts and images. For the question codes it handles, it also fills the answers list, which
 * initRecycler then gives to the adapter. True/false questions get two fixed options, and choice
 * questions get one entry per non-empty option, each tagged by comparing it with the two answer
 * keys. Tapping the "see analysis" view toggles the analysis layout, and updateAnswers can later
 * swap the list that is shown.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.databinding.TopicResultBinding;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.TopicAnswerAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 作业页面展示题目以及对应答案信息
 *
 */

public class TopicResultFragment extends EducationBaseFragment implements View.OnClickListener {
    private TopicResultBinding binding;
    private TopicAnswerAdapter answerAdapter;
    /**
     * Starts false, so the first tap on the see-analysis view makes the analysis layout visible
     * and the next tap hides it again.
     */
    private boolean analysisVisible = false;
    private RspQuestionDetail questionDetail;
    private List<TestAnswer> answers = new ArrayList<>();
    private RspQuestionDetail.InfQuestionsDTOBean.InfQuestionsChoiceBean choiceBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.education_fragment_topic_result,container, false);
        // bindQuestion must run before initRecycler so that the adapter is created with the
        // answers list already filled.
        bindQuestion();
        initRecycler();
        initListeners();
        return binding.getRoot();
    }

    private void bindQuestion() {
        // Expects arguments to exist, as set by one of the factory methods. If the detail or its
        // question DTO is missing, nothing is bound and the answer list stays empty.
        questionDetail = (RspQuestionDetail) getArguments().get("rspQuestionDetail");
        if (questionDetail == null || questionDetail.getInfQuestionsDTO() == null) {
            return;
        }
        // The question code picks the layout. "01" is shown as true/false using the right-or-wrong
        // bean, "02" and "03" use the choice bean, and any other code leaves the views unfilled.
        if (questionDetail != null && questionDetail.getInfQuestionsDTO() != null && "01".equals(questionDetail.getInfQuestionsDTO().getQuestionsCode())) {
            binding.typeText.setText(questionDetail.getInfQuestionsDTO().getQuestionsName());
            RspQuestionDetail.InfQuestionsDTOBean.InfQuestionsRightorwrongBean rightorwrong = questionDetail.getInfQuestionsDTO().getInfQuestionsRightorwrong();
            // The difficulty number becomes a text label through difficultyLabel, and an unknown
            // value gives an empty label.
            binding.difficultyText.setText(difficultyLabel(rightorwrong.getQuestionDifficult()));
            binding.contentText.setText(rightorwrong.getQuestion());
            binding.resolveText.setText(rightorwrong.getContentAnalysis());
            // Each image view is hidden when its URL is empty. Otherwise Glide loads the URL and
            // shows the default school-news drawable if loading fails.
            if (TextUtils.isEmpty(rightorwrong.getQuestionUrl())) {
                binding.contentImage.setVisibility(View.GONE);
            } else {
                Glide.with(getBaseActivity()).load(rightorwrong.getQuestionUrl()).error(R.drawable.education_def_school_news).into(binding.contentImage);
            }
            if (TextUtils.isEmpty(rightorwrong.getAnalysisUrl())) {
                binding.resolveImage.setVisibility(View.GONE);
            } else {
                Glide.with(getBaseActivity()).load(rightorwrong.getAnalysisUrl()).error(R.drawable.education_def_school_news).into(binding.resolveImage);
            }
            // Clearing the list first stops repeated binding from doubling the two fixed
            // true/false options, which both use the flag values 2 and 1.
            answers.clear();
            answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
            answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
        } else if (questionDetail != null && questionDetail.getInfQuestionsDTO() != null && "02".equals(questionDetail.getInfQuestionsDTO().getQuestionsCode())
                || "03".equals(questionDetail.getInfQuestionsDTO().getQuestionsCode())) {
            binding.typeText.setText(questionDetail.getInfQuestionsDTO().getQuestionsName());
            choiceBean = questionDetail.getInfQuestionsDTO().getInfQuestionsChoice();
            bindChoiceQuestion(choiceBean);
            // The answer keys are turned into option text through the question's mapChoice before
            // they are compared with each option.
            buildAnswers(choiceBean, questionDetail.getResult(), questionDetail.getInfQuestionsDTO().getMapChoice());
        }
    }

    private void initRecycler() {
        binding.contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new TopicAnswerAdapter(R.layout.education_item_job_answer, answers);
        binding.contentList.setAdapter(answerAdapter);
    }

    /**
     * Does the same text and image binding as the true/false branch, but from the choice bean. It
     * does nothing when the bean is null.
     */
    private void bindChoiceQuestion(RspQuestionDetail.InfQuestionsDTOBean.InfQuestionsChoiceBean choiceBean) {
        if (choiceBean != null) {
            binding.difficultyText.setText(difficultyLabel(choiceBean.getQuestionDifficult()));
            binding.contentText.setText(choiceBean.getQuestion());
            binding.resolveText.setText(choiceBean.getContentAnalysis());
            if (TextUtils.isEmpty(choiceBean.getQuestionUrl())) {
                binding.contentImage.setVisibility(View.GONE);
            } else {
                Glide.with(getBaseActivity()).load(choiceBean.getQuestionUrl()).error(R.drawable.education_def_school_news).into(binding.contentImage);
            }
            if (TextUtils.isEmpty(choiceBean.getAnalysisUrl())) {
                binding.resolveImage.setVisibility(View.GONE);
            } else {
                Glide.with(getBaseActivity()).load(choiceBean.getAnalysisUrl()).error(R.drawable.education_def_school_news).into(binding.resolveImage);
            }

        }
    }

    /**
     * Checks up to six options, a to f, in order and skips any that are empty. An option matching
     * the text mapped from result's key gets flag 1, one matching the text mapped from the choice
     * bean's key gets flag 0, and any other option gets flag 2. An option matching both keys is
     * added twice, first with 1 and then with 0.
     */
    private void buildAnswers(RspQuestionDetail.InfQuestionsDTOBean.InfQuestionsChoiceBean choiceBean, RspQuestionDetail.ResultBean result, Map<String, String> map) {
        if (choiceBean != null) {
            if (answers == null) {
                answers = new ArrayList<>();
            }
            answers.clear();
            // For example, with options A to D where the choice bean's key maps to C's text and
            // result's key maps to B's text, the list is A=2, B=1, C=0, D=2. If both keys map to
            // B, B appears twice and the list has five entries.
            String stuAnswer = map.get(choiceBean.getAnswer());
            String correctAnswer = map.get(result.getQuestionAnswer());
            if (!TextUtils.isEmpty(choiceBean.getChoicea())) {
                if (correctAnswer.equals(choiceBean.getChoicea())) {
                    answers.add(new TestAnswer(choiceBean.getChoicea(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoicea())) {
                    answers.add(new TestAnswer(choiceBean.getChoicea(), 0, 1));
                }
                // Both comparisons use option text rather than the option letter, so two options
                // with identical text would both match the same key.
                if (!correctAnswer.equals(choiceBean.getChoicea()) && !stuAnswer.equals(choiceBean.getChoicea())) {
                    answers.add(new TestAnswer(choiceBean.getChoicea(), 2, 1));
                }
            }
            if (!TextUtils.isEmpty(choiceBean.getChoiceb())) {
                if (correctAnswer.equals(choiceBean.getChoiceb())) {
                    answers.add(new TestAnswer(choiceBean.getChoiceb(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoiceb())) {
                    answers.add(new TestAnswer(choiceBean.getChoiceb(), 0, 1));
                }
                if (!correctAnswer.equals(choiceBean.getChoiceb()) && !stuAnswer.equals(choiceBean.getChoiceb())) {
                    answers.add(new TestAnswer(choiceBean.getChoiceb(), 2, 1));
                }
            }
            if (!TextUtils.isEmpty(choiceBean.getChoicec())) {
                if (correctAnswer.equals(choiceBean.getChoicec())) {
                    answers.add(new TestAnswer(choiceBean.getChoicec(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoicec())) {
                    answers.add(new TestAnswer(choiceBean.getChoicec(), 0, 1));
                }
                if (!correctAnswer.equals(choiceBean.getChoicec()) && !stuAnswer.equals(choiceBean.getChoicec())) {
                    answers.add(new TestAnswer(choiceBean.getChoicec(), 2, 1));
                }
            }
            if (!TextUtils.isEmpty(choiceBean.getChoiced())) {
                if (correctAnswer.equals(choiceBean.getChoiced())) {
                    answers.add(new TestAnswer(choiceBean.getChoiced(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoiced())) {
                    answers.add(new TestAnswer(choiceBean.getChoiced(), 0, 1));
                }
                if (!correctAnswer.equals(choiceBean.getChoiced()) && !stuAnswer.equals(choiceBean.getChoiced())) {
                    answers.add(new TestAnswer(choiceBean.getChoiced(), 2, 1));
                }
            }
            if (!TextUtils.isEmpty(choiceBean.getChoicee())) {
                if (correctAnswer.equals(choiceBean.getChoicee())) {
                    answers.add(new TestAnswer(choiceBean.getChoicee(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoicee())) {
                    answers.add(new TestAnswer(choiceBean.getChoicee(), 0, 1));
                }
                if (!correctAnswer.equals(choiceBean.getChoicee()) && !stuAnswer.equals(choiceBean.getChoicee())) {
                    answers.add(new TestAnswer(choiceBean.getChoicee(), 2, 1));
                }
            }
            if (!TextUtils.isEmpty(choiceBean.getChoicef())) {
                if (correctAnswer.equals(choiceBean.getChoicef())) {
                    answers.add(new TestAnswer(choiceBean.getChoicef(), 1, 1));
                }
                if (stuAnswer.equals(choiceBean.getChoicef())) {
                    answers.add(new TestAnswer(choiceBean.getChoicef(), 0, 1));
                }
                if (!correctAnswer.equals(choiceBean.getChoicef()) && !stuAnswer.equals(choiceBean.getChoicef())) {
                    answers.add(new TestAnswer(choiceBean.getChoicef(), 2, 1));
                }
            }
        }
    }

    /**
     * Turns the difficulty number into a label, from 0 as the hardest to 4 as the easiest. Any
     * other value gives an empty string.
     */
    private String difficultyLabel(int difficulty) {
        switch (difficulty) {
            case 0:
                return "难";
            case 1:
                return "较难";
            case 2:
                return "中";
            case 3:
                return "较易";
            case 4:
                return "易";
            default:
                return "";
        }
    }

    private void initListeners() {
        binding.resolveSeeText.setOnClickListener(this);
    }

    /**
     * The casts to Serializable require list implementations such as ArrayList. Any other list
     * throws ClassCastException here.
     */
    public static TopicResultFragment newInstanceWithAnswers(List<TestAnswer> answers, List<Integer> images) {
        TopicResultFragment fragment = new TopicResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("answerList", (Serializable) answers);
        bundle.putSerializable("photoList", (Serializable) images);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the detail under the "rspQuestionDetail" key that bindQuestion reads back in
     * onCreateView.
     */
    public static TopicResultFragment newInstance(RspQuestionDetail questionDetail) {
        TopicResultFragment fragment = new TopicResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rspQuestionDetail", questionDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the see-analysis view is registered in initListeners, and the id check makes the
        // handler ignore any other view.
        if (v.getId() == R.id.tv_topic_result_resolve_see) {
            analysisVisible = !analysisVisible;
            binding.resolveLayout.setVisibility(analysisVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Swaps the adapter's data for the given list, so it can only be called after onCreateView has
     * created answerAdapter.
     */
    public void updateAnswers(List<TestAnswer> answers, List<Integer> images) {
        answerAdapter.replaceData(answers);
    }

}
