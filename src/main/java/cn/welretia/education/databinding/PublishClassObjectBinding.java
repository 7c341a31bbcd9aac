/*
 * Binds the publish class object screen's views: a StateLayout, two RecyclerViews, a bottom line,
 * a tips row and a tips text under a coordinator root. Parentless inflation and bind first check
 * the root's tag, then construct. The constructor maps seven slots and casts each into its field.
 * Inflation with a parent goes through DataBindingUtil.inflate. With no variables or observables,
 * the dirty flag only signals whether a binding pass is still outstanding.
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

public class PublishClassObjectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 1 to 6 by id. Only the root, at slot 0, is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutBottomTips;
    /**
     * -1 sets every bit, so a new instance counts as having pending bindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    public final RecyclerView rvPublishClassObjectGroup;
    @NonNull
    public final RecyclerView rvPublishClassObjectPerson;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvPublishClassObjectPersonTimeTips;
    @NonNull
    public final View viewBottomLine;

    public PublishClassObjectBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Seven slots, one past the highest index 6. For example, rv_publish_class_object_person
        // maps to slot 3 and becomes rvPublishClassObjectPerson, while the group list sits in slot
        // 2.
        Object[] bindings = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.layoutBottomTips = (LinearLayout)bindings[5];
        this.coordinatorRoot = (CoordinatorLayout)bindings[0];
        // Only the root carried a plain tag, and clearing it makes bind reject this view if it is
        // passed again.
        this.coordinatorRoot.setTag(null);
        this.rvPublishClassObjectGroup = (RecyclerView)bindings[2];
        this.rvPublishClassObjectPerson = (RecyclerView)bindings[3];
        this.stateLayout = (StateLayout)bindings[1];
        this.tvPublishClassObjectPersonTimeTips = (TextView)bindings[6];
        // Cast to plain View, so any view class at view_bottom_line is accepted.
        this.viewBottomLine = (View)bindings[4];
        this.setRootTag(view);
        // Starts the first pass, whose only work is resetting the dirty flag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Guarded by the instance lock shared with hasPendingBindings and executeBindings.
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
        // Any id is accepted without being stored, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // After this reset, hasPendingBindings reports false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PublishClassObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublishClassObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on DataBindingUtil.inflate creating this type for the given layout id,
        // which comes from cn.welretia.platform.R.
        return (PublishClassObjectBinding)DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_publish_class_object, root, attachToRoot, component);
    }

    @NonNull
    public static PublishClassObjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublishClassObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the root stays detached, and passes it to bind for the tag
        // check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_publish_class_object, null, false), component);
    }

    @NonNull
    public static PublishClassObjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublishClassObjectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws unless the root's tag equals this exact string; a null tag also throws.
        if (!"layout/education_activity_publish_class_object_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PublishClassObjectBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 1);
        sViewsWithIds.put(R.id.rv_publish_class_object_group, 2);
        sViewsWithIds.put(R.id.rv_publish_class_object_person, 3);
        sViewsWithIds.put(R.id.view_bottom_line, 4);
        sViewsWithIds.put(R.id.layout_bottom_tips, 5);
        // Each slot here must match the slot cast in the constructor, or the constructor's casts
        // will throw.
        sViewsWithIds.put(R.id.tv_publish_class_object_person_time_tips, 6);
    }
}
