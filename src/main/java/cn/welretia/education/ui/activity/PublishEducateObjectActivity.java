/*
 * Runs the last step of publishing a notice: it picks up the notice fields passed in the launching
 * intent, loads educational units and their schools from the server, and shows the units in one
 * list and the chosen unit's schools, led by a "select all" row, in another. Checked state is
 * stored on the server-returned school objects, so selections survive switching units and are
 * summed over all units both for the count label and for sending. On send, the checked manager ids
 * go into the notice. Attached local files are first checked by digest, any the server lacks are
 * uploaded, and then the notice is published. The publishing flag blocks repeat sends until a
 * failure path clears it.
 */
package cn.welretia.education.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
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
import cn.welretia.education.databinding.PublishEducateObjectActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqPublishNotice;
import cn.welretia.education.module.network.entity.response.RspEducateObject;
import cn.welretia.education.module.network.entity.response.RspEducateUnitInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.adapter.PublishEducateGroupAdapter;
import cn.welretia.education.ui.adapter.PublishEducateUserAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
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
 * 发布通知时选择接收学校的界面
 */

public class PublishEducateObjectActivity extends EducationBaseActivity {

    private PublishEducateObjectActivityBinding binding;
    /**
     * Units from the server; each unit's own school list holds the checked flags that counting and
     * sending read.
     */
    private List<RspEducateUnitInfo> unitList = new ArrayList<>();
    /**
     * Schools shown for the selected unit; when not empty, index 0 is a synthetic select-all row,
     * so click positions index straight into this list.
     */
    private List<RspEducateUnitInfo.SchoolsBean> schoolList = new ArrayList<>();
    private PublishEducateGroupAdapter groupAdapter;
    private PublishEducateUserAdapter userAdapter;
    /**
     * Position in unitList of the unit whose schools are shown; starts at 0 because the first load
     * shows unit 0.
     */
    private int selectedUnitIndex = 0;
    /**
     * Whole unit response, kept so the count label can show its total.
     */
    private RspEducateObject educateObject;
    private RspLogin.UserBean userInfo;

    /**
     * Request built from the intent extras; stays null without extras, and then a send collects
     * ids but publishes nothing.
     */
    private ReqPublishNotice notice;
    /**
     * Attachment entries kept in the same order as urlList: filled by the digest check, with null
     * slots later overwritten by upload results.
     */
    private List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> appendfixList = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    /**
     * Maps each urlList position to its path; positions the server already knows are removed, so
     * what remains must be uploaded.
     */
    private Map<Integer, String> indexToUrl = new HashMap<>();
    /**
     * The same positions as strings, in step with indexToUrl; the i-th upload result is written to
     * the slot named by its i-th entry.
     */
    private List<String> indexStrings = new ArrayList<>();

    private String title;
    private String content;
    /**
     * Message code from the extras, sent as its decimal string.
     */
    private int code;

