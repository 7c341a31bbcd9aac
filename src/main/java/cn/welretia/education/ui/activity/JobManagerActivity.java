/*
 * Lists the newest homework and exam entries returned by getNewestHomework and sends taps to the
 * matching detail screen. loadHomework is the only fetch path; initData, pull-to-refresh, the
 * no-network retry view and two EventBus subscribers all call it. Each success replaces the
 * contents of the homeworks list in place and notifies the adapter that wraps it. loadingEnabled
 * decides whether a blocking loading dialog goes with a fetch: it starts true, and every refresh
 * path sets it to false. The activity registers on the default EventBus in initData and
 * unregisters in onDestroy.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.JobManagerActivityBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspHomework;
import cn.welretia.education.ui.adapter.HomeworkAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业管理
 */
public class JobManagerActivity extends EducationBaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    private JobManagerActivityBinding binding;

    private HomeworkAdapter adapter;
    /**
     * The adapter keeps this same list instance, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private List<RspHomework> homeworks = new ArrayList<>();
    /**
     * Only ever changes from true to false, so after any refresh or event later fetches show just
     * the swipe spinner or nothing.
     */
    private boolean loadingEnabled = true;

    @Override
    protected void initData() {
        loadHomework();

        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated initData call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reacts only to the exact string refreshJobManager; any other String event is ignored. MAIN
     * delivery is needed because loadHomework updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateJobManager(String str) {
        if ("refreshJobManager".equals(str)) {
            loadingEnabled = false;
            loadHomework();
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomework(UpdateHomework homework) {
        // Posted by JobContentActivity after a successful sign; a false refresh flag is ignored.
        if (homework.isRefresh()) {
            loadingEnabled = false;
            loadHomework();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_job_manager);
        setToolbarTitle(getString(R.string.education_title_activity_job_manager));
        setTitleGravity(Gravity.CENTER);

        binding.ivJobManagerTab1.setImageResource(R.drawable.education_ic_publish_job);
        binding.tvJobManagerTab1.setText(getString(R.string.education_tab_job_publish));

        binding.ivJobManagerTab2.setImageResource(R.drawable.education_ic_inspect_job);
        binding.tvJobManagerTab2.setText(getString(R.string.education_title_activity_job_inspection));
        binding.tvLatestTitle.setText(getString(R.string.education_title_job_latest_layout));

        binding.rvLatestJob.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeworkAdapter(R.layout.education_item_job, homeworks);

        binding.rvLatestJob.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.education_divider_gray), false));
        // setEmptyView with a layout id inflates against the RecyclerView the adapter is bound to,
        // so bindToRecyclerView must come first.
        adapter.bindToRecyclerView(binding.rvLatestJob);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvLatestJob.setAdapter(adapter);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.education_title_selected);
        // The swipe spinner already shows progress, so pull-to-refresh turns the dialog off before
        // fetching.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingEnabled = false;
                loadHomework();
            }
        });
    }

    @Override
    protected void bindListeners() {
        binding.llJobManagerTab1.setOnClickListener(this);
        binding.llJobManagerTab2.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_job_manager_tab1) { // 发布作业
            openActivity(PublishJobListActivity.class);
        } else if (id == R.id.ll_job_manager_tab2) {  // 作业检查
            Bundle bundle = new Bundle();
            // The next screen's title is copied from this tab's label, and userType 1 passes the
            // same role value this screen gives JobContentActivity.
            bundle.putString("ActivityTitle", binding.tvJobManagerTab2.getText().toString());
            bundle.putInt("userType", 1);
            openActivityWithBundle(MyJobActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Type 2 opens the test-result screen and any other type opens JobContentActivity; both
        // receive userType 1, which makes JobContentActivity fetch through loadTeacherHomework
        // using the uid and classUid put here.
        if (homeworks.get(position).getType() == 2) {// 考试
            bundle.putInt("userType", 1);
            bundle.putString("uid", homeworks.get(position).getUid());
            bundle.putString("classUid", homeworks.get(position).getClassUid());
            openActivityWithBundle(JobTestResultActivity.class, bundle);
        } else { //跳转至作业详情页面
            bundle.putInt("userType", 1);
            bundle.putString("uid", homeworks.get(position).getUid());
            bundle.putString("classUid", homeworks.get(position).getClassUid());
            openActivityWithBundle(JobContentActivity.class, bundle);
        }
    }

    /**
     * 获取老师端最新作业或者题目
     */
    private void loadHomework() {
        // The dialog is shown and later dismissed under the same flag check, in both success and
        // error handling.
        if (loadingEnabled) {
            showLoadingDialog();
        }

        // Uses the plain scheduler transformer, not the net-check variant JobContentActivity uses,
        // yet onError still handles a NoNetworkException separately.
        EducationApiService.Factory.create().getNewestHomework()
                .compose(RxTransformers.<List<RspHomework>>applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspHomework>>() {
                    @Override
                    public void onNext(List<RspHomework> value) {
                        handleHomeworks(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The swipe spinner is stopped on both paths so a failed pull-to-refresh
                        // does not keep spinning.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        if (loadingEnabled) {
                            dismissLoadingDialog();
                        }

                        // No network shows the no-network view, whose refresh retries the fetch;
                        // other errors are logged and toasted while the current list stays.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadHomework();
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void handleHomeworks(List<RspHomework> rspHomeworks) {
                        binding.stateLayout.showContentView();
                        if (loadingEnabled) {
                            dismissLoadingDialog();
                        }

                        binding.swipeRefreshLayout.setRefreshing(false);
                        // A null body clears the list, and the adapter then shows its empty view.
                        homeworks.clear();
                        if (rspHomeworks != null) {
                            homeworks.addAll(rspHomeworks);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData, so a destroyed activity gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
