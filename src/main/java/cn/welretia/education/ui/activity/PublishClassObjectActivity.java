/*
 * Lets the user pick which parents, grouped by class, receive a notice prepared on an earlier
 * screen, then uploads the notice's images and publishes it. The notice text, settings and image
 * paths arrive in the intent. The class and parent lists come from getClassFamilyInfo and fill two
 * lists; tapping a class swaps the parent list to that class's parents, shown behind a synthetic
 * select-all row. Check marks live on the parent beans themselves, so choices survive switching
 * classes. Sending collects the checked uids and asks checkBatchUploadInfo about the image names.
 * Images without an entry go up through batchUpLoadFile, then the notice is posted, and the
 * publishing flag blocks repeat sends until a step fails.
 */
package cn.welretia.education.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.PublishClassObjectBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqPublishNotice;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;
import cn.welretia.education.module.network.entity.response.RspClassObject;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.adapter.PublishClassAdapter;
import cn.welretia.education.ui.adapter.PublishClassParentAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Uses the base activity for dialogs, toasts, lifecycle binding and the activityStack it closes on
 * success. The class-list response handler touches binding and both adapters, so initViews must
 * have run before that response arrives.
 */
public class PublishClassObjectActivity extends EducationBaseActivity {

    private PublishClassObjectBinding binding;
    /**
     * Logged-in user read from DataCache; its uid is what the class and parent list is requested
     * with.
     */
    private RspLogin.UserBean user;
    private PublishClassAdapter classAdapter;
    private PublishClassParentAdapter parentAdapter;
    /**
     * Classes returned by the server. handleClassObject replaces the whole list, and every count
     * and send walks it.
     */
    private List<RspClassFamilyInfo> classFamilyList = new ArrayList<>();
    /**
     * List shown by the parent adapter: normally a select-all header at index 0, then the current
     * class's parent beans, which are the same objects held in classFamilyList.
     */
    private List<RspClassFamilyInfo.InfStudentFamilyListBean> studentFamilyList = new ArrayList<>();
    /**
     * Full server response, kept for the total shown in the count text. It is set before
     * classFamilyList ever becomes non-empty.
     */
    private RspClassObject classObject;
    /**
     * Index of the class whose parents are shown; starts at 0 to match the first class displayed
     * after loading.
     */
    private int currentClassIndex = 0;
    private int noticeCode;
    private String noticeTitle;
    private String noticeContent;
    private String systemWarnTime;
    private String sendsmsWarnTime;
    private String recvsmsWarnTime;
    /**
     * Attachment entries for the notice. While sending, it is cleared and refilled so that slot i
     * describes urlList entry i.
     */
    private List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> appendFixList = new ArrayList<>();
    // 待上传的图片
    private List<String> urlList = new ArrayList<>();
    /**
     * Images not yet uploaded, keyed by their index in urlList.
     */
    private Map<Integer, String> pendingFileMap = new HashMap<>();
    /**
     * The same indices as strings. Batch upload results are paired with them by position.
     */
    private List<String> pendingFileKeys = new ArrayList<>();
    // 被选中的人员id集合
    private List<String> parentUids = new ArrayList<>();
    /**
     * Request built once from the intent extras; recipients and attachments are set on it at send
     * time.
     */
    private ReqPublishNotice notice;
    // 是否正在发布
    private boolean publishing = false;
    /**
     * Class uid mapped to the parent uids checked in that class; a class with nothing checked gets
     * no entry.
     */
    private Map<String, List<String>> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadIntentData() {
        // With no extras, notice stays null and sending does nothing beyond collecting recipients.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeCode = bundle.getInt("code");
            noticeTitle = bundle.getString("title");
            noticeContent = bundle.getString("content");
            // Bundle getters return null for absent keys, so urlList and appendFixList can be null
            // here; urlList is null-checked before use and appendFixList is reset below.
            urlList = bundle.getStringArrayList("urlList");
            appendFixList = (List<ReqPublishNotice.NewsNoticeinfoAppendfixBean>) bundle.getSerializable("resList");
            systemWarnTime = bundle.getString("systemWarnTime");
            sendsmsWarnTime = bundle.getString("sendsmsWarnTime");
            recvsmsWarnTime = bundle.getString("recvsmsWarnTime");
            String transferUid = bundle.getString("msgid");
            String recevice_type = "1";
            // Receive type is fixed to "1" and the code goes out as its decimal string, e.g. 3
            // becomes "3". The recipient list stays null until sending.
            notice = buildNotice(transferUid, noticeTitle, noticeContent, recevice_type, noticeCode+"", systemWarnTime, sendsmsWarnTime, recvsmsWarnTime, null, appendFixList);
        }

