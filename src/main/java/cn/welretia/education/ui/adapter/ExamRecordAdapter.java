/*
 * Shows exam records of two item types in one list. Teacher records show the exam model name and
 * hide the information line, while student records show the exam name and a ranking line when one
 * exists. Items of any other type leave the recycled row as it was.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspStudentExamRecord;
import cn.welretia.education.module.network.entity.response.RspTeacherExamRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamRecordAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {

    public ExamRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof RspTeacherExamRecord) {
            helper.setText(R.id.tv_job_publish_title,((RspTeacherExamRecord) item).getExamineModelName())
                    .setGone(R.id.tv_job_publish_information,false);
        } else if (item instanceof RspStudentExamRecord.ListBean) {
            RspStudentExamRecord.ListBean listBean = ((RspStudentExamRecord.ListBean) item);
            helper.setText(R.id.tv_job_publish_title,listBean.getExamName());
            // An empty or null ranking hides the line; otherwise a ranking of 3 becomes 第3名, and
            // setGone(id, true) makes the line visible.
            if (TextUtils.isEmpty(listBean.getGradeRanking())){
                helper.setGone(R.id.tv_job_publish_information,false);
            } else {
                helper.setGone(R.id.tv_job_publish_information,true)
                        .setText(R.id.tv_job_publish_information,"第" + ((RspStudentExamRecord.ListBean) item).getGradeRanking() + "名");
            }

        }
    }

}
