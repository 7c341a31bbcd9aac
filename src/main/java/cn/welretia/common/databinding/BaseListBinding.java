/*
 * Typed access to a list screen: a SwipeRefreshLayout and a RecyclerView under a CoordinatorLayout
 * root. Each inflate overload ends either in DataBindingUtil.inflate or in bind, and bind wraps a
 * view only after checking its layout tag. The constructor then maps ids to slots and marks the
 * binding dirty. The dirty flag is the only state, guarded by the binding's own lock.
 */
package cn.welretia.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for welretia_activity_base_list. No variables are declared, so it only exposes typed
 * views.
 */
public class BaseListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array from mapBindings: 0 is the root, 1 is swipeRefresh and 2 is
        // recyclerView.
        sViewsWithIds.put(cn.welretia.common.R.id.swipe_refresh,1);
        sViewsWithIds.put(cn.welretia.common.R.id.recycler_view,2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private long dirtyFlags;

    public BaseListBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 3 covers the root plus the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        // Clears the root's plain tag, which held the marker string bind tested.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[1];
        this.setRootTag(root);
        // Marks the binding pending and asks for a rebind pass, so hasPendingBindings returns true
        // until executeBindings runs.
        this.invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then calls requestRebind outside it, so the lock is not
     * held while the rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
         // Reports success for any id without storing anything.
         return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and zeroing the flag together under the lock makes hasPendingBindings turn false;
     * nothing is written to the views.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable DataBindingComponent bindingComponent) {
        return (BaseListBinding) DataBindingUtil.inflate(inflater, cn.welretia.chat.R.layout.welretia_activity_base_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater,@Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so bind can check the fresh root's tag before wrapping it.
        return bind(inflater.inflate(cn.welretia.chat.R.layout.welretia_activity_base_list, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static BaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view carries the layout/welretia_activity_base_list_0 tag.
     */
    @NonNull
    public static BaseListBinding bind(@NonNull View view,@Nullable DataBindingComponent bindingComponent) {
        if (!"layout/welretia_activity_base_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new BaseListBinding(bindingComponent, view);
        }
    }

}
