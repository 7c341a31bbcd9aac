/*
 * Binds classroom-task rows. The send timestamp is formatted as yyyy-MM-dd and replaced by a
 * "today" or "yesterday" label when DateUtil matches it; the title, content and subject line are
 * then filled in. The sign flag chooses the signature caption and its colour. Flags other than 0
 * and 1 leave the signature view and the expand arrow as the recycled row had them.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassroomTask;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JobAdapter extends BaseQuickAdapter {

    public JobAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RspClassroomTask.ListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, RspClassroomTask.ListBean item) {
        if (item != null) {
            Date date = new Date();
            // getSendTime returns a boxed Long, and unboxing it throws NullPointerException when
            // it is null.
            Long time = item.getSendTime();
            date.setTime(time);
            // The date is formatted first, so DateUtil checks the yyyy-MM-dd day string rather
            // than the raw timestamp.
            String homeworkDate = dateFormat.format(date);
            try {
                if (!TextUtils.isEmpty(homeworkDate)) {
                    if (DateUtil.isToday(homeworkDate)) {
                        homeworkDate = mContext.getString(R.string.education_today_homework);
                    } else if (DateUtil.isYesterday(homeworkDate)) {
                        homeworkDate = mContext.getString(R.string.education_yesterday_homework);
                    }
                }
            } catch (ParseException e) {
                // If parsing fails, the label stays as the plain yyyy-MM-dd date.
                e.printStackTrace();
            }
            helper.setText(R.id.tv_job_title, "【" + item.getTitle() + "】")
                    .setText(R.id.tv_job_content, item.getContent())
                    .setText(R.id.tv_job_subject_information, item.getSubjectName() + " | " + homeworkDate)
                    .setGone(R.id.tv_job_type, false);

            // A flag of 1 shows the signed caption in the normal tips colour, and 0 shows the
            // not-signed caption in its own colour. Both values hide the expand arrow and show the
            // signature view.
            if (item.getSignFlag() == 1) {
                helper.setGone(R.id.iv_spread, false).setGone(R.id.tv_signature, true)
                        .setText(R.id.tv_signature, mContext.getString(R.string.education_job_signature))
                        .setTextColor(R.id.tv_signature, mContext.getResources().getColor(R.color.education_tips_normal));
            } else if (item.getSignFlag() == 0) {
                helper.setGone(R.id.iv_spread, false).setGone(R.id.tv_signature, true)
                        .setText(R.id.tv_signature, mContext.getString(R.string.education_job_not_signature))
                        .setTextColor(R.id.tv_signature, mContext.getResources().getColor(R.color.education_text_not_signature));
            }
        }
    }
}
