/*
 * Adapter for a list of Integer items whose bind step sets nothing, so each row shows its layout
 * exactly as it was inflated.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JobContentPhotoAdapter  extends BaseQuickAdapter{

    public JobContentPhotoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (Integer) item);
    }

    protected void bindItem(BaseViewHolder helper, Integer item) {

    }
}
