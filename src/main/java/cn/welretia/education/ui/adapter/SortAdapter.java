/*
 * Fills a popup sort list with strings and colours the selected row. The selection is stored by
 * setSelectedPosition and drawn on bind. A tap goes to OnItemClickListener2 and then redraws every
 * row, so a selection set inside that callback shows at once.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter {
    private static final String TAG = SortAdapter.class.getSimpleName();
    private Context context;

    private List<String> items;

    /**
     * Handed to each view holder when it is created, so setOnItemClickListener must come before
     * the list is first laid out; holders made earlier keep the old, possibly null, listener.
     */
    private OnItemClickListener2 listener;
    /**
     * 选择position
     */
    private int selectedPosition = -1;

    public SortAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.education_item_ppw_sort, parent, false);
        SortViewHolder viewHolder = new SortViewHolder(inflate, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        String item = items.get(position);
        // An empty or null string leaves the row's old text.
        if (!TextUtils.isEmpty(item)) {
            viewHolder.textView.setText(item);
        }
        // Only once a row has been chosen does every row get a colour: the selected one
        // highlighted and the rest normal.
        if (selectedPosition > -1) {
            if (position == selectedPosition) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color
                        .education_title_selected));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color
                        .education_text_normal));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * 设置选择position
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // -1, the initial value, means nothing is selected and rows keep their layout colour. This
        // does not redraw; the click path or the caller must refresh the list.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener2 listener;
        private TextView textView;

        public SortViewHolder(View view, OnItemClickListener2 listener) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_ppw_sort);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
                // Redraws only when a listener exists, and only after it has run.
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
