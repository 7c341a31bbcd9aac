/*
 * A list scroll listener that shows or hides a sticky header by comparing its on-screen vertical
 * position with an anchor view. On every scroll event it also records the first visible item and
 * the first child's top offset in the current StickyItem. The sticky item must be set first,
 * because scroll events are ignored until then.
 */
package cn.welretia.education.ui.view.sticky;

import android.view.View;
import android.widget.AbsListView;

public class StickyScrollListener implements AbsListView.OnScrollListener {
    private View stickyView;
    private View anchorView;
    private int[] stickyLocation = new int[2];
    private int[] anchorLocation = new int[2];
    private StickyItem stickyItem;

    public StickyScrollListener(View stickyView, View anchorView) {
        this.stickyView = stickyView;
        this.anchorView = anchorView;
    }

    public void setStickyItem(StickyItem stickyItem) {
        this.stickyItem = stickyItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling is ignored when the class-wide enabled flag is off or when either the view or
        // the item is missing.
        if (!StickyItem.enabled || stickyView == null || stickyItem == null) {
            return;
        }
        // Both positions are measured in screen coordinates, so they can be compared even when the
        // two views have different parents.
        stickyView.getLocationOnScreen(stickyLocation);
        anchorView.getLocationOnScreen(anchorLocation);
        // Show the sticky header once it has scrolled below the anchor
        if (stickyLocation[1] > anchorLocation[1]) {
            // When the header is below the anchor but the list is at its first item, the
            // visibility stays unchanged.
            if (firstVisibleItem > 0) {
                stickyView.setVisibility(View.VISIBLE);
            }
        } else {
            stickyView.setVisibility(View.INVISIBLE);
        }
        // The selected position is the index of the first visible list item. The selected type
        // receives the first child's top pixel offset, or 0 when the list has no children.
        stickyItem.setSelectedPosition(firstVisibleItem);
        stickyItem.setSelectedType(view.getChildAt(0)!=null?view.getChildAt(0).getTop():0);
    }
}
