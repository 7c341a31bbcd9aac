/*
 * Lists search history entries by name, casting each item to SearchHistory and registering the
 * delete icon as a child click so that delete taps reach the adapter's child-click listener.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.database.entity.SearchHistory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description:   搜索历史
 */
public class SearchHistoryAdapter extends BaseQuickAdapter {

    public SearchHistoryAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindHistory(mHolder, (SearchHistory) item);
    }

    protected void bindHistory(BaseViewHolder holder, SearchHistory history){
        holder.setText(R.id.tv_history_name, history.getHistoryName())
                .addOnClickListener(R.id.iv_history_delete);
    }
}
