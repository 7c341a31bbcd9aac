/*
 * Shows one single-choice question's options as rows of text with a checkbox, checking only the
 * row whose layout position equals checkedPosition.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassRecordAnswerAdapter extends BaseQuickAdapter {
    /**
     * -1 leaves every row unchecked; a change shows only after a notify or a fresh layout.
     */
    private int checkedPosition = -1;

    public ClassRecordAnswerAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertAnswer(helper, (String) item);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    protected void convertAnswer(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_class_record, item);
        // Both branches set the checkbox, so a recycled row loses an earlier check.
        if (checkedPosition == helper.getLayoutPosition()) {
            // 选中
            helper.setChecked(R.id.cb_class_record, true);
        } else {
            // 未选中
            helper.setChecked(R.id.cb_class_record, false);
        }
    }
}
