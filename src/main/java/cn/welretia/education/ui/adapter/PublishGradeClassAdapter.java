/*
 * Binds each RspGradeClassInfo.ClassListBean to a row with the class name and a check box. The box
 * and the text colour are both driven by the item's isChecked flag, so a change shows only after
 * the flag is updated and the row is bound again.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspGradeClassInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 发布公告--->年级分组下的班级列表*/
public class PublishGradeClassAdapter extends BaseQuickAdapter<RspGradeClassInfo.ClassListBean,BaseViewHolder> {

    public PublishGradeClassAdapter(@LayoutRes int layoutResId, @Nullable List<RspGradeClassInfo.ClassListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspGradeClassInfo.ClassListBean item) {
        bindClass(helper,item);
    }

    protected void bindClass(BaseViewHolder holder, RspGradeClassInfo.ClassListBean clazz){
        if(clazz != null){
            holder.setText(R.id.tv_publish_school_name,clazz.getCname());
            // Each branch sets both the box and the colour, so nothing carries over from the item
            // the recycled row showed earlier.
            if(clazz.isChecked()){
                holder.setChecked(R.id.cb_publish_school_educate,true);
                holder.setTextColor(R.id.tv_publish_school_name,mContext.getResources().getColor(R.color.education_title_selected));
            }else{
                holder.setChecked(R.id.cb_publish_school_educate,false);
                holder.setTextColor(R.id.tv_publish_school_name,mContext.getResources().getColor(R.color.education_title_normal));
            }
        }
    }


}
