/*
 * Displays a submitted class record read-only. applyEvaluateType first rewrites each entry from
 * its cnum, setting its kind and a localized title, and the entry is then shown with its result in
 * either the single-choice layout or the text layout. Entries whose evaluate model is null are not
 * bound.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassCourseEvaluate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 介  绍：班级记录详情
 */
public class ClassRecordDetailAdapter extends BaseQuickAdapter {

    public ClassRecordDetailAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertEvaluate(helper, (RspClassCourseEvaluate) item);
    }

    protected void convertEvaluate(BaseViewHolder helper, RspClassCourseEvaluate item){
        // item.getCcontent():1,单选;2.输入

        if(item.getAppEvaluatemodel() != null){
            // Mutates the item in the data list, replacing the ccontent and title it came with;
            // cnum serves both as the type key and as the number printed before the title.
            applyEvaluateType(item.getCnum(), item);
            // For cnum "5", ccontent becomes "2" and the title becomes the highlights string, so
            // the text layout shows "5、" plus that title, a colon and the result.
            if(item.getCcontent().equals("1")){ //单选条目
                helper.setText(R.id.tv_class_record_detail_sigle_title, item.getCnum() + "、" + item.getTitle() + ":")
                        .setText(R.id.tv_class_record_detail_sigle, item.getResult());
                helper.getView(R.id.layout_class_record_detail_sigle).setVisibility(View.VISIBLE);
                helper.getView(R.id.layout_class_record_detail_edt).setVisibility(View.GONE);
            }else if(item.getCcontent().equals("2")){ //输入条目
                helper.setText(R.id.tv_class_record_detail_edt_title, item.getCnum() + "、" + item.getTitle() + ":")
                        .setText(R.id.tv_class_record_detail_edt, item.getResult());
                helper.getView(R.id.layout_class_record_detail_sigle).setVisibility(View.GONE);
                helper.getView(R.id.layout_class_record_detail_edt).setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyEvaluateType(String type, RspClassCourseEvaluate item) {

        // Switching on a null String throws NullPointerException. Values "1" to "4" become choice
        // entries and "5" to "6" text entries; any other cnum keeps the item's own ccontent and
        // title.
        switch (type) {
            case "1":
                item.setCcontent("1");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_absence));
                break;
            case "2":
                item.setCcontent("1");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_spirit));
                break;
            case "3":
                item.setCcontent("1");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_effect));
                break;
            case "4":
                item.setCcontent("1");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_grade));
                break;
            case "5":
                item.setCcontent("2");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_highlights));
                break;
            case "6":
                item.setCcontent("2");
                item.setTitle(mContext.getString(R.string.education_class_record_detail_suggestion));
                break;
        }

    }
}
