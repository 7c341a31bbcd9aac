/*
 * Wraps the notice fragment layout so callers get typed handles to its column list, its
 * pull-to-refresh container and its notice list instead of looking views up by id. Every static
 * inflate and bind method ends in the constructor, which walks the view tree once through
 * mapBindings and copies each array slot into a final field. The only mutable state is a single
 * dirty-flag long, guarded by the instance lock: invalidateAll sets it, hasPendingBindings tests
 * it and executeBindings clears it.
 */
package cn.welretia.education.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;

public class FragmentNoticeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Each id maps to its slot in the array built by mapBindings; slot 0 is reserved for the root,
    // so ids start at 1 and the constructor reads fields by these same numbers.
    viewsWithIds.put(R.id.column_recycler_view, 1);
    viewsWithIds.put(R.id.refresh_layout, 2);
    viewsWithIds.put(R.id.notice_recycler_view, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView noticeRecyclerView;
  @NonNull
  public final android.support.v7.widget.RecyclerView columnRecyclerView;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;

  public FragmentNoticeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 4 sizes the array as the root at index 0 plus the three mapped ids; adding an id
    // to viewsWithIds means raising this count so the new index fits.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's layout tag means a later bind on this same view fails the tag check and
    // throws.
    this.mboundView0.setTag(null);
    this.noticeRecyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
    this.columnRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
    this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
    setRootTag(root);
    // Runs after the field initializer has set every bit, narrowing the flags to the single bit
    // 0x1 and requesting the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locking on this keeps the write ordered with the reads in hasPendingBindings and
    // executeBindings, which use the same monitor.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, so this is true from construction until the first
      // executeBindings run.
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
    // The super constructor was given 0 observed fields, so there is nothing to react to and false
    // asks for no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked step means an invalidateAll arriving during the pass
      // keeps its bit for the next pass; no view values are set afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<FragmentNoticeBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_notice, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflating with no parent means layout params declared on the root element are not applied;
    // bind then checks the inflated root's tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_notice, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The tag is compared as an exact string, so a view from another layout, or one already bound
    // here, throws RuntimeException naming the tag it holds.
    if (!"layout/education_fragment_notice_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentNoticeBinding(bindingComponent, view);
  }
}
