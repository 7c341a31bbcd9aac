/*
 * Binds date cells that show a date string and its weekday, and highlights cells whose date equals
 * the string passed to setSelectedDate.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspDutyDate;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DutyDateAdapter extends BaseQuickAdapter {

    /**
     * Null until setSelectedDate is called, so at first no cell is highlighted.
     */
    private String selectedDate;

    public DutyDateAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDate(helper, (RspDutyDate) item);
    }

    protected void bindDate(BaseViewHolder helper, RspDutyDate item) {
        if (item != null) {
            helper.setText(R.id.tv_live_date, item.getDate())
                    .setText(R.id.tv_live_week, DateUtil.getWeekOfDate(item.getDate()));
            // Dates are matched as exact strings, so the selected value must use the same format
            // as item.getDate(). The else branch restores normal colours on recycled cells.
            if (item.getDate().equals(selectedDate)) {
                helper.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_selected);
                helper.setTextColor(R.id.tv_live_date, ContextCompat.getColor(mContext, R.color.education_title_selected));
                helper.setTextColor(R.id.tv_live_week, ContextCompat.getColor(mContext, R.color.education_title_selected));
            } else {
                helper.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_normal);
                helper.setTextColor(R.id.tv_live_date, ContextCompat.getColor(mContext, R.color.education_text_normal));
                helper.setTextColor(R.id.tv_live_week, ContextCompat.getColor(mContext, R.color.education_text_normal));
            }
        }
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        // Every row is rebound, so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }
}
