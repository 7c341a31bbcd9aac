/*
 * Inflates or attaches the create-test screen and exposes four LinearLayout rows, each paired with
 * a TextView, plus a bottom button, keeping the CoordinatorLayout root private. bind verifies the
 * root's layout tag before the constructor maps all ten views in one mapBindings walk and
 * schedules one rebind. Its only state is a dirty-flag word read and reset under the binding's
 * lock.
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
 * Holds the views of the education_activity_create_test layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class CreateTestActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Each id gets the slot the constructor reads; slot 0 is reserved for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Rows and their text views alternate: layout_create_test_period is slot 1 and
    // tv_create_test_period slot 2, up to the button in slot 9.
    viewsWithIds.put(R.id.layout_create_test_period, 1);
    viewsWithIds.put(R.id.tv_create_test_period, 2);
    viewsWithIds.put(R.id.layout_create_test_subject, 3);
    viewsWithIds.put(R.id.tv_create_test_subject, 4);
    viewsWithIds.put(R.id.layout_create_test_version, 5);
    viewsWithIds.put(R.id.tv_create_test_version, 6);
    viewsWithIds.put(R.id.layout_create_test_second, 7);
    viewsWithIds.put(R.id.tv_create_test_second, 8);
    viewsWithIds.put(R.id.btn_create_test_bottom, 9);
  }
  // views
  @NonNull
  public final android.widget.Button btnCreateTestBottom;
  @NonNull
  public final android.widget.LinearLayout layoutCreateTestPeriod;
  @NonNull
  public final android.widget.LinearLayout layoutCreateTestSecond;
  @NonNull
  public final android.widget.LinearLayout layoutCreateTestSubject;
  @NonNull
  public final android.widget.LinearLayout layoutCreateTestVersion;
  /**
   * Private root; reach it through getRoot.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.TextView tvCreateTestPeriod;
  @NonNull
  public final android.widget.TextView tvCreateTestSecond;
  @NonNull
  public final android.widget.TextView tvCreateTestSubject;
  @NonNull
  public final android.widget.TextView tvCreateTestVersion;

  public CreateTestActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Ten slots: the root plus the nine ids above; a mismatched view type makes its cast throw
    // ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.btnCreateTestBottom = (android.widget.Button) bindings[9];
    this.layoutCreateTestPeriod = (android.widget.LinearLayout) bindings[1];
    this.layoutCreateTestSecond = (android.widget.LinearLayout) bindings[7];
    this.layoutCreateTestSubject = (android.widget.LinearLayout) bindings[3];
    this.layoutCreateTestVersion = (android.widget.LinearLayout) bindings[5];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the tag that bind matched, so a repeated bind on this view throws.
    this.mboundView0.setTag(null);
    this.tvCreateTestPeriod = (android.widget.TextView) bindings[2];
    this.tvCreateTestSecond = (android.widget.TextView) bindings[8];
    this.tvCreateTestSubject = (android.widget.TextView) bindings[4];
    this.tvCreateTestVersion = (android.widget.TextView) bindings[6];
    // Tags the root with this binding for DataBindingUtil.getBinding.
    setRootTag(root);
    // One pass is left pending until executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit marks the whole layout dirty; there are no per-variable bits.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Non-zero means the pass requested by invalidateAll has not run yet.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any variable id and keeps nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false since no field is observed, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The locked swap to zero is the whole pass; none of the views is written here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static CreateTestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, passing parent and attach flag through.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CreateTestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CreateTestActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_create_test, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CreateTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CreateTestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container;
    // bind then checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_create_test, null, false), bindingComponent);
  }
  @NonNull
  public static CreateTestActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CreateTestActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Rejects views from other layouts and views already bound here, whose tag is now null.
    if (!"layout/education_activity_create_test_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CreateTestActivityBinding(bindingComponent, view);
  }
}
