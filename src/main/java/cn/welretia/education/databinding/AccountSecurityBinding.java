/*
 * Wraps the inflated account security screen so callers reach its views through typed fields
 * instead of id lookups. The inflate overloads without a parent, and both bind overloads, check
 * the root's tag and then call the constructor. There, mapBindings collects nine views into slots
 * and each slot is cast into a field. Overloads with a parent leave creation to
 * DataBindingUtil.inflate. The layout declares no variables, so the dirty flag only records
 * whether a binding pass is still pending.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.platform.R;

/**
 * Binds the views of education_activity_account_security. The layout resource comes from
 * cn.welretia.platform.R, while some ids come from cn.welretia.education.R.
 */
public class AccountSecurityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The root has no entry here; it sits at
     * slot 0 and is found by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivEmailLock;
    @NonNull
    public final ImageView ivPhoneLock;
    @NonNull
    public final RelativeLayout layoutEmail;
    @NonNull
    public final RelativeLayout layoutExit;
    @NonNull
    public final RelativeLayout layoutMessage;
    @NonNull
    public final RelativeLayout layoutPassword;
    @NonNull
    public final RelativeLayout layoutPhone;
    /**
     * Starts at -1, with every bit set, so a pass counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    public final TextView tvPersonalExit;

    public AccountSecurityBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // The count 9 is one more than the highest slot in sViewsWithIds. For example, the view
        // with id layout_personal_email is stored at slot 4 and read back below as layoutEmail. A
        // slot holding a view of another type makes its cast throw ClassCastException.
        Object[] bindings = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.ivEmailLock = (ImageView)bindings[5];
        this.ivPhoneLock = (ImageView)bindings[3];
        this.layoutEmail = (RelativeLayout)bindings[4];
        this.layoutExit = (RelativeLayout)bindings[7];
        this.layoutMessage = (RelativeLayout)bindings[6];
        this.layoutPassword = (RelativeLayout)bindings[1];
        this.layoutPhone = (RelativeLayout)bindings[2];
        this.coordinatorRoot = (CoordinatorLayout)bindings[0];
        // Clears the root's plain tag once it has been mapped, so a later bind call on this same
        // view fails the tag check.
        this.coordinatorRoot.setTag(null);
        this.tvPersonalExit = (TextView)bindings[8];
        this.setRootTag(view);
        // Marks the binding dirty and schedules a pass; since executeBindings writes nothing to
        // the views, this only changes what hasPendingBindings reports until that pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read and clear in executeBindings.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as accepted and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag is the pass's only effect; afterwards hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AccountSecurityBinding)DataBindingUtil.inflate(inflater, R.layout.education_activity_account_security, root, attachToRoot, component);
    }

    @NonNull
    public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so no container's layout params apply; the root then goes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.education_activity_account_security, null, false), component);
    }

    @NonNull
    public static AccountSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSecurityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects any root whose tag is not exactly this string, including a null tag such as one
        // already cleared by an earlier bind.
        if (!"layout/education_activity_account_security_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new AccountSecurityBinding(component, view);
        }
    }

    static {
        sIncludes = null;
        // Ids from both R classes share this table, and each slot number must match the cast on
        // that slot in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_personal_password, 1);
        sViewsWithIds.put(R.id.layout_personal_phone, 2);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_phone_lock, 3);
        sViewsWithIds.put(R.id.layout_personal_email, 4);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_email_lock, 5);
        sViewsWithIds.put(R.id.layout_personal_message, 6);
        sViewsWithIds.put(R.id.layout_personal_exit, 7);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_personal_exit, 8);
    }
}
