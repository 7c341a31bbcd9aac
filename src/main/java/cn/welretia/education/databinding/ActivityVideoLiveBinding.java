/*
 * Exposes the live-video screen's player, hint text, pager and four action views as typed fields.
 * Seven ids map to slots 1 to 7, mapBindings returns eight slots with the root first, and the
 * constructor casts each slot into its field. Every inflate overload ends at
 * DataBindingUtil.inflate or at bind, which rejects a root tagged for a different layout.
 * mDirtyFlags is the only mutable state: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it, each under the instance lock.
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
 * Holds the views of the education_activity_video_live layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityVideoLiveBinding extends ViewDataBinding {
  /**
   * Null: no included sub-layouts are mapped.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Gives each of the seven ids a slot; the root sits at slot 0 without an entry.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indexes 1 to 7 must stay below the 8 passed to mapBindings; adding an id means index 8 and a
    // size of 9.
    viewsWithIds.put(R.id.video_player, 1);
    viewsWithIds.put(R.id.hint_view, 2);
    viewsWithIds.put(R.id.view_pager, 3);
    viewsWithIds.put(R.id.keyboard_button, 4);
    viewsWithIds.put(R.id.contacts_button, 5);
    viewsWithIds.put(R.id.flower_button, 6);
    viewsWithIds.put(R.id.share_button, 7);
  }
  // views
  @NonNull
  public final android.widget.ImageView contactsButton;
  /**
   * Declared as FrameLayout, so the layout must use a FrameLayout or a subclass for flower_button,
   * or the cast throws.
   */
  @NonNull
  public final android.widget.FrameLayout flowerButton;
  @NonNull
  public final android.widget.TextView hintView;
  @NonNull
  public final android.widget.ImageView keyboardButton;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.ImageView shareButton;
  /**
   * The layout must declare LandLayoutVideo for video_player, or the cast below throws
   * ClassCastException.
   */
  @NonNull
  public final cn.welretia.education.module.video.LandLayoutVideo videoPlayer;
  @NonNull
  public final android.support.v4.view.ViewPager viewPager;

  public ActivityVideoLiveBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 registers no observable fields, matching onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // Returns eight slots: for example, video_player lands at 1, view_pager at 3 and share_button
    // at 7.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
    this.contactsButton = (android.widget.ImageView) bindings[5];
    this.flowerButton = (android.widget.FrameLayout) bindings[6];
    this.hintView = (android.widget.TextView) bindings[2];
    this.keyboardButton = (android.widget.ImageView) bindings[4];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the layout tag that bind matched; setRootTag below stores this binding on the root.
    this.mboundView0.setTag(null);
    this.shareButton = (android.widget.ImageView) bindings[7];
    this.videoPlayer = (cn.welretia.education.module.video.LandLayoutVideo) bindings[1];
    this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
    setRootTag(root);
    // Sets the flags to 0x1 and requests a pass; hasPendingBindings reports true until that pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards every read and write of the flags.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero, the all-ones start value included, means a pass is due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and value but keeps neither, so nothing on screen changes.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags together; hasPendingBindings then stays false until
      // invalidateAll.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout comes from the platform R class; attachToRoot decides whether the view is added
    // to root.
    return android.databinding.DataBindingUtil.<ActivityVideoLiveBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_video_live, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, which drops the XML root's layout params, then checks the tag in
    // bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_video_live, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityVideoLiveBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVideoLiveBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null tag or another layout's tag throws, and the message shows the tag that was found.
    if (!"layout/education_activity_video_live_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityVideoLiveBinding(bindingComponent, view);
  }
}
