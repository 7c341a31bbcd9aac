/*
 * Shows one row per student family with the father's name and a checkbox. The box and the text
 * color follow the bean's checked flag, and no listener is set here.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 班级发布对象 适配器
public class PublishClassParentAdapter extends BaseQuickAdapter {

    public PublishClassParentAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindParent(holder, (RspClassFamilyInfo.InfStudentFamilyListBean) o);
    }

    protected void bindParent(BaseViewHolder holder, RspClassFamilyInfo.InfStudentFamilyListBean bean) {
        if (bean != null) {
            holder.setText(R.id.tv_publish_school_name, bean.getFather());

            // The checkbox is set both ways on every bind, because a recycled row would otherwise
            // keep the last row's state.
            if (bean.isChecked()) {
                holder.setChecked(R.id.cb_publish_school_educate, true);
                holder.setTextColor(R.id.tv_publish_school_name, mContext.getResources().getColor(R.color.education_title_selected));
            } else {
                holder.setChecked(R.id.cb_publish_school_educate, false);
                holder.setTextColor(R.id.tv_publish_school_name, mContext.getResources().getColor(R.color.education_title_normal));
            }
        }
    }
}
