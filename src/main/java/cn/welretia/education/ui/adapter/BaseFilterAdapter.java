/*
 * Lists query conditions in a RecyclerView, one TextView per condition, with at most one
 * highlighted. setSelectedPosition stores an index and redraws every row, and onBindViewHolder
 * compares each row's index against it to pick the selected state and colour. Clicks travel from
 * each FilterViewHolder to the OnItemClickListener2 it was handed when created, together with the
 * clicked row's position.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspFilter;

import java.util.List;

/**
 * 检索视图适配器
 */

public class BaseFilterAdapter extends RecyclerView.Adapter {

    private static final String TAG = BaseFilterAdapter.class.getSimpleName();

    private Context context;
    private List<RspFilter.QueryCondBean> data;
    /**
     * -1, or any negative value, means no condition is highlighted, because the bind only checks
     * selectedPosition > -1.
     */
    private int selectedPosition = -1; // 哪一个检索条件被选中

    /**
     * Read only in onCreateViewHolder, so each holder keeps whichever listener was set when that
     * holder was created.
     */
    private OnItemClickListener2 itemClickListener; //子项点击事件

    /**
     * 子项点击监听器
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public BaseFilterAdapter(Context context, List<RspFilter.QueryCondBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.education_item_ppw_filter, parent,
                false);
        // The listener is passed in at creation. Calling setOnItemClickListener after rows already
        // exist does not reach those existing holders, so set it before the list is first shown.
        return new FilterViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // A null bean skips the text update, so the row keeps the name from whatever condition the
        // recycled view showed before.
        RspFilter.QueryCondBean bean = data.get(i);

        if (bean != null) {
            filterViewHolder.nameView.setText(bean.getCondName());
        }

        // Both the selected and unselected states are written on every bind because views are
        // recycled. For example, with selectedPosition 2, row 2 gets the selected colour and rows
        // 0, 1 and 3 are reset to the normal colour.
        if (selectedPosition > -1) {
            if (i == selectedPosition) {
                filterViewHolder.nameView.setSelected(true);
                filterViewHolder.nameView.setTextColor(context.getResources().getColor(R
                        .color.education_title_selected));
            } else {
                filterViewHolder.nameView.setSelected(false);
                filterViewHolder.nameView.setTextColor(context.getResources().getColor(R
                        .color.education_text_normal));
            }
        } else {
            filterViewHolder.nameView.setSelected(false);
            filterViewHolder.nameView.setTextColor(context.getResources().getColor(R
                    .color.education_text_normal));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * 设置子项点击事件
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the list and redraws every row. selectedPosition is kept, so after new data the
     * same index may highlight a different condition.
     */
    public void setData(List<RspFilter.QueryCondBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder class
     */
    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private OnItemClickListener2 listener;

        /**
         * ViewHolder的构造函数
         *
         * @param view     子项view
         * @param listener 子项点击事件
         */
        public FilterViewHolder(View view, OnItemClickListener2 listener) {

            super(view);

            this.listener = listener;
            view.setOnClickListener(this);

            nameView = (TextView) view.findViewById(R.id.tv_ppw_filter);
        }

        @Override
        public void onClick(View view) {
            // 子项点击
            if (listener != null) {
                // Reports the position at click time, not the position at bind time.
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
