/*
 * Lets the user pick classes, grouped by grade, as recipients of a notice whose fields and
 * attachments arrive in the intent extras, then sends it. The grade list and the shown class list
 * share the server's class beans, so check marks survive switching grades, and a grade with
 * classes is shown with a synthetic select-all row at position 0. Sending collects every checked
 * class uid into the prepared request. It then either publishes at once, or first asks the server
 * which attachment files it already holds, uploads the rest and publishes. The publishing flag
 * blocks a second send until a step fails.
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
import cn.welretia.education.databinding.PublishParentObjectActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqPublishNotice;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspGradeClassInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspParentObject;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.adapter.PublishGradeAdapter;
import cn.welretia.education.ui.adapter.PublishGradeClassAdapter;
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
 * 发布通知参与人
 */
public class PublishParentObjectActivity extends EducationBaseActivity {
    /**
     * Notice code from the "code" extra; it is sent as the request's msgcode after conversion to a
     * string.
     */
    private int noticeCode;
    private PublishParentObjectActivityBinding binding;
    /**
     * User info cached under "userinfo"; its school uid drives both the grade/class load and the
     * key of userMap.
     */
    private RspLogin.UserBean userBean;
    private String content;
    private String title;
    /**
     * The three reminder times are read from the extras and copied unchanged into publishRequest.
     */
    private String systemWarnTime;
    private String sendsmsWarnTime;
    private String recvsmsWarnTime;
    /**
     * Built once in initData and null when the intent carried no extras, in which case the send
     * action only validates the selection.
     */
    private ReqPublishNotice publishRequest;//发布通知数据
    /**
     * Replaced by the server's list in showGradeInfo; the checked state of each class lives on
     * these beans, so this list is the source for counting and sending.
     */
    private List<RspGradeClassInfo> gradeList = new ArrayList<>();
    /**
     * List shown in rvClass; outside the grade-click handler, index 0 is the select-all row and
     * the rest are the same bean objects the grade holds, so toggling them updates gradeList too.
     */
    private List<RspGradeClassInfo.ClassListBean> classList = new ArrayList<>();
    private RspParentObject parentObject;
    private PublishGradeAdapter gradeAdapter;
    private PublishGradeClassAdapter classAdapter;
    /**
     * Grade whose classes are on screen; the grade-click handler uses it to update the previous
     * grade's checked flag before switching.
     */
    private int selectedGradeIndex = 0;
    /**
     * Cleared on send and rebuilt in urlList order from upload responses, with null placeholders
     * for files that still need uploading.
     */
    private List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> attachments = new ArrayList<>();//发布通知附件
    /**
     * Entries are used both to derive file keys for the server check and as local file paths for
     * the multipart upload.
     */
    private List<String> urlList = new ArrayList<>();//选中的附件url
    /**
     * Position in urlList mapped to its path; an entry is removed once the server reports that
     * file as known, so what remains must be uploaded.
     */
    private Map<Integer, String> uploadIndexMap = new HashMap<>();
    /**
     * The same positions as strings; storing strings makes remove(i + "") remove by value rather
     * than by index, and the order left here pairs each upload response entry with its slot in
     * attachments.
     */
    private List<String> pendingIndexes = new ArrayList<>();
    /**
     * Holds the uid of each checked class, collected again from gradeList on every send.
     */
    private List<String> selectedUserIds = new ArrayList<>();//已选中的userId
    /**
     * Set once a send starts and reset on each failure path, so repeated taps on send do not start
     * a second request chain.
     */
    private boolean publishing = false;
    /**
     * Single entry mapping the school uid to the selected class uids, attached to the request as
     * its user map.
     */
    private Map<String, List<String>> userMap = new HashMap<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeCode = bundle.getInt("code");
            title = bundle.getString("title");
            content = bundle.getString("content");
            // getStringArrayList returns null when the key is absent; the send path checks urlList
            // for null before using it.
            urlList = bundle.getStringArrayList("urlList");
            attachments = (List<ReqPublishNotice.NewsNoticeinfoAppendfixBean>) bundle.getSerializable("resList");
            systemWarnTime = bundle.getString("systemWarnTime");
            sendsmsWarnTime = bundle.getString("sendsmsWarnTime");
            recvsmsWarnTime = bundle.getString("recvsmsWarnTime");
            // msgid becomes the transfer uid, the receive type is fixed to "22", and the recipient
            // list starts null until the send action fills it.
            publishRequest = buildNotice(bundle.getString("msgid"), title, content, "22", noticeCode + "",
                    systemWarnTime, sendsmsWarnTime, recvsmsWarnTime, null, attachments);
        }
        // Without cached user info no grade data is requested and both lists stay empty, so send
        // only shows the empty-selection toast.
        userBean = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");
        if (userBean != null) {
            loadGradeClassInfo(userBean.getSchoolUid());
        }
        // Guarantees a non-null list, since the send path clears it and the upload handlers add to
        // it.
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        // The binding and both adapters are created here, so initListener and the load callbacks
        // depend on this having run.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_parent_object);
        setToolbarTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_publish_notice_object_title));

        gradeAdapter = new PublishGradeAdapter(R.layout.education_item_publish_educate_object_group, gradeList);
        binding.rvGrade.setLayoutManager(new LinearLayoutManager(this));
        // The layout-id overload of setEmptyView inflates against the bound RecyclerView, so each
        // adapter is bound before its empty view is set.
        gradeAdapter.bindToRecyclerView(binding.rvGrade);
        gradeAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvGrade.setAdapter(gradeAdapter);
        classAdapter = new PublishGradeClassAdapter(R.layout.education_item_publish_educate_object_person, classList);
        binding.rvClass.setLayoutManager(new LinearLayoutManager(this));
        classAdapter.bindToRecyclerView(binding.rvClass);
        classAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvClass.setAdapter(classAdapter);
    }

    @Override
    protected void initListener() {
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the outgoing grade's raw class list, without the select-all row, to decide
                // whether that grade should be marked checked.
                classList = gradeList.get(selectedGradeIndex).getClassList();
                // Only a different grade triggers the update; e.g. with class A checked in grade
                // 0, tapping grade 1 marks grade 0 checked and moves selectedGradeIndex to 1,
                // while a grade with no checked class is unmarked.
                if (position != selectedGradeIndex) {
                    boolean checkFlag = false;
                    if (classList != null && classList.size() > 0) {
                        for (RspGradeClassInfo.ClassListBean classListBean : classList) {
                            if (classListBean.isChecked()) {
                                gradeList.get(selectedGradeIndex).setChecked(true);
                                checkFlag = true;
                            }
                        }
                    }
                    if (!checkFlag) {
                        gradeList.get(selectedGradeIndex).setChecked(false);
                    }
                    selectedGradeIndex = position;
                }
                // Tapping the current grade still redraws and rebuilds its class list.
                gradeAdapter.setSelectedPosition(position);
                gradeAdapter.notifyDataSetChanged();
                classList = gradeList.get(position).getClassList();
                // The new list gets a fresh select-all row whose initial state reflects whether
                // all of the grade's classes are checked.
                classList = withSelectAllItem(classList);
                classAdapter.replaceData(classList);
            }
        });

        // 留意这里对item位置0的特殊处理，是为了兼容“全选”，后面修改时注意有那个一个位置是用作“全选”的
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 toggles the whole displayed list, itself included, so its own mark flips
                // along with the classes.
                if (position == 0) {//全选
                    if (classList.get(position).isChecked()) {
                        uncheckAll(classList);
                    } else {
                        checkAll(classList);
                    }
                } else {
                    // Other rows toggle one class, then row 0 is re-synced; e.g. with three
                    // classes of which two are checked, checking the third makes areOthersChecked
                    // true and row 0 becomes checked.
                    RspGradeClassInfo.ClassListBean item = classList.get(position);
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    if (areOthersChecked(classList)) {
                        classList.get(0).setChecked(true);
                    } else {
                        classList.get(0).setChecked(false);
                    }
                }
                // The count covers checked classes across all grades, not just the one shown.
                updateSelectedCount();
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts checked classes in every grade and shows the count against the server total;
     * select-all rows are not in any grade's list, so they never count. The non-empty check also
     * means parentObject has been set, since gradeList is only filled from it.
     */
    private void updateSelectedCount() {
        if (gradeList != null && gradeList.size() > 0) {
            List<String> selectedClassIdList = new ArrayList<>();
            for (RspGradeClassInfo grade : gradeList) {
                if (grade.getClassList() != null && grade.getClassList().size() > 0) {
                    for (RspGradeClassInfo.ClassListBean clazz : grade.getClassList()) {
                        if (clazz.isChecked()) {
                            selectedClassIdList.add(clazz.getUid());
                        }
                    }
                }
            }
            binding.tvSelectedCount.setText(Html.fromHtml("已选择<font color='#06c4c9'>" + selectedClassIdList.size() + "</font>个/共" + parentObject.getTotal() + "个班级"));
        }
    }

    /**
     * Checks every bean in the given list, select-all row included; a null or empty list is left
     * alone.
     */
    private void checkAll(List<RspGradeClassInfo.ClassListBean> classList) {
        if (classList != null && classList.size() > 0) {
            for (RspGradeClassInfo.ClassListBean classListBean : classList) {
                if (!classListBean.isChecked()) {
                    classListBean.setChecked(true);
                }
            }
        }
    }

    /**
     * Mirror of checkAll that clears every mark.
     */
    private void uncheckAll(List<RspGradeClassInfo.ClassListBean> classList) {
        if (classList != null && classList.size() > 0) {
            for (RspGradeClassInfo.ClassListBean classListBean : classList) {
                if (classListBean.isChecked()) {
                    classListBean.setChecked(false);
                }
            }
        }
    }

    /**
     * 判断是否所有项目的选中状态已经check
     */
    private boolean isAllChecked(List<RspGradeClassInfo.ClassListBean> classList) {
        // False for a null or empty list, otherwise true only when every bean is checked; e.g.
        // [checked, unchecked] gives false, so the select-all row starts unchecked.
        boolean allChecked = false;
        if (classList != null && classList.size() > 0) {
            allChecked = true;
            for (RspGradeClassInfo.ClassListBean bean : classList) {
                allChecked = bean.isChecked() ? allChecked : false;
            }
        }
        return allChecked;
    }

    /**
     * 判断除第一项以外选中状态已经check,这里传递进来的list，第一项为“全选”
     */
    private boolean areOthersChecked(List<RspGradeClassInfo.ClassListBean> classList) {
        // True by default, so a null list or one holding only the select-all row reports true;
        // otherwise any unchecked row from index 1 on makes it false.
        boolean othersChecked = true;
        if (classList != null && classList.size() > 1) {
            othersChecked = true;
            for (int i = 1; i < classList.size(); i++) {
                if (!classList.get(i).isChecked()) {
                    othersChecked = false;
                }
            }
        }
        return othersChecked;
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_send) {
            if (gradeList != null && gradeList.size() > 0) {
                // Both collections are cleared so repeated sends do not accumulate uids from
                // earlier taps.
                userMap.clear();
                selectedUserIds.clear();
                for (RspGradeClassInfo grade : gradeList) {
                    if (grade.getClassList() != null && grade.getClassList().size() > 0) {
                        List<String> single = new ArrayList<>();
                        for (RspGradeClassInfo.ClassListBean clazz : grade.getClassList()) {
                            if (clazz.isChecked()) {
                                selectedUserIds.add(clazz.getUid());
                                single.add(clazz.getUid());
                            }
                        }
                    }
                }
                if (selectedUserIds.size() > 0) {
                    // userBean is non-null here because gradeList can only be filled by a load
                    // that required it.
                    userMap.put(userBean.getSchoolUid(), selectedUserIds);
                }
            }
            // With nothing checked the send stops after a toast, leaving the request and the
            // publishing flag untouched.
            if (selectedUserIds == null || selectedUserIds.size() <= 0) {
                showToastRes(R.string.education_notice_educate_empty_tips);
                return super.onOptionsItemSelected(item);
            }
            if (publishRequest != null) {
                // Recipients are written into the request on every send, so a resend after a
                // failure picks up any changed selection.
                publishRequest.setUserMap(userMap);
                publishRequest.setToUseridList(selectedUserIds);
                if (urlList != null && urlList.size() > 0) {//先上传附件
                    if (!publishing) {
                        uploadIndexMap.clear();
                        pendingIndexes.clear();
                        String urls = "";
                        // Each position is recorded for the upload step, and each file key is
                        // lowercased and comma-joined; e.g. two paths give "key0,key1" for the
                        // server check.
                        for (int i = 0; i < urlList.size(); i++) {
                            //保存当前index和对应的url地址
                            uploadIndexMap.put(i, urlList.get(i));
                            pendingIndexes.add(i + "");
                            if (i == 0) {
                                urls = StringUtils.getFileKey(urlList.get(i)).toLowerCase();
                            } else {
                                urls = urls + "," + StringUtils.getFileKey(urlList.get(i)).toLowerCase();
                            }
                        }
                        // Attachments are rebuilt from the server responses, so the list passed in
                        // the extras is dropped here.
                        attachments.clear();
                        uploadAttachments(urls);
                    }
                } else {//直接发布通知
                    if (!publishing) {
                        // Without attachments the notice is published at once under a progress
                        // dialog.
                        showProgressDialog2();
                        publishNotice(publishRequest);
                    }
                }
                // Set after either branch, so a second tap is ignored until a failure handler
                // resets it.
                publishing = true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按class加载内容
     */
    private void loadGradeClassInfo(final String schoolUid) {
        // Requests grade and class data for the school; on success the first grade's classes are
        // shown.
        EducationApiService
                .Factory.create()
                .getGradeClassInfo(schoolUid)
                .compose(RxTransformers.applyNetworkSchedulers(this, lifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        showGradeInfo((RspParentObject) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no network the state layout shows its offline view, whose refresh
                        // retries this same load with the same school uid.
                        if (e instanceof NoNetworkException) {//展示无网络
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadGradeClassInfo(schoolUid);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showGradeInfo(RspParentObject data) {
                        // The content view is shown even for empty data, leaving the lists and the
                        // count unchanged.
                        binding.stateLayout.showContentView();
                        if (data == null || data.getGradeList() == null) {
                            return;
                        }
                        parentObject = data;
                        gradeList = parentObject.getGradeList();
                        //默认选中第一个年级
                        gradeAdapter.replaceData(gradeList);
                        if (gradeList.size() > 0) {
                            classList = gradeList.get(0).getClassList();
                            classList = withSelectAllItem(classList);
                            classAdapter.replaceData(classList);
                        }
                        //已选择0个/共N个班级
                        binding.tvSelectedCount.setText(Html.fromHtml("已选择<font color='#06c4c9'>0</font>个/共" + parentObject.getTotal() + "个班级"));
                    }
                }));
    }

    //班级列表片首增加“全选”成员
    private List<RspGradeClassInfo.ClassListBean> withSelectAllItem(List<RspGradeClassInfo.ClassListBean> classList) {
        // Returns a new list, so the grade's own class list never holds the select-all row; null
        // or empty input gives an empty list with no select-all row.
        List<RspGradeClassInfo.ClassListBean> classes = new ArrayList<>();
        if (classList == null || classList.size() <= 0) {
            return classes;
        }
        // The select-all row is a fresh bean with only a name and a check mark; e.g. [A checked, B
        // checked] becomes [select all checked, A, B].
        final RspGradeClassInfo.ClassListBean allItem = new RspGradeClassInfo.ClassListBean();
        allItem.setCname(getString(R.string.education_selected_all));
        if (isAllChecked(classList)) {
            allItem.setChecked(true);
        } else {
            allItem.setChecked(false);
        }
        classes.clear();
        classes.add(allItem);
        classes.addAll(classList);
        return classes;
    }

    /**
     * 构建发布实体，其中userIds为接收通知的用户id
     */
    private ReqPublishNotice buildNotice(String uid, String title,
                                         String content, String receviceType,
                                         String msgcode, String systemWarnTime,
                                         String sendsmsWarnTime, String recvsmsWarnTime,
                                         List<String> userIds,
                                         List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> attachments) {
        // Field-by-field copy; userIds is null when called from initData and is set later by the
        // send action.
        ReqPublishNotice notice = new ReqPublishNotice();
        notice.setTransferUid(uid);
        notice.setTitle(title);
        notice.setContent(content);
        notice.setRecevice_type(receviceType);
        notice.setMsgcode(msgcode);
        notice.setSystemWarnTime(systemWarnTime);
        notice.setSendsmsWarnTime(sendsmsWarnTime);
        notice.setRecvsmsWarnTime(recvsmsWarnTime);
        notice.setToUseridList(userIds);
        notice.setNewsNoticeinfoAppendfixs(attachments);
        return notice;
    }

    /**
     * 发布通知
     */
    private void publishNotice(final ReqPublishNotice dto) {
        // Runs last in every send path; its handlers dismiss the progress dialog opened earlier.
        EducationApiService
                .Factory.create()
                .publishNotice(dto.toRequestBody())
                .compose(RxTransformers.applySchedulers(lifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        publishing = false;
                        dismissProgressDialog();
                        showToast(getString(R.string.education_publish_fail));
                    }

                    public void handleResponse(Response<ResponseBody> value) {
                        dismissProgressDialog();
                        // Only HTTP 201 counts as success; any other code, including 200, takes
                        // the error branch.
                        if (value != null && value.code() == 201) {//成功发布通知
                            Toast.makeText(PublishParentObjectActivity.this, getString(R.string.education_publish_success), Toast.LENGTH_LONG).show();
                            // Finishes the notice compose and forward screens still on the
                            // inherited activity stack, notifies listeners through EventBus with a
                            // string event, then closes this screen.
                            finishNoticeActivities(activityStack);
                            EventBus.getDefault().post("updateParentNotice");
                            finish();
                        } else {//通知发不成功
                            try {
                                publishing = false;
                                // The error body is read as a string and parsed into ErrorBody;
                                // Gson returns null for a null string, which leads to the generic
                                // failure toast.
                                String errorJson = value != null && value.errorBody() != null ? value.errorBody().string() : null;
                                Gson gson = new Gson();
                                ErrorBody errorBody = gson.fromJson(errorJson, new TypeToken<ErrorBody>() {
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

    /**
     * Scans the stack without removing entries and calls finish on each PublishNoticeActivity or
     * NoticeForwardActivity found.
     */
    private void finishNoticeActivities(Stack<Activity> activityStack) {
        if (activityStack != null && activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) instanceof PublishNoticeActivity ||
                        activityStack.get(i) instanceof NoticeForwardActivity) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

    /**
     * 检查附件的批量上传信息，未上传的文件再进行上传
     */
    private void uploadAttachments(String urls) {
        // The dialog opened here stays up through the upload and publish steps until a handler
        // dismisses it.
        showProgressDialog2();
        EducationApiService
                .Factory.create()
                .checkBatchUploadInfo(urls)
                .compose(RxTransformers.applySchedulers(lifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUploadInfo((Response) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    public void handleUploadInfo(Response<List<RspUploadFile>> value) {
                        // Only HTTP 200 with a non-empty list continues; anything else ends the
                        // chain with the failure toast and resets publishing.
                        if (value != null && value.code() == 200) {
                            List<RspUploadFile> dts = value.body();
                            if (dts != null && dts.size() > 0) {
                                // Entry i is taken to describe urlList position i. A non-null
                                // entry means the server already has that file, so it becomes
                                // attachment i and leaves both pending collections, while null
                                // keeps a placeholder. E.g. three files answered [f0, null, f2]
                                // give attachments [a0, null, a2] and leave only position 1
                                // pending.
                                for (int i = 0; i < dts.size(); i++) {
                                    RspUploadFile dt = dts.get(i);
                                    if (dt != null) {
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean attach = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean res = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                        res.setFileName(dt.getFileName());
                                        res.setFilePathName(dt.getNewFileName());
                                        res.setThumbnailName(dt.getThumbnailName());
                                        res.setThumbnailUrl(dt.getThumbnailUrl());
                                        res.setUid(dt.getFileDetailUid());
                                        attach.setResDetailDTO(res);
                                        attachments.add(attach);
                                        pendingIndexes.remove(i + "");
                                        uploadIndexMap.remove(i);
                                    } else {
                                        attachments.add(null);
                                    }
                                }
                                // Any remaining path still needs uploading; otherwise the
                                // attachments are complete and the notice is published directly.
                                if (uploadIndexMap.size() > 0) {
                                    List<String> urls = new ArrayList<>();
                                    for (Map.Entry<Integer, String> entry : uploadIndexMap.entrySet()) {
                                        urls.add(entry.getValue());
                                    }
                                    uploadFiles(toMultipartParts(urls));
                                } else {
                                    if (publishRequest != null) {
                                        publishRequest.setNewsNoticeinfoAppendfixs(attachments);
                                        publishNotice(publishRequest);
                                    }
                                }
                            } else {
                                publishing = false;
                                dismissProgressDialog();
                                showToastRes(R.string.education_publish_fail);
                            }
                        } else {//上传失败
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    /**
     * 批量上传文件
     */
    private void uploadFiles(List<MultipartBody.Part> parts) {
        EducationApiService
                .Factory.create()
                .batchUpLoadFile(parts, 0)
                .compose(RxTransformers.applySchedulers(lifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUploadedFiles((List<RspUploadFile>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    public void handleUploadedFiles(List<RspUploadFile> value) {
                        if (value != null && value.size() > 0) {
                            // Response entry i fills the attachments slot named by
                            // pendingIndexes.get(i), so the upload order must follow
                            // pendingIndexes; continuing the example, the single uploaded file
                            // replaces the null at position 1.
                            for (int i = 0; i < value.size(); i++) {
                                RspUploadFile dt = value.get(i);
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean attach = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean res = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                res.setFileName(dt.getFileName());
                                res.setFilePathName(dt.getNewFileName());
                                res.setThumbnailName(dt.getThumbnailName());
                                res.setThumbnailUrl(dt.getThumbnailUrl());
                                res.setUid(dt.getFileDetailUid());
                                attach.setResDetailDTO(res);
                                attachments.set(Integer.valueOf(pendingIndexes.get(i)), attach);
                            }
                            // The progress dialog is not dismissed here; publishNotice's handlers
                            // close it.
                            if (publishRequest != null) {
                                publishRequest.setNewsNoticeinfoAppendfixs(attachments);
                                publishNotice(publishRequest);
                            }
                        } else {//上传文件失败
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    /**
     * 将文件路径转换为multipart中传递的list
     */
    public static List<MultipartBody.Part> toMultipartParts(List<String> paths) {
        // Builds one form-data part named "file" per path, in the given order, with the file's
        // name and an image/jpg type whatever the extension; OkHttp reads the file only when the
        // request body is written.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String s : paths) {
            File file = new File(s);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            String filename = file.getName();
            builder.addFormDataPart("file", filename, requestBody);
        }
        return builder.build().parts();
    }

}
