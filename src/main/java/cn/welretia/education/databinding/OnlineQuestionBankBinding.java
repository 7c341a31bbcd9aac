/*
 * Gives the question bank screen typed fields for its views: the filter rows, the question list,
 * the state layout and the confirm bar. The static inflate and bind factories lead to the
 * constructor. bind checks the root's tag before construction, and the constructor runs
 * mapBindings once and casts each slot into its field. No data variables or observed fields exist.
 * So invalidateAll, hasPendingBindings and executeBindings only set, test and clear the dirtyFlags
 * word under the instance lock.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class OnlineQuestionBankBinding extends ViewDataBinding {

    /**
     * A null value tells mapBindings that no included layouts need their own bindings resolved.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps a view resource id to its slot in the array from mapBindings, and each field below is
     * cast from that slot. A number changed here must also change in the matching cast, or the
     * field gets another view or null. Slots 0 to 2 are not listed; those views are found by their
     * binding tags instead of by id.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.state_layout, 3);
        VIEW_IDS.put(R.id.ll_online_question_bank_filter, 4);
        VIEW_IDS.put(cn.welretia.platform.R.id.ll_knowledge_point_filter, 5);
        VIEW_IDS.put(R.id.tv_knowledge_point_filter, 6);
        VIEW_IDS.put(R.id.iv_knowledge_point_filter, 7);
        VIEW_IDS.put(cn.welretia.platform.R.id.ll_pattern_filter, 8);
        VIEW_IDS.put(R.id.tv_pattern_filter, 9);
        VIEW_IDS.put(R.id.iv_pattern_filter, 10);
        VIEW_IDS.put(cn.welretia.platform.R.id.ll_difficulty_filter, 11);
        VIEW_IDS.put(R.id.tv_difficulty_filter, 12);
        VIEW_IDS.put(R.id.iv_difficulty_filter, 13);
        VIEW_IDS.put(R.id.view_platform, 14);
        VIEW_IDS.put(cn.welretia.platform.R.id.ll_platform_filter, 15);
        VIEW_IDS.put(R.id.tv_platform_filter, 16);
        VIEW_IDS.put(R.id.iv_platform_filter, 17);
        VIEW_IDS.put(R.id.rv_questions_bank, 18);
        VIEW_IDS.put(R.id.ll_job_affirm, 19);
        VIEW_IDS.put(R.id.tv_choose_job_column, 20);
        VIEW_IDS.put(cn.welretia.platform.R.id.btn_job_affirm, 21);
    }

    // views
    @NonNull
    public final Button btnJobAffirm;
    @NonNull
    public final ImageView ivDifficultyFilter;
    @NonNull
    public final ImageView ivKnowledgePointFilter;
    @NonNull
    public final ImageView ivPatternFilter;
    @NonNull
    public final ImageView ivPlatformFilter;
    @NonNull
    public final LinearLayout llDifficultyFilter;
    @NonNull
    public final LinearLayout llJobAffirm;
    @NonNull
    public final LinearLayout llKnowledgePointFilter;
    @NonNull
    public final LinearLayout llOnlineQuestionBankFilter;
    @NonNull
    public final LinearLayout llPatternFilter;
    @NonNull
    public final LinearLayout llPlatformFilter;
    @NonNull
    public final RecyclerView rvQuestionsBank;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView tvChooseJobColumn;
    @NonNull
    public final TextView tvDifficultyFilter;
    @NonNull
    public final TextView tvKnowledgePointFilter;
    @NonNull
    public final TextView tvPatternFilter;
    @NonNull
    public final TextView tvPlatformFilter;
    @NonNull
    public final View viewPlatform;
    /**
     * rootLayout, llContainerOne and llContainerTwo stay private and fill slots 0, 1 and 2, the
     * ones found by tag.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout llContainerOne;
    @NonNull
    private final LinearLayout llContainerTwo;
    // runtime
    private long dirtyFlags = -1;

    public OnlineQuestionBankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // The size 22 is the highest slot, 21 for btnJobAffirm, plus one; a view given a slot
        // above 21 needs this size raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_IDS);
        this.btnJobAffirm = (Button) bindings[21];
        this.ivDifficultyFilter = (ImageView) bindings[13];
        this.ivKnowledgePointFilter = (ImageView) bindings[7];
        this.ivPatternFilter = (ImageView) bindings[10];
        this.ivPlatformFilter = (ImageView) bindings[17];
        this.llDifficultyFilter = (LinearLayout) bindings[11];
        this.llJobAffirm = (LinearLayout) bindings[19];
        this.llKnowledgePointFilter = (LinearLayout) bindings[5];
        this.llOnlineQuestionBankFilter = (LinearLayout) bindings[4];
        this.llPatternFilter = (LinearLayout) bindings[8];
        this.llPlatformFilter = (LinearLayout) bindings[15];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The lookup tag is cleared once the view is found; setRootTag stores the binding under a
        // keyed tag, so the plain tag stays null.
        this.rootLayout.setTag(null);
        this.llContainerOne = (LinearLayout) bindings[1];
        this.llContainerOne.setTag(null);
        this.llContainerTwo = (LinearLayout) bindings[2];
        this.llContainerTwo.setTag(null);
        this.rvQuestionsBank = (RecyclerView) bindings[18];
        this.stateLayout = (StateLayout) bindings[3];
        this.tvChooseJobColumn = (TextView) bindings[20];
        this.tvDifficultyFilter = (TextView) bindings[12];
        this.tvKnowledgePointFilter = (TextView) bindings[6];
        this.tvPatternFilter = (TextView) bindings[9];
        this.tvPlatformFilter = (TextView) bindings[16];
        this.viewPlatform = (View) bindings[14];
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // Ensures the first pass is scheduled even though no views are bound.
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the same lock the other two methods use, then asks the base
     * class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flags, and true again after
     * each invalidateAll.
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
     * Takes any id and value, stores nothing and returns true, so no view changes as a result.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With zero observed fields, every change report returns false and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags in one synchronized block, so hasPendingBindings turns false
     * afterward; no view property is written.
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
     * Passes along the component DataBindingUtil holds as the default, which may be null.
     */
    @NonNull
    public static OnlineQuestionBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate builds this binding from the layout; with attachToRoot true the new
     * root is added to root.
     */
    @NonNull
    public static OnlineQuestionBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineQuestionBankBinding) DataBindingUtil.inflate(inflater, cn.welretia.platform.R.layout.education_activity_online_question_bank, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OnlineQuestionBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root's layout params are not resolved against a container;
     * bind then checks the tag.
     */
    @NonNull
    public static OnlineQuestionBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_online_question_bank, null, false), bindingComponent);
    }

    @NonNull
    public static OnlineQuestionBankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the root carries this layout's exact tag string. A view from another layout,
     * or one with no tag, fails the equals test, and the message shows the tag found or "null".
     */
    @NonNull
    public static OnlineQuestionBankBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_online_question_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineQuestionBankBinding(bindingComponent, view);
    }
}
