/*
 * Binds each RspGradeClassInfo to a row showing its getCname text in one of three looks. The row
 * at the layout position held in mSelectedPosition gets the indicator view, a white background and
 * the selected colour. Other items whose isChecked is true get white and the selected colour with
 * no indicator. The rest get the plain background and the normal colour. The field starts at 0 and
 * is changed only by setSelectedPosition.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspGradeClassInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 发布公告--->年级列表 */
public class PublishGradeAdapter extends BaseQuickAdapter<RspGradeClassInfo,BaseViewHolder> {


    /**
     * Matched against holder.getLayoutPosition() each time a row is bound.
     */
    private int mSelectedPosition;

    public PublishGradeAdapter(@LayoutRes int layoutResId, @Nullable List<RspGradeClassInfo> data) {
        super(layoutResId, data);
        mSelectedPosition = 0;//默认选中第一个
    }

    /**
     * No notify call is made here, so visible rows change their look only after they are rebound.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspGradeClassInfo item) {
        bindGrade(helper,item);
    }

    protected void bindGrade(BaseViewHolder holder, RspGradeClassInfo gradeClassInfo){
        if(gradeClassInfo != null){
            holder.setText(R.id.tv_publish_educate_group_name,gradeClassInfo.getCname());
            if(mSelectedPosition == holder.getLayoutPosition()){//当前点击项
                // true makes the indicator visible; the two other branches pass false so a reused
                // row loses it.
                holder.setGone(R.id.v_publish_educate_group_name,true);
                holder.setBackgroundColor(R.id.layout_publish_educate_group_name,mContext.getResources().getColor(R.color.white));
                holder.setTextColor(R.id.tv_publish_educate_group_name,mContext.getResources().getColor(R.color.education_title_selected));
            }else if(gradeClassInfo.isChecked()){//之前已选中的项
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
