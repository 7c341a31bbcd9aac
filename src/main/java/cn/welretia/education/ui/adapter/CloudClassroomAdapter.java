/*
 * Binds a mixed list of live entries (type 1), a load-more row (type 2) and recorded entries (type
 * 3). The type registered for each layout must match what each entity reports from getItemType.
 * bindItem switches on the holder's view type and casts the item to the matching bean. Type 2 has
 * no binding case and shows its layout unchanged. Live status strings pick the status text: "1" or
 * "2" show a start time, "0" shows a highlighted live notice, "3" or "4" show an ended label, and
 * anything else leaves the text as it was.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.util.DateUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CloudClassroomAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Parses the live time; timeFormat and monthDayFormat then turn the parsed date into an
     * "HH:mm" string and an "MM月dd日" string.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    public CloudClassroomAdapter(@Nullable List data) {
        super(data);

        // These ids pair each layout with entities whose getItemType returns 1, 2 or 3.
        addItemType(1, R.layout.education_item_classroom_live);
        addItemType(2, R.layout.education_item_cloud_classroom_record_load_more);
        addItemType(3, R.layout.education_item_classroom_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final MultiItemEntity item) {
        // Dispatches on view type, so the cast in each case relies on the entity's item type
        // matching the layout registered for it.
        switch (helper.getItemViewType()) {
            case 1:
                if (item != null) {
                    RspLiving.ResponseListBean response = (RspLiving.ResponseListBean) item;
                    String status = response.getStatus();
                    // Status is compared as a string, and "1".equals also covers a null status
                    // without throwing.
                    if("1".equals(status)
                            || "2".equals(status)) {
                        if (!TextUtils.isEmpty(response.getLiveTime())) {
                            try {
                                Date date = dateTimeFormat.parse(response.getLiveTime());
                                String time = timeFormat.format(date);
                                String mdStr = monthDayFormat.format(date);
                                // A live time on today's date shows only the time. Other days add
                                // the month-day in full-width parentheses, as "label HH:mm
                                // （MM月dd日）".
                                if(DateUtil.isToday(response.getLiveTime())) {
                                    helper.setText(R.id.tv_classroom_live_status, mContext.getResources().getString(R.string.education_living_time_tips)+ " " +time)
                                            .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_text_normal));
                                } else {
                                    helper.setText(R.id.tv_classroom_live_status, mContext.getResources().getString(R.string.education_living_time_tips)+" "+time + " （" + mdStr + "）")
                                            .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_text_normal));
                                }
                            } catch (ParseException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            // With no live time, only the bare label is shown.
                            helper.setText(R.id.tv_classroom_live_status, mContext.getResources().getString(R.string.education_living_time_tips))
                                    .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_text_normal));
                        }
                    } else if("0".equals(status)) {
                        // Status "0" is the only case drawn in the selected title colour.
                        helper.setText(R.id.tv_classroom_live_status, R.string.education_living_tips)
                                .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_title_selected));
                    } else if("3".equals(status)
                            || "4".equals(status)) {
                        helper.setText(R.id.tv_classroom_live_status, R.string.education_btn_live_end)
                                .setTextColor(R.id.tv_classroom_live_status,mContext.getResources().getColor(R.color.education_text_normal));
                    }

                    helper.setText(R.id.tv_classroom_live_title, response.getLiveActivityName())
                            .setText(R.id.tv_classroom_live_speaker, response.getLiveName());
                    Glide.with(mContext).load(response.getPosterUrl()).error(R.drawable.education_def_poster).placeholder(R.drawable.education_def_poster).into(((ImageView) helper.getView(R.id.iv_classroom_live_poster)));
                }
                break;
            case 3:
                if (item != null) {
                    RspRecording.PaginationBean.ListBean response = (RspRecording.PaginationBean.ListBean) item;
                    // String concatenation turns a null subject or period into the text "null",
                    // e.g. "null|name".
                    helper.setText(R.id.tv_classroom_record_status, response.getSubjectName()+"|"+response.getPeriodName())
                            .setText(R.id.tv_classroom_record_title, response.getLiveActivityName())
                            .setText(R.id.tv_classroom_record_speaker, response.getLiveName());
                    Glide.with(mContext).load(response.getPosterUrl()).error(R.drawable.education_def_poster).placeholder(R.drawable.education_def_poster).into(((ImageView) helper.getView(R.id.iv_classroom_record_poster)));
                }
                break;
        }

    }

}
