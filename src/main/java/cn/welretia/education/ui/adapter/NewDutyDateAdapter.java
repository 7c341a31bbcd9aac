/*
 * Drives an effectively endless horizontal date strip. Each list position is a day count since the
 * epoch, and the adapter tracks one selected position. The constructor starts the selection at
 * today's local day. A row tap, selectDate or selectDateAndScroll moves it, redraws the old and
 * new rows, and reports the position and date string to the listener. bindDate rebuilds each row's
 * date and weekday text from its position and highlights only the selected one.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class NewDutyDateAdapter extends RecyclerView.Adapter {

    /**
     * Optional; row taps and the select methods simply skip the callback while it is null.
     */
    private OnDateSelectListener listener;
    /**
     * Day indices. previousPosition holds the last selection only long enough to redraw it without
     * the highlight.
     */
    private int selectedPosition, previousPosition;
    private Context context;
    private SimpleDateFormat dateFormat;
    //因为一天是24小时*60分钟*60秒*1000就可以得到一天的毫秒数
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    public interface OnDateSelectListener {
        void onDateSelected(int position, String strDate);
    }

    public NewDutyDateAdapter(Context context) {
        this.context = context;
        // Adding the default zone's offset before dividing gives the local day. Example: at
        // 1970-01-01T20:00Z in UTC+8, 72,000,000 + 28,800,000 = 100,800,000 ms, and dividing by
        // 86,400,000 gives position 1, local 1970-01-02.
        selectedPosition = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / MILLIS_PER_DAY); //获取当前日期
        // Uses the default time zone, so parse returns local midnight of the given day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setOnItemClickListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDate((BaseViewHolder) holder, position);
    }

    //列表位置即自1970-01-01起的天数,长度取最大值
    @Override
    public int getItemCount() {
        // The count is the largest int, so every day index from 0 upward can be reached by
        // scrolling.
        return Integer.MAX_VALUE;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.education_item_live_date, parent, false);
        final BaseViewHolder viewHolder = new BaseViewHolder(view);
        // A single listener is attached when the holder is created and reused across rebinds. It
        // reads the holder's current position at tap time instead of capturing one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = viewHolder.getLayoutPosition();
                if (listener != null) {
                    //根据列表位置求出它的具体日期,并通过回调的方式传出去
                    String dateStr = DateUtil.formatDate(currentPosition * MILLIS_PER_DAY);
                    // The listener runs before the fields below change, so inside the callback
                    // selectedPosition still holds the old day.
                    listener.onDateSelected(viewHolder.getLayoutPosition(), dateStr);
                }
                previousPosition = selectedPosition;
                selectedPosition = currentPosition;
                // Both rows are redrawn: the old one loses the highlight and the new one gains it.
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
            }
        });
        return viewHolder;
    }


    public void bindDate(BaseViewHolder holder, int position) {
        // MILLIS_PER_DAY is a long, so the product is computed in long and does not overflow for
        // large positions.
        String dateStr = DateUtil.formatDate(position * MILLIS_PER_DAY);
        holder.setText(R.id.tv_live_date, dateStr)
                .setText(R.id.tv_live_week, DateUtil.getWeekday(dateStr));

        Log.e("NewDutyDateAdapter", "position:" + position + ";strDate:" + dateStr);
        // Both branches set the background and both text colours, so a recycled row cannot keep a
        // stale highlight.
        if (selectedPosition == position) {
            holder.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_selected);
            holder.setTextColor(R.id.tv_live_date, ContextCompat.getColor(context, R.color.education_title_selected));
            holder.setTextColor(R.id.tv_live_week, ContextCompat.getColor(context, R.color.education_title_selected));
        } else {
            holder.setBackgroundRes(R.id.lv_live_date, R.drawable.education_bg_live_date_normal);
            holder.setTextColor(R.id.tv_live_date, ContextCompat.getColor(context, R.color.education_text_normal));
            holder.setTextColor(R.id.tv_live_week, ContextCompat.getColor(context, R.color.education_text_normal));
        }
    }

    public void selectDate(String strDate) {
        try {
            // An unparsable string throws here, before any field changes, so the selection stays
            // as it was and no callback fires.
            long millis = dateFormat.parse(strDate).getTime();
            previousPosition = selectedPosition;
            // Example in UTC+8: "1970-01-02" parses to 57,600,000 ms, which divides to 0, and
            // adding 1 gives position 1. This matches the constructor's index for that local day.
            selectedPosition = (int) (millis / MILLIS_PER_DAY) + 1;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(previousPosition);

            // Unlike a row tap, the listener here is called after selectedPosition has been
            // updated.
            if (listener != null)
                listener.onDateSelected(selectedPosition, strDate);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void selectDateAndScroll(String strDate, RecyclerView view) {
        try {
            long millis = dateFormat.parse(strDate).getTime();
            previousPosition = selectedPosition;
            selectedPosition = (int) (millis / MILLIS_PER_DAY) + 1;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(previousPosition);

            if (listener != null)
                listener.onDateSelected(selectedPosition, strDate);
            // The scroll runs only after selection and callback, so the target row is already
            // marked selected when it comes into view.
            view.scrollToPosition(selectedPosition);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
