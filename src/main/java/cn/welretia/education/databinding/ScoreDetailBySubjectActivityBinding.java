/*
 * Wraps an inflated per-subject score screen whose root is a CoordinatorLayout. It exposes a
 * StateLayout, seven TextViews and a RecyclerView. Both factory paths end in bind() or
 * DataBindingUtil, which check the layout tag before the constructor maps the views by slot and
 * requests a rebind. A single dirty word, read and written only under the instance lock, tracks
 * whether a pass is pending.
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
 * Holds the views of the education_activity_score_detail_by_subject layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ScoreDetailBySubjectActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Nine ids take slots 1 to 9 in layout order, with tv_send_msg last; slot 0 belongs to the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_name, 3);
    viewsWithIds.put(R.id.tv_stu_id, 4);
    viewsWithIds.put(R.id.tv_exam_id, 5);
    viewsWithIds.put(R.id.tv_exam_score, 6);
    viewsWithIds.put(R.id.tv_grade_rank, 7);
    viewsWithIds.put(R.id.rv_score_detail, 8);
    viewsWithIds.put(R.id.tv_send_msg, 9);
  }
  // views
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvScoreDetail;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView tvExamId;
  @NonNull
  public final android.widget.TextView tvExamScore;
  @NonNull
  public final android.widget.TextView tvGradeRank;
  @NonNull
  public final android.widget.TextView tvName;
  @NonNull
  public final android.widget.TextView tvSendMsg;
  @NonNull
  public final android.widget.TextView tvStuId;
  @NonNull
  public final android.widget.TextView tvTitle;

  public ScoreDetailBySubjectActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count is ten because slot 0 plus nine ids means indexes 0 through 9, and the highest
    // read below is bindings[9].
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Drops the marker tag before setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    // Fields are assigned alphabetically rather than by slot, so each cast depends only on the
    // index it reads: the RecyclerView is slot 8 and the StateLayout is slot 1.
    this.rvScoreDetail = (android.support.v7.widget.RecyclerView) bindings[8];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.tvExamId = (android.widget.TextView) bindings[5];
    this.tvExamScore = (android.widget.TextView) bindings[6];
    this.tvGradeRank = (android.widget.TextView) bindings[7];
    this.tvName = (android.widget.TextView) bindings[3];
    this.tvSendMsg = (android.widget.TextView) bindings[9];
    this.tvStuId = (android.widget.TextView) bindings[4];
    this.tvTitle = (android.widget.TextView) bindings[2];
    setRootTag(root);
    // Called last; it changes the all-ones dirty value left by the initializer to 0x1 and
    // schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the pending bit under the lock, and requestRebind then schedules executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares the lock with the writers, so it returns true between invalidation and the pass that
    // clears the word.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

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

  @NonNull
  public static ScoreDetailBySubjectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ScoreDetailBySubjectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Attaches to root only when attachToRoot is true, and the layout id comes from the platform
    // module's R class.
    return android.databinding.DataBindingUtil.<ScoreDetailBySubjectActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_score_detail_by_subject, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ScoreDetailBySubjectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ScoreDetailBySubjectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null parent means the inflated root keeps no parent layout params, and bind() then checks
    // the tag.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_score_detail_by_subject, null, false), bindingComponent);
  }
  @NonNull
  public static ScoreDetailBySubjectActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ScoreDetailBySubjectActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any tag other than education_activity_score_detail_by_subject_0, null included, throws
    // before the constructor casts nine views.
    if (!"layout/education_activity_score_detail_by_subject_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ScoreDetailBySubjectActivityBinding(bindingComponent, view);
  }
}
