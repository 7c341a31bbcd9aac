/*
 * Binds the search history layout, whose root is a SwipeRefreshLayout holding a history icon, a
 * history list and a text view for the no-history case. The constructor maps four slots in one
 * tree walk and casts them into final fields. It then clears the root's marker tag, links the
 * binding to the root and requests a first rebind. Each static inflate or bind entry point ends in
 * that constructor, and the bind path first checks the root's tag. A flag word under the instance
 * lock tracks whether a rebind is pending, and executeBindings only clears it.
 */
package cn.welretia.education.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;

public class SearchHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 hold the icon, list and empty-state text; slot 0 stays for the root refresh
        // layout.
        sViewsWithIds.put(R.id.iv_history, 1);
        sViewsWithIds.put(R.id.rv_search_history, 2);
        sViewsWithIds.put(R.id.tv_no_history, 3);
    }

    @NonNull
    public final ImageView ivHistory;
    @NonNull
    public final RecyclerView rvSearchHistory;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvNoHistory;

    /**
     * Begins with every bit set, so hasPendingBindings is true until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    public SearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, one more than the highest id slot, 3, because slot 0 holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.ivHistory = (ImageView) bindings[1];
        this.rvSearchHistory = (RecyclerView) bindings[2];
        // The refresh layout is the root view, taken from slot 0 rather than by an id entry.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        // After this, the root no longer carries its layout marker, so bind on the same view
        // throws.
        this.swipeRefresh.setTag(null);
        this.tvNoHistory = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Locked so the write cannot race with the read-and-clear in executeBindings.
                    mDirtyFlags = 0x1L;
        }
        // Requests a binding pass, which only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id; the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a concurrent invalidateAll from being partly
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout comes from cn.welretia.platform.R, while the three ids above come from
        // cn.welretia.education.R.
        return DataBindingUtil.<SearchHistoryBinding>inflate(inflater, cn.welretia.platform.R.layout.education_fragment_search_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then relies on bind to check the root tag.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_fragment_search_history, null, false), bindingComponent);
    }
    @NonNull
    public static SearchHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the exact marker for this layout, null included, throws with the found
        // tag in the message.
        if (!"layout/education_fragment_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHistoryBinding(bindingComponent, view);
    }
}
