/*
 * Fills each row with a category's name; a null item leaves the row as it was last bound.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspFindCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TutorCollectAdapter extends BaseQuickAdapter<RspFindCategory, BaseViewHolder> {

    public TutorCollectAdapter(int layoutResId, @Nullable List<RspFindCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspFindCategory item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder holder, RspFindCategory item) {
        if (item != null) {
            // Only the name is bound; the rest of the row comes from the layout as inflated.
            holder.setText(R.id.tv_ppw_sort, item.getName());
        }
    }
}
