/*
 * Lists relation choices for linking a child. Each row shows the relation name and an indicator
 * image, selected or normal, that follows isChecked.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspVisibleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AssociatedChildrenRelationAdapter extends BaseQuickAdapter<RspVisibleInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RspVisibleInfo item) {
        bindRelation(helper, item);
    }

    public AssociatedChildrenRelationAdapter(int layoutResId,@Nullable List data){
        super(layoutResId,data);
    }

    protected void bindRelation(BaseViewHolder helper,RspVisibleInfo item){
        if(item != null){
            helper.setText(R.id.tv_register_associated_children_relation_name,item.getName());
            // The state is shown by swapping drawables rather than using a checkable view, so it
            // changes only when the row is rebound.
            if (item.isChecked()){
                helper.setImageResource(R.id.iv_register_associated_children_relation_cb,R.drawable.education_radiobuttom_small_selected);
            }else {
                helper.setImageResource(R.id.iv_register_associated_children_relation_cb,R.drawable.education_btn_checkbox_small_normal);
            }

        }

    }
}
