/*
 * Turns the root of an inflated set-email layout into typed view fields. A static table gives each
 * view id a slot. mapBindings fills a ten-slot array from the view tree, and the constructor casts
 * each slot into its field. Every inflate overload ends either in DataBindingUtil.inflate or in
 * bind, and bind rejects a root whose tag names another layout. The only mutable state is
 * mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock.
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
 * Holds the views of the education_activity_set_email layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class ActivitySetEmailBinding extends ViewDataBinding {
  /**
   * Null because no included sub-layouts are mapped, so mapBindings fills slots from viewsWithIds
   * alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its index in the bindings array. Slot 0 is not listed because the
   * constructor reads the root from it.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indexes run from 1 to 9 without gaps and must stay below the 10 passed to mapBindings. A new
    // id needs index 10 and a size of 11.
    viewsWithIds.put(R.id.ll_current_email, 1);
    viewsWithIds.put(R.id.tv_current_email, 2);
    viewsWithIds.put(R.id.ll_original_email, 3);
    viewsWithIds.put(R.id.et_original_email, 4);
    viewsWithIds.put(R.id.et_new_email, 5);
    viewsWithIds.put(R.id.et_password, 6);
    viewsWithIds.put(R.id.et_code, 7);
    viewsWithIds.put(R.id.btn_send_code, 8);
    viewsWithIds.put(R.id.btn_confirm, 9);
  }
  // views
  @NonNull
  public final android.widget.Button btnConfirm;
  /**
   * Declared as TimeButton, so the layout must use that class for btn_send_code or the cast in the
   * constructor throws ClassCastException.
   */
  @NonNull
  public final cn.welretia.education.ui.view.TimeButton btnSendCode;
  @NonNull
  public final android.widget.EditText etCode;
  @NonNull
  public final android.widget.EditText etNewEmail;
  @NonNull
  public final android.widget.EditText etOriginalEmail;
  @NonNull
  public final android.widget.EditText etPassword;
  @NonNull
  public final android.widget.LinearLayout llCurrentEmail;
  @NonNull
  public final android.widget.LinearLayout llOriginalEmail;
  /**
   * The root view, kept private. Its layout tag is cleared once the slots are read.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.TextView tvCurrentEmail;

  public ActivitySetEmailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class that no observable fields are registered, which is why
    // onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    // Walks the tree under root and returns 10 slots: the root at 0 and each listed id at its
    // mapped index. For example, btn_confirm lands at 9 and et_original_email at 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.btnConfirm = (android.widget.Button) bindings[9];
    this.btnSendCode = (cn.welretia.education.ui.view.TimeButton) bindings[8];
    this.etCode = (android.widget.EditText) bindings[7];
    this.etNewEmail = (android.widget.EditText) bindings[5];
    this.etOriginalEmail = (android.widget.EditText) bindings[4];
    this.etPassword = (android.widget.EditText) bindings[6];
    this.llCurrentEmail = (android.widget.LinearLayout) bindings[1];
    this.llOriginalEmail = (android.widget.LinearLayout) bindings[3];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Drops the layout tag that bind checked; setRootTag below then records this binding on the
    // root.
    this.mboundView0.setTag(null);
    this.tvCurrentEmail = (android.widget.TextView) bindings[2];
    setRootTag(root);
    // Sets the dirty flag and asks for a first pass, so hasPendingBindings reports true until that
    // pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Setting here and clearing in executeBindings share this lock, so the two cannot interleave.
    synchronized(this) {
      // 0x1 is the only bit this binding uses; it replaces the all-ones start value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, the all-ones start included, counts as pending until executeBindings
      // clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and value and keeps neither, so no view changes as a result.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every input, matching the zero observable count passed to the base
    // constructor.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags in one locked step; afterwards hasPendingBindings returns false
      // until the next invalidateAll.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout resource comes from the platform R class, while the view ids come from the
    // education R class. DataBindingUtil attaches the inflated view to root only when attachToRoot
    // is true.
    return android.databinding.DataBindingUtil.<ActivitySetEmailBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_set_email, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params are not applied, then checks the
    // result through bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_set_email, null, false), bindingComponent);
  }
  @NonNull
  public static ActivitySetEmailBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivitySetEmailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Matches the tag that the layout's root carries after inflation. A view from another layout,
    // or one with no tag, fails here and its tag is put in the message.
    if (!"layout/education_activity_set_email_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySetEmailBinding(bindingComponent, view);
  }
}
