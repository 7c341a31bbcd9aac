/*
 * Gives typed access to the 29 views of the personal page layout: the root, the user header with
 * photo, name, type icons, school and introduction, and the rows for relation, account, laud,
 * favorites, downloads, about and clear, each with its icons. The static inflate and bind
 * overloads end in the constructor. The constructor fills one array through mapBindings and casts
 * each slot into a final field. A single flag word under the instance lock tracks whether a rebind
 * is pending. No variables or observable fields exist, so a binding pass only resets that flag.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.education.R;

public class PersonalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 28 follow the layout's view order. The root takes slot 0 and is matched by
        // its tag. Some ids come from cn.welretia.platform.R and others from cn.welretia.education.R;
        // each must resolve to the id actually set in the layout, or mapBindings leaves that slot
        // null.
        sViewsWithIds.put(R.id.iv_personal_photo, 1);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_user, 2);
        sViewsWithIds.put(R.id.tv_personal_username, 3);
        sViewsWithIds.put(R.id.iv_personal_type, 4);
        sViewsWithIds.put(R.id.iv_personal_type2, 5);
        sViewsWithIds.put(R.id.tv_personal_school, 6);
        sViewsWithIds.put(R.id.tv_personal_introduce, 7);
        sViewsWithIds.put(R.id.tv_personal_login_tips, 8);
        sViewsWithIds.put(cn.welretia.platform.R.id.iv_personal_info_arrow, 9);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_relation, 10);
        sViewsWithIds.put(R.id.iv_personal_relation, 11);
        sViewsWithIds.put(R.id.tv_personal_relation, 12);
        sViewsWithIds.put(R.id.iv_personal_relation_more, 13);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_account, 14);
        sViewsWithIds.put(R.id.iv_personal_account, 15);
        sViewsWithIds.put(R.id.iv_personal_account_more, 16);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_laud, 17);
        sViewsWithIds.put(R.id.iv_personal_laud, 18);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_space_favorite, 19);
        sViewsWithIds.put(R.id.iv_personal_space_favorite, 20);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_res_favorite, 21);
        sViewsWithIds.put(R.id.iv_personal_res_favorite, 22);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_res_download, 23);
        sViewsWithIds.put(R.id.iv_personal_res_download, 24);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_about, 25);
        sViewsWithIds.put(R.id.iv_personal_about, 26);
        sViewsWithIds.put(cn.welretia.platform.R.id.layout_personal_clear, 27);
        sViewsWithIds.put(R.id.iv_personal_clear, 28);
    }

    /**
     * Private handle on the root LinearLayout from slot 0; only the constructor uses it, to clear
     * its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivPersonalAbout;
    @NonNull
    public final ImageView ivPersonalAccount;
    @NonNull
    public final ImageView ivPersonalAccountMore;
    @NonNull
    public final ImageView ivPersonalClear;
    @NonNull
    public final ImageView ivPersonalInfoArrow;
    @NonNull
    public final ImageView ivPersonalLaud;
    @NonNull
    public final ImageView ivPersonalPhoto;
    @NonNull
    public final ImageView ivPersonalRelation;
    @NonNull
    public final ImageView ivPersonalRelationMore;
    @NonNull
    public final ImageView ivPersonalResDownload;
    @NonNull
    public final ImageView ivPersonalResFavorite;
    @NonNull
    public final ImageView ivPersonalSpaceFavorite;
    @NonNull
    public final ImageView ivPersonalType;
    @NonNull
    public final ImageView ivPersonalType2;
    @NonNull
    public final RelativeLayout layoutPersonalAbout;
    @NonNull
    public final RelativeLayout layoutPersonalAccount;
    @NonNull
    public final RelativeLayout layoutPersonalClear;
    @NonNull
    public final RelativeLayout layoutPersonalLaud;
    @NonNull
    public final RelativeLayout layoutPersonalRelation;
    @NonNull
    public final RelativeLayout layoutPersonalSpaceFavorite;
    /**
     * Unlike the other layout rows, which are RelativeLayouts, the user header is a LinearLayout,
     * and its cast below must match the element type in the layout.
     */
    @NonNull
    public final LinearLayout layoutPersonalUser;
    @NonNull
    public final RelativeLayout layoutResDownload;
    @NonNull
    public final RelativeLayout layoutResFavorite;
    @NonNull
    public final TextView tvPersonalIntroduce;
    @NonNull
    public final TextView tvPersonalLoginTips;
    @NonNull
    public final TextView tvPersonalRelation;
    @NonNull
    public final TextView tvPersonalSchool;
    @NonNull
    public final TextView tvPersonalUsername;

    /**
     * Initial value -1 has all 64 bits set, so the binding counts as pending before invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public PersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 29 slots, the root at 0 plus the 28 ids at 1 through 28; if the count were 28, the entry
        // at slot 28 (iv_personal_clear) would have no room.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, INCLUDES, sViewsWithIds);
        // Each field reads the slot its id was put at. For example, iv_personal_about is put at 26
        // and read from bindings[26], and tv_personal_username is put at 3 and read from
        // bindings[3]. A view whose actual class does not match the cast throws ClassCastException
        // while the binding is built.
        this.ivPersonalAbout = (ImageView) bindings[26];
        this.ivPersonalAccount = (ImageView) bindings[15];
        this.ivPersonalAccountMore = (ImageView) bindings[16];
        this.ivPersonalClear = (ImageView) bindings[28];
        this.ivPersonalInfoArrow = (ImageView) bindings[9];
        this.ivPersonalLaud = (ImageView) bindings[18];
        this.ivPersonalPhoto = (ImageView) bindings[1];
        this.ivPersonalRelation = (ImageView) bindings[11];
        this.ivPersonalRelationMore = (ImageView) bindings[13];
        this.ivPersonalResDownload = (ImageView) bindings[24];
        this.ivPersonalResFavorite = (ImageView) bindings[22];
        this.ivPersonalSpaceFavorite = (ImageView) bindings[20];
        this.ivPersonalType = (ImageView) bindings[4];
        this.ivPersonalType2 = (ImageView) bindings[5];
        this.layoutPersonalAbout = (RelativeLayout) bindings[25];
        this.layoutPersonalAccount = (RelativeLayout) bindings[14];
        this.layoutPersonalClear = (RelativeLayout) bindings[27];
        this.layoutPersonalLaud = (RelativeLayout) bindings[17];
        this.layoutPersonalRelation = (RelativeLayout) bindings[10];
        this.layoutPersonalSpaceFavorite = (RelativeLayout) bindings[19];
        this.layoutPersonalUser = (LinearLayout) bindings[2];
        this.layoutResDownload = (RelativeLayout) bindings[23];
        this.layoutResFavorite = (RelativeLayout) bindings[21];
        // Slot 0 is the root view, found by its layout tag rather than by an id entry.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag removes the layout marker, so passing this same root to bind
        // again fails the tag check.
        this.mboundView0.setTag(null);
        this.tvPersonalIntroduce = (TextView) bindings[7];
        this.tvPersonalLoginTips = (TextView) bindings[8];
        this.tvPersonalRelation = (TextView) bindings[12];
        this.tvPersonalSchool = (TextView) bindings[6];
        this.tvPersonalUsername = (TextView) bindings[3];
        // Links this binding to the root so it can be found from the view later; this happens
        // after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Written under the lock so it cannot interleave with the read-and-clear in
                    // executeBindings.
                    mDirtyFlags = 0x1L;
        }
        // Schedules a binding pass through the base class; that pass only resets the flag set
        // above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1 or 0x1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and discards the value; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, since none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen as one step under the lock, so an invalidateAll that lands after
        // this block leaves the flag set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static PersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout is the platform module's education_fragment_personal; DataBindingUtil
        // inflates it under root and returns the binding for its root view.
        return DataBindingUtil.<PersonalBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_personal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, container layout params are not applied; the inflated root must still
        // pass the tag check in bind.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_personal, null, false), bindingComponent);
    }
    @NonNull
    public static PersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares against the exact marker string for this layout's root; a null or different tag
        // throws, and the message shows the tag that was found.
        if (!"layout/education_fragment_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalBinding(bindingComponent, view);
    }
}