        // With no cached user, nothing is requested and both lists stay empty.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (user != null) {
            loadClassFamilyInfo(user.getUid());
        }
        // Guarantees a list for the clear and add calls made while sending.
        if (appendFixList == null) {
            appendFixList = new ArrayList<>();
        }
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_class_object);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_publish_notice_object_title));
        // Both adapters start on the field lists; later loads change their contents with
        // replaceData instead of creating new adapters.
        classAdapter = new PublishClassAdapter(R.layout.education_item_publish_educate_object_group, classFamilyList);
        binding.rvPublishClassObjectGroup.setLayoutManager(new LinearLayoutManager(this));
        classAdapter.bindToRecyclerView(binding.rvPublishClassObjectGroup);
        classAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvPublishClassObjectGroup.setAdapter(classAdapter);
        parentAdapter = new PublishClassParentAdapter(R.layout.education_item_publish_educate_object_person, studentFamilyList);
        binding.rvPublishClassObjectPerson.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter.bindToRecyclerView(binding.rvPublishClassObjectPerson);
        parentAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvPublishClassObjectPerson.setAdapter(parentAdapter);
    }

    @Override
    protected void bindListeners() {
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the raw parent list of the class being left, with no header row, to decide
                // that class's own check mark.
                studentFamilyList = classFamilyList.get(currentClassIndex).getInfStudentFamilyList();
                // A class being left is marked checked if at least one of its parents is checked,
                // and unchecked otherwise. Tapping the current class again skips this step.
                if (position != currentClassIndex) {
                    boolean isChoseSomeone = false;
                    if (studentFamilyList != null && studentFamilyList.size() > 0) {
                        for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean: studentFamilyList) {
                            boolean isAllChecked = studentFamilyListBean.isChecked();
                            if (isAllChecked) {
                                classFamilyList.get(currentClassIndex).setChecked(true);
                                isChoseSomeone = true;
                            }
                        }
                    }
                    if (!isChoseSomeone) {
                        classFamilyList.get(currentClassIndex).setChecked(false);
                    }
                    currentClassIndex = position;
                }
                // Highlights the tapped class and rebuilds the parent list with a fresh header,
                // checked only if every parent of that class is already checked.
                classAdapter.setSelectedPosition(position);
                classAdapter.notifyDataSetChanged();
                studentFamilyList = withSelectAllItem(classFamilyList.get(position).getInfStudentFamilyList());
                parentAdapter.replaceData(studentFamilyList);
            }
        });
        parentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 is the select-all header. Toggling it applies to every row including the
                // header, because checkAll and uncheckAll walk the whole list.
                if (position == 0) {
                    if (studentFamilyList.get(position).isChecked()) {
                        uncheckAll(studentFamilyList);
                    } else {
                        checkAll(studentFamilyList);
                    }
                } else {
                    RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean = studentFamilyList.get(position);
                    if (studentFamilyListBean.isChecked()) {
                        studentFamilyListBean.setChecked(false);
                    } else {
                        studentFamilyListBean.setChecked(true);
                    }

                    // After a single toggle the header follows its children, e.g. checking the
                    // last unchecked parent of three turns the header on.
                    boolean areAllChecked = areChildrenChecked(studentFamilyList);
                    if (areAllChecked) {
                        studentFamilyList.get(0).setChecked(true);
                    } else {
                        studentFamilyList.get(0).setChecked(false);
                    }
                }
                // The count reads check states across all classes, not only the one shown, so it
                // stays correct after switching classes.
                updateSelectedCount();
                parentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts checked beans over each class's own list, so the synthetic header is never counted.
     * It writes the HTML tip with classObject's total, e.g. 2 checked of 30 reads 已选择2位/共30位家长
     * with the 2 coloured. Nothing changes while no classes are loaded.
     */
    private void updateSelectedCount() {
        if (classFamilyList != null && classFamilyList.size() > 0) {
            List<String> checkedList = new ArrayList<>();
            for (RspClassFamilyInfo classFamilyInfo : classFamilyList) {
                if (classFamilyInfo.getInfStudentFamilyList() == null || classFamilyInfo.getInfStudentFamilyList().size() <= 0) {
                    continue;
                }

                for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean : classFamilyInfo.getInfStudentFamilyList()) {
                    if (studentFamilyListBean.isChecked()) {
                        checkedList.add(studentFamilyListBean.getParentUid());
                    }
                }
            }
            binding.tvPublishClassObjectPersonTimeTips.setText(Html.fromHtml("已选择<font color='#06c4c9'>" + checkedList.size() + "</font>位/共" + classObject.getTotal() + "位家长"));
        }
    }

    /**
     * Marks every entry checked; a null or empty list is left as is.
     */
    private void checkAll(List<RspClassFamilyInfo.InfStudentFamilyListBean> studentList) {
        if (studentList != null && studentList.size() > 0) {
            for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean : studentList) {
                if (!studentFamilyListBean.isChecked()) {
                    studentFamilyListBean.setChecked(true);
                }
            }
        }
    }

    /**
     * Clears every entry's check; a null or empty list is left as is.
     */
    private void uncheckAll(List<RspClassFamilyInfo.InfStudentFamilyListBean> studentList) {
        if (studentList != null && studentList.size() > 0) {
            for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean : studentList) {
                if (studentFamilyListBean.isChecked()) {
                    studentFamilyListBean.setChecked(false);
                }
            }
        }
    }

    // 校验是否全部被勾选
    private boolean isAllChecked(List<RspClassFamilyInfo.InfStudentFamilyListBean> studentList) {
        // Gives false for a null or empty list, so a class with no parents never shows a checked
        // header; otherwise true only when every entry is checked.
        boolean isAllChecked = false;
        if (studentList != null && studentList.size() > 0) {
            isAllChecked = true;
            for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean : studentList) {
                isAllChecked = isAllChecked && studentFamilyListBean.isChecked();
            }
        }
        return isAllChecked;
    }

    // 校验孩子是否被勾选（跳过首位的全选项）
    private boolean areChildrenChecked(List<RspClassFamilyInfo.InfStudentFamilyListBean> studentList) {
        // Starts true, so a null list or one holding only the header counts as all checked. For
        // example, [header, checked, unchecked] gives false.
        boolean areAllChecked = true;
        if (studentList != null && studentList.size() > 1) {
            areAllChecked =true;
            for (int i=1;i<studentList.size();i++){
                RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean = studentList.get(i);
                areAllChecked = areAllChecked && studentFamilyListBean.isChecked();
            }
        }
        return areAllChecked;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_send) {
            // Recipients are rebuilt from scratch on every tap. parentUids gets each checked
            // parent in class order, and userMap gets one list per class that has checks. A parent
            // checked in two classes appears in both lists and twice in parentUids.
            if (classFamilyList != null && classFamilyList.size() > 0) {
                userMap.clear();
                parentUids.clear();
                for (RspClassFamilyInfo classFamilyInfo : classFamilyList) {
                    if (classFamilyInfo.getInfStudentFamilyList() == null || classFamilyInfo.getInfStudentFamilyList().size() <= 0) {
                        continue;
                    }

                    // 每遍历一个班级构建一个集合送往userMap,仅在存在的情况下放入
                    List<String> tempUidList = new ArrayList<>();
                    for (RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean : classFamilyInfo.getInfStudentFamilyList()) {
                        if (studentFamilyListBean.isChecked()) {
                            String uid = studentFamilyListBean.getParentUid();
                            parentUids.add(uid);
                            tempUidList.add(uid);
                        }
                    }
                    if (tempUidList.size() > 0) {
                        userMap.put(classFamilyInfo.getClassUid(), tempUidList);
                    }
                }
            }

            // With no recipient, the send stops before any upload and before the publishing flag
            // changes.
            if (parentUids == null || parentUids.size() <= 0) {
                showToastRes(R.string.education_notice_educate_empty_tips);
                return super.onOptionsItemSelected(item);
            }
            if (notice != null) {
                notice.setUserMap(userMap);
                notice.setToUseridList(parentUids);
                // With images, the upload chain runs first and its callbacks publish; without
                // images, the notice is posted directly.
                if (urlList != null && urlList.size() > 0) {
                    if (!publishing) {
                        pendingFileMap.clear();
                        pendingFileKeys.clear();
                        String fileUploadNames = "";
                        // Each image's index is remembered so results can go back to the right
                        // slot. For three images whose file names are A.jpg, b.png and C.JPG, the
                        // keys are "0","1","2" and the names string is "a.jpg,b.png,c.jpg".
                        for (int i = 0; i < urlList.size(); i++) {
                            pendingFileMap.put(i, urlList.get(i));
                            pendingFileKeys.add(i + "");
                            if (i == 0) {
                                fileUploadNames = StringUtils.getFileName(urlList.get(i)).toLowerCase();
                            } else {
                                fileUploadNames += "," + StringUtils.getFileName(urlList.get(i)).toLowerCase();
                            }
                        }
                        // Cleared so the check response can append entries in urlList order,
                        // making slot i match image i.
                        appendFixList.clear();
                        checkUploadInfo(fileUploadNames);
                    }
                } else {
                    if (!publishing) {
                        showProgressDialog2();
                        publishNotice(notice);
                    }
                }
                // Set even when a send is already running. The callbacks reset it only on failure,
                // so a failed attempt can be retried, while a successful one closes the screen.
                publishing = true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the logged-in user's uid. On no network, it shows a retry view that repeats the
     * same request.
     */
    private void loadClassFamilyInfo(final String classUid) {
        EducationApiService.Factory.create()
                .getClassFamilyInfo(classUid)
                .compose(RxTransformers.applySchedulersWithContext(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspClassObject>() {
                    @Override
                    public void onNext(RspClassObject result) {
                        handleClassObject(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the no-network case offers a retry; other errors are logged and
                        // shown as a toast.
                        if (throwable instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClassFamilyInfo(classUid);
                                }
                            });
                        } else {
                            throwable.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    // A null response or null class list keeps the old data but still shows the
                    // content view. On success, the first class's parents are shown, matching
                    // currentClassIndex's initial 0, and the count text resets to zero selected.
                    public void handleClassObject(RspClassObject result) {
                        binding.stateLayout.showContentView();
                        if (result != null && result.getClassFamilyList() != null) {
                            classObject = result;
                            classFamilyList = classObject.getClassFamilyList();
                            classAdapter.replaceData(classFamilyList);
                            if (classFamilyList.size() > 0) {
                                studentFamilyList = withSelectAllItem(classFamilyList.get(0).getInfStudentFamilyList());
                                parentAdapter.replaceData(studentFamilyList);
                            }
                            binding.tvPublishClassObjectPersonTimeTips.setText(Html.fromHtml("已选择<font color='#06c4c9'>0</font>位/共" + classObject.getTotal() + "位家长"));
                        }
                    }
                }));
    }

    /**
     * 构建一个带有已选全部选项的模型
     */
    private List<RspClassFamilyInfo.InfStudentFamilyListBean> withSelectAllItem(List<RspClassFamilyInfo.InfStudentFamilyListBean> studentFamilyList) {
        // Builds a new list on each call, so the header is a fresh bean. The parent beans after it
        // are shared with the class, so checks made through this list persist. A null or empty
        // input gives an empty list with no header.
        List<RspClassFamilyInfo.InfStudentFamilyListBean> withSelectAllList = new ArrayList<>();
        if (studentFamilyList != null && studentFamilyList.size() > 0) {
            RspClassFamilyInfo.InfStudentFamilyListBean studentFamilyListBean = new RspClassFamilyInfo.InfStudentFamilyListBean();
            studentFamilyListBean.setFather(getString(R.string.education_selected_all));
            if (isAllChecked(studentFamilyList)) {
                studentFamilyListBean.setChecked(true);
            } else {
                studentFamilyListBean.setChecked(false);
            }
            withSelectAllList.clear();
            withSelectAllList.add(studentFamilyListBean);
            withSelectAllList.addAll(studentFamilyList);
        }
        return withSelectAllList;
    }

    private ReqPublishNotice buildNotice(String transferUid, String title, String content, String recevice_type, String msgcode, String systemWarnTime,
                                         String sendsmsWarnTime, String recvsmsWarnTime, List<String> toUserIsList, List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> newsNoticeinfoAppendfixs) {
        // Copies each argument onto a new request as given, nulls included.
        ReqPublishNotice reqPublishNotice = new ReqPublishNotice();
        reqPublishNotice.setTransferUid(transferUid);
        reqPublishNotice.setTitle(title);
        reqPublishNotice.setContent(content);
        reqPublishNotice.setRecevice_type(recevice_type);
        reqPublishNotice.setMsgcode(msgcode);
        reqPublishNotice.setSystemWarnTime(systemWarnTime);
        reqPublishNotice.setSendsmsWarnTime(sendsmsWarnTime);
        reqPublishNotice.setRecvsmsWarnTime(recvsmsWarnTime);
        reqPublishNotice.setToUseridList(toUserIsList);
        reqPublishNotice.setNewsNoticeinfoAppendfixs(newsNoticeinfoAppendfixs);
        return reqPublishNotice;
    }

    private void publishNotice(ReqPublishNotice reqPublishNotice) {
        // Posts the notice; only HTTP status 201 counts as success.
        EducationApiService.Factory.create()
                .publishNotice(reqPublishNotice.toRequestBody())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {

                    @Override
                    public void onNext(Response<ResponseBody> result) {
                        handleResponse(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Clearing publishing lets the user tap send again after a failed post.
                        publishing = false;
                        // 取消弹窗
                        dismissProgressDialog();
                        showToast(getString(R.string.education_publish_fail));
                    }

                    public void handleResponse(Response<ResponseBody> result) {
                        dismissProgressDialog();
                        // On success, closes the compose and forward screens held in
                        // activityStack, posts the "updateNoticeManageList" event so listeners can
                        // refresh, and finishes this screen.
                        if (result != null && result.code() == 201) {
                            Toast.makeText(PublishClassObjectActivity.this, getString(R.string.education_publish_success), Toast.LENGTH_LONG).show();
                            finishRelatedActivities(activityStack);
                            EventBus.getDefault().post("updateNoticeManageList");
                            finish();
                        } else {
                            try {
                                publishing = false;
                                // For any other status, the error body is parsed as JSON into
                                // ErrorBody and its message shown. With no body, Gson gets a null
                                // string and returns null, so the generic failure text appears. A
                                // read or parse exception is only logged, and no toast is shown.
                                String errorBodyJson = result != null && result.errorBody() != null ? result.errorBody().string() : null;
                                Gson gson = new Gson();
                                ErrorBody errorBody = gson.fromJson(errorBodyJson, new TypeToken<ErrorBody>() {
                                }.getType());
                                if (errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getString(R.string.education_publish_fail));
                                }
                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void finishRelatedActivities(Stack<Activity> activityStack) {
        // Finishes matching activities from the base class's stack without removing them from the
        // stack.
        if (activityStack != null && activityStack.size() > 0) {
            for (
                    int i = 0;
                    i < activityStack.size(); i++)

            {
                // 这部分是销毁发布通知跟转发通知
                if (activityStack.get(i) instanceof PublishNoticeActivity || activityStack.get(i) instanceof NoticeForwardActivity) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

    private void checkUploadInfo(String fileUploadNames) {
        // Opens the progress dialog that each later failure path, or the final publish response,
        // closes.
        showProgressDialog2();
        EducationApiService.Factory.create()
                .checkBatchUploadInfo(fileUploadNames)
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspUploadFile>>>() {
                    @Override
                    public void onNext(Response<List<RspUploadFile>> result) {
                        handleUploadResponse(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    public void handleUploadResponse(Response<List<RspUploadFile>> result) {
                        // Expects one entry per name, in the order the names were sent, so entry i
                        // belongs to image i of urlList.
                        if (result != null && result.code() == 200) {
                            List<RspUploadFile> uploadFileList = result.body();
                            if (uploadFileList != null && uploadFileList.size() > 0) {
                                for (int i = 0; i < uploadFileList.size(); i++) {
                                    RspUploadFile rspUploadFile = uploadFileList.get(i);
                                    // A non-null entry supplies the stored-file details directly,
                                    // so image i is taken off the pending list and is not
                                    // uploaded.
                                    if (rspUploadFile != null) {
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean mAppendfixBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean mResDetailBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                        mResDetailBean.setFileName(rspUploadFile.getFileName());
                                        mResDetailBean.setFilePathName(rspUploadFile.getNewFileName());
                                        mResDetailBean.setThumbnailName(rspUploadFile.getThumbnailName());
                                        mResDetailBean.setThumbnailUrl(rspUploadFile.getThumbnailUrl());
                                        mResDetailBean.setUid(rspUploadFile.getFileDetailUid());
                                        mAppendfixBean.setResDetailDTO(mResDetailBean);
                                        appendFixList.add(mAppendfixBean);
                                        // i + "" is a String, so this removes the key by value,
                                        // not by position. The map removal autoboxes i to its
                                        // Integer key.
                                        pendingFileKeys.remove(i + "");
                                        pendingFileMap.remove(i);
                                    } else {
                                        // A null entry holds the image's slot as a placeholder
                                        // that batchUploadFiles later overwrites with set, so the
                                        // list keeps one slot per image.
                                        appendFixList.add(null);
                                    }
                                }
                                // For example, three images with entries [A, null, C] leave
                                // appendFixList as [A, null, C], pendingFileKeys as ["1"] and one
                                // path to upload.
                                if (pendingFileMap.size() > 0) {
                                    List<String> pendingFilePaths = new ArrayList<String>();
                                    // Paths are gathered by iterating the HashMap, while batch
                                    // results are matched to pendingFileKeys by position, so these
                                    // two orders must agree.
                                    Iterator iterator = pendingFileMap.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iterator.next();
                                        pendingFilePaths.add((String) entry.getValue());
                                    }
                                    List<MultipartBody.Part> fileParts = buildFileParts(pendingFilePaths);
                                    batchUploadFiles(fileParts);
                                } else {
                                    // Every image is resolved, so the notice goes out with its
                                    // attachments straight away.
                                    if (notice != null) {
                                        notice.setNewsNoticeinfoAppendfixs(appendFixList);
                                        publishNotice(notice);
                                    }
                                }
                            } else {
                                // An empty list or a non-200 status ends the attempt, closes the
                                // dialog and re-enables sending.
                                publishing = false;
                                dismissProgressDialog();
                                showToastRes(R.string.education_publish_fail);
                            }
                        } else {
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    private void batchUploadFiles(List<MultipartBody.Part> batchFileList) {
        // Sends every remaining image in one multipart request and publishes once the results are
        // written back.
        EducationApiService.Factory.create()
                .batchUpLoadFile(batchFileList, 0)
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspUploadFile>>() {
                    @Override
                    public void onNext(List<RspUploadFile> result) {
                        handleUploadFiles(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    public void handleUploadFiles(List<RspUploadFile> result) {
                        if (result != null && result.size() > 0) {
                            // Result i goes to the slot named by pendingFileKeys entry i. With
                            // keys ["1"], the first result replaces the null placeholder at
                            // appendFixList index 1.
                            for (int i = 0; i < result.size(); i++) {
                                RspUploadFile rspUploadFile = result.get(i);
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean mAppendfixBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean mResDetailBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                mResDetailBean.setFileName(rspUploadFile.getFileName());
                                mResDetailBean.setFilePathName(rspUploadFile.getNewFileName());
                                mResDetailBean.setThumbnailName(rspUploadFile.getThumbnailName());
                                mResDetailBean.setThumbnailUrl(rspUploadFile.getThumbnailUrl());
                                mResDetailBean.setUid(rspUploadFile.getFileDetailUid());
                                mAppendfixBean.setResDetailDTO(mResDetailBean);
                                // 按待上传文件的原始序号写回appendFixList
                                appendFixList.set(Integer.valueOf(pendingFileKeys.get(i)), mAppendfixBean);
                            }
                            if (notice != null) {
                                notice.setNewsNoticeinfoAppendfixs(appendFixList);
                                publishNotice(notice);
                            }
                        } else {
                            // An empty result ends the attempt; the dialog closes and sending is
                            // enabled again.
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    /**
     * Builds one form part per path, all under the field name "file", each with its own file name
     * and a fixed image/jpg type whatever the extension. OkHttp's build() rejects a builder with
     * no parts, so at least one path is required; the caller here passes paths only when some
     * remain.
     */
    public static List<MultipartBody.Part> buildFileParts(List<String> urlList) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String url : urlList) {
            File file = new File(url);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        return builder.build().parts();
    }

}
