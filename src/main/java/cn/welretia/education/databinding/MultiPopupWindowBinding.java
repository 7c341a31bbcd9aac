/*
 * Binds the education_popupwindow_multi layout to typed fields. The layout is a LinearLayout root
 * holding a flex row with its icon, the rv_choose_class list, and left and right bottom buttons.
 * The inflate overloads reach the constructor either through DataBindingUtil or through bind,
 * which first checks the root's tag. The constructor reads six views in one mapBindings walk,
 * registers itself on the root and raises the dirty flag. executeBindings only lowers that flag
 * again.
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
 * Holds the views of the education_popupwindow_multi layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class MultiPopupWindowBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps ids to indexes in the mapBindings array, from 1 upward. Index 0 holds the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.layout_iv_flex, 1);
    viewsWithIds.put(R.id.iv_flex, 2);
    viewsWithIds.put(R.id.rv_choose_class, 3);
    viewsWithIds.put(R.id.btn_bottom_button_left, 4);
    viewsWithIds.put(R.id.btn_bottom_button_right, 5);
  }
  // views
  @NonNull
  public final android.widget.Button btnBottomButtonLeft;
  @NonNull
  public final android.widget.Button btnBottomButtonRight;
  @NonNull
  public final android.widget.ImageView ivFlex;
  @NonNull
  public final android.widget.LinearLayout layoutIvFlex;
  /**
   * The root LinearLayout is private. Callers get it through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvChooseClass;

  public MultiPopupWindowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Six slots: the root at 0, the flex row at 1, its icon at 2, the list at 3 and the two
    // buttons at 4 and 5.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
    this.btnBottomButtonLeft = (android.widget.Button) bindings[4];
    this.btnBottomButtonRight = (android.widget.Button) bindings[5];
    this.ivFlex = (android.widget.ImageView) bindings[2];
    this.layoutIvFlex = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag. From then on, bind on this view throws with a null tag.
    this.mboundView0.setTag(null);
    this.rvChooseClass = (android.support.v7.widget.RecyclerView) bindings[3];
    // Stores this binding on the root view for DataBindingUtil.getBinding.
    setRootTag(root);
    // Schedules a pass and leaves hasPendingBindings true until it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 1 is used. The rebind is requested after the lock is released.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the lock that also guards its writes.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Ignores any variable and always reports it as accepted.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields were registered for observation (0 in the super call), so no change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Resets the flag to 0 under the lock. The copy is not read since no view depends on it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static MultiPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MultiPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates, attaches to root if attachToRoot is true, and constructs this
    // class.
    return android.databinding.DataBindingUtil.<MultiPopupWindowBinding>inflate(inflater, cn.welretia.platform.R.layout.education_popupwindow_multi, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static MultiPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MultiPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, so no parent resolves the root's XML layout params, then checks the tag
    // in bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_popupwindow_multi, null, false), bindingComponent);
  }
  @NonNull
  public static MultiPopupWindowBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static MultiPopupWindowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Throws for a view from another layout or a root already bound, including the tag in the
    // message.
    if (!"layout/education_popupwindow_multi_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MultiPopupWindowBinding(bindingComponent, view);
  }
}
