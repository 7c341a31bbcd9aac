/*
 * Binds the views of the education_activity_duty_record layout to 22 public fields: thirteen
 * TextViews, five LinearLayouts, one RelativeLayout, two ImageViews and a StateLayout. The layout
 * has no binding expressions, so nothing here writes to these views. The factories inflate or
 * receive a root, check its layout tag and construct. The constructor fills a 24-slot array
 * through mapBindings and casts each field from its slot. invalidateAll sets the single dirty bit,
 * executeBindings clears it under the instance lock, and hasPendingBindings reports it.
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
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class DutyRecordBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.layout_duty_record_user, 3);
        sViewsWithIds.put(R.id.iv_duty_record_photo, 4);
        sViewsWithIds.put(R.id.tv_duty_record_name, 5);
        sViewsWithIds.put(R.id.tv_duty_record_date, 6);
        sViewsWithIds.put(R.id.iv_duty_record_arrow, 7);
        sViewsWithIds.put(R.id.layout_duty_record_duty, 8);
        sViewsWithIds.put(R.id.tv_duty_record_user, 9);
        sViewsWithIds.put(R.id.tv_duty_record_other, 10);
        sViewsWithIds.put(R.id.tv_duty_record_same, 11);
        sViewsWithIds.put(R.id.tv_duty_record_start_time, 12);
        sViewsWithIds.put(R.id.layout_duty_record_start, 13);
        sViewsWithIds.put(R.id.tv_duty_record_starttime, 14);
        sViewsWithIds.put(R.id.tv_duty_record_start_address, 15);
        // tv_duty_duty_end_time is taken from the cn.welretia.platform R class, while its
        // neighbours come from this module's R.
        sViewsWithIds.put(cn.welretia.platform.R.id.tv_duty_duty_end_time, 16);
        sViewsWithIds.put(R.id.layout_duty_record_end, 17);
        sViewsWithIds.put(R.id.tv_duty_record_endtime, 18);
        sViewsWithIds.put(R.id.tv_duty_record_end_address, 19);
        sViewsWithIds.put(R.id.layout_duty_record_situation, 20);
        sViewsWithIds.put(R.id.tv_duty_record_situation, 21);
        sViewsWithIds.put(R.id.layout_duty_record_situation_handle, 22);
        sViewsWithIds.put(R.id.tv_duty_record_situation_handle, 23);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView ivDutyRecordArrow;
    @NonNull
    public final android.widget.ImageView ivDutyRecordPhoto;
    @NonNull
    public final android.widget.LinearLayout layoutDutyRecordDuty;
    @NonNull
    public final android.widget.LinearLayout layoutDutyRecordEnd;
    @NonNull
    public final android.widget.LinearLayout layoutDutyRecordSituation;
    @NonNull
    public final android.widget.LinearLayout layoutDutyRecordSituationHandle;
    @NonNull
    public final android.widget.LinearLayout layoutDutyRecordStart;
    /**
     * The only RelativeLayout among the fields. The cast from slot 3 throws ClassCastException if
     * the layout gives that view another type.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutDutyRecordUser;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final android.widget.TextView tvDutyDutyEndTime;
    @NonNull
    public final android.widget.TextView tvDutyRecordDate;
    @NonNull
    public final android.widget.TextView tvDutyRecordEndAddress;
    @NonNull
    public final android.widget.TextView tvDutyRecordEndtime;
    @NonNull
    public final android.widget.TextView tvDutyRecordName;
    @NonNull
    public final android.widget.TextView tvDutyRecordOther;
    @NonNull
    public final android.widget.TextView tvDutyRecordSame;
    @NonNull
    public final android.widget.TextView tvDutyRecordSituation;
    @NonNull
    public final android.widget.TextView tvDutyRecordSituationHandle;
    @NonNull
    public final android.widget.TextView tvDutyRecordStartAddress;
    /**
     * tvDutyRecordStartTime (slot 12) and tvDutyRecordStarttime (slot 14) differ only in case and
     * are bound to two different view ids.
     */
    @NonNull
    public final android.widget.TextView tvDutyRecordStartTime;
    @NonNull
    public final android.widget.TextView tvDutyRecordStarttime;
    @NonNull
    public final android.widget.TextView tvDutyRecordUser;

    public DutyRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields. The array of 24 holds slots 0 to 23, the highest being
        // tv_duty_record_situation_handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 24, INCLUDES, sViewsWithIds);
        this.ivDutyRecordArrow = (android.widget.ImageView) bindings[7];
        this.ivDutyRecordPhoto = (android.widget.ImageView) bindings[4];
        this.layoutDutyRecordDuty = (android.widget.LinearLayout) bindings[8];
        this.layoutDutyRecordEnd = (android.widget.LinearLayout) bindings[17];
        this.layoutDutyRecordSituation = (android.widget.LinearLayout) bindings[20];
        this.layoutDutyRecordSituationHandle = (android.widget.LinearLayout) bindings[22];
        this.layoutDutyRecordStart = (android.widget.LinearLayout) bindings[13];
        this.layoutDutyRecordUser = (android.widget.RelativeLayout) bindings[3];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Slot 0 is the view passed in, so clearing its tag drops the layout tag bind checked, and
        // binding the same view again fails.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.stateLayout = (StateLayout) bindings[2];
        this.tvDutyDutyEndTime = (android.widget.TextView) bindings[16];
        this.tvDutyRecordDate = (android.widget.TextView) bindings[6];
        this.tvDutyRecordEndAddress = (android.widget.TextView) bindings[19];
        this.tvDutyRecordEndtime = (android.widget.TextView) bindings[18];
        this.tvDutyRecordName = (android.widget.TextView) bindings[5];
        this.tvDutyRecordOther = (android.widget.TextView) bindings[10];
        this.tvDutyRecordSame = (android.widget.TextView) bindings[11];
        this.tvDutyRecordSituation = (android.widget.TextView) bindings[21];
        this.tvDutyRecordSituationHandle = (android.widget.TextView) bindings[23];
        this.tvDutyRecordStartAddress = (android.widget.TextView) bindings[15];
        this.tvDutyRecordStartTime = (android.widget.TextView) bindings[12];
        this.tvDutyRecordStarttime = (android.widget.TextView) bindings[14];
        this.tvDutyRecordUser = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1 rather than OR-ing, which is enough because flag 0 is the only
     * one. requestRebind runs outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending: 0x1 after invalidateAll, 0 after executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist: every id returns true and nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Empty switch; no field is observed, so false is always returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset sit in one synchronized block. A concurrent invalidateAll either
        // lands before and is consumed, or lands after and stays pending. No view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static DutyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class registered for this layout, and the cast expects
        // it to be DutyRecordBinding.
        return (DutyRecordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_duty_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DutyRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent layout params, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_duty_record, null, false), bindingComponent);
    }
    @NonNull
    public static DutyRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/education_activity_duty_record_0 is accepted; a null or
        // different tag throws a RuntimeException that names it.
        if (!"layout/education_activity_duty_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DutyRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
