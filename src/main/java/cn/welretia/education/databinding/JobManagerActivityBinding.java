/*
 * Exposes the education_activity_job_manager layout as typed fields. The layout is a
 * CoordinatorLayout with two tab rows, each with an icon and a label, a list title, a state
 * layout, a swipe-refresh layout and a RecyclerView. Instances come from the inflate overloads or
 * from bind, which accepts only a root whose tag names this layout and then calls the constructor.
 * The constructor collects eleven views in one mapBindings walk, registers itself on the root and
 * raises the dirty flag. executeBindings only lowers that flag, which is all hasPendingBindings
 * tests.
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
 * Holds the views of the education_activity_job_manager layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class JobManagerActivityBinding extends ViewDataBinding {
  /**
   * Null tells mapBindings that no included sub-layouts need binding objects of their own.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps view ids to slots in the mapBindings array. Slot 0 is reserved for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 1 to 3 hold tab one's row, icon and label, and slots 4 to 6 hold tab two's. The list
    // title, state layout, refresh layout and list take 7 to 10.
    viewsWithIds.put(R.id.ll_job_manager_tab1, 1);
    viewsWithIds.put(R.id.iv_job_manager_tab1, 2);
    viewsWithIds.put(R.id.tv_job_manager_tab1, 3);
    viewsWithIds.put(R.id.ll_job_manager_tab2, 4);
    viewsWithIds.put(R.id.iv_job_manager_tab2, 5);
    viewsWithIds.put(R.id.tv_job_manager_tab2, 6);
    viewsWithIds.put(R.id.tv_latest_title, 7);
    viewsWithIds.put(R.id.state_layout, 8);
    viewsWithIds.put(R.id.swipe_refresh_layout, 9);
    viewsWithIds.put(R.id.rv_latest_job, 10);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivJobManagerTab1;
  @NonNull
  public final android.widget.ImageView ivJobManagerTab2;
  @NonNull
  public final android.widget.LinearLayout llJobManagerTab1;
  @NonNull
  public final android.widget.LinearLayout llJobManagerTab2;
  /**
   * The root CoordinatorLayout stays private. getRoot on the base class returns it to callers.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvLatestJob;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final android.widget.TextView tvJobManagerTab1;
  @NonNull
  public final android.widget.TextView tvJobManagerTab2;
  @NonNull
  public final android.widget.TextView tvLatestTitle;

  public JobManagerActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Eleven slots are needed: the root at 0 plus ten ids up to index 10. Raising an id past 10
    // requires raising this size too.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
    this.ivJobManagerTab1 = (android.widget.ImageView) bindings[2];
    this.ivJobManagerTab2 = (android.widget.ImageView) bindings[5];
    this.llJobManagerTab1 = (android.widget.LinearLayout) bindings[1];
    this.llJobManagerTab2 = (android.widget.LinearLayout) bindings[4];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the layout tag from the root, so passing this same view to bind again fails on a
    // null tag.
    this.mboundView0.setTag(null);
    this.rvLatestJob = (android.support.v7.widget.RecyclerView) bindings[10];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[8];
    this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[9];
    this.tvJobManagerTab1 = (android.widget.TextView) bindings[3];
    this.tvJobManagerTab2 = (android.widget.TextView) bindings[6];
    this.tvLatestTitle = (android.widget.TextView) bindings[7];
    // Stores this binding on the root view for lookup through DataBindingUtil.getBinding.
    setRootTag(root);
    // Raises the dirty flag and schedules a pass, so hasPendingBindings is true right after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 1 is used. Setting it under the lock lets hasPendingBindings and executeBindings
      // see the write.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings write under.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every id and value is accepted and ignored, and true is returned regardless.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call declared 0 observed fields, so no notification reaches this method with work
    // to do.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clears the flag atomically with the read. The read value is not used, since no view depends
    // on it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static JobManagerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil handles inflation, attachment to root when attachToRoot is true, and
    // construction of this binding.
    return android.databinding.DataBindingUtil.<JobManagerActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_job_manager, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static JobManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach, then routes through bind so the tag check still
    // applies.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_job_manager, null, false), bindingComponent);
  }
  @NonNull
  public static JobManagerActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a root tagged for this layout passes. Views from other layouts, or roots already bound
    // (tag cleared), throw with the tag in the message.
    if (!"layout/education_activity_job_manager_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new JobManagerActivityBinding(bindingComponent, view);
  }
}
