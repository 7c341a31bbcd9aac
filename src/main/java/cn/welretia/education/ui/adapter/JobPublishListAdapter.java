/*
 * Binds classroom tasks in one of two row modes fixed at construction. Mode 4 shows the compact
 * publish row, titled with the day label and the subject. Mode 1 shows the teacher row with a
 * bracketed title, the content, the class name, the plain date and the signed and total counts.
 * The day label is the yyyy-MM-dd date, swapped for a "today" or "yesterday" string when DateUtil
 * matches it. Any other mode binds nothing.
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

public class JobPublishListAdapter extends BaseQuickAdapter {

    public JobPublishListAdapter(int layoutResId, @Nullable List<RspClassroomTask.ListBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    /**
     * 模式：4 或 1，决定显示哪个布局
     */
    private int mode;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RspClassroomTask.ListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, RspClassroomTask.ListBean item) {
        if (item != null) {
            Date date = new Date();
            // A null boxed send time throws NullPointerException when it is unboxed for setTime.
            Long time = item.getSendTime();
            date.setTime(time);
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
                // If parsing fails, the label keeps the plain yyyy-MM-dd date.
                e.printStackTrace();
            }

            // For example, mode 4 with subject "Math" sent today gives a title of the
            // today-homework string, a space, then "Math作业".
            if (mode == 4)
            {
                helper.setGone(R.id.btn_job_publish_compile, false)
                        .setGone(R.id.iv_job_publish_spread, true)
                        .setGone(R.id.layout_publish_homework, true)
                        .setGone(R.id.layout_homework_teacher, false)
                        .setText(R.id.tv_job_publish_title, homeworkDate + " " + item.getSubjectName() + "作业");

            }
            else if (mode == 1)
            {
                // Mode 1 prints the raw yyyy-MM-dd date from dateFormat, not the today or
                // yesterday label, followed by a trailing " | ".
                helper.setGone(R.id.layout_publish_homework, false)
                        .setGone(R.id.layout_homework_teacher, true)
                        .setText(R.id.tv_homework_teacher_title, "【" + item.getTitle() + "】")
                        .setText(R.id.tv_homework_teacher_content, item.getContent())
                        .setText(R.id.tv_homework_teacher_information, item.getClassName() + " | " + dateFormat.format(date) + " | ")
                        .setText(R.id.tv_homework_teacher_sign, "" + item.getStudentSignCount())
                        .setText(R.id.tv_homework_teacher_sum, "/" + item.getStudnetSumCount());
            }
        }
    }

}
