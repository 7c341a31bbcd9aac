/*
 * Holds direct references to the views of the modify-phone screen layout, so callers need no
 * findViewById lookups. The constructor has mapBindings walk the inflated tree once and fill an
 * eight-slot array, then casts each slot into a final field. No variables or expressions are
 * bound, so the dirty-flag methods only record and clear a pending rebind. Every static inflate
 * and bind path ends in the constructor, either through DataBindingUtil or directly after the tag
 * check in bind.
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

public class ModifyPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_modify_phone_num, 2);
        sViewsWithIds.put(R.id.edt_modify_phone_new_num, 3);
        sViewsWithIds.put(R.id.edt_modify_phone_code, 4);
        sViewsWithIds.put(R.id.tb_modify_phone_code, 5);
        sViewsWithIds.put(R.id.btn_modify_phone_confirm, 6);
        sViewsWithIds.put(R.id.btn_unbind_phone_confirm, 7);
    }
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.Button btnModifyPhoneConfirm;
    @NonNull
    public final android.widget.Button btnUnbindPhoneConfirm;
    @NonNull
    public final android.widget.EditText edtModifyPhoneCode;
    @NonNull
    public final android.widget.EditText edtModifyPhoneNewNum;
    @NonNull
    public final cn.welretia.education.ui.view.TimeButton tbModifyPhoneCode;
    @NonNull
    public final android.widget.TextView tvModifyPhoneNum;

    public ModifyPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is one more than the highest slot used, 7, and slot 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnModifyPhoneConfirm = (android.widget.Button) bindings[6];
        this.btnUnbindPhoneConfirm = (android.widget.Button) bindings[7];
        this.edtModifyPhoneCode = (android.widget.EditText) bindings[4];
        this.edtModifyPhoneNewNum = (android.widget.EditText) bindings[3];
        this.rootCoordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root and the LinearLayout were found by their binding tags; clearing the tags after
        // mapping leaves them free for other use.
        this.rootCoordinator.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.tbModifyPhoneCode = (cn.welretia.education.ui.view.TimeButton) bindings[5];
        this.tvModifyPhoneNum = (android.widget.TextView) bindings[2];
        // Stores this binding on the root, so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        // Runs only after every field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under the same lock that executeBindings and
                // hasPendingBindings take, so no reader sees a half-made update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; only executeBindings puts it back to 0.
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
        // Reads and clears the flags in one locked step. An invalidateAll that runs after this
        // sets the flag again, so it waits for the next pass and is not lost. With nothing bound,
        // clearing the flag is this method's only effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ModifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ModifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and builds this class from the layout id.
        return DataBindingUtil.<ModifyPhoneBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_modify_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ModifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container. It then
        // goes through bind, so the tag check below still applies.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_modify_phone, null, false), bindingComponent);
    }
    @NonNull
    public static ModifyPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ModifyPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with a null
        // tag, is rejected with a RuntimeException that names the tag it found.
        if (!"layout/education_activity_modify_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyPhoneBinding(bindingComponent, view);
    }
}
