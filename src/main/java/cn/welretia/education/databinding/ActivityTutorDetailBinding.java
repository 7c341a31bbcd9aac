/*
 * Gives typed access to the tutor-detail screen's video player, cover frame and image, open-file
 * text and tab view. viewsWithIds assigns five ids to slots 1 to 5, mapBindings returns six slots
 * with the root at 0, and the constructor casts each slot into a field. Inflation reaches the
 * constructor through DataBindingUtil.inflate or through bind's check of the root's layout tag.
 * The one mutable value, mDirtyFlags, is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, each under the instance lock.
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
 * Holds the views of the education_activity_tutor_detail layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityTutorDetailBinding extends ViewDataBinding {
  /**
   * Null because no included sub-layouts are mapped.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps the five view ids to slots; slot 0, the root, has no entry.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indexes must stay below the 6 passed to mapBindings; a sixth view would need index 6 and a
    // size of 7.
    viewsWithIds.put(R.id.video_player, 1);
    viewsWithIds.put(R.id.layout_cover, 2);
    viewsWithIds.put(R.id.iv_cover, 3);
    viewsWithIds.put(R.id.view_open_file, 4);
    viewsWithIds.put(R.id.tab_pager, 5);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivCover;
  @NonNull
  public final android.widget.FrameLayout layoutCover;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  /**
   * The layout must declare DetailTabView for tab_pager, or the cast throws ClassCastException.
   */
  @NonNull
  public final cn.welretia.education.ui.widget.DetailTabView tabPager;
  /**
   * The layout must declare LandLayoutVideo for video_player, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final cn.welretia.education.module.video.LandLayoutVideo videoPlayer;
  @NonNull
  public final android.widget.TextView viewOpenFile;

  public ActivityTutorDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means no observable fields are registered, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    // Returns six slots: for example, video_player lands at 1, iv_cover at 3 and tab_pager at 5.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
    this.ivCover = (android.widget.ImageView) bindings[3];
    this.layoutCover = (android.widget.FrameLayout) bindings[2];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Drops the layout tag bind checked; setRootTag then ties this binding to the root.
    this.mboundView0.setTag(null);
    this.tabPager = (cn.welretia.education.ui.widget.DetailTabView) bindings[5];
    this.videoPlayer = (cn.welretia.education.module.video.LandLayoutVideo) bindings[1];
    this.viewOpenFile = (android.widget.TextView) bindings[4];
    setRootTag(root);
    // Sets the flags to 0x1 and requests a pass, so the binding reads as pending until
    // executeBindings clears them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Shares this lock with hasPendingBindings and executeBindings.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, the all-ones start value included, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id and value while storing nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags in one locked step.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ActivityTutorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTutorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout comes from the platform R class; the view joins root only when attachToRoot is
    // true.
    return android.databinding.DataBindingUtil.<ActivityTutorDetailBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_tutor_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityTutorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTutorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null parent leaves the XML root's layout params unapplied; bind then checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_tutor_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityTutorDetailBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTutorDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A missing or foreign tag throws, and the message includes the tag found.
    if (!"layout/education_activity_tutor_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityTutorDetailBinding(bindingComponent, view);
  }
}
