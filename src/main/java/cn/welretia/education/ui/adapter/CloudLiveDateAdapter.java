/*
 * Shows live-schedule date chips, each bound from a LiveTime item. The item's isShow field selects
 * either the selected background with title-coloured text or the normal background with normal
 * text. The chip text is the item's begin time and weekday. Selection lives in the items
 * themselves, so changing it means updating isShow and rebinding.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.LiveTime;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudLiveDateAdapter extends BaseQuickAdapter {

    public CloudLiveDateAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDate(helper, (LiveTime) item);
    }

    protected void bindDate(final BaseViewHolder helper, final LiveTime item) {
        // Selection comes from the item field, so any number of chips can show as selected at once
        // if several items have isShow set.
        if (item.isShow) {
            helper.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_selected);
            helper.setTextColor(R.id.tv_live_date, ContextCompat.getColor(mContext, R.color.education_title_selected));
            helper.setTextColor(R.id.tv_live_week, ContextCompat.getColor(mContext, R.color.education_title_selected));
        } else {
            helper.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_normal);
            helper.setTextColor(R.id.tv_live_date, ContextCompat.getColor(mContext, R.color.education_text_normal));
            helper.setTextColor(R.id.tv_live_week, ContextCompat.getColor(mContext, R.color.education_text_normal));
        }

        helper.setText(R.id.tv_live_date, item.beginTime)
                .setText(R.id.tv_live_week, item.week);
    }

    public void reset() {

    }

}
