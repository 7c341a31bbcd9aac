/*
 * Gives the overtime application screen typed fields for its views. These are the applicant
 * header, the status texts, the times and reason texts, an audit reason input and a pass/reject
 * button pair. inflate and bind lead to the constructor; bind first checks that the root carries
 * this layout's tag. The constructor fills every field from one mapBindings pass, where VIEW_IDS
 * gives slots for ids and tags give the root and content container. With no variables, the rebind
 * methods only set, read and clear dirtyFlags under the instance lock.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class OverTimeApplicationBinding extends ViewDataBinding {

    /**
     * No included layouts are declared for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Id to slot numbers from 2 to 17. Slots 0 and 1, the root and llContent, are found by tag and
     * so do not appear. A slot changed here must change in the constructor's cast as well.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.state_layout, 2);
        VIEW_IDS.put(R.id.iv_overtime_proposer_icon, 3);
        VIEW_IDS.put(R.id.tv_overtime_proposer_name, 4);
        VIEW_IDS.put(R.id.tv_overtime_wait_audit, 5);
        VIEW_IDS.put(R.id.tv_overtime_reject_audit, 6);
        VIEW_IDS.put(R.id.ll_leave_type, 7);
        VIEW_IDS.put(R.id.tv_leave_type, 8);
        VIEW_IDS.put(R.id.tv_overtime_application_time, 9);
        VIEW_IDS.put(R.id.tv_overtime_start_time, 10);
        VIEW_IDS.put(R.id.tv_overtime_end_time, 11);
        VIEW_IDS.put(R.id.tv_overtime_application_reason, 12);
        VIEW_IDS.put(R.id.et_overtime_audit_reason, 13);
        VIEW_IDS.put(R.id.tv_overtime_audit_reason, 14);
        VIEW_IDS.put(R.id.ll_overtime_audit, 15);
        VIEW_IDS.put(cn.welretia.platform.R.id.btn_overtime_pass, 16);
        VIEW_IDS.put(cn.welretia.platform.R.id.btn_overtime_reject, 17);
    }

    // views
    @NonNull
    public final Button btnOvertimePass;
    @NonNull
    public final Button btnOvertimeReject;
    @NonNull
    public final EditText etOvertimeAuditReason;
    @NonNull
    public final ImageView ivOvertimeProposerIcon;
    @NonNull
    public final LinearLayout llLeaveType;
    @NonNull
    public final LinearLayout llOvertimeAudit;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvLeaveType;
    @NonNull
    public final TextView tvOvertimeApplicationReason;
    @NonNull
    public final TextView tvOvertimeApplicationTime;
    @NonNull
    public final TextView tvOvertimeAuditReason;
    @NonNull
    public final TextView tvOvertimeEndTime;
    @NonNull
    public final TextView tvOvertimeProposerName;
    @NonNull
    public final TextView tvOvertimeRejectAudit;
    @NonNull
    public final TextView tvOvertimeStartTime;
    @NonNull
    public final TextView tvOvertimeWaitAudit;
    /**
     * rootLayout and llContent are private; they occupy slots 0 and 1 and have their lookup tags
     * cleared in the constructor.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout llContent;
    // runtime
    private long dirtyFlags = -1;

    public OverTimeApplicationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered here.
        super(bindingComponent, root, 0);
        // 18 slots hold indices 0 to 17, where 17 is btnOvertimeReject; a higher slot needs a
        // larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS);
        this.btnOvertimePass = (Button) bindings[16];
        this.btnOvertimeReject = (Button) bindings[17];
        this.etOvertimeAuditReason = (EditText) bindings[13];
        this.ivOvertimeProposerIcon = (ImageView) bindings[3];
        this.llLeaveType = (LinearLayout) bindings[7];
        this.llOvertimeAudit = (LinearLayout) bindings[15];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The plain tag is no longer needed after lookup; setRootTag stores the binding under a
        // keyed tag instead.
        this.rootLayout.setTag(null);
        this.llContent = (LinearLayout) bindings[1];
        this.llContent.setTag(null);
        this.stateLayout = (StateLayout) bindings[2];
        this.tvLeaveType = (TextView) bindings[8];
        this.tvOvertimeApplicationReason = (TextView) bindings[12];
        this.tvOvertimeApplicationTime = (TextView) bindings[9];
        this.tvOvertimeAuditReason = (TextView) bindings[14];
        this.tvOvertimeEndTime = (TextView) bindings[11];
        this.tvOvertimeProposerName = (TextView) bindings[4];
        this.tvOvertimeRejectAudit = (TextView) bindings[6];
        this.tvOvertimeStartTime = (TextView) bindings[10];
        this.tvOvertimeWaitAudit = (TextView) bindings[5];
        // Makes the binding retrievable from the root through DataBindingUtil.getBinding.
        setRootTag(root);
        // Queues the initial binding pass.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock shared with hasPendingBindings and executeBindings, then
     * requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True whenever any flag bit is set, which holds from construction or invalidateAll until
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id, keeps no value and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * False because no fields are observed, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags inside the lock; the views are left unchanged.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static OverTimeApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated root becomes a child of root; DataBindingUtil returns
     * the binding for the layout.
     */
    @NonNull
    public static OverTimeApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OverTimeApplicationBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_over_time_application, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OverTimeApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then validates the result in bind.
     */
    @NonNull
    public static OverTimeApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_over_time_application, null, false), bindingComponent);
    }

    @NonNull
    public static OverTimeApplicationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws when the root's tag is not this layout's tag string, for example a null tag or a view
     * from another layout.
     */
    @NonNull
    public static OverTimeApplicationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_over_time_application_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OverTimeApplicationBinding(bindingComponent, view);
    }
}
