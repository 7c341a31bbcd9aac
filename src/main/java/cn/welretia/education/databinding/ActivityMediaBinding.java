/*
 * Binds the media screen, a CoordinatorLayout root with a layout holding an image, a title and a
 * MiniMusicView. The constructor reads these views from the slots that mapBindings fills, and the
 * static inflate and bind helpers create instances after checking the root's layout tag. One
 * dirty-flag long, guarded by the instance lock, marks a pending rebind; invalidateAll sets it,
 * executeBindings clears it, and no variable or field is bound.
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

public class ActivityMediaBinding extends ViewDataBinding {
    /**
     * Null means no included layouts are handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The four ids below take slots 1 to 4, and all of them come from this
        // module's R.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_media, 1);
        sViewsWithIds.put(R.id.iv_media_play_photo, 2);
        sViewsWithIds.put(R.id.tv_media_play_title, 3);
        sViewsWithIds.put(R.id.mmv_music, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivMediaPlayPhoto;
    @NonNull
    public final android.widget.LinearLayout layoutMedia;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final cn.welretia.education.module.media.MiniMusicView mmvMusic;
    @NonNull
    public final android.widget.TextView tvMediaPlayTitle;

    /**
     * Expects a root tagged for this layout, which bind checks. A view of an unexpected type in
     * any slot makes its cast throw ClassCastException.
     */
    public ActivityMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four ids above, so the highest slot, 4 for mmv_music, is one
        // less than this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivMediaPlayPhoto = (android.widget.ImageView) bindings[2];
        this.layoutMedia = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the root's tag makes a second bind on this view fail the tag check and throw.
        this.rootLayout.setTag(null);
        this.mmvMusic = (cn.welretia.education.module.media.MiniMusicView) bindings[4];
        this.tvMediaPlayTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Resets the all-ones initial flags to 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Setting the flag under the lock before requestRebind ensures executeBindings finds it set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * For example, flags of 1 after invalidateAll give true, and 0 after executeBindings gives
     * false.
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
     * Every id is accepted: nothing is stored and true is always returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With 0 local fields passed to super, nothing is observed, so this returns false and never
     * requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags inside one locked block so a concurrent invalidateAll is not
     * lost; nothing is bound afterwards.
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
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the platform layout and returns this binding, using the given
     * component, which may be null.
     */
    @NonNull
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMediaBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_media, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_media, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view not tagged for this layout, including a root already bound, and puts the
     * actual tag in the exception message.
     */
    @NonNull
    public static ActivityMediaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMediaBinding(bindingComponent, view);
    }
}
