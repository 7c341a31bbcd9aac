/*
 * Inflates or attaches the classroom detail screen and exposes three buttons, three text views, a
 * StateLayout and a CustomViewPager as public fields, keeping the CoordinatorLayout root private.
 * Each inflate overload ends in bind or DataBindingUtil.inflate. bind checks the root's layout
 * tag, and the constructor then maps every view that has an id in one tree walk. A single
 * dirty-flag word, guarded by the binding's lock, tracks whether a rebind is pending.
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
 * Holds the views of the education_activity_classroom_detail layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ClassroomDetailActivityBinding extends ViewDataBinding {
  /**
   * No included layouts, so no nested bindings are built.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slot numbers index the mapBindings result: btn_apply sits in slot 8 and is read back as
    // bindings[8] into btnApply.
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.tv_classroom_name, 2);
    viewsWithIds.put(R.id.tv_memo, 3);
    viewsWithIds.put(R.id.btn_previous_week, 4);
    viewsWithIds.put(R.id.tv_current_week, 5);
    viewsWithIds.put(R.id.btn_next_week, 6);
    viewsWithIds.put(R.id.view_pager, 7);
    viewsWithIds.put(R.id.btn_apply, 8);
  }
  // views
  @NonNull
  public final android.widget.Button btnApply;
  @NonNull
  public final android.widget.Button btnNextWeek;
  @NonNull
  public final android.widget.Button btnPreviousWeek;
  /**
   * Kept private; callers reach the root through getRoot from ViewDataBinding.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvClassroomName;
  @NonNull
  public final android.widget.TextView tvCurrentWeek;
  @NonNull
  public final android.widget.TextView tvMemo;
  @NonNull
  public final cn.welretia.education.ui.view.CustomViewPager viewPager;

  public ClassroomDetailActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Nine slots: slot 0 for the root plus the eight ids above.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
    this.btnApply = (android.widget.Button) bindings[8];
    this.btnNextWeek = (android.widget.Button) bindings[6];
    this.btnPreviousWeek = (android.widget.Button) bindings[4];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // The root's layout tag is consumed here, after mapping, so bind rejects this view if it is
    // passed in again.
    this.mboundView0.setTag(null);
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvClassroomName = (android.widget.TextView) bindings[2];
    this.tvCurrentWeek = (android.widget.TextView) bindings[5];
    this.tvMemo = (android.widget.TextView) bindings[3];
    this.viewPager = (cn.welretia.education.ui.view.CustomViewPager) bindings[7];
    // Attaches this binding to the root view for later lookup through DataBindingUtil.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough: there are no variables, so any invalidation means the same single
      // rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the scheduled executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every id is accepted and dropped, since this class has no variable fields.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags in one locked step is the entire pass; no view is written.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ClassroomDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Delegates parent handling and attachment to DataBindingUtil, which inflates the platform
    // layout resource.
    return android.databinding.DataBindingUtil.<ClassroomDetailActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_classroom_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ClassroomDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the root's layout_ attributes are not resolved against a
    // container before bind checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_classroom_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ClassroomDetailActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomDetailActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Rejects a view from any other layout, or one whose tag an earlier bind already cleared, with
    // a RuntimeException naming the tag found.
    if (!"layout/education_activity_classroom_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClassroomDetailActivityBinding(bindingComponent, view);
  }
}
