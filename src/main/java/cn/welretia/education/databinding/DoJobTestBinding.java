/*
 * Binds the views of the education_activity_do_job_test layout to typed fields, so callers reach
 * them without findViewById. The layout has no binding expressions, so nothing is ever written
 * into the views. The static inflate and bind factories all end in the constructor, where
 * mapBindings walks the view tree once into a 21-slot array and each field is cast out of its
 * slot. The constructor then calls invalidateAll, which sets the single dirty bit and schedules
 * executeBindings. That pass only clears the bit under the instance lock, and hasPendingBindings
 * reports whether the bit is still set.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class DoJobTestBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.ll_do_job_test_information, 3);
        sViewsWithIds.put(R.id.iv_job_result_icon, 4);
        sViewsWithIds.put(R.id.tv_do_job_test_subject, 5);
        sViewsWithIds.put(R.id.tv_do_job_test_title, 6);
        sViewsWithIds.put(R.id.tv_do_job_test_time, 7);
        sViewsWithIds.put(R.id.tv_do_job_test_number, 8);
        sViewsWithIds.put(R.id.tv_do_job_test_right_number, 9);
        sViewsWithIds.put(R.id.layout_do_job_test_type, 10);
        sViewsWithIds.put(R.id.tv_do_job_test_type, 11);
        sViewsWithIds.put(R.id.tv_do_job_test_difficulty, 12);
        sViewsWithIds.put(R.id.layout_do_job_test_content, 13);
        sViewsWithIds.put(R.id.tv_do_job_test_content, 14);
        sViewsWithIds.put(R.id.ng_do_job_test_question, 15);
        sViewsWithIds.put(R.id.rv_do_job_test, 16);
        sViewsWithIds.put(R.id.ll_job_result_bottom, 17);
        sViewsWithIds.put(R.id.ll_job_content_next, 18);
        // Both button ids come from the cn.welretia.platform R class, as does the layout resource
        // that inflate and bind use.
        sViewsWithIds.put(cn.welretia.platform.R.id.btn_do_job_test_left, 19);
        sViewsWithIds.put(cn.welretia.platform.R.id.btn_do_job_test_right, 20);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.Button btnLeft;
    @NonNull
    public final android.widget.Button btnRight;
    @NonNull
    public final android.widget.ImageView ivJobResultIcon;
    @NonNull
    public final android.widget.LinearLayout layoutDoJobTestContent;
    @NonNull
    public final android.widget.LinearLayout layoutDoJobTestType;
    @NonNull
    public final android.widget.LinearLayout llDoJobTestInformation;
    @NonNull
    public final android.widget.LinearLayout llJobContentNext;
    @NonNull
    public final android.widget.LinearLayout llJobResultBottom;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final NineGridlayout ngDoJobTestQuestion;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvDoJobTest;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final android.widget.TextView tvDoJobTestContent;
    @NonNull
    public final android.widget.TextView tvDoJobTestDifficulty;
    @NonNull
    public final android.widget.TextView tvDoJobTestNumber;
    @NonNull
    public final android.widget.TextView tvDoJobTestRightNumber;
    @NonNull
    public final android.widget.TextView tvDoJobTestSubject;
    @NonNull
    public final android.widget.TextView tvDoJobTestTime;
    @NonNull
    public final android.widget.TextView tvDoJobTestTitle;
    @NonNull
    public final android.widget.TextView tvDoJobTestType;

    /**
     * The 0 passed to the base class is the number of observable local fields, which is why
     * onFieldChange has no cases. The array size 21 covers slots 0 to 20, the highest index in
     * sViewsWithIds.
     */
    public DoJobTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, INCLUDES, sViewsWithIds);
        this.btnLeft = (android.widget.Button) bindings[19];
        this.btnRight = (android.widget.Button) bindings[20];
        this.ivJobResultIcon = (android.widget.ImageView) bindings[4];
        this.layoutDoJobTestContent = (android.widget.LinearLayout) bindings[13];
        this.layoutDoJobTestType = (android.widget.LinearLayout) bindings[10];
        this.llDoJobTestInformation = (android.widget.LinearLayout) bindings[3];
        this.llJobContentNext = (android.widget.LinearLayout) bindings[18];
        this.llJobResultBottom = (android.widget.LinearLayout) bindings[17];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // rootLayout is slot 0, the view passed in, so clearing its tag removes the layout tag
        // that bind checked. Calling bind again on the same view therefore fails that check.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.ngDoJobTestQuestion = (NineGridlayout) bindings[15];
        this.rvDoJobTest = (android.support.v7.widget.RecyclerView) bindings[16];
        this.stateLayout = (StateLayout) bindings[2];
        this.tvDoJobTestContent = (android.widget.TextView) bindings[14];
        this.tvDoJobTestDifficulty = (android.widget.TextView) bindings[12];
        this.tvDoJobTestNumber = (android.widget.TextView) bindings[8];
        this.tvDoJobTestRightNumber = (android.widget.TextView) bindings[9];
        this.tvDoJobTestSubject = (android.widget.TextView) bindings[5];
        this.tvDoJobTestTime = (android.widget.TextView) bindings[7];
        this.tvDoJobTestTitle = (android.widget.TextView) bindings[6];
        this.tvDoJobTestType = (android.widget.TextView) bindings[11];
        // setRootTag stores this binding on the root view before invalidateAll marks it dirty and
        // schedules the first pass.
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
        // Returns true from construction or any invalidateAll until the next executeBindings.
        // Right after the constructor the flags are 0x1 and this returns true; once the pass has
        // run they are 0 and it returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static DoJobTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DoJobTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DoJobTestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_do_job_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DoJobTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DoJobTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_do_job_test, null, false), bindingComponent);
    }
    @NonNull
    public static DoJobTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DoJobTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag layout/education_activity_do_job_test_0, and
        // any other tag throws. A null tag fails too, since equals(null) is false.
        if (!"layout/education_activity_do_job_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoJobTestBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
