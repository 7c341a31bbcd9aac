/*
 * Binds the change-password screen: three EditText fields for the old, new and confirmation
 * passwords and a confirm button inside a LinearLayout under a CoordinatorLayout root. The
 * constructor takes the views from the slots that mapBindings fills, and it clears the tags of the
 * root and the inner layout once they are mapped. The static inflate and bind helpers create
 * instances, and bind checks the root's layout tag first. A single dirty-flag long under the
 * instance lock tracks rebinds, and no variables or observed fields are involved.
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

public class ActivityModifyPasswordBinding extends ViewDataBinding {
    /**
     * Null: no included layouts are given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is absent from this table. The constructor reads innerLayout from it and clears
        // that view's tag, so the view is found through its tag rather than an id, and the ids
        // here start at 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edt_modify_password_old_password, 2);
        sViewsWithIds.put(R.id.edt_modify_password_new_password, 3);
        sViewsWithIds.put(R.id.edt_modify_password_confirm_password, 4);
        sViewsWithIds.put(R.id.btn_modify_password_confirm, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btnModifyPasswordConfirm;
    @NonNull
    public final android.widget.EditText edtModifyPasswordConfirmPassword;
    @NonNull
    public final android.widget.EditText edtModifyPasswordNewPassword;
    @NonNull
    public final android.widget.EditText edtModifyPasswordOldPassword;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;

    /**
     * The root must hold this layout's tag, which bind checks. Casts throw ClassCastException if a
     * slot holds another view type.
     */
    public ActivityModifyPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: 0 for the root, 1 for innerLayout, and 2 to 5 for the old, new and confirmation
        // fields and the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnModifyPasswordConfirm = (android.widget.Button) bindings[5];
        this.edtModifyPasswordConfirmPassword = (android.widget.EditText) bindings[4];
        this.edtModifyPasswordNewPassword = (android.widget.EditText) bindings[3];
        this.edtModifyPasswordOldPassword = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the root's tag means a later bind on the same view fails its check and throws.
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        // The inner layout's tag is cleared too, since it was found by tag rather than by id.
        this.innerLayout.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before requestRebind so executeBindings finds it pending; bit 0
     * is the only bit used.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings resets the flag to 0.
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
     * Returns true for any id and value without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, since 0 local fields were passed to super, so this always returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one locked step so a concurrent invalidateAll is not lost;
     * there is nothing further to bind.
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
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout from cn.welretia.platform.R and builds this binding with
     * the given component, which may be null.
     */
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityModifyPasswordBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_modify_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_modify_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view tagged for another layout, or a root already bound here, throws with its actual tag
     * in the message.
     */
    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyPasswordBinding(bindingComponent, view);
    }
}
