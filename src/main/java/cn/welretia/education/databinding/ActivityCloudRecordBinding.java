/*
 * Wraps an inflated list layout and exposes its root and ten id-tagged views: a tab row, filter
 * and sort controls with label and icon, a state layout, a swipe-refresh container and a recycler
 * view. The static inflate overloads either let DataBindingUtil build the binding or inflate the
 * layout and pass it to bind. bind checks the root's tag, which names education_activity_record
 * and not the class name, before calling the constructor. The constructor casts each slot from
 * mapBindings to its view type and clears the root tag. It then schedules one rebind, which only
 * clears the dirty bit.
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
 * Holds the views of the education_activity_record layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityCloudRecordBinding extends ViewDataBinding {
  /**
   * Null because mapBindings has no included layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Map from view id to array index, with 0 reserved for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // The slots follow this order, e.g. refresh_layout is 9 and rv_record is 10, which the
    // constructor must match exactly.
    viewsWithIds.put(R.id.layout_record_tab, 1);
    viewsWithIds.put(R.id.layout_record_filter, 2);
    viewsWithIds.put(R.id.tv_record_filter, 3);
    viewsWithIds.put(R.id.iv_record_filter, 4);
    viewsWithIds.put(R.id.layout_record_sort, 5);
    viewsWithIds.put(R.id.tv_record_sort, 6);
    viewsWithIds.put(R.id.iv_record_sort, 7);
    viewsWithIds.put(R.id.state_layout, 8);
    viewsWithIds.put(R.id.refresh_layout, 9);
    viewsWithIds.put(R.id.rv_record, 10);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivRecordFilter;
  @NonNull
  public final android.widget.ImageView ivRecordSort;
  @NonNull
  public final android.widget.LinearLayout layoutRecordFilter;
  @NonNull
  public final android.widget.LinearLayout layoutRecordSort;
  @NonNull
  public final android.widget.LinearLayout layoutRecordTab;
  /**
   * Root from slot 0; private since no binding targets it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvRecord;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvRecordFilter;
  @NonNull
  public final android.widget.TextView tvRecordSort;

  /**
   * Every cast relies on the layout keeping each view's type; a mismatch throws ClassCastException
   * during construction.
   */
  public ActivityCloudRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields, hence 0.
    super(bindingComponent, root, 0);
    // Requests 11 slots: the root plus the ten ids, so index 10 is the last valid one.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
    this.ivRecordFilter = (android.widget.ImageView) bindings[4];
    this.ivRecordSort = (android.widget.ImageView) bindings[7];
    this.layoutRecordFilter = (android.widget.LinearLayout) bindings[2];
    this.layoutRecordSort = (android.widget.LinearLayout) bindings[5];
    this.layoutRecordTab = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Wipes the layout tag bind relied on, so a second bind on this root throws.
    this.mboundView0.setTag(null);
    this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[9];
    this.rvRecord = (android.support.v7.widget.RecyclerView) bindings[10];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[8];
    this.tvRecordFilter = (android.widget.TextView) bindings[3];
    this.tvRecordSort = (android.widget.TextView) bindings[6];
    // Records this binding on the root for later lookups through DataBindingUtil.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Writes 0x1 into the flags under the lock, then asks the base class to schedule
   * executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until executeBindings zeroes the flags; the read is locked.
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
   * Ignores the value and returns true for every variable id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Never reports a handled change, as no field is observed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Swaps the flags to zero under the lock; nothing is applied to the views.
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
   * Adds the default component and delegates.
   */
  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates education_activity_record through the platform R class; attachToRoot decides whether
   * the view joins root.
   */
  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityCloudRecordBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_record, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates without a parent, so no parent layout parameters are applied, then validates the
   * result in bind.
   */
  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_record, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityCloudRecordBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Rejects, with a RuntimeException naming the tag, any view not tagged
   * "layout/education_activity_record_0", including a root whose tag this constructor has already
   * cleared.
   */
  @NonNull
  public static ActivityCloudRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_record_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCloudRecordBinding(bindingComponent, view);
  }
}
