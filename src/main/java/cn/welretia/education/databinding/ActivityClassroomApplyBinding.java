/*
 * Wraps an inflated form layout and exposes its root, five text views, three edit fields and a
 * submit button, without filling them. The static inflate overloads either let DataBindingUtil
 * build the binding or inflate the layout and hand it to bind. bind verifies the root's layout tag
 * before calling the constructor. The constructor pulls every view out of the ten-slot array from
 * mapBindings and clears the root tag. It then marks one dirty bit, which executeBindings clears
 * without touching any view.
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
 * Holds the views of the education_activity_classroom_apply layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityClassroomApplyBinding extends ViewDataBinding {
  /**
   * No included layouts, so mapBindings gets null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Each id's value is its index in the bindings array; slot 0 is kept for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // The order sets the slots the constructor reads: tv_user_name is 1, et_purpose is 6 and
    // btn_submit is 9.
    viewsWithIds.put(R.id.tv_user_name, 1);
    viewsWithIds.put(R.id.tv_department, 2);
    viewsWithIds.put(R.id.tv_building_name, 3);
    viewsWithIds.put(R.id.tv_classroom_name, 4);
    viewsWithIds.put(R.id.tv_use_time, 5);
    viewsWithIds.put(R.id.et_purpose, 6);
    viewsWithIds.put(R.id.et_device, 7);
    viewsWithIds.put(R.id.et_description, 8);
    viewsWithIds.put(R.id.btn_submit, 9);
  }
  // views
  @NonNull
  public final android.widget.Button btnSubmit;
  @NonNull
  public final android.widget.EditText etDescription;
  @NonNull
  public final android.widget.EditText etDevice;
  @NonNull
  public final android.widget.EditText etPurpose;
  /**
   * Slot 0 root; private because no expression writes to it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.TextView tvBuildingName;
  @NonNull
  public final android.widget.TextView tvClassroomName;
  @NonNull
  public final android.widget.TextView tvDepartment;
  @NonNull
  public final android.widget.TextView tvUserName;
  @NonNull
  public final android.widget.TextView tvUseTime;

  /**
   * Assumes root was inflated from the matching layout; a view of another type at any slot makes
   * its cast throw ClassCastException.
   */
  public ActivityClassroomApplyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are registered with the base class.
    super(bindingComponent, root, 0);
    // The 10 is nine ids plus the root, so the highest index read is 9.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.btnSubmit = (android.widget.Button) bindings[9];
    this.etDescription = (android.widget.EditText) bindings[8];
    this.etDevice = (android.widget.EditText) bindings[7];
    this.etPurpose = (android.widget.EditText) bindings[6];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the layout tag so this root cannot pass bind's check a second time.
    this.mboundView0.setTag(null);
    this.tvBuildingName = (android.widget.TextView) bindings[3];
    this.tvClassroomName = (android.widget.TextView) bindings[4];
    this.tvDepartment = (android.widget.TextView) bindings[2];
    this.tvUserName = (android.widget.TextView) bindings[1];
    this.tvUseTime = (android.widget.TextView) bindings[5];
    // Attaches the binding to the root so it can be fetched from the view later.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Resets the flags to the single bit 0x1 under the lock and schedules a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true whenever any flag bit is set, which holds from construction until executeBindings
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
   * Accepts any id and returns true without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Returns false for every field, so nothing observed can force a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Takes and clears the flags in one locked step; no view is written, and the binding reports no
   * pending work afterwards.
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
   * Passes the default component on to the four-argument overload.
   */
  @NonNull
  public static ActivityClassroomApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The layout id comes from the platform R class; DataBindingUtil adds the view to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityClassroomApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityClassroomApplyBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_classroom_apply, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityClassroomApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, then runs the tag check in bind.
   */
  @NonNull
  public static ActivityClassroomApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_classroom_apply, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityClassroomApplyBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * A view whose tag is not "layout/education_activity_classroom_apply_0", such as one from
   * another layout or an already bound root with a null tag, throws RuntimeException that quotes
   * the tag.
   */
  @NonNull
  public static ActivityClassroomApplyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_classroom_apply_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityClassroomApplyBinding(bindingComponent, view);
  }
}
