/*
 * Binds answer settings to a list, putting each TestAnswer's answer text into a single text view.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.TestAnswer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 答案设置
 */
public class AnswerProblemAdapter extends BaseQuickAdapter<TestAnswer, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, TestAnswer item) {
        bindAnswer(helper, item);
    }

    public AnswerProblemAdapter(int layoutResId, @Nullable List<TestAnswer> data, int stualTem) {
        super(layoutResId, data);
    }

    protected void bindAnswer(BaseViewHolder helper, TestAnswer item) {
        // Unlike the other adapters here, this one has no null check on item.
        helper.setText(R.id.tv_topic_answer, item.getAnswer());
    }
}
