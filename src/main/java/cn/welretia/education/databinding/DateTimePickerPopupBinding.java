/*
 * Wraps one inflated date and time picker layout and gives typed handles to its nine id-tagged
 * views and its root container. The static inflate overloads either hand off to DataBindingUtil or
 * inflate a detached view and pass it to bind, which checks the layout tag before constructing.
 * The constructor fills a slot array in one pass, casts each slot into its field, then marks
 * itself dirty. The dirty flag is the only mutable state, and it is guarded by the instance lock.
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
 * Holds the views of the education_ppw_date_time_picker layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class DateTimePickerPopupBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not listed and
   * holds the root container.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.tv_cancel, 1);
    viewsWithIds.put(R.id.tv_date, 2);
    viewsWithIds.put(R.id.tv_time, 3);
    viewsWithIds.put(R.id.tv_confirm, 4);
    viewsWithIds.put(R.id.layout_week_bar, 5);
    viewsWithIds.put(R.id.month_calendar, 6);
    viewsWithIds.put(R.id.layout_time_picker, 7);
    viewsWithIds.put(R.id.np_hour, 8);
    viewsWithIds.put(R.id.np_minute, 9);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout layoutTimePicker;
  @NonNull
  public final android.widget.LinearLayout layoutWeekBar;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.widget.calendar.MonthCalendar monthCalendar;
  @NonNull
  public final android.widget.NumberPicker npHour;
  @NonNull
  public final android.widget.NumberPicker npMinute;
  @NonNull
  public final android.widget.TextView tvCancel;
  @NonNull
  public final android.widget.TextView tvConfirm;
  @NonNull
  public final android.widget.TextView tvDate;
  @NonNull
  public final android.widget.TextView tvTime;

  public DateTimePickerPopupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The size 10 is slot 0 plus the nine listed ids; each cast below must match the view type the
    // layout gives that id, or construction throws.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.layoutTimePicker = (android.widget.LinearLayout) bindings[7];
    this.layoutWeekBar = (android.widget.LinearLayout) bindings[5];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.monthCalendar = (cn.welretia.education.ui.widget.calendar.MonthCalendar) bindings[6];
    this.npHour = (android.widget.NumberPicker) bindings[8];
    this.npMinute = (android.widget.NumberPicker) bindings[9];
    this.tvCancel = (android.widget.TextView) bindings[1];
    this.tvConfirm = (android.widget.TextView) bindings[4];
    this.tvDate = (android.widget.TextView) bindings[2];
    this.tvTime = (android.widget.TextView) bindings[3];
    setRootTag(root);
    // The field initializer has already set the flag to all ones; this call replaces it with 0x1
    // and requests the first rebind.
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
    // Any nonzero flag means a rebind is pending; the read takes the same lock as every writer.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and value without storing either.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so nothing here triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flag in one locked step, so hasPendingBindings reports false after a
    // rebind until invalidateAll runs again.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static DateTimePickerPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DateTimePickerPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<DateTimePickerPopupBinding>inflate(inflater, cn.welretia.platform.R.layout.education_ppw_date_time_picker, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DateTimePickerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DateTimePickerPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching, then routes the view through bind so the
    // tag check applies.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_ppw_date_time_picker, null, false), bindingComponent);
  }
  @NonNull
  public static DateTimePickerPopupBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DateTimePickerPopupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A missing tag makes equals false, so it throws with the message showing null rather than
    // raising a NullPointerException.
    if (!"layout/education_ppw_date_time_picker_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DateTimePickerPopupBinding(bindingComponent, view);
  }
}