    /**
     * Reminder times from the extras, copied unchanged into the notice.
     */
    private String systemWarnTime,sendsmsWarnTime,recvsmsWarnTime;
    /**
     * Rebuilt from scratch on every send tap.
     */
    private List<String> selectedManagerIds = new ArrayList<>();
    /**
     * Set once a send has started; every failure path sets it back to false so the user can retry.
     */
    private boolean publishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initData() {
        // Extras come from the screen that launched this one; the receive type is fixed to "1",
        // and the recipients and attachments stay null until send.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            code = bundle.getInt("code");
            title = bundle.getString("title");
            content = bundle.getString("content");
            urlList = bundle.getStringArrayList("urlList");
            systemWarnTime = bundle.getString("systemWarnTime");
            sendsmsWarnTime = bundle.getString("sendsmsWarnTime");
            recvsmsWarnTime = bundle.getString("recvsmsWarnTime");
            notice = buildNotice(title,content,"1",code+"",systemWarnTime,sendsmsWarnTime,recvsmsWarnTime,null,null);
        }
        // Cached logged-in user; its owner org id keys the user map sent with the notice.
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        // Starts the async unit load; its callback fills both lists.
        loadEducateUnits();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_educate_object);

        setToolBarTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_publish_notice_object_title));

        // Both adapters start on the field lists and are later given new data through replaceData.
        groupAdapter = new PublishEducateGroupAdapter(R.layout.education_item_publish_educate_object_group, unitList);
        binding.rvGroup.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter.bindToRecyclerView(binding.rvGroup);
        groupAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvGroup.setAdapter(groupAdapter);

        userAdapter = new PublishEducateUserAdapter(R.layout.education_item_publish_educate_object_person, schoolList);
        binding.rvUser.setLayoutManager(new LinearLayoutManager(this));
        userAdapter.bindToRecyclerView(binding.rvUser);
        userAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvUser.setAdapter(userAdapter);
    }

    @Override
    protected void bindListeners() {

        // Before switching units, the previously shown unit is marked checked if any of its
        // schools is checked, and unchecked otherwise, so the unit list shows which units hold
        // selections.
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 切换单位时，根据前一个单位下是否有选中的学校更新其选中状态
                schoolList = unitList.get(selectedUnitIndex).getSchools();
                // Clicking the unit already shown skips the bookkeeping but still rebuilds the
                // school list below.
                if (position != selectedUnitIndex) {
                    boolean hasChecked = false;
                    if (schoolList != null && schoolList.size() > 0) {
                        for (RspEducateUnitInfo.SchoolsBean item :
                                schoolList) {
                            if (item.isChecked()){
                                hasChecked = true;
                                unitList.get(selectedUnitIndex).setChecked(true);
                            }
                        }
                    }
                    if (!hasChecked){
                        unitList.get(selectedUnitIndex).setChecked(false);
                    }

                    selectedUnitIndex = position;

                }

                groupAdapter.setSelectedPosition(position);
                groupAdapter.notifyDataSetChanged();
                List<RspEducateUnitInfo.SchoolsBean> schools = unitList.get(position).getSchools();
                // A fresh select-all row is built each time, starting checked only when every
                // school of the unit is already checked; for example, a unit with three checked
                // schools opens with "select all" checked.
                schoolList = withSelectAllItem(schools);
                userAdapter.replaceData(schoolList);
            }
        });

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0){//点击的是全选项
                    if (schoolList.get(position).isChecked()){
                        // deselectAll also clears row 0, because that row is part of this list.
                        deselectAll(schoolList);
                    }else {
                        // The synthetic row has no manager id, so selectAll skips it; it is
                        // checked explicitly on the next line.
                        selectAll(schoolList);
                        schoolList.get(position).setChecked(true);
                    }
                }else {//逐个点击进行的操作，以及实现全选的功能
                    RspEducateUnitInfo.SchoolsBean school = schoolList.get(position);
                    // A school without a manager id can't be checked, since that id is what gets
                    // sent.
                    if (school.isChecked()){
                        school.setChecked(false);
                    }else if (!TextUtils.isEmpty(school.getManagerId())){
                        school.setChecked(true);
                    }

                    // Row 0 mirrors whether every real school is checked: with two schools and one
                    // checked it is cleared, and checking the second sets it.
                    if (isAllExceptFirstChecked(schoolList)) {
                        schoolList.get(0).setChecked(true);
                    } else {
                        schoolList.get(0).setChecked(false);
                    }
                }

                // The count covers all units, not just the one shown.
                refreshSelectedCount();
                userAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新“已选择x个/共xx个学校”的提示
     */
    private void refreshSelectedCount() {
        // Walks each unit's own school list, which never contains the synthetic row, so "select
        // all" is never counted; educateObject is set whenever unitList came from the server
        // non-empty.
        if (unitList != null && unitList.size() > 0) {
            List<String> selected = new ArrayList<>();
            for (RspEducateUnitInfo item :
                    unitList) {
                if (item.getSchools() != null && item.getSchools().size() > 0) {
                    for (RspEducateUnitInfo.SchoolsBean school :
                            item.getSchools()) {
                        if (school.isChecked()) {
                            selected.add(school.getManagerId());
                        }
                    }
                }
            }
            binding.tvSelectedCount.setText(Html.fromHtml("已选择" + "<font color='#06c4c9'>" + selected.size() + "</font>" + "个/" + "共" + educateObject.getTotal() + "个学校"));
        }
    }

    /**
     * Checks every unchecked item that has a manager id; items without one, including the
     * synthetic row, are left as they are.
     */
    private void selectAll(List<RspEducateUnitInfo.SchoolsBean> sourcesList) {
        if (sourcesList != null && sourcesList.size() > 0) {
            for (RspEducateUnitInfo.SchoolsBean schools :
                    sourcesList) {
                if (schools.isChecked()) {
                    continue;
                }

                if (TextUtils.isEmpty(schools.getManagerId())){
                    continue;
                }

                schools.setChecked(true);
            }
        }
    }

    /**
     * Clears every item in the list, including a select-all row at index 0.
     */
    private void deselectAll(List<RspEducateUnitInfo.SchoolsBean> sourcesList) {
        if (sourcesList != null && sourcesList.size() > 0) {
            for (RspEducateUnitInfo.SchoolsBean schools :
                    sourcesList) {
                if (schools.isChecked()) {
                    schools.setChecked(false);
                }
            }
        }
    }


    /**
     * False for a null or empty list, otherwise true only when every item is checked; used on a
     * unit's raw school list.
     */
    private boolean isAllChecked(List<RspEducateUnitInfo.SchoolsBean> sourcesList) {
        boolean flag = false;
        if (sourcesList != null && sourcesList.size() > 0) {
            flag = true;
            for (RspEducateUnitInfo.SchoolsBean school :
                    sourcesList) {
                if (!school.isChecked()) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Skips index 0, the select-all row; returns true for lists of one item or fewer, so an empty
     * or header-only list counts as all checked.
     */
    private boolean isAllExceptFirstChecked(List<RspEducateUnitInfo.SchoolsBean> sourcesList) {
        boolean flag = true;
        if (sourcesList != null && sourcesList.size() > 1) {
            for (int i = 1; i < sourcesList.size(); i++) {
                RspEducateUnitInfo.SchoolsBean school = sourcesList.get(i);
                if (!school.isChecked()) {
                    flag = false;
                }
            }

        }
        return flag;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send action: gather recipients, then publish either directly or through the attachment
        // check.
        if (item.getItemId() == R.id.action_send) {
                if (unitList != null && unitList.size() > 0){
                    // Ids are rebuilt from the checked schools of every unit on each tap.
                    selectedManagerIds.clear();
                    for (RspEducateUnitInfo sbean :
                            unitList) {
                        if (sbean.getSchools() != null && sbean.getSchools().size() > 0){
                            for (RspEducateUnitInfo.SchoolsBean s :
                                    sbean.getSchools()) {
                                if (s.isChecked()){
                                    selectedManagerIds.add(s.getManagerId());
                                }
                            }
                        }

                    }
                }

                if (selectedManagerIds != null && selectedManagerIds.size() > 0){
                    // Without intent extras there is no notice, and nothing is sent.
                    if (notice == null){
                        return super.onOptionsItemSelected(item);
                    }else {
                        // The user map sends the same id list keyed by the user's owner org id; if
                        // no user was cached, the map stays empty.
                        Map<String,List<String>> map = new HashMap<>();
                        if (userInfo != null){
                            map.put(userInfo.getOwnerOrgId(),selectedManagerIds);
                        }
                        notice.setUserMap(map);
                    }
                    notice.setToUseridList(selectedManagerIds);
                    // With attachments the digest check runs first; without them the notice is
                    // published at once.
                    if (urlList != null && urlList.size() > 0){
                        if (publishing){
                            return super.onOptionsItemSelected(item);
                        }
                        // Per-send bookkeeping starts fresh: each urlList position goes into both
                        // maps, and digests are joined with commas. For example, paths p0 and p1
                        // give indexToUrl {0:p0, 1:p1}, indexStrings ["0","1"], and "d0,d1" from
                        // their lowercased digests.
                        indexToUrl.clear();
                        indexStrings.clear();
                        String strs = "";
                        for(int i = 0;i < urlList.size();i++) {
                            indexToUrl.put(i,urlList.get(i));
                            indexStrings.add(""+i);
                            if (i == 0) {
                                strs = StringUtils.getFileDigest(urlList.get(i)).toLowerCase();
                            } else {
                                strs = strs+","+ StringUtils.getFileDigest(urlList.get(i)).toLowerCase();
                            }
                        }

                        // Cleared because the check response appends to it by position.
                        appendfixList.clear();
                        checkAndUpload(strs);
                    }else {
                        if (publishing){
                            return super.onOptionsItemSelected(item);
                        }
                        showProgressDialog2();
                        publishNotice(notice);
                    }
                    // Set after the request has started; the failure callbacks clear it again.
                    publishing = true;
                }else {
                    // No school checked: warn instead of sending.
                    showToastRes(R.string.education_notice_educate_empty_tips);
                }
        }
        return super.onOptionsItemSelected(item);
    }

    private void  loadEducateUnits() {
        // Uses the network-checking scheduler, so with no connection the error is a
        // NoNetworkException, handled below with a retry view.
        EducationApiService.Factory.create().getEducateUnitInfo()
                .compose(RxTransformers.<RspEducateObject>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspEducateObject>() {
                    @Override
                    public void onNext(RspEducateObject value) {
                        handleEducateObject(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            // Refreshing from the no-network view repeats the same load.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadEducateUnits();
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void handleEducateObject(RspEducateObject value) {
                        // The content view is shown even for a null response, leaving the lists as
                        // they were.
                        binding.stateLayout.showContentView();
                        if (value == null || value.getSchoolList() == null) {
                            return;
                        }
                        educateObject = value;
                        // Replaces the local list with the server's, so initial checked states
                        // come from the response objects.
                        unitList = value.getSchoolList();

                        groupAdapter.replaceData(unitList);

                        // Shows the first unit's schools, matching selectedUnitIndex 0.
                        if (unitList.size() > 0) {
                            List<RspEducateUnitInfo.SchoolsBean> schools = unitList.get(0).getSchools();
                            schoolList = withSelectAllItem(schools);
                            userAdapter.replaceData(schoolList);
                        }

                        // Nothing is counted as selected yet, so the label starts at 0.
                        binding.tvSelectedCount.setText(Html.fromHtml("已选择" + "<font color='#06c4c9'>" + "0" + "</font>" + "个/" + "共" + educateObject.getTotal() + "个学校"));
                    }
                }));
    }

    /**
     * Returns a new list made of the synthetic row followed by the same school objects, so
     * checking rows here changes the unit's own schools; a null or empty input gives an empty list
     * with no select-all row.
     */
    private List<RspEducateUnitInfo.SchoolsBean> withSelectAllItem(List<RspEducateUnitInfo.SchoolsBean> schools) {

        List<RspEducateUnitInfo.SchoolsBean> withSelectAllList = new ArrayList<>();
        if (schools != null && schools.size() > 0) {
            RspEducateUnitInfo.SchoolsBean school = new RspEducateUnitInfo.SchoolsBean();
            school.setFullName(getString(R.string.education_selected_all));
            if (isAllChecked(schools)) {
                school.setChecked(true);
            } else {
                school.setChecked(false);
            }
            withSelectAllList.clear();
            withSelectAllList.add(school);
            withSelectAllList.addAll(schools);
        }
        return withSelectAllList;
    }

    /**
     * Copies each argument into a new request; here the recipient and attachment arguments may be
     * null.
     */
    private ReqPublishNotice buildNotice(String title, String content, String type, String code ,String systemWarnTime,String sendsmsWarnTime,String recvsmsWarnTime,List<String> unitList,List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> appendfixList) {
        ReqPublishNotice notice = new ReqPublishNotice();
        notice.setTitle(title);
        notice.setContent(content);
        notice.setRecevice_type(type);
        notice.setMsgcode(code);
        notice.setSystemWarnTime(systemWarnTime);
        notice.setSendsmsWarnTime(sendsmsWarnTime);
        notice.setRecvsmsWarnTime(recvsmsWarnTime);
        notice.setToUseridList(unitList);
        notice.setNewsNoticeinfoAppendfixs(appendfixList);
        return notice;
    }

    /**
     * Success is HTTP 201 only; any other code is handled as a failure and clears the publishing
     * flag.
     */
    private void publishNotice(ReqPublishNotice notice) {
        EducationApiService.Factory.create().publishNotice(notice.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handlePublishResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        publishing = false;
                        dismissProgressDialog();
                        showToast(getString(R.string.education_publish_fail));
                    }

                    private void handlePublishResponse(Response<ResponseBody> value) {
                        dismissProgressDialog();
                        if (value != null && value.code() == 201){
                            Toast.makeText(PublishEducateObjectActivity.this,getString(R.string.education_publish_success),Toast.LENGTH_LONG).show();
                            // Closes every PublishNoticeActivity in the base stack, posts the
                            // refresh event string for the notice list, then closes this screen.
                            finishPublishActivities(EducationBaseActivity.activityStack);
                            EventBus.getDefault().post("updateNoticeManageList");
                            finish();
                        }else {
                            publishing = false;
                            showToast(getString(R.string.education_publish_fail));
                        }
                    }
                }));
    }

    private void finishPublishActivities(Stack<Activity> activityStack) {
        // Finishes each PublishNoticeActivity found in the shared stack; other activities are left
        // open.
        if (activityStack != null && activityStack.size() > 0){
            for (int i = 0; i < activityStack.size();i++) {
                if (activityStack.get(i) instanceof PublishNoticeActivity){
                    activityStack.get(i).finish();
                }
            }
        }
    }

    /**
     * Sends the comma-joined digests; this path shows the progress dialog itself, because the send
     * handler shows it only when there are no attachments.
     */
    private void checkAndUpload(String domainFileNames) {
        showProgressDialog2();
        EducationApiService.Factory.create().checkBatchUploadInfo(domainFileNames)
                .compose(RxTransformers.<Response<List<RspUploadFile>>>applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<List<RspUploadFile>>>() {
                    @Override
                    public void onNext(Response<List<RspUploadFile>> value) {
                        handleCheckResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    private void handleCheckResponse(Response<List<RspUploadFile>> value) {
                        // Needs HTTP 200 and a non-empty body; anything else ends the send as a
                        // failure.
                        if (value != null && value.code() == 200 && value.body() != null && value.body().size() > 0){
                            List<RspUploadFile> uploadFiles = value.body();
                            if (uploadFiles != null && uploadFiles.size() > 0){
                                // Results are read by position: entry i belongs to urlList[i]. A
                                // non-null entry means the server already has the file, so its
                                // details fill slot i and i is dropped from both maps; a null
                                // entry leaves a null placeholder. For example, three files
                                // answered [A, null, C] give appendfixList [A, null, C],
                                // indexToUrl {1:p1} and indexStrings ["1"].
                                for (int i = 0; i < uploadFiles.size();i++) {
                                    RspUploadFile uploadFile = uploadFiles.get(i);
                                    if (uploadFile != null){
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean appendfix = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean resDetailDTO = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                        resDetailDTO.setFileName(uploadFile.getFileName());
                                        resDetailDTO.setFilePathName(uploadFile.getNewFileName());
                                        resDetailDTO.setThumbnailName(uploadFile.getThumbnailName());
                                        resDetailDTO.setThumbnailUrl(uploadFile.getThumbnailUrl());
                                        resDetailDTO.setUid(uploadFile.getFileDetailUid());
                                        appendfix.setResDetailDTO(resDetailDTO);
                                        appendfixList.add(appendfix);
                                        // The string argument selects remove(Object), which drops
                                        // the value "i", not the element at index i.
                                        indexStrings.remove(""+i);
                                        indexToUrl.remove(i);
                                    }else {
                                        appendfixList.add(null);
                                    }
                                }

                                // 服务器上尚不存在的文件需要上传
                                if (indexToUrl.size() > 0){
                                    List<String> paths = new ArrayList<>();
                                    // Paths are gathered in map iteration order; because upload
                                    // results are matched to indexStrings by position, the two
                                    // orders must agree.
                                    for (Map.Entry<Integer,String> entry :
                                            indexToUrl.entrySet()) {
                                        paths.add(entry.getValue());
                                    }
                                    List<MultipartBody.Part> fileParts = buildFileParts(paths);
                                    uploadFiles(fileParts);
                                }else {
                                    // Every file was already on the server, so publishing follows
                                    // at once.
                                    if (notice != null){
                                        notice.setNewsNoticeinfoAppendfixs(appendfixList);
                                        publishNotice(notice);
                                    }
                                }
                            }
                        }else {
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    private void uploadFiles(List<MultipartBody.Part> fileParts) {
        // Uploads only the files the digest check did not find.
        EducationApiService.Factory.create().batchUpLoadFile(fileParts,0)
                .compose(RxTransformers.<List<RspUploadFile>>applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspUploadFile>>() {
                    @Override
                    public void onNext(List<RspUploadFile> value) {
                        handleUploadResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToastRes(R.string.education_publish_fail);
                        publishing = false;
                    }

                    private void handleUploadResponse(List<RspUploadFile> value) {
                        if (value != null && value.size() > 0){
                            // The i-th upload result replaces the null placeholder at the slot
                            // named by indexStrings.get(i); continuing the example, indexStrings
                            // ["1"] sends value[0] to appendfixList[1].
                            for (int i = 0; i < value.size();i++) {
                                RspUploadFile uploadFile = value.get(i);
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean appendfix = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                                ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean resDetailDTO = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                                resDetailDTO.setFileName(uploadFile.getFileName());
                                resDetailDTO.setFilePathName(uploadFile.getNewFileName());
                                resDetailDTO.setThumbnailName(uploadFile.getThumbnailName());
                                resDetailDTO.setThumbnailUrl(uploadFile.getThumbnailUrl());
                                resDetailDTO.setUid(uploadFile.getFileDetailUid());
                                appendfix.setResDetailDTO(resDetailDTO);
                                appendfixList.set(Integer.valueOf(indexStrings.get(i)),appendfix);
                            }
                            // All slots are filled, so the notice goes out with its attachment
                            // list.
                            if (notice != null){
                                notice.setNewsNoticeinfoAppendfixs(appendfixList);
                                publishNotice(notice);
                            }
                        }else {
                            publishing = false;
                            dismissProgressDialog();
                            showToastRes(R.string.education_publish_fail);
                        }
                    }
                }));
    }

    /**
     * Puts every file under the form field "file" with media type image/jpg, whatever its
     * extension, and names each part by the last segment of its path; the parts feed the multipart
     * upload call.
     */
    public static List<MultipartBody.Part> buildFileParts(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(String filePath:filePaths){
            File file = new File(filePath);
            String fileName = file.getName();
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", fileName, fileBody);
        }
        return builder.build().parts();
    }
}
