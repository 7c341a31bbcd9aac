/*
 * Shows a list of PeriodInfo names as a single-choice filter list in a RecyclerView, with at most
 * one row marked selected. Each row's holder receives the click listener that is set when the
 * holder is created, so setOnItemClickListener has to be called before rows are first laid out for
 * taps to be reported. setPeriods and setSelectedPosition each replace their state and then redraw
 * every row.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.PeriodInfo;

import java.util.List;

/**
 * 时间类型筛选适配器
 */

public class PeriodAdapter extends RecyclerView.Adapter {
    private final static String TAG = PeriodAdapter.class.getSimpleName();

    private Context context;
    private List<PeriodInfo> periods;

    private OnItemClickListener2 listener;

    /**
     * Index of the highlighted row. -1, or any negative value, means no row is highlighted.
     */
    private int selectedPosition = -1;

    public PeriodAdapter(Context context, List<PeriodInfo> periods) {
        this.context = context;
        this.periods = periods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.education_item_ppw_filter, parent, false);
        // The listener is copied into the holder here. A holder created before
        // setOnItemClickListener keeps null and ignores taps even after a listener is set later.
        RecyclerView.ViewHolder holder = new PeriodViewHolder(v, this.listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PeriodViewHolder viewHolder = (PeriodViewHolder) holder;

        PeriodInfo info = periods.get(position);
        if (info != null) {
            viewHolder.nameView.setText(info.getName());
        }

        // Every row is set explicitly to selected or not, because recycled views keep their old
        // state. For example, with selectedPosition 2, row 2 is selected and rows 0, 1 and 3 are
        // cleared; with -1, all rows are cleared.
        if (selectedPosition > -1) {
            if (position == selectedPosition) {
                viewHolder.nameView.setSelected(true);
            } else {
                viewHolder.nameView.setSelected(false);
            }
        } else {
            viewHolder.nameView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return periods == null ? 0 : periods.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;

        private OnItemClickListener2 listener;

        public PeriodViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_ppw_filter);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the holder's adapter position at tap time, not the position it had when
                // it was created.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * selectedPosition is kept as it is, so after this call it indexes into the new list.
     */
    public void setPeriods(List<PeriodInfo> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws all rows so that the previously selected row is cleared as well as the new one
        // set.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
