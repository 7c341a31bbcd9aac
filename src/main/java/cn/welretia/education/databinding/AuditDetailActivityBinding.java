/*
 * Exposes thirteen views of an inflated audit detail layout as typed fields: avatar, user info,
 * three status texts, an extra section, name, three time texts, the reason text, a list and a
 * state layout. The inflate overloads reach either DataBindingUtil's inflate or bind, and bind
 * accepts only a root whose tag names this layout. The constructor walks the view tree once into
 * fourteen slots, with the root in slot 0 and ids in slots 1 to 13. It casts each slot into its
 * field and marks a single pass pending. That pass only resets the dirty flag under the instance
 * lock, so hasPendingBindings turns false once it has run.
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
 * Holds the views of the education_activity_audit_detail layout, looked up once at construction.
 * It binds no variables and observes no fields, so it only hands out views.
 */
public class AuditDetailActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * The slot numbers follow the put order and not field order, so adding an id means updating the
   * array size and the constructor's cast for that slot together.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.state_layout, 1);
    viewsWithIds.put(R.id.avatar, 2);
    viewsWithIds.put(R.id.user_info, 3);
    // The three status texts take consecutive slots 4, 5 and 6, which become statusWait,
    // statusAlready and statusRejected.
    viewsWithIds.put(R.id.status_wait, 4);
    viewsWithIds.put(R.id.status_already, 5);
    viewsWithIds.put(R.id.status_rejected, 6);
    viewsWithIds.put(R.id.extra_layout, 7);
    viewsWithIds.put(R.id.cname, 8);
    viewsWithIds.put(R.id.apply_time, 9);
    viewsWithIds.put(R.id.begin_time, 10);
    viewsWithIds.put(R.id.end_time, 11);
    viewsWithIds.put(R.id.apply_reason, 12);
    viewsWithIds.put(R.id.recycler_view, 13);
  }
  // views
  @NonNull
  public final android.widget.TextView applyReason;
  @NonNull
  public final android.widget.TextView applyTime;
  @NonNull
  public final android.widget.ImageView avatar;
  @NonNull
  public final android.widget.TextView beginTime;
  @NonNull
  public final android.widget.TextView cname;
  @NonNull
  public final android.widget.TextView endTime;
  @NonNull
  public final android.widget.LinearLayout extraLayout;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final cn.welretia.education.ui.widget.statelayout.StateLayout stateLayout;
  @NonNull
  public final android.widget.TextView statusAlready;
  @NonNull
  public final android.widget.TextView statusRejected;
  @NonNull
  public final android.widget.TextView statusWait;
  @NonNull
  public final android.widget.TextView userInfo;

  public AuditDetailActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The size 14 is the root plus thirteen ids; a slot index of 14 or more would fall outside
    // this array.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds);
    // The casts run in field order while the slots do not, so applyReason comes from slot 12 even
    // though it is the first field assigned.
    this.applyReason = (android.widget.TextView) bindings[12];
    this.applyTime = (android.widget.TextView) bindings[9];
    this.avatar = (android.widget.ImageView) bindings[2];
    this.beginTime = (android.widget.TextView) bindings[10];
    this.cname = (android.widget.TextView) bindings[8];
    this.endTime = (android.widget.TextView) bindings[11];
    this.extraLayout = (android.widget.LinearLayout) bindings[7];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the root's layout tag after all fourteen slots are filled, so bind rejects this root
    // if it is passed in again.
    this.mboundView0.setTag(null);
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[13];
    this.stateLayout = (cn.welretia.education.ui.widget.statelayout.StateLayout) bindings[1];
    this.statusAlready = (android.widget.TextView) bindings[5];
    this.statusRejected = (android.widget.TextView) bindings[6];
    this.statusWait = (android.widget.TextView) bindings[4];
    this.userInfo = (android.widget.TextView) bindings[3];
    // Records this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Narrows the all-ones initial flag to 0x1 and requests the single pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any set bit means pending; 0x1 is the only value this method ever writes.
      mDirtyFlags = 0x1L;
    }
    // Called outside the lock, and it leads to executeBindings, which clears the bit.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Stays true from construction until a pass runs, because only executeBindings writes 0 to
        // the flag.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports every id as accepted and keeps no value, since the layout has no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, because none is ever registered for observation.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The pass ends here with the flag at 0; none of the thirteen views is updated by it.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static AuditDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AuditDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a parent and attachToRoot true the view is added to that parent; otherwise the parent
    // only shapes the layout parameters.
    return android.databinding.DataBindingUtil.<AuditDetailActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_audit_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AuditDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AuditDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, then relies on bind to verify the tag before
    // constructing.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_audit_detail, null, false), bindingComponent);
  }
  @NonNull
  public static AuditDetailActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AuditDetailActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null tag fails because equals is called on the expected string; the exception message then
    // shows "null".
    if (!"layout/education_activity_audit_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AuditDetailActivityBinding(bindingComponent, view);
  }
}
