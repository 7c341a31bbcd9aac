/*
 * Shows a horizontal strip of day cells, each bound from a "yyyy-MM-dd" string as a weekday (from
 * DateUtil) and an "MM-dd" date. One position is drawn as selected with a gradient and white text.
 * The first and last cells use end-cap shapes whether selected or not. The caller stores the
 * selection with setSelectedPosition and then has to refresh the list to redraw it.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.welretia.education.R;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassroomWeekAdapter extends BaseQuickAdapter {
    /**
     * Parses the incoming day strings; shortDateFormat then reformats the parsed date for display.
     */
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");

    /**
     * The first cell starts out selected.
     */
    private int selectedPosition = 0;

    public ClassroomWeekAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWeek(helper, (String) item);
    }

    /**
     * Only stores the index and triggers no redraw, so backgrounds change after the caller
     * notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindWeek(final BaseViewHolder helper, final String days) {
        if(days != null) {
            Date date = null;
            try {
                // A parse failure is only logged here and leaves date as null.
                date = fullDateFormat.parse(days);
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
            helper.setText(R.id.tv_classroom_week, DateUtil.getWeekOfDate(days))
                    .setText(R.id.tv_classroom_date, shortDateFormat.format(date));

            // Compares against layout position. With seven items, selecting 0 gives the left
            // gradient, 6 gives the right one and 1 to 5 give the plain gradient.
            if(selectedPosition == helper.getLayoutPosition()) {
                if(selectedPosition == 0) {
                    helper.setBackgroundRes(R.id.layout_classroom_week,R.drawable.education_shape_gradient_horizontal_left);
                } else if(selectedPosition == getData().size() - 1) {
                    helper.setBackgroundRes(R.id.layout_classroom_week,R.drawable.education_shape_gradient_horizontal_right);
                } else {
                    helper.setBackgroundRes(R.id.layout_classroom_week,R.drawable.education_shape_gradient_horizontal);
                }

                helper.setTextColor(R.id.tv_classroom_date, ContextCompat.getColor(mContext,R.color.white));
                helper.setTextColor(R.id.tv_classroom_week,ContextCompat.getColor(mContext,R.color.white));
            } else {
                // Unselected end cells get white rounded shapes, and middle cells get a plain
                // white colour background.
                if(helper.getLayoutPosition() == 0) {
                    helper.setBackgroundRes(R.id.layout_classroom_week,R.drawable.education_shape_white_horizontal_left);
                } else if(helper.getLayoutPosition() == getData().size() - 1) {
                    helper.setBackgroundRes(R.id.layout_classroom_week,R.drawable.education_shape_white_horizontal_right);
                } else {
                    helper.setBackgroundRes(R.id.layout_classroom_week, R.color.white);
                }
                helper.setTextColor(R.id.tv_classroom_date,ContextCompat.getColor(mContext,R.color.education_text_normal));
                helper.setTextColor(R.id.tv_classroom_week,ContextCompat.getColor(mContext,R.color.education_text_normal));
            }
        }
    }
}
