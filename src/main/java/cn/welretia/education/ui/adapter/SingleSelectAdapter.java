/*
 * Binds plain strings to single-line popup rows; a null string leaves the row's previous text.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SingleSelectAdapter extends BaseQuickAdapter {
    public SingleSelectAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings or this cast fails.
        bindText(helper, (String) item);
    }

    protected void bindText(BaseViewHolder helper, String item) {
        if (item != null){
            helper.setText(R.id.tv_ppw_single_text,item);
        }
    }
}
