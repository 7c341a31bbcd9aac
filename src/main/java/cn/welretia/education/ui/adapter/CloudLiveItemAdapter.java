/*
 * Binds live-session rows: each item is cast to RspLiving.ResponseListBean, its time, name and
 * activity title go to text views, and its status string decides which of four indicators is
 * visible. The clock icon is the only child view registered for child clicks. Because view holders
 * are reused between rows, each status branch sets all four indicators explicitly.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspLiving;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudLiveItemAdapter extends BaseQuickAdapter {
    public CloudLiveItemAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is untyped, so an element of any other type fails here with a
        // ClassCastException.
        bindLiveItem(helper, (RspLiving.ResponseListBean) item);
    }

    protected void bindLiveItem(BaseViewHolder helper, RspLiving.ResponseListBean item) {
        // Registering the clock view sends taps on it to the adapter's item-child click listener
        // instead of the row click.
        helper.setText(R.id.tv_live_time, item.getStartTime())
                .setText(R.id.tv_live_teacher, item.getLiveName())
                .setText(R.id.tv_live_tittle, item.getLiveActivityName())
                .addOnClickListener(R.id.iv_live_clock);
        // Status codes are compared as strings. A status outside 0 to 4, or null, matches no
        // branch and leaves the indicators as a recycled row last set them.
        if ("2".equals(item.getStatus())) {//直播未开始
            // Statuses 2 and 1 both show the clock. Its selected state, false here and true for
            // status 1, lets the drawable show whether a reminder is set.
            helper.setVisible(R.id.iv_live_clock, true);
            ((ImageView) helper.getView(R.id.iv_live_clock)).setSelected(false);
            helper.setVisible(R.id.tv_live_player, false);
            helper.setVisible(R.id.tv_record_player, false);
            helper.setVisible(R.id.tv_live_end, false);
        } else if ("0".equals(item.getStatus())) {//正在直播
            helper.setVisible(R.id.iv_live_clock, false);
            helper.setVisible(R.id.tv_live_player, true);
            helper.setVisible(R.id.tv_record_player, false);
            helper.setVisible(R.id.tv_live_end, false);
        } else if ("3".equals(item.getStatus())) {//直播结束
            helper.setVisible(R.id.iv_live_clock, false);
            helper.setVisible(R.id.tv_live_player, false);
            helper.setVisible(R.id.tv_record_player, false);
            helper.setVisible(R.id.tv_live_end, true);
        } else if ("4".equals(item.getStatus())) {//录播准备就绪
            helper.setVisible(R.id.iv_live_clock, false);
            helper.setVisible(R.id.tv_live_player, false);
            helper.setVisible(R.id.tv_record_player, true);
            helper.setVisible(R.id.tv_live_end, false);
        } else if ("1".equals(item.getStatus())) {//直播已设定提醒
            helper.setVisible(R.id.iv_live_clock, true);
            ((ImageView) helper.getView(R.id.iv_live_clock)).setSelected(true);
            helper.setVisible(R.id.tv_live_player, false);
            helper.setVisible(R.id.tv_record_player, false);
            helper.setVisible(R.id.tv_live_end, false);
        }
    }
}
