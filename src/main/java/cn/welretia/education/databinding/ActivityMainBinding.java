/*
 * Binds the main screen, a CoordinatorLayout holding a NoScrollViewPager and a TabLayout, and
 * exposes the two views as fields. The constructor fills them from the slots that mapBindings
 * returns. Static inflate and bind helpers create instances, and bind first checks the root's
 * layout tag. A single dirty-flag long, guarded by the instance lock, tracks pending rebinds, and
 * there are no variables or observed fields.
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

import cn.welretia.chat.R;

public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Null: there are no included layouts for mapBindings to bind as children.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // view_pager takes its id from cn.welretia.chat.R and tab_layout from cn.welretia.platform.R.
        // Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(cn.welretia.platform.R.id.tab_layout, 2);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final cn.welretia.education.ui.view.NoScrollViewPager viewPager;

    /**
     * Casts throw ClassCastException if slot 1 or 2 holds another view type. bind checks the
     * root's tag before this runs.
     */
    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 for the root, 1 for the view pager and 2 for the tab layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the root's tag means a later bind on this same view fails its tag check and
        // throws.
        this.rootLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.viewPager = (cn.welretia.education.ui.view.NoScrollViewPager) bindings[1];
        setRootTag(root);
        // Turns the all-ones initial flags into 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind so the coming executeBindings finds it
     * pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True after invalidateAll until executeBindings resets the flag to 0.
     */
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
     * Always returns true and stores nothing, whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No fields are observed (0 was passed to super), so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one locked step; nothing else is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout from cn.welretia.platform.R with the given component,
     * which may be null.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws with the actual tag for any view not tagged for this layout, including a root that
     * was already bound.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
