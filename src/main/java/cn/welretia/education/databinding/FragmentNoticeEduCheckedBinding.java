/*
 * Binds the edu checked-notice layout: a StateLayout root holding a head block with a title
 * TextView, a tel block and a RecyclerView, all exposed as final fields. Each static inflate or
 * bind overload reaches the constructor, which maps the tree once with mapBindings and casts slots
 * 0 to 4 into fields. The one piece of mutable state is a dirty-flag long, written by
 * invalidateAll, read by hasPendingBindings and zeroed by executeBindings under the instance lock.
 */
package cn.welretia.education.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;

public class FragmentNoticeEduCheckedBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indices 1 to 4 here must match the bindings slots the constructor reads; slot 0 is the root.
    viewsWithIds.put(R.id.layout_notice_edu_checked_head, 1);
    viewsWithIds.put(R.id.tv_notice_title_name, 2);
    viewsWithIds.put(R.id.layout_notice_edu_checked_tel, 3);
    viewsWithIds.put(R.id.rv_notice_edu_checked, 4);
  }
  // views
  @NonNull
  public final android.widget.RelativeLayout layoutNoticeEduCheckedHead;
  @NonNull
  public final android.widget.LinearLayout layoutNoticeEduCheckedTel;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvNoticeEduChecked;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final TextView tvNoticeTitleName;

  public FragmentNoticeEduCheckedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root plus the four ids mapped above, so the array runs from index 0 to 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.layoutNoticeEduCheckedHead = (android.widget.RelativeLayout) bindings[1];
    this.layoutNoticeEduCheckedTel = (android.widget.LinearLayout) bindings[3];
    this.rvNoticeEduChecked = (android.support.v7.widget.RecyclerView) bindings[4];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[0];
    // Once its layout tag is cleared, the root no longer passes the check in bind, so it cannot be
    // bound a second time that way.
    this.stateLayout.setTag(null);
    // Slot 2 is tv_notice_title_name, mapped after the head layout and before the tel layout.
    this.tvNoticeTitleName = (TextView) bindings[2];
    setRootTag(root);
    // Leaves only bit 0x1 set, replacing the all-ones value the field initializer wrote after
    // super returned, and asks for the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The flag is set before the request so the scheduled pass sees pending work.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings has run once.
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
    // The super call registered zero observed fields, so no field change concerns this binding and
    // false requests no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // One locked read-and-reset keeps a concurrent invalidateAll from being lost; nothing is
      // written to the views after it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeEduCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<FragmentNoticeEduCheckedBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice_edu_checked, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeEduCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a null parent the root's XML layout params are discarded; bind then validates the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice_edu_checked, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeEduCheckedBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduCheckedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null or foreign tag throws RuntimeException that includes the tag found.
    if (!"layout/education_fragment_notice_edu_checked_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeEduCheckedBinding(bindingComponent, view);
  }
}
