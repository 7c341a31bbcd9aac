/*
 * Binds the job test result screen by mapping view ids to slots and keeping each listed view in a
 * public final field. The constructor walks the inflated tree once through mapBindings, and the
 * static inflate and bind helpers are the ways to get an instance. Binding state is one dirty-flag
 * long, read and written under the instance lock: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. No variable or observable field is
 * bound, so a rebind does nothing beyond clearing the flag.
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

public class ActivityJobTestResultBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings there are no included layouts to bind as child bindings, so only the
     * ids in sViewsWithIds and the root fill slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the array that mapBindings returns, and slot 0
        // is the root. Ids come from both this module's R and cn.welretia.platform.R, so a view
        // moved between them must keep its slot here and in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_job_test_information, 1);
        sViewsWithIds.put(R.id.iv_job_result_icon, 2);
        sViewsWithIds.put(R.id.tv_job_result_subject, 3);
        sViewsWithIds.put(R.id.tv_job_result_title, 4);
        sViewsWithIds.put(R.id.tv_job_result_time, 5);
        sViewsWithIds.put(R.id.tv_job_result_topic_number, 6);
        sViewsWithIds.put(R.id.tv_job_result_right_number, 7);
        sViewsWithIds.put(R.id.rv_job_result_topic, 8);
        sViewsWithIds.put(R.id.stab_job_result_signature, 9);
        sViewsWithIds.put(cn.welretia.platform.R.id.fl_job_test, 10);
        sViewsWithIds.put(R.id.ll_job_result_bottom, 11);
        sViewsWithIds.put(R.id.ll_job_result_one_key_urge, 12);
        sViewsWithIds.put(cn.welretia.platform.R.id.btn_job_result_one_key_urge, 13);
        sViewsWithIds.put(R.id.ll_job_content_next, 14);
        sViewsWithIds.put(cn.welretia.platform.R.id.btn_job_content_left, 15);
        sViewsWithIds.put(cn.welretia.platform.R.id.btn_job_content_right, 16);
    }
    // views
    @NonNull
    public final android.widget.TextView btnJobContentLeft;
    @NonNull
    public final android.widget.TextView btnJobContentRight;
    @NonNull
    public final android.widget.TextView btnOneKeyUrge;
    @NonNull
    public final android.widget.FrameLayout layoutTopicContainer;
    @NonNull
    public final android.widget.ImageView ivSubject;
    @NonNull
    public final android.widget.LinearLayout layoutStudentOnlyExtra;
    @NonNull
    public final android.widget.LinearLayout layoutStudentOnly;
    @NonNull
    public final android.widget.LinearLayout layoutUrge;
    @NonNull
    public final android.widget.LinearLayout llJobTestInformation;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvAccuracy;
    @NonNull
    public final cn.welretia.education.ui.widget.SignatureTabView tabViewPager;
    @NonNull
    public final android.widget.TextView tvAccuracyTips;
    @NonNull
    public final android.widget.TextView tvSubjectName;
    @NonNull
    public final android.widget.TextView tvDateClass;
    @NonNull
    public final android.widget.TextView tvVersionCategory;
    @NonNull
    public final android.widget.TextView tvJobResultTopicNumber;

    /**
     * The root must already carry its layout tag, which bind checks before calling this. The casts
     * below throw ClassCastException if a slot holds a view of another type. Field names differ
     * from the ids they hold: ivSubject is slot 2 (iv_job_result_icon), tvVersionCategory is slot
     * 4 (tv_job_result_title), and tvAccuracyTips is slot 7 (tv_job_result_right_number).
     */
    public ActivityJobTestResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is the array length, one more than the highest slot, 16, in the table above; a new
        // slot needs this number raised too.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnJobContentLeft = (android.widget.TextView) bindings[15];
        this.btnJobContentRight = (android.widget.TextView) bindings[16];
        this.btnOneKeyUrge = (android.widget.TextView) bindings[13];
        // layoutTopicContainer is slot 10, the view with the platform id fl_job_test, and
        // layoutStudentOnlyExtra below is slot 14, ll_job_content_next.
        this.layoutTopicContainer = (android.widget.FrameLayout) bindings[10];
        this.ivSubject = (android.widget.ImageView) bindings[2];
        this.layoutStudentOnlyExtra = (android.widget.LinearLayout) bindings[14];
        this.layoutStudentOnly = (android.widget.LinearLayout) bindings[11];
        this.layoutUrge = (android.widget.LinearLayout) bindings[12];
        this.llJobTestInformation = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that bind compares against, so a second
        // bind call on this same view fails the check and throws.
        this.rootLayout.setTag(null);
        this.rvAccuracy = (android.support.v7.widget.RecyclerView) bindings[8];
        this.tabViewPager = (cn.welretia.education.ui.widget.SignatureTabView) bindings[9];
        this.tvAccuracyTips = (android.widget.TextView) bindings[7];
        this.tvSubjectName = (android.widget.TextView) bindings[3];
        this.tvDateClass = (android.widget.TextView) bindings[5];
        this.tvVersionCategory = (android.widget.TextView) bindings[4];
        this.tvJobResultTopicNumber = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones after super returned; invalidateAll
        // narrows it to 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind, so the executeBindings that follows
     * finds work pending; bit 0 is the only bit this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from any invalidateAll until executeBindings runs. For example, flags of 1 give
     * true, and 0 gives false.
     */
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
     * Accepts every variable id and value, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The super call registered 0 local fields, so no field change can ask for a rebind and this
     * always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and resets them to 0 in one locked step, so a concurrent invalidateAll is
     * never lost; with nothing bound, the rebind ends here.
     */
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
    public static ActivityJobTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the platform layout and builds the binding for it, using the given
     * component, which may be null.
     */
    @NonNull
    public static ActivityJobTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityJobTestResultBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_job_test_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJobTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check runs
     * on this path as well.
     */
    @NonNull
    public static ActivityJobTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_job_test_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityJobTestResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag check rejects a view from another layout, or a root this class already bound. The
     * message includes the actual tag, which may print as null.
     */
    @NonNull
    public static ActivityJobTestResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_job_test_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobTestResultBinding(bindingComponent, view);
    }
}
