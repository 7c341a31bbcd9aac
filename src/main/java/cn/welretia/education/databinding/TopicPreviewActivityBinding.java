/*
 * Exposes the topic preview screen's views as typed fields: name, difficulty, question and
 * analysis text, two NineGridlayout image grids, answer and knowledge-point lists, and a save
 * button. bind accepts only a root tagged for education_activity_topic_preview. The constructor
 * then fills the nine public fields and the private root from a single mapBindings pass over the
 * view tree. executeBindings only resets mDirtyFlags, so the caller holding the binding must put
 * content into these views.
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
 * Holds the views of the education_activity_topic_preview layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class TopicPreviewActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Each number is the slot that view takes in the bindings array, and 0 is kept for the root.
    // The highest slot here, 9, is why the constructor asks for an array of ten.
    viewsWithIds.put(R.id.question_name_text_view, 1);
    viewsWithIds.put(R.id.difficulty_text_view, 2);
    viewsWithIds.put(R.id.question_text_view, 3);
    viewsWithIds.put(R.id.question_image_grid, 4);
    viewsWithIds.put(R.id.answer_recycler_view, 5);
    viewsWithIds.put(R.id.knowledge_point_recycler_view, 6);
    viewsWithIds.put(R.id.analysis_text_view, 7);
    viewsWithIds.put(R.id.analysis_image_grid, 8);
    viewsWithIds.put(R.id.btn_topic_preview_save, 9);
  }
  // views
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout analysisImageGrid;
  @NonNull
  public final android.widget.TextView analysisTextView;
  @NonNull
  public final android.support.v7.widget.RecyclerView answerRecyclerView;
  @NonNull
  public final android.widget.TextView difficultyTextView;
  @NonNull
  public final android.support.v7.widget.RecyclerView knowledgePointRecyclerView;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout questionImageGrid;
  @NonNull
  public final android.widget.TextView questionNameTextView;
  @NonNull
  public final android.widget.TextView questionTextView;
  /**
   * Filled from btn_topic_preview_save at slot 9, so this field's name differs from the name that
   * id would suggest.
   */
  @NonNull
  public final android.widget.Button saveButton;

  public TopicPreviewActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Ten slots: the root at 0 plus the nine ids. If a cast's index disagrees with the table, the
    // cast either throws ClassCastException or silently picks another view of the same type.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.analysisImageGrid = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[8];
    this.analysisTextView = (android.widget.TextView) bindings[7];
    this.answerRecyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
    this.difficultyTextView = (android.widget.TextView) bindings[2];
    this.knowledgePointRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Drops the root's layout marker tag, which bind has already checked, so that setRootTag below
    // can record this binding on the root.
    this.mboundView0.setTag(null);
    this.questionImageGrid = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[4];
    this.questionNameTextView = (android.widget.TextView) bindings[1];
    this.questionTextView = (android.widget.TextView) bindings[3];
    this.saveButton = (android.widget.Button) bindings[9];
    setRootTag(root);
    // Sets the pending state right away, so the first rebind request is made during construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit replaces the all-ones start value; callers only ever test for zero versus
      // nonzero.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True right after construction, because invalidateAll has set a bit, and false once
      // executeBindings has cleared it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Declares no variables but still reports every id as handled, and keeps nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so this is never a reason to rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags inside one lock means a concurrent invalidateAll is either
      // cleared by this pass or still pending afterwards.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static TopicPreviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicPreviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id comes from the platform module's R class, and the view ids come from this
    // module's R class.
    return android.databinding.DataBindingUtil.<TopicPreviewActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_topic_preview, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static TopicPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicPreviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached with a null parent, then hands the root to bind, which validates it.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_topic_preview, null, false), bindingComponent);
  }
  @NonNull
  public static TopicPreviewActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicPreviewActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Throws for a null tag as well, because equals is called on the expected string and not on
    // the tag.
    if (!"layout/education_activity_topic_preview_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TopicPreviewActivityBinding(bindingComponent, view);
  }
}
