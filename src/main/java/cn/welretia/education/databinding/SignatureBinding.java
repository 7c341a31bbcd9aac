/*
 * Binds the signature layout, a LinearLayout root holding one RecyclerView. The constructor maps
 * two slots, keeps the root privately and exposes the list. It then clears the root's marker tag,
 * links the binding to the root and requests a rebind. The static inflate overloads go through
 * DataBindingUtil or through bind, which checks the root tag first. A flag word under the instance
 * lock tracks pending work, and executeBindings only clears it.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welretia.education.R;

public class SignatureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The single id maps to slot 1; slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.rv_job_vp_signature, 1);
    }

    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvJobVpSignature;

    /**
     * All bits set at the start, so the binding is pending before invalidateAll narrows the value
     * to 0x1.
     */
    private long mDirtyFlags = -1L;
    public SignatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, for the root and the one list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker from the root's tag, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.rvJobVpSignature = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Locked to avoid interleaving with the read-and-clear in executeBindings.
                    mDirtyFlags = 0x1L;
        }
        // Schedules a pass whose only effect is clearing the flag.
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
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, since nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a racing invalidate from being lost halfway.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout comes from cn.welretia.platform.R, while the list id comes from
        // cn.welretia.education.R.
        return DataBindingUtil.<SignatureBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_signature, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and then checked in bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_signature, null, false), bindingComponent);
    }
    @NonNull
    public static SignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws, and the message shows the tag that was found.
        if (!"layout/education_fragment_signature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignatureBinding(bindingComponent, view);
    }
}
