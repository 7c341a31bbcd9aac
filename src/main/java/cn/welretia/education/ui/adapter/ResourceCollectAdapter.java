/*
 * Adapts a list of strings to rows of the layout passed to the constructor; convert hands each row
 * to bindResource.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 收藏的资源列表
 */
public class ResourceCollectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ResourceCollectAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindResource(helper, item);
    }


    /**
     * The string item is not read, so every row shows the inflated layout unchanged.
     */
    protected void bindResource(BaseViewHolder holder, String resource) {

    }
}
