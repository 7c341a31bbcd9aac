/*
 * Binds the views of the person evaluate screen, a searchable list with an index bar and a side
 * hint text, to typed fields. Parentless inflation and bind check the root's tag and then
 * construct. The constructor lets mapBindings fill nine slots and casts each into a field, such as
 * the EditText, the IndexBar and the RecyclerView. Inflation with a parent goes through
 * DataBindingUtil.inflate. The layout declares no variables or observables, so a binding pass only
 * clears the dirty flag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.indexbar.IndexBar;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class PersonEvaluateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 2 to 8 by id. Slots 0 and 1, the coordinator root and the content layout, are
     * found by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etSearchContacts;
    @NonNull
    public final IndexBar indexBarPersonEvaluate;
    @NonNull
    public final ImageView ivSearchContacts;
    /**
     * Set to -1, all bits on, so a fresh instance reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvPersonEvaluateList;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvSearchContacts;
    @NonNull
    public final TextView tvSideBarHint;

    public PersonEvaluateBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Nine slots cover indices 0 to 8. For example, indexBar_person_evaluate maps to 7, so
        // bindings[7] is cast to IndexBar and stored in indexBarPersonEvaluate. A view of another
        // class at that id would make the cast throw.
        Object[] bindings = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.etSearchContacts = (EditText)bindings[4];
        this.indexBarPersonEvaluate = (IndexBar)bindings[7];
        this.ivSearchContacts = (ImageView)bindings[3];
        this.coordinatorRoot = (CoordinatorLayout)bindings[0];
        // Both views found by tag lose their plain tags here, so bind refuses this root if it is
        // passed again.
        this.coordinatorRoot.setTag(null);
        this.contentLayout = (LinearLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.rvPersonEvaluateList = (RecyclerView)bindings[6];
        this.stateLayout = (StateLayout)bindings[2];
        this.tvSearchContacts = (TextView)bindings[5];
        this.tvSideBarHint = (TextView)bindings[8];
        this.setRootTag(view);
        // Schedules the first pass; as nothing is bound to data, it only resets the flag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Synchronized so this write cannot interleave with the read and reset done in
            // executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables; any id is accepted and discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable objects are registered for this layout.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag is the whole pass; no view properties are set.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PersonEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The layout resource lives in cn.welretia.platform.R, unlike the view ids, which come
        // from the imported cn.welretia.education.R.
        return (PersonEvaluateBinding)DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_person_evaluate, root, attachToRoot, component);
    }

    @NonNull
    public static PersonEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with no parent, and hands the root to bind for validation.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_person_evaluate, null, false), component);
    }

    @NonNull
    public static PersonEvaluateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonEvaluateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root tagged with exactly this string is accepted; anything else, null included,
        // throws RuntimeException.
        if (!"layout/education_activity_person_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PersonEvaluateBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.iv_search_contacts, 3);
        sViewsWithIds.put(R.id.et_search_contacts, 4);
        sViewsWithIds.put(R.id.tv_search_contacts, 5);
        sViewsWithIds.put(R.id.rv_person_evaluate_list, 6);
        sViewsWithIds.put(R.id.indexBar_person_evaluate, 7);
        // The slot numbers here must stay in step with the casts in the constructor.
        sViewsWithIds.put(R.id.tvSideBarHint, 8);
    }
}
