/*
 * Holds typed references to the cloud live screen's views: a state layout, a content area with a
 * date list, tab strip and pager, and a no-content text. One mapBindings pass over 8 slots fills
 * them inside the constructor, reached from bind after its tag check or from
 * DataBindingUtil.inflate. Unlike the classroom bindings, the coordinator root is a public field.
 * No variables are stored, so each rebind just clears the dirty flag.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class ActivityCloudLiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 7 come from ids; 0 is the root and 1 the tagged content layout.
        viewIdMap.put(R.id.state_layout, 2);
        viewIdMap.put(R.id.ll_live_content, 3);
        viewIdMap.put(R.id.rv_live_date, 4);
        viewIdMap.put(R.id.tab_live, 5);
        viewIdMap.put(R.id.vp_live, 6);
        viewIdMap.put(R.id.tv_no_live_content, 7);
    }

    /**
     * Public here, so callers can use the root view directly.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final LinearLayout llLiveContent;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView rvLiveDate;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TabLayout tabLive;
    @NonNull
    public final TextView tvNoLiveContent;
    @NonNull
    public final ViewPager vpLive;
    /**
     * Set to 1 by the constructor's invalidateAll and to 0 after executeBindings; nonzero means a
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityCloudLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 entries: one past the highest id slot, 7.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id, so unlike contentLayout its tag is left untouched.
        this.llLiveContent = (LinearLayout) bindings[3];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rvLiveDate = (RecyclerView) bindings[4];
        this.stateLayout = (StateLayout) bindings[2];
        this.tabLive = (TabLayout) bindings[5];
        this.tvNoLiveContent = (TextView) bindings[7];
        this.vpLive = (ViewPager) bindings[6];
        this.setRootTag(root);
        // Runs last, once all fields hold their views.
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
        // Ignores both arguments and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears pending state; nothing else happens in a rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCloudLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
         // Casts the binding DataBindingUtil creates for this layout id.
         return (ActivityCloudLiveBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_cloud_live, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCloudLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with a null parent and routes through bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_cloud_live, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCloudLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCloudLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for a different layout throws here instead of failing later on a bad cast.
        if (!"layout/education_activity_cloud_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCloudLiveBinding(bindingComponent, view);
        }
    }
}
