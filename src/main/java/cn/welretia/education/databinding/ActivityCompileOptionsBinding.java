/*
 * Wraps an inflated option-editing layout and exposes its root and six id-tagged views: an edit
 * field, two layout containers, an icon and two text views. The static inflate overloads either
 * let DataBindingUtil build the binding or inflate the layout and hand it to bind. bind checks the
 * root tag before calling the constructor. The constructor reads each view from the seven-slot
 * array that mapBindings fills and clears the root tag. It then marks one dirty bit, which
 * executeBindings clears without updating any view.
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
 * Holds the views of the education_activity_compile_options layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityCompileOptionsBinding extends ViewDataBinding {
  /**
   * The layout includes no sub-layouts, so this stays null.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Holds each id's slot in the bindings array; slot 0 is the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // et_compile_option_content gets slot 1 and tv_compile_option_error slot 6; the constructor's
    // indices must agree with this order.
    viewsWithIds.put(R.id.et_compile_option_content, 1);
    viewsWithIds.put(R.id.ll_compile_options_type, 2);
    viewsWithIds.put(R.id.rl_compile_options_type, 3);
    viewsWithIds.put(R.id.iv_compile_options_type, 4);
    viewsWithIds.put(R.id.tv_compile_option_right, 5);
    viewsWithIds.put(R.id.tv_compile_option_error, 6);
  }
  // views
  @NonNull
  public final android.widget.EditText etCompileOptionContent;
  @NonNull
  public final android.widget.ImageView ivCompileOptionsType;
  @NonNull
  public final android.widget.LinearLayout llCompileOptionsType;
  /**
   * Root view from slot 0, not exposed because nothing binds to it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.RelativeLayout rlCompileOptionsType;
  @NonNull
  public final android.widget.TextView tvCompileOptionError;
  @NonNull
  public final android.widget.TextView tvCompileOptionRight;

  /**
   * Casts assume each slot's view has the declared type; otherwise ClassCastException is thrown
   * here.
   */
  public ActivityCompileOptionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The trailing 0 is the observable-field count.
    super(bindingComponent, root, 0);
    // 7 slots: six ids plus the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
    this.etCompileOptionContent = (android.widget.EditText) bindings[1];
    this.ivCompileOptionsType = (android.widget.ImageView) bindings[4];
    this.llCompileOptionsType = (android.widget.LinearLayout) bindings[2];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the tag bind checked, so a second bind on this root is refused.
    this.mboundView0.setTag(null);
    this.rlCompileOptionsType = (android.widget.RelativeLayout) bindings[3];
    this.tvCompileOptionError = (android.widget.TextView) bindings[6];
    this.tvCompileOptionRight = (android.widget.TextView) bindings[5];
    // Ties the binding to its root so DataBindingUtil can return it from the view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flags to 0x1 under the lock and requests a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until executeBindings has run.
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

  /**
   * Takes any id and value, keeps neither, and returns true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Always false, since no observable is registered.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flags in one locked step; with no expressions, no view changes.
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

  /**
   * Delegates with the default component.
   */
  @NonNull
  public static ActivityCompileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The layout is named through the platform R class and the ids through the education R class;
   * DataBindingUtil attaches the view to root only if asked.
   */
  @NonNull
  public static ActivityCompileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityCompileOptionsBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_compile_options, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityCompileOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * No parent is given, so the view is inflated unattached, then checked by bind.
   */
  @NonNull
  public static ActivityCompileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_compile_options, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityCompileOptionsBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Throws RuntimeException quoting the tag unless it equals
   * "layout/education_activity_compile_options_0"; a root already bound has a null tag and fails.
   */
  @NonNull
  public static ActivityCompileOptionsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_compile_options_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCompileOptionsBinding(bindingComponent, view);
  }
}
