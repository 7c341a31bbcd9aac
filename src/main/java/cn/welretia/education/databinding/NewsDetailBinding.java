/*
 * Gives typed access to the views of the news detail screen layout: the title, type, time and
 * content texts and one image. The constructor has mapBindings fill a six-slot array. The root
 * CoordinatorLayout is slot 0, found by its binding tag, and slots 1 to 5 are found by id. After
 * casting the slots into fields, it clears the root's tag, registers the binding on the root and
 * schedules a first rebind. With nothing bound, the dirty-flag methods only track whether that
 * rebind is still pending.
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

public class NewsDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_news_detail_title, 1);
        sViewsWithIds.put(R.id.tv_news_detail_type, 2);
        sViewsWithIds.put(R.id.tv_news_detail_time, 3);
        sViewsWithIds.put(R.id.tv_news_detail_image, 4);
        sViewsWithIds.put(R.id.tv_news_detail_content, 5);
    }
    /**
     * All bits set at first, so a rebind is reported as pending from construction on.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    public final android.widget.TextView tvNewsDetailContent;
    @NonNull
    public final android.widget.ImageView ivNewsDetailImage;
    @NonNull
    public final android.widget.TextView tvNewsDetailTime;
    @NonNull
    public final android.widget.TextView tvNewsDetailTitle;
    @NonNull
    public final android.widget.TextView tvNewsDetailType;

    public NewsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids, so the size is one past the highest slot, 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootCoordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root was found by its binding tag; clearing it afterwards leaves the tag free for
        // other use.
        this.rootCoordinator.setTag(null);
        this.tvNewsDetailContent = (android.widget.TextView) bindings[5];
        // Takes slot 4, the view registered with id tv_news_detail_image, which must be an
        // ImageView or a subclass, or the cast throws ClassCastException.
        this.ivNewsDetailImage = (android.widget.ImageView) bindings[4];
        this.tvNewsDetailTime = (android.widget.TextView) bindings[3];
        this.tvNewsDetailTitle = (android.widget.TextView) bindings[1];
        this.tvNewsDetailType = (android.widget.TextView) bindings[2];
        // Lets DataBindingUtil.getBinding on the root return this object.
        setRootTag(root);
        // Comes after every field is set, since it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it is written under the lock that hasPendingBindings and
                // executeBindings also take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any nonzero flag, and only executeBindings clears it.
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
            // Reads and zeroes the flags in one locked step; nothing is bound, so that is the only
            // effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this class from the platform module's layout id and attaches the
        // view to root only when attachToRoot is true.
        return DataBindingUtil.<NewsDetailBinding>inflate(inflater, cn.welretia.platform.R.layout.education_activity_news_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and passed through bind, so the tag check applies here too.
        return bind(inflater.inflate(cn.welretia.platform.R.layout.education_activity_news_detail, null, false), bindingComponent);
    }
    @NonNull
    public static NewsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewsDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, or a null tag, raises a
        // RuntimeException naming the tag found.
        if (!"layout/education_activity_news_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsDetailBinding(bindingComponent, view);
    }
}
