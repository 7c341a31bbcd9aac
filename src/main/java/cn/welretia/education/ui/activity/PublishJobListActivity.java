package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.MyJobBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspSubject;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.AfterClassJobFragment;
import cn.welretia.education.ui.fragment.OnlineTestFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 发布作业列表: the teacher's saved homework (AfterClassJobFragment type 4) and saved online tests
 * (OnlineTestFragment type 4), with the bottom button to write new homework or build a new test.
 * Extra "currentFragment": 0 homework tab (default), 1 test tab.
 */
public class PublishJobListActivity extends EducationBaseActivity implements View.OnClickListener {

    private static final int REQUEST_SUBJECT = 1;

    private MyJobBinding binding;
    private FragmentManager fragmentManager;
    private AfterClassJobFragment jobFragment;
    private OnlineTestFragment testFragment;
    private TextView leftTab;
    private TextView rightTab;

    private int currentFragment;
    private String teacherUid;
    /** The teacher's subjects from the last lookup; the picker's INDEX points into it. */
    private List<RspSubject> subjects = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentFragment = bundle.getInt("currentFragment", 0);
        }
        if (currentUser != null) {
            teacherUid = currentUser.getUid();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);
        setToolBarTitle(getString(R.string.education_scrC_publish_list_title));
        setToolBarGravity(Gravity.CENTER);
        leftTab = (TextView) findViewById(R.id.tv_segment_left);
        rightTab = (TextView) findViewById(R.id.tv_segment_right);
        leftTab.setText(R.string.education_scrC_tab_after_class_job);
        rightTab.setText(R.string.education_scrC_tab_online_test);
        binding.llJobBottom.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        showTab(currentFragment == 1 ? 1 : 0);
    }

    @Override
    protected void initEvent() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        binding.btnJobBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_segment_left) {
            showTab(0);
        } else if (id == R.id.tv_segment_right) {
            showTab(1);
        } else if (id == R.id.btn_job_bottom) {
            if (currentFragment == 1) {
                // A new test starts with period, subject, version and book.
                openActivity(CreateTestActivity.class);
            } else {
                chooseSubjectForHomework();
            }
        }
    }

    /**
     * Each tab's fragment is created on first selection and kept (hidden) afterwards, so both keep
     * their lists and scroll state.
     */
    private void showTab(int tab) {
        currentFragment = tab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tab == 0) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
            hideFragment(testFragment, transaction);
            if (jobFragment == null) {
                jobFragment = AfterClassJobFragment.newInstance(AfterClassJobFragment.TYPE_PUBLISHED, teacherUid);
                transaction.add(R.id.fl_segment, jobFragment);
            } else {
                transaction.show(jobFragment);
            }
            binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_work));
        } else {
            leftTab.setSelected(false);
            rightTab.setSelected(true);
            hideFragment(jobFragment, transaction);
            if (testFragment == null) {
                testFragment = OnlineTestFragment.newInstance(OnlineTestFragment.TYPE_DRAFT, teacherUid);
                transaction.add(R.id.fl_segment, testFragment);
            } else {
                transaction.show(testFragment);
            }
            binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_test));
        }
        transaction.commit();
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * New homework needs a subject (PublishJobActivity loads that subject's classes). One subject
     * is taken at once; several are offered in the picker.
     */
    private void chooseSubjectForHomework() {
        if (TextUtils.isEmpty(teacherUid)) {
            showToast(R.string.education_request_fail);
            return;
        }
        showLoadingDialog();
        EducationApiService.Factory.create().getTeacherSubject(null, teacherUid)
                .compose(RxTransformers.<Response<List<RspSubject>>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<List<RspSubject>>>() {
                    @Override
                    public void onNext(Response<List<RspSubject>> response) {
                        dismissLoadingDialog();
                        if (response == null || response.code() != 200) {
                            showToast(R.string.education_request_fail);
                            return;
                        }
                        subjects = response.body() != null ? response.body() : new ArrayList<RspSubject>();
                        if (subjects.isEmpty()) {
                            showToast(R.string.education_request_no_data);
                        } else if (subjects.size() == 1) {
                            openNewHomework(subjects.get(0));
                        } else {
                            ArrayList<String> names = new ArrayList<>();
                            for (RspSubject subject : subjects) {
                                names.add(subject.getSubjectName());
                            }
                            Intent intent = new Intent(PublishJobListActivity.this, ChooseTestInformationActivity.class);
                            intent.putStringArrayListExtra("DATA", names);
                            intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_tab_job_subject));
                            startActivityForResult(intent, REQUEST_SUBJECT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    private void openNewHomework(RspSubject subject) {
        Bundle bundle = new Bundle();
        bundle.putInt("publishType", PublishJobActivity.TYPE_NEW);
        bundle.putString("subjectUid", subject.getSubjectUid());
        openActivity(PublishJobActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBJECT && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("INFORMATION"))) {
            int index = data.getIntExtra("INDEX", -1);
            if (index >= 0 && index < subjects.size()) {
                openNewHomework(subjects.get(index));
            }
        }
    }
}
