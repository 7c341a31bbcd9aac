/*
 * Lists string options in a popup and colours the one at selectedIndex; setSelectedIndex moves the
 * mark and redraws every row.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpinnerPopupWindowAdapter extends BaseQuickAdapter {
    /**
     * Index into the data list of the highlighted option; an index outside the list highlights
     * nothing.
     */
    private int selectedIndex = 0;

    public SpinnerPopupWindowAdapter(int layoutResId, @Nullable List<String> data, int selectedIndex) {
        super(layoutResId, data);
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        // Finds the row by its value, not by holder position, so duplicate strings share the first
        // match's index. Example: with A, B, A and selectedIndex 0 both A rows are coloured; with
        // selectedIndex 2 none are.
        int position = getData().indexOf(item);
        if (selectedIndex == position) {
            helper.setTextColor(R.id.tv_ppw_sort, mContext.getResources().getColor(R.color.education_title_selected));
        } else {
            helper.setTextColor(R.id.tv_ppw_sort, mContext.getResources().getColor(R.color.education_text_normal));
        }
        helper.setText(R.id.tv_ppw_sort, item);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
