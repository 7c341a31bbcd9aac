/*
 * A row of small dot views marking the selected emoji page. Dot size and gap are converted from dp
 * to px once in the constructor. createPoints rebuilds the dots with the first one selected, and
 * updateSelection moves the selected background from one dot to another. createPoints must run
 * before updateSelection, which indexes the list it builds.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.welretia.emojicon.R;
import cn.welretia.emojicon.util.DisplayUtil;

import java.util.ArrayList;

public class WelretiaEmojiIndicatorView extends LinearLayout {
    private ArrayList<View> pointViews;

    /**
     * Read only by the constructor. Because these fields are private with no setter, the pixel
     * values never change after construction.
     */
    private int pointSizeDp = 6;
    private int pointMarginDp = 15;
    private Context context;

    private int pointSizePx;
    private int pointMarginPx;

    public WelretiaEmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        pointSizePx = DisplayUtil.dp2px(context, pointSizeDp);
        pointMarginPx = DisplayUtil.dp2px(context, pointMarginDp);
    }

    public WelretiaEmojiIndicatorView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every path computes the
        // pixel sizes.
        this(context, null);
    }

    public WelretiaEmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建指示器的点
     *
     * @param size 点的数量
     */
    public void createPoints(int size) {
        // A fresh list plus removeAllViews means a repeat call replaces the dots instead of
        // appending to them.
        pointViews = new ArrayList<>();
        removeAllViews();

        for (int i = 0; i < size; i++) {
            View pointView = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSizePx, pointSizePx);
            // Margin sits only between dots, so the row width is size × dot plus (size − 1) × gap.
            if (i != 0) {
                layoutParams.leftMargin = pointMarginPx;
            }
            pointView.setLayoutParams(layoutParams);
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                pointView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }
            pointViews.add(pointView);
            addView(pointView);
        }
    }

    /**
     * 选中某一位置
     *
     * @param oldPosition 原选中位置
     * @param newPosition 新选中位置
     */
    public void updateSelection(int oldPosition, int newPosition) {
        // A negative position, or the same position twice, makes both indices 0.
        if (oldPosition < 0 || newPosition < 0 || newPosition == oldPosition) {
            oldPosition = 0;
            newPosition = 0;
        }

        // A position beyond the last dot makes get throw IndexOutOfBoundsException.
        View oldView = pointViews.get(oldPosition);
        View newView = pointViews.get(newPosition);

        newView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
        oldView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
    }

}
