/*
 * Wraps an inflated application form and exposes its root and ten id-tagged views: three tappable
 * rows with their text, a reason label and edit field, an auditor view and a submit text. The
 * static inflate overloads either let DataBindingUtil build the binding or inflate the layout and
 * pass it to bind. bind checks the root tag before calling the constructor. The constructor reads
 * every view from the eleven-slot array filled by mapBindings, clears the root tag and schedules a
 * first rebind. After that, the only state is one dirty bit, which invalidateAll sets and
 * executeBindings clears, both under the binding's lock.
 */
package cn.welretia.education.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;

/**
 * Holds the views of the education_activity_daily_apply layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityDailyApplyBinding extends ViewDataBinding {
  /**
   * No included layouts, so null is passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Id-to-index table; index 0 belongs to the root, so the ids use 1 to 10.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Order fixes the slots, e.g. tv_application_start_time is 4, auditor_list 9 and
    // tv_application_submit 10.
    viewsWithIds.put(R.id.rl_application_type, 1);
    viewsWithIds.put(R.id.tv_application_type, 2);
    viewsWithIds.put(R.id.rl_application_start_time, 3);
    viewsWithIds.put(R.id.tv_application_start_time, 4);
    viewsWithIds.put(R.id.rl_application_end_time, 5);
    viewsWithIds.put(R.id.tv_application_end_time, 6);
    viewsWithIds.put(R.id.tv_application_reason, 7);
    viewsWithIds.put(R.id.et_application_reason, 8);
    viewsWithIds.put(R.id.auditor_list, 9);
    viewsWithIds.put(R.id.tv_application_submit, 10);
  }
  // views
  @NonNull
  public final cn.welretia.education.ui.widget.AuditView auditorList;
  @NonNull
  public final android.widget.EditText etApplicationReason;
  /**
   * Root from slot 0; private since no expression writes to it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.RelativeLayout rlApplicationEndTime;
  @NonNull
  public final android.widget.RelativeLayout rlApplicationStartTime;
  @NonNull
  public final android.widget.RelativeLayout rlApplicationType;
  @NonNull
  public final android.widget.TextView tvApplicationEndTime;
  @NonNull
  public final android.widget.TextView tvApplicationReason;
  @NonNull
  public final android.widget.TextView tvApplicationStartTime;
  @NonNull
  public final android.widget.TextView tvApplicationSubmit;
  @NonNull
  public final android.widget.TextView tvApplicationType;

  /**
   * Each cast, including the one to AuditView at slot 9, throws ClassCastException if the layout
   * puts another view type at that slot.
   */
  public ActivityDailyApplyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observable fields for the base class to track.
    super(bindingComponent, root, 0);
    // 11 slots: ten ids plus the root, with index 10 the last one read.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
    this.auditorList = (cn.welretia.education.ui.widget.AuditView) bindings[9];
    this.etApplicationReason = (android.widget.EditText) bindings[8];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the layout tag after use; bind on the same root afterwards throws.
    this.mboundView0.setTag(null);
    this.rlApplicationEndTime = (android.widget.RelativeLayout) bindings[5];
    this.rlApplicationStartTime = (android.widget.RelativeLayout) bindings[3];
    this.rlApplicationType = (android.widget.RelativeLayout) bindings[1];
    this.tvApplicationEndTime = (android.widget.TextView) bindings[6];
    this.tvApplicationReason = (android.widget.TextView) bindings[7];
    this.tvApplicationStartTime = (android.widget.TextView) bindings[4];
    this.tvApplicationSubmit = (android.widget.TextView) bindings[10];
    this.tvApplicationType = (android.widget.TextView) bindings[2];
    // Lets DataBindingUtil find this binding from the root view later.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Puts the single bit 0x1 into the flags under the lock and schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true while any flag bit remains, which holds from construction until executeBindings
   * runs.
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
   * Returns true for any id without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Nothing is observed, so this never asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reads and zeroes the flags under the lock; no view is updated.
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

  /**
   * Default-component path into the four-argument overload.
   */
  @NonNull
  public static ActivityDailyApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * DataBindingUtil inflates the layout named in the platform R class and adds it to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivityDailyApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityDailyApplyBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_daily_apply, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityDailyApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates unattached with a null parent, so no parent layout parameters apply, then runs the
   * tag check.
   */
  @NonNull
  public static ActivityDailyApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_daily_apply, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityDailyApplyBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Accepts only the tag "layout/education_activity_daily_apply_0"; any other value, null
   * included, raises RuntimeException quoting it.
   */
  @NonNull
  public static ActivityDailyApplyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_daily_apply_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDailyApplyBinding(bindingComponent, view);
  }
}
