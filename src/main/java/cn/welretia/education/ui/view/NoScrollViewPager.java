package cn.welretia.education.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False stops the pager from reacting to swipes; touches then reach the page's own views.
     */
    public void setScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    /**
     * Without swiping, tab changes jump straight to the page instead of sliding past the pages in
     * between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollable);
    }
}
