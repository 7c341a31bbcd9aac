/*
 * Shows each selected answer string of a choice question as a read-only text row.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 选择题答案选项 适配器
public class PersonClassRecordAnswerDetailAdapter extends BaseQuickAdapter {

    public PersonClassRecordAnswerDetailAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Items must be Strings, otherwise the cast throws.
        bindAnswerDetail(holder, (String) o);
    }

    protected void bindAnswerDetail(BaseViewHolder holder, String answer) {
        holder.setText(R.id.tv_person_class_record_detail, answer);
    }
}
