/*
 * Shows a paged, pull-to-refresh list of posts and lets the user praise, favorite, forward,
 * comment on, delete and open each one. initData reads the user from DataCache and the filters
 * from the launching Intent, then loadData picks filter arguments from type and loadWeiboList
 * fetches one page, replacing all rows after a refresh or appending them after a load-more. Row
 * taps store that row's views in fields and start praise or favorite requests whose callbacks
 * update both the row's bean in weiboList and those views. A broadcast and a string EventBus event
 * let other screens change, remove or reload rows; both are registered in onCreate and released in
 * onDestroy.
 */
package cn.welretia.education.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.CircleListBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.loadmore.ILoadMore;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqSpaceFavor;
import cn.welretia.education.module.network.entity.request.ReqSpacePraise;
import cn.welretia.education.module.network.entity.request.ReqWeiboList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.adapter.CircleListAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.CommentDialogFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as the load-more source and as the adapter's row and child-view click listener; every
 * handler indexes weiboList with the adapter position it receives.
 */
public class CircleListActivity extends EducationBaseActivity implements ILoadMore, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    /**
     * 标志
     */
    private static final String TAG = CircleListActivity.class.getSimpleName();

    /**
     * Set in initView; the request callbacks use its swipe layout, state layout and list view.
     */
    private CircleListBinding binding;
    /**
     * 列表adapter
     */
    private CircleListAdapter adapter;
    /**
     * 微圈列表
     */
    private List<RspWeiboList.ListBean> weiboList = new ArrayList<>();
    /**
     * 当前加载数据页数
     */
    private int page = 1;
    /**
     * True after refresh() or the refresh event until the next successful response, which then
     * replaces all rows instead of appending them and clears the footer views.
     */
    public boolean refreshing = false;
    /**
     * 是否显示加载框
     */
    private boolean showLoading = true;
    /**
     * Taken from the Intent and then replaced by classSchool's school id when that bean is
     * present; sent as a filter only when type is 3.
     */
    private String schoolId;
    /**
     * 当前的用户信息
     */
    private RspLogin.UserBean user;
    /**
     * 点赞id
     */
    private String praiseId;
    /**
     * 收藏id
     */
    private String favoritesId;
    /**
     * Picks the loadData filter (3 by school, 1 by class, any other value by neither) and is
     * passed on to every screen this one opens.
     */
    private int type;
    /**
     * Filled from the Intent in initData; used for the toolbar and the adapter, and handed to
     * CircleDetailActivity.
     */
    private String title;
    /**
     * Sent as the first filter field of every list request; the values 5 and 6 also hide the
     * publish menu and choose the empty view layout.
     */
    private int keyIndex;
    /**
     * Optional bean from the Intent's "data" extra; for type 1 no list request is made without it,
     * because its class id is the filter.
     */
    private RspLogin.UserBean.StudentClassSchoolListBean classSchool;
    /**
     * Comment count view of the row whose comment button was tapped last.
     */
    private TextView commentCount;
    /**
     * Row to drop from weiboList when a delete request answers 204; written when a delete is
     * confirmed and read only in the response callback, so it holds the row confirmed last.
     */
    private int deletePosition;
    /**
     * Praise count view of the last tapped row; its text must parse as an int, since the praise
     * callbacks add or subtract one from it.
     */
    private TextView laudCount;
    /**
     * Praise icon of the last tapped row; its selected state decides whether a tap cancels or adds
     * a praise.
     */
    private ImageView laudIcon;
    /**
     * 收藏
     */
    private ImageView collectIcon;
    /**
     * Applies row changes sent by other screens: a "position" index into weiboList plus an
     * optional "data" bean that replaces that row, or removes the row when the bean is absent.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.update.space.list")) {
                Bundle extras = intent.getExtras();
                if(extras != null){
                    final int pos;
                    final Object payload;
                    // Reading the extras can throw a RuntimeException; the broadcast is then
                    // ignored.
                    try {
                        pos = extras.getInt("position");
                        payload = extras.get("data");
                    } catch (RuntimeException e) {
                        return;
                    }
                    // A payload of any other type is dropped rather than cast.
                    if (payload != null && !(payload instanceof RspWeiboList.ListBean)) {
                        return;
                    }
                    // Positions outside the list are ignored; with 3 rows only positions 0 to 2
                    // are applied.
                    if (weiboList != null && pos >= 0 && pos < weiboList.size()) {
                        final RspWeiboList.ListBean data = (RspWeiboList.ListBean) payload;
                        // A missing bean means the row is gone, so it is removed and the adapter
                        // is told of that single removal; otherwise the row is swapped in place
                        // and redrawn.
                        if (data == null) {
                            weiboList.remove(pos);
                            adapter.notifyItemRemoved(pos);
                        } else {
                            weiboList.set(pos, data);
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        // The title is read here, after super.onCreate, so it shows only if initData has already
        // filled it.
        setToolbarTitle(title);
        registerUpdateReceiver();

        // EventBus throws when the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // The logged-in user comes from the "data" cache; when it is null, loadData never sends a
        // request.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        Bundle extras = getIntent().getExtras();
        // Without extras no first load is started; with them, the first load shows the loading
        // dialog because showLoading is still true.
        if (null != extras) {
            type = extras.getInt("type");
            title = extras.getString("title");
            schoolId = extras.getString("schoolId");
            keyIndex = extras.getInt("keyIndex");
            classSchool = (RspLogin.UserBean.StudentClassSchoolListBean) extras.getSerializable("data");
            // The class bean's school id takes precedence over the plain "schoolId" extra.
            if (classSchool != null) {
                schoolId = classSchool.getSchoolId();
            }
            loadData();
        }
    }

    /**
     *  接收刷新列表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCircleList(String uuid){
        // Any other string posted on EventBus is ignored; this one reloads from page 1 without the
        // loading dialog, the same as refresh().
        if("refreshCircleList".equals(uuid)){
            showLoading = false;
            refreshing = true;
            page = 1;
            loadData();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_circle_list);

        // The adapter is built over weiboList itself, so adapter positions index that list; it
        // also receives user and title, so both should be set before this runs.
        adapter = new CircleListAdapter(R.layout.education_item_circle_list, weiboList, user,title);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the list is scrolled to its end while load-more is enabled.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, binding.circleList);
        binding.circleList.addItemDecoration(new RecycleViewDivider(this, 0, 2, getResources().getColor(R.color.education_divider_gray), DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F)));
        binding.circleList.setLayoutManager(new LinearLayoutManager(this));
        binding.circleList.setAdapter(adapter);
        // Pull-to-refresh goes to refresh(), which reloads page 1 and replaces the rows.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Chooses the filter arguments from type: 3 sends schoolId, 1 sends classSchool's class id,
     * any other type sends neither. Nothing is requested when user is null, or for type 1 without
     * classSchool.
     */
    private void loadData() {
        if (user != null) {
            if (type == 3) {
                loadWeiboList(keyIndex, user.getUid(), null, schoolId);
            } else if (type == 1) {
                if (classSchool != null) {
                    loadWeiboList(keyIndex, user.getUid(), classSchool.getClassId(), null);
                }
            } else {
                loadWeiboList(keyIndex, user.getUid(), null, null);
            }
        }
    }

    /**
     * Resets to page 1 and marks the next response to replace the list rather than append to it.
     */
    @Override
    public void refresh() {
        showLoading = false;
        refreshing = true;
        page = 1;
        loadData();

    }

    /**
     * Leaves page and refreshing unchanged, so the current page is fetched and appended; page was
     * already moved forward by the previous response that was not the last page.
     */
    @Override
    public void loadMore() {
        showLoading = false;
        loadData();
    }

    /**
     * 注册微圈列表更新广播
     */
    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this custom action gets through, matching the check in the receiver.
        intentFilter.addAction("android.intent.action.update.space.list");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean display;
        if (keyIndex == 5 || keyIndex == 6) { // 5、6 不显示发布菜单
            display = false;
        } else {
            display = true;
            getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        }
        // Returning false keeps the menu from being shown; the publish item is inflated only in
        // the other branch.
        return display;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_dynamic) {
            // A quick second tap is dropped; otherwise the publish screen receives type and
            // classSchool under "classSchoolData".
            if (!AppUtils.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("classSchoolData", classSchool);
                openActivity(SendDynamicActivity.class, bundle);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests the current page with the given filters. On success it stops the spinner, shows the
     * content, sets the empty view and load-more state, and then replaces or appends the rows.
     * Example: after a refresh page is 1; a response that is not the last page sets it to 2, and
     * the next loadMore asks for page 2.
     */
    private void loadWeiboList(final int keyIndex, final String uid, final String classId, final String schoolId) {
        if (showLoading) {
            showLoadingDialog();
        }
        ReqWeiboList.WhereBean whereBean = new ReqWeiboList.WhereBean(keyIndex, uid, classId, schoolId);
        ReqWeiboList rWeiboList = new ReqWeiboList(10, page, whereBean);
        EducationApiService
                .Factory
                .create()
                .getWeiboList(rWeiboList.toJson())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspWeiboList>() {
                    @Override
                    public void onNext(RspWeiboList rspWeiboList) {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.stateLayout.showContentView();
                        // The empty view depends on keyIndex: 6 gets the collect layout with its
                        // own text, 5 the common layout, any other value the school-space layout.
                        if(CircleListActivity.this.keyIndex == 6){
                            adapter.setEmptyView(R.layout.education_common_empty_view_collect);
                            TextView tv = (TextView) adapter.getEmptyView().findViewById(R.id.tv_content);
                            tv.setText(R.string.education_collected_no_content);
                        }else if(CircleListActivity.this.keyIndex == 5){
                            adapter.setEmptyView(R.layout.education_common_empty_view);
                        }else{
                            adapter.setEmptyView(R.layout.education_common_empty_view_school_space);
                        }
                        // The dialog is dismissed only when this load showed it.
                        if(showLoading){
                            dismissLoadingDialog();
                        }
                        if (rspWeiboList != null) {
                            // On the last page load-more is ended and switched off, and a
                            // no-more-data footer is added unless that page was also the first.
                            if (rspWeiboList.isIsLastPage()) {
                                adapter.loadMoreEnd();
                                if (adapter.isLoadMoreEnable()) {
                                    adapter.setEnableLoadMore(false);
                                }
                                if (!rspWeiboList.isIsFirstPage()) {
                                    AppUtils.addLoadMoreFooter(CircleListActivity.this, adapter,getString(R.string.education_request_no_more_data_tips));
                                }
                            } else {
                                // Otherwise load-more is switched back on and page moves forward,
                                // so the next loadMore asks for the following page.
                                if (!adapter.isLoadMoreEnable()) {
                                    adapter.setEnableLoadMore(true);
                                }
                                adapter.loadMoreComplete();
                                page ++;
                            }
                            // A refresh replaces every row, treating a null list as empty, and
                            // removes old footers such as the no-more-data one; a load-more
                            // appends the rows and skips a null list.
                            if (refreshing) {
                                refreshing = false;
                                adapter.removeAllFooterView();
                                adapter.replaceData(rspWeiboList.getList() != null ? rspWeiboList.getList() : new ArrayList<RspWeiboList.ListBean>());
                            } else { // Loading
                                List<RspWeiboList.ListBean> list = rspWeiboList.getList();
                                if (list != null) {
                                    adapter.addData(list);
                                }
                            }
                        } else {
                            // A null body marks the load-more as failed.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefresh.setRefreshing(false);
                        adapter.loadMoreFail();
                        // With no network the state layout shows its no-network view, and its
                        // refresh action repeats this request with the same filters and the
                        // current page; any other error is printed and shown as a toast.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadWeiboList(keyIndex, uid, classId, schoolId);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));

    }

    /**
     * 点赞
     */
    private void addPraise(final int position, final String uid, final String classId, final String weiboUuid, final String forUserId) {
        ReqSpacePraise rPraise = new ReqSpacePraise(uid, classId, weiboUuid, forUserId);
        // The field values are copied into locals before the request starts, because the fields
        // are overwritten on every praise tap.
        final ImageView icon = laudIcon;
        final TextView count = laudCount;
        EducationApiService
                .Factory
                .create()
                .createPraise(rPraise.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> r) {
                        // 201 means the praise was created; its id comes in the "id" response
                        // header and is stored on the row so a later cancel can delete it by that
                        // id.
                        if (r.code() == 201) {
                            final Headers headers = r.headers();
                            weiboList.get(position).setPraiseId(headers.get("id"));
                            showToast(R.string.education_space_praise_success);
                            weiboList.get(position).setThumbup(weiboList.get(position).getThumbup() + 1);
                            weiboList.get(position).setPraise(true);

                            // icon and count are the views captured at the tap for this request,
                            // not looked up again for position.
                            icon.setSelected(true);
                            // The count becomes the view's text plus one, e.g. "7" becomes "8";
                            // the bean's thumbup is raised separately, so the two move together.
                            count.setText(Integer.parseInt(count.getText().toString()) + 1 + "");
                            count.setTextColor(getResources().getColor(R.color.education_title_selected));

                        } else {
                            showToast(R.string.education_space_praise_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));

    }

    /**
     * 取消点赞
     */
    private void cancelPraise(final int position) {
        final ImageView icon = laudIcon;
        final TextView count = laudCount;
        // A delete is sent only when praiseId, copied from the row by the tap handler, is
        // non-empty; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(praiseId)) {
            EducationApiService
                    .Factory
                    .create()
                    .deletePraise(praiseId)
                    .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> r) {
                            // 204 means deleted: the row's thumbup and the stored count view both
                            // drop by one, e.g. "8" to "7", and the icon is deselected.
                            if (r.code() == 204) {
                                showToast(R.string.education_space_praise_cancel);
                                weiboList.get(position).setThumbup(weiboList.get(position).getThumbup() - 1);
                                weiboList.get(position).setPraise(false);

                                icon.setSelected(false);
                                count.setText(Integer.parseInt(count.getText().toString()) - 1 + "");
                                count.setTextColor(getResources().getColor(R.color.education_tips_normal));
                            } else {
                                showToast(R.string.education_space_praise_cancel_fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    }));

        }
    }

    /**
     * 添加收藏
     */
    private void addFavor(final int position, final String ownerId, final String forInfoId,
                          final String forInfoPsnId, final String uuid, final String favorType, final String fromClassId) {
        // The favor request carries the owner, target and target-owner ids, the row uuid, the
        // favor type and the class id, all as passed in by the tap handler.
        ReqSpaceFavor rLaud = new ReqSpaceFavor(ownerId, forInfoId, forInfoPsnId, uuid, favorType, fromClassId);
        final ImageView icon = collectIcon;
        EducationApiService
                .Factory
                .create()
                .createSpaceFavor(rLaud.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> r) {
                        // On 201 the new favorite's id from the "id" header is kept on the row for
                        // a later cancelFavor.
                        if (r.code() == 201) {
                            final Headers headers = r.headers();
                            weiboList.get(position).setFavoritesId(headers.get("id"));
                            weiboList.get(position).setFavorites(true);

                            // Set selected status
                            showToast(R.string.education_space_favor_success);
                            icon.setSelected(true);
                        } else {
                            showToast(R.string.education_space_favor_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * 取消收藏
     */
    private void cancelFavor(final int position) {
        final ImageView icon = collectIcon;
        // Nothing is sent when favoritesId is empty.
        if (!TextUtils.isEmpty(favoritesId)) {
            EducationApiService
                    .Factory
                    .create()
                    .deleteSpaceFavor(favoritesId)
                    .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> r) {
                            // 204 clears the row's favorite flag and deselects the icon stored at
                            // the tap; the row keeps its stored favorite id.
                            if (r.code() == 204) {
                                weiboList.get(position).setFavorites(false);

                                // Set selected status
                                showToast(R.string.education_space_favor_cancel);
                                icon.setSelected(false);
                            } else {
                                showToast(R.string.education_space_favor_cancel_fail);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    }));

        }
    }

    /**
     * Deletes a row's repeat entry by its id; on 204 the row at deletePosition is removed from
     * weiboList and the adapter data is replaced from that list.
     */
    private void deleteRepeat(final String repetaId) {
        EducationApiService
                .Factory
                .create()
                .deleteWeiboRepeat(repetaId)
                .compose(RxTransformers.applySchedulersWithNetCheck(CircleListActivity.this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> r) {
                        if (r.code() == 204) {
                            showToast(R.string.education_space_delete_success);
                            weiboList.remove(deletePosition);
                            adapter.replaceData(weiboList);
                        } else {
                            showToast(R.string.education_space_delete_fail);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Follows the same flow as deleteRepeat, but deletes the post itself by its uuid.
     */
    private void deleteWeibo(final String weiboUuid) {
        EducationApiService
                .Factory
                .create()
                .deleteWeibo(weiboUuid)
                .compose(RxTransformers.applySchedulersWithNetCheck(CircleListActivity.this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> r) {
                        if (r.code() == 204) {
                            showToast(R.string.education_space_delete_success);
                            weiboList.remove(deletePosition);
                            adapter.replaceData(weiboList);
                        } else {
                            showToast(R.string.education_space_delete_fail);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view; every branch reads weiboList at the
        // adapter position, so the list and the adapter must hold the same rows in the same order.
        int viewId = view.getId();
        if (viewId == R.id.layout_circle_list_collect) {//收藏
            if (!AppUtils.isFastDoubleClick()) {
                // The icon is looked up in the list at this position, and its selected state
                // decides between cancel and add.
                collectIcon = (ImageView) this.adapter.getViewByPosition(binding.circleList, position, R.id.iv_circle_list_collect);
                if (collectIcon.isSelected()) {
                    // When the row has no favorites id, favoritesId keeps its value from an
                    // earlier tap.
                    if (!TextUtils.isEmpty(weiboList.get(position).getFavoritesId())) {
                        favoritesId = weiboList.get(position).getFavoritesId();
                    }
                    cancelFavor(position);
                } else {
                    // The user's uid fills the owner, target and target-owner ids; "1" is passed
                    // as the favor type and the owner group id as the class id.
                    addFavor(position, user.getUid(), user.getUid(), user.getUid(), weiboList.get(position).getUuid(), "1",user.getOwnerGroupId());
                }
            }
        } else if (viewId == R.id.layout_circle_list_delete) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(CircleListActivity.this, R.style.Education_Dialog);
            confirmDialog.setMessage(getResources().getString(R.string.education_circle_detail_delete_tips));
            // The request is chosen only once the user confirms; setCancelable(false) keeps the
            // dialog from closing by a back press or an outside tap.
            confirmDialog.setConfirmListener(v -> {
                confirmDialog.dismiss();
                // A row with a repetaId goes through deleteRepeat by that id; any other row goes
                // through deleteWeibo by uuid.
                if (!TextUtils.isEmpty(weiboList.get(position).getRepetaId())) {
                    deleteRepeat(weiboList.get(position).getRepetaId());
                } else {
                    deleteWeibo(weiboList.get(position).getUuid());
                }
                // deletePosition is written right after the request starts; the response callback
                // reads it later.
                deletePosition = position;
            });
            confirmDialog.setCancelListener(v -> confirmDialog.dismiss());
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else if (viewId == R.id.layout_circle_list_forward) {
            if (!AppUtils.isFastDoubleClick()) {
                // Only rows whose authrange is "1" can be forwarded; any other value gets a toast.
                if (weiboList.get(position).getAuthrange().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", weiboList.get(position));
                    bundle.putInt("position", position);
                    bundle.putInt("type", type);
                    bundle.putSerializable("classSchoolData", classSchool);
                    openActivity(ForwardActivity.class, bundle);
                } else {
                    showToast(R.string.education_no_forward_tips);
                }
            }
        } else if (viewId == R.id.layout_circle_list_comment) {
            if (!AppUtils.isFastDoubleClick()) {
                commentCount = (TextView) this.adapter.getViewByPosition(binding.circleList, position, R.id.tv_circle_list_comment_num);
                // A positive mtime2 opens the detail screen on tab 2, or shows a toast when the
                // uuid is empty; otherwise a comment dialog opens over this list for that row and
                // position.
                if (weiboList.get(position).getMtime2() > 0) {
                    if (TextUtils.isEmpty(weiboList.get(position).getUuid())) {
                        showToast(R.string.education_circle_delete_tips);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", weiboList.get(position));
                        bundle.putInt("currentTab", 2);
                        bundle.putString("title", title);
                        bundle.putInt("position", position);
                        bundle.putInt("type", type);
                        bundle.putSerializable("classSchoolData", classSchool);
                        openActivity(CircleDetailActivity.class, bundle);
                    }
                } else {
                    CommentDialogFragment fragment = CommentDialogFragment.newInstance(weiboList.get(position), user, position, null, 1);
                    fragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                }
            }
        } else if (viewId == R.id.layout_circle_list_laud) {//点赞
            if (!AppUtils.isFastDoubleClick()) {
                // Both views are kept in fields; each praise request keeps its own copy for its
                // callback.
                laudIcon = (ImageView) this.adapter.getViewByPosition(binding.circleList, position, R.id.iv_circle_list_laud);
                laudCount = (TextView) this.adapter.getViewByPosition(binding.circleList, position, R.id.tv_circle_list_laud_num);
                if (laudIcon.isSelected()) {
                    // When the row has no praise id, praiseId keeps its value from an earlier tap.
                    if (!TextUtils.isEmpty(weiboList.get(position).getPraiseId())) {
                        praiseId = weiboList.get(position).getPraiseId();
                    }
                    cancelPraise(position);
                } else {
                    // The user's uid serves as both the praising id and the for-user id, with the
                    // owner group id as the class id.
                    addPraise(position, user.getUid(), user.getOwnerGroupId(), weiboList.get(position).getUuid(), user.getUid());
                }
            }
        } else if (viewId == R.id.layout_circle_list_video) {
            if (!AppUtils.isFastDoubleClick()) {
                // An empty uuid gets a toast instead of opening the detail screen.
                if (TextUtils.isEmpty(weiboList.get(position).getUuid())) {
                    showToast(R.string.education_circle_delete_tips);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", weiboList.get(position));
                    bundle.putString("title", title);
                    bundle.putInt("position", position);
                    bundle.putInt("type", type);
                    bundle.putSerializable("classSchoolData", classSchool);
                    openActivity(CircleDetailActivity.class, bundle);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses both registrations made in onCreate, so neither the receiver nor the EventBus
        // subscriber reaches this activity after it is destroyed.
        unregisterReceiver(updateReceiver);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!AppUtils.isFastDoubleClick()) {
            // A row with an empty uuid only shows a toast; any other row opens the detail screen
            // with no currentTab extra, unlike the comment button, which passes tab 2.
            if (TextUtils.isEmpty(weiboList.get(position).getUuid())) {
                showToast(R.string.education_circle_delete_tips);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", weiboList.get(position));
                bundle.putString("title", title);
                bundle.putInt("position", position);
                bundle.putInt("type", type);
                bundle.putSerializable("classSchoolData", classSchool);
                openActivity(CircleDetailActivity.class, bundle);
            }
        }
    }

}
