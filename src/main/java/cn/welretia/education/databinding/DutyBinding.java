/*
 * Binds the views of the education_activity_duty layout, a StateLayout and two RecyclerViews
 * inside a root CoordinatorLayout, to typed fields. No binding expressions exist, so nothing is
 * pushed into the views. Every factory path ends in bind's tag check and the constructor, which
 * fills a 5-slot array through mapBindings and casts each field from its slot. invalidateAll sets
 * the dirty bit, executeBindings clears it under the instance lock, and hasPendingBindings reads
 * it.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class DutyBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * rv_duty_date and rv_duty_duty take slots 3 and 4, and the state layout takes slot 2. Slots 0
     * and 1 are matched by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.rv_duty_date, 3);
        sViewsWithIds.put(R.id.rv_duty_duty, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * Private, like rootLayout; the constructor uses it only to clear its binding tag.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvDutyDate;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvDutyDuty;
    @NonNull
    public final StateLayout stateLayout;

    public DutyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields. mapBindings gets an array size of 5 because slot 4 is
        // the highest used.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag on slot 0, the view passed in, also removes the layout tag, so calling
        // bind on this view a second time throws.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rvDutyDate = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rvDutyDuty = (android.support.v7.widget.RecyclerView) bindings[4];
        this.stateLayout = (StateLayout) bindings[2];
        setRootTag(root);
        // The constructor ends by marking the binding dirty, so hasPendingBindings returns true
        // until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only consumes the pending bit; with no expressions there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static DutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DutyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_duty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DutyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_duty, null, false), bindingComponent);
    }
    @NonNull
    public static DutyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not layout/education_activity_duty_0, null included, is rejected
        // with a RuntimeException.
        if (!"layout/education_activity_duty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DutyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
