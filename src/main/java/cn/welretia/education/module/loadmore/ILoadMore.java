package cn.welretia.education.module.loadmore;

/** A list screen that can reload its first page and fetch the next one. */
public interface ILoadMore {

    /** Reloads from the first page. */
    void refresh();

    /** Fetches the next page. */
    void loadMore();
}
