/*
 * Shows RspKnowledgePoint entries as text rows named by getCname, with the selected colour taken
 * from each entry's isSelected flag, so the caller drives selection through the beans.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseKnowledgePointAdapter extends BaseQuickAdapter{

    public ChooseKnowledgePointAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be an RspKnowledgePoint, otherwise the cast throws.
        bindPoint(helper, (RspKnowledgePoint) item);
    }

    protected void bindPoint(BaseViewHolder holder, RspKnowledgePoint item) {

        // A null entry skips binding and leaves the recycled row's old content.
        if(item!=null){

            // The iv_choose_class view gets false from setGone on every bind.
            holder.setText(R.id.tv_choose_class,item.getCname()).setGone(R.id.iv_choose_class,false);

            if(item.isSelected()){
                holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
                        .education_title_selected));
            }else{
                holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
                        .education_text_normal));
            }
        }
    }

}
