/*
 * Shows the questions picked for an online test, lets the teacher delete them, and then saves them
 * as a draft or publishes them to chosen classes. initData reads the subject, a preselected class,
 * the question list and an optional existing test from the launching intent, then fetches the
 * teacher's classes for that subject; checkSelectedClasses ticks the passed-in class.
 * selectedClassUids is the selection the class popup edits, and save, update and publish each join
 * it into one comma-separated field. When onlineTest is present, saving updates that test by its
 * uid instead of creating one. On success each request posts an EventBus refresh string, finishes
 * related screens in the inherited activity stack and closes this one.
 */
package cn.welretia.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.TopicConfirmActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqSaveQuestionBank;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.ui.adapter.ChoosePublishClassAdapter;
import cn.welretia.education.ui.adapter.SubjectAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 检测出题确认
 */

public class TopicConfirmActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TopicConfirmActivityBinding binding;
    private SubjectAdapter subjectAdapter;
    private ChoosePublishClassAdapter classAdapter;
    /**
     * Built on the first showClassPopup call and reused afterwards, so the popup's adapter and its
     * checked rows live as long as this screen.
     */
    private DimPopupWindow popupWindow;
    /**
     * Kept so the same popup content can be measured again each time the popup is shown.
     */
    private View popupView;
    private String subjectUid;//科目UID
    /**
     * Class passed in by the launcher; it is only used to pre-tick one class once the class list
     * has loaded.
     */
    private String classUid;//班级UID
    /**
     * When non-null, the screen edits an existing test: saving goes through updateQuestionBank and
     * publishing sends this test's uid.
     */
    private RspOnlineTest.ListBean onlineTest;//在线检测对象

    /**
     * Ordered selection of class uids, kept free of duplicates by a contains check before every
     * add; this order becomes the order of the joined string.
     */
    private List<String> selectedClassUids = new ArrayList<>();
    /**
     * Edited in place by the clear-all menu and the row delete icon, and handed back to the caller
     * as the "list" extra when the screen closes without a request.
     */
    private List<RspQuestionBank.ListBean> questionList = new ArrayList<>();//题库列表
    /**
     * Replaced as a whole by the server response, so the popup adapter, created from this field
     * when the popup is first built, shows whichever list was current at that moment.
     */
    private List<RspClassFamilyInfo> classList = new ArrayList<>();//老师下的所有班级信息

    @Override
    protected void initData() {
        // Without extras every field keeps its default, subjectUid stays empty and no class
        // request is made.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            subjectUid = bundle.getString("subjectUid");
            classUid = bundle.getString("classUid");
            // Unchecked cast: the launcher must put a Serializable list of
            // RspQuestionBank.ListBean under "list".
            questionList = (List<RspQuestionBank.ListBean>) bundle.getSerializable("list");
            onlineTest = (RspOnlineTest.ListBean) bundle.getSerializable("onlineTestList");
        }

        // Classes are loaded only when a cached user and a subject are both present; otherwise
        // classList stays empty and the release button only shows the no-class toast.
        RspLogin.UserBean userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (userInfo != null && !TextUtils.isEmpty(subjectUid)) {
            loadTeacherClasses(userInfo.getUid(), subjectUid);
        }
    }

    @Override
    protected void initView() {
        // The content view is set through data binding, so every later view access goes through
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_topic_confirm);
        setToolBarTitle(getString(R.string.education_title_activity_job_confirm_subject));
        setToolBarTitleGravity(Gravity.CENTER);

        binding.rvSubject.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubject.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_gray_line), false));
        // The adapter is given whatever questionList refers to at this point.
        subjectAdapter = new SubjectAdapter(R.layout.education_item_subject, questionList);
        binding.rvSubject.setAdapter(subjectAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_all_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item clears all questions, because the item id is not checked; the adapter is
        // notified only when something was removed.
        if (questionList != null && questionList.size() > 0) {
            questionList.clear();
            subjectAdapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListener() {
        binding.btnTopicConfirmRelease.setOnClickListener(this);
        binding.btnTopicConfirmSave.setOnClickListener(this);
        // Row child clicks go to onItemChildClick, which handles the delete icon.
        subjectAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back returns the possibly edited list with RESULT_OK so the previous screen can sync its
        // selection; no request is sent on this path.
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) questionList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topic_confirm_save://保存
                // With questions, an existing test is updated by its uid and a new one is created;
                // with none, the dialog below is shown instead.
                if (questionList != null && questionList.size() > 0) {
                    /**
                     * 保存到班级
                     */
                    if (onlineTest != null) {
                        updateQuestionBank(onlineTest.getUid());
                    } else {
                        saveQuestionBank();
                    }
                } else {
                    // The dialog hides its cancel button and cannot be cancelled, so the only way
                    // out is confirm, which returns the empty list and closes like onBackPressed.
                    ConfirmDialog dialog = new ConfirmDialog(TopicConfirmActivity.this, R.style.Education_Dialog);
                    dialog.setShowCancelButton(false);
                    dialog.setMessageText(getString(R.string.education_publish_online_question_tips2));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("list", (Serializable) questionList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.btn_topic_confirm_release://选择班级发布
                // The button's text acts as its state: it only opens the class popup while the
                // text equals the choose-class-publish string.
                String btnText = binding.btnTopicConfirmRelease.getText().toString();
                if (btnText.equals(getString(R.string.education_btn_job_choose_class_publish))) {
                    // The popup needs classes; if the class request has not answered, failed or
                    // returned an empty list, a toast is shown instead.
                    if (classList != null && classList.size() > 0) {
                        showClassPopup();
                    } else {
                        showToast(R.string.education_no_class_tip);
                    }
                }
                break;
        }
    }

    /**
     * 弹框提示
     */
    private void showPublishDialog() {
        // Two variants: with questions, confirm publishes to the selected classes; with none, the
        // cancel button is hidden and confirm returns the empty list and closes.
        ConfirmDialog dialog = new ConfirmDialog(TopicConfirmActivity.this, R.style.Education_Dialog);
        if (questionList != null && questionList.size() > 0) {
            dialog.setMessageText(getString(R.string.education_publish_online_question_tips1));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // An existing test is published by its uid; a new one passes null, so the
                    // request body carries no uid.
                    if (onlineTest != null) {
                        publishQuestionBank(onlineTest.getUid());
                    } else {
                        publishQuestionBank(null);
                    }
                }
            });
        } else {
            dialog.setShowCancelButton(false);
            dialog.setMessageText(getString(R.string.education_publish_online_question_tips2));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) questionList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 选择发布班级
     */
    private void showClassPopup() {
        // Built once; later calls skip straight to measuring and showing, keeping the same adapter
        // and selection.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(TopicConfirmActivity.this).inflate(R.layout.education_popupwindow_multi, null);
            LinearLayout multiHide = (LinearLayout) popupView.findViewById(R.id.layout_iv_flex);
            final Button buttonLeft = (Button) popupView.findViewById(R.id.btn_bottom_button_left);
            final Button buttonRight = (Button) popupView.findViewById(R.id.btn_bottom_button_right);
            // The right button starts as choose-class and switches to the publish label once any
            // class is selected; its click handler checks that label.
            buttonRight.setText(getString(R.string.education_btn_job_choose_class_publish));

            // Covers a class already ticked by checkSelectedClasses before the popup first opens.
            if (selectedClassUids.size() > 0) {
                buttonRight.setText(getString(R.string.education_detection_publish_release));
            }

            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_choose_class);
            recyclerView.setLayoutManager(new LinearLayoutManager(TopicConfirmActivity.this));
            // The adapter is bound to the classList present at first build; a later reassignment
            // of classList does not reach it.
            classAdapter = new ChoosePublishClassAdapter(R.layout.education_popupwindow_item_choose_class, classList);
            recyclerView.addItemDecoration(new RecycleViewDivider(com.umeng.socialize.utils.ContextUtil.getContext(),
                    LinearLayoutManager.HORIZONTAL, 1,
                    ContextCompat.getColor(com.umeng.socialize.utils.ContextUtil.getContext(), R.color.education_divider_gray),
                    false));
            recyclerView.setAdapter(classAdapter);
            classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Toggles the row's checked flag and keeps selectedClassUids in step. Example:
                    // tapping unchecked class "A" adds "A" and sets the publish label; tapping it
                    // again removes "A", and if nothing else is selected the label goes back to
                    // choose-class.
                    if (classList.get(position).isChecked()) {
                        classList.get(position).setChecked(false);
                        if (selectedClassUids.contains(classList.get(position).getClassUid())) {
                            selectedClassUids.remove(classList.get(position).getClassUid());
                        }
                    } else {
                        classList.get(position).setChecked(true);
                        if (!selectedClassUids.contains(classList.get(position).getClassUid())) {
                            selectedClassUids.add(classList.get(position).getClassUid());
                        }
                    }
                    if (selectedClassUids.size() > 0) {
                        buttonRight.setText(getString(R.string.education_detection_publish_release));
                    } else {
                        buttonRight.setText(getString(R.string.education_btn_job_choose_class_publish));
                    }
                    // Redraws every row so the checked marks match the flags just changed.
                    classAdapter.notifyDataSetChanged();
                }
            });
            // Tapping this area only closes the popup; the selection is kept for the next time it
            // opens.
            multiHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Acts only while the label reads publish, which the item listener sets only when at
            // least one class is selected.
            buttonRight.setOnClickListener(v -> {
                if (buttonRight.getText().toString().equals(getString(R.string.education_detection_publish_release))) {
                    showPublishDialog();
                }
            });
            // Saves or updates with the current selection, same as the screen's save button; with
            // no questions it does nothing and shows no message.
            buttonLeft.setOnClickListener(v -> {
                if (questionList != null && questionList.size() > 0) {
                    if (onlineTest != null) {
                        updateQuestionBank(onlineTest.getUid());
                    } else {
                        saveQuestionBank();
                    }
                }
            });

            // Full width and content height; a background drawable together with outside touch
            // lets a tap outside close the window.
            popupWindow = new DimPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.anim.education_anim_filter_add);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Dim size and color are set before buildDim is called, and the dim view is attached
            // afterwards.
            popupWindow.setDimLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setDimColor(ContextCompat.getColor(this, R.color.education_half_transparent));
            popupWindow.buildDim();
            popupWindow.setDimView(binding.layoutBottom);
        }
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        binding.layoutBottom.getLocationOnScreen(location);
        // The window is placed at the bottom centre of the root view with zero offset.
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取老师下的班级信息
     */
    private void loadTeacherClasses(String userUid, String subjectUid) {
        // The request goes through the shared scheduler transformer with a network check, and its
        // result is delivered through EduAPIObserver.
        EducationApiService.Factory.create().getTeacherClass(userUid, subjectUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspClassFamilyInfo>>() {
                    @Override
                    public void onNext(List<RspClassFamilyInfo> response) {
                        // A null response keeps the previous list; an empty list replaces it but
                        // pre-ticks nothing.
                        if (response != null) {
                            classList = response;
                            if (classList != null && classList.size() > 0) {
                                checkSelectedClasses(classList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure classList stays as it was, empty unless an earlier load
                        // filled it, so the release button may show the no-class toast.
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    /**
     * 检查已选择的班级
     */
    private void checkSelectedClasses(List<RspClassFamilyInfo> classList) {
        // Only classes whose uid equals the passed-in classUid are ticked; if none match, nothing
        // is selected, and an empty classUid skips the loop.
        if (!TextUtils.isEmpty(classUid)) {
            for (RspClassFamilyInfo classes : classList) {
                if (classUid.equals(classes.getClassUid())) {
                    classes.setChecked(true);
                    if (!selectedClassUids.contains(classes.getClassUid())) {
                        selectedClassUids.add(classes.getClassUid());
                    }
                }
            }
        }
    }

    /**
     * 拼接班级UID
     */
    private String joinClassUids() {
        // Joins with a comma only between items. Example: ["c1","c2","c3"] becomes "c1,c2,c3"; a
        // null or empty selection gives "".
        String uids = "";
        if (selectedClassUids != null && selectedClassUids.size() > 0) {
            for (int i = 0; i < selectedClassUids.size(); i++) {
                if (i == 0) {
                    uids = selectedClassUids.get(i);
                } else {
                    uids = uids + "," + selectedClassUids.get(i);
                }
            }
        }
        return uids;
    }


    /**
     * 保存检测题库_2，不跳转页面
     */
    private void saveQuestionBank() {
        // More than 15 selected classes shows a tip and sends nothing; zero classes is allowed, so
        // the class field may be "".
        if (selectedClassUids != null && selectedClassUids.size() > 15) {
            showToast(R.string.education_selected_class_tips);
            return;
        }
        final ReqSaveQuestionBank params = new ReqSaveQuestionBank();
        params.setSubjectUid(subjectUid);//科目UID
        params.setClassUid(joinClassUids());//用拼接的字符串
        // One draft entry is built per question, in list order.
        List<ReqSaveQuestionBank.InfUnittestDraft> infUnittestDraftList = new ArrayList<>();//试题draft
        if (questionList != null && questionList.size() > 0) {
            for (RspQuestionBank.ListBean presetQuestion : questionList) {
                ReqSaveQuestionBank.InfUnittestDraft infUnittestDraft = new ReqSaveQuestionBank.InfUnittestDraft();
                // Code "01" gives type "1" with the uid from getInfQuestionsRightorwrong; "02" or
                // "03" give type "2" with the uid from getInfQuestionsChoice. Any other code still
                // adds an entry with neither field set, and the matching getter must not return
                // null for its code.
                if ("01".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsRightorwrong().getUid());
                    infUnittestDraft.setTestpaperType("1");
                } else if ("02".equals(presetQuestion.getQuestionsCode())
                        || "03".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsChoice().getUid());
                    infUnittestDraft.setTestpaperType("2");
                }
                infUnittestDraftList.add(infUnittestDraft);
            }
        }

        params.setInfUnittestDraftList(infUnittestDraftList);

        EducationApiService.Factory.create().saveQuestionBank(params.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Success here is only HTTP 201; any other status, 200 included, shows the
                        // save-failure toast and the screen stays open.
                        if (response != null && response.code() == 201) {
                            showToast(R.string.education_save_success);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // A plain string event for subscribers that reload the online test
                            // list.
                            EventBus.getDefault().post("refreshOnlineTest");

                            // Same loop as finishRelatedActivities but without
                            // PublishJobListActivity, so saving leaves that screen open while
                            // publishing closes it.
                            if (activityStack != null && activityStack.size() > 0) {
                                for (int i = 0; i < activityStack.size(); i++) {
                                    if (activityStack.get(i) instanceof OnlineQuestionBankActivity ||
                                            activityStack.get(i) instanceof ChooseChapterActivity ||
                                            activityStack.get(i) instanceof CreateTestActivity) {
                                        activityStack.get(i).finish();
                                    }
                                }
                            }

                            finish();
                        } else {
                            showToast(R.string.education_save_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    /**
     * 更新题库
     */
    private void updateQuestionBank(String uid) {
        if (selectedClassUids != null && selectedClassUids.size() > 15) {
            showToast(R.string.education_selected_class_tips);
            return;
        }
        final ReqSaveQuestionBank params = new ReqSaveQuestionBank();
        // The existing test's uid goes both into the body and into the modify call's argument.
        params.setUid(uid);//在线检测UID
        params.setSubjectUid(subjectUid);
        params.setClassUid(joinClassUids());//用拼接的字符串

        List<ReqSaveQuestionBank.InfUnittestDraft> infUnittestDraftList = new ArrayList<>();
        if (questionList != null && questionList.size() > 0) {
            for (RspQuestionBank.ListBean presetQuestion : questionList) {
                ReqSaveQuestionBank.InfUnittestDraft infUnittestDraft = new ReqSaveQuestionBank.InfUnittestDraft();
                if ("01".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsRightorwrong().getUid());
                    infUnittestDraft.setTestpaperType("1");
                } else if ("02".equals(presetQuestion.getQuestionsCode()) || "03".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsChoice().getUid());
                    infUnittestDraft.setTestpaperType("2");
                }
                infUnittestDraftList.add(infUnittestDraft);
            }
        }

        params.setInfUnittestDraftList(infUnittestDraftList);
        EducationApiService.Factory.create().modifyQuestionBank(uid, params.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Update counts only HTTP 200 as success, whereas save and publish require
                        // 201.
                        if (response != null && response.code() == 200) {
                            showToast(R.string.education_update_success);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            EventBus.getDefault().post("refreshOnlineTest");

                            if (activityStack != null && activityStack.size() > 0) {
                                for (int i = 0; i < activityStack.size(); i++) {
                                    if (activityStack.get(i) instanceof OnlineQuestionBankActivity ||
                                            activityStack.get(i) instanceof ChooseChapterActivity ||
                                            activityStack.get(i) instanceof CreateTestActivity) {
                                        activityStack.get(i).finish();
                                    }
                                }
                            }

                            finish();
                        } else {
                            showToast(R.string.education_update_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    /**
     * 在线检测出题后发布到班级_2
     */
    private void publishQuestionBank(String uid) {
        // Same 15-class cap as saving and updating; over it nothing is sent.
        if (selectedClassUids != null && selectedClassUids.size() > 15) {
            showToast(R.string.education_selected_class_tips);
            return;
        }
        final ReqSaveQuestionBank params = new ReqSaveQuestionBank();
        // Null for a test that has not been saved yet.
        params.setUid(uid);
        params.setClassUid(joinClassUids());
        params.setSubjectUid(subjectUid);

        List<ReqSaveQuestionBank.InfUnittestDraft> infUnittestDraftList = new ArrayList<>();
        if (questionList != null && questionList.size() > 0) {
            for (RspQuestionBank.ListBean presetQuestion : questionList) {
                ReqSaveQuestionBank.InfUnittestDraft infUnittestDraft = new ReqSaveQuestionBank.InfUnittestDraft();
                if ("01".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsRightorwrong().getUid());
                    infUnittestDraft.setTestpaperType("1");
                } else if ("02".equals(presetQuestion.getQuestionsCode())
                        || "03".equals(presetQuestion.getQuestionsCode())) {
                    infUnittestDraft.setTestpaperUid(presetQuestion.getInfQuestionsChoice().getUid());
                    infUnittestDraft.setTestpaperType("2");
                }
                infUnittestDraftList.add(infUnittestDraft);
            }
        }

        params.setInfUnittestDraftList(infUnittestDraftList);
        EducationApiService.Factory.create().publishQuestionBank(params.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null && response.code() == 201) {
                            showToast(R.string.education_publish_success);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // Publishing posts "refreshJobManager" rather than the
                            // "refreshOnlineTest" event that save and update post.
                            EventBus.getDefault().post("refreshJobManager");

                            finishRelatedActivities(activityStack);
                            finish();
                        } else {
                            showToast(R.string.education_publish_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    /**
     * 相关界面finish
     */
    private void finishRelatedActivities(Stack<Activity> activityStack) {
        // Uses instanceof, so subclasses of the four listed screens are finished too; each match
        // gets finish() called while the loop runs.
        if (activityStack != null && activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) instanceof OnlineQuestionBankActivity ||
                        activityStack.get(i) instanceof ChooseChapterActivity ||
                        activityStack.get(i) instanceof CreateTestActivity ||
                        activityStack.get(i) instanceof PublishJobListActivity) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_subject_delete:
                // Removes by adapter position, then redraws all rows; if the list becomes empty,
                // save and publish fall back to the confirm-only dialog.
                questionList.remove(position);
                subjectAdapter.notifyDataSetChanged();
                break;
        }
    }

}
