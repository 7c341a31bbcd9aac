/*
 * Shows class names in a list. The row at selectedPosition is highlighted with an indicator view,
 * and other rows are styled by whether their class is checked.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 发布班级列表 适配器
public class PublishClassAdapter extends BaseQuickAdapter {

    /**
     * Starts at the first row. setSelectedPosition only stores the value, so the caller must
     * refresh the list for the change to show.
     */
    private int selectedPosition = 0;

    public PublishClassAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindClass(holder, (RspClassFamilyInfo) o);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    protected void bindClass(BaseViewHolder holder, RspClassFamilyInfo bean) {
        if (bean != null) {
            holder.setText(R.id.tv_publish_educate_group_name, bean.getClassName());

            // The selected row shows the indicator, a white background and the selected text
            // color. A checked row that is not selected gets the same colors but no indicator, and
            // any other row is grey. For example, with selectedPosition 0 and row 2 checked, row 0
            // shows the indicator, row 2 is white, and the rest are grey.
            if (selectedPosition == holder.getLayoutPosition()) {
                holder.setGone(R.id.v_publish_educate_group_name, true);
                holder.setBackgroundColor(R.id.layout_publish_educate_group_name, mContext.getResources().getColor(R.color.white));
                holder.setTextColor(R.id.tv_publish_educate_group_name, mContext.getResources().getColor(R.color.education_title_selected));
            } else {
                if (bean.isChecked()) {
                    holder.setGone(R.id.v_publish_educate_group_name, false);
                    holder.setBackgroundColor(R.id.layout_publish_educate_group_name, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_publish_educate_group_name, mContext.getResources().getColor(R.color.education_title_selected));
                } else {
                    holder.setGone(R.id.v_publish_educate_group_name, false);
                    holder.setBackgroundColor(R.id.layout_publish_educate_group_name, mContext.getResources().getColor(R.color.education_background));
                    holder.setTextColor(R.id.tv_publish_educate_group_name, mContext.getResources().getColor(R.color.education_title_normal));
                }
            }
        }
    }
}
