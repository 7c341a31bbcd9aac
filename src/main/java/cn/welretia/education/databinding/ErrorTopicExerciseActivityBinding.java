/*
 * Wraps one inflated error topic exercise layout and gives typed handles to its twelve id-tagged
 * views (a state layout, an image, several texts, a nine grid layout, a recycler view and two
 * buttons) plus the root container. The static inflate overloads create it through
 * DataBindingUtil, or by inflating detached and calling bind, which insists on this layout's tag.
 * The constructor resolves every view into a 13-slot array in one tree pass and casts each slot
 * into a final field, so views are not looked up again. A single dirty bit, guarded by the
 * instance lock, is the only changing state.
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
 * Holds the views of the education_activity_error_topic_exercise layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ErrorTopicExerciseActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slot numbers follow this table's put order, not the order the fields are declared in; the
   * unlisted slot 0 is the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.iv_job_result_icon, 2);
    viewsWithIds.put(R.id.tv_job_result_title, 3);
    viewsWithIds.put(R.id.tv_job_result_topic_number, 4);
    viewsWithIds.put(R.id.tv_job_result_right_number, 5);
    viewsWithIds.put(R.id.tv_error_topic_exercise_type, 6);
    viewsWithIds.put(R.id.tv_error_topic_exercise_difficulty, 7);
    viewsWithIds.put(R.id.tv_error_topic_exercise_content, 8);
    viewsWithIds.put(R.id.ng_error_topic_exercise_question, 9);
    viewsWithIds.put(R.id.rv_error_topic_exercise, 10);
    viewsWithIds.put(R.id.btn_job_content_left, 11);
    viewsWithIds.put(R.id.btn_job_content_right, 12);
  }
  // views
  @NonNull
  public final android.widget.Button btnJobContentLeft;
  @NonNull
  public final android.widget.Button btnJobContentRight;
  @NonNull
  public final android.widget.ImageView ivJobResultIcon;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final cn.welretia.education.ui.view.ninegridlayout.NineGridlayout ngErrorTopicExerciseQuestion;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvErrorTopicExercise;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvErrorTopicExerciseContent;
  @NonNull
  public final android.widget.TextView tvErrorTopicExerciseDifficulty;
  @NonNull
  public final android.widget.TextView tvErrorTopicExerciseType;
  @NonNull
  public final android.widget.TextView tvJobResultRightNumber;
  @NonNull
  public final android.widget.TextView tvJobResultTitle;
  @NonNull
  public final android.widget.TextView tvJobResultTopicNumber;

  public ErrorTopicExerciseActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 13 covers slot 0 and slots 1 to 12 from the table; every cast below must match the type
    // the layout gives that id.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
    // Fields are assigned in field name order while slots come from the table, so
    // btnJobContentLeft reads slot 11 because btn_job_content_left was put with 11.
    this.btnJobContentLeft = (android.widget.Button) bindings[11];
    this.btnJobContentRight = (android.widget.Button) bindings[12];
    this.ivJobResultIcon = (android.widget.ImageView) bindings[2];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // The root loses its layout tag here, so a second static bind on it throws.
    this.mboundView0.setTag(null);
    this.ngErrorTopicExerciseQuestion = (cn.welretia.education.ui.view.ninegridlayout.NineGridlayout) bindings[9];
    this.rvErrorTopicExercise = (android.support.v7.widget.RecyclerView) bindings[10];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvErrorTopicExerciseContent = (android.widget.TextView) bindings[8];
    this.tvErrorTopicExerciseDifficulty = (android.widget.TextView) bindings[7];
    this.tvErrorTopicExerciseType = (android.widget.TextView) bindings[6];
    this.tvJobResultRightNumber = (android.widget.TextView) bindings[5];
    this.tvJobResultTitle = (android.widget.TextView) bindings[3];
    this.tvJobResultTopicNumber = (android.widget.TextView) bindings[4];
    setRootTag(root);
    // Turns the all-ones start value into 0x1 and requests the first rebind.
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
    // Checked under the lock the writers use; zero means no rebind is pending.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Ignores the arguments and reports success for any id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and reset happen in one locked step, so after a rebind hasPendingBindings is false
    // until the next invalidateAll.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ErrorTopicExerciseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicExerciseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A given parent supplies layout parameters, and attachToRoot decides whether the view joins
    // it.
    return android.databinding.DataBindingUtil.<ErrorTopicExerciseActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_error_topic_exercise, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ErrorTopicExerciseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicExerciseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, then calls bind, so this path also gets the tag check.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_error_topic_exercise, null, false), bindingComponent);
  }
  @NonNull
  public static ErrorTopicExerciseActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ErrorTopicExerciseActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Fails with a RuntimeException naming the tag found when the view comes from another layout
    // or has no tag.
    if (!"layout/education_activity_error_topic_exercise_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ErrorTopicExerciseActivityBinding(bindingComponent, view);
  }
}
