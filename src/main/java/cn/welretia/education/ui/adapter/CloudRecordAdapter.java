/*
 * Binds recorded-lesson rows from RspRecording.PaginationBean.ListBean items. Title, score, view
 * count, speaker and class hours go to text views, the score also drives a rating bar, and Glide
 * loads the poster.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspRecording;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudRecordAdapter extends BaseQuickAdapter {
    public CloudRecordAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (RspRecording.PaginationBean.ListBean) item);
    }

    protected void bindRecord(BaseViewHolder helper, RspRecording.PaginationBean.ListBean item) {
        // A null element leaves the recycled row showing whatever the previous item bound.
        if (item == null) {
            return;
        }
        // Numeric fields are turned into text by appending an empty string, because setText given
        // an int could be read as a string resource id.
        helper.setText(R.id.tv_record_res_title, item.getLiveActivityName())
                .setText(R.id.tv_record_star_score, item.getScore() + "")
                .setText(R.id.tv_record_res_read_num, item.getViewNum() + "")
                .setText(R.id.tv_record_res_speaker, item.getLiveName())
                .setText(R.id.tv_record_res_total_hour, item.getClassHour() + "");
        helper.setRating(R.id.rb_record_res_star, item.getScore());
        // The default poster shows while loading and when the URL fails to load.
        Glide.with(mContext).load(item.getPosterUrl()).error(R.drawable.education_def_poster).placeholder(R.drawable.education_def_poster).into((ImageView) helper.getView(R.id.iv_record_poster));
    }
}
