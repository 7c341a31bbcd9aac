/*
 * Binds the views of the education_activity_duty_calendar layout to typed fields: four TextViews,
 * an ImageView and a MonthCalendar, plus a public content layout. The layout carries no binding
 * expressions, so the binding never writes to these views. The factories inflate or take a root,
 * check its layout tag and construct. The constructor fills an 8-slot array via mapBindings, casts
 * the fields from it and marks the binding dirty. executeBindings only clears that bit under the
 * instance lock, and hasPendingBindings reports it.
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
import cn.welretia.education.ui.widget.calendar.MonthCalendar;

public class DutyCalendarBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 2 to 7 are assigned by view id. Slot 1 (layoutContent) and slot 0 (the root) come from
     * binding tags, which is why they are absent here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_calendar_month, 2);
        sViewsWithIds.put(R.id.tv_calendar_year, 3);
        sViewsWithIds.put(R.id.tv_calendar_day, 4);
        sViewsWithIds.put(R.id.tv_calendar_before, 5);
        sViewsWithIds.put(R.id.iv_duty_calendar_arrow, 6);
        sViewsWithIds.put(R.id.nc_duty_calendar, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView ivDutyCalendarArrow;
    /**
     * Public, unlike rootLayout, and its binding tag is cleared in the constructor after mapping.
     */
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final MonthCalendar ncDutyCalendar;
    @NonNull
    public final android.widget.TextView tvCalendarBefore;
    @NonNull
    public final android.widget.TextView tvCalendarDay;
    @NonNull
    public final android.widget.TextView tvCalendarMonth;
    @NonNull
    public final android.widget.TextView tvCalendarYear;

    public DutyCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields; the 8 slots cover index 7, which holds the
        // MonthCalendar.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds);
        this.ivDutyCalendarArrow = (android.widget.ImageView) bindings[6];
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // rootLayout is slot 0, the view given to the constructor, so this clears the layout tag
        // too. A repeat bind on the same view then fails its check.
        this.rootLayout.setTag(null);
        this.ncDutyCalendar = (MonthCalendar) bindings[7];
        this.tvCalendarBefore = (android.widget.TextView) bindings[5];
        this.tvCalendarDay = (android.widget.TextView) bindings[4];
        this.tvCalendarMonth = (android.widget.TextView) bindings[2];
        this.tvCalendarYear = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the dirty bit and schedules executeBindings, so hasPendingBindings is true until
        // that pass runs.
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
     * No variables exist; every id returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No fields are observed, so this never reports a change.
     */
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
    public static DutyCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DutyCalendarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_duty_calendar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DutyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the view through bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_duty_calendar, null, false), bindingComponent);
    }
    @NonNull
    public static DutyCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DutyCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag except layout/education_activity_duty_calendar_0, null included, throws a
        // RuntimeException that prints the tag found.
        if (!"layout/education_activity_duty_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DutyCalendarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
