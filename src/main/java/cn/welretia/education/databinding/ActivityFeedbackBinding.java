/*
 * Wraps an inflated feedback form and exposes its root, two edit fields, a count text, a photo
 * list and a submit button. The static inflate overloads either let DataBindingUtil build the
 * binding or inflate the layout and hand it to bind. bind validates the root's layout tag first.
 * The constructor reads each view from the six-slot array produced by mapBindings, clears the tag
 * and marks one dirty bit. executeBindings only clears that bit; no view is written.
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
 * Holds the views of the education_activity_feedback layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {
  /**
   * Null since there are no included layouts to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Gives each id its slot in the bindings array, with slot 0 held for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // et_content is slot 1, rv_photos 3 and btn_submit 5; the constructor reads exactly these
    // indices.
    viewsWithIds.put(R.id.et_content, 1);
    viewsWithIds.put(R.id.tv_count, 2);
    viewsWithIds.put(R.id.rv_photos, 3);
    viewsWithIds.put(R.id.et_contact, 4);
    viewsWithIds.put(R.id.btn_submit, 5);
  }
  // views
  @NonNull
  public final android.widget.Button btnSubmit;
  @NonNull
  public final android.widget.EditText etContact;
  @NonNull
  public final android.widget.EditText etContent;
  /**
   * Slot 0 root, private because no binding targets it.
   */
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvPhotos;
  @NonNull
  public final android.widget.TextView tvCount;

  /**
   * A view type that differs from the cast at any slot throws ClassCastException when the binding
   * is built.
   */
  public ActivityFeedbackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 declares no observable fields.
    super(bindingComponent, root, 0);
    // 6 slots: five ids plus the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
    this.btnSubmit = (android.widget.Button) bindings[5];
    this.etContact = (android.widget.EditText) bindings[4];
    this.etContent = (android.widget.EditText) bindings[1];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the tag checked by bind, so the same root cannot be bound twice.
    this.mboundView0.setTag(null);
    this.rvPhotos = (android.support.v7.widget.RecyclerView) bindings[3];
    this.tvCount = (android.widget.TextView) bindings[2];
    // Stores the binding on the root for retrieval through DataBindingUtil.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces the flags with 0x1 under the lock, then schedules executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until executeBindings zeroes the flags.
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
   * Discards the value and returns true for every id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Returns false because no field is observed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flags under the lock; no expressions follow, so the views keep whatever the layout
   * or caller set.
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
   * Forwards with the default component.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates the layout referenced through the platform R class; root is only a parent if
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_feedback, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and does not attach, then routes the view through bind.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_feedback, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Throws RuntimeException quoting the tag unless it is "layout/education_activity_feedback_0"; a
   * root already bound has a null tag and is refused.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_activity_feedback_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityFeedbackBinding(bindingComponent, view);
  }
}
