/*
 * Shows a test's result screen. When the extras carry userType 1 plus a test uid and classUid, it
 * loads three things: the test header, the question list for the accuracy grid, and the class's
 * students split into submitted and not-submitted tabs. Both initData and initView branch on
 * userType, and only the userType 1 layout creates the accuracy adapter that the questions reply
 * fills. The testDetail from the header request gates the one-key urge button and supplies the
 * last urge time, and a successful urge reloads it. For userType 1 the urge area starts hidden,
 * and onPageSelected shows it only on the second tab.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ActivityJobTestResultBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqQuestion;
import cn.welretia.education.module.network.entity.response.RspHomeworkDetail;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspOnlineTestDetail;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.AccuracyAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.SignatureFragment;
import cn.welretia.education.ui.fragment.TopicResultFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 作业测试结果
 */
public class JobTestResultActivity extends EducationBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private ActivityJobTestResultBinding binding;
    private List<TestAnswer> answers = new ArrayList<>();
    private AccuracyAdapter accuracyAdapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TopicResultFragment topicFragment;
    /**
     * Paired with tabTitles: the fragment at index i is shown under tabTitles.get(i).
     * showResultTabs appends to both without clearing.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    private List<Integer> banners = new ArrayList<>();
    private List<RspQuestionDetail> questions = new ArrayList<>();
    private String uid;
    private String classUid;
    private String userId;
    /**
     * Date only, used for the test header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    /**
     * 24-hour pattern used for the last urge time in the urge confirm dialog.
     */
    private SimpleDateFormat urgeTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    /**
     * Null until loadTestDetail succeeds; onClick ignores the urge button until then.
     */
    private RspOnlineTestDetail testDetail;
    private RspLogin.UserBean userInfo;
    private boolean urged = false;//标记是否催过
    /**
     * Read with Bundle.getInt, so it is 0 when absent. Only 1 drives loading and layout here,
     * while 2 and 3 enable the topic view in onItemChildClick.
     */
    private int userType;

    @Override
    protected void initData() {
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // With no extras, uid and classUid stay null and userType stays 0, so nothing loads.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            uid = bundle.getString("uid");
            userId = bundle.getString("userID");

            classUid = bundle.getString("classUid");
            userType = bundle.getInt("userType");
        }

        // The three requests are independent and may answer in any order; each reply updates only
        // its own part of the screen.
        if (userType == 1 && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid)) {
            loadTestDetail(uid, classUid);
            loadQuestions(uid, classUid);
            loadStudentList(uid, classUid);
        }

        for (int i = 0; i < 5; i++) {//轮播图
            banners.add(R.drawable.education_def_cloud_banner);
        }

        //4个模拟答案
        for (int i = 0; i < 4; i++) {
            // Trace: i = 0 gives text "A.x+2y=0" with type 0, i = 1 gives type 1, and i = 2 and 3
            // both get type 2, so the list holds types 0, 1, 2, 2.
            TestAnswer answer = new TestAnswer();
            answer.setAnswer("A.x+2y=" + i);
            if (i == 0) {
                answer.setType(0);
            } else if (i == 1) {
                answer.setType(1);
            } else {
                answer.setType(2);
            }
            answers.add(answer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same confirm dialog appears for any menu item, and super's result is returned
        // without waiting for the user's choice.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.Education_Dialog);
        confirmDialog.setMessageText("确认提交?");
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen's own extras go along, so the new instance shows the same test.
                Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
                // Adds key "type", not "userType"; the new instance's initData reads only the
                // copied userType, so it takes the same branch as this one.
                bundle.putInt("type", 2);
                confirmDialog.dismiss();
                openActivity(JobTestResultActivity.class, bundle);
                // This instance finishes right after starting its replacement, so Back does not
                // return to it.
                finish();
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons do.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_job_test_result);
        setToolBarTitle(getString(R.string.education_title_activity_job_test_content));
        setToolBarTitleGravity(Gravity.CENTER);

        binding.ivSubject.setImageResource(R.drawable.education_ic_subject_math);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Only userType 1 sets up this layout. For other values the accuracy grid gets no adapter,
        // and these views keep their layout defaults.
        if (userType == 1) {
            // Five question tiles per row.
            binding.rvAccuracy.setLayoutManager(new GridLayoutManager(this, 5));
            binding.layoutStudentOnly.setVisibility(View.GONE);
            binding.layoutStudentOnlyExtra.setVisibility(View.GONE);
            binding.layoutStudentOnlyExtra.setVisibility(View.GONE);
            binding.tvAccuracyTips.setText(getString(R.string.education_accuracy_tips));
            binding.tabViewPager.setVisibility(View.VISIBLE);
            binding.layoutUrge.setVisibility(View.GONE);

            // The adapter starts on the current questions list; showQuestions later swaps its rows
            // through replaceData.
            accuracyAdapter = new AccuracyAdapter(R.layout.education_item_test_result_picture, questions, userType);
            binding.rvAccuracy.setAdapter(accuracyAdapter);

            // Page changes toggle the urge area in onPageSelected.
            binding.tabViewPager.getViewPager().addOnPageChangeListener(this);
        }
    }

    @Override
    protected void initListener() {
        binding.btnOneKeyUrge.setOnClickListener(this);
    }

    /**
     * 如果用户答题过程中退出按钮则作提示
     */
    private void showGiveUpDialog() {
        // Confirm finishes the activity straight away; cancel only closes the dialog and leaves
        // the screen as it was.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.Education_Dialog);
        confirmDialog.setMessageText("确认放弃?");
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 加载测试详情
     */
    private void loadTestDetail(final String uid, final String classUid) {
        EducationApiService.Factory.create().getTeacherOnlineTest(uid, classUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        showTestDetail((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void showTestDetail(Response<RspOnlineTestDetail> response) {
                        // Only HTTP 200 fills the header. Any other code shows the failure toast,
                        // while a 200 with a null body changes nothing.
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            testDetail = response.body();
                            if (testDetail != null) {
                                // createTime is handled as epoch milliseconds for Date.setTime and
                                // formatted with dateFormat, giving header text like "<date> |
                                // <class name>".
                                Long createTime = testDetail.getCreateTime();

                                Date date = new Date();
                                date.setTime(createTime);
                                String time = dateFormat.format(date);

                                binding.ivSubject.setImageResource(AppUtils.getSubjectIcon(testDetail.getSubjectName()));
                                binding.tvSubjectName.setText("【" + testDetail.getSubjectName() + "】");
                                binding.tvDateClass.setText(time + " | " + testDetail.getClassName());
                                // Version and category names are joined with no separator.
                                binding.tvVersionCategory.setText(testDetail.getVerName() + testDetail.getCategoryName());
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }


    /**
     * 加载题目信息
     */
    private void loadQuestions(String uid, String classUid) {
        ReqQuestion reqQuestion = new ReqQuestion();
        reqQuestion.setUid(uid);
        reqQuestion.setClassUid(classUid);

        // The uid and classUid go out as JSON from toJson, whereas urgeTest sends them through
        // toRequestBody.
        EducationApiService.Factory.create().getTeacherQuestion(reqQuestion.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        showQuestions((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void showQuestions(Response<List<RspQuestionDetail>> response) {
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            // The field takes the body whenever the code is 200, but the adapter
                            // is refreshed only for a non-empty list.
                            questions = response.body();
                            if (questions != null && questions.size() > 0) {
                                // onItemChildClick later reads questions by position, so this list
                                // and the adapter's rows are meant to line up.
                                accuracyAdapter.replaceData(questions);
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 加载学生数据
     */
    private void loadStudentList(String uid, String classUid) {
        ReqQuestion reqQuestion = new ReqQuestion();
        reqQuestion.setUid(uid);
        reqQuestion.setClassUid(classUid);

        EducationApiService.Factory.create().getStudentListByTest(reqQuestion.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        showStudents((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void showStudents(Response<List<RspHomeworkDetail.AppHwcompstatusListBean>> response) {
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                            // A null body leaves the tabs unbuilt and shows no toast.
                            if (response.body() != null) {
                                showResultTabs(response.body());
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 按提交状态分Tab展示学生
     */
    private void showResultTabs(List<RspHomeworkDetail.AppHwcompstatusListBean> dataBeans) {
        List<RspHomeworkDetail.AppHwcompstatusListBean> listSignature = new ArrayList<>();
        List<RspHomeworkDetail.AppHwcompstatusListBean> listUnStart = new ArrayList<>();
        // With a null or empty list no tabs, titles or fragments are set up at all.
        if (dataBeans != null && dataBeans.size() > 0) {
            for (RspHomeworkDetail.AppHwcompstatusListBean bean : dataBeans) {
                // Each student lands in exactly one list: unfinished ones in listUnStart, finished
                // ones in listSignature.
                if (!bean.isFinished()) listUnStart.add(bean);
                else if (bean.isFinished()) listSignature.add(bean);
            }

            // Example: 3 finished and 2 unfinished students give the two labels followed by "(3)"
            // and "(2)", with the submitted tab first.
            tabTitles.add(getString(R.string.education_job_submit) + "(" + listSignature.size() + ")");//已提交
            tabTitles.add(getString(R.string.education_job_not_submit) + "(" + listUnStart.size() + ")");//未提交

            // Tab 0 holds submitted students and tab 1 the rest; onPageSelected relies on this
            // order.
            fragments.add(SignatureFragment.newInstance(0, 3, listSignature, uid, classUid));
            fragments.add(SignatureFragment.newInstance(1, 4, listUnStart, uid, classUid));

            binding.tabViewPager.setupTabs(getSupportFragmentManager(), fragments, tabTitles);
        }
    }

    /**
     * 一键催作业
     */
    private void urgeTest(String homeworkUid, String classUid) {
        ReqQuestion reqUrgeJob = new ReqQuestion();
        reqUrgeJob.setUid(homeworkUid);
        reqUrgeJob.setClassUid(classUid);

        EducationApiService.Factory.create().urgeOnlineTest(reqUrgeJob.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleUrgeResult((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void handleUrgeResult(Response<ResponseBody> response) {
                        // Success here is HTTP 201 Created, not 200; anything else shows the
                        // urge-failed toast.
                        if (response.code() == HttpURLConnection.HTTP_CREATED) {
                            showToast(R.string.education_urge_success);
                            urged = true;

                            // Reloading the header refreshes testDetail, so the next urge dialog
                            // shows the new last urge time. The field is named explicitly because
                            // this method's classUid parameter shadows it.
                            if (userType == 1 && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(JobTestResultActivity.this.classUid)) {
                                loadTestDetail(uid, JobTestResultActivity.this.classUid);
                            }
                        } else {
                            showToast(R.string.education_urge_fail);
                        }
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_job_result_topic:
                // Only userType 2 and 3 open the topic view; other types leave the click
                // unhandled.
                if (userType != 2 && userType != 3)
                    break;

                binding.layoutTopicContainer.setVisibility(View.VISIBLE);
                // The fragment is built once, from the position of the first click, and added to
                // fl_job_test. Later clicks only show that same fragment, so their position is not
                // read.
                if (topicFragment == null) {
                    topicFragment = TopicResultFragment.newInstance(questions.get(position));
                    fragmentTransaction = fragmentManager.beginTransaction().add(R.id.fl_job_test, topicFragment);
                } else {
                    fragmentTransaction = fragmentManager.beginTransaction().show(topicFragment);
                }
                // Each click begins and commits its own transaction; the one begun in initView is
                // replaced and never committed.
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_job_result_one_key_urge://一键催改
                // Nothing happens until the header request has stored testDetail.
                if (testDetail == null) return;

                final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.Education_Dialog);
                Long lastCreateTime;
                // An urge time above 0 marks an earlier urge: its milliseconds are formatted with
                // urgeTimeFormat on a line before the standard tip, while 0 shows only the tip.
                if ((lastCreateTime = testDetail.getUrgeTime()) > 0) {//展示时间
                    Date date = new Date();
                    date.setTime(lastCreateTime);
                    String time = urgeTimeFormat.format(date);

                    confirmDialog.setMessageText(getString(R.string.education_urge_last_tips) + time + "\n" + getString(R.string.education_urge_tips));
                } else {
                    confirmDialog.setMessageText(getString(R.string.education_urge_tips));
                }
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without both ids the dialog just closes and no request is sent.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid))
                            urgeTest(uid, classUid);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setCancelable(false);
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Only page selection matters here; the scroll callbacks are required by the listener
     * interface and stay empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the tab order from showResultTabs: 0 is the submitted list and 1 the
        // not-submitted list.
        if (position == 0) {
            binding.layoutUrge.setVisibility(View.GONE);
        } else if (position == 1) {
            binding.layoutUrge.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
