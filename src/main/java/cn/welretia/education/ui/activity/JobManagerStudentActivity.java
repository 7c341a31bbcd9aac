/*
 * Shows the newest homework for the signed-in user, picking whose homework to fetch from the
 * cached login roles. Role code "10001" uses the user's own uid; otherwise "30001" uses the bound
 * child's id. initData fills roleCodes, and initView, the click handlers and every reload then
 * read it to pick titles, targets and extras. The same role check starts loadHomework from
 * initData, from an UpdateHomework event on the main thread, and from swipe-to-refresh. Each reply
 * replaces the homeworks list that the adapter and onItemClick share. The activity stays
 * registered on the default EventBus from onCreate until onDestroy.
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
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.JobManagerStudentActivityBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspHomework;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.StudentHomeworkAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业学生端首页
 */
public class JobManagerStudentActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private JobManagerStudentActivityBinding binding;
    /**
     * Backs the adapter's rows and is indexed by position in onItemClick.
     */
    private List<RspHomework> homeworks = new ArrayList<>();
    private StudentHomeworkAdapter adapter;
    /**
     * Starts true so the first load shows the modal loading dialog. The swipe-refresh listener
     * sets it false and nothing here sets it back, so every later load skips the dialog,
     * event-driven ones included.
     */
    private boolean showLoading = true;
    private RspLogin.UserBean userInfo;
    /**
     * Role codes of the cached user, rebuilt by initData. "10001" is checked before "30001" in
     * every branch here, so a user holding both is handled as "10001".
     */
    private ArrayList<String> roleCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // The login user cached under key "userinfo" may be null; each load below is then skipped
        // rather than sent with a null id.
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        List<RspLogin.RoleBean> listRoleBean = AppUtils.getCachedRoles();//获取用户类型
        // Cleared first so a repeated initData call does not collect the same codes twice.
        roleCodes.clear();
        for (RspLogin.RoleBean roleBean : listRoleBean) {
            roleCodes.add(roleBean.getCode());
        }

        // Example: codes ["30001"] skip this branch and load by getBindChildId(); codes
        // ["10001","30001"] load by getUid(); codes with neither load nothing, and the list stays
        // empty.
        if (roleCodes.contains("10001")) {
            if (userInfo != null) loadHomework(userInfo.getUid());
        } else {
            if (roleCodes.contains("30001") && userInfo != null)
                loadHomework(userInfo.getBindChildId());//根据孩子的id传入
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomework(UpdateHomework event) {
        // Events whose isRefresh() is false are ignored. The reload repeats the role check from
        // initData and uses showLoading as it stands at that moment.
        if (event.isRefresh()) {//更新作业
            if (roleCodes.contains("10001")) {
                if (userInfo != null) loadHomework(userInfo.getUid());
            } else {
                if (roleCodes.contains("30001") && userInfo != null)
                    loadHomework(userInfo.getBindChildId());//根据孩子的id传入
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_job_manager_student);
        setToolBarTitle(getString(R.string.education_home_menu_my_job));
        setToolBarTitleGravity(Gravity.CENTER);

        binding.ivTab1.setImageResource(R.drawable.education_ic_job_book);
        // The title is set only when roleCodes already holds one of the two codes; otherwise the
        // layout's own text stays.
        if (roleCodes.contains("10001"))
            binding.tvTab1Title.setText(getString(R.string.education_my_job_book_title));
        else if (roleCodes.contains("30001"))
            binding.tvTab1Title.setText(getString(R.string.education_student_job_book_title));
        binding.ivTab2.setImageResource(R.drawable.education_ic_errors_book);
        binding.tvTab2Title.setText(getString(R.string.education_job_errors_book_title));
        binding.tvListTitle.setText(getString(R.string.education_title_job_not_finish));

        binding.rvHomework.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts on the same list object the homeworks field holds.
        adapter = new StudentHomeworkAdapter(R.layout.education_item_job, homeworks);
        binding.rvHomework.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_divider_gray), false));
        // BaseQuickAdapter inflates a layout-id empty view into its bound RecyclerView, so binding
        // has to come before setEmptyView.
        adapter.bindToRecyclerView(binding.rvHomework);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvHomework.setAdapter(adapter);

        binding.srlRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner already shows progress, so the modal dialog is turned off, and
                // it stays off for the rest of the activity's life.
                showLoading = false;
                if (roleCodes.contains("10001")) {
                    if (userInfo != null) loadHomework(userInfo.getUid());
                } else {
                    if (roleCodes.contains("30001") && userInfo != null)
                        loadHomework(userInfo.getBindChildId());//根据孩子的id传入
                }
            }
        });
    }

    @Override
    protected void initListener() {
        binding.llTab1.setOnClickListener(this);
        binding.llTab2.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 2 items open the test screen only for role "10001"; for other users this branch
        // opens nothing. Any other type opens the content screen.
        if (homeworks.get(position).getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", homeworks.get(position).getUid());
            bundle.putString("classUid", homeworks.get(position).getClassUid());
            if (roleCodes.contains("10001")) {
                bundle.putString("userID", userInfo.getUid());
                bundle.putSerializable("rspHomework", homeworks.get(position));
                openActivity(DoJobTestActivity.class, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uid", homeworks.get(position).getUid());
            // This branch gives "10001" priority over "30001", matching the loading order. A user
            // with both roles gets userType 2 here. With neither role, userType and userID are
            // left out.
            if (roleCodes.contains("30001") && !roleCodes.contains("10001")) {//家长端
                bundle.putInt("userType", 3);
                bundle.putString("userID", userInfo.getBindChildId());//根据孩子的id传入
            } else if (roleCodes.contains("10001")) {//学生端
                bundle.putInt("userType", 2);
                bundle.putString("userID", userInfo.getUid());
            }
            openActivity(JobContentActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_job_manager_student_tab1:
                Bundle bundle = new Bundle();
                // The destination gets the tab label chosen in initView, so its title follows the
                // same role rule. userType 2 for "10001" and 3 for "30001" match the values
                // onItemClick sends.
                bundle.putString("ActivityTitle", binding.tvTab1Title.getText().toString());//传入Title
                if (roleCodes.contains("10001")) {
                    bundle.putInt("userType", 2);
                } else if (roleCodes.contains("30001")) {
                    bundle.putInt("userType", 3);
                }
                openActivity(MyJobActivity.class, bundle);
                break;
            case R.id.ll_job_manager_student_tab2:
                openActivity(ErrorJobBookActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 加载作业信息
     */
    private void loadHomework(final String uid) {
        // Both reply paths below dismiss the dialog again under the same showLoading check.
        if (showLoading) showLoadingDialog();
        // The uid is final so the no-network retry listener can reload the same id.
        EducationApiService.Factory.create().getNewestHomeworkByStudentOrParent(uid).compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        showHomeworks((List) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the swipe spinner in case a pull started this request.
                        binding.srlRefresh.setRefreshing(false);
                        if (showLoading) dismissLoadingDialog();
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            // The retry reloads the same uid; it does not touch showLoading.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadHomework(uid);
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showHomeworks(List<RspHomework> list) {
                        binding.stateLayout.showContentView();
                        if (showLoading) dismissLoadingDialog();
                        binding.srlRefresh.setRefreshing(false);
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        // Clears any click listener on the freshly set empty view.
                        adapter.getEmptyView().setOnClickListener(null);

                        // The field is reassigned before replaceData so that onItemClick indexes
                        // the same list the adapter now shows. An empty reply shows the empty
                        // view.
                        homeworks = list;
                        adapter.replaceData(homeworks);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in onCreate, so a destroyed activity receives no more
        // UpdateHomework events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
