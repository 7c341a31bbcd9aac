/*
 * Draws each answer option of a wrong-question exercise with its text, plus a selection icon and
 * text color taken from the option's selected flag. Question code 03 uses the scope-style selected
 * image while other codes use the single-choice selected image; unselected options look the same
 * in both cases.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.TestAnswer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ErrorTopicExerciseAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAnswer(helper, (TestAnswer) item);
    }

    public ErrorTopicExerciseAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindAnswer(BaseViewHolder helper, TestAnswer item) {
        if (item != null) {
            helper.setText(R.id.tv_job_answer, item.getAnswer());

            // Comparing from the literal keeps a null question code from throwing; such a code
            // takes the else path.
            if ("03".equals(item.getQuestionsCode())) {
                if (item.isSelected()) {
                    helper.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_scope_selected);
                    helper.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_selected));
                } else {
                    helper.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_scope_normal);
                    helper.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_normal));
                }
            } else {
                // Only the selected image differs from the 03 branch; both branches use the same
                // colors and the same unselected image.
                if (item.isSelected()) {
                    helper.setImageResource(R.id.iv_job_answer, R.drawable.education_ic_single_selected);
                    helper.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_selected));
                } else {
                    helper.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_scope_normal);
                    helper.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_normal));
                }
            }
        }
    }
}
