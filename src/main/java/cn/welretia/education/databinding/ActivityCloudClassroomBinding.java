/*
 * Gives typed access to the cloud classroom layout: a state layout and a record list inside a
 * content layout under a coordinator root. Views reach the constructor through
 * DataBindingUtil.inflate or through inflate-then-bind, where bind rejects a root lacking this
 * layout's tag. Nothing is bound to data, so the dirty flag only tracks whether the rebind
 * requested at construction has run.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class ActivityCloudClassroomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids fill slots 2 and 3; slot 0 is the root and slot 1, the content layout, is found by
        // its tag.
        viewIdMap.put(R.id.state_layout, 2);
        viewIdMap.put(R.id.rv_classroom_record, 3);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvClassroomRecord;
    @NonNull
    public final StateLayout stateLayout;
    /**
     * Begins at -1, becomes 1 through invalidateAll in the constructor, and drops to 0 once
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCloudClassroomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array of 4: one more than the highest slot in viewIdMap, which is 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Root and content layout were found by marker tags, so those tags are cleared after
        // lookup; views found by id need no clearing.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rvClassroomRecord = (RecyclerView) bindings[3];
        this.stateLayout = (StateLayout) bindings[2];
        // Links the binding to the root before the first rebind is requested.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable without keeping it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock; there is no view update, so this is all a rebind does.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCloudClassroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudClassroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The binding DataBindingUtil creates for this layout id is cast straight to this type.
        return (ActivityCloudClassroomBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_cloud_classroom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCloudClassroomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudClassroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and not attached; bind then performs the tag check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_cloud_classroom, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCloudClassroomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudClassroomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's tag passes; anything else, including a null tag, raises
        // RuntimeException showing the tag found.
        if (!"layout/education_activity_cloud_classroom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCloudClassroomBinding(bindingComponent, view);
        }
    }
}
