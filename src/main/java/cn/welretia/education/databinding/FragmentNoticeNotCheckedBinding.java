/*
 * Binds the not-checked notice layout under a StateLayout root, exposing its head and tel blocks,
 * the tvTutorCollectFilter TextView, a RecyclerView, and a tips block with its time-tips TextView
 * as final fields. Every static inflate or bind overload reaches the constructor, which maps the
 * view tree once via mapBindings and casts slots 0 to 6 to fields. Its only mutable state is one
 * dirty-flag long under the instance lock, set by invalidateAll, tested by hasPendingBindings and
 * cleared by executeBindings.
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

public class FragmentNoticeNotCheckedBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indices start at 1 since mapBindings reserves slot 0 for the root; the last index, 6, sets
    // the array size of 7 used below.
    viewsWithIds.put(R.id.layout_notice_not_checked_head, 1);
    viewsWithIds.put(R.id.tv_tutor_collect_filter, 2);
    viewsWithIds.put(R.id.layout_notice_not_checked_tel, 3);
    viewsWithIds.put(R.id.rv_notice_not_checked, 4);
    viewsWithIds.put(R.id.layout_notice_detail_tips, 5);
    // layout_notice_detail_tips and tv_notice_detail_time_tips share names and indices 5 and 6
    // with the edu not-checked binding, but each class keeps its own static map.
    viewsWithIds.put(R.id.tv_notice_detail_time_tips, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout layoutNoticeDetailTips;
  @NonNull
  public final android.widget.RelativeLayout layoutNoticeNotCheckedHead;
  @NonNull
  public final android.widget.LinearLayout layoutNoticeNotCheckedTel;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvNoticeNotChecked;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final TextView tvNoticeDetailTimeTips;
  @NonNull
  public final TextView tvTutorCollectFilter;

  public FragmentNoticeNotCheckedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The array holds seven entries, indices 0 to 6; an id mapped past 6 would need this count
    // raised.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
    this.layoutNoticeDetailTips = (android.widget.LinearLayout) bindings[5];
    this.layoutNoticeNotCheckedHead = (android.widget.RelativeLayout) bindings[1];
    this.layoutNoticeNotCheckedTel = (android.widget.LinearLayout) bindings[3];
    this.rvNoticeNotChecked = (android.support.v7.widget.RecyclerView) bindings[4];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[0];
    // The root's layout tag is cleared after mapping, so this view can no longer pass the check in
    // bind.
    this.stateLayout.setTag(null);
    this.tvNoticeDetailTimeTips = (TextView) bindings[6];
    // Slot 2 holds tv_tutor_collect_filter, per the map above; the cast to TextView fails if the
    // view with that id is of another type.
    this.tvTutorCollectFilter = (TextView) bindings[2];
    setRootTag(root);
    // The field initializer set every bit just after super returned; this leaves only 0x1 and
    // schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Requested after the lock is released and the flag stored, so the pass sees pending work.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Stays true from construction until the first executeBindings clears the flags.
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
    // Super was told there are zero observed fields, so false is returned and nothing triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // A single locked copy-and-clear means a concurrent invalidateAll keeps its bit for a later
      // pass; no view is updated here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates into the given parent when asked and returns the binding for the
    // new root.
    return android.databinding.DataBindingUtil.<FragmentNoticeNotCheckedBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice_not_checked, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeNotCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Without a parent the root's declared layout params are ignored; bind then checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice_not_checked, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeNotCheckedBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeNotCheckedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null or mismatched tag throws RuntimeException that reports the tag found.
    if (!"layout/education_fragment_notice_not_checked_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeNotCheckedBinding(bindingComponent, view);
  }
}
