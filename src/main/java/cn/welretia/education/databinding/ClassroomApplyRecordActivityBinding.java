/*
 * Gives typed access to every labelled view of the classroom apply-record screen: status, audit
 * reason, applicant and room details, and two buttons. Views come from an inflate overload or from
 * a caller's view handed to bind. bind requires the layout tag before the constructor runs. The
 * constructor has mapBindings fill fifteen slots and casts each into its field. The only mutable
 * state is mDirtyFlags, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, all under a lock on this.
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
 * Holds the views of the education_activity_classroom_apply_record layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ClassroomApplyRecordActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots follow the order of this table from 1 to 14, and slot 0 holds the root. For example,
    // tv_building_name is put at 7 and the constructor reads tvBuildingName from bindings[7].
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.tv_apply_status, 2);
    viewsWithIds.put(R.id.ll_audit_reason, 3);
    viewsWithIds.put(R.id.tv_audit_reason, 4);
    viewsWithIds.put(R.id.tv_user_name, 5);
    viewsWithIds.put(R.id.tv_department, 6);
    viewsWithIds.put(R.id.tv_building_name, 7);
    viewsWithIds.put(R.id.tv_classroom_name, 8);
    viewsWithIds.put(R.id.tv_lesson_time, 9);
    viewsWithIds.put(R.id.tv_use_purpose, 10);
    viewsWithIds.put(R.id.tv_device, 11);
    viewsWithIds.put(R.id.tv_description, 12);
    viewsWithIds.put(R.id.btn_cancel_apply, 13);
    // btn_close has the highest slot, 14, which is why the constructor sizes the array at 15.
    viewsWithIds.put(R.id.btn_close, 14);
  }
  // views
  @NonNull
  public final android.widget.Button btnCancelApply;
  @NonNull
  public final android.widget.Button btnClose;
  /**
   * llAuditReason is the only LinearLayout among the mapped views. It sits at slot 3, between the
   * apply-status and audit-reason text views.
   */
  @NonNull
  public final android.widget.LinearLayout llAuditReason;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvApplyStatus;
  @NonNull
  public final android.widget.TextView tvAuditReason;
  @NonNull
  public final android.widget.TextView tvBuildingName;
  @NonNull
  public final android.widget.TextView tvClassroomName;
  @NonNull
  public final android.widget.TextView tvDepartment;
  @NonNull
  public final android.widget.TextView tvDescription;
  @NonNull
  public final android.widget.TextView tvDevice;
  @NonNull
  public final android.widget.TextView tvLessonTime;
  @NonNull
  public final android.widget.TextView tvUsePurpose;
  @NonNull
  public final android.widget.TextView tvUserName;

  public ClassroomApplyRecordActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 15 must exceed every slot in viewsWithIds, so adding an id to the table means
    // raising this number and reading the new slot below.
    final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds);
    // Assignments run alphabetically by field, not by slot. Each one indexes the slot its id
    // received, so the order here is free.
    this.btnCancelApply = (android.widget.Button) bindings[13];
    this.btnClose = (android.widget.Button) bindings[14];
    this.llAuditReason = (android.widget.LinearLayout) bindings[3];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // The layout tag checked by bind is cleared, and setRootTag below ties this binding to the
    // root so the root view leads back to it.
    this.mboundView0.setTag(null);
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvApplyStatus = (android.widget.TextView) bindings[2];
    // tvAuditReason comes from slot 4, just after its enclosing layout at slot 3.
    this.tvAuditReason = (android.widget.TextView) bindings[4];
    this.tvBuildingName = (android.widget.TextView) bindings[7];
    this.tvClassroomName = (android.widget.TextView) bindings[8];
    this.tvDepartment = (android.widget.TextView) bindings[6];
    this.tvDescription = (android.widget.TextView) bindings[12];
    this.tvDevice = (android.widget.TextView) bindings[11];
    this.tvLessonTime = (android.widget.TextView) bindings[9];
    this.tvUsePurpose = (android.widget.TextView) bindings[10];
    this.tvUserName = (android.widget.TextView) bindings[5];
    setRootTag(root);
    // The rebind is requested only after every field is assigned and the root is tagged.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the all-ones value that the field initializer set after super returned. With
      // the flag at 1, hasPendingBindings reports true from construction until executeBindings
      // runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // This layout declares no variables, so every id and value is accepted and discarded with a
      // true result.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Because super was given 0 observable fields, no field can change under this binding, and the
    // method returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flag is copied and reset together under the lock, so a concurrent invalidateAll either
      // lands before, and is cleared, or after, and stays pending. No view is updated here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ClassroomApplyRecordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomApplyRecordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the apply-record layout into the optional parent, attaching only
    // when asked, and returns the matching binding type.
    return android.databinding.DataBindingUtil.<ClassroomApplyRecordActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_classroom_apply_record, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ClassroomApplyRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomApplyRecordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated without a parent, the root has no container layout params. Sending it through bind
    // keeps the tag check on this path too.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_classroom_apply_record, null, false), bindingComponent);
  }
  @NonNull
  public static ClassroomApplyRecordActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomApplyRecordActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only the tag naming this layout passes. A null tag fails equals and throws with "null" in
    // the message.
    if (!"layout/education_activity_classroom_apply_record_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClassroomApplyRecordActivityBinding(bindingComponent, view);
  }
}
