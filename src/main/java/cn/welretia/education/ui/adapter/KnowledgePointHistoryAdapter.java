/*
 * Binds knowledge points to rows of an add list. For each row, convert delegates to bindPoint,
 * which writes the point's name into a single text view.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:知识点添加适配类
 */

public class KnowledgePointHistoryAdapter extends BaseQuickAdapter<RspKnowledgePoint, BaseViewHolder> {

    public KnowledgePointHistoryAdapter(int layoutResId, @Nullable List<RspKnowledgePoint> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspKnowledgePoint item) {
        bindPoint(helper, item);
    }

    protected void bindPoint(BaseViewHolder helper, RspKnowledgePoint item) {
        // A null item binds nothing, so a recycled row keeps the name it showed last.
        if (item != null) {
            helper.setText(R.id.tv_knowledge_point, item.getCname());
        }
    }
}
