/*
 * Inflates or attaches the classroom calendar screen and exposes its views as final fields: four
 * text views, two buttons, the calendar widget, a RecyclerView and the CoordinatorLayout root.
 * Each inflate overload ends in bind or DataBindingUtil.inflate. bind checks the layout tag before
 * the constructor walks the view tree once with mapBindings. The only mutable state is the
 * dirty-flag word: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, each under the binding's own lock.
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
 * Holds the views of the education_activity_classroom_calendar layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ClassroomCalendarActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root, so
   * numbering starts at 1.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots must match the indexes the constructor reads: tv_year goes to slot 1 and comes back as
    // bindings[1] into tvYear.
    viewsWithIds.put(R.id.tv_year, 1);
    viewsWithIds.put(R.id.tv_month, 2);
    viewsWithIds.put(R.id.tv_day, 3);
    viewsWithIds.put(R.id.tv_day_offset, 4);
    viewsWithIds.put(R.id.btn_today, 5);
    viewsWithIds.put(R.id.btn_select_date, 6);
    viewsWithIds.put(R.id.calendar, 7);
    viewsWithIds.put(R.id.recycler_view, 8);
  }
  // views
  @NonNull
  public final android.widget.Button btnSelectDate;
  @NonNull
  public final android.widget.Button btnToday;
  @NonNull
  public final cn.welretia.education.ui.widget.calendar.NCalendar calendar;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final android.support.design.widget.CoordinatorLayout rootLayout;
  @NonNull
  public final android.widget.TextView tvDay;
  @NonNull
  public final android.widget.TextView tvDayOffset;
  @NonNull
  public final android.widget.TextView tvMonth;
  @NonNull
  public final android.widget.TextView tvYear;

  public ClassroomCalendarActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 9 is the root slot plus eight id slots; a view whose type differs from its field makes
    // the cast below throw ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
    this.btnSelectDate = (android.widget.Button) bindings[6];
    this.btnToday = (android.widget.Button) bindings[5];
    this.calendar = (cn.welretia.education.ui.widget.calendar.NCalendar) bindings[7];
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
    this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the layout tag that bind checked, so binding this same view again fails that check.
    this.rootLayout.setTag(null);
    this.tvDay = (android.widget.TextView) bindings[3];
    this.tvDayOffset = (android.widget.TextView) bindings[4];
    this.tvMonth = (android.widget.TextView) bindings[2];
    this.tvYear = (android.widget.TextView) bindings[1];
    // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
    setRootTag(root);
    // Leaves one pass pending, so hasPendingBindings is true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Returns true for any id without storing the value; no field here could hold it.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under one lock keeps a flag set meanwhile by invalidateAll from being
    // lost; with no expressions to evaluate, clearing is the whole pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ClassroomCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ClassroomCalendarActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_classroom_calendar, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ClassroomCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null parent means the root's layout_ attributes are not applied against any container; the
    // result still passes through the tag check in bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_classroom_calendar, null, false), bindingComponent);
  }
  @NonNull
  public static ClassroomCalendarActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ClassroomCalendarActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view from another layout, or one already bound here and so with a null tag, fails with a
    // message such as view tag isn't correct on view:null.
    if (!"layout/education_activity_classroom_calendar_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClassroomCalendarActivityBinding(bindingComponent, view);
  }
}
