/*
 * Wraps an inflated record-detail view tree whose root is a ScrollView and exposes 17 id-tagged
 * child views as public final fields. The inflate and bind factories first check the root's layout
 * tag. The constructor then resolves every view in one mapBindings pass and requests a first
 * rebind. The only mutable state is the dirty-flag word, guarded by the instance lock and shared
 * by invalidateAll, hasPendingBindings and executeBindings.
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
 * Holds the views of the education_record_detail_introduce layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class RecordDetailIntroduceBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
   * the root, so these slots run from 1 to 17 with no gaps.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.layout_record_info, 1);
    viewsWithIds.put(R.id.tv_name, 2);
    viewsWithIds.put(R.id.rating_bar, 3);
    viewsWithIds.put(R.id.tv_score, 4);
    viewsWithIds.put(R.id.tv_view_num, 5);
    viewsWithIds.put(R.id.layout_live_info, 6);
    viewsWithIds.put(R.id.tv_live_name, 7);
    viewsWithIds.put(R.id.tv_activity_name, 8);
    viewsWithIds.put(R.id.tv_viewer_count, 9);
    viewsWithIds.put(R.id.tv_flower_count, 10);
    viewsWithIds.put(R.id.view_extra_top, 11);
    viewsWithIds.put(R.id.iv_photo, 12);
    viewsWithIds.put(R.id.tv_person_memo, 13);
    viewsWithIds.put(R.id.view_extra_first, 14);
    viewsWithIds.put(R.id.tv_introduce, 15);
    viewsWithIds.put(R.id.view_extra_second, 16);
    viewsWithIds.put(R.id.tv_memo, 17);
  }
  // views
  @NonNull
  public final android.widget.ImageView ivPhoto;
  @NonNull
  public final android.widget.LinearLayout layoutLiveInfo;
  @NonNull
  public final android.widget.LinearLayout layoutRecordInfo;
  /**
   * The root ScrollView stays private, and callers reach it through the base class's getRoot().
   */
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  public final android.widget.RatingBar ratingBar;
  @NonNull
  public final android.widget.TextView tvActivityName;
  @NonNull
  public final android.widget.TextView tvFlowerCount;
  @NonNull
  public final android.widget.TextView tvIntroduce;
  @NonNull
  public final android.widget.TextView tvLiveName;
  @NonNull
  public final android.widget.TextView tvMemo;
  @NonNull
  public final android.widget.TextView tvName;
  @NonNull
  public final android.widget.TextView tvPersonMemo;
  @NonNull
  public final android.widget.TextView tvScore;
  @NonNull
  public final android.widget.TextView tvViewerCount;
  @NonNull
  public final android.widget.TextView tvViewNum;
  @NonNull
  public final android.view.View viewExtraFirst;
  @NonNull
  public final android.view.View viewExtraSecond;
  @NonNull
  public final android.view.View viewExtraTop;

  public RecordDetailIntroduceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The length 18 is one root slot plus the 17 mapped ids. Adding a view id to this binding
    // means raising this count and adding a viewsWithIds entry together.
    final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewsWithIds);
    this.ivPhoto = (android.widget.ImageView) bindings[12];
    this.layoutLiveInfo = (android.widget.LinearLayout) bindings[6];
    this.layoutRecordInfo = (android.widget.LinearLayout) bindings[1];
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the layout marker tag that bind() checked; setRootTag then records this binding
    // against the root.
    this.mboundView0.setTag(null);
    this.ratingBar = (android.widget.RatingBar) bindings[3];
    this.tvActivityName = (android.widget.TextView) bindings[8];
    this.tvFlowerCount = (android.widget.TextView) bindings[10];
    this.tvIntroduce = (android.widget.TextView) bindings[15];
    this.tvLiveName = (android.widget.TextView) bindings[7];
    this.tvMemo = (android.widget.TextView) bindings[17];
    this.tvName = (android.widget.TextView) bindings[2];
    this.tvPersonMemo = (android.widget.TextView) bindings[13];
    this.tvScore = (android.widget.TextView) bindings[4];
    this.tvViewerCount = (android.widget.TextView) bindings[9];
    this.tvViewNum = (android.widget.TextView) bindings[5];
    this.viewExtraFirst = (android.view.View) bindings[14];
    this.viewExtraSecond = (android.view.View) bindings[16];
    this.viewExtraTop = (android.view.View) bindings[11];
    setRootTag(root);
    // The dirty-word initializer has already run after super, leaving all ones; this call narrows
    // the word to 0x1 only after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Any nonzero value counts as pending, and requestRebind schedules the pass that reaches
    // executeBindings and clears it.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares the lock with the writers, so it sees a consistent value; right after construction it
    // reports true until the first pass runs.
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
  public static RecordDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecordDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id comes from the cn.welretia.platform R class, while the view ids above come
    // from this package's R class.
    return android.databinding.DataBindingUtil.<RecordDetailIntroduceBinding>inflate(inflater, cn.welretia.platform.R.layout.education_record_detail_introduce, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RecordDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecordDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with a null parent and without attaching, so the root's layout parameters are not
    // resolved against any container; the result then passes through bind() for the tag check.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_record_detail_introduce, null, false), bindingComponent);
  }
  @NonNull
  public static RecordDetailIntroduceBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecordDetailIntroduceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Calling equals on the literal also covers a null tag, which fails. A view from any other
    // layout throws here, before any cast to a field type.
    if (!"layout/education_record_detail_introduce_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RecordDetailIntroduceBinding(bindingComponent, view);
  }
}
