/*
 * Wraps an inflated answer form and exposes its title text, radio group and two recycler views as
 * typed fields. Callers create it through an inflate overload, or through bind on a view that is
 * already inflated, and both routes reach the constructor only for a root whose tag names this
 * layout. The constructor pulls the views out of the tree by slot and schedules one pass. That
 * pass only resets the shared dirty flag, because the layout writes nothing into its views.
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
 * Holds the views of the education_fragment_answer layout, looked up once at construction. It
 * binds no variables and observes no fields, so it only hands out views.
 */
public class AnswerFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slots follow the order of the puts, 1 for tv_title through 4 for rv_photo, and the
   * constructor's casts read the same numbers.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.tv_title, 1);
    viewsWithIds.put(R.id.rg_answer, 2);
    viewsWithIds.put(R.id.rv_answer, 3);
    viewsWithIds.put(R.id.rv_photo, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.widget.RadioGroup rgAnswer;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvAnswer;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvPhoto;
  @NonNull
  public final android.widget.TextView tvTitle;

  public AnswerFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Returns the views in an array sized 5, with the root in slot 0 and slots 1 to 4 filled from
    // the id table.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag once the views are mapped; bind then rejects this root if it is
    // passed in again.
    this.mboundView0.setTag(null);
    this.rgAnswer = (android.widget.RadioGroup) bindings[2];
    this.rvAnswer = (android.support.v7.widget.RecyclerView) bindings[3];
    this.rvPhoto = (android.support.v7.widget.RecyclerView) bindings[4];
    this.tvTitle = (android.widget.TextView) bindings[1];
    setRootTag(root);
    // Moves the flag from its all-ones initial value to 0x1 and requests a pass.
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
    synchronized(this) {
      // Reads the flag under the same lock that invalidateAll and executeBindings use, so it never
      // sees a half-written long.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Any id and value is accepted and dropped, and true is returned regardless.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is ever observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing the flag ends the pending state that invalidateAll set; nothing is copied into the
      // views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id and the optional component are passed through unchanged, and the returned view
    // is added to root only when attachToRoot is true.
    return android.databinding.DataBindingUtil.<AnswerFragmentBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_answer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AnswerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Without a parent the root gets no layout parameters from one; bind then checks the tag
    // before the constructor runs.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_answer, null, false), bindingComponent);
  }
  @NonNull
  public static AnswerFragmentBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AnswerFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any view not inflated from this layout; for example a root tagged
    // "layout/education_activity_associated_0" throws here.
    if (!"layout/education_fragment_answer_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AnswerFragmentBinding(bindingComponent, view);
  }
}
