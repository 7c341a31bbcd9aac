/*
 * Gives the online test result screen typed fields for its views. The summary header holds an
 * icon, several texts and a topic list, and a topic detail area holds two NineGridlayouts, a
 * content list and a resolve section. Callers reach the constructor through inflate or bind, and
 * bind refuses a root without this layout's tag. The constructor runs mapBindings once and casts
 * each slot into its field. The binding holds no variables, so the rebind methods only manage one
 * flag word under the instance lock.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class OnlineTestResultBinding extends ViewDataBinding {

    /**
     * A null value means mapBindings has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Resource id to slot number for every view except the root. Slot 0 is absent because the root
     * is found by its binding tag. Each cast in the constructor reads the slot named here, so the
     * two must change together.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.state_layout, 1);
        VIEW_IDS.put(R.id.ll_job_test_information, 2);
        VIEW_IDS.put(R.id.iv_job_result_icon, 3);
        VIEW_IDS.put(R.id.tv_job_result_subject, 4);
        VIEW_IDS.put(R.id.tv_job_result_title, 5);
        VIEW_IDS.put(R.id.tv_job_result_time, 6);
        VIEW_IDS.put(R.id.tv_job_result_topic_number, 7);
        VIEW_IDS.put(R.id.tv_job_result_right_number, 8);
        VIEW_IDS.put(R.id.rv_job_result_topic, 9);
        VIEW_IDS.put(R.id.layout_online_test_result, 10);
        VIEW_IDS.put(R.id.tv_topic_result_type, 11);
        VIEW_IDS.put(R.id.tv_topic_result_difficulty, 12);
        VIEW_IDS.put(R.id.tv_topic_result_content, 13);
        VIEW_IDS.put(R.id.ng_topic_result_content_question, 14);
        VIEW_IDS.put(R.id.rv_topic_result_content, 15);
        VIEW_IDS.put(cn.welretia.platform.R.id.tv_topic_result_resolve_see, 16);
        VIEW_IDS.put(R.id.ll_topic_result_resolve, 17);
        VIEW_IDS.put(R.id.ng_topic_result_resolve, 18);
        VIEW_IDS.put(R.id.tv_topic_result_resolve, 19);
    }

    // views
    @NonNull
    public final ImageView ivJobResultIcon;
    @NonNull
    public final LinearLayout layoutOnlineTestResult;
    @NonNull
    public final LinearLayout llJobTestInformation;
    @NonNull
    public final LinearLayout llTopicResultResolve;
    @NonNull
    public final NineGridlayout ngTopicResultContentQuestion;
    @NonNull
    public final NineGridlayout ngTopicResultResolve;
    @NonNull
    public final RecyclerView rvJobResultTopic;
    @NonNull
    public final RecyclerView rvTopicResultContent;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvJobResultRightNumber;
    @NonNull
    public final TextView tvJobResultSubject;
    @NonNull
    public final TextView tvJobResultTime;
    @NonNull
    public final TextView tvJobResultTitle;
    @NonNull
    public final TextView tvJobResultTopicNumber;
    @NonNull
    public final TextView tvTopicResultContent;
    @NonNull
    public final TextView tvTopicResultDifficulty;
    @NonNull
    public final TextView tvTopicResultResolve;
    @NonNull
    public final TextView tvTopicResultResolveSee;
    @NonNull
    public final TextView tvTopicResultType;
    /**
     * The root is the only view kept private and the only one found by tag, in slot 0.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    public OnlineTestResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, matching the onFieldChange that never reports a
        // change.
        super(bindingComponent, root, 0);
        // 20 slots cover indices 0 to 19, with 19 taken by tvTopicResultResolve; a new slot of 20
        // or more needs this size raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_IDS);
        this.ivJobResultIcon = (ImageView) bindings[3];
        this.layoutOnlineTestResult = (LinearLayout) bindings[10];
        this.llJobTestInformation = (LinearLayout) bindings[2];
        this.llTopicResultResolve = (LinearLayout) bindings[17];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Drops the lookup tag on the root; setRootTag below keeps the binding under a separate
        // keyed tag.
        this.rootLayout.setTag(null);
        this.ngTopicResultContentQuestion = (NineGridlayout) bindings[14];
        this.ngTopicResultResolve = (NineGridlayout) bindings[18];
        this.rvJobResultTopic = (RecyclerView) bindings[9];
        this.rvTopicResultContent = (RecyclerView) bindings[15];
        this.stateLayout = (StateLayout) bindings[1];
        this.tvJobResultRightNumber = (TextView) bindings[8];
        this.tvJobResultSubject = (TextView) bindings[4];
        this.tvJobResultTime = (TextView) bindings[6];
        this.tvJobResultTitle = (TextView) bindings[5];
        this.tvJobResultTopicNumber = (TextView) bindings[7];
        this.tvTopicResultContent = (TextView) bindings[13];
        this.tvTopicResultDifficulty = (TextView) bindings[12];
        this.tvTopicResultResolve = (TextView) bindings[19];
        this.tvTopicResultResolveSee = (TextView) bindings[16];
        this.tvTopicResultType = (TextView) bindings[11];
        // Lets DataBindingUtil.getBinding(root) find this instance.
        setRootTag(root);
        // Schedules the initial pass, though no bound values exist.
        invalidateAll();
    }

    /**
     * The flag is written under the lock and requestRebind is called after it is released; the
     * base class decides when executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true after construction and after each invalidateAll, until executeBindings resets
     * the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing the value, so setting a variable has no effect on
     * the views.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so this always returns false and never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flags atomically with reading them; nothing is pushed to the views
     * afterward.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Uses DataBindingUtil's default component, which can be null when none was installed.
     */
    @NonNull
    public static OnlineTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds the binding through DataBindingUtil; the cast matches because the layout resource
     * names this binding.
     */
    @NonNull
    public static OnlineTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineTestResultBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_online_test_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OnlineTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attach, then hands the root to bind for the tag check.
     */
    @NonNull
    public static OnlineTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_online_test_result, null, false), bindingComponent);
    }

    @NonNull
    public static OnlineTestResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root whose tag differs from this layout's tag string, including a null tag, causes a
     * RuntimeException that reports the tag found.
     */
    @NonNull
    public static OnlineTestResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_online_test_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineTestResultBinding(bindingComponent, view);
    }
}
