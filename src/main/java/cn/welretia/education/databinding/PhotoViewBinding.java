/*
 * Exposes the photo view screen's title text and its PhotoViewPager as typed fields over a
 * LinearLayout root. Inflating without a parent or calling bind validates the root's tag and then
 * constructs. The constructor lets mapBindings fill three slots and casts them. Inflating with a
 * parent is delegated to DataBindingUtil.inflate. No variables are bound, so a binding pass only
 * clears the dirty flag.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.adapter.PhotoViewPager;

public class PhotoViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two child ids to slots 1 and 2. The root occupies slot 0 and is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first, so a pass is pending before the constructor narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPhotoTitle;
    @NonNull
    public final PhotoViewPager vpPhoto;

    public PhotoViewBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Three slots: 0 is the root, 1 is tv_photo_title, and 2 is vp_photo, which is cast to
        // PhotoViewPager.
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's plain tag after mapping, so a later bind on this view fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.tvPhotoTitle = (TextView)bindings[1];
        this.vpPhoto = (PhotoViewPager)bindings[2];
        this.setRootTag(view);
        // Queues the initial pass, which has no values to write.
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
            // Pending from any invalidateAll until executeBindings resets the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id returns true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // This reset is the entire effect of a pass for this layout.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PhotoViewBinding)DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_photo_view, root, attachToRoot, component);
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the root is returned unattached and goes
        // through bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_photo_view, null, false), component);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A null or different tag throws RuntimeException, naming the tag that was found.
        if (!"layout/education_activity_photo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PhotoViewBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_photo_title, 1);
        sViewsWithIds.put(R.id.vp_photo, 2);
    }
}
