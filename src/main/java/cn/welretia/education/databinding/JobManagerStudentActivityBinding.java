/*
 * Exposes the education_activity_job_manager_student layout as typed fields. The layout is a
 * CoordinatorLayout with two tab rows, each holding an icon and a title, a list title, a state
 * layout, the srl_refresh swipe layout and the rv_homework list. The inflate overloads and bind
 * both end in the constructor, and bind first insists on this layout's tag on the root. The
 * constructor gathers eleven views with a single mapBindings pass, registers itself on the root
 * and raises the dirty flag. The flag goes back to 0 in executeBindings, and hasPendingBindings
 * reports only it.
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
 * Holds the views of the education_activity_job_manager_student layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class JobManagerStudentActivityBinding extends ViewDataBinding {
  /**
   * Null means mapBindings has no included sub-layouts to create bindings for.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Keys are view ids and values are indexes into the mapBindings result. Index 0 stays free for
   * the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Tab one's row, icon and title use 1 to 3, and tab two's use 4 to 6. The list title, state
    // layout, refresh layout and list use 7 to 10.
    viewsWithIds.put(R.id.ll_job_manager_student_tab1, 1);
    viewsWithIds.put(R.id.iv_tab1, 2);
    viewsWithIds.put(R.id.tv_tab1_title, 3);
    viewsWithIds.put(R.id.ll_job_manager_student_tab2, 4);
    viewsWithIds.put(R.id.iv_tab2, 5);
    viewsWithIds.put(R.id.tv_tab2_title, 6);
    viewsWithIds.put(R.id.tv_list_title, 7);
    viewsWithIds.put(R.id.state_layout, 8);
    viewsWithIds.put(R.id.srl_refresh, 9);
    viewsWithIds.put(R.id.rv_homework, 10);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivTab1;
  @NonNull
  public final android.widget.ImageView ivTab2;
  @NonNull
  public final android.widget.LinearLayout llTab1;
  @NonNull
  public final android.widget.LinearLayout llTab2;
  /**
   * Root CoordinatorLayout, kept private. getRoot exposes it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvHomework;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout srlRefresh;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvListTitle;
  @NonNull
  public final android.widget.TextView tvTab1Title;
  @NonNull
  public final android.widget.TextView tvTab2Title;

  public JobManagerStudentActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 11 is the root at 0 plus ten ids at 1 to 10. An id mapped at or above 11 would not fit.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
    this.ivTab1 = (android.widget.ImageView) bindings[2];
    this.ivTab2 = (android.widget.ImageView) bindings[5];
    this.llTab1 = (android.widget.LinearLayout) bindings[1];
    this.llTab2 = (android.widget.LinearLayout) bindings[4];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the tag on the root, so bind on the same view later throws because the tag reads
    // null.
    this.mboundView0.setTag(null);
    this.rvHomework = (android.support.v7.widget.RecyclerView) bindings[10];
    this.srlRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[9];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[8];
    this.tvListTitle = (android.widget.TextView) bindings[7];
    this.tvTab1Title = (android.widget.TextView) bindings[3];
    this.tvTab2Title = (android.widget.TextView) bindings[6];
    // Records this binding on the root so DataBindingUtil.getBinding can return it from the view.
    setRootTag(root);
    // Leaves a pending pass scheduled right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the single flag used. The rebind request follows outside the lock.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending from construction until executeBindings runs, and again after every invalidateAll.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variable is stored, and true is returned for any id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero observed fields were registered in the super call, so false is returned and nothing
    // rebinds.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the flag to 0 under the lock. The copied value is never read because nothing is bound.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static JobManagerStudentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerStudentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil, which attaches to root when asked and builds this binding.
    return android.databinding.DataBindingUtil.<JobManagerStudentActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_job_manager_student, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static JobManagerStudentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerStudentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached with a null parent, then passes the view through bind's tag check.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_job_manager_student, null, false), bindingComponent);
  }
  @NonNull
  public static JobManagerStudentActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static JobManagerStudentActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Views from any other layout, and roots whose tag was already cleared, fail here with the tag
    // in the message.
    if (!"layout/education_activity_job_manager_student_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new JobManagerStudentActivityBinding(bindingComponent, view);
  }
}
