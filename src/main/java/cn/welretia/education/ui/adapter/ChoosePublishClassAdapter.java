/*
 * Shows each class as a row with its name and a small checkbox icon, picking the selected or
 * normal drawable from the item's checked flag; the untyped convert casts every item to
 * RspClassFamilyInfo and hands it to convertClassInfo.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoosePublishClassAdapter extends BaseQuickAdapter {


    public ChoosePublishClassAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertClassInfo(helper, (RspClassFamilyInfo) item);
    }

    protected void convertClassInfo(BaseViewHolder helper, RspClassFamilyInfo item){
        // A null item leaves the row's views untouched.
        if (item != null){
            helper.setText(R.id.tv_choose_class,item.getClassName());
            // Both branches set an image, so a recycled row never keeps the previous item's
            // checkbox picture.
            if (item.isChecked()){
                helper.setImageResource(R.id.iv_choose_class,R.drawable.education_btn_checkbox_small_selected);
            }else {
                helper.setImageResource(R.id.iv_choose_class,R.drawable.education_btn_checkbox_small_normal);
            }
        }
    }
}
