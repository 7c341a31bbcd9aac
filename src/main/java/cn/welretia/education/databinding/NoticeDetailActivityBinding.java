/*
 * Gives a notice-detail screen typed access to ten of its views, found in one walk of the inflated
 * tree rather than by repeated lookups. Callers either inflate the layout through the static
 * factories or hand an existing root to bind, which checks the root's layout marker tag before
 * constructing. The constructor fills the public fields, clears the root tag and marks the binding
 * dirty. The dirty-flag methods then follow the data-binding contract, but executeBindings writes
 * nothing to the views, so callers work with the fields.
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
 * Holds the views of the education_activity_notice_detail layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class NoticeDetailActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 belongs to the
   * root, so the ids use slots 1 to 10, and each field below is read from its own slot, e.g.
   * wv_notice from slot 2 into wvNotice.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.refresh_layout, 1);
    viewsWithIds.put(R.id.wv_notice, 2);
    viewsWithIds.put(R.id.ll_notice_content, 3);
    viewsWithIds.put(R.id.tv_notice_title, 4);
    viewsWithIds.put(R.id.tv_notice_send_time, 5);
    viewsWithIds.put(R.id.tv_notice_publisher, 6);
    viewsWithIds.put(R.id.tv_notice_content, 7);
    viewsWithIds.put(R.id.nine_grid_notice_images, 8);
    viewsWithIds.put(R.id.ll_notice_forward, 9);
    viewsWithIds.put(R.id.btn_notice_forward, 10);
  }
  // views
  @NonNull
  public final android.widget.Button btnNoticeForward;
  @NonNull
  public final android.widget.LinearLayout llNoticeContent;
  @NonNull
  public final android.widget.LinearLayout llNoticeForward;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout nineGridNoticeImages;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout refreshLayout;
  @NonNull
  public final android.widget.TextView tvNoticeContent;
  @NonNull
  public final android.widget.TextView tvNoticePublisher;
  @NonNull
  public final android.widget.TextView tvNoticeSendTime;
  @NonNull
  public final android.widget.TextView tvNoticeTitle;
  @NonNull
  public final android.webkit.WebView wvNotice;

  public NoticeDetailActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Eleven slots: the root in slot 0 plus the ten mapped ids, so the count has to exceed the
    // largest slot used.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
    this.btnNoticeForward = (android.widget.Button) bindings[10];
    this.llNoticeContent = (android.widget.LinearLayout) bindings[3];
    this.llNoticeForward = (android.widget.LinearLayout) bindings[9];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // With the marker tag gone, passing this same root to bind again fails its tag check.
    this.mboundView0.setTag(null);
    this.nineGridNoticeImages = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[8];
    this.refreshLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvNoticeContent = (android.widget.TextView) bindings[7];
    this.tvNoticePublisher = (android.widget.TextView) bindings[6];
    this.tvNoticeSendTime = (android.widget.TextView) bindings[5];
    this.tvNoticeTitle = (android.widget.TextView) bindings[4];
    this.wvNotice = (android.webkit.WebView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the one dirty bit and requests a rebind; the constructor calls this, so a new binding
   * reports pending work.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Right after construction the flags equal 1, so this returns true; once executeBindings resets
   * them to 0 it returns false.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only takes and clears the dirty flags under the lock; views keep whatever callers set on them.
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

  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<NoticeDetailActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_notice_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and unattached, then routes the view through bind's tag check.
   */
  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_notice_detail, null, false), bindingComponent);
  }
  @NonNull
  public static NoticeDetailActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Throws RuntimeException naming the tag when the view does not carry this layout's marker, a
   * null tag included.
   */
  @NonNull
  public static NoticeDetailActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_notice_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NoticeDetailActivityBinding(bindingComponent, view);
  }
}
