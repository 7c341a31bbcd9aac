/*
 * Shows the classes that sat a given exam in a given subject and lets the user pick one to see its
 * score detail. initData reads the exam and subject uids and names from the intent extras.
 * initView builds the list and starts the first loadClasses request; pull-to-refresh and the
 * no-network view's retry both call loadClasses again. Each successful response goes through
 * showClasses, which clears the old rows only while a swipe refresh is in progress. A tapped row
 * sends the four incoming values plus that class's uid and name on to
 * ScoreDetailBySubjectActivity.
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
import cn.welretia.education.databinding.ClassChoiceBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspClassInfo;
import cn.welretia.education.ui.adapter.ClassChoiceAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

//请求班级名称
public class ClassChoiceActivity extends EducationBaseActivity {
    /**
     * Assigned in initView; initListener and every load callback dereference it, so initView must
     * have run before either.
     */
    private ClassChoiceBinding binding;
    private ClassChoiceAdapter adapter;

    /**
     * The bundle built in onItemClick repeats these values as string literals, so changing a
     * constant here does not change the key that is forwarded.
     */
    public static final String EXAMINE_MODEL_UID_KEY = "EXAMINE_MODEL_UID";//传递过来的考试Uid
    public static final String SUBJECT_UID_KEY = "SUBJECT_UID";//传递过来的科目Uid
    private String examineModelUid, subjectUid;

    public static final String SUBJECT_NAME_KEY = "SUBJECT_NAME";
    public static final String EXAMINE_MODEL_NAME_KEY = "EXAMINE_MODEL_NAME";
    private String subjectName, examineModelName;

    @Override
    protected void initData() {
        // getStringExtra yields null for a missing extra, and that null is passed unchanged into
        // the request and the next screen's bundle.
        examineModelUid = getIntent().getStringExtra(EXAMINE_MODEL_UID_KEY);
        subjectUid = getIntent().getStringExtra(SUBJECT_UID_KEY);
        subjectName = getIntent().getStringExtra(SUBJECT_NAME_KEY);
        examineModelName = getIntent().getStringExtra(EXAMINE_MODEL_NAME_KEY);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_choice);
        setToolbarTitle(getString(R.string.education_title_activity_exam_record));
        setToolbarTitleGravity(Gravity.CENTER);
        binding.addressBookList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a gray divider of thickness 2 between rows, created with the application context
        // from ContextUtil rather than this activity.
        binding.addressBookList.addItemDecoration(new RecycleViewDivider(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL,2, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray)));
        adapter = new ClassChoiceAdapter(R.layout.education_item_class_choice, new ArrayList<RspClassInfo>());
        binding.addressBookList.setAdapter(adapter);
        // setEmptyView with a layout id, called in showClasses, inflates against the bound
        // RecyclerView, so this binding has to happen before any response arrives.
        adapter.bindToRecyclerView(binding.addressBookList);//绑定空布局
        loadClasses();
    }

    @Override
    protected void initListener() {
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClasses();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the activity's adapter field; position indexes its current
                // data list.
                RspClassInfo info = (RspClassInfo) ClassChoiceActivity.this.adapter.getData().get(position);
                bundle.putString("EXAMINE_MODEL_UID", examineModelUid);
                bundle.putString("SUBJECT_UID", subjectUid);
                bundle.putString("CLASS_UID", info.getClassUid());
                bundle.putString("SUBJECT_NAME", subjectName);
                bundle.putString("CLASS_NAME", info.getClassName());
                bundle.putString("EXAMINE_MODEL_NAME", examineModelName);
                openActivity(ScoreDetailBySubjectActivity.class, bundle);
            }
        });
    }

    /**
     * 加载班级列表
     */
    private void loadClasses() {
        // onError treats NoNetworkException separately from every other failure.
        EducationApiService.Factory.create().getClassesByExamAndSubject(examineModelUid, subjectUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: the service is expected to emit a List<RspClassInfo>.
                        showClasses((List<RspClassInfo>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the swipe spinner on every failure, whichever branch follows.
                        binding.swipeRefresh.setRefreshing(false);
                        if(e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            // The retry listener is registered again on each offline failure and
                            // simply repeats the same request.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClasses();
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            // For other errors the list keeps whatever rows it already showed and
                            // only a toast appears.
                            ClassChoiceActivity.this.showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showClasses(List<RspClassInfo> data) {
                        binding.stateLayout.showContentView();
                        // First load: not refreshing, so the rows are appended to the empty list.
                        // Pull-to-refresh: isRefreshing is true, so the old rows are cleared, the
                        // spinner stops, and the new rows replace them.
                        if(binding.swipeRefresh.isRefreshing()){
                            adapter.getData().clear();
                            binding.swipeRefresh.setRefreshing(false);
                        }
                        adapter.addData(data);
                        // The empty view is attached only once a response has arrived, so it
                        // cannot show during the initial load; an empty list then displays it.
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                    }
                }));
    }
}
