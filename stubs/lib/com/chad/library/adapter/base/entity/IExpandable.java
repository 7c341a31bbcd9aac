// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a row that owns sub-rows.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row with children that BaseQuickAdapter.expand/collapse insert after it or take out.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the row in the tree (0 for the top level). */
    int getLevel();
}
