// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the multi-type row contract.
package com.chad.library.adapter.base.entity;

/**
 * A row that tells its own view type; BaseMultiItemQuickAdapter picks the layout registered for it.
 */
public interface MultiItemEntity {
    int getItemType();
}
