/*
 * Wraps the education_record_detail_evaluate layout and exposes its two TextViews, RatingBar,
 * Button and RecyclerView as public fields. Creation runs through inflate or bind into the
 * constructor, where mapBindings fills six slots in one walk of the tree before the fields are
 * cast from them. The binding observes nothing and holds no variables; its one dirty flag is set
 * at construction and cleared by executeBindings.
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
 * Holds the views of the education_record_detail_evaluate layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class RecordDetailEvaluateBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots go tv_total 1, rating_bar 2, tv_evaluate_total 3, btn_evaluate 4 and recycler_view 5;
    // the constructor reads the same indexes, e.g. bindings[4] becomes btnEvaluate.
    viewsWithIds.put(R.id.tv_total, 1);
    viewsWithIds.put(R.id.rating_bar, 2);
    viewsWithIds.put(R.id.tv_evaluate_total, 3);
    viewsWithIds.put(R.id.btn_evaluate, 4);
    viewsWithIds.put(R.id.recycler_view, 5);
  }
  // views
  @NonNull
  public final android.widget.Button btnEvaluate;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  public final android.widget.RatingBar ratingBar;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final android.widget.TextView tvEvaluateTotal;
  @NonNull
  public final android.widget.TextView tvTotal;

  public RecordDetailEvaluateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 6 is slot 0 for the root plus five mapped ids, so adding an id at slot 6 means raising
    // this number too.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
    this.btnEvaluate = (android.widget.Button) bindings[4];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Nulls the root's plain tag, so the same view cannot pass bind()'s tag check a second time.
    this.mboundView0.setTag(null);
    this.ratingBar = (android.widget.RatingBar) bindings[2];
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
    this.tvEvaluateTotal = (android.widget.TextView) bindings[3];
    this.tvTotal = (android.widget.TextView) bindings[1];
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for every id and stores nothing, so calls with any variable id change no view.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * Always false: the constructor registers 0 observed fields, so there is no field change to
   * react to.
   */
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
  public static RecordDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecordDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<RecordDetailEvaluateBinding>inflate(inflater, cn.welretia.platform.R.layout.education_record_detail_evaluate, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RecordDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RecordDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_record_detail_evaluate, null, false), bindingComponent);
  }
  @NonNull
  public static RecordDetailEvaluateBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Accepts the view only if its tag equals this layout's marker string; otherwise it throws a
   * RuntimeException naming the tag found. A root already wrapped by this binding had its tag
   * cleared by the constructor, so passing it here fails.
   */
  @NonNull
  public static RecordDetailEvaluateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/education_record_detail_evaluate_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RecordDetailEvaluateBinding(bindingComponent, view);
  }
}
