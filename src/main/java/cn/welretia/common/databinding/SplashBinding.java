/*
 * Wraps a splash screen layout whose only mapped view is an ImageView inside a FrameLayout root.
 * The inflate overloads and bind share one path: the view's layout tag is checked, and the
 * constructor collects the image from slot 1 and the root from slot 0. invalidateAll then
 * schedules a rebind. Nothing is bound to the image, and the only state is the pending-rebind
 * flag.
 */
package cn.welretia.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding for welretia_activity_component_splash, holding one image. No variables are declared.
 */
public class SplashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // 1 is the image's slot in the mapBindings array; slot 0 is the root.
        sViewsWithIds.put(cn.welretia.common.R.id.iv_splash,1);
    }

    @NonNull
    public final ImageView splashImage;
    @NonNull
    private final FrameLayout rootLayout;

    private long dirtyFlags;

    public SplashBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 2 slots: the root and the image.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds);
        this.splashImage = (ImageView)bindings[1];
        this.rootLayout = (FrameLayout)bindings[0];
        // Removes the layout marker from the root's tag, so a second bind on this view throws.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings is true until the first
        // executeBindings.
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
            // True from construction until executeBindings zeroes the flag, and true again after
            // each invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The snapshot and the reset happen under one lock, so an invalidateAll from another thread
     * cannot slip between the read and the write.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot,@Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return DataBindingUtil.inflate(inflater, cn.welretia.chat.R.layout.welretia_activity_component_splash, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,@Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the new root is still detached when bind checks its tag.
        return bind(inflater.inflate(cn.welretia.chat.R.layout.welretia_activity_component_splash, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any view lacking the layout/welretia_activity_component_splash_0 tag makes this throw
     * RuntimeException.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View view,@Nullable DataBindingComponent bindingComponent) {
        if (!"layout/welretia_activity_component_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SplashBinding(bindingComponent, view);
        }
    }

}
