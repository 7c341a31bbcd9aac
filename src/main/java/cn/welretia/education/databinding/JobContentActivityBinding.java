/*
 * Wraps the education_activity_job_content layout in typed fields. The layout is a
 * CoordinatorLayout holding title, send time, class name and content texts, a nine-grid layout, a
 * signature tab view and a bottom sign button. Callers get an instance from an inflate overload or
 * from bind, which rejects a root lacking the expected tag. The constructor then fetches all ten
 * views in one tree walk through mapBindings. The dirty flag starts fully set, is set to 1 by
 * invalidateAll and is cleared by executeBindings, and hasPendingBindings reports only that flag.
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
 * Holds the views of the education_activity_job_content layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class JobContentActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Each id's number is its index in the mapBindings result, from 1 to 9. Index 0 is the root,
   * which is why the size passed below is 10.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_send_time, 3);
    viewsWithIds.put(R.id.tv_class_name, 4);
    viewsWithIds.put(R.id.tv_content, 5);
    viewsWithIds.put(R.id.nine_grid_layout, 6);
    viewsWithIds.put(R.id.signature_tab_view, 7);
    viewsWithIds.put(R.id.ll_sign_bottom, 8);
    viewsWithIds.put(R.id.btn_sign, 9);
  }
  // views
  @NonNull
  public final android.widget.Button btnSign;
  @NonNull
  public final android.widget.LinearLayout llSignBottom;
  /**
   * The root stays private. Callers reach it through the base class's getRoot.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout nineGridLayout;
  @NonNull
  public final cn.welretia.education.ui.widget.SignatureTabView signatureTabView;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvClassName;
  @NonNull
  public final android.widget.TextView tvContent;
  @NonNull
  public final android.widget.TextView tvSendTime;
  @NonNull
  public final android.widget.TextView tvTitle;

  public JobContentActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Ten slots: the root at 0 plus the nine ids above. Any new id needs a slot below this size.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.btnSign = (android.widget.Button) bindings[9];
    this.llSignBottom = (android.widget.LinearLayout) bindings[8];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the root's layout tag, so calling bind on this view again throws on the null tag.
    this.mboundView0.setTag(null);
    this.nineGridLayout = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[6];
    this.signatureTabView = (cn.welretia.education.ui.widget.SignatureTabView) bindings[7];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvClassName = (android.widget.TextView) bindings[4];
    this.tvContent = (android.widget.TextView) bindings[5];
    this.tvSendTime = (android.widget.TextView) bindings[3];
    this.tvTitle = (android.widget.TextView) bindings[2];
    // Attaches this binding to the root view, where DataBindingUtil.getBinding finds it.
    setRootTag(root);
    // Marks a pending pass and schedules it. The pass itself changes no view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the only flag this class sets. requestRebind is called after the lock is
      // released.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings clears the flag, and again after each
    // invalidateAll.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Any id and value are accepted and dropped. True comes back even for ids unknown here.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered (the super call passed 0), so no field change asks for
    // a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the flag to 0 under the lock. The copied value goes unused because there are no
    // expressions to evaluate.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static JobContentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobContentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
    // constructs this binding.
    return android.databinding.DataBindingUtil.<JobContentActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_job_content, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static JobContentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobContentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the view stays detached and its XML layout params are
    // not resolved. bind then checks the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_job_content, null, false), bindingComponent);
  }
  @NonNull
  public static JobContentActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobContentActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view inflated from another layout has a different tag, and an already bound root has none.
    // Both cases throw with the tag in the message.
    if (!"layout/education_activity_job_content_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new JobContentActivityBinding(bindingComponent, view);
  }
}
