package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityNoticeListBinding;
import cn.welretia.education.module.database.ChatHistoryDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.eventbus.UpdateIsRead;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqDeleteNotice;
import cn.welretia.education.module.network.entity.request.ReqNoticeIsRead;
import cn.welretia.education.module.network.entity.request.ReqPagingNotice;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspPagingNotice;
import cn.welretia.education.ui.adapter.PagingNoticeAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

/**
 * 消息、通知、公告列表
 */
public class NoticeListActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tag used to identify log output from this activity.
     */
    private static final String TAG =
            NoticeListActivity.class.getSimpleName();//NoticeListActivity的TAG

    private ActivityNoticeListBinding binding;
    private String activityTitle;// 页面标题
    /**
     * Handed to the adapter in initView. The click handlers index this list with adapter
     * positions, so it has to stay the same list the adapter shows.
     */
    private List<RspNoticeListBean> noticeList = new ArrayList<>();// 消息、通知、公告列表
    private PagingNoticeAdapter pagingAdapter;// 分页列表适配器
    private int msgType;// 消息、通知、公告
    private ChatHistoryDao chatHistoryDao;
    /**
     * Next page to request. It resets to 1 on refresh and advances only when a page that is not
     * the last arrives.
     */
    private int pageNum = 1; // 当前页值
    /**
     * Pull-to-refresh and load-more clear this because they show their own progress. UpdateIsRead
     * events set it from isShow().
     */
    private boolean showLoading = true;// 是否显示加载框
    /**
     * Deletion removes the item at the position captured by the dialog after the server
     * replies, not at this index.
     */
    private int clickedPosition = 0;// 点击的是第几项
    /**
     * When true, the next successful page replaces the list instead of appending to it. It is
     * cleared after one use.
     */
    private boolean replaceOnLoad = false;// replace data

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolBarStyle(Gravity.CENTER);
        // activityTitle is only assigned in initData, so the title depends on that having run
        // before this point.
        setToolBarTitle(activityTitle);

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the chat list (msgType 2) gets the address-book menu.
        if (msgType == 2) {
            getMenuInflater().inflate(R.menu.education_menu_chat, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the address book.
        openActivity(AddressBookActivity.class);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        // 从Intent中获取页面标题
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityTitle = extras.getString("ActivityTitle");
            // A missing "msgType" reads as 0, and without extras msgType also stays 0.
            msgType = extras.getInt("msgType");
        }

        if (msgType == 2) {
            // The DAO is only created for the chat list. handleDeleteResponse touches it only
            // under the same msgType check.
            chatHistoryDao = DbHelper.getInstance().getDaoSession().getChatHistoryDao();
        }
        // 加载列表
        loadNotices();
    }

    /**
     * This also receives this activity's own posts from handleDeleteResponse and markNoticeRead.
     * Each delete or read mark therefore reloads page 1 and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void updateIsRead(UpdateIsRead updateIsRead) {
        showLoading = updateIsRead.isShow();
        replaceOnLoad = true;
        // 加载列表
        pageNum = 1;
        loadNotices();
    }

    /**
     * 加载列表
     */
    public void loadNotices() {

        // Page size is 15. pageNum is sent as is and only advanced in handlePagingResponse, so
        // load-more asks for the page after the last one received.
        ReqPagingNotice agencyListBean = new ReqPagingNotice();
        agencyListBean.setPageNum(pageNum);
        agencyListBean.setPageSize(15);
        ReqPagingNotice.WhereBean whereBean = new ReqPagingNotice.WhereBean();
        whereBean.setMsgType(msgType);
        agencyListBean.setWhere(whereBean);

        if (showLoading)
            showLoadingDialog();

        // Plain Observer: all error handling for list loads happens in onError below.
        EducationApiService.Factory.create().getPagingNotice(agencyListBean.toJson())
                .compose(RxTransformers.applySchedulers(bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Observer() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<RspPagingNotice>) o);
                    }

                    public void handleResponse(Response<RspPagingNotice> response) {
                        // 完成本次下拉刷新，使头部布局头部折叠回去
                        binding.stateLayout.showContent();
                        handlePagingResponse(response);
                        // 隐藏加载框
                        if (showLoading)
                            dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.refreshLayout.setRefreshing(false);
                        if (showLoading)
                            dismissLoadingDialog();
                        // Marks load-more as failed so the footer can offer a retry.
                        pagingAdapter.loadMoreFail();
                        // 无网络异常
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            // Retrying from the no-network view reloads with the current pageNum,
                            // showLoading and replaceOnLoad.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNotices();
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });

    }

    /**
     * 处理分页数据响应
     */
    private void handlePagingResponse(Response<RspPagingNotice> response) {
        // Page rule: the last page ends and disables load-more; otherwise pageNum advances.
        // Example: page 1 arrives not last, so pageNum becomes 2 and the next load-more requests
        // page 2.
        binding.refreshLayout.setRefreshing(false);
        // A missing body or page counts as a load-more failure. replaceOnLoad stays set, so the
        // next success still replaces.
        if (response.body() != null && response.body().getPage() != null) {
            // 如果是最后一页则加载结束，否则当前页数加一
            if (response.body().getPage().getIsLastPage()) {
                pagingAdapter.loadMoreEnd();
                if (pagingAdapter.isLoadMoreEnable()) {
                    pagingAdapter.setEnableLoadMore(false);
                }
            } else {
                pagingAdapter.loadMoreComplete();
                pageNum++;
                if (!pagingAdapter.isLoadMoreEnable()) {
                    pagingAdapter.setEnableLoadMore(true);
                }
            }

            if (replaceOnLoad) {
                replaceOnLoad = false;
                // Refresh path: the whole list is swapped for this page.
                pagingAdapter.replaceData(response.body().getPage().getList() != null ? response.body().getPage().getList() : new ArrayList<RspNoticeListBean>());
            } else {
                List<RspNoticeListBean> list = response.body().getPage().getList();
                //设置mAdapter
                if (list != null) {
                    // On append, a null list is skipped.
                    pagingAdapter.addData(list);
                }
            }
        } else {
            pagingAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        // 取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // 获取binding对象
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_list);
        // 设置RecyclerView管理器
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置adapter
        pagingAdapter = new PagingNoticeAdapter(R.layout.education_item_notice_list, noticeList, msgType);

        // 设置刷新圈颜色
        binding.refreshLayout.setColorSchemeResources(R.color.education_font_dialog_submit);

        // The chat list uses a 64dp value where the other lists use 10dp.
        if (msgType == 2) {
            // 设置分割线
            binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 1, ContextCompat.getColor(this, R.color.education_divider_gray), DisplayUtils.dp2px(64.0F), DisplayUtils.dp2px(10.0F)));
        } else {
            binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 1, ContextCompat.getColor(this, R.color.education_divider_gray), DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F)));
        }

        // 设置自定义加载更多布局
        pagingAdapter.setLoadMoreView(new CustomLoadMoreView());
        // 将适配器绑定到RecyclerView
        pagingAdapter.bindToRecyclerView(binding.recyclerView);
        // The layout-id overload inflates against the bound RecyclerView, so it must follow
        // bindToRecyclerView.
        pagingAdapter.setEmptyView(R.layout.education_common_empty_view);

        binding.recyclerView.setAdapter(pagingAdapter);
    }

    @Override
    protected void initEvent() {

        // 设置item子项监听器
        pagingAdapter.setOnItemChildClickListener(this);

        // 设置刷新控件的刷新监听器为当前Activity
        binding.refreshLayout.setOnRefreshListener(this);

        // 设置加载更多的数据监听器
        pagingAdapter.setOnLoadMoreListener(this, binding.recyclerView);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh: no dialog, restart at page 1, replace the list.
        showLoading = false;
        replaceOnLoad = true;
        pageNum = 1;
        loadNotices();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

        clickedPosition = position;
        int viewId = view.getId();
        // 列表项
        if (viewId == R.id.content) {
            // The position indexes noticeList directly. The header count is added only when
            // notifying the adapter.
            RspNoticeListBean bean = noticeList.get(position);

            // Items with msgCode "0" are never marked read. isread 1 marks an unread item. The
            // local state flips to 0 before the server replies.
            if (!bean.getMsgCode().equals("0") && bean.getIsread() == 1) {
                // 将通知、公告、消息设置为已读
                markNoticeRead(bean.getUuid());
                bean.setIsread(0);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }

            // The item opens whether or not it was marked read.
            AppUtils.dispatchNotice(this, bean);
        } else if (viewId == R.id.tv_right_menu_2) {
            // 删除按钮
            final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
            // msgCode "0" selects the chat-deletion wording.
            dialog.setMessageText(noticeList.get(position).getMsgCode().equals("0") ?
                    getString(R.string.education_dialog_delete_chat_message) : getString(R.string.education_dialog_delete_notice_message));
            // 设置"确定"按钮的回调函数。
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // 删除消息、公告、通知
                    if (msgType == 2) {
                        // The chat list deletes through deleteChat keyed by fromUserId; other
                        // lists delete by uuid.
                        deleteChatHistory(noticeList.get(position).getFromUserId(), position);
                    } else {
                        deleteNotice(noticeList.get(position).getUuid(), position);
                    }
                }
            });

            // 设置"取消"按钮的回调函数。
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 删除聊天记录
     */
    private void deleteChatHistory(String uuid, final int position) {

        EducationApiService.Factory.create().deleteChat(uuid)
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // 处理接口响应
                        handleDeleteResponse(response, position);
                    }
                }));
    }

    /**
     * 删除消息、公告、通知
     */
    private void deleteNotice(String uuid, final int position) {

        // 请求参数
        ReqDeleteNotice deleteNotice = new ReqDeleteNotice();
        deleteNotice.setIds(uuid);

        EducationApiService.Factory.create().deleteNotice(deleteNotice.toRequestBody())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // 处理接口响应
                        handleDeleteResponse(response, position);
                    }
                }));
    }

    /**
     * 处理接口响应
     */
    private void handleDeleteResponse(Response<ResponseBody> response, int position) {
        // Only HTTP 204 counts as success. Any other code shows a failure and removes nothing.
        if (response.code() == 204) {
            if (msgType == 2) {
                // Deletes local chat history in both directions between the two users, from A to B
                // and from B to A.
                QueryBuilder<ChatHistory> queryBuilder = chatHistoryDao.queryBuilder();
                queryBuilder.whereOr(queryBuilder
                                .and(ChatHistoryDao.Properties.FromUserid.eq(noticeList.get(position).getToUserId()), ChatHistoryDao.Properties.ToUserid.eq(noticeList.get(position).getFromUserId())),
                        queryBuilder.and(ChatHistoryDao.Properties.FromUserid.eq(noticeList.get(position).getFromUserId()), ChatHistoryDao.Properties.ToUserid.eq(noticeList.get(position).getToUserId())));
                List<ChatHistory> chatHistorys = queryBuilder.build().list();
                for (int i = 0; i < chatHistorys.size(); i++) {
                    chatHistoryDao.delete(chatHistorys.get(i));
                }
            }
            // After the row is removed, the UpdateIsRead(false) post below reloads page 1 and
            // replaces the list without a dialog.
            pagingAdapter.remove(position);
            showToast(R.string.education_space_delete_success);
            UpdateIsRead updateIsRead = new UpdateIsRead(false);
            EventBus.getDefault().post(updateIsRead);
        } else {
            showToast(R.string.education_space_delete_fail);
        }

    }

    /**
     * 加载更多通知、公告、消息
     */
    @Override
    public void onLoadMoreRequested() {
        // Load-more reuses loadNotices with the current pageNum. replaceOnLoad is left untouched,
        // so the page is appended.
        showLoading = false;
        loadNotices();
    }

    /**
     * 分页方式获取通知、公告、消息
     */
    private void loadMoreNotices() {


        // 请求参数
        ReqPagingNotice agencyListBean = new ReqPagingNotice();
        agencyListBean.setPageNum(++pageNum);
        agencyListBean.setPageSize(10);
        ReqPagingNotice.WhereBean whereBean = new ReqPagingNotice.WhereBean();
        whereBean.setMsgType(msgType);
        agencyListBean.setWhere(whereBean);

        EducationApiService.Factory.create().getPagingNotice(agencyListBean.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<RspPagingNotice>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.refreshLayout.setRefreshing(false);
                        if (!pagingAdapter.isLoadMoreEnable()) {
                            pagingAdapter.setEnableLoadMore(true);
                            pagingAdapter.loadMoreFail();
                        }
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<RspPagingNotice> response) {

                        if (noticeList != null) {
                            // 加载数据成功
                            if (response != null && response.body() != null && response.body().getPage() != null) {
                                pagingAdapter.addData(response.body().getPage().getList());
                                if (response.body().getPage().getList().size() < 10) {
                                    pagingAdapter.loadMoreEnd();
                                    pagingAdapter.setEnableLoadMore(false);
                                } else {
                                    pagingAdapter.setEnableLoadMore(true);
                                }
                                pagingAdapter.loadMoreComplete();
                            }
                        }
                    }
                }));


    }

    /**
     * 将通知、公告、消息设置为已读
     */
    private void markNoticeRead(String uuid) {
        // 请求参数
        ReqNoticeIsRead noticeIsRead = new ReqNoticeIsRead();
        noticeIsRead.setUuid(uuid);
        // 0 is the read state, matching the local setIsread(0) in onItemChildClick.
        noticeIsRead.setIsread(0);

        EducationApiService.Factory.create().updateNoticeIsRead(uuid, noticeIsRead.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // On success, subscribers, including this activity, reload without a
                        // loading dialog.
                        EventBus.getDefault().post(new UpdateIsRead(false));
                    }
                }));
    }

}
