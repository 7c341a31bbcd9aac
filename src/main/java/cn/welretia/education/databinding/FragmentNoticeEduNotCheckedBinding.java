/*
 * Binds the edu not-checked notice layout, which adds a tips block and a time-tips TextView to the
 * head, title, tel and list views of its checked counterpart, all under a StateLayout root. The
 * static inflate and bind overloads end in the constructor, which maps the tree once through
 * mapBindings and casts slots 0 to 6 into final fields. A dirty-flag long, guarded by the instance
 * lock, is the only mutable state: invalidateAll sets it, hasPendingBindings checks it,
 * executeBindings clears it.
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

public class FragmentNoticeEduNotCheckedBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Six ids at indices 1 to 6; slot 0 is the root, so the array the constructor reads has seven
    // entries.
    viewsWithIds.put(R.id.layout_notice_edu_not_checked_head, 1);
    viewsWithIds.put(R.id.tv_notice_title_name, 2);
    viewsWithIds.put(R.id.layout_notice_edu_not_checked_tel, 3);
    viewsWithIds.put(R.id.rv_notice_edu_not_checked, 4);
    viewsWithIds.put(R.id.layout_notice_detail_tips, 5);
    viewsWithIds.put(R.id.tv_notice_detail_time_tips, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout layoutNoticeDetailTips;
  @NonNull
  public final android.widget.RelativeLayout layoutNoticeEduNotCheckedHead;
  @NonNull
  public final android.widget.LinearLayout layoutNoticeEduNotCheckedTel;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvNoticeEduNotChecked;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final TextView tvNoticeDetailTimeTips;
  @NonNull
  public final TextView tvNoticeTitleName;

  public FragmentNoticeEduNotCheckedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Seven must stay one above the highest index in viewsWithIds, which is 6 for
    // tv_notice_detail_time_tips.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
    // Fields are assigned in name order, not index order: here slot 5 is the tips layout, slot 1
    // the head, slot 3 the tel block.
    this.layoutNoticeDetailTips = (android.widget.LinearLayout) bindings[5];
    this.layoutNoticeEduNotCheckedHead = (android.widget.RelativeLayout) bindings[1];
    this.layoutNoticeEduNotCheckedTel = (android.widget.LinearLayout) bindings[3];
    this.rvNoticeEduNotChecked = (android.support.v7.widget.RecyclerView) bindings[4];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[0];
    // Clearing the root tag after mapping makes a second bind on this view fail its tag check.
    this.stateLayout.setTag(null);
    this.tvNoticeDetailTimeTips = (TextView) bindings[6];
    this.tvNoticeTitleName = (TextView) bindings[2];
    setRootTag(root);
    // Runs after the field initializer has set all bits, narrowing them to 0x1 before requesting
    // the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Called after the flag write so the requested pass finds pending work.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // True until executeBindings first runs, because the constructor leaves 0x1 set.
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
    // Zero observed fields were registered with super, so false is returned and no rebind is
    // triggered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and reset in one locked step so a concurrent invalidateAll keeps its bit for the next
      // pass; the views themselves are not touched.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeEduNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, possibly null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<FragmentNoticeEduNotCheckedBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice_edu_not_checked, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeEduNotCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduNotCheckedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the root element's layout params are not applied; bind then checks
    // the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice_edu_not_checked, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeEduNotCheckedBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeEduNotCheckedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Requires the exact layout tag string; null or any other tag throws RuntimeException naming
    // it.
    if (!"layout/education_fragment_notice_edu_not_checked_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeEduNotCheckedBinding(bindingComponent, view);
  }
}
