/*
 * Lists students that can be associated with a parent account. Each row shows the student name, a
 * circular photo that falls back to a default image, and a checked state taken from the isBind
 * flag.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspFamilyInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AssociatedChildrenAdapter extends BaseQuickAdapter<RspFamilyInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RspFamilyInfo item) {
        bindChild(helper, item);
    }

    public AssociatedChildrenAdapter(int layoutResId,@Nullable List data){
        super(layoutResId,data);

    }

    protected void bindChild(BaseViewHolder helper,RspFamilyInfo item){
        if(item != null){
            helper.setText(R.id.tv_register_associated_children_name, item.getStudentName());
            // The same default photo serves as both placeholder and error image, and
            // CircleCropTransformation makes it round.
            Glide.with(mContext).load(item.getStudentPhoto()).error(R.drawable.education_ic_defaut_person_photo)
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_register_associated_children_photo));
            // The checked state is set in both branches so recycled rows never carry over the
            // previous row's check.
            if (item.isBind()){
                helper.setChecked(R.id.iv_register_associated_children_cb,true);
            }else {
                helper.setChecked(R.id.iv_register_associated_children_cb,false);
            }

        }

    }
}
