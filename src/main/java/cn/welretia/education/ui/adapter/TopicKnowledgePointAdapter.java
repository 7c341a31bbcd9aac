/*
 * Shows each knowledge point's name, on a gray shape background when the point is selected, or on
 * a transparent background with the selected title colour when it is not.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicKnowledgePointAdapter extends BaseQuickAdapter<RspKnowledgePoint, BaseViewHolder> {

    public TopicKnowledgePointAdapter(int layoutResId, @Nullable List<RspKnowledgePoint> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspKnowledgePoint item) {
        bindPoint(helper, item);
    }

    /**
     * A null item is skipped, which leaves the row as it was last bound.
     */
    protected void bindPoint(BaseViewHolder holder, RspKnowledgePoint item) {
        if (item != null) {
            holder.setText(R.id.tv_knowledge_point, item.getCname());
            // The selected branch changes only the background, while the unselected branch also
            // sets the text colour.
            if (item.isSelected()) {
                holder.setBackgroundRes(R.id.tv_knowledge_point, R.drawable.education_shape_text_gray);
            } else {
                holder.setBackgroundRes(R.id.tv_knowledge_point, R.drawable.education_shape_bg_transparent);
                holder.setTextColor(R.id.tv_knowledge_point,mContext.getResources().getColor(R.color.education_title_selected));
            }
        }
    }
}
