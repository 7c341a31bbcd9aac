/*
 * Gives typed, final references to the views of the notice detail layout, so callers can reach
 * them without looking each one up. The constructor has mapBindings walk the inflated tree and
 * place each view whose id is in viewIdMap into its numbered slot of a 16-entry array, then casts
 * each slot into a field. The class declares no variables, so the dirty flag only records whether
 * a rebind is pending, and executeBindings writes nothing to the views. The static inflate and
 * bind methods are the entry points, and each one reaches the constructor through the tag check in
 * bind or through DataBindingUtil.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

public class NoticeManageDetailBinding extends ViewDataBinding {
    /**
     * No included layouts are declared, so mapBindings resolves only the ids listed in viewIdMap
     * plus the tagged root.
     */
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps a view id to its slot in the bindings array. Each value must stay below the 16 passed
     * to mapBindings, and slot 0 is left for the root, which is found by its tag rather than by an
     * id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.state_layout, 1);
        viewIdMap.put(R.id.tv_notice_detail_title, 2);
        viewIdMap.put(R.id.tv_notice_detail_titledate, 3);
        viewIdMap.put(R.id.tv_notice_detail_name, 4);
        viewIdMap.put(R.id.tv_notice_detail_content, 5);
        viewIdMap.put(R.id.ng_notice_detail, 6);
        viewIdMap.put(cn.welretia.platform.R.id.layout_notice_detail_not_read, 7);
        viewIdMap.put(R.id.tv_notice_detail_not_read, 8);
        viewIdMap.put(R.id.v_notice_detail_not_read, 9);
        viewIdMap.put(cn.welretia.platform.R.id.layout_notice_detail_read, 10);
        viewIdMap.put(R.id.tv_notice_detail_read, 11);
        viewIdMap.put(R.id.v_notice_detail_read, 12);
        viewIdMap.put(R.id.layout_notice_detail_tips, 13);
        viewIdMap.put(R.id.tv_notice_detail_time_tips, 14);
        viewIdMap.put(R.id.rv_vp_notice_detail, 15);
    }
    /**
     * Starts at -1 so every bit reads dirty; the constructor's invalidateAll then narrows it to
     * the single bit 0x1. It is read and written only while holding this object's monitor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout notReadLayout;
    @NonNull
    public final LinearLayout readLayout;
    @NonNull
    public final LinearLayout tipsLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final NineGridlayout noticeImages;
    @NonNull
    public final RecyclerView attachmentList;
    @NonNull
    public final StateLayout stateLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView notReadText;
    @NonNull
    public final TextView readText;
    @NonNull
    public final TextView timeTipsText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final View notReadView;
    @NonNull
    public final View readView;

    public NoticeManageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 16 is the array length, one more than the highest slot, 15, in viewIdMap; a smaller
        // length would leave no room for the attachment list's slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap);
        // Ids taken from cn.welretia.platform.R must still name views in this layout. Otherwise the
        // slot stays null and the field is null despite @NonNull.
        this.notReadLayout = (LinearLayout) bindings[7];
        this.readLayout = (LinearLayout) bindings[10];
        this.tipsLayout = (LinearLayout) bindings[13];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag that bind checked, and setRootTag below then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.noticeImages = (NineGridlayout) bindings[6];
        this.attachmentList = (RecyclerView) bindings[15];
        this.stateLayout = (StateLayout) bindings[1];
        this.contentText = (TextView) bindings[5];
        this.nameText = (TextView) bindings[4];
        this.notReadText = (TextView) bindings[8];
        this.readText = (TextView) bindings[11];
        this.timeTipsText = (TextView) bindings[14];
        this.titleText = (TextView) bindings[2];
        this.dateText = (TextView) bindings[3];
        this.notReadView = (View) bindings[9];
        this.readView = (View) bindings[12];
        setRootTag(root);
        // Leaves the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock before calling requestRebind, so a rebind that runs
     * right away already sees the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction, or from any invalidateAll call, until executeBindings resets
     * the flags to 0.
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
     * The class has no variable fields; the call stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and clears them under the lock. With no variables there is nothing to write
     * to the views, so a rebind only makes hasPendingBindings return false.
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
     * Uses the default binding component. root supplies layout params and, when attachToRoot is
     * true, receives the inflated view.
     */
    @NonNull
    public static NoticeManageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and creates this binding for its tagged root.
     */
    @NonNull
    public static NoticeManageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NoticeManageDetailBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_notice_manage_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Shorthand for inflating with no parent, using the default component.
     */
    @NonNull
    public static NoticeManageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then passes the new root through bind so the tag
     * check applies here too.
     */
    @NonNull
    public static NoticeManageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_notice_manage_detail, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static NoticeManageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's marker by throwing a RuntimeException whose
     * message shows the tag found ("null" if there is none). A view from another layout is
     * therefore never cast into these fields.
     */
    @NonNull
    public static NoticeManageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/education_activity_notice_manage_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoticeManageDetailBinding(bindingComponent, view);
    }
}
