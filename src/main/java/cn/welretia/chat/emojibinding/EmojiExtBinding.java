/*
 * View binding for the chat_fragment_emoji_ext layout that exposes the photo and camera rows and
 * their labels as typed fields. Every static inflate and bind factory ends in the constructor,
 * which receives the tagged root, pulls each view out by slot through mapBindings and the static
 * id table, and marks the binding dirty. No variables are bound, so setVariable stores nothing and
 * executeBindings only clears the dirty flag without writing to any view.
 */
package cn.welretia.chat.emojibinding;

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

import cn.welretia.platform.R;

public class EmojiExtBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        // Maps each id to its slot in the array mapBindings returns; slot 0 is kept for the root,
        // so layoutPhoto is read from 1, tvPhoto from 2, layoutCamera from 3 and tvCamera from 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_photo,1);
        sViewsWithIds.put(cn.welretia.chat.R.id.tv_photo,2);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_camera,3);
        sViewsWithIds.put(cn.welretia.chat.R.id.tv_camera,4);
    }

    @NonNull
    public final LinearLayout layoutCamera;
    @NonNull
    public final LinearLayout layoutPhoto;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCamera;
    @NonNull
    public final TextView tvPhoto;

    private long dirtyFlags;

    public EmojiExtBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll narrows it to 1 below; either way
        // hasPendingBindings stays true until executeBindings runs.
        this.dirtyFlags = -1L;
        // 5 is the slot count: the root plus the four ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.layoutCamera = (LinearLayout)bindings[3];
        this.layoutPhoto = (LinearLayout)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's plain tag, which held the marker string bind checks, so calling bind
        // again on this root would throw.
        this.rootLayout.setTag(null);
        this.tvCamera = (TextView)bindings[4];
        this.tvPhoto = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing, because this binding has no variables to set.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Takes and zeroes the flags under one lock, which ends the pending state; nothing is
        // applied to the views afterwards.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static EmojiExtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmojiExtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable DataBindingComponent bindingComponent) {
        return (EmojiExtBinding)DataBindingUtil.inflate(inflater, R.layout.chat_fragment_emoji_ext, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EmojiExtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmojiExtBinding inflate(@NonNull LayoutInflater inflater,@Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the new root is detached and its root layout params are
        // dropped, then passes it through the tag check in bind.
        return bind(inflater.inflate(R.layout.chat_fragment_emoji_ext, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static EmojiExtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmojiExtBinding bind(@NonNull View view,@Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals layout/chat_fragment_emoji_ext_0 gets a binding; anything
        // else, including a null tag, throws RuntimeException.
        if (!"layout/chat_fragment_emoji_ext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new EmojiExtBinding(bindingComponent, view);
        }
    }

}
