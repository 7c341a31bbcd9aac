/*
 * Binds RspHomework items into one row layout whose shape depends on the type. Type 1 shows a
 * bracketed title with its content. Type 2 builds the title from the version and category names,
 * hides the content and shows the job-type view. Both types show the class name, the send date as
 * yyyy-MM-dd, and a signed count over the total. Any other type leaves the recycled row exactly as
 * it was.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspHomework;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter {

    public HomeworkAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Formats in the device's default time zone and locale, so the day that is printed depends on
     * the device's zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the list must be an RspHomework, or this cast throws.
        bindItem(helper, (RspHomework) item);
    }

    protected void bindItem(BaseViewHolder helper, RspHomework item) {
        if (item != null) {
            Date date = new Date();
            // getSendTime returns a boxed Long. Unboxing it for setTime throws
            // NullPointerException when it is null.
            Long time = item.getSendTime();
            date.setTime(time);
            if (item.getType() == 1)
            {
                helper.setText(R.id.tv_job_title, "【" + item.getTitle() + "】")
                        .setText(R.id.tv_job_content, item.getContent())
                        .setText(R.id.tv_job_subject_information, item.getClassName() + " | " + dateFormat.format(date) + " | ")
                        .setText(R.id.tv_homework_teacher_sign, "" + item.getStudentSignCount())
                        .setText(R.id.tv_homework_teacher_sum, "/" + item.getStudentSumCount())
                        .setGone(R.id.iv_spread, true)
                        .setGone(R.id.tv_job_type, false)
                        .setGone(R.id.tv_signature, false)
                        .setGone(R.id.tv_job_content, true)
                        .setGone(R.id.tv_homework_teacher_sign, true)
                        .setGone(R.id.tv_homework_teacher_sum, true);
            }else if (item.getType() == 2)
            {
                helper.setText(R.id.tv_job_title, item.getVerName() + item.getCategoryName())
                        .setText(R.id.tv_job_subject_information, item.getClassName() + " | " + dateFormat.format(date) + " | ")
                        .setText(R.id.tv_homework_teacher_sign, "" + item.getStudentSignCount())
                        .setText(R.id.tv_homework_teacher_sum, "/" + item.getStudentSumCount())
                        .setGone(R.id.iv_spread, true)
                        .setGone(R.id.tv_job_type, true)
                        .setGone(R.id.tv_signature, false)
                        .setGone(R.id.tv_job_content, false)
                        .setGone(R.id.tv_homework_teacher_sign, true)
                        .setGone(R.id.tv_homework_teacher_sum, true);
            }

        }
    }
}
