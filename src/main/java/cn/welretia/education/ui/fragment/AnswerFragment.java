/*
 * Shows one question with its pictures and answer choices, where topicType picks how the choices
 * appear: 0 fills a vertical RecyclerView, and 1 builds one RadioButton per answer inside a
 * RadioGroup. newInstance puts the lists and the type into the argument Bundle. onCreateView
 * inflates the binding, reads those arguments and then builds the views, so the adapters are
 * created with lists that are already loaded. refreshData later swaps the content in place through
 * the binding and adapters made in onCreateView, so it can only run after the view has been
 * created.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.databinding.AnswerFragmentBinding;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.AnswerProblemAdapter;
import cn.welretia.education.ui.adapter.JobContentPhotoAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnswerFragment extends EducationBaseFragment {

    /**
     * Both lists start empty so that a fragment created without arguments still hands non-null
     * lists to the adapters in setupViews.
     */
    private List<TestAnswer> answers = new ArrayList<>();
    private List<Integer> photos = new ArrayList<>();
    private AnswerFragmentBinding binding;
    private JobContentPhotoAdapter photoAdapter;
    private AnswerProblemAdapter answerAdapter;
    /**
     * Defaults to 0, the list mode, when there are no arguments or the Bundle has no topicType
     * key, because getInt returns 0 for a missing key.
     */
    private int topicType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_answer, container, false);

        // This must run before setupViews because the adapters and radio buttons are built from
        // the lists and type read here.
        loadArguments();

        setupViews();

        setupListeners();

        return binding.getRoot();
    }

    private void loadArguments() {
        if (null != getArguments()) {
            answers = (List<TestAnswer>) getArguments().getSerializable("answerList");
            photos = (List<Integer>) getArguments().getSerializable("photoList");
            topicType = getArguments().getInt("topicType");
        }
    }

    private void setupViews() {
        binding.tvTitle.setText("3.下列方程是一元一次方程的是 ()");
        binding.rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new JobContentPhotoAdapter(R.layout.education_item_detail_photo, photos);
        binding.rvPhoto.setAdapter(photoAdapter);
        binding.rvAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new AnswerProblemAdapter(R.layout.education_item_topic_answer, answers, topicType);
        binding.rvAnswer.setAdapter(answerAdapter);

        // Any value other than 0 or 1 changes neither view, so both keep the visibility set in the
        // layout.
        if (topicType == 0) {
            binding.rvAnswer.setVisibility(View.VISIBLE);
            binding.rgAnswer.setVisibility(View.GONE);
        } else if (topicType == 1) {
            setupRadioButtons();
        }
    }

    private void setupRadioButtons() {
        binding.rvAnswer.setVisibility(View.GONE);
        binding.rgAnswer.setVisibility(View.VISIBLE);
        // Buttons are appended to whatever the group already holds, which is why refreshData
        // empties the group before it calls this again.
        for (int i = 0; i < answers.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayUtils.dp2px(10), DisplayUtils.dp2px(24), DisplayUtils.dp2px(10), 0);
            radioButton.setLayoutParams(layoutParams);
            // RadioGroup tracks the checked button by view id, so each generated button is given a
            // random non-negative id before it is added.
            radioButton.setId(new Random().nextInt(Integer.MAX_VALUE));
            radioButton.setText(answers.get(i).getAnswer());
            radioButton.setTextSize(14f);
            radioButton.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
            radioButton.setPadding(DisplayUtils.dp2px(8), 0, 0, 0);
            // A color state list lets the text color follow the button's checked state.
            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.education_color_text_seletor));
            binding.rgAnswer.addView(radioButton);
        }
    }

    private void setupListeners() {

    }

    /**
     * This overload stores no topicType, so loadArguments reads 0 and the answers are shown as a
     * list.
     */
    public static AnswerFragment newInstance(List<TestAnswer> answerList, List<Integer> photoList) {
        AnswerFragment answerFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("answerList", (Serializable) answerList);
        bundle.putSerializable("photoList", (Serializable) photoList);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    // 1-单选按钮 0-列表
    public static AnswerFragment newInstance(List<TestAnswer> answerList, List<Integer> photoList, int topicType) {
        AnswerFragment answerFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("answerList", (Serializable) answerList);
        bundle.putSerializable("photoList", (Serializable) photoList);
        bundle.putInt("topicType", topicType);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    public void refreshData(List<TestAnswer> list, List<Integer> photoList, int topicType) {
        binding.tvTitle.setText("3.下列方程是一元一次方程的是 ()");
        if (topicType == 1) {
            // Clearing first stops the earlier answers' buttons from staying above the new ones,
            // because setupRadioButtons only appends.
            binding.rgAnswer.removeAllViews();
            // Only the field is replaced in radio mode; answerAdapter keeps its old data because
            // the list is hidden in this mode.
            answers = list;
            photoAdapter.replaceData(photoList);
            setupRadioButtons();
        } else if (topicType == 0) {
            // The group is hidden before the list is shown, so switching from radio mode leaves
            // only the list visible.
            binding.rgAnswer.setVisibility(View.GONE);
            binding.rvAnswer.setVisibility(View.VISIBLE);
            photoAdapter.replaceData(photoList);
            answerAdapter.setNewData(list);
        }
    }

}
