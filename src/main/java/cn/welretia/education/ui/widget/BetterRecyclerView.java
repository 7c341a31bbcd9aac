/*
 * Decides, move by move, whether a horizontal drag stays in this list or goes to an enclosing
 * ViewPager. dispatchTouchEvent blocks parent interception on ACTION_DOWN, then releases it when
 * the drag is mostly vertical or the list cannot scroll further that way, and releases it again on
 * up or cancel. onInterceptTouchEvent applies the same direction test to decide whether the list
 * takes over the gesture from its children. Both methods write the shared lastDownX and lastDownY
 * on ACTION_DOWN and measure later moves from them.
 */
package cn.welretia.education.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>说明：解决ViewPager下嵌套ViewPager和嵌套RecyclerView滑动冲突的问题</p>
 */

public class BetterRecyclerView extends RecyclerView {
    /**
     * Start point of the current gesture; -1 until the first ACTION_DOWN arrives.
     */
    private int lastDownX = -1;
    private int lastDownY = -1;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean canScrollHorizontally;

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = x;
                lastDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - lastDownX);
                int dy = Math.abs(y - lastDownY);
                // Counts as horizontal when dy is under four times dx. For example, dx 10 and dy
                // 30 gives 40 > 30, so it is horizontal.
                if (dx * 4 > dy) {
                    // A finger moving right scrolls the content back toward its start, which is
                    // direction -1.
                    if (x >= lastDownX) {
                        //告知ViewPager是否要拦截
                        canScrollHorizontally = ViewCompat.canScrollHorizontally(this, -1);
                    } else {
                        //告知ViewPager是否要拦截
                        canScrollHorizontally = ViewCompat.canScrollHorizontally(this, 1);
                    }
                    // Intercepts only while the list can still scroll in the drag direction; at an
                    // edge it returns false and leaves the move to the children.
                    return canScrollHorizontally;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = x;
                lastDownY = y;
                //按下时禁止父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - lastDownX);
                int dy = Math.abs(y - lastDownY);
                // Same four-to-one test as onInterceptTouchEvent, so both methods classify a move
                // alike.
                if (dx * 4 > dy) {
                    if (x >= lastDownX) {
                        //告知ViewPager是否要拦截
                        boolean canScrollHorizontally = ViewCompat.canScrollHorizontally(this, -1);
                        // At the edge the parent is allowed to intercept, which lets the ViewPager
                        // turn the page.
                        if (canScrollHorizontally) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        //告知ViewPager是否要拦截
                        boolean canScrollHorizontally = ViewCompat.canScrollHorizontally(this, 1);
                        if (canScrollHorizontally) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    //竖向滑动，交给父控件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //恢复请求允许ViewPager是否可以拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
