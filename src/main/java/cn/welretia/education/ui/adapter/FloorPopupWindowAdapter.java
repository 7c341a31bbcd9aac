/*
 * Lists text choices in a popup and colors the row whose data index equals selectedIndex with the
 * selected color, and every other row with the normal text color.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FloorPopupWindowAdapter extends BaseQuickAdapter {
    /**
     * Index into the data list, not counting headers; a value that matches no row leaves every row
     * in the normal color.
     */
    private int selectedIndex;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    public FloorPopupWindowAdapter(int layoutResId, @Nullable List<String> data, int selectedIndex) {
        super(layoutResId, data);

        this.selectedIndex = selectedIndex;
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        // Null or empty strings leave the row as it was last bound.
        if (!TextUtils.isEmpty(item)) {
            // The row's own position is used, so duplicate strings keep separate indexes.
            int currentIndex = helper.getLayoutPosition() - getHeaderLayoutCount();

            // Header rows are subtracted first, so with one header the row at layout position 3 is
            // data index 2.
            if (selectedIndex == currentIndex) {
                helper.setTextColor(R.id.tv_ppw_sort, mContext.getResources().getColor(R.color.education_title_selected));
            } else {
                helper.setTextColor(R.id.tv_ppw_sort, mContext.getResources().getColor(R.color.education_text_normal));
            }

            helper.setText(R.id.tv_ppw_sort, item);
        }
    }

    /**
     * 选中项索引，传入相应的索引值，切换选中项的显示效果
     * @param selectedIndex 选中项索引
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        /**
         * 刷新适配器，重新绑定列表项
         */
        notifyDataSetChanged();
    }
}
