/*
 * Lists knowledge-point search or selection results. Each row shows the point's name and either an
 * add button or an already-added label, depending on the item's selected flag. Taps on the add
 * button go to the base adapter's child-click callback.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:选择结果适配类
 */

public class KnowledgePointResultAdapter extends BaseQuickAdapter<RspKnowledgePoint, BaseViewHolder> {

    public KnowledgePointResultAdapter(int layoutResId, @Nullable List<RspKnowledgePoint> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspKnowledgePoint item) {
        bindPoint(helper, item);
    }

    protected void bindPoint(BaseViewHolder helper, RspKnowledgePoint item) {
        if (item != null) {
            // Registering the add button by child id sends its taps to the base adapter's
            // item-child click listener rather than the row click.
            helper.setText(R.id.tv_knowledge_point_content, item.getCname())
            .addOnClickListener(R.id.tv_add_knowledge_point);

            // In this setGone the flag means visible. A selected item hides the add button and
            // shows the added label. Both branches set both views, so recycled rows never show
            // both or neither.
            if (item.isSelected()) {
                helper.setGone(R.id.tv_add_knowledge_point, false);
                helper.setGone(R.id.tv_have_add_knowledge_point, true);
            } else {
                helper.setGone(R.id.tv_add_knowledge_point, true);
                helper.setGone(R.id.tv_have_add_knowledge_point, false);
            }
        }
    }
}
