/*
 * Binds each RspEducateUnitInfo.SchoolsBean to a row with the school's full name and a check box.
 * Both the box state and the name colour follow the item's isChecked flag, so the look changes
 * only when that flag is changed and the row is bound again.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspEducateUnitInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 发布公告--->组织架构下的学校列表*/
public class PublishEducateUserAdapter extends BaseQuickAdapter<RspEducateUnitInfo.SchoolsBean, BaseViewHolder> {


    public PublishEducateUserAdapter(@LayoutRes int layoutResId, @Nullable List<RspEducateUnitInfo.SchoolsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspEducateUnitInfo.SchoolsBean item) {
        bindSchool(helper,item);
    }

    protected void bindSchool(BaseViewHolder holder, RspEducateUnitInfo.SchoolsBean school){
        if(school != null){
            holder.setText(R.id.tv_publish_school_name,school.getFullName());
            // Both branches set the box and the colour explicitly, because a recycled row may
            // still show the state of the item it held before.
            if(school.isChecked()){
                holder.setChecked(R.id.cb_publish_school_educate,true);
                holder.setTextColor(R.id.tv_publish_school_name,mContext.getResources().getColor(R.color.education_title_selected));
            }else{
                holder.setChecked(R.id.cb_publish_school_educate,false);
                holder.setTextColor(R.id.tv_publish_school_name,mContext.getResources().getColor(R.color.education_title_normal));
            }
        }
    }

}
