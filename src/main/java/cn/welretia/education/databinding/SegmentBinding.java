/*
 * Binds the segment layout: a LinearLayout root holding a filter bar, a filter button with text
 * and icon, and a SwipeRefreshLayout around the segment list. Here the refresh layout is a child
 * with its own id, not the root, so it gets a slot of its own. The constructor maps seven slots,
 * casts them into fields, clears the root's marker tag, links the binding and requests a rebind.
 * The static factories reach the constructor through DataBindingUtil or through the tag-checked
 * bind. Pending work is a single lock-guarded flag that executeBindings only resets.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;

public class SegmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slots follow the layout's view order. One id comes from cn.welretia.platform.R and the
        // rest from cn.welretia.education.R. If an id does not match the one used in the layout,
        // that slot stays null.
        sViewsWithIds.put(R.id.filter_bar, 1);
        sViewsWithIds.put(cn.welretia.platform.R.id.filter_button, 2);
        sViewsWithIds.put(R.id.filter_text, 3);
        sViewsWithIds.put(R.id.filter_icon, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.rv_segment, 6);
    }

    @NonNull
    public final ImageView filterIcon;
    @NonNull
    public final LinearLayout filterButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final LinearLayout filterBar;
    /**
     * Private handle on the root LinearLayout in slot 0, used only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvSegment;
    @NonNull
    public final TextView filterText;

    /**
     * -1 means every bit set, so a pass counts as pending from construction onward.
     */
    private long mDirtyFlags = -1L;
    public SegmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids at 1 through 6. For example, rv_segment is
        // put at 6 and read from bindings[6].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds);
        // The field order differs from the slot order, so the index in each cast must follow the
        // put calls above, not the field list.
        this.filterIcon = (ImageView) bindings[4];
        this.filterButton = (LinearLayout) bindings[2];
        // Slot 5 holds the refresh layout found by its id, unlike layouts where the refresh layout
        // is the root.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.filterBar = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag drops the layout marker, so a repeat bind on this view
        // fails its check.
        this.mboundView0.setTag(null);
        this.rvSegment = (RecyclerView) bindings[6];
        this.filterText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Held under the lock shared with executeBindings.
                    mDirtyFlags = 0x1L;
        }
        // Schedules a pass that only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and its value dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and zeroed as one step, so an invalidate that arrives after this block
        // stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the platform module's education_fragment_segment layout; root and attachToRoot
        // decide where the inflated view is placed.
        return DataBindingUtil.<SegmentBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_segment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the tag check in bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_segment, null, false), bindingComponent);
    }
    @NonNull
    public static SegmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SegmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's root marker passes; anything else, including null,
        // throws.
        if (!"layout/education_fragment_segment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SegmentBinding(bindingComponent, view);
    }
}
