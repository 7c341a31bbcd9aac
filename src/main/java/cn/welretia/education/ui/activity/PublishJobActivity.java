/*
 * Lets a teacher write a homework title and content, attach up to nine images, pick classes, and
 * either save it as a draft (status 0) or publish it (status 1), as a new task or as an update to
 * an existing one. initData reads the extras, seeds the existing images of an edited task and
 * starts loading the teacher's classes; initViews then fills the form and the three-column photo
 * grid. Saving or confirming first sends the new image paths to checkBatchUploadInfo. Paths that
 * come back without a record are uploaded with batchUpLoadFile into reserved slots of
 * resourceList, and then publishJob or updateJob sends the request. The fields isDraft, title,
 * content, resourceList, pendingPhotos and pendingIndexes carry state across these asynchronous
 * callbacks, so each step reads what the previous one left behind.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.PublishJobActivityBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqPublishJob;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;
import cn.welretia.education.module.network.entity.response.RspClassroomTask;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.adapter.ChoosePublishClassAdapter;
import cn.welretia.education.ui.adapter.SelectPhotoAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.view.SpaceItemDecoration;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 发布/编辑作业
 */
public class PublishJobActivity extends EducationBaseActivity implements View.OnClickListener, SelectPhotoAdapter.OnPhotoActionListener {

    /**
     * Request code for the photo picker started in onAddClick; onActivityResult only reacts to
     * this code.
     */
    public static final int REQUEST_SELECT_PHOTO = 0x02;
    /**
     * Result extra keys: the first holds the list of picked paths, the second a single path of a
     * newly captured photo.
     */
    public static final String RETURN_SELECT_PHOTO_VALUE = "ReturnSelectPhotoValue";
    public static final String RETURN_TAKE_PHOTO_VALUE = "ReturnTakePhotoValue";

    /**
     * Values of publishType from the extras. They decide between updateJob and publishJob; with
     * any other value neither request is ever sent.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_NEW = 2;

    private PublishJobActivityBinding binding;
    private SelectPhotoAdapter photoAdapter;
    /**
     * Backing list of the photo grid, shared with photoAdapter. Each map holds one "path" entry,
     * with existing thumbnails first and new local paths after them.
     */
    private List<Map<String, Object>> photoItems = new ArrayList<>();

    /**
     * Resource beans built from the edited task's images, in the same order as existingImagePaths.
     * onDeleteClick drops the bean whose thumbnail URL matches a deleted path.
     */
    private List<ReqPublishJob.ResourceListBean> existingResources = new ArrayList<>();//修改作业时已有

    /**
     * Rebuilt on every save: the existing resources first, then one slot per new path, in the
     * order of selectedPaths. It is sent as the task's resource list.
     */
    private List<ReqPublishJob.ResourceListBean> resourceList = new ArrayList<>();//资源集合 所有新增
    /**
     * Thumbnail URLs of the edited task's images. Their count caps new images at 9 minus this
     * size, both in the picker and when merging a captured photo.
     */
    private List<String> existingImagePaths = new ArrayList<>();//修改作业时已有
    /**
     * Local paths picked in this session. onAddClick hands this same list object to
     * SelectPhotoAdapter2.selectedPaths, so the picker starts from the current choice.
     */
    private List<String> selectedPaths = new ArrayList<>();//新增

    /**
     * Keyed by the index into selectedPaths. uploadImages removes each key whose check returned a
     * record, and the keys left are the files that still need uploading.
     */
    private Map<Integer,String> pendingPhotos = new HashMap<>();//待上传图片集合
    /**
     * Slot numbers in resourceList stored as strings, existingImageCount + i. uploadSelectedFiles
     * places its i-th uploaded file at the i-th entry here.
     */
    private List<String> pendingIndexes = new ArrayList<>();// 待上传图片位置索引

    /**
     * Chosen class uids in the order they were chosen, each held once. They are joined with commas
     * for the request, and more than 15 blocks sending.
     */
    private List<String> selectedClassUids = new ArrayList<>();//选择的班级uids

