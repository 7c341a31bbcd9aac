/*
 * Lists the options added to an assignment. Each row shows a localized prefix followed by the
 * option label, and shows the info view only when the option has information text.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.TestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Title :作业添加的选项
 */
public class AddOptionAdapter extends BaseQuickAdapter<TestOptions, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, TestOptions item) {
        bindOption(helper, item);
    }

    public AddOptionAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindOption(BaseViewHolder helper, TestOptions item) {
        if (item != null) {
            // The prefix string comes from resources and the option label is appended directly
            // after it.
            helper.setText(R.id.tv_add_options_option, mContext.getString(R.string.education_job_add_options) + item.getOption());
            String info = item.getInformation();
            // Only visibility is toggled here. The info view's text is not set by this adapter,
            // and an empty or null string hides it.
            if (!TextUtils.isEmpty(info)) {
                helper.setGone(R.id.tv_add_options_info, true);
            } else {
                helper.setGone(R.id.tv_add_options_info, false);
            }
        }
    }
}
