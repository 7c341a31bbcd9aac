/*
 * Binds the liberty job form, a screen of labelled rows, a knowledge point list and a bottom bar
 * with save and release buttons. A static table gives each view id a slot, and the constructor
 * fills one public final field per slot from the array that mapBindings returns. The inflate
 * overloads supply the default component or a given one and end in DataBindingUtil or in bind,
 * which checks the root's layout tag. State is one dirty-flag long, guarded by the instance lock.
 * invalidateAll raises it and requests a rebind, executeBindings clears it, and no variable or
 * observable field is ever bound.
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

public class ActivityLibertyJobBinding extends ViewDataBinding {
    /**
     * Null means mapBindings has no included layouts to turn into child bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 hold four pairs of a label and its information text: stage, subject,
        // version and year. For chapter, pattern, difficulty and topic, the container row takes
        // the slot just before its pair, as in chapter at 9, 10 and 11 or topic at 20, 21 and 22.
        // Only those four containers take their ids from cn.welretia.platform.R.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_liberty_stage, 1);
        sViewsWithIds.put(R.id.tv_liberty_stage_information, 2);
        sViewsWithIds.put(R.id.tv_liberty_subject, 3);
        sViewsWithIds.put(R.id.tv_liberty_subject_information, 4);
        sViewsWithIds.put(R.id.tv_liberty_version, 5);
        sViewsWithIds.put(R.id.tv_liberty_version_information, 6);
        sViewsWithIds.put(R.id.tv_liberty_year, 7);
        sViewsWithIds.put(R.id.tv_liberty_year_information, 8);
        sViewsWithIds.put(cn.welretia.platform.R.id.ll_liberty_chapter, 9);
        sViewsWithIds.put(R.id.tv_liberty_chapter, 10);
        sViewsWithIds.put(R.id.tv_liberty_chapter_information, 11);
        sViewsWithIds.put(cn.welretia.platform.R.id.ll_liberty_pattern, 12);
        sViewsWithIds.put(R.id.tv_liberty_pattern, 13);
        sViewsWithIds.put(R.id.tv_liberty_pattern_information, 14);
        sViewsWithIds.put(cn.welretia.platform.R.id.ll_liberty_difficulty, 15);
        sViewsWithIds.put(R.id.tv_liberty_difficulty, 16);
        sViewsWithIds.put(R.id.tv_liberty_difficulty_information, 17);
        sViewsWithIds.put(R.id.tv_liberty_knowledge_point, 18);
        sViewsWithIds.put(R.id.rv_liberty_knowledge_point, 19);
        sViewsWithIds.put(cn.welretia.platform.R.id.ll_liberty_topic, 20);
        sViewsWithIds.put(R.id.tv_liberty_topic, 21);
        sViewsWithIds.put(R.id.tv_liberty_topic_information, 22);
        sViewsWithIds.put(R.id.ll_liberty_bottom, 23);
        sViewsWithIds.put(R.id.btn_liberty_save, 24);
        sViewsWithIds.put(R.id.btn_liberty_release, 25);
    }
    // views
    @NonNull
    public final android.widget.Button btnLibertyRelease;
    @NonNull
    public final android.widget.Button btnLibertySave;
    @NonNull
    public final android.widget.LinearLayout llLibertyBottom;
    @NonNull
    public final android.widget.LinearLayout llLibertyChapter;
    @NonNull
    public final android.widget.LinearLayout llLibertyDifficulty;
    @NonNull
    public final android.widget.LinearLayout llLibertyPattern;
    @NonNull
    public final android.widget.LinearLayout llLibertyTopic;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * Slot 19; it follows its label, tv_liberty_knowledge_point, at 18, and unlike the other rows
     * it has no container slot.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView rvLibertyKnowledgePoint;
    @NonNull
    public final android.widget.TextView tvLibertyChapter;
    @NonNull
    public final android.widget.TextView tvLibertyChapterInformation;
    @NonNull
    public final android.widget.TextView tvLibertyDifficulty;
    @NonNull
    public final android.widget.TextView tvLibertyDifficultyInformation;
    @NonNull
    public final android.widget.TextView tvLibertyKnowledgePoint;
    @NonNull
    public final android.widget.TextView tvLibertyPattern;
    @NonNull
    public final android.widget.TextView tvLibertyPatternInformation;
    @NonNull
    public final android.widget.TextView tvLibertyStage;
    @NonNull
    public final android.widget.TextView tvLibertyStageInformation;
    @NonNull
    public final android.widget.TextView tvLibertySubject;
    @NonNull
    public final android.widget.TextView tvLibertySubjectInformation;
    @NonNull
    public final android.widget.TextView tvLibertyTopic;
    @NonNull
    public final android.widget.TextView tvLibertyTopicInformation;
    @NonNull
    public final android.widget.TextView tvLibertyVersion;
    @NonNull
    public final android.widget.TextView tvLibertyVersionInformation;
    @NonNull
    public final android.widget.TextView tvLibertyYear;
    @NonNull
    public final android.widget.TextView tvLibertyYearInformation;

    /**
     * Needs a root that still holds its layout tag, which bind checks first. Each field here is
     * named after the id it holds, and slot 0 is the CoordinatorLayout root. A view of an
     * unexpected type in any slot makes its cast throw ClassCastException.
     */
    public ActivityLibertyJobBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 is one more than the highest slot, 25 for btn_liberty_release. Adding a view means
        // giving it a new slot, raising this count and adding a cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnLibertyRelease = (android.widget.Button) bindings[25];
        this.btnLibertySave = (android.widget.Button) bindings[24];
        this.llLibertyBottom = (android.widget.LinearLayout) bindings[23];
        this.llLibertyChapter = (android.widget.LinearLayout) bindings[9];
        this.llLibertyDifficulty = (android.widget.LinearLayout) bindings[15];
        this.llLibertyPattern = (android.widget.LinearLayout) bindings[12];
        this.llLibertyTopic = (android.widget.LinearLayout) bindings[20];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared after the check in bind, so bind on the same view again throws
        // instead of building a second binding.
        this.rootLayout.setTag(null);
        this.rvLibertyKnowledgePoint = (android.support.v7.widget.RecyclerView) bindings[19];
        this.tvLibertyChapter = (android.widget.TextView) bindings[10];
        this.tvLibertyChapterInformation = (android.widget.TextView) bindings[11];
        this.tvLibertyDifficulty = (android.widget.TextView) bindings[16];
        this.tvLibertyDifficultyInformation = (android.widget.TextView) bindings[17];
        this.tvLibertyKnowledgePoint = (android.widget.TextView) bindings[18];
        this.tvLibertyPattern = (android.widget.TextView) bindings[13];
        this.tvLibertyPatternInformation = (android.widget.TextView) bindings[14];
        this.tvLibertyStage = (android.widget.TextView) bindings[1];
        this.tvLibertyStageInformation = (android.widget.TextView) bindings[2];
        this.tvLibertySubject = (android.widget.TextView) bindings[3];
        this.tvLibertySubjectInformation = (android.widget.TextView) bindings[4];
        this.tvLibertyTopic = (android.widget.TextView) bindings[21];
        this.tvLibertyTopicInformation = (android.widget.TextView) bindings[22];
        this.tvLibertyVersion = (android.widget.TextView) bindings[5];
        this.tvLibertyVersionInformation = (android.widget.TextView) bindings[6];
        this.tvLibertyYear = (android.widget.TextView) bindings[7];
        this.tvLibertyYearInformation = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // mDirtyFlags holds all ones from its initializer at this point; invalidateAll sets it to
        // 1 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock and only then requests the rebind, so executeBindings sees it
     * set. Bit 0 is the only bit in use.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. For example, right after the constructor it is 1, so this
     * is true until a rebind clears it to 0.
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
     * Returns true for every id and value without keeping the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With 0 local fields passed to super, nothing is observed, so this always returns false and
     * no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags inside one locked block so an invalidateAll on another thread
     * cannot be lost between the two steps; there are no expressions to evaluate afterwards.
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

    /**
     * Passing a parent with attachToRoot false lets the inflater use it for layout params without
     * adding the view to it.
     */
    @NonNull
    public static ActivityLibertyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout from cn.welretia.platform.R and creates this binding for
     * it, passing the given component, which may be null.
     */
    @NonNull
    public static ActivityLibertyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLibertyJobBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_liberty_job, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLibertyJobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and not attached, then calls bind, so this path also goes through
     * the tag check.
     */
    @NonNull
    public static ActivityLibertyJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_liberty_job, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLibertyJobBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is not this layout's tag, such as one from another layout or one already
     * bound here, throws with its actual tag in the message.
     */
    @NonNull
    public static ActivityLibertyJobBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_liberty_job_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLibertyJobBinding(bindingComponent, view);
    }
}
