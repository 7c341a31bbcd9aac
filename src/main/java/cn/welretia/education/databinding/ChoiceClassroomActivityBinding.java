/*
 * Gives typed access to a filter bar and a RecyclerView in the education_activity_choice_classroom
 * layout. The filter bar holds three groups, each a LinearLayout with a TextView and an ImageView,
 * for the time, region and characteristic entries. The static overloads end in
 * DataBindingUtil.inflate or in bind, and bind checks the root tag before the constructor maps the
 * tree into twelve slots and marks itself dirty. The only mutable state is a lock-guarded
 * dirty-flag long, set by invalidateAll and cleared by executeBindings; the CoordinatorLayout root
 * stays private.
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
 * Holds the views of the education_activity_choice_classroom layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ChoiceClassroomActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slots 1 to 11 in order: layout_filter, then time (layout 2, text 3, icon 4), region (5, 6, 7)
   * and characteristic (8, 9, 10), with rv_classroom last at 11; slot 0 is the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.layout_filter, 1);
    viewsWithIds.put(R.id.layout_choice_classroom_time, 2);
    viewsWithIds.put(R.id.tv_time, 3);
    viewsWithIds.put(R.id.iv_time, 4);
    viewsWithIds.put(R.id.layout_choice_classroom_region, 5);
    viewsWithIds.put(R.id.tv_region, 6);
    viewsWithIds.put(R.id.iv_region, 7);
    viewsWithIds.put(R.id.layout_choice_classroom_characteristic, 8);
    viewsWithIds.put(R.id.tv_characteristic, 9);
    viewsWithIds.put(R.id.iv_characteristic, 10);
    viewsWithIds.put(R.id.rv_classroom, 11);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivCharacteristic;
  @NonNull
  public final android.widget.ImageView ivRegion;
  @NonNull
  public final android.widget.ImageView ivTime;
  @NonNull
  public final android.widget.LinearLayout layoutChoiceClassroomCharacteristic;
  @NonNull
  public final android.widget.LinearLayout layoutChoiceClassroomRegion;
  @NonNull
  public final android.widget.LinearLayout layoutChoiceClassroomTime;
  @NonNull
  public final android.widget.LinearLayout layoutFilter;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvClassroom;
  @NonNull
  public final android.widget.TextView tvCharacteristic;
  @NonNull
  public final android.widget.TextView tvRegion;
  @NonNull
  public final android.widget.TextView tvTime;

  public ChoiceClassroomActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Twelve slots are the root plus eleven mapped views; a new id needs slot 12 and this count
    // raised to 13.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
    // The fields read their slots from viewsWithIds, not in declaration order, so ivCharacteristic
    // comes first but reads slot 10.
    this.ivCharacteristic = (android.widget.ImageView) bindings[10];
    this.ivRegion = (android.widget.ImageView) bindings[7];
    this.ivTime = (android.widget.ImageView) bindings[4];
    // Each group's LinearLayout sits one slot before its TextView and two before its ImageView,
    // for example 8, 9 and 10 for characteristic.
    this.layoutChoiceClassroomCharacteristic = (android.widget.LinearLayout) bindings[8];
    this.layoutChoiceClassroomRegion = (android.widget.LinearLayout) bindings[5];
    this.layoutChoiceClassroomTime = (android.widget.LinearLayout) bindings[2];
    // The enclosing filter bar takes slot 1, ahead of every group inside it.
    this.layoutFilter = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the root's layout marker after mapping, so calling bind again on this view throws.
    this.mboundView0.setTag(null);
    // The RecyclerView takes the last slot, 11, which sets the array length at twelve.
    this.rvClassroom = (android.support.v7.widget.RecyclerView) bindings[11];
    this.tvCharacteristic = (android.widget.TextView) bindings[9];
    this.tvRegion = (android.widget.TextView) bindings[6];
    // Each cast throws ClassCastException if the layout puts a different view type at that id.
    this.tvTime = (android.widget.TextView) bindings[3];
    setRootTag(root);
    // Sets the only dirty bit and queues the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no variables, bit 0 is the whole flag set; the lock keeps this write in step with
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction, when every flag bit starts set, until executeBindings zeroes them.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Acknowledges every variable id without storing anything.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and zeroes the flags under the lock; the views receive no values from here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ChoiceClassroomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component; attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ChoiceClassroomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Leaves inflation and the choice of binding class to DataBindingUtil, with the given parent
    // and component.
    return android.databinding.DataBindingUtil.<ChoiceClassroomActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_choice_classroom, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ChoiceClassroomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ChoiceClassroomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then sends the view through bind for the tag
    // check.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_choice_classroom, null, false), bindingComponent);
  }
  @NonNull
  public static ChoiceClassroomActivityBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ChoiceClassroomActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any view whose tag differs from this layout's root marker throws, including one with a null
    // tag or one already bound.
    if (!"layout/education_activity_choice_classroom_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ChoiceClassroomActivityBinding(bindingComponent, view);
  }
}
