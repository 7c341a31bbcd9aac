/*
 * Caches the views of the my-job screen layout in public fields after one pass over the inflated
 * tree. The constructor maps a six-slot array: the root CoordinatorLayout in slot 0 and the
 * RelativeLayout in slot 1 are found by binding tags, and the rest are found by id. It then clears
 * those tags and registers the binding on the root. No variables are bound, so the invalidate and
 * execute methods only set and clear the pending flag.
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

import cn.welretia.education.R;

public class MyJobBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.include_segment, 2);
        sViewsWithIds.put(cn.welretia.platform.R.id.fl_segment, 3);
        sViewsWithIds.put(R.id.ll_job_bottom, 4);
        sViewsWithIds.put(R.id.btn_job_bottom, 5);
    }
    /**
     * All bits set at first, so a pending rebind is reported from the moment the object exists.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    private final android.widget.RelativeLayout rootRelative;
    @NonNull
    public final android.widget.TextView btnJobBottom;
    @NonNull
    public final android.widget.FrameLayout flSegment;
    /**
     * The included layout's root is mapped as a plain View by id. Because sIncludes is null, no
     * nested binding object is created for it.
     */
    @Nullable
    public final View includeSegment;
    @NonNull
    public final android.widget.LinearLayout llJobBottom;

    public MyJobBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 and 1 are found by tag and 2 to 5 by id, so the size is one past the
        // highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The view with id btn_job_bottom must be a TextView or a subclass such as Button, or this
        // cast throws ClassCastException.
        this.btnJobBottom = (android.widget.TextView) bindings[5];
        this.flSegment = (android.widget.FrameLayout) bindings[3];
        this.includeSegment = (View) bindings[2];
        this.llJobBottom = (android.widget.LinearLayout) bindings[4];
        this.rootCoordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The two tag-found containers have their binding tags cleared once mapping has used them.
        this.rootCoordinator.setTag(null);
        this.rootRelative = (android.widget.RelativeLayout) bindings[1];
        this.rootRelative.setTag(null);
        // Registers this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Comes after every assignment because it schedules executeBindings, which runs on the
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags under the lock, so hasPendingBindings turns false.
            // Nothing else happens, since no expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static MyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from the layout id and attaches the result to root only
        // when attachToRoot is true.
        return DataBindingUtil.<MyJobBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_my_job, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyJobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and passed through bind, so the root tag is checked on this
        // path as well.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_my_job, null, false), bindingComponent);
    }
    @NonNull
    public static MyJobBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyJobBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout, including one with a null tag,
        // with a RuntimeException showing the tag found.
        if (!"layout/education_activity_my_job_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyJobBinding(bindingComponent, view);
    }
}
