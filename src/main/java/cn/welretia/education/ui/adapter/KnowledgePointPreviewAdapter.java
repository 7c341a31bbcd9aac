/*
 * Shows knowledge points in a preview list. The base adapter calls convert for each row, and
 * convert delegates to bindPoint. That puts the point's name into one text view and gives it a
 * fixed normal-tips colour and knowledge-point background.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:预览知识点适配类
 */

public class KnowledgePointPreviewAdapter extends BaseQuickAdapter<RspKnowledgePoint, BaseViewHolder> {

    public KnowledgePointPreviewAdapter(int layoutResId, @Nullable List<RspKnowledgePoint> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspKnowledgePoint item) {
        bindPoint(helper, item);
    }

    protected void bindPoint(BaseViewHolder helper, RspKnowledgePoint item) {
        if (item != null) {
            // Text, colour and background are chained on the same view id. A null item skips them,
            // leaving any recycled content in place.
            helper.setText(R.id.tv_knowledge_point_content, item.getCname())
                    .setTextColor(R.id.tv_knowledge_point_content, mContext.getResources().getColor(R.color.education_tips_normal))
                    .setBackgroundRes(R.id.tv_knowledge_point_content, R.drawable.education_shape_bg_knowledge);
        }
    }
}
