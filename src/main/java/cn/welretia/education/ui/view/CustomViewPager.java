package cn.welretia.education.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager that wraps its height to the page on screen. Each page registers its root view with
 * {@link #setObjectForPosition}; with wrap_content height the pager then takes the measured height
 * of the current page's view and re-measures when the page changes.
 */
public class CustomViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /**
     * Registers the root view shown at a page position, replacing any earlier one.
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
        if (position == getCurrentItem()) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View current = pageViews.get(getCurrentItem());
            if (current != null) {
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
