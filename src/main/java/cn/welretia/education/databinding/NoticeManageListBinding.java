/*
 * Gives typed references to the three id-named views of the notice list layout, plus the root and
 * a content layout that are kept private. The constructor has mapBindings fill a 5-slot array:
 * slots 0 and 1 are located by their layout tags, and slots 2 to 4 come from viewIdMap. No
 * variables are bound, so the flag methods only record a pending rebind, and executeBindings
 * clears it. Inflation goes through DataBindingUtil, or through bind, which checks the root tag.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class NoticeManageListBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Id values start at 2 because slots 0 and 1 go to the root and the content layout, both found
     * by tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.state_layout, 2);
        viewIdMap.put(R.id.swipe_notice_manage_refresh, 3);
        viewIdMap.put(R.id.rv_notice_manage, 4);
    }
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 0x1. The field is
     * guarded by this object's monitor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView noticeList;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public NoticeManageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is one more than the highest slot, 4, used for the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Both tagged views have their marker tags cleared once they are bound, so the tags no
        // longer mark them.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.noticeList = (RecyclerView) bindings[4];
        this.stateLayout = (StateLayout) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // Leaves hasPendingBindings true until the requested rebind runs executeBindings.
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind, so the scheduled rebind sees it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero flags mean a rebind has been requested but has not yet run.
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
     * No variable fields exist; every id is reported as handled and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Nothing is observed, so a change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flags to 0 is the only effect; no view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * root gives layout params and, if attachToRoot is true, becomes the parent.
     */
    @NonNull
    public static NoticeManageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil builds the binding from the inflated, tagged root.
     */
    @NonNull
    public static NoticeManageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NoticeManageListBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_notice_manage_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NoticeManageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation without a parent is routed through bind so the tag is verified.
     */
    @NonNull
    public static NoticeManageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_notice_manage_list, null, false), bindingComponent);
    }
    @NonNull
    public static NoticeManageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root whose tag differs from the list layout's marker causes a RuntimeException that shows
     * the tag found, before any cast.
     */
    @NonNull
    public static NoticeManageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_notice_manage_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoticeManageListBinding(bindingComponent, view);
    }
}
