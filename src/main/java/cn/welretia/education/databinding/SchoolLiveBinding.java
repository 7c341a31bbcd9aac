/*
 * Binds the school live layout, whose root is a SwipeRefreshLayout holding a RecyclerView of
 * entries. Construction maps the view tree into a two-slot array, stores both views in final
 * fields, links the root to this binding and requests a rebind. The static inflate overloads go
 * through DataBindingUtil or through the tag-checked bind method. A lock-guarded flag word records
 * whether a rebind is pending, and executeBindings only clears it.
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

public class SchoolLiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the list needs an id entry; the refresh layout is the root and is found through its
        // layout tag.
        sViewsWithIds.put(R.id.rv_live_list, 1);
    }

    @NonNull
    public final RecyclerView rvLiveList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * -1 sets every bit, so the binding reports pending work from the moment it is created.
     */
    private long mDirtyFlags = -1L;
    public SchoolLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root refresh layout and 1 for the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds);
        this.rvLiveList = (RecyclerView) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        // Removes the layout marker from the root's tag; a second bind on this view would then
        // throw.
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Taken under the lock that executeBindings also uses to read and clear the
                    // flag.
                    mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will only clear the flag, because nothing here is bound to data.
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
        // Claims success for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never marks the binding dirty, because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flag in one locked step, so a concurrent invalidate is not
        // half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SchoolLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SchoolLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from cn.welretia.platform.R, while the list id above comes from
        // cn.welretia.education.R.
        return DataBindingUtil.<SchoolLiveBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_school_live, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SchoolLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SchoolLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through the tag check in bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_school_live, null, false), bindingComponent);
    }
    @NonNull
    public static SchoolLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SchoolLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this exact layout passes; a null or other tag throws.
        if (!"layout/education_fragment_school_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SchoolLiveBinding(bindingComponent, view);
    }
}
