/*
 * Lets the user pick which exam record list to open. The intent's USER_TYPES list decides which of
 * the three entries are made visible, and a tap launches ExamRecordActivity with the type code
 * matching that entry.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ExamRecordSelectActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;

import java.util.List;

public class ExamRecordSelectActivity extends EducationBaseActivity implements View.OnClickListener {

    private ExamRecordSelectActivityBinding binding;

    @Override protected void initData() {
    }

    @Override protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_exam_record_select);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_title_activity_exam_record_select));

        final List<String> list = getIntent().getStringArrayListExtra("USER_TYPES");

        // With no list, every entry keeps the visibility its layout gives it.
        if (list == null) {
            return;
        }

        // Each code found in the list reveals its entry; any other code in the list is ignored.
        if (list.contains("33333")) {
            binding.classRecordContainer.setVisibility(View.VISIBLE);
        }

        if (list.contains("20001")) {
            binding.teachClassRecordContainer.setVisibility(View.VISIBLE);
        }

        if (list.contains("30001")) {
            binding.studentRecordContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void bindListener() {
        binding.llExamRecordClass.setOnClickListener(this);
        binding.llExamRecordStudent.setOnClickListener(this);
        binding.llExamRecordTeachClass.setOnClickListener(this);
    }

    /**
     * Each entry sends the same code that revealed it, under ExamRecordActivity.USER_TYPE_KEY2; a
     * click on any other view does nothing.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();

        if (id == R.id.ll_exam_record_student) {
            bundle.putString(ExamRecordActivity.USER_TYPE_KEY2, "30001");
            launchActivity(ExamRecordActivity.class, bundle);
        } else if (id == R.id.ll_exam_record_class) {
            bundle.putString(ExamRecordActivity.USER_TYPE_KEY2, "33333");
            launchActivity(ExamRecordActivity.class, bundle);
        } else if (id == R.id.ll_exam_record_teach_class) {
            bundle.putString(ExamRecordActivity.USER_TYPE_KEY2, "20001");
            launchActivity(ExamRecordActivity.class, bundle);
        }
    }
}
