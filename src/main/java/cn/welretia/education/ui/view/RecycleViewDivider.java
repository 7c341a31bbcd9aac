/*
 * Reserves space after each item in getItemOffsets and paints a line into that space in onDraw,
 * which RecyclerView calls before drawing the children. drawLine paints with a Paint when a colour
 * was given and otherwise with the theme drawable. Both paths share the thickness in dividerHeight
 * and the drawLast check in isLast, so the space left and the line drawn agree.
 */
package cn.welretia.education.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines for a RecyclerView.
 * <p>
 * Orientation {@link LinearLayoutManager#HORIZONTAL} draws horizontal lines under the rows of a
 * vertical list; {@link LinearLayoutManager#VERTICAL} draws vertical lines after the items of a
 * horizontal list. The line is height pixels thick in the given colour (the theme's list divider
 * when no colour is given), inset by marginLeft/marginRight along its length, and drawn after the
 * last item too unless drawLast is false.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute whose drawable is used when no colour is given.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int orientation;
    /**
     * Thickness of every line in pixels, whichever way it runs.
     */
    private final int dividerHeight;
    private final int marginLeft;
    private final int marginRight;
    private final boolean drawLast;
    /**
     * Each constructor sets only one of paint and divider; paint stays null for the theme-drawable
     * constructor.
     */
    private Paint paint;
    private Drawable divider;

    /**
     * The theme's list divider drawable, at its own thickness (2 px when it has none).
     */
    public RecycleViewDivider(Context context, int orientation) {
        checkOrientation(orientation);
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        int size = 0;
        if (divider != null) {
            // Horizontal lines take their thickness from the drawable's height, vertical lines
            // from its width.
            size = orientation == LinearLayoutManager.HORIZONTAL
                    ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        }
        // With no drawable, or one reporting no size, 2 px is reserved. Without a drawable,
        // drawLine then paints nothing in that space.
        this.dividerHeight = size > 0 ? size : 2;
        this.marginLeft = 0;
        this.marginRight = 0;
        this.drawLast = true;
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, 0, 0, true);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean drawLast) {
        this(context, orientation, dividerHeight, dividerColor, 0, 0, drawLast);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              int marginLeft, int marginRight) {
        this(context, orientation, dividerHeight, dividerColor, marginLeft, marginRight, true);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              int marginLeft, int marginRight, boolean drawLast) {
        checkOrientation(orientation);
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.drawLast = drawLast;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private static void checkOrientation(int orientation) {
        // Any other value throws IllegalArgumentException before a field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without drawLast the last item reserves nothing, matching the line skipped in onDraw.
        if (!drawLast && isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Space goes below the item for horizontal lines and to its right for vertical ones.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontalLines(c, parent, state);
        } else {
            drawVerticalLines(c, parent, state);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compared against the state's item count, not the visible children. A view with no
        // adapter position, such as one being removed, never counts as last.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    private void drawHorizontalLines(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its padding, shortened by the margins at each
        // end.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawLast && isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY lets the line follow an item during animation: bottom 300, no
            // margin and translation 10.4 give a line from 310 to 310 plus the thickness.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            drawLine(canvas, left, top, right, top + dividerHeight);
        }
    }

    private void drawVerticalLines(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // For vertical lines, marginLeft and marginRight shorten the line at its top and bottom
        // ends.
        int top = parent.getPaddingTop() + marginLeft;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawLast && isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Measured from the child's right edge plus its margin and translationX, mirroring the
            // horizontal case.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            drawLine(canvas, left, top, left + dividerHeight, bottom);
        }
    }

    private void drawLine(Canvas canvas, int left, int top, int right, int bottom) {
        // A colour given to the constructor wins; the drawable is stretched to the line's bounds.
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
