/*
 * Gives the login screen typed handles to its logo, account and password input layouts, register
 * row, register and forgotten-password texts, login button and guest-login text. The constructor
 * fills 9 slots with mapBindings; here slot 1 comes from an id, and only the root is found by tag.
 * Entry is through inflate, via DataBindingUtil or by inflating and calling bind, and bind refuses
 * a root lacking this layout's tag. No data is bound, so rebinding only resets mDirtyFlags.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.education.R;

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Every slot from 1 to 8 is keyed by id; slot 0 is the root.
        viewIdMap.put(R.id.iv_logo, 1);
        viewIdMap.put(R.id.til_account, 2);
        viewIdMap.put(R.id.til_password, 3);
        viewIdMap.put(R.id.layout_register, 4);
        viewIdMap.put(R.id.tv_register, 5);
        viewIdMap.put(R.id.tv_forget_password, 6);
        viewIdMap.put(R.id.btn_login, 7);
        viewIdMap.put(R.id.tv_guest_login, 8);
    }

    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextInputLayout tilAccount;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final RelativeLayout layoutRegister;
    /**
     * Kept private; callers reach the root through getRoot().
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvGuestLogin;
    /**
     * Nonzero from construction until executeBindings resets it, which is what hasPendingBindings
     * reports.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers slots 0 through 8.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.btnLogin = (Button) bindings[7];
        this.tilAccount = (TextInputLayout) bindings[2];
        this.tilPassword = (TextInputLayout) bindings[3];
        this.ivLogo = (ImageView) bindings[1];
        this.layoutRegister = (RelativeLayout) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Only the root's marker tag is cleared, because it is the only view located by tag.
        this.rootLayout.setTag(null);
        this.tvForgetPassword = (TextView) bindings[6];
        this.tvRegister = (TextView) bindings[5];
        this.tvGuestLogin = (TextView) bindings[8];
        this.setRootTag(root);
        // Schedules the first rebind after all fields are set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and its value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock; a rebind here has no view work.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding DataBindingUtil creates, cast to this type.
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.cmpt_activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then applies bind's tag check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.cmpt_activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag text must match exactly; any other tag, or none, throws RuntimeException naming
        // the tag found.
        if (!"layout/cmpt_activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }
}
