/*
 * Binds the edit-text layout and exposes its text field, delete icon and eye checkbox as public
 * fields. bind checks the view's layout tag before use, and the constructor maps the view tree
 * into the fields once. The layout has no variables, so the dirty flag only tracks whether a
 * rebind is pending.
 */
package cn.welretia.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welretia.chat.R;

/**
 * Binding for the welretia_view_edittext layout with three views by id and no bindable variables.
 */
public class EditTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // These numbers are indexes into the array that mapBindings returns, and index 0 is kept
        // for the root. A new id would take index 4, and the count of 4 in the constructor would
        // have to grow with it.
        VIEWS_WITH_IDS.put(R.id.edit_text, 1);
        VIEWS_WITH_IDS.put(R.id.iv_delete, 2);
        VIEWS_WITH_IDS.put(R.id.iv_eye, 3);
    }
    // views
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final CheckBox ivEye;
    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public EditTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns four entries: index 0 is the root layout, and 1 to 3 are the views listed in
        // VIEWS_WITH_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.editText = (EditText) bindings[1];
        this.ivDelete = (ImageView) bindings[2];
        this.ivEye = (CheckBox) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because there are no variables; this replaces the
                // all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only reads and clears the flags under the lock; with no expressions there is nothing to
        // apply to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each inflate overload that takes no component falls back to the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EditTextBinding>inflate(inflater, R.layout.welretia_view_edittext, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without attaching to a parent, then goes through bind, so the layout tag check
        // still applies.
        return bind(inflater.inflate(R.layout.welretia_view_edittext, null, false), bindingComponent);
    }
    @NonNull
    public static EditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from welretia_view_edittext carry this tag. Any other tag, null
        // included, throws.
        if (!"layout/welretia_view_edittext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditTextBinding(bindingComponent, view);
    }

}
