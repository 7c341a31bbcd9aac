/*
 * Binds vote entries into BaseQuickAdapter rows. convert casts each item to RspVote.ListBean, so
 * the data list must hold only that type. bindVote fills the title, date range, rule text and
 * banner image.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspVote;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VoteListAdapter extends BaseQuickAdapter {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindVote(holder, (RspVote.ListBean) item);
    }

    public VoteListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindVote(BaseViewHolder holder, RspVote.ListBean item) {
        Date beginTime = new Date();
        Date endTime = new Date();
        // Both times are taken as epoch milliseconds; the range shows the start day, three
        // hyphens, then the end day, each as year-month-day.
        beginTime.setTime(item.getBeginTime());
        endTime.setTime(item.getEndTime());
        holder.setText(R.id.tv_vote_list_title, item.getCname())
                .setText(R.id.tv_vote_list_time, dateFormat.format(beginTime)
                        + "---" + dateFormat.format(endTime))
                .setText(R.id.tv_vote_list_content, item.getRuleMemo());
        // mContext is the context BaseQuickAdapter holds; the default banner appears only when the
        // load fails.
        Glide.with(mContext).load(item.getBigMapUrl())
                .error(R.drawable.education_def_vote_banner)
                .into((ImageView) holder.getView(R.id.iv_vote_list));

    }
}
