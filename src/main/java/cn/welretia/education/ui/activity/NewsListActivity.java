/*
 * Lists school news page by page. initData gathers the optional school id and the cached role
 * codes, initView sets up the recycler, adapter and empty view and loads page 1, and initEvent
 * connects pull-to-refresh, load-more and item clicks. Every load goes through loadNews, which
 * builds the query from pageNum in buildRequest; page 1 replaces the adapter data and later pages
 * are appended. pageNum only moves forward after a full page arrives, so after a failed load-more
 * the next attempt asks for the same page again. Tapping a row hands that news object to
 * NewsDetailActivity.
 */
package cn.welretia.education.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqSchoolNews;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.ui.adapter.NewsListAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园新闻列表：下拉刷新、分页加载，点击进入新闻详情。
 * 查询条件与首页新闻模块相同：未登录只查 602，登录后查 600/601，范围为学校（及孩子班级）。
 */
public class NewsListActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Key for the optional school id extra; buildRequest only uses it when the two-role case does
     * not apply.
     */
    public static final String EXTRA_SCHOOL_ID = "SCHOOL_ID";
    /**
     * Rows per request; a response with fewer rows ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    private StateLayout stateLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private NewsListAdapter adapter;
    /**
     * Backs the adapter; after a page-1 load it is pointed at adapter.getData().
     */
    private List<RspSchoolNews.ListBean> newsList = new ArrayList<>();

    private String schoolId;//学校id，可为空
    /**
     * Filled once in initData from the cached roles; buildRequest checks it for "20001" and
     * "30001".
     */
    private List<String> roleCodes = new ArrayList<>();
    /** Page to request next; 1 again on refresh. */
    private int pageNum = 1;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            schoolId = extras.getString(EXTRA_SCHOOL_ID);
        }
        // Null roles and roles without a code are skipped.
        for (RspLogin.RoleBean role : AppUtils.getCachedRoles()) {
            if (role != null && role.getCode() != null) {
                roleCodes.add(role.getCode());
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.education_activity_news_list);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_home_title_school_news));

        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_news_list);

        swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.education_divider_gray)));
        adapter = new NewsListAdapter(R.layout.education_item_news_list, newsList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter when it holds no rows, e.g. after a successful but empty page 1.
        adapter.setEmptyView(R.layout.education_common_empty_view);

        // Initial load of page 1; the loading dialog is dismissed in either callback.
        showLoadingDialog();
        loadNews();
    }

    @Override
    protected void initEvent() {
        swipeRefresh.setOnRefreshListener(this);
        // BaseQuickAdapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Builds the same query as the home page's news section for page {@link #pageNum}.
     */
    private ReqSchoolNews buildRequest() {
        List<String> msgCodes = new ArrayList<>();
        List<String> spaces = null;
        // Logged out: only code 602 is queried and spaces stays null.
        if (currentUser == null) {//未登录
            msgCodes.add("602");
        } else {
            msgCodes.add("600");
            msgCodes.add("601");
            spaces = new ArrayList<>();
            // Both role codes must be present; either one alone falls through to the schoolId
            // branch.
            if (roleCodes.contains("20001") && roleCodes.contains("30001")) {
                // A teacher who is also a parent sees the news of his own school.
                spaces.add(currentUser.getSchoolUid());
            } else if (!TextUtils.isEmpty(schoolId)) {
                // With a school id, the child's bound class id is added when present, giving e.g.
                // [schoolId, classId].
                spaces.add(schoolId);
                if (!TextUtils.isEmpty(currentUser.getBindChildClassId())) {
                    spaces.add(currentUser.getBindChildClassId());
                }
            } else {
                // A logged-in user with neither case gets a null space list, as a logged-out user
                // does.
                spaces = null;
            }
        }
        ReqSchoolNews.WhereBean where = new ReqSchoolNews.WhereBean();
        where.setMsgcodeList(msgCodes);
        where.setSpaceList(spaces);
        ReqSchoolNews request = new ReqSchoolNews();
        request.setPageNum(pageNum);
        request.setPageSize(PAGE_SIZE);
        request.setWhere(where);
        return request;
    }

    private void loadNews() {
        // Captured so the callback decides replace or append, and the next page, from the page
        // this request asked for rather than from pageNum, which onRefresh may reset meanwhile.
        final int requestedPage = pageNum;
        EducationApiService.Factory.create().getSchoolNews(buildRequest().toJson())
                .compose(RxTransformers.<RspSchoolNews>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspSchoolNews>() {
                    @Override
                    public void onNext(RspSchoolNews response) {
                        dismissLoadingDialog();
                        swipeRefresh.setRefreshing(false);
                        stateLayout.showContentView();
                        // A null response or null list is treated as an empty page.
                        List<RspSchoolNews.ListBean> page = response == null ? null : response.getList();
                        if (page == null) {
                            page = new ArrayList<>();
                        }
                        if (requestedPage == 1) {
                            adapter.setNewData(page);
                            // newsList is pointed at whatever list the adapter now holds.
                            newsList = adapter.getData();
                        } else {
                            adapter.addData(page);
                        }
                        // A short page is the last one.
                        if (page.size() < PAGE_SIZE) {
                            // E.g. 7 rows on page 1 calls loadMoreEnd(true), which hides the end
                            // footer; 10 rows on page 3 sets pageNum to 4.
                            adapter.loadMoreEnd(requestedPage == 1);
                        } else {
                            pageNum = requestedPage + 1;
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        swipeRefresh.setRefreshing(false);
                        // Marks a pending load-more as failed; pageNum is unchanged, so a retry
                        // asks for the same page.
                        adapter.loadMoreFail();
                        if (e instanceof NoNetworkException) {
                            stateLayout.showNoNetworkView();
                            // The no-network view's retry reloads pageNum as it stands, not page
                            // 1.
                            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNews();
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Back to the first page so the response replaces the list instead of appending to it.
        pageNum = 1;
        loadNews();
    }

    @Override
    public void onLoadMoreRequested() {
        // Relies on pageNum having been advanced after the last full page.
        loadNews();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field of the same name; either one gives the row that
        // was tapped.
        RspSchoolNews.ListBean news = (RspSchoolNews.ListBean) adapter.getItem(position);
        if (news == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsDetailActivity.EXTRA_NEWS_DETAIL, news);
        openActivity(NewsDetailActivity.class, bundle);
    }
}
