/*
 * Binds the user info screen: an avatar ImageView, name and school TextViews, an account EditText,
 * a relation-code TextView, a QR-code ImageView and a tips TextView under a CoordinatorLayout
 * root. bind checks the root's layout tag before constructing. The constructor fetches all seven
 * mapped views plus the root in one mapBindings call. Nothing is bound from data, because
 * executeBindings only clears mDirtyFlags, so the activity must fill in every value itself.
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
 * Holds the views of the education_activity_user_info layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class UserInfoActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Each value is the view's index in the bindings array; 0 is the root, so the seven ids take 1
    // to 7.
    viewsWithIds.put(R.id.avatar_view, 1);
    viewsWithIds.put(R.id.name_view, 2);
    viewsWithIds.put(R.id.school_name_view, 3);
    viewsWithIds.put(R.id.account_input, 4);
    viewsWithIds.put(R.id.relation_code_view, 5);
    viewsWithIds.put(R.id.qr_code_view, 6);
    viewsWithIds.put(R.id.tips_view, 7);
  }
  // views
  @NonNull
  public final android.widget.EditText accountInput;
  @NonNull
  public final android.widget.ImageView avatarView;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.TextView nameView;
  @NonNull
  public final android.widget.ImageView qrCodeView;
  @NonNull
  public final android.widget.TextView relationCodeView;
  @NonNull
  public final android.widget.TextView schoolNameView;
  @NonNull
  public final android.widget.TextView tipsView;

  public UserInfoActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Eight slots: the seven ids plus the root at index 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
    this.accountInput = (android.widget.EditText) bindings[4];
    this.avatarView = (android.widget.ImageView) bindings[1];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // The layout tag on the root has already been checked by bind; it is nulled so setRootTag can
    // mark the root as bound to this instance.
    this.mboundView0.setTag(null);
    this.nameView = (android.widget.TextView) bindings[2];
    this.qrCodeView = (android.widget.ImageView) bindings[6];
    this.relationCodeView = (android.widget.TextView) bindings[5];
    this.schoolNameView = (android.widget.TextView) bindings[3];
    this.tipsView = (android.widget.TextView) bindings[7];
    setRootTag(root);
    // Leaves one pass pending from the start, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value means pending; this single bit replaces the all-ones start value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checked under the lock, so the answer reflects the last completed invalidateAll or
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // With no variables to bind, every id is still answered with true and the value is ignored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: this binding observes nothing, so it never schedules a rebind for a field
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The swap runs under the instance lock shared with invalidateAll, so a request made in
      // parallel is either cleared here or left for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id is read from cn.welretia.platform.R, unlike the view ids, which come from this
    // module's R.
    return android.databinding.DataBindingUtil.<UserInfoActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_user_info, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with a null parent and attachToRoot false, then passes the detached root to bind
    // for validation.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_user_info, null, false), bindingComponent);
  }
  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Fails for any root without exactly this layout's tag, including one with a null tag, and
    // reports the tag seen.
    if (!"layout/education_activity_user_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new UserInfoActivityBinding(bindingComponent, view);
  }
}
