package cn.welretia.education.module.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.welretia.education.R;

/**
 * The app's load-more footer (layout education_view_load_more): a spinner while loading, a
 * tap-to-retry line when the page failed and a "no more data" line at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.education_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
