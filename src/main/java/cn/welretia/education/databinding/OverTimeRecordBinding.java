/*
 * Gives the overtime record screen a binding with one public field, the FrameLayout container,
 * plus the root and a content layout kept private. inflate and bind lead to the constructor after
 * the root's tag is checked. The constructor finds the views with one mapBindings pass. The rebind
 * methods only manage the dirtyFlags word, since nothing is bound.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.welretia.platform.R;

public class OverTimeRecordBinding extends ViewDataBinding {

    /**
     * A null value tells mapBindings there are no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Only one id is mapped, to slot 2; slots 0 and 1 are found by tag.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.fl_overtime_record, 2);
    }

    // views
    @NonNull
    public final FrameLayout flOvertimeRecord;
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * llContent fills slot 1 and the root fills slot 0; both are private.
     */
    @NonNull
    private final LinearLayout llContent;
    // runtime
    private long dirtyFlags = -1;

    public OverTimeRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 covers slots 0, 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS);
        this.flOvertimeRecord = (FrameLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The lookup tags are cleared, and setRootTag stores the binding under its own key.
        this.rootLayout.setTag(null);
        this.llContent = (LinearLayout) bindings[1];
        this.llContent.setTag(null);
        setRootTag(root);
        // Schedules the first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags under the lock without touching any view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static OverTimeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OverTimeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OverTimeRecordBinding) DataBindingUtil.inflate(inflater, R.layout.education_activity_over_time_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OverTimeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OverTimeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.education_activity_over_time_record, null, false), bindingComponent);
    }

    @NonNull
    public static OverTimeRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root without this layout's tag string, including a null tag, makes bind throw a
     * RuntimeException.
     */
    @NonNull
    public static OverTimeRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_over_time_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OverTimeRecordBinding(bindingComponent, view);
    }
}
