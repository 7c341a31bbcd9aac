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
import cn.welretia.education.databinding.SubjectErrorActivityBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqErrortableInfo;
import cn.welretia.education.module.network.entity.response.RspErrortableList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.ErrorTopicAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 错题本二级目录: the tests of one subject that left wrong questions. A row opens the analysis
 * (ErrorTopicParseActivity); a student's "错题练习" button opens ErrorTopicExerciseActivity.
 * Extras: "subjectUid", "subjectName" (from ErrorJobBookActivity).
 */
public class SubjectErrorActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final int PAGE_SIZE = 10;

    private SubjectErrorActivityBinding binding;
    private ErrorTopicAdapter adapter;
    private List<RspErrortableList.ListBean> errorTests = new ArrayList<>();

    private String subjectUid;
    private String subjectName;
    /** The student whose error book is shown: the user (10001) or the bound child (30001). */
    private String studentUid;

    private int pageNum = 1;
    private boolean isRefresh = false;
    /** Bumped on reload so that responses to earlier requests are dropped. */
    private int loadGeneration = 0;
    private boolean shouldShowLoading = true;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectUid = bundle.getString("subjectUid");
            subjectName = bundle.getString("subjectName");
        }
        // Same role rule as ErrorJobBookActivity: "10001" first, then "30001".
        List<String> roleCodes = new ArrayList<>();
        for (RspLogin.RoleBean role : AppUtils.getCachedRoles()) {
            roleCodes.add(role.getCode());
        }
        if (currentUser != null) {
            if (roleCodes.contains("10001")) {
                studentUid = currentUser.getUid();
            } else if (roleCodes.contains("30001")) {
                studentUid = currentUser.getBindChildId();
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_subject_error);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle(TextUtils.isEmpty(subjectName) ? getString(R.string.education_job_errors_book_title)
                : getString(R.string.education_scrC_subject_error_title, subjectName));

        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.rvSubjectError.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubjectError.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.education_divider_gray), false));
        adapter = new ErrorTopicAdapter(R.layout.education_item_error_topic, errorTests);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.rvSubjectError);
        adapter.setEmptyView(R.layout.education_common_empty_view);

        if (!TextUtils.isEmpty(studentUid)) {
            loadErrorTests();
        }
    }

    @Override
    protected void initListener() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, binding.rvSubjectError);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void loadErrorTests() {
        if (TextUtils.isEmpty(studentUid)) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        ReqErrortableInfo request = new ReqErrortableInfo();
        ReqErrortableInfo.WhereBean where = new ReqErrortableInfo.WhereBean();
        where.setStudentUid(studentUid);
        where.setSubjectUid(subjectUid);
        request.setWhere(where);
        request.setPageNum(pageNum);
        request.setPageSize(PAGE_SIZE);
        if (shouldShowLoading) {
            showLoadingDialog();
        }
        final int generation = loadGeneration;
        EducationApiService.Factory.create().getErrortableList(request.toJson())
                .compose(RxTransformers.<Response<RspErrortableList>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<RspErrortableList>>() {
                    @Override
                    public void onNext(Response<RspErrortableList> response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        stopIndicators();
                        binding.stateLayout.showContentView();
                        if (response != null && response.code() == 200) {
                            appendErrorTests(response.body());
                        } else {
                            adapter.loadMoreFail();
                            showToast(R.string.education_request_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        stopIndicators();
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    reload();
                                }
                            });
                        } else {
                            e.printStackTrace();
                            adapter.loadMoreFail();
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void stopIndicators() {
        if (shouldShowLoading) {
            dismissLoadingDialog();
        }
        binding.swipeRefresh.setRefreshing(false);
    }

    private void appendErrorTests(RspErrortableList body) {
        if (body == null) {
            return;
        }
        if (body.isIsLastPage()) {
            adapter.loadMoreEnd();
            if (adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
            adapter.loadMoreComplete();
            ++pageNum;
        }
        if (isRefresh) {
            errorTests.clear();
            isRefresh = false;
            adapter.notifyDataSetChanged();
        }
        if (body.getList() != null) {
            adapter.addData(body.getList());
        }
    }

    private void reload() {
        shouldShowLoading = false;
        isRefresh = true;
        pageNum = 1;
        ++loadGeneration;
        loadErrorTests();
    }

    /** Posted by ErrorTopicExerciseActivity after a redo was submitted: the counts changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubjectError(String flag) {
        if ("refreshSubjectError".equals(flag)) {
            reload();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMoreRequested() {
        shouldShowLoading = false;
        loadErrorTests();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= errorTests.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("relationUid", errorTests.get(position).getRelationUid());
        openActivity(ErrorTopicParseActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_error_topic_reform && position >= 0 && position < errorTests.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", errorTests.get(position));
            openActivity(ErrorTopicExerciseActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
