/*
 * Shows a four-column grid of subjects that hold wrongly answered questions, for either the
 * signed-in user or their bound child, and opens a subject's error list on tap. initData turns the
 * cached roles into codes and chooses which id to request. initView inflates the layout, registers
 * with EventBus and binds the adapter to errorTopics, and initListeners attaches the click
 * handler. A successful response replaces both errorTopics and the adapter data, so click
 * positions index the list on screen. A "refreshSubjectError" string posted on EventBus reloads
 * the grid, and onDestroy unregisters.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ErrorJobBookActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspErrortable;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.ErrorTopicBookAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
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
 * 错题本一级目录
 */

public class ErrorJobBookActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ErrorJobBookActivityBinding binding;
    private ErrorTopicBookAdapter topicAdapter;
    /**
     * Starts empty and is swapped for each non-null response body. onItemClick reads from it by
     * position, so it has to hold the same items the adapter shows.
     */
    private List<RspErrortable> errorTopics = new ArrayList<>();
    private RspLogin.UserBean user;
    /**
     * Filled in initData and read again by updateErrorJobBook to choose the id to reload.
     */
    private ArrayList<String> roleCodes = new ArrayList<>();

    @Override
    protected void initData() {
        List<RspLogin.RoleBean> roles = AppUtils.getCachedRoles();
        // Clearing first keeps codes from piling up if initData runs again.
        roleCodes.clear();
        for (RspLogin.RoleBean roleBean : roles) {
            roleCodes.add(roleBean.getCode());
        }
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // "10001" is checked first, so a user with both codes loads their own uid rather than the
        // child's. With neither code nothing is requested and the grid keeps its empty view.
        if (roleCodes.contains("10001")) {
            if (user != null) {
                loadErrorTable(user.getUid());
            }
        } else if (roleCodes.contains("30001")) {
            if (user != null) {
                loadErrorTable(user.getBindChildId());
            }
        }
    }

    /**
     * Delivered on the main thread for every String posted to the default bus, but only
     * "refreshSubjectError" acts. It uses the same role order as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateErrorJobBook(String flag) {
        if ("refreshSubjectError".equals(flag)) {
            if (roleCodes.contains("10001")) {
                if (user != null) {
                    loadErrorTable(user.getUid());
                }
            } else if (roleCodes.contains("30001")) {
                if (user != null) {
                    loadErrorTable(user.getBindChildId());
                }
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_error_job_book);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_job_errors_book_title));
        // EventBus throws if an already registered subscriber is registered again, so a repeated
        // initView must skip the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.rvErrorJobBook.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts on the same list object as errorTopics.
        topicAdapter = new ErrorTopicBookAdapter(R.layout.education_item_error_job_book, errorTopics);
        topicAdapter.bindToRecyclerView(binding.rvErrorJobBook);
        // This layout shows while the adapter holds no items, including after an empty response
        // body.
        topicAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvErrorJobBook.setAdapter(topicAdapter);

    }

    @Override
    protected void initListeners() {
        topicAdapter.setOnItemClickListener(this);
    }

    private void loadErrorTable(final String uid) {
        EducationApiService.Factory.create().getErrortable(uid).compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleTransformer())).subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspErrortable>>>() {
            @Override
            public void onNext(Response<List<RspErrortable>> response) {
                showErrorTopics(response);
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof NoNetworkException) {
                    binding.stateLayout.showNoNetworkView();
                    binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The captured uid makes a refresh repeat the same request, whether it
                            // was for the user or for the child.
                            loadErrorTable(uid);
                        }
                    });
                } else {
                    // Non-network failures leave the state layout and the current grid unchanged
                    // and only show a toast.
                    t.printStackTrace();
                    showToast(getResources().getString(R.string.education_request_fail));
                }
            }

            public void showErrorTopics(Response<List<RspErrortable>> data) {
                binding.stateLayout.showContentView();
                // Only HTTP 200 is accepted. A null body leaves the adapter's previous items in
                // place; an empty one empties the book.
                if (data != null && data.code() == 200) {
                    List<RspErrortable> body = data.body();
                    if (body != null) {
                        // The field and the adapter are updated together, which keeps positions in
                        // onItemClick aligned with the grid.
                        errorTopics = body;
                        topicAdapter.replaceData(errorTopics);
                    }
                } else {
                    showToast(R.string.education_request_fail);
                }
            }

        }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The clicked position indexes errorTopics directly. SubjectErrorActivity receives the
        // subject's uid and name as "subjectUid" and "subjectName".
        bundle.putString("subjectUid", errorTopics.get(position).getSubjectUid());
        bundle.putString("subjectName", errorTopics.get(position).getSubjectName());
        startActivity(SubjectErrorActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded like registration, since unregistering a subscriber that is not registered only
        // logs a warning in EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
