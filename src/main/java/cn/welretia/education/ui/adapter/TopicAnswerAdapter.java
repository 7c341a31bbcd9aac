/*
 * Styles each answer row by its type: each of 0, 1, 2 and 3 selects a fixed icon and text colour
 * pair, and then the answer text is set.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.TestAnswer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 根据答案的type设置图标与文字颜色
 */
public class TopicAnswerAdapter extends BaseQuickAdapter<TestAnswer, BaseViewHolder> {

    public TopicAnswerAdapter(int layoutResId, @Nullable List<TestAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestAnswer item) {
        bindAnswer(helper, item);
    }

    /**
     * Types 2 and 3 share the normal text colour and differ only in their icon. A type outside 0
     * to 3 skips both icon and colour, so a recycled row keeps whatever the previous answer set;
     * the text is set for every type.
     */
    protected void bindAnswer(BaseViewHolder holder, TestAnswer item) {
        if (item.getType() == 0) {
            holder.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_scope_selected);
            holder.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_selected));
        } else if (item.getType() == 1) {
            holder.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_small_error);
            holder.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_shape_red_round));
        } else if (item.getType() == 2) {
            holder.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_scope_normal);
            holder.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_normal));
        } else if (item.getType() == 3) {
            holder.setImageResource(R.id.iv_job_answer, R.drawable.education_btn_leak_selected);
            holder.setTextColor(R.id.tv_job_answer, mContext.getResources().getColor(R.color.education_title_normal));
        }
        holder.setText(R.id.tv_job_answer, item.getAnswer());
    }

}
