/*
 * Wraps an inflated registration form whose root is a CoordinatorLayout and exposes eight views as
 * public final fields: six EditTexts, a TimeButton and a Button. Factories check the root tag and
 * then construct the binding, which maps the views once. The dirty-flag word is the only mutable
 * state; every read and write of it takes the instance lock.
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
 * Holds the views of the education_activity_register layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class RegisterActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Assigns slots 1 to 8 in layout order, from et_name through btn_register; slot 0 stays for the
   * root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.et_name, 1);
    viewsWithIds.put(R.id.et_identity, 2);
    viewsWithIds.put(R.id.et_phone, 3);
    viewsWithIds.put(R.id.et_sms_code, 4);
    viewsWithIds.put(R.id.btn_send_code, 5);
    viewsWithIds.put(R.id.et_password, 6);
    viewsWithIds.put(R.id.et_password_again, 7);
    viewsWithIds.put(R.id.btn_register, 8);
  }
  // views
  @NonNull
  public final android.widget.Button btnRegister;
  @NonNull
  public final cn.welretia.education.ui.view.TimeButton btnSendCode;
  @NonNull
  public final android.widget.EditText etIdentity;
  @NonNull
  public final android.widget.EditText etName;
  @NonNull
  public final android.widget.EditText etPassword;
  @NonNull
  public final android.widget.EditText etPasswordAgain;
  @NonNull
  public final android.widget.EditText etPhone;
  @NonNull
  public final android.widget.EditText etSmsCode;
  /**
   * The root CoordinatorLayout is private, and getRoot() on the base class returns it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;

  public RegisterActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Nine slots cover the root plus eight ids, for example btn_register lands in bindings[8]. A
    // new id needs both a bump of this count and a table entry.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
    this.btnRegister = (android.widget.Button) bindings[8];
    // The cast to TimeButton requires the layout's btn_send_code view to be that class; any other
    // class throws ClassCastException here.
    this.btnSendCode = (cn.welretia.education.ui.view.TimeButton) bindings[5];
    this.etIdentity = (android.widget.EditText) bindings[2];
    this.etName = (android.widget.EditText) bindings[1];
    this.etPassword = (android.widget.EditText) bindings[6];
    this.etPasswordAgain = (android.widget.EditText) bindings[7];
    this.etPhone = (android.widget.EditText) bindings[3];
    this.etSmsCode = (android.widget.EditText) bindings[4];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Drops the layout marker tag on the root before setRootTag stores this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last so a rebind can only be requested once every view field is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Writes 0x1 under the lock; hasPendingBindings treats any nonzero value as pending until
      // executeBindings zeroes it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: a pass has run and zeroed the word, so this returns false until the next
      // invalidateAll.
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
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates education_activity_register from the platform module's R and attaches it only when
    // attachToRoot is true and root is not null.
    return android.databinding.DataBindingUtil.<RegisterActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_register, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Uses a null parent, so attachment and parent layout params are skipped before the tag check
    // in bind().
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_register, null, false), bindingComponent);
  }
  @NonNull
  public static RegisterActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RegisterActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null or foreign tag fails here, stopping the casts in the constructor from running on the
    // wrong tree.
    if (!"layout/education_activity_register_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RegisterActivityBinding(bindingComponent, view);
  }
}