    /**
     * Classes from loadTeacherClasses. The checked flag on each item is the popup's selection
     * state and is kept in step with selectedClassUids.
     */
    private List<RspClassFamilyInfo> classList = new ArrayList<>();
    private DimPopupWindow popupWindow;
    private ChoosePublishClassAdapter classAdapter;
    private ConfirmDialog confirmDialog;

    private String subjectUid;//科目uid
    private String title;//标题
    private String content;//内容

    /**
     * TYPE_EDIT or TYPE_NEW from the extras. It reads as 0 when the extra is absent.
     */
    private int publishType;//发布类型
    /**
     * True for a draft save (status 0) and false for a confirmed publish (status 1). It is set
     * before the upload chain starts and read again in its callbacks.
     */
    private boolean isDraft = false;//是否草稿
    private RspClassroomTask.ListBean classroomTask;//课堂作业对象 仅作业编辑时使用
    private View popupView;
    /**
     * Number of existing resources when the save started, and so the first slot for new images.
     * For example, 2 existing images and 3 new ones reserve slots "2", "3" and "4".
     */
    private int existingImageCount;// 已有图片在集合中的个数


    /**
     * Fills the edit state from the extras. initViews reads publishType and existingImagePaths, so
     * this must already have run when it does.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectUid = bundle.getString("subjectUid");
            publishType = bundle.getInt("publishType");
            // Only present when an existing task is opened for editing. It is null for a new task,
            // which leaves both existing lists empty.
            classroomTask = (RspClassroomTask.ListBean) bundle.get("rspClassroomTask");
        }
        if (classroomTask != null) {
            List<RspClassroomTask.ListBean.ImageListBean> imageListBeanList = classroomTask.getImageList();
            if (imageListBeanList != null && imageListBeanList.size() > 0) {
                for (int i = 0; i < imageListBeanList.size(); i++) {
                    // Each existing image becomes a resource bean that keeps its uid, name, url
                    // and thumbnail. Its thumbnail URL goes into existingImagePaths at the same
                    // index, and that URL is what the grid shows and what deletion matches.
                    existingResources.add(new ReqPublishJob.ResourceListBean(imageListBeanList.get(i).getUid()
                            , imageListBeanList.get(i).getName(), imageListBeanList.get(i).getUrl(), imageListBeanList.get(i).getThumbnailName(),
                            imageListBeanList.get(i).getThumbnailUrl()));

                    existingImagePaths.add(imageListBeanList.get(i).getThumbnailUrl());
                }
            }
        }
        // Classes load only when both the cached user and subjectUid are present. Otherwise
        // classList stays empty, and the release button only shows the no-class tip.
        RspLogin.UserBean userBean = (RspLogin.UserBean) DataCache.getInstance("data").getObject("userinfo");
        if (userBean != null && !TextUtils.isEmpty(subjectUid)) {
            loadTeacherClasses(userBean.getUid(), subjectUid);
        }
    }

    /**
     * Binds the layout and sets up the photo grid. bindListeners uses photoAdapter and binding, so
     * it must run after this.
     */
    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_job);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_job_publish_release));

        //设置图册列表样式
        int photoSpacing = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);
        // The adapter is given photoItems, which is the same list later cleared and refilled
        // before each setPhotos call.
        photoAdapter = new SelectPhotoAdapter(photoItems, this);
        binding.photoRecycler.addItemDecoration(new SpaceItemDecoration(0,
                photoSpacing, 3));
        binding.photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        binding.photoRecycler.setAdapter(photoAdapter);

        //修改作业时
        if (publishType == TYPE_EDIT && classroomTask != null) {
            //标题
            binding.titleEdit.setText(classroomTask.getTitle());
            binding.titleEdit.setSelection(binding.titleEdit.getText().toString().length());//游标定位到文字末尾
            //内容
            binding.contentEdit.setText(classroomTask.getContent());
            // Moves the cursor to the end of the restored content, the same way as for the title
            // above.
            binding.contentEdit.setSelection(binding.contentEdit.getText().toString().length());
            //图片
            if (existingImagePaths != null && existingImagePaths.size() > 0) {
                // In edit mode the grid starts with only the existing thumbnail URLs. New images
                // are merged in by onActivityResult.
                photoItems.clear();
                for (int i = 0; i < existingImagePaths.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", existingImagePaths.get(i));
                    photoItems.add(map);
                }
                photoAdapter.setPhotos(photoItems);
            }
        }
    }

    /**
     * Routes grid add and delete taps to onAddClick and onDeleteClick, and both bottom buttons to
     * onClick.
     */
    @Override
    protected void bindListeners() {
        photoAdapter.setOnPhotoActionListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.releaseButton.setOnClickListener(this);
    }

    /**
     * Only a RESULT_OK reply to REQUEST_SELECT_PHOTO changes anything. Any other result leaves the
     * photo lists as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO://选择/拍摄图片结束
                switch (resultCode) {
                    case RESULT_OK:
                        // The picked list replaces selectedPaths only when it is non-empty, so an
                        // empty reply keeps the earlier choice.
                        List<String> photoList = (List<String>) data.getExtras().get(RETURN_SELECT_PHOTO_VALUE);
                        if (photoList != null && photoList.size() > 0) {
                            selectedPaths = photoList;
                        }
                        String takePhotoValue = (String) data.getExtras().get(RETURN_TAKE_PHOTO_VALUE);
                        //拍摄完成图片处理
                        if (!TextUtils.isEmpty(takePhotoValue)) {
                            //如果存放选择图片集合的数量超过九张，去掉最后一个，保存拍摄的图片
                            if (selectedPaths != null && selectedPaths.size() >= 9 - existingImagePaths.size()) {
                                // For example, with 2 existing images the limit for new ones is 7.
                                // If 7 are already picked, the last one is replaced by the
                                // captured photo, so the total stays at 9.
                                selectedPaths.remove(selectedPaths.size() - 1);
                                selectedPaths.add(takePhotoValue);
                            }
                            //存不到九张，直接保存拍摄的图片
                            else {
                                selectedPaths.add(takePhotoValue);
                            }
                        }
                        //设置图片集合数据源
                        if (selectedPaths != null && selectedPaths.size() > 0) {
                            // Rebuilds the grid in the same order as resourceList: existing
                            // thumbnails, then the new paths. onDeleteClick relies on positions
                            // lining up with this list.
                            photoItems.clear();
                            if (existingImagePaths.size() > 0) {
                                for (String oldPath : existingImagePaths) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("path", oldPath);
                                    photoItems.add(map);
                                }
                            }
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("path", selectedPaths.get(i));
                                photoItems.add(map);
                            }
                            photoAdapter.setPhotos(photoItems);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Back first closes the class popup if it is showing, and otherwise finishes. Returning true
     * consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示班级选择弹窗
     */
    private void showClassPopup() {
        // The popup is built once and reused. The checked flags and selectedClassUids survive
        // between openings, and the right button label is set from the selection when it is built.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(PublishJobActivity.this).inflate(R.layout.education_popupwindow_multi, null);
            LinearLayout llIvFlex = (LinearLayout) popupView.findViewById(R.id.layout_iv_flex);
            Button leftButton = (Button) popupView.findViewById(R.id.btn_bottom_button_left);
            Button rightButton = (Button) popupView.findViewById(R.id.btn_bottom_button_right);
            //发布按钮显示
            if (selectedClassUids.size() > 0) {
                rightButton.setText(getString(R.string.education_job_publish_release));
            }
            RecyclerView rvChooseClass = (RecyclerView) popupView.findViewById(R.id.rv_choose_class);
            rvChooseClass.setLayoutManager(new LinearLayoutManager(this));
            // onClick opens the popup only when classList is non-empty, so the adapter is built on
            // the list that loadTeacherClasses already assigned.
            classAdapter = new ChoosePublishClassAdapter(R.layout.education_popupwindow_item_choose_class, classList);
            rvChooseClass.addItemDecoration(new RecycleViewDivider(com.umeng.socialize.utils.ContextUtil.getContext(),
                    LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(com.umeng.socialize.utils.ContextUtil.getContext(), R.color.education_divider_gray), false));
            rvChooseClass.setAdapter(classAdapter);
            classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Toggles the tapped class and keeps selectedClassUids in step with it.
                    // contains() guards against adding or removing a uid twice.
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
                    // The right button label doubles as state: it shows the release text only
                    // while at least one class is selected.
                    if (selectedClassUids.size() > 0) {
                        rightButton.setText(getString(R.string.education_job_publish_release));
                    } else {
                        rightButton.setText(getString(R.string.education_job_publish_choose_class));
                    }
                    classAdapter.notifyDataSetChanged();
                }
            });
            // Tapping the area above the list closes the popup.
            llIvFlex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // The publish confirmation opens only while the label is the release text. Otherwise
            // the tap does nothing.
            rightButton.setOnClickListener(v -> {
                if (rightButton.getText().toString().equals(getString(R.string.education_job_publish_release))) {
                    //显示发布对话框
                    showConfirmDialog();
                }
            });
            // The left button runs the same draft save as the save button (status 0).
            leftButton.setOnClickListener(v -> publish());
            // -1 and -2 match the platform's MATCH_PARENT and WRAP_CONTENT, giving a full-width
            // popup that is as tall as its content.
            popupWindow = new DimPopupWindow(popupView, -1, -2);
            popupWindow.setAnimationStyle(R.anim.education_anim_filter_add);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // 设置好参数之后再show
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setMaskSize(-1);
            popupWindow.setMaskColor(ContextCompat.getColor(this, R.color.education_half_transparent));
            popupWindow.clearAnchors();
            popupWindow.setBottomAnchor(binding.anchorView);
        }
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int popupWindowWidth = popupView.getMeasuredWidth();
        int popupWindowHeight = popupView.getMeasuredHeight();

        //获取锚点View在屏幕上的左上角坐标位置
        int[] location = new int[2];
        binding.anchorView.getLocationOnScreen(location);

        // Shown at the bottom centre of the activity's root view with no offset.
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The release button only opens the class popup while its label equals the choose-class text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save always goes through publish(), which sends a draft.
        if (id == R.id.btn_job_save) {//保存
            publish();
        } else if (id == R.id.btn_job_release//发布
                && binding.releaseButton.getText().toString().equals(getString(R.string.education_job_publish_choose_class))) {
            //显示班级选择
            if (classList != null && classList.size() > 0) {
                showClassPopup();
            } else {
                // With no classes loaded there is nothing to choose, so only a tip is shown.
                showMessage(R.string.education_no_class_tip);
            }
        }
    }

    /**
     * 保存
     */
    private void publish() {
        // Sets the draft flag before validating, so the upload callbacks later send status 0.
        // Title is checked before content, and both are trimmed, so blank text counts as empty.
        isDraft = true;
        title = binding.titleEdit.getText().toString().trim();
        content = binding.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showMessage(R.string.education_input_title_tips);
        } else if (TextUtils.isEmpty(content)) {
            showMessage(R.string.education_input_content_tips);
        } else {//已验证参数
            //保存：是否选择新图片
            if (selectedPaths != null && selectedPaths.size() > 0) {
                // All pending state is cleared and resourceList rebuilt, so a repeated save starts
                // from the current selection rather than from an earlier attempt.
                pendingPhotos.clear();
                pendingIndexes.clear();

                resourceList.clear();
                //添加已有图片
                if (existingResources != null && existingResources.size() > 0) {
                    for (int i = 0; i < existingResources.size(); i++) {
                        resourceList.add(existingResources.get(i));
                    }
                }
                //已有图片个数
                existingImageCount = resourceList.size();
                // Builds one comma-separated string of the new paths, each passed through
                // StringUtils.normalize and lower-cased. For example, two paths give "p0,p1".
                String paths = "";
                for (int i = 0; i < selectedPaths.size(); i++) {
                    // Key i points back into selectedPaths, and the matching slot in resourceList
                    // is existingImageCount + i.
                    pendingPhotos.put(i, selectedPaths.get(i));
                    pendingIndexes.add(existingImageCount + i + "");
                    if (i == 0) {
                        paths = StringUtils.normalize(selectedPaths.get(i)).toLowerCase();//统一转成小写
                    } else {
                        paths = paths + "," + (StringUtils.normalize(selectedPaths.get(i)).toLowerCase());//统一转成小写
                    }
                }
                uploadImages(paths);
            }
            //保存:未新增图片时
            else {
                //新建作业
                if (publishType == TYPE_NEW) {
                    // With no new images, a new task is sent with null resources. An edited task
                    // sends existingResources, which already reflects any deletions.
                    showProgressDialog2();
                    publishJob(content, null, subjectUid, title, 0);
                }
                //编辑作业 未新增图片
                else if (publishType == TYPE_EDIT && classroomTask != null) {
                    showProgressDialog2();
                    updateJob(classroomTask.getUid(), content, existingResources, subjectUid, title, 0);
                }
            }

        }
    }


    /**
     * 显示发布作业对话框
     */
    private void showConfirmDialog() {
        // A new dialog is created on each call. Confirming repeats publish() with isDraft false
        // and status 1.
        confirmDialog = new ConfirmDialog(PublishJobActivity.this, R.style.Education_Dialog);
        confirmDialog.setMessageText(getResources().getString(R.string.education_publish_homework_tips));
        confirmDialog.setConfirmListener(v -> {
            isDraft = false;
            title = binding.titleEdit.getText().toString().trim();
            content = binding.contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showMessage(R.string.education_input_title_tips);
            } else if (TextUtils.isEmpty(content)) {
                showMessage(R.string.education_input_content_tips);
            } else {//已验证参数
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    //先清除再拼接
                    pendingPhotos.clear();
                    pendingIndexes.clear();

                    resourceList.clear();
                    //添加已有图片
                    if (existingResources != null && existingResources.size() > 0) {
                        for (int i = 0; i < existingResources.size(); i++) {
                            resourceList.add(existingResources.get(i));
                        }
                    }
                    //已有图片个数
                    existingImageCount = resourceList.size();
                    String paths = "";
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        pendingPhotos.put(i, selectedPaths.get(i));
                        pendingIndexes.add(existingImageCount + i + "");
                        if (i == 0) {
                            paths = StringUtils.normalize(selectedPaths.get(i)).toLowerCase();
                        } else {
                            paths = paths + "," + StringUtils.normalize(selectedPaths.get(i)).toLowerCase();
                        }
                    }
                    //上传图片
                    uploadImages(paths);
                }
                //未新增图片时
                else {
                    //新建
                    if (publishType == TYPE_NEW) {
                        //上传
                        showProgressDialog2();
                        publishJob(content, null, subjectUid, title, 1);
                    }
                    //编辑
                    else if (publishType == TYPE_EDIT && classroomTask != null) {
                        //上传
                        showProgressDialog2();
                        updateJob(classroomTask.getUid(), content, existingResources, subjectUid, title, 1);
                    }
                }
            }
            // The dialog closes after the confirm tap even when validation failed and only a tip
            // was shown.
            confirmDialog.dismiss();
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // The dialog is not cancelable, so only its two buttons close it.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 加载老师班级
     *
     * @param userUid
     * @param subjectUid
     */
    private void loadTeacherClasses(String userUid, String subjectUid) {
        // On success the loaded list replaces classList, and a null result keeps the old one.
        // Classes that were already on the edited task are then marked.
        EducationApiService.Factory.create().getTeacherClass(userUid, subjectUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(PublishJobActivity.this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspClassFamilyInfo>>() {
                    @Override
                    public void onNext(List<RspClassFamilyInfo> classRspEntities) {
                        if (classRspEntities != null) {
                            classList = classRspEntities;
                            if (classList != null && classList.size() > 0) {
                                markSelectedClasses(classList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showMessage(R.string.education_request_fail);
                    }

                }));
    }

    /**
     * 标记已选择的班级
     *
     * @param classList
     */
    private void markSelectedClasses(List<RspClassFamilyInfo> classList) {
        // The task's classid is a comma list of class uids. Each one that matches a loaded class
        // marks it checked and adds its uid once; for example, "a,b" against classes a and c
        // checks only a.
        if (classroomTask != null) {
            String classid = classroomTask.getClassid();
            if (!TextUtils.isEmpty(classid)) {
                String[] classuids = classid.split(",");
                if (classuids != null && classuids.length > 0) {
                    for (String classuid : classuids) {
                        for (RspClassFamilyInfo rspClassFamilyInfo : classList) {
                            if (classuid.equals(rspClassFamilyInfo.getClassUid())) {
                                rspClassFamilyInfo.setChecked(true);
                                if (!selectedClassUids.contains(rspClassFamilyInfo.getClassUid())) {
                                    selectedClassUids.add(rspClassFamilyInfo.getClassUid());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 验证批量上传接口
     *
     * @param paths 图片路径（逗号隔开）
     */
    private void uploadImages(String paths) {
        // The progress dialog opens here. It is closed by the failure branches below, or by the
        // response of publishJob or updateJob.
        showProgressDialog2();
        EducationApiService.Factory.create().checkBatchUploadInfo(paths).compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspUploadFile>>>() {
                    @Override
                    public void onNext(Response<List<RspUploadFile>> response) {
                        // Only HTTP 200 goes on. Item i of the body answers new path i.
                        if (response != null && response.code() == 200) {
                            List<RspUploadFile> rspUploadFiles = response.body();
                            if (rspUploadFiles != null && rspUploadFiles.size() > 0) {
                                for (int i = 0; i < rspUploadFiles.size(); i++) {
                                    RspUploadFile rspUploadFile = rspUploadFiles.get(i);
                                    if (rspUploadFile != null) {
                                        // A returned record is appended. Because resourceList
                                        // already holds existingImageCount entries, it lands
                                        // exactly in slot existingImageCount + i, and path i stops
                                        // being pending.
                                        resourceList.add(new ReqPublishJob.ResourceListBean(rspUploadFile.getFileDetailUid(),
                                                rspUploadFile.getFileName(),
                                                rspUploadFile.getNewFileName(),
                                                rspUploadFile.getThumbnailName(),
                                                rspUploadFile.getThumbnailUrl()));

                                        // Removes the string from the list by value.
                                        // pendingPhotos.remove(i) removes the map entry whose key
                                        // is i.
                                        pendingIndexes.remove(existingImageCount + i + "");
                                        pendingPhotos.remove(i);
                                    } else {
                                        // A null item keeps slot existingImageCount + i reserved
                                        // with a placeholder that uploadSelectedFiles fills later.
                                        resourceList.add(null);
                                    }
                                }
                                //上传
                                if (pendingPhotos.size() > 0) {
                                    // Remaining paths are collected in the map's iteration order.
                                    // uploadSelectedFiles pairs its i-th result with the i-th
                                    // entry of pendingIndexes.
                                    List<String> pathList = new ArrayList<>();
                                    for (Map.Entry entry : pendingPhotos.entrySet()) {
                                        pathList.add((String) entry.getValue());
                                    }
                                    List<MultipartBody.Part> val = buildImageParts(pathList);
                                    uploadSelectedFiles(val);
                                }
                                //不上传
                                else {
                                    //新建
                                    if (publishType == TYPE_NEW) {
                                        // Every path already had a record, so the task is sent
                                        // straight away with the status that matches isDraft.
                                        if (isDraft) {//保存
                                            publishJob(content, resourceList, subjectUid, title, 0);
                                        } else {//发布
                                            publishJob(content, resourceList, subjectUid, title, 1);
                                        }
                                    }
                                    //编辑
                                    else if (publishType == TYPE_EDIT && classroomTask != null) {
                                        if (isDraft) {
                                            updateJob(classroomTask.getUid(), content, resourceList, subjectUid, title, 0);
                                        } else {
                                            updateJob(classroomTask.getUid(), content, resourceList, subjectUid, title, 1);
                                        }
                                    }
                                }
                            }
                        } else {
                            dismissProgressDialog();
                            showMessage(R.string.education_publish_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showMessage(R.string.education_publish_fail);
                    }

                }));
    }

    /**
     * 上传所选图片（单个/多个[本地图片 或 最新拍摄图片]）
     *
     * @param fileParts
     */
    private void uploadSelectedFiles(List<MultipartBody.Part> fileParts) {
        // Uploads the remaining files as multipart parts and then sends the task with the
        // completed resource list.
        EducationApiService.Factory.create().batchUpLoadFile(fileParts, 0).compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspUploadFile>>() {
                    @Override
                    public void onNext(List<RspUploadFile> rspUploadFiles) {
                        if (rspUploadFiles != null && rspUploadFiles.size() > 0) {
                            for (int i = 0; i < rspUploadFiles.size(); i++) {
                                RspUploadFile rspUploadFile = rspUploadFiles.get(i);
                                ReqPublishJob.ResourceListBean resourceListBean = new ReqPublishJob.ResourceListBean(rspUploadFile.getFileDetailUid(),
                                        rspUploadFile.getFileName(),
                                        rspUploadFile.getNewFileName(),
                                        rspUploadFile.getThumbnailName(),
                                        rspUploadFile.getThumbnailUrl());
                                // Fills reserved slot i with upload result i. For example, with 2
                                // existing images and checks returning null for new paths 0 and 2,
                                // pendingIndexes is ["2","4"] and resourceList is
                                // [e0,e1,null,r1,null], so the results go to slots 2 and 4.
                                resourceList.set(Integer.valueOf(pendingIndexes.get(i)), resourceListBean);
                            }
                            //新建
                            if (publishType == TYPE_NEW) {
                                if (isDraft) {//保存
                                    publishJob(content, resourceList, subjectUid, title, 0);
                                } else {//发布
                                    publishJob(content, resourceList, subjectUid, title, 1);
                                }
                            }
                            //编辑
                            else if (publishType == TYPE_EDIT && classroomTask != null) {
                                if (isDraft) {
                                    updateJob(classroomTask.getUid(), content, resourceList, subjectUid, title, 0);
                                } else {
                                    updateJob(classroomTask.getUid(), content, resourceList, subjectUid, title, 1);
                                }
                            }
                        } else {
                            // An empty or null upload result closes the progress dialog and sends
                            // nothing.
                            dismissProgressDialog();
                            showMessage(R.string.education_publish_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showMessage(R.string.education_publish_fail);
                    }
                }));
    }

    /**
     * 修改作业
     *
     * @param taskUid
     * @param content
     */
    private void updateJob(String taskUid, String content, List<ReqPublishJob.ResourceListBean> resourceList, String subjectUid, String title, int status) {
        // Class uids are joined with commas, or sent as an empty string when none are chosen. More
        // than 15 stops with a tip before any request is made.
        ReqPublishJob reqPublishJob = null;
        String classes = "";
        //班级
        if (selectedClassUids == null || selectedClassUids.size() <= 0) {
            classes = "";
        } else {
            if (selectedClassUids.size() > 15) {
                dismissProgressDialog();
                showMessage(R.string.education_selected_class_tips);
                return;
            }
            for (int i = 0; i < selectedClassUids.size(); i++) {
                if (i == 0) {
                    classes = selectedClassUids.get(i);
                } else {
                    classes = classes + "," + selectedClassUids.get(i);
                }
            }
        }
        reqPublishJob = new ReqPublishJob(taskUid, classes, content, resourceList, subjectUid, title, status);
        // The edit counts as successful only on HTTP 200; publishJob expects 201 instead.
        EducationApiService.Factory.create().updateJob(taskUid, reqPublishJob.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        dismissProgressDialog();
                        if (response != null && response.code() == 200) {
                            if (isDraft) {
                                showMessage(R.string.education_save_success);
                            } else {
                                showMessage(R.string.education_publish_success);
                            }
                            // Notifies listeners that homework changed, then closes this screen.
                            // On failure the screen stays open so the user can retry.
                            EventBus.getDefault().post(new UpdateHomework(true));
                            finish();
                        } else {
                            if (isDraft) {
                                showMessage(R.string.education_save_fail);
                            } else {
                                showMessage(R.string.education_publish_fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showMessage(R.string.education_request_fail);
                    }

                }));
    }

    /**
     * 发布作业/草稿
     *
     * @param content
     */
    private void publishJob(String content, List<ReqPublishJob.ResourceListBean> resourceList, String subjectUid, String title, int status) {
        // Creates a task (no task uid) using the same class joining as updateJob.
        ReqPublishJob reqPublishJob = null;
        String classes = "";
        //班级
        if (selectedClassUids == null || selectedClassUids.size() <= 0) {
            classes = "";
        } else {
            // Same 15-class limit as updateJob. The request is skipped when it is exceeded.
            if (selectedClassUids.size() > 15) {
                dismissProgressDialog();
                showMessage(R.string.education_selected_class_tips);
                return;
            }
            for (int i = 0; i < selectedClassUids.size(); i++) {
                if (i == 0) {
                    classes = selectedClassUids.get(i);
                } else {
                    classes = classes + "," + selectedClassUids.get(i);
                }
            }
        }
        //发布作业/草稿
        reqPublishJob = new ReqPublishJob(null, classes, content, resourceList, subjectUid, title, status);

        EducationApiService.Factory.create().publishJob(reqPublishJob.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        dismissProgressDialog();
                        // A new task counts as created only on HTTP 201, and any other code shows
                        // the save or publish failure matching isDraft.
                        if (response != null && response.code() == 201) {
                            if (isDraft) {
                                showMessage(R.string.education_save_success);
                            } else {
                                showMessage(R.string.education_publish_success);
                            }
                            EventBus.getDefault().post(new UpdateHomework(true));
                            finish();
                        } else {
                            if (isDraft) {
                                showMessage(R.string.education_save_fail);
                            } else {
                                showMessage(R.string.education_publish_fail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showMessage(R.string.education_request_fail);
                    }
                }));
    }

    /**
     * 文件解析
     *
     * @param fileList
     * @return
     */
    public static List<MultipartBody.Part> buildImageParts(List<String> fileList) {
        // Decoding with inJustDecodeBounds reads only the image header, which gives the MIME type
        // without loading pixels. Each file becomes a form part named "file" that carries its own
        // file name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String filePath : fileList) {
            File file = new File(filePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // Returns just the parts list for the upload call, not the assembled multipart body.
        return builder.build().parts();
    }

    /**
     * Opens the picker with the current selection through the shared static field. MAX_SELECT_IMGS
     * is passed as 9 minus the existing image count only when there are existing images.
     */
    @Override
    public void onAddClick(int pos) {
        // 进入批量选择图片进行上传
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        SelectPhotoAdapter2.selectedPaths = selectedPaths;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (existingImagePaths != null && existingImagePaths.size() > 0) {
            intent.putExtra("MAX_SELECT_IMGS", 9 - existingImagePaths.size());
        }
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * pos indexes photoItems. The removed path is looked up first among existing thumbnails, then
     * among new paths, and the grid is refreshed at the end.
     */
    @Override
    public void onDeleteClick(int pos) {
        //确认图片路径
        String deletePath = (String) photoItems.get(pos).get("path");
        photoItems.remove(pos);
        //原有图片
        if (existingImagePaths.contains(deletePath)) {
            // Removing an existing image shrinks existingImagePaths, which raises the number of
            // new images the picker and capture merge allow.
            existingImagePaths.remove(deletePath);
        }
        //新增图片
        else if (selectedPaths.contains(deletePath)) {
            selectedPaths.remove(deletePath);
        }
        //从已有资源中移除对应项
        if (existingResources != null && existingResources.size() > 0) {
            boolean isContains = false;
            ReqPublishJob.ResourceListBean containsBean = null;
            // Looks for the bean whose thumbnail URL equals the deleted path. If several match,
            // the last one found is removed.
            for (ReqPublishJob.ResourceListBean thisBean : existingResources) {
                if (deletePath.equals(thisBean.getThumbnailUrl())) {
                    isContains = true;
                    containsBean = thisBean;
                }
            }
            if (isContains) {
                existingResources.remove(containsBean);
            }
        }
        //刷新recyclerView
        photoAdapter.setPhotos(photoItems);
    }

}
