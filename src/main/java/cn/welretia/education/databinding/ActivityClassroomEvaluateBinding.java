/*
 * Binds the views of the classroom evaluation layout to typed fields. The inflate overloads either
 * inflate through DataBindingUtil or inflate the layout and pass it to bind, which checks the
 * root's layout tag before construction. The constructor collects views with mapBindings, clears
 * the lookup tags it used, links itself to the root and calls invalidateAll. No variables are
 * stored and no fields observed, so a rebind only clears mDirtyFlags.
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
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class ActivityClassroomEvaluateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 9 come from ids. Slot 1, contentLayout, has no entry here and is found
        // through its layout tag instead. Two ids come from cn.welretia.platform.R.
        viewIdMap.put(R.id.state_layout, 2);
        viewIdMap.put(cn.welretia.platform.R.id.tv_classroom_evaluate_before, 3);
        viewIdMap.put(cn.welretia.platform.R.id.tv_classroom_evaluate_after, 4);
        viewIdMap.put(R.id.layout_classroom_evaluate_week, 5);
        viewIdMap.put(R.id.rv_classroom_evaluate_week, 6);
        viewIdMap.put(R.id.tv_second_item, 7);
        viewIdMap.put(R.id.layout_classroom_evaluate, 8);
        viewIdMap.put(R.id.rv_classroom_evaluate, 9);
    }

    @NonNull
    public final LinearLayout layoutClassroomEvaluate;
    @NonNull
    public final LinearLayout layoutClassroomEvaluateWeek;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvClassroomEvaluate;
    @NonNull
    public final RecyclerView rvClassroomEvaluateWeek;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvClassroomEvaluateAfter;
    @NonNull
    public final TextView tvClassroomEvaluateBefore;
    @NonNull
    public final TextView tvSecondItem;
    /**
     * Starts at -1 so the object reads as dirty even before invalidateAll in the constructor sets
     * it to 1; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityClassroomEvaluateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks root's view tree into an array of 10 entries, index 0 being the root; the count
        // must exceed the highest slot, 9, or reading bindings[9] would fail.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.layoutClassroomEvaluate = (LinearLayout) bindings[8];
        this.layoutClassroomEvaluateWeek = (LinearLayout) bindings[5];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the marker tag mapBindings matched on; bind has already checked it.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rvClassroomEvaluate = (RecyclerView) bindings[9];
        this.rvClassroomEvaluateWeek = (RecyclerView) bindings[6];
        this.stateLayout = (StateLayout) bindings[2];
        this.tvClassroomEvaluateAfter = (TextView) bindings[4];
        this.tvClassroomEvaluateBefore = (TextView) bindings[3];
        this.tvSecondItem = (TextView) bindings[7];
        // Registers this binding on the root so DataBindingUtil.getBinding(root) can return it
        // later.
        this.setRootTag(root);
        // Must come after every field is set, because it schedules a rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Called outside the lock, so scheduling the rebind does not hold this object's monitor.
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
        // Accepts every id and ignores the value; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and reset under the lock; with no views to update, resetting them is
            // the whole rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClassroomEvaluateBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_classroom_evaluate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the same tag check
        // applies.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_classroom_evaluate, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClassroomEvaluateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; a view from another layout, or one with no tag,
        // throws, since equals returns false for null.
        if (!"layout/education_activity_classroom_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityClassroomEvaluateBinding(bindingComponent, view);
        }
    }
}
