/*
 * Holds typed references to the class record screen's views after inflation. Inflating without a
 * parent, or calling bind, checks the root's tag and then constructs the binding. The constructor
 * lets mapBindings gather six views into slots and casts each one into a field. Inflating with a
 * parent hands creation to DataBindingUtil.inflate instead. There are no variables or observable
 * fields, so the dirty flag only records whether a binding pass is still pending.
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

public class PersonClassRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Covers slots 2 to 5 only. Slots 0 and 1, the root and the content layout, have no id entry
     * and are located by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final LinearLayout layoutPraise;
    /**
     * -1 sets every bit, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvPersonClassRecord;
    @NonNull
    public final StateLayout stateLayout;

    public PersonClassRecordBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Six slots, one past the highest index 5. For example, btn_person_class_record_commit
        // lands in slot 5 and becomes btnCommit.
        Object[] bindings = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.btnCommit = (Button)bindings[5];
        this.layoutPraise = (LinearLayout)bindings[3];
        this.coordinatorRoot = (CoordinatorLayout)bindings[0];
        // Both tag-located views have their tags cleared once mapped, so the root no longer passes
        // bind's tag check.
        this.coordinatorRoot.setTag(null);
        this.contentLayout = (LinearLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.rvPersonClassRecord = (RecyclerView)bindings[4];
        this.stateLayout = (StateLayout)bindings[2];
        this.setRootTag(view);
        // Arms the first binding pass, which does nothing but reset the dirty flag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pass as pending from invalidateAll until executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, since the layout defines none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flag under the same lock that invalidateAll uses; there are no
        // expressions to evaluate.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PersonClassRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The layout id comes from cn.welretia.platform.R, while the ids in sViewsWithIds come
        // from the imported cn.welretia.education.R.
        return (PersonClassRecordBinding)DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_person_class_record, root, attachToRoot, component);
    }

    @NonNull
    public static PersonClassRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent and attachToRoot false, the inflated root is returned unattached and then
        // validated by bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_person_class_record, null, false), component);
    }

    @NonNull
    public static PersonClassRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonClassRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws RuntimeException whenever the tag is not exactly this string, null included.
        if (!"layout/education_activity_person_class_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PersonClassRecordBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.layout_person_class_record_praise, 3);
        sViewsWithIds.put(R.id.rv_person_class_record, 4);
        sViewsWithIds.put(R.id.btn_person_class_record_commit, 5);
    }
}
