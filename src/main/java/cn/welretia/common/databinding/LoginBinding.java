/*
 * Typed access to a login form: account and password ClearEyeEditText fields, a password checkbox
 * and a sign-in button, inside a LinearLayout under a CoordinatorLayout root. The factories either
 * inflate the layout or validate a given view's tag. The constructor pulls each view from the slot
 * array by the number assigned in the static id table. No data is bound, and the class tracks only
 * whether a rebind is pending.
 */
package cn.welretia.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welretia.common.core.ui.view.ClearEyeEditText;

/**
 * Binding for welretia_activity_component_login. It declares no variables and only exposes the form
 * views.
 */
public class LoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids take 1 to 5: form 1, account 2, password 3, checkbox 4
        // and button 5, the same indexes the constructor reads.
        sViewsWithIds.put(cn.welretia.common.R.id.email_login_form,1);
        sViewsWithIds.put(cn.welretia.common.R.id.et_account,2);
        sViewsWithIds.put(cn.welretia.common.R.id.et_password,3);
        sViewsWithIds.put(cn.welretia.common.R.id.cb_password,4);
        sViewsWithIds.put(cn.welretia.common.R.id.btn_sign_in,5);
    }

    @NonNull
    public final ClearEyeEditText accountEdit;
    @NonNull
    public final LinearLayout loginForm;
    @NonNull
    public final AppCompatCheckBox passwordCheckBox;
    @NonNull
    public final ClearEyeEditText passwordEdit;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final Button signInButton;

    private long dirtyFlags;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent,@NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 6 slots: the root and the five mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);
        // Assignment order does not matter, but each cast must match the view type at that slot in
        // the inflated layout, or a ClassCastException is thrown here.
        this.signInButton = (Button)bindings[5];
        this.passwordCheckBox = (AppCompatCheckBox)bindings[4];
        this.loginForm = (LinearLayout)bindings[1];
        this.accountEdit = (ClearEyeEditText)bindings[2];
        this.passwordEdit = (ClearEyeEditText)bindings[3];
        this.rootLayout = (CoordinatorLayout)bindings[0];
        // Clearing the plain tag removes the marker string, so calling bind again on this root
        // would throw.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1 is the single dirty bit this binding uses, and executeBindings resets it to 0.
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
        // Reports any variable id as accepted while keeping nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot,@Nullable DataBindingComponent bindingComponent) {
        // The return type is inferred from DataBindingUtil.inflate's generic result, so no cast is
        // written; when attachToRoot is true, the inflated root is added to root.
        return DataBindingUtil.inflate(inflater, cn.welretia.chat.R.layout.welretia_activity_component_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater,@Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the new root detached and drops its root layout params.
        return bind(inflater.inflate(cn.welretia.chat.R.layout.welretia_activity_component_login, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag is layout/welretia_activity_component_login_0.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View view,@Nullable DataBindingComponent bindingComponent) {
        if (!"layout/welretia_activity_component_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LoginBinding(bindingComponent, view);
        }
    }

}
