/*
 * Binds online test entries into list rows. Each row gets a title joined from version, period and
 * category names, and an information line of subject, question count and creation date, where
 * DateUtil's today and yesterday checks swap the date for a label. The mode fixed at construction
 * then decides how the finished state is shown. In mode 2 an unfinished item (isFinished 1) gets
 * the answer button, and in modes 2 and 3 a finished item (isFinished 2) shows its correct rate as
 * a colored percentage. Any other mode shows only the title and information line.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnlineDetectionAdapter extends BaseQuickAdapter<RspOnlineTest.ListBean, BaseViewHolder> {

    /**
     * Chooses the finished-state handling in fillItem and is set once by the constructor.
     */
    private int mode;
    /**
     * Day-only pattern, so the same string can be passed to DateUtil's checks and also shown
     * unchanged when neither check matches.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public OnlineDetectionAdapter(int layoutResId, @Nullable List<RspOnlineTest.ListBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspOnlineTest.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspOnlineTest.ListBean item) {
        if (item != null) {
            // Read as epoch milliseconds and formatted in the default time zone.
            Long time = item.getCreateTime();
            Date date = new Date();
            date.setTime(time);
            String sendTime = dateFormat.format(date);
            // A ParseException from DateUtil is only logged, leaving the plain yyyy-MM-dd date in
            // the row.
            try {
                if (!TextUtils.isEmpty(sendTime)) {
                    if (DateUtil.isToday(sendTime)) {
                        sendTime = mContext.getString(R.string.education_today_homework);
                    } else if (DateUtil.isYesterday(sendTime)) {
                        sendTime = mContext.getString(R.string.education_yesterday_homework);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // For subject "Math" with 12 questions created on an earlier day, the second line
            // reads "Math | 共12题 | " followed by that yyyy-MM-dd date.
            helper.setText(R.id.tv_test_job_title, item.getVerName() + item.getPeriodName() + item.getCategoryName())
                    .setText(R.id.tv_test_job_information, item.getSubjectName() + " | 共" + item.getQuestionsSize() + "题 | " + sendTime);
            if (mode == 2) {
                if (item.getIsFinished() == 1) {
                    // An unfinished item hides the score block and turns btn_answer into a visible
                    // answer button registered for child clicks.
                    helper.setGone(R.id.layout_online_test_score, false)
                            .setGone(R.id.btn_answer, true)
                            .setText(R.id.btn_answer, mContext.getString(R.string.education_btn_job_answer))
                            .addOnClickListener(R.id.btn_answer);
                } else if (item.getIsFinished() == 2) {
                    // correctRate is a fraction; DecimalFormat("#") rounds the percentage to a
                    // whole number with half-even rounding, so 0.856 becomes "86%" and 0.5 becomes
                    // "50%".
                    double score = item.getCorrectRate();
                    DecimalFormat df = new DecimalFormat("#");
                    helper.setGone(R.id.rl_online_test_right, true)
                            .setGone(R.id.layout_online_test_score, true)
                            .setGone(R.id.btn_answer, false)
                            .setText(R.id.tv_online_test_score, df.format(score * 100) + "%");
                    // Color bands: 0.7 up to and including 1 is green, 0.4 up to but not including
                    // 0.7 is gray, and anything else, whether above 1 or below 0.4, is red.
                    if ((score >= 0.7) && (score <= 1)) {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_green_round));
                    } else if ((score >= 0.4) && (score < 0.7)) {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_gray_round));
                    } else {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_red_round));
                    }

                }
            } else if(mode == 3) {
                if(item.getIsFinished() == 1){
                    // In mode 3 an unfinished item hides the whole right-hand block, so no answer
                    // button is offered.
                    helper.setGone(R.id.rl_online_test_right, false);
                }else if(item.getIsFinished() == 2){
                    // Same percentage and color banding as the finished branch of mode 2; a change
                    // to one should be mirrored in the other.
                    double score = item.getCorrectRate();
                    DecimalFormat df = new DecimalFormat("#");
                    helper.setGone(R.id.rl_online_test_right, true)
                            .setGone(R.id.layout_online_test_score, true)
                            .setGone(R.id.btn_answer, false)
                            .setText(R.id.tv_online_test_score, df.format(score * 100) + "%");
                    if ((score >= 0.7) && (score <= 1)) {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_green_round));
                    } else if ((score >= 0.4) && (score < 0.7)) {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_gray_round));
                    } else {
                        helper.setTextColor(R.id.tv_online_test_score,
                                mContext.getResources().getColor(R.color.education_shape_red_round));
                    }
                }
            }
        }
    }
}
