/*
 * Draws one row of a classroom grid per data element, where each element is a list of entries: the
 * first cell shows the row number and the next cells show up to seven image cells. Each cell's
 * icon comes from the entry's use status, and its tint comes from whether it is selected. The
 * selection set is shared with whoever builds the adapter. Clicking a status "0" cell adds it to
 * or removes it from that set and retints it on the spot. Status "1" and "2" cells open a dialog
 * instead.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.util.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Set;

public class ClassroomDetailAdapter extends BaseQuickAdapter<List<RspClassroomlApply>, BaseViewHolder> {
    /**
     * Held by reference from the constructor and changed by the click listeners below, so the
     * caller sees selections as they are made.
     */
    private Set<RspClassroomlApply> selectedItems;

    public ClassroomDetailAdapter(int layoutResId, @Nullable List<List<RspClassroomlApply>> data, Set<RspClassroomlApply> selectedItems) {
        super(layoutResId, data);
        this.selectedItems = selectedItems;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<RspClassroomlApply> item) {
        convertRow(helper, item);
    }

    protected void convertRow(BaseViewHolder helper, final List<RspClassroomlApply> item) {
        // The row position is found by searching the data list with equals, so if two rows are
        // equal lists, both get the first match's number and stripe colour.
        int index = getData().indexOf(item);
        LinearLayout layout = helper.getView(R.id.ll_item);

        // At most eight entries are bound: column 0 plus up to seven image cells. For example, a
        // row list of size 10 binds entries 0 to 7 and ignores the last two.
        int itemCount = item.size() > 8 ? 8 : item.size();

        for (int i = 0 ; i < itemCount ; i ++) {
            final RspClassroomlApply apply = item.get(i);
            if(i == 0) {
                // 第一列显示行号
                TextView textView = (TextView) layout.getChildAt(i);
                // The row number is 1-based, so index 0 shows "1".
                textView.setText(String.valueOf(index + 1));
            } else {
                final ImageView imageView = (ImageView) layout.getChildAt(i);
                // Selection takes priority over status: selected cells are green, unselected
                // status "0" cells are gray, and all others clear the filter. The filter is set or
                // cleared in every case because recycled views would otherwise keep a previous
                // row's tint.
                if(selectedItems.contains(apply)) {
                    imageView.setColorFilter(mContext.getResources().getColor(R.color.education_shape_green_round));
                } else {
                    if("0".equals(apply.getUseStatus())) {
                        imageView.setColorFilter(mContext.getResources().getColor(R.color.education_shape_gray_round));
                    } else {
                        imageView.clearColorFilter();
                    }
                }

                // Rows are striped by data index. Index 0 (shown as row 1) is white and index 1 is
                // gray.
                if(index % 2 == 0) {
                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.education_background_gray));
                }

                // Statuses "0", "1" and "2" each get their own icon, while "3" and any other value
                // clear the image so a recycled view shows no stale icon.
                switch (apply.getUseStatus()){
                    case "0":
                        imageView.setImageResource(R.drawable.education_ic_classroom_option);
                        break;
                    case "1":
                        imageView.setImageResource(R.drawable.education_ic_classroom_stay);
                        break;
                    case "2":
                        imageView.setImageResource(R.drawable.education_ic_classroom_selected);
                        break;
                    case "3":
                        imageView.setImageBitmap(null);
                        break;
                    default:
                        imageView.setImageBitmap(null);
                }

                // A new listener is set on every bind and captures this entry and view, so a
                // recycled cell always acts on the entry it was last bound to.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (apply.getUseStatus()){
                            case "0":
                                // The tint is toggled here directly rather than through a rebind,
                                // which keeps the view in step with the shared selection set.
                                if(selectedItems.contains(apply)) {
                                    imageView.setColorFilter(mContext.getResources().getColor(R.color.education_shape_gray_round));
                                    selectedItems.remove(apply);
                                } else {
                                    selectedItems.add(apply);
                                    imageView.setColorFilter(mContext.getResources().getColor(R.color.education_shape_green_round));
                                }
                                break;
                            case "1":
                            case "2":
                                // Statuses "1" and "2" never change the selection; they only open
                                // a dialog for this entry.
                                DialogUtils.showClassroomApplyDialog(mContext, apply);

                                break;
                            // Status "3" and unknown statuses ignore clicks.
                            case "3":
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }

    }
}
