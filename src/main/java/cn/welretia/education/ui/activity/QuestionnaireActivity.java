/*
 * Shows the questionnaire entry screen, whose two rows open QuestionnaireListActivity for
 * questionnaires the user takes part in and QuestionnaireStartedActivity for ones the user
 * started. initView inflates the layout through data binding and sets a centered title.
 * initListener, which needs that binding, registers this activity as the click listener of both
 * rows, and onClick routes by view id.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.QuestionnaireActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;

/**
 *
 *问卷调查activity
 */

public class QuestionnaireActivity extends EducationBaseActivity implements View.OnClickListener {
    private QuestionnaireActivityBinding binding;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this,R.layout.education_activity_questionnaire);
        setToolbarTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_questionnaire));
    }

    @Override
    protected void initListener() {
        binding.llQuestionnaireParticipation.setOnClickListener(this);
        binding.llQuestionnaireStarted.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_questionnaire_participation) {//参与的问卷
            openActivity(QuestionnaireListActivity.class);
        } else if (id == R.id.ll_questionnaire_started) {//发起的问卷
            openActivity(QuestionnaireStartedActivity.class);
        }
    }
}
