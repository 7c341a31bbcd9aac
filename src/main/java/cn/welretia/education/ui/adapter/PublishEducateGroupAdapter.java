/*
 * Binds each RspEducateUnitInfo to a row showing its period name in one of three looks. The row
 * whose layout position equals mSelectedPosition gets the indicator view, a white background and
 * the selected text colour. Other rows whose item reports isChecked get white and the selected
 * colour but no indicator. All remaining rows get the plain background and the normal colour.
 * mSelectedPosition starts at 0 and changes only through setSelectedPosition.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspEducateUnitInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 发布公告--->分组列表*/
public class PublishEducateGroupAdapter extends BaseQuickAdapter<RspEducateUnitInfo,BaseViewHolder> {


    /**
     * Compared with holder.getLayoutPosition() on every bind, so it counts layout positions, not
     * indexes into a separate list.
     */
    private int mSelectedPosition;

    public PublishEducateGroupAdapter(@LayoutRes int layoutResId, @Nullable List<RspEducateUnitInfo> data) {
        super(layoutResId, data);
        mSelectedPosition = 0;//默认选中第一个
    }

    /**
     * Only stores the value and triggers no refresh, so rows already on screen keep their look
     * until they are bound again.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspEducateUnitInfo item) {
        bindGroup(helper,item);
    }

    protected void bindGroup(BaseViewHolder holder,RspEducateUnitInfo group){
        if(group != null){
            holder.setText(R.id.tv_publish_educate_group_name,group.getPeriodName());
            if(mSelectedPosition == holder.getLayoutPosition()){//当前点击项
                // Passing true shows the indicator; the other branches pass false, which hides it
                // again on a recycled row.
                holder.setGone(R.id.v_publish_educate_group_name,true);
                holder.setBackgroundColor(R.id.layout_publish_educate_group_name,mContext.getResources().getColor(R.color.white));
                holder.setTextColor(R.id.tv_publish_educate_group_name,mContext.getResources().getColor(R.color.education_title_selected));
            }else if(group.isChecked()){//之前已选中的项
                holder.setGone(R.id.v_publish_educate_group_name,false);
                holder.setBackgroundColor(R.id.layout_publish_educate_group_name,mContext.getResources().getColor(R.color.white));
                holder.setTextColor(R.id.tv_publish_educate_group_name,mContext.getResources().getColor(R.color.education_title_selected));
            }else{//未选中的项
                holder.setGone(R.id.v_publish_educate_group_name,false);
                holder.setBackgroundColor(R.id.layout_publish_educate_group_name,mContext.getResources().getColor(R.color.education_background));
                holder.setTextColor(R.id.tv_publish_educate_group_name,mContext.getResources().getColor(R.color.education_title_normal));
            }
        }
    }


}
