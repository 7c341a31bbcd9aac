/*
 * Gives typed access to the views of the class record detail screen: a StateLayout, a praise row,
 * a RecyclerView and a push button inside a coordinator root and a content layout. Callers either
 * inflate the layout here or pass an already inflated root to bind, which checks the root's tag
 * before constructing. The constructor maps six slots and casts each into its field. Because
 * nothing is bound to data, the dirty flag and binding pass only track whether a pass is
 * outstanding.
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
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class PersonClassRecordDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds ids for slots 2 to 5. The root at slot 0 and the content layout at slot 1 are found by
     * tag, not by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnPush;
    @NonNull
    public final LinearLayout layoutPraise;
    /**
     * Every bit is set initially, so a pass reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvPersonClassRecordDetail;
    @NonNull
    public final StateLayout stateLayout;

    public PersonClassRecordDetailBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // The array length 6 must exceed every slot used below. For example,
        // rv_person_class_record_detail maps to slot 4, which becomes rvPersonClassRecordDetail.
        Object[] bindings = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.btnPush = (Button)bindings[5];
        this.layoutPraise = (LinearLayout)bindings[3];
        this.coordinatorRoot = (CoordinatorLayout)bindings[0];
        // Clearing the tags of the two tag-located views means this root cannot be passed to bind
        // a second time.
        this.coordinatorRoot.setTag(null);
        this.contentLayout = (LinearLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.rvPersonClassRecordDetail = (RecyclerView)bindings[4];
        this.stateLayout = (StateLayout)bindings[2];
        this.setRootTag(view);
        // Requests the initial pass; it has no view updates to make.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the same lock as the read in hasPendingBindings and the reset in
            // executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id, though no variable exists to hold the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PersonClassRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast assumes DataBindingUtil.inflate produced this binding type for the given layout
        // id.
        return (PersonClassRecordDetailBinding)DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_person_class_record_detail, root, attachToRoot, component);
    }

    @NonNull
    public static PersonClassRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the root is built unattached and must pass bind's tag check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_person_class_record_detail, null, false), component);
    }

    @NonNull
    public static PersonClassRecordDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A mismatched or null tag throws, and the message reports the tag actually found.
        if (!"layout/education_activity_person_class_record_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PersonClassRecordDetailBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.layout_person_class_record_detail_praise, 3);
        sViewsWithIds.put(R.id.rv_person_class_record_detail, 4);
        sViewsWithIds.put(R.id.btn_person_class_record_detail_push, 5);
    }
}
