/*
 * Holds typed references to every row of the profile screen layout: photo, username, name, age,
 * star, birth, blood, address and sign. The constructor has mapBindings fill a 26-slot array in
 * one walk of the inflated tree. The root CoordinatorLayout in slot 0 and the content LinearLayout
 * in slot 1 are found by binding tags, and slots 2 to 25 are found by id. Each slot is then cast
 * into a public field, and the binding registers itself on the root. With no bound variables, the
 * dirty-flag methods do nothing but mark and clear a pending rebind.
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

import cn.welretia.platform.R;

public class MyProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_my_profile_photo, 2);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_photo_arrow, 3);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_photo, 4);
        sViewsWithIds.put(R.id.layout_my_profile_username, 5);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_username_arrow, 6);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_username, 7);
        sViewsWithIds.put(cn.welretia.education.R.id.layout_my_profile_name, 8);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_name, 9);
        sViewsWithIds.put(cn.welretia.education.R.id.layout_my_profile_age, 10);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_age, 11);
        sViewsWithIds.put(cn.welretia.education.R.id.layout_my_profile_star, 12);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_star, 13);
        sViewsWithIds.put(R.id.layout_my_profile_birth, 14);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_birth, 15);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_birth, 16);
        sViewsWithIds.put(R.id.layout_my_profile_blood, 17);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_blood, 18);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_blood, 19);
        sViewsWithIds.put(R.id.layout_my_profile_address, 20);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_address, 21);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_address, 22);
        sViewsWithIds.put(R.id.layout_my_profile_sign, 23);
        sViewsWithIds.put(cn.welretia.education.R.id.iv_my_profile_sign, 24);
        sViewsWithIds.put(cn.welretia.education.R.id.tv_my_profile_sign, 25);
    }
    /**
     * Every bit set at first, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    public final android.widget.ImageView ivMyProfileAddress;
    @NonNull
    public final android.widget.ImageView ivMyProfileBirth;
    @NonNull
    public final android.widget.ImageView ivMyProfileBlood;
    @NonNull
    public final android.widget.ImageView ivMyProfilePhoto;
    @NonNull
    public final android.widget.ImageView ivMyProfilePhotoArrow;
    @NonNull
    public final android.widget.ImageView ivMyProfileSign;
    @NonNull
    public final android.widget.TextView ivMyProfileUsername;
    @NonNull
    public final android.widget.ImageView ivMyProfileUsernameArrow;
    @NonNull
    public final android.widget.LinearLayout llContent;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileAddress;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileAge;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileBirth;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileBlood;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileName;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfilePhoto;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileSign;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileStar;
    @NonNull
    public final android.widget.RelativeLayout layoutMyProfileUsername;
    @NonNull
    public final android.widget.TextView tvMyProfileAddress;
    @NonNull
    public final android.widget.TextView tvMyProfileAge;
    @NonNull
    public final android.widget.TextView tvMyProfileBirth;
    @NonNull
    public final android.widget.TextView tvMyProfileBlood;
    @NonNull
    public final android.widget.TextView tvMyProfileName;
    @NonNull
    public final android.widget.TextView tvMyProfileSign;
    @NonNull
    public final android.widget.TextView tvMyProfileStar;

    public MyProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 26 is one past the highest slot, 25. Slot 0 is the root and slot 1 the tagged
        // content layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.ivMyProfileAddress = (android.widget.ImageView) bindings[21];
        this.ivMyProfileBirth = (android.widget.ImageView) bindings[15];
        this.ivMyProfileBlood = (android.widget.ImageView) bindings[18];
        this.ivMyProfilePhoto = (android.widget.ImageView) bindings[4];
        this.ivMyProfilePhotoArrow = (android.widget.ImageView) bindings[3];
        this.ivMyProfileSign = (android.widget.ImageView) bindings[24];
        // The view with id iv_my_profile_username must be a TextView or a subclass, or this cast
        // throws ClassCastException. The other iv fields are cast to ImageView under the same
        // rule.
        this.ivMyProfileUsername = (android.widget.TextView) bindings[7];
        this.ivMyProfileUsernameArrow = (android.widget.ImageView) bindings[6];
        this.llContent = (android.widget.LinearLayout) bindings[1];
        // This LinearLayout and the root were found by their binding tags; clearing the tags
        // afterwards leaves them free for other use.
        this.llContent.setTag(null);
        this.layoutMyProfileAddress = (android.widget.RelativeLayout) bindings[20];
        this.layoutMyProfileAge = (android.widget.RelativeLayout) bindings[10];
        this.layoutMyProfileBirth = (android.widget.RelativeLayout) bindings[14];
        this.layoutMyProfileBlood = (android.widget.RelativeLayout) bindings[17];
        this.layoutMyProfileName = (android.widget.RelativeLayout) bindings[8];
        // The photo row is slot 2, the first id-mapped slot. The rows follow in the order of the
        // static block, ending with the sign text at 25.
        this.layoutMyProfilePhoto = (android.widget.RelativeLayout) bindings[2];
        this.layoutMyProfileSign = (android.widget.RelativeLayout) bindings[23];
        this.layoutMyProfileStar = (android.widget.RelativeLayout) bindings[12];
        this.layoutMyProfileUsername = (android.widget.RelativeLayout) bindings[5];
        this.rootCoordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.tvMyProfileAddress = (android.widget.TextView) bindings[22];
        this.tvMyProfileAge = (android.widget.TextView) bindings[11];
        this.tvMyProfileBirth = (android.widget.TextView) bindings[16];
        this.tvMyProfileBlood = (android.widget.TextView) bindings[19];
        this.tvMyProfileName = (android.widget.TextView) bindings[9];
        this.tvMyProfileSign = (android.widget.TextView) bindings[25];
        this.tvMyProfileStar = (android.widget.TextView) bindings[13];
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // this object.
        setRootTag(root);
        // Called last, after all 26 slots are read into fields, because it schedules
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; writing it under the lock pairs with the locked
                // read in executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending, and only executeBindings resets the flag to
            // 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a later invalidateAll sets them
            // again for the next pass. Nothing is bound, so no view is touched here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and creates this class from the layout id.
        return DataBindingUtil.<MyProfileBinding>inflate(inflater, R.layout.education_activity_my_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params, and goes through
        // bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.education_activity_my_profile, null, false), bindingComponent);
    }
    @NonNull
    public static MyProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check ties this class to the profile layout's root. Any other view, or one with
        // a null tag, gets a RuntimeException naming the tag it carries.
        if (!"layout/education_activity_my_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyProfileBinding(bindingComponent, view);
    }
}
