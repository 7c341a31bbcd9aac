/*
 * Binds knowledge-point detail entries, nested under a question-bank choice, to list rows for
 * confirming an analysed answer. The base adapter calls convert once per row being bound, and
 * convert hands the row to bindConfirmPoint. Each entry's name goes into one text view, which is
 * also given a fixed colour and a knowledge-point background.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:确认分析作答结果适配类
 */

public class KnowledgePointConfirmAdapter extends BaseQuickAdapter<RspQuestionBank.ListBean.InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean, BaseViewHolder> {

    public KnowledgePointConfirmAdapter(int layoutResId, @Nullable List<RspQuestionBank.ListBean.InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionBank.ListBean.InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean item) {
        bindConfirmPoint(helper, item);
    }

    protected void bindConfirmPoint(BaseViewHolder helper, RspQuestionBank.ListBean.InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean item) {
        if (item != null) {
            // The colour and background are set again on every bind, so a recycled row shows the
            // same style. A null entry skips all three setters and leaves the row as it was.
            helper.setText(R.id.tv_knowledge_point_content, item.getCname())
                    .setTextColor(R.id.tv_knowledge_point_content, mContext.getResources().getColor(R.color.education_tips_normal))
                    .setBackgroundRes(R.id.tv_knowledge_point_content, R.drawable.education_shape_bg_knowledge);
        }
    }
}
