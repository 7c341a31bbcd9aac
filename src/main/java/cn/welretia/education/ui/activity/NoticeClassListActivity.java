/*
 * Shows per-class read counts for one parent notice and opens the read and unread names of a
 * tapped class. The notice uid comes from the "uid" extra; without it no request is made and
 * pull-to-refresh only stops its spinner. loadClasses fetches the check detail and, on each
 * success, replaces the whole adapter list with the notReadMap entries; the no-network view
 * retries the same call. Each row's class uid and counts are passed on to
 * NoticeManageCheckDetailActivity together with TYPE_PARENT_NOTICE.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.NoticeClassListActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.ui.adapter.NoticeClassListAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长通知的班级查看情况：每个接收班级一行（已读人数/总人数），点击进入该班级的已读/未读名单。
 * 数据来自 getNoticeCheckDetail(uid, 不带 classUid)，此时未读名单按班级汇总返回。
 */
public class NoticeClassListActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    /** Recipient type handed to the read-status screen: a parent notice (parent and student names). */
    public static final int TYPE_PARENT_NOTICE = 4;

    private NoticeClassListActivityBinding binding;
    private NoticeClassListAdapter adapter;
    /**
     * Replaced, never appended to, on every successful load.
     */
    private List<RspNoticeCheckDetail.NotReadMapBean.ListBean> classList = new ArrayList<>();
    /**
     * Read once in initData; both the request and the next screen use it.
     */
    private String uid;//通知uid

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uid = extras.getString("uid");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_class_list);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_scrB_notice_class_list_title));

        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.education_divider_gray)));
        adapter = new NoticeClassListAdapter(R.layout.education_item_notice_class_list, classList);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setEmptyView(R.layout.education_common_empty_view);

        // Without a notice uid the empty view stays up and no loading dialog is shown.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        showLoadingDialog();
        loadClasses();
    }

    @Override
    protected void initEvent() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void loadClasses() {
        // Shared by the first load, pull-to-refresh and the no-network retry.
        EducationApiService.Factory.create().getNoticeCheckDetail(uid, null)
                .compose(RxTransformers.<RspNoticeCheckDetail>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspNoticeCheckDetail>() {
                    @Override
                    public void onNext(RspNoticeCheckDetail response) {
                        dismissLoadingDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        binding.stateLayout.showContentView();
                        List<RspNoticeCheckDetail.NotReadMapBean.ListBean> classes = null;
                        // A null response or a null notReadMap leaves classes null, which becomes
                        // an empty list so the empty view shows.
                        if (response != null && response.getNotReadMap() != null) {
                            classes = response.getNotReadMap().getList();
                        }
                        classList = classes == null ? new ArrayList<RspNoticeCheckDetail.NotReadMapBean.ListBean>() : classes;
                        adapter.setNewData(classList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        // No network switches to the no-network view with a retry; any other error
                        // keeps the current rows and shows a toast.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClasses();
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
        // Without a uid there is nothing to reload, so the spinner is stopped at once.
        if (TextUtils.isEmpty(uid)) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        loadClasses();
    }

    /**
     * Opens the read/unread tabs of the tapped class.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RspNoticeCheckDetail.NotReadMapBean.ListBean item =
                (RspNoticeCheckDetail.NotReadMapBean.ListBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // The class uid picks the class on the next screen; the total and read counts from this
        // row are passed along with it.
        bundle.putString("classUid", item.getClassUid());
        bundle.putInt("type", TYPE_PARENT_NOTICE);
        bundle.putInt("noticeNum", item.getAllNoticeNum());
        bundle.putInt("readNoticeNum", item.getReadNoticeNum());
        openActivity(NoticeManageCheckDetailActivity.class, bundle);
    }
}
