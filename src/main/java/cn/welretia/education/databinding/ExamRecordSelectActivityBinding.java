/*
 * Inflates or attaches the exam record select screen and exposes its three record containers and
 * three inner rows as typed fields. Every static inflate overload and bind() end in the
 * constructor. There, mapBindings fills an array using the slot numbers in viewsWithIds, and each
 * field is cast from its slot. The dirty flag is the only state that changes afterwards:
 * invalidateAll sets it and executeBindings clears it. With no variables and no observed fields, a
 * rebind changes no view.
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
 * Holds the views of the education_activity_exam_record_select layout, looked up once at
 * construction. It binds no variables and observes no fields, so it only hands out views.
 */
public class ExamRecordSelectActivityBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the root,
   * so the six ids fill slots 1 to 6.
   */
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
  static {
    viewsWithIds.put(R.id.student_record_container, 1);
    viewsWithIds.put(R.id.ll_exam_record_student, 2);
    viewsWithIds.put(R.id.class_record_container, 3);
    viewsWithIds.put(R.id.ll_exam_record_class, 4);
    viewsWithIds.put(R.id.teach_class_record_container, 5);
    viewsWithIds.put(R.id.ll_exam_record_teach_class, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout classRecordContainer;
  @NonNull
  public final android.widget.LinearLayout llExamRecordClass;
  @NonNull
  public final android.widget.LinearLayout llExamRecordStudent;
  @NonNull
  public final android.widget.LinearLayout llExamRecordTeachClass;
  @NonNull
  private final android.support.design.widget.CoordinatorLayout mboundView0;
  @NonNull
  public final android.widget.LinearLayout studentRecordContainer;
  @NonNull
  public final android.widget.LinearLayout teachClassRecordContainer;

  public ExamRecordSelectActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The size 7 is one root slot plus the six mapped ids, and every slot number in viewsWithIds
    // must be below it.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
    // Each cast relies on viewsWithIds. For example, class_record_container was put at slot 3, so
    // bindings[3] must be a LinearLayout or this cast throws ClassCastException.
    this.classRecordContainer = (android.widget.LinearLayout) bindings[3];
    this.llExamRecordClass = (android.widget.LinearLayout) bindings[4];
    this.llExamRecordStudent = (android.widget.LinearLayout) bindings[2];
    this.llExamRecordTeachClass = (android.widget.LinearLayout) bindings[6];
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clearing the layout tag on the root means a later bind() on this same view fails its tag
    // check instead of building a second binding.
    this.mboundView0.setTag(null);
    this.studentRecordContainer = (android.widget.LinearLayout) bindings[1];
    this.teachClassRecordContainer = (android.widget.LinearLayout) bindings[5];
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Replaces the initial all-bits-set flag with 1 and schedules a rebind, so hasPendingBindings
    // stays true until executeBindings runs.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts every variable id and returns true without storing or binding anything.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so a change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and zeroes the flag under the same lock that invalidateAll and hasPendingBindings use,
    // so afterwards hasPendingBindings reports false. There is no view work to do after the reset.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static ExamRecordSelectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component as the binding
    // component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ExamRecordSelectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout into root, attaching only if attachToRoot is true, and
    // returns the binding it creates for this layout.
    return android.databinding.DataBindingUtil.<ExamRecordSelectActivityBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_exam_record_select, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ExamRecordSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ExamRecordSelectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then runs the view through bind() and its tag
    // check.
    return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_exam_record_select, null, false), bindingComponent);
  }
  @NonNull
  public static ExamRecordSelectActivityBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ExamRecordSelectActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a view carrying this exact layout tag is accepted. A view from another layout, or a
    // root whose tag an earlier bind already cleared, throws with the tag it found (null shows as
    // "null") in the message.
    if (!"layout/education_activity_exam_record_select_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ExamRecordSelectActivityBinding(bindingComponent, view);
  }
}
