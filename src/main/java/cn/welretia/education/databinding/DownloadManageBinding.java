/*
 * Binds the views of the education_activity_download_manage layout, a RecyclerView, a TextView and
 * a ProgressBar, to typed fields. The layout has no binding expressions, so this class never
 * updates a view. The factories inflate or receive the root, check its layout tag and call the
 * constructor, which fills a 5-slot array with mapBindings and casts the fields out of it.
 * invalidateAll sets the single dirty bit, executeBindings clears it under the instance lock, and
 * hasPendingBindings reports whether it is set.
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

public class DownloadManageBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 2 to 4 are reached by view id. Slots 0 and 1, the root and content layouts, come from
     * binding tags and so are not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_download_manage, 2);
        sViewsWithIds.put(R.id.tv_download_capacity, 3);
        sViewsWithIds.put(R.id.pb_download_manage, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ProgressBar pbDownloadManage;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvDownloadManage;
    @NonNull
    public final android.widget.TextView tvDownloadCapacity;

    /**
     * Passes 0 observable local fields to the base class. The array size 5 must cover slot 4, the
     * largest index above.
     */
    public DownloadManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Slot 0 is the root view itself, so this clears the layout tag that bind just checked,
        // and a second bind on the same view would throw.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.pbDownloadManage = (android.widget.ProgressBar) bindings[4];
        this.rvDownloadManage = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tvDownloadCapacity = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Marks the one dirty bit and schedules executeBindings, so hasPendingBindings is true
        // until that pass runs.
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
     * This layout has no variables, so any id returns true and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so no change reaches a case here and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Swaps the pending flags for 0 under the lock. There are no expressions, so nothing is
     * applied to the views.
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
    public static DownloadManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DownloadManageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_download_manage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DownloadManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the root gets no parent layout params, then checks
        // the tag via bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_download_manage, null, false), bindingComponent);
    }
    @NonNull
    public static DownloadManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadManageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than layout/education_activity_download_manage_0, including null, throws a
        // RuntimeException naming the tag found.
        if (!"layout/education_activity_download_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DownloadManageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
