/*
 * Holds direct references to the views of the education_fragment_parent_notice layout, so callers
 * reach the refresh container and the list without repeated lookups. Every static inflate and bind
 * overload ends in the constructor. The constructor maps the view tree into a three-slot array,
 * copies the slots into final fields, links the root to this binding and requests a first rebind.
 * One dirty-flag word, guarded by the instance lock, records whether a rebind is pending.
 * executeBindings only clears that flag, because the class holds no variables to push into views.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class ParentNoticeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved for
     * the tagged root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_parent_notice_refresh, 1);
        sViewsWithIds.put(R.id.rv_parent_notice, 2);
    }

    @NonNull
    public final RecyclerView rvParentNotice;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeParentNoticeRefresh;

    /**
     * Starts at -1 with every bit set, so hasPendingBindings is already true during construction;
     * invalidateAll narrows it to bit 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public ParentNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the refresh layout at 1 and the list at 2. The array length
        // must cover the highest slot put above, or that view cannot be stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds);
        this.rvParentNotice = (RecyclerView) bindings[2];
        // The StateLayout is the root view itself, reached through slot 0 rather than by an id
        // entry.
        this.stateLayout = (StateLayout) bindings[0];
        // Clears the root's plain tag after mapping, so the layout marker is gone; a later bind
        // call on this same view then fails the tag check and throws.
        this.stateLayout.setTag(null);
        this.swipeParentNoticeRefresh = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings, which will clear the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, so no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change report never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a concurrent invalidateAll either lands before
        // this pass and is cleared here, or lands after and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ParentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from cn.welretia.platform.R, while the view ids come from
        // cn.welretia.education.R.
        return DataBindingUtil.<ParentNoticeBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_parent_notice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ParentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, and then runs the tag
        // check in bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_parent_notice, null, false), bindingComponent);
    }
    @NonNull
    public static ParentNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ParentNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly the marker tag for this layout's root; any other tag,
        // including null, throws, and the message shows what was found.
        if (!"layout/education_fragment_parent_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ParentNoticeBinding(bindingComponent, view);
    }
}
