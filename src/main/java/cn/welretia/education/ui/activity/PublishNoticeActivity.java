package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityPublishNoticeBinding;
import cn.welretia.education.ui.adapter.SelectPhotoAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.SpaceItemDecoration;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布通知第一步：标题、内容和最多 9 张图片。“下一步”按通知类型打开选择发布对象的页面：
 * 100 教职工 → PublishNoticeObjectActivity，103 家长 → PublishParentObjectActivity，
 * 101 班级 → PublishClassObjectActivity，102 教委 → PublishEducateObjectActivity。
 * 对象页上传图片（本地路径 urlList）并发布，成功后关闭本页。
 */
public class PublishNoticeActivity extends EducationBaseActivity implements View.OnClickListener, SelectPhotoAdapter.OnPhotoActionListener {

    public static final String RETURN_SELECT_PHOTO_VALUE = "ReturnSelectPhotoValue";
    public static final String RETURN_TAKE_PHOTO_VALUE = "ReturnTakePhotoValue";
    private static final int REQUEST_SELECT_PHOTO = 0x11;
    /** Most photos a notice carries. */
    public static final int MAX_PHOTOS = 9;
    /** Most characters of the content, as the counter shows. */
    public static final int MAX_CONTENT_LENGTH = 500;

    public static final int CODE_SCHOOL_STAFF = 100;
    public static final int CODE_CLASS = 101;
    public static final int CODE_EDUCATE = 102;
    public static final int CODE_PARENT = 103;

    private ActivityPublishNoticeBinding binding;
    private SelectPhotoAdapter photoAdapter;
    private List<Map<String, Object>> photoItems = new ArrayList<>();//图片条目，与 selectedPaths 一一对应
    private List<String> selectedPaths = new ArrayList<>();//已选图片本地路径
    private int code;//通知类型 msgCode

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            code = extras.getInt("code");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_notice);
        setTitleGravity(Gravity.CENTER);
        String typeName = noticeTypeName(code);
        setToolbarTitle(typeName == null ? getString(R.string.education_menu_send)
                : getString(R.string.education_scrB_publish_notice_title, typeName));

        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
        showContentCount(0);

        int spacing = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);
        photoAdapter = new SelectPhotoAdapter(photoItems, this);
        photoAdapter.setMaxCount(MAX_PHOTOS);
        binding.rvPhotos.addItemDecoration(new SpaceItemDecoration(0, spacing, 3));
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPhotos.setAdapter(photoAdapter);
    }

    @Override
    protected void initEvent() {
        photoAdapter.setOnPhotoActionListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContentCount(s.length());
            }
        });
    }

    private void showContentCount(int length) {
        binding.tvCount.setText(getString(R.string.education_scrB_notice_content_count, length, MAX_CONTENT_LENGTH));
    }

    /**
     * Name of the notice type, or null for a code this screen cannot publish.
     */
    private String noticeTypeName(int code) {
        switch (code) {
            case CODE_SCHOOL_STAFF:
                return getString(R.string.education_teacher_staff_notice);
            case CODE_CLASS:
                return getString(R.string.education_notice_class);
            case CODE_EDUCATE:
                return getString(R.string.education_notice_educate);
            case CODE_PARENT:
                return getString(R.string.education_parent_notice);
            default:
                return null;
        }
    }

    /**
     * The recipient screen for the notice type, or null for an unknown code.
     */
    private Class<?> objectActivityFor(int code) {
        switch (code) {
            case CODE_SCHOOL_STAFF:
                return PublishNoticeObjectActivity.class;
            case CODE_CLASS:
                return PublishClassObjectActivity.class;
            case CODE_EDUCATE:
                return PublishEducateObjectActivity.class;
            case CODE_PARENT:
                return PublishParentObjectActivity.class;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            next();
        }
    }

    /**
     * Checks title and content, then opens the recipient screen with the notice so far.
     */
    private void next() {
        String title = binding.etTitle.getText().toString().trim();
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(R.string.education_scrB_notice_title_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.education_scrB_notice_content_empty);
            return;
        }
        Class<?> target = objectActivityFor(code);
        if (target == null) {
            showToast(R.string.education_scrB_notice_type_unknown);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("title", title);
        bundle.putString("content", content);
        // Local paths; the recipient screen uploads them before publishing.
        bundle.putStringArrayList("urlList", new ArrayList<>(selectedPaths));
        openActivity(target, bundle);
    }

    @Override
    public void onAddClick(int position) {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("MAX_SELECT_IMGS", MAX_PHOTOS);
        // The picker starts from the photos already chosen here.
        SelectPhotoAdapter2.selectedPaths = selectedPaths;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void onDeleteClick(int position) {
        if (position < 0 || position >= photoItems.size()) {
            return;
        }
        photoItems.remove(position);
        selectedPaths.remove(position);
        photoAdapter.setPhotos(photoItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        List<String> pictures = (List<String>) data.getExtras().get(RETURN_SELECT_PHOTO_VALUE);
        if (pictures != null && !pictures.isEmpty()) {
            // The picker's list is the whole selection (it started from ours); an empty one keeps
            // the photos chosen before, as in the other publish screens.
            selectedPaths = new ArrayList<>(pictures);
        }
        String takePhotoPath = (String) data.getExtras().get(RETURN_TAKE_PHOTO_VALUE);
        if (!TextUtils.isEmpty(takePhotoPath)) {
            // At the cap the camera photo replaces the last one.
            if (selectedPaths.size() >= MAX_PHOTOS) {
                selectedPaths.remove(selectedPaths.size() - 1);
            }
            selectedPaths.add(takePhotoPath);
        }
        while (selectedPaths.size() > MAX_PHOTOS) {
            selectedPaths.remove(selectedPaths.size() - 1);
        }
        photoItems.clear();
        for (String path : selectedPaths) {
            Map<String, Object> item = new HashMap<>();
            item.put("path", path);
            photoItems.add(item);
        }
        photoAdapter.setPhotos(photoItems);
    }
}
