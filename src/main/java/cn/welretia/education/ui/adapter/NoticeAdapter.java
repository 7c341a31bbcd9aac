/*
 * Shows notices as one-line rows holding each notice's message, using a fixed item layout.
 */
package cn.welretia.education.ui.adapter;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspNotice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoticeAdapter extends BaseQuickAdapter<RspNotice, BaseViewHolder> {

    public NoticeAdapter() {
        // Passing null data starts the adapter with an empty list; items are supplied later
        // through the base adapter's data methods.
        super(R.layout.education_item_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNotice item) {
        bindNotice(helper, item);
    }

    protected void bindNotice(BaseViewHolder helper, RspNotice item) {
        helper.setText(R.id.tv_name, item.getMessage());
    }
}
