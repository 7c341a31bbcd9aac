/*
 * Presents up to three class-management entries, each made visible only when the USER_TYPES extra
 * contains its code: "33333" for statistics, "20001" for evaluate, "30001" for parents-students.
 * The evaluate and parents-students entries open ClassroomEvaluateActivity with only their code as
 * USER_TYPE. The statistics entry needs a class first: a tap with no dialog yet fetches the cached
 * user's class list. One class opens ClassroomEvaluateActivity directly; several build a
 * SingleChoiceDialog that later taps reuse with its selection cleared. openClassroomEvaluate
 * passes the chosen class's school uid and class uid with USER_TYPE "33333".
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityClassManageBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspClassDetail;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.SingleChoiceDialog;
import cn.welretia.education.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级管理
 */

public class ClassManageActivity extends EducationBaseActivity implements View.OnClickListener {

    private ActivityClassManageBinding binding;
    private List<RspLogin.RoleBean> roles;
    /**
     * Stays null unless a response listed two or more classes; an empty or single-class result
     * leaves it null, so the next statistics tap fetches again.
     */
    private SingleChoiceDialog classSelectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        roles = AppUtils.getCachedRoles();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_manage);
        setToolbarTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_class_manage));
        // Null when the extra is absent, leaving all three groups at their layout default
        // visibility.
        List<String> userTypes = getIntent().getStringArrayListExtra("USER_TYPES");

        if (userTypes != null) {
            if (userTypes.contains("33333")) {
                binding.statisticsGroup.setVisibility(View.VISIBLE);
            }
            if (userTypes.contains("20001")) {
                binding.evaluateGroup.setVisibility(View.VISIBLE);
            }
            if (userTypes.contains("30001")) {
                binding.parentsStudentsGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        binding.layoutClassManageEvaluate.setOnClickListener(this);
        binding.layoutClassManageStatistics.setOnClickListener(this);
        binding.layoutClassManageParentsStudents.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_class_manage_evaluate:
                // The bundle variable declared in this case stays in scope for the later cases,
                // which assign a fresh Bundle to it.
                Bundle bundle = new Bundle();
                bundle.putString("USER_TYPE", "20001");
                openActivity(ClassroomEvaluateActivity.class, bundle);
                break;
            case R.id.layout_class_manage_statistics:
                // loadClassList calls getUid on this, so the cache must hold the logged-in user
                // when statistics is tapped.
                RspLogin.UserBean user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
                if (classSelectDialog==null){
                    //加载班级列表，选择班级后进入评课界面
                    loadClassList(user.getUid());
                }else {
                    // Clears the radio choice from the last use so the reused dialog opens
                    // unselected.
                    classSelectDialog.clearSelection();
                    classSelectDialog.show();
                }
                break;
            case R.id.layout_class_manage_parents_students:
                bundle = new Bundle();
                bundle.putString("USER_TYPE", "30001");
                openActivity(ClassroomEvaluateActivity.class, bundle);
                break;
        }
    }

    private void loadClassList(String userUid) {
        EducationApiService.Factory.create().findClassList(userUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        showClassList((List<RspClassDetail>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void showClassList(List<RspClassDetail> details) {
                        // Null or empty means the user manages no class; a toast is shown and no
                        // dialog is created.
                        if (details == null || details.size() == 0) {
                            ToastUtils.show("暂无管理班级");
                            return;
                        }
                        // Example: one class opens its evaluation at once, while three classes put
                        // three names in a dialog.
                        if (details.size() == 1) {
                            openClassroomEvaluate(details.get(0));
                        } else {
                            List<String> cNames = new ArrayList<>();
                            for (RspClassDetail classDetail : details) {
                                cNames.add(classDetail.getCname());
                            }
                            // Created only on this path and kept, so later taps skip the network
                            // call.
                            classSelectDialog = new SingleChoiceDialog(ClassManageActivity.this, cNames);
                            classSelectDialog
                                    .setOnRadioButtonClickListener(new SingleChoiceDialog.OnRadioSelectListener() {
                                        @Override
                                        public void onRadioSelect(int i) {
                                            // i indexes details directly, because cNames was built
                                            // from details in the same order.
                                            openClassroomEvaluate(details.get(i));
                                            classSelectDialog.dismiss();
                                        }
                                    });
                            classSelectDialog.show();
                        }
                    }
                }));
    }

    /**
     * Opens the statistics view for one class, identified by its school uid and class uid.
     */
    private void openClassroomEvaluate(RspClassDetail classDetail) {
        String schoolUid = classDetail.getSchoolUid();
        String classUid = classDetail.getUid();
        Bundle bundle = new Bundle();
        bundle.putString("USER_TYPE", "33333");
        bundle.putString("SCHOOL_ID", schoolUid);
        bundle.putString("CLASS_UID", classUid);
        openActivity(ClassroomEvaluateActivity.class, bundle);
    }
}
