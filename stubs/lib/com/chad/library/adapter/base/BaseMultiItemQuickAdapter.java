// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the adapter with a layout per row type.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each row's view type is its MultiItemEntity.getItemType(); addItemType names the layout for a type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // An unregistered view type throws IllegalStateException here; the library's getLayoutId
        // returns TYPE_NOT_FOUND (-404) as the layout id, and inflating that id then fails with
        // Resources.NotFoundException.
        int layout = layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
        if (layout == TYPE_NOT_FOUND) {
            throw new IllegalStateException("No layout registered with addItemType for view type " + viewType);
        }
        return layout;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
