/*
 * Shows each subject in the wrong-question book as its name with the error count in parentheses,
 * plus an icon picked from the subject name. convert casts each item and passes it to bindSubject,
 * which asks subjectIcon for the drawable.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspErrortable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ErrorTopicBookAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubject(helper, (RspErrortable) item);
    }

    public ErrorTopicBookAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindSubject(BaseViewHolder helper, RspErrortable item) {
        if (item != null) {
            // For example, subject 数学 with an error total of 3 shows 数学(3) beside the math icon.
            helper.setText(R.id.tv_error_subject, item.getSubjectName() + "(" + item.getErrorTotal() + ")")
                    .setImageResource(R.id.iv_error_subject, subjectIcon(item.getSubjectName()));
        }

    }

    /**
     * Matches the name exactly against a fixed set of subject names, so any other name, including
     * one with extra spaces, gets the Chinese subject icon. A null name makes the string switch
     * throw NullPointerException, so the name must be present.
     */
    private int subjectIcon(String subjectName) {
        // The 0 start value is never returned, because every branch, default included, assigns a
        // drawable.
        int subjectIcon = 0;
        switch (subjectName) {//根据科目名称，加载相应的图标
            case "语文":
                subjectIcon = R.drawable.education_ic_subject_chinese;
                break;
            case "数学":
                subjectIcon = R.drawable.education_ic_subject_math;
                break;
            case "英语":
                subjectIcon = R.drawable.education_ic_subject_english;
                break;
            case "物理":
                subjectIcon = R.drawable.education_ic_subject_physics;
                break;
            case "化学":
                subjectIcon = R.drawable.education_ic_subject_chemistry;
                break;
            case "自然科学":
                subjectIcon = R.drawable.education_ic_subject_natural_science;
                break;
            case "生物":
                subjectIcon = R.drawable.education_ic_subject_biology;
                break;
            case "信息技术":
                subjectIcon = R.drawable.education_ic_subject_internet;
                break;
            case "政治":
                subjectIcon = R.drawable.education_ic_subject_politics;
                break;
            case "历史":
                subjectIcon = R.drawable.education_ic_subject_history;
                break;
            case "地理":
                subjectIcon = R.drawable.education_ic_subject_geography;
                break;
            case "思想品德":
                subjectIcon = R.drawable.education_ic_subject_morality;
                break;
            // Unknown subjects share the Chinese icon rather than showing no image.
            default:
                subjectIcon = R.drawable.education_ic_subject_chinese;
                break;
        }
        return subjectIcon;
    }
}
