/*
 * Binds the notice-detail layout and exposes its tips block, its time-tips TextView and its
 * RecyclerView as final typed fields, keeping the LinearLayout root private. The static inflate
 * and bind overloads lead to the constructor, where mapBindings walks the tree once and each array
 * slot is cast to its field. State is one dirty-flag long under the instance lock: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it.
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

public class FragmentNoticeDetailBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Keys are view ids, values are array indices; index 0 is kept for the root, so this map
    // starts at 1.
    viewsWithIds.put(R.id.layout_fragment_notice_detail_tips, 1);
    viewsWithIds.put(R.id.tv_notice_detail_time_tips, 2);
    viewsWithIds.put(R.id.rv_vp_notice_detail, 3);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout layoutFragmentNoticeDetailTips;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvVpNoticeDetail;
  @NonNull
  public final TextView tvNoticeDetailTimeTips;

  public FragmentNoticeDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 and the three mapped ids at 1 to 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
    this.layoutFragmentNoticeDetailTips = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root tag after mapping means a repeat bind on this view throws, since bind
    // requires the layout tag string.
    this.mboundView0.setTag(null);
    this.rvVpNoticeDetail = (android.support.v7.widget.RecyclerView) bindings[3];
    // Reads slot 2, the index mapped to tv_notice_detail_time_tips above; a mismatched index here
    // would fail the cast or hand back the wrong view.
    this.tvNoticeDetailTimeTips = (TextView) bindings[2];
    setRootTag(root);
    // Overrides the all-ones value the field initializer wrote just after super returned, leaving
    // only bit 0x1 set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules the binding pass only after the flag is stored, so the pass finds work pending.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Any set bit means a pass is still owed.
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
    // No fields are observed, as super received a count of 0, so there is no change to act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset share one lock, so bits set by a concurrent invalidateAll after this
      // point survive to the next pass; the method then returns without touching any view.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which stays null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<FragmentNoticeDetailBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated without a parent, so layout params on the root element are not applied before bind
    // checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice_detail, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Equality on the exact string means a view from another layout, or with a null tag, throws
    // RuntimeException.
    if (!"layout/education_fragment_notice_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeDetailBinding(bindingComponent, view);
  }
}
