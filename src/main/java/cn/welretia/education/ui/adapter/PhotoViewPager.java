/*
 * A ViewPager that catches IllegalArgumentException during touch interception, prints it, and
 * reports that the event was not intercepted.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PhotoViewPager extends ViewPager{

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swallow IllegalArgumentException thrown by the superclass
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Returning false leaves the event with the child view, such as a zooming PhotoView,
        // instead of the pager.
        return false;

    }
}
