/*
 * Exposes the views of the on-duty layout as typed fields: photo, name and date, duty and location
 * sections, start details, and two editable situation fields. The constructor has mapBindings fill
 * a 27-slot array, with slots 0 and 1 found by tag and slots 2 to 26 found by the ids in
 * viewIdMap, then casts each slot to its declared view type. The layout has no variables, so the
 * dirty flag only tracks whether a rebind was requested, and executeBindings leaves the views
 * untouched. Callers obtain an instance through the static inflate methods or through bind, which
 * accepts only a root carrying this layout's tag.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.education.R;

public class OnDutyBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Keyed by view id with the slot as value. Adding a view means a new slot below the array
     * length given to mapBindings, plus a matching field and cast.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 0 and 1 belong to the root and contentLayout, which are not found through this
        // map, so ids start at 2. Entries using cn.welretia.platform.R ids must still name views in
        // this layout, or their slots stay null and the fields are null despite @NonNull.
        viewIdMap.put(R.id.layout_on_duty_user, 2);
        viewIdMap.put(R.id.iv_on_duty_photo, 3);
        viewIdMap.put(R.id.tv_on_duty_name, 4);
        viewIdMap.put(R.id.tv_on_duty_date, 5);
        viewIdMap.put(R.id.iv_on_duty_arrow, 6);
        viewIdMap.put(R.id.layout_on_duty_duty, 7);
        viewIdMap.put(R.id.tv_on_duty_user, 8);
        viewIdMap.put(R.id.tv_on_duty_other, 9);
        viewIdMap.put(R.id.tv_on_duty_same, 10);
        viewIdMap.put(R.id.tv_on_duty_start_time, 11);
        viewIdMap.put(R.id.layout_on_duty_location, 12);
        viewIdMap.put(R.id.tv_on_duty_start, 13);
        viewIdMap.put(cn.welretia.platform.R.id.tv_duty_duty_range, 14);
        viewIdMap.put(cn.welretia.platform.R.id.tv_duty_duty_restart, 15);
        viewIdMap.put(R.id.layout_on_duty_start, 16);
        viewIdMap.put(R.id.tv_on_duty_starttime, 17);
        viewIdMap.put(R.id.tv_on_duty_start_address, 18);
        viewIdMap.put(cn.welretia.platform.R.id.tv_duty_duty_end_time, 19);
        viewIdMap.put(R.id.layout_on_duty_situation, 20);
        viewIdMap.put(R.id.tv_on_duty_situation, 21);
        viewIdMap.put(R.id.layout_on_duty_situation_handle, 22);
        viewIdMap.put(R.id.tv_on_duty_situation_handle, 23);
        viewIdMap.put(R.id.tv_on_duty_range, 24);
        viewIdMap.put(R.id.tv_on_duty_restart, 25);
        viewIdMap.put(R.id.tv_on_duty_end, 26);
    }
    /**
     * Initial -1 marks all bits dirty; invalidateAll in the constructor replaces it with 0x1.
     * Access is synchronized on this.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final LinearLayout dutyLayout;
    @NonNull
    public final LinearLayout locationLayout;
    @NonNull
    public final LinearLayout situationLayout;
    @NonNull
    public final LinearLayout situationHandleLayout;
    @NonNull
    public final LinearLayout startLayout;
    @NonNull
    public final RelativeLayout userLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final TextView dutyRangeText;
    @NonNull
    public final TextView dutyRestartText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView otherText;
    @NonNull
    public final TextView onDutyRangeText;
    @NonNull
    public final TextView onDutyRestartText;
    @NonNull
    public final TextView sameText;
    @NonNull
    public final EditText situationEdit;
    @NonNull
    public final EditText situationHandleEdit;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView startAddressText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView startTimeValueText;
    @NonNull
    public final TextView userText;

    public OnDutyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 27 is one more than the highest slot, 26, held by endText; a new slot above 26 would
        // also need a larger length here.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, includedLayouts, viewIdMap);
        this.arrowImage = (ImageView) bindings[6];
        this.photoImage = (ImageView) bindings[3];
        this.dutyLayout = (LinearLayout) bindings[7];
        this.locationLayout = (LinearLayout) bindings[12];
        this.situationLayout = (LinearLayout) bindings[20];
        this.situationHandleLayout = (LinearLayout) bindings[22];
        this.startLayout = (LinearLayout) bindings[16];
        this.userLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag now that the root is bound; setRootTag later stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // The content layout's own marker tag is cleared the same way.
        this.contentLayout.setTag(null);
        // Slots 14, 15 and 19 come from cn.welretia.platform.R ids, while slots 24 and 25 come from
        // this module's R. Each id fills its own field.
        this.endTimeText = (TextView) bindings[19];
        this.dutyRangeText = (TextView) bindings[14];
        this.dutyRestartText = (TextView) bindings[15];
        this.dateText = (TextView) bindings[5];
        this.endText = (TextView) bindings[26];
        this.nameText = (TextView) bindings[4];
        this.otherText = (TextView) bindings[9];
        this.onDutyRangeText = (TextView) bindings[24];
        this.onDutyRestartText = (TextView) bindings[25];
        this.sameText = (TextView) bindings[10];
        // Slots 21 and 23 are cast to EditText, so the views carrying those ids must be EditText
        // or a subclass, or the constructor throws ClassCastException.
        this.situationEdit = (EditText) bindings[21];
        this.situationHandleEdit = (EditText) bindings[23];
        this.startText = (TextView) bindings[13];
        this.startAddressText = (TextView) bindings[18];
        this.startTimeText = (TextView) bindings[11];
        this.startTimeValueText = (TextView) bindings[17];
        this.userText = (TextView) bindings[8];
        setRootTag(root);
        // Ensures a rebind is pending for a freshly built binding until executeBindings runs.
        invalidateAll();
    }

    /**
     * Writes the flag inside the lock and only then calls requestRebind, so the rebind reads the
     * new value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while the flags are nonzero, which is from construction or invalidateAll until the next
     * executeBindings.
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
     * With no variable fields, any id is accepted and dropped, and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observables are tracked, so false is always returned and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags out to 0 under the lock; nothing is bound to the views, so this only ends
     * the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Default-component form of inflate. root provides layout params and is the parent when
     * attachToRoot is true.
     */
    @NonNull
    public static OnDutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the on-duty layout and attaches this binding to the tagged root.
     */
    @NonNull
    public static OnDutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OnDutyBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_onduty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OnDutyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, then runs bind so the tag check also guards this path.
     */
    @NonNull
    public static OnDutyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_onduty, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default component.
     */
    @NonNull
    public static OnDutyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException, with the found tag in its message, when the view's tag is not the
     * on-duty marker. A wrong root therefore never reaches the casts in the constructor.
     */
    @NonNull
    public static OnDutyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_onduty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnDutyBinding(bindingComponent, view);
    }
}
