/*
 * Wraps one inflated error topic result layout and gives typed handles to its fourteen id-tagged
 * views, among them an image, two recycler views, two nine grid layouts, a linear layout and eight
 * texts, plus the root container. Instances come from the static inflate overloads, or from bind,
 * which accepts only this layout's tag. The constructor resolves all views into a 15-slot array in
 * one tree walk and casts each slot into a final field. One dirty bit under the instance lock is
 * the only state that changes after construction.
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
 * Holds the views of the education_activity_error_topic_result layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ErrorTopicResultActivityBinding extends ViewDataBinding {
  /**
   * Null, so mapBindings resolves no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Ids take slots 1 to 14 in put order; the unlisted slot 0 holds the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.iv_error_topic_result_icon, 1);
    viewsWithIds.put(R.id.tv_error_topic_result_title, 2);
    viewsWithIds.put(R.id.tv_error_topic_result_topic_number, 3);
    viewsWithIds.put(R.id.tv_error_topic_result_right_number, 4);
    viewsWithIds.put(R.id.rv_error_topic_result_topic, 5);
    viewsWithIds.put(R.id.tv_error_topic_result_type, 6);
    viewsWithIds.put(R.id.tv_error_topic_result_difficulty, 7);
    viewsWithIds.put(R.id.tv_error_topic_result_content, 8);
    viewsWithIds.put(R.id.ng_error_topic_result_question, 9);
    viewsWithIds.put(R.id.rv_error_topic_result_content, 10);
    viewsWithIds.put(R.id.tv_error_topic_result_resolve_see, 11);
    viewsWithIds.put(R.id.ll_error_topic_result_resolve, 12);
    viewsWithIds.put(R.id.ng_error_topic_result_resolve, 13);
    viewsWithIds.put(R.id.tv_error_topic_result_resolve, 14);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivErrorTopicResultIcon;
  @NonNull
  public final android.widget.LinearLayout llErrorTopicResultResolve;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout ngErrorTopicResultQuestion;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout ngErrorTopicResultResolve;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvErrorTopicResultContent;
  /**
   * Both recycler views share one class, so only the table tells them apart: slot 5 feeds this
   * field and slot 10 feeds rvErrorTopicResultContent.
   */
  @NonNull
  public final android.support.v7.widget.RecyclerView rvErrorTopicResultTopic;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultContent;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultDifficulty;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultResolve;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultResolveSee;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultRightNumber;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultTitle;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultTopicNumber;
  @NonNull
  public final android.widget.TextView tvErrorTopicResultType;

  public ErrorTopicResultActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 15 is slot 0 plus the fourteen listed ids; index 14 is the highest read below.
    final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds);
    this.ivErrorTopicResultIcon = (android.widget.ImageView) bindings[1];
    this.llErrorTopicResultResolve = (android.widget.LinearLayout) bindings[12];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // The root's layout tag is cleared, so the static bind would reject this root if called on it
    // again.
    this.mboundView0.setTag(null);
    this.ngErrorTopicResultQuestion = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[9];
    // Traced: ng_error_topic_result_resolve was put with 13, so this field reads bindings[13],
    // while its question sibling above reads slot 9.
    this.ngErrorTopicResultResolve = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[13];
    this.rvErrorTopicResultContent = (android.support.v7.widget.RecyclerView) bindings[10];
    this.rvErrorTopicResultTopic = (android.support.v7.widget.RecyclerView) bindings[5];
    this.tvErrorTopicResultContent = (android.widget.TextView) bindings[8];
    this.tvErrorTopicResultDifficulty = (android.widget.TextView) bindings[7];
    this.tvErrorTopicResultResolve = (android.widget.TextView) bindings[14];
    this.tvErrorTopicResultResolveSee = (android.widget.TextView) bindings[11];
    this.tvErrorTopicResultRightNumber = (android.widget.TextView) bindings[4];
    this.tvErrorTopicResultTitle = (android.widget.TextView) bindings[2];
    this.tvErrorTopicResultTopicNumber = (android.widget.TextView) bindings[3];
    this.tvErrorTopicResultType = (android.widget.TextView) bindings[6];
    // Ties the root to this binding only once every field is assigned.
    setRootTag(root);
    // Swaps the all-ones start value for 0x1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Nonzero means a rebind is pending; the lock matches the one the writers take.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id and value without keeping either.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under one lock makes hasPendingBindings false once a rebind has run,
    // until invalidateAll sets the bit again.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ErrorTopicResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The optional parent supplies layout parameters, and attachToRoot decides whether the view is
    // added to it.
    return android.databinding.DataBindingUtil.<ErrorTopicResultActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_error_topic_result, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ErrorTopicResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, then hands the view to bind so the tag check applies.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_error_topic_result, null, false), bindingComponent);
  }
  @NonNull
  public static ErrorTopicResultActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicResultActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null tag compares unequal to the literal, so untagged views and views from other layouts
    // both end in a RuntimeException naming the tag found.
    if (!"layout/education_activity_error_topic_result_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ErrorTopicResultActivityBinding(bindingComponent, view);
  }
}
