/*
 * An abstract observable that registers observers of type T and sends item and selection updates
 * to them.
 */
package cn.welretia.education.ui.view.sticky;

import java.util.List;

public abstract class StickyObservable<T> {
    public abstract void addObserver(T observer);

    public abstract void removeObserver(T observer);

    public abstract void notifyItems(List<StickyItem> items);

    public abstract void notifyItem(StickyItem item);

    public abstract void notifySelectedType(int type);

    public abstract void notifySelectedPosition(int position);
}
