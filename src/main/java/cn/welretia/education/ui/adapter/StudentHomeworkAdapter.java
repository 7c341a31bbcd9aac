/*
 * Lists homework items, each with a title, a subject and a send date, styled by item type. The
 * constructor reads the cached login roles once into a list of role codes. Binding checks that
 * list to decide whether type 2 rows show the spread icon.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspHomework;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业列表
 */
public class StudentHomeworkAdapter extends BaseQuickAdapter {
    /**
     * Date-only pattern used for the send time next to the subject name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled once in the constructor; role changes after that are not seen by this adapter.
     */
    private ArrayList<String> roleCodes = new ArrayList<>();

    public StudentHomeworkAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        List<RspLogin.RoleBean> cachedRoles = AppUtils.getCachedRoles();
        roleCodes.clear();
        for (RspLogin.RoleBean role : cachedRoles) {
            roleCodes.add(role.getCode());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomework(helper, (RspHomework) item);
    }

    protected void bindHomework(BaseViewHolder helper, RspHomework item) {
        if (item != null) {
            // Send time in milliseconds, turned into a Date for the formatter.
            Long lDate = item.getSendTime();
            Date date = new Date();
            date.setTime(lDate);
            // Type 1 shows the title in 【】 brackets with its content and the spread icon. Type 2
            // shows version and category as the title, with the type label instead of the content.
            // Other types leave the row as it was last bound.
            if (item.getType() == 1) {
                helper.setText(R.id.tv_job_title, "【" + item.getTitle() + "】").setText(R.id.tv_job_content, item
                        .getContent()).setText(R.id.tv_job_subject_information, item.getSubjectName() + " | " +
                        dateFormat.format(date)).setGone(R.id.iv_spread, true).setGone(R.id.tv_job_type, false)
                        .setGone(R.id.tv_signature, false).setGone(R.id.tv_job_content, true).setGone(R.id
                        .tv_homework_teacher_sign, false).setGone(R.id.tv_homework_teacher_sum, false);
            } else if (item.getType() == 2) {
                helper.setText(R.id.tv_job_title, item.getVerName() + item.getCategoryName())
                        .setText(R.id.tv_job_subject_information, item.getSubjectName() + " | " + dateFormat.format
                                (date)).setGone(R.id.iv_spread, false).setGone(R.id.tv_job_type, true)
                        .setGone(R.id.tv_signature, false).setGone(R.id.tv_job_content, false).setGone(R.id
                        .tv_homework_teacher_sign, false).setGone(R.id.tv_homework_teacher_sum, false);
                // For type 2 the spread icon is hidden when the roles include the code 30001 and
                // shown otherwise.
                if (roleCodes.contains("30001"))
                    helper.setGone(R.id.iv_spread, false);
                else
                    helper.setGone(R.id.iv_spread, true);

            }
        }
    }
}
