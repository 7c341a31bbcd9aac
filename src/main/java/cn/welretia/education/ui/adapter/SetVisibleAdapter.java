/*
 * Binds visibility options to rows holding a title and a checkbox, one RspVisibleInfo per row.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspVisibleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SetVisibleAdapter extends BaseQuickAdapter {
    public SetVisibleAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindInfo(helper, (RspVisibleInfo) item);
    }

    protected void bindInfo(BaseViewHolder helper, RspVisibleInfo item) {
        if (item != null) {
            helper.setText(R.id.tv_visible_title, item.getName());
            // The box is set on every bind, so a recycled row never keeps another option's tick; a
            // null item leaves the row as it was.
            helper.setChecked(R.id.cb_visible, item.isChecked());
        }
    }
}
