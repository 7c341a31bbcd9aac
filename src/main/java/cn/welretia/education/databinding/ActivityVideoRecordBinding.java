/*
 * Exposes the video player, error view, hint text and tab view of an inflated layout as typed
 * fields. All inflate overloads lead either to DataBindingUtil's inflate or to bind, and bind
 * constructs the binding only after the root's tag has matched this layout. The constructor maps
 * the view tree into five slots and casts them into fields. It then leaves one pending pass, whose
 * only effect is to clear the single dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings.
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
 * Holds the views of the education_activity_video_record layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityVideoRecordBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Assigns each id its slot: R.id.video_player goes to slot 1, which becomes videoPlayer, and
   * R.id.error_view goes to slot 2, which becomes errorView.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.video_player, 1);
    viewsWithIds.put(R.id.error_view, 2);
    viewsWithIds.put(R.id.tv_hint, 3);
    viewsWithIds.put(R.id.detail_tab_view, 4);
  }
  // views
  @NonNull
  public final cn.welretia.education.ui.widget.DetailTabView detailTabView;
  @NonNull
  public final android.widget.LinearLayout errorView;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.TextView tvHint;
  @NonNull
  public final cn.welretia.education.module.video.LandLayoutVideo videoPlayer;

  public ActivityVideoRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The size 5 is the root at slot 0 plus the four ids in the table; slot indexes past this size
    // would not fit in the array.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.detailTabView = (cn.welretia.education.ui.widget.DetailTabView) bindings[4];
    this.errorView = (android.widget.LinearLayout) bindings[2];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the layout tag from the root after mapping, so this root can't pass bind's tag check
    // a second time.
    this.mboundView0.setTag(null);
    this.tvHint = (android.widget.TextView) bindings[3];
    this.videoPlayer = (cn.welretia.education.module.video.LandLayoutVideo) bindings[1];
    setRootTag(root);
    // Replaces the all-ones start value of the flag with 0x1 and requests a pass, so
    // hasPendingBindings is true right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The instance lock guards every read and write of the flag, so a call from another thread
      // and the binding pass can't interleave their updates.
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
      // Reports success for every id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered, so a change notification never
    // marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Leaves the flag at 0, the only state change a pass makes here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters, and a null root gives a detached view.
    return android.databinding.DataBindingUtil.<ActivityVideoRecordBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_video_record, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then hands the view to bind for the tag check and construction.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_video_record, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Equality runs on the expected string, so a null tag gives false, and the exception message
    // then ends in "null".
    if (!"layout/education_activity_video_record_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityVideoRecordBinding(bindingComponent, view);
  }
}
