/*
 * Wraps an inflated topic result fragment layout whose root is a ScrollView. It hands out typed
 * fields for the type, difficulty and content text, a content image and list, and a resolve
 * section with its own image, text and a see-resolve label. bind validates the root's tag and
 * constructs the binding, and the constructor resolves every field through one mapBindings call.
 * The dirty-flag methods only track whether a rebind was requested, because executeBindings
 * applies nothing.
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
 * Holds the views of the education_fragment_topic_result layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class TopicResultBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Maps each view id to its slot; slot 0 is reserved for the root ScrollView, which has no id
    // entry here.
    viewsWithIds.put(R.id.type_text, 1);
    viewsWithIds.put(R.id.difficulty_text, 2);
    viewsWithIds.put(R.id.content_text, 3);
    viewsWithIds.put(R.id.content_image, 4);
    viewsWithIds.put(R.id.content_list, 5);
    viewsWithIds.put(R.id.tv_topic_result_resolve_see, 6);
    viewsWithIds.put(R.id.resolve_layout, 7);
    viewsWithIds.put(R.id.resolve_image, 8);
    viewsWithIds.put(R.id.resolve_text, 9);
  }
  // views
  @NonNull
  public final android.widget.ImageView contentImage;
  @NonNull
  public final android.support.v7.widget.RecyclerView contentList;
  @NonNull
  public final android.widget.TextView contentText;
  @NonNull
  public final android.widget.TextView difficultyText;
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  public final android.widget.ImageView resolveImage;
  @NonNull
  public final android.widget.LinearLayout resolveLayout;
  /**
   * Taken from tv_topic_result_resolve_see at slot 6; the field name differs from the id.
   */
  @NonNull
  public final android.widget.TextView resolveSeeText;
  @NonNull
  public final android.widget.TextView resolveText;
  @NonNull
  public final android.widget.TextView typeText;

  public TopicResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Ten slots, because the highest id slot is 9 and slot 0 holds the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.contentImage = (android.widget.ImageView) bindings[4];
    this.contentList = (android.support.v7.widget.RecyclerView) bindings[5];
    this.contentText = (android.widget.TextView) bindings[3];
    this.difficultyText = (android.widget.TextView) bindings[2];
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root's layout tag has served bind's check. It is cleared so the tag no longer marks an
    // unbound layout, and setRootTag then associates the root with this binding.
    this.mboundView0.setTag(null);
    this.resolveImage = (android.widget.ImageView) bindings[8];
    this.resolveLayout = (android.widget.LinearLayout) bindings[7];
    this.resolveSeeText = (android.widget.TextView) bindings[6];
    this.resolveText = (android.widget.TextView) bindings[9];
    this.typeText = (android.widget.TextView) bindings[1];
    setRootTag(root);
    // Invalidates on creation, so hasPendingBindings is true until the first executeBindings call.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending; the single bit overwrites the all-ones value the
      // field starts with.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any variable id with true while storing nothing, since this layout declares no
      // variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is ever observed, so this always answers that no rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are consumed under the lock that invalidateAll also takes, so the two cannot
      // interleave between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static TopicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // This layout lives under education_fragment_topic_result in cn.welretia.platform.R, unlike
    // the ids, which come from this module's R.
    return android.databinding.DataBindingUtil.<TopicResultBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_topic_result, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static TopicResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the inflated root stays detached; bind then checks its tag before
    // constructing.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_topic_result, null, false), bindingComponent);
  }
  @NonNull
  public static TopicResultBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any view inflated from another layout, or one with no tag, ends in a RuntimeException that
    // names the tag found.
    if (!"layout/education_fragment_topic_result_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TopicResultBinding(bindingComponent, view);
  }
}
