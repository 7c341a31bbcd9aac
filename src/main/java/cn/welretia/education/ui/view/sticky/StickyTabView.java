/*
 * Renders a row of tab labels from a list of items and keeps them in step with updates and with
 * the selected type. onItemsChanged rebuilds the items and tabs lists in the same order.
 * onItemChanged swaps in one item matched by type. Every change to text or colour goes through
 * bindTab. setSelectedType recolours every tab and invalidates the view, and dispatchDraw then
 * paints the underline beneath the matching tab.
 */
package cn.welretia.education.ui.view.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar of a post's detail (forwards, comments, likes), shown twice: once in the list and
 * once pinned at the top. As a {@link StickyObserver} it follows the broadcaster: the items give
 * the tabs ("label count", e.g. "评论 3"), an item update changes one tab's count, and the selected
 * type is underlined. A tap reports the tab's type and position to the click listener.
 */
public class StickyTabView extends LinearLayout implements StickyObserver {

    /**
     * Told when a tab is tapped.
     */
    public interface OnTabItemClickListener {
        void onTabSelected(int selectedType, int selectedPosition);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");

    /**
     * Kept index-aligned with tabs: entry i of each list belongs to the same tab, which bindTab
     * and dispatchDraw rely on.
     */
    private final List<StickyItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private final LinearLayout tabRow;
    private final View topLine;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private OnTabItemClickListener tabItemClickListener;
    /**
     * Starts at -1; a tab is coloured and underlined only where its item's type equals this value.
     */
    private int selectedType = -1;

    public StickyTabView(Context context) {
        this(context, null);
    }

    public StickyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(COLOR_SELECTED);

        topLine = new View(context);
        topLine.setBackgroundColor(COLOR_LINE);
        // The height here is 1 pixel, not 1dp.
        addView(topLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        // The row takes whatever height the bar is given, and 44dp when it wraps its content.
        tabRow.setMinimumHeight(dp(44));
        // Height 0 with weight 1 lets the row take all the height left after the two 1-pixel
        // lines.
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(COLOR_LINE);
        addView(bottomLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setTabItemClickListener(OnTabItemClickListener listener) {
        this.tabItemClickListener = listener;
    }

    /**
     * Shows or hides the thin line above the tabs.
     */
    public void setShowTopLine(boolean show) {
        topLine.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onItemsChanged(List<StickyItem> newItems) {
        // The lists are cleared before the null check, so null leaves an empty bar.
        items.clear();
        tabs.clear();
        tabRow.removeAllViews();
        if (newItems == null) {
            return;
        }
        for (int i = 0; i < newItems.size(); i++) {
            final StickyItem item = newItems.get(i);
            // The click reports the type of the item captured here; onItemChanged only replaces an
            // item with one of the same type, so the reported type stays right.
            final int position = i;
            items.add(item);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(16), 0, dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabItemClickListener != null) {
                        tabItemClickListener.onTabSelected(item.getType(), position);
                    }
                }
            });
            tabs.add(tab);
            tabRow.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Runs only after the tab is in both lists, since bindTab reads index i of each.
            bindTab(i);
        }
    }

    /**
     * Replaces the tab of the same type with the new item (its count).
     */
    @Override
    public void onItemChanged(StickyItem item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Only the first item with a matching type is replaced.
            if (items.get(i).getType() == item.getType()) {
                StickyItem old = items.get(i);
                // An update without a label keeps the old label, so it can carry just a new count;
                // the passed item itself is changed.
                if (item.getLabel() == null) {
                    item.setLabel(old.getLabel());
                }
                items.set(i, item);
                bindTab(i);
                return;
            }
        }
    }

    @Override
    public void setSelectedType(int type) {
        this.selectedType = type;
        for (int i = 0; i < tabs.size(); i++) {
            bindTab(i);
        }
        // Needed so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    /**
     * Selects the tab at that position.
     */
    @Override
    public void setSelectedPosition(int position) {
        // A position outside the items is ignored.
        if (position >= 0 && position < items.size()) {
            setSelectedType(items.get(position).getType());
        }
    }

    private void bindTab(int index) {
        StickyItem item = items.get(index);
        TextView tab = tabs.get(index);
        String label = item.getLabel() == null ? "" : item.getLabel();
        // For example, label "评论" with index 3 gives "评论 3"; a null label gives " 3".
        tab.setText(label + " " + item.getIndex());
        tab.setTextColor(item.getType() == selectedType ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == selectedType) {
                TextView tab = tabs.get(i);
                // Before layout the tab has no width, so nothing is drawn; the draw after layout
                // places the underline.
                if (tab.getWidth() == 0) {
                    return;
                }
                // Tab bounds are relative to tabRow, so the row's left is added. Padding trims the
                // underline to the text: a tab from 0 to 120px with 32px padding gets an underline
                // from 32 to 88.
                float left = tabRow.getLeft() + tab.getLeft() + tab.getPaddingLeft();
                float right = tabRow.getLeft() + tab.getRight() - tab.getPaddingRight();
                // Drawn at the bottom of the row, just above the bottom line, 2dp tall.
                float bottom = tabRow.getBottom();
                canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
                return;
            }
        }
    }

    private int dp(float value) {
        // The cast truncates: 2dp at density 1.75 is 3.5, which becomes 3 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
