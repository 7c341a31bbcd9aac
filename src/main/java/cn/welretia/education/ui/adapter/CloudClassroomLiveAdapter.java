/*
 * Binds live entries in a single-type list. It uses the integer live status and the start time,
 * and always appends the month-day to the time. Statuses 1 and 2 show the start time when it
 * parses, 0 shows the live notice and 3 or 4 show the ended label. The title, speaker and poster
 * are bound for every non-null item.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspLiving;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CloudClassroomLiveAdapter extends BaseQuickAdapter {
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    public CloudClassroomLiveAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLive(helper, (RspLiving.ResponseListBean) item);
    }

    protected void bindLive(final BaseViewHolder helper, final RspLiving.ResponseListBean item) {
        if (item != null) {
            // Status is an int here, so an unlisted value such as 5 leaves the status text
            // untouched.
            int status = item.getLiveStatus();

            if (status == 1 || status == 2) {
                // An empty start time, or one that fails to parse, sets no status text, so the
                // holder keeps whatever text it already had.
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    try {
                        Date date = dateTimeFormat.parse(item.getStartTime());
                        String time = timeFormat.format(date);
                        String mdStr = monthDayFormat.format(date);
                        // Unlike the mixed adapter, there is no today check: the month-day is
                        // always appended, giving "label HH:mm （MM月dd日）".
                        helper.setText(R.id.tv_classroom_live_status, mContext.getResources().getString(R.string.education_living_time_tips)+" "+time + " （" + mdStr + "）")
                                .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_text_normal));
                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } else if (status == 0) {
                // Statuses 0, 3 and 4 set only the text and no colour, so the text colour stays as
                // the layout or an earlier bind left it.
                helper.setText(R.id.tv_classroom_live_status, R.string.education_living_tips);
            } else if (status == 3 || status == 4) {
                helper.setText(R.id.tv_classroom_live_status, R.string.education_btn_live_end);
            }

            helper.setText(R.id.tv_classroom_live_title, item.getLiveActivityName())
                    .setText(R.id.tv_classroom_live_speaker, item.getLiveName());
            // The default poster is shown while the image loads and if loading fails.
            Glide.with(mContext).load(item.getPosterUrl()).error(R.drawable.education_def_poster).placeholder(R.drawable.education_def_poster).into(((ImageView) helper.getView(R.id.iv_classroom_live_poster)));
        }
    }
}
