package cn.welretia.education.ui.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Letter group headers for a sorted, letter-indexed list: a title bar with the index letter above
 * the first row of each group, and the current group's title pinned to the top of the list while
 * scrolling (pushed up by the next group's title).
 * <p>
 * Adapter position i is entry i of the data list, so the list must be sorted by index letter and
 * the adapter must have no header rows.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BACKGROUND = Color.parseColor("#F2F2F2");
    private static final int TITLE_TEXT = Color.parseColor("#666666");

    private List<? extends IndexBarEntity> datas;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int titleHeight;
    private final int textLeft;

    public SuspensionDecoration(Context context, List<? extends IndexBarEntity> datas) {
        this.datas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(TITLE_TEXT);
        backgroundPaint.setColor(TITLE_BACKGROUND);
    }

    /**
     * The list whose letters are shown; call again (and refresh the adapter) after it changes.
     */
    public SuspensionDecoration setDatas(List<? extends IndexBarEntity> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Height of a title bar in pixels.
     */
    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    /**
     * Size of the title letter in pixels.
     */
    public SuspensionDecoration setTitleFontSize(int size) {
        textPaint.setTextSize(size);
        return this;
    }

    private String tagAt(int position) {
        if (datas == null || position < 0 || position >= datas.size() || datas.get(position) == null) {
            return null;
        }
        return datas.get(position).getIndexTag();
    }

    /**
     * The first entry of a group starts a title bar.
     */
    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !TextUtils.equals(tag, tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first);
        if (tag == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = parent.getPaddingTop();
        boolean pushed = false;
        if (holder != null && !TextUtils.equals(tag, tagAt(first + 1))) {
            // The last row of this group is leaving: the pinned title moves up with it.
            View child = holder.itemView;
            if (child.getBottom() < top + titleHeight) {
                c.save();
                c.translate(0, child.getBottom() - (top + titleHeight));
                pushed = true;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + titleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        float baseline = top + (bottom - top) / 2f + textBounds.height() / 2f;
        c.drawText(tag, left + textLeft, baseline, textPaint);
    }
}
