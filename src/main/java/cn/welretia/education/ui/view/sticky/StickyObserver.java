/*
 * A callback for changes to sticky items, item lists and the current selection.
 */
package cn.welretia.education.ui.view.sticky;

import java.util.List;

public interface StickyObserver {
    void onItemsChanged(List<StickyItem> items);
    void onItemChanged(StickyItem item);
    void setSelectedType(int type);
    void setSelectedPosition(int position);
}
