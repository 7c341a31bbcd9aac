/*
 * Turns the root of the topic-compile layout into typed fields for two text inputs, two recycler
 * views, a plain view, a linear layout and two buttons. viewsWithIds assigns the eight ids to
 * slots 1 to 8, and mapBindings returns nine slots with the root at 0. The constructor then casts
 * each slot to its declared type. All factory methods reach the constructor through
 * DataBindingUtil.inflate or through bind, which checks the root's layout tag. mDirtyFlags,
 * guarded by the instance lock, is set by invalidateAll, tested by hasPendingBindings and cleared
 * by executeBindings.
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
 * Holds the views of the education_activity_topic_compile layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityTopicCompileBinding extends ViewDataBinding {
  /**
   * Null: no included sub-layouts take part in mapping.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its array slot; the root uses slot 0 and is not listed.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Indexes 1 to 8 fill the array without gaps and must stay below the 9 passed to mapBindings.
    // Adding an id means index 9 and a size of 10.
    viewsWithIds.put(R.id.et_topic_compile_title, 1);
    viewsWithIds.put(R.id.et_topic_compile_content, 2);
    viewsWithIds.put(R.id.rv_topic_compile_photos, 3);
    viewsWithIds.put(R.id.rv_topic_compile_options, 4);
    viewsWithIds.put(R.id.topic_compile_click_view, 5);
    viewsWithIds.put(R.id.ll_topic_compile_resolve, 6);
    viewsWithIds.put(R.id.btn_topic_compile_save, 7);
    viewsWithIds.put(R.id.btn_topic_compile_preview, 8);
  }
  // views
  @NonNull
  public final android.widget.Button btnTopicCompilePreview;
  @NonNull
  public final android.widget.Button btnTopicCompileSave;
  @NonNull
  public final android.widget.EditText etTopicCompileContent;
  @NonNull
  public final android.widget.EditText etTopicCompileTitle;
  @NonNull
  public final android.widget.LinearLayout llTopicCompileResolve;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvTopicCompileOptions;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvTopicCompilePhotos;
  /**
   * Typed as plain View, so any view class declared for topic_compile_click_view passes the cast.
   */
  @NonNull
  public final android.view.View topicCompileClickView;

  public ActivityTopicCompileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 registers no observable fields, matching onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // Returns nine slots: for example, et_topic_compile_title lands at 1, rv_topic_compile_options
    // at 4 and btn_topic_compile_preview at 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
    this.btnTopicCompilePreview = (android.widget.Button) bindings[8];
    this.btnTopicCompileSave = (android.widget.Button) bindings[7];
    this.etTopicCompileContent = (android.widget.EditText) bindings[2];
    this.etTopicCompileTitle = (android.widget.EditText) bindings[1];
    this.llTopicCompileResolve = (android.widget.LinearLayout) bindings[6];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Removes the layout tag bind matched on; setRootTag below stores this binding on the root
    // instead.
    this.mboundView0.setTag(null);
    this.rvTopicCompileOptions = (android.support.v7.widget.RecyclerView) bindings[4];
    this.rvTopicCompilePhotos = (android.support.v7.widget.RecyclerView) bindings[3];
    this.topicCompileClickView = (android.view.View) bindings[5];
    setRootTag(root);
    // Sets the flags to 0x1 and asks for a pass; hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Setting here and clearing in executeBindings use one lock, so they never interleave.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero, the all-ones start value included, means a pass is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id and value and keeps nothing, so no view changes.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags together; hasPendingBindings is false afterwards until the next
      // invalidateAll.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ActivityTopicCompileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTopicCompileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout comes from the platform R class; DataBindingUtil attaches the view to root only
    // if attachToRoot is true.
    return android.databinding.DataBindingUtil.<ActivityTopicCompileBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_topic_compile, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityTopicCompileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTopicCompileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params are not applied, then validates the
    // tag through bind.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_topic_compile, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityTopicCompileBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTopicCompileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, or none, throws here with the found tag in the message.
    if (!"layout/education_activity_topic_compile_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityTopicCompileBinding(bindingComponent, view);
  }
}
