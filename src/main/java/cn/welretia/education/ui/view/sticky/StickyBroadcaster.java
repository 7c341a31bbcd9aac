/*
 * Passes item, item-list and selection updates to every registered StickyObserver in the order
 * they were registered. It is a plain list-backed implementation of StickyObservable.
 */
package cn.welretia.education.ui.view.sticky;

import java.util.ArrayList;
import java.util.List;

public class StickyBroadcaster extends StickyObservable<StickyObserver> {
    private List<StickyObserver> observers = new ArrayList<>();

    @Override
    public void addObserver(StickyObserver observer) {
        // Adding the same observer twice registers it twice, so it gets each notification twice.
        // Removing it drops only one copy.
        observers.add(observer);
    }

    @Override
    public void removeObserver(StickyObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyItems(List<StickyItem> items) {
        // Observers must not add or remove observers from inside a callback, because changing the
        // ArrayList during the loop makes its iterator throw ConcurrentModificationException.
        for (StickyObserver observer: observers) {
            observer.onItemsChanged(items);
        }
    }

    @Override
    public void notifyItem(StickyItem item) {
        for (StickyObserver observer: observers) {
            observer.onItemChanged(item);
        }
    }

    @Override
    public void notifySelectedType(int type) {
        for (StickyObserver observer: observers) {
            observer.setSelectedType(type);
        }
    }

    @Override
    public void notifySelectedPosition(int position) {
        for (StickyObserver observer: observers) {
            observer.setSelectedPosition(position);
        }
    }
}
