/*
 * Binds the checked-notice layout, whose root is a StateLayout, and hands callers its head, tel
 * and RecyclerView children as final typed fields. Every static inflate or bind overload funnels
 * into the constructor, which walks the view tree once through mapBindings and casts each array
 * slot to its field. No variables are stored and no fields are observed, so the only mutable state
 * is the dirty-flag long, set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, each under the instance lock.
 */
package cn.welretia.education.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;

public class FragmentNoticeCheckedBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slot numbers start at 1 because mapBindings places the root at index 0; the constructor must
    // read each field from the same number given here.
    viewsWithIds.put(R.id.layout_notice_checked_head, 1);
    viewsWithIds.put(R.id.layout_notice_checked_tel, 2);
    viewsWithIds.put(R.id.rv_notice_checked, 3);
  }
  // views
  @NonNull
  public final android.widget.RelativeLayout layoutNoticeCheckedHead;
  @NonNull
  public final android.widget.LinearLayout layoutNoticeCheckedTel;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvNoticeChecked;
  /**
   * Filled from slot 0, the root itself, rather than from the id map.
   */
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;

  public FragmentNoticeCheckedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 4 covers the root slot plus the three mapped ids; a further id mapped to 4 would need
    // this raised to 5.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
    this.layoutNoticeCheckedHead = (android.widget.RelativeLayout) bindings[1];
    this.layoutNoticeCheckedTel = (android.widget.LinearLayout) bindings[2];
    this.rvNoticeChecked = (android.support.v7.widget.RecyclerView) bindings[3];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[0];
    // The root's layout tag is cleared once mapped, so passing this same view to bind again fails
    // the tag check.
    this.stateLayout.setTag(null);
    setRootTag(root);
    // By now the field initializer has already set all 64 bits; this narrows them to 0x1 and
    // schedules a binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The base class schedules a later pass that calls executeBindings; the flag is stored first
    // so that pass sees it.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, since the constructor leaves the
      // flags at 0x1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields passed to super, no change notification concerns this binding, so
    // false is returned and no rebind is asked for.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing in one locked block means an invalidateAll that races with the pass
      // leaves its bit set for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates with the given parent and attach choice and builds the binding from
    // the resulting root.
    return android.databinding.DataBindingUtil.<FragmentNoticeCheckedBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice_checked, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null parent means the root element's layout params are dropped; the new view is then
    // checked and bound through bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice_checked, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeCheckedBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeCheckedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including null, throws RuntimeException naming the tag found.
    if (!"layout/education_fragment_notice_checked_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeCheckedBinding(bindingComponent, view);
  }
}
