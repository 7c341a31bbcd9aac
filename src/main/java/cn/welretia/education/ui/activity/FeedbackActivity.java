/*
 * Collects feedback text, an optional contact and up to three photos, and submits them through
 * EducationApiService. Photos are added via SelectPhotoActivity results and kept in two
 * index-aligned lists: paths for upload and maps for the grid adapter. On submit, each photo's
 * file hash is first checked with checkBatchUploadInfo. Entries the check reports are recorded
 * directly, and the rest are sent through batchUploadFiles. Each result is stored in questionImgs
 * at the photo's original index, and the full list is posted by commitFeedback. The pending map,
 * the key list and questionImgs are shared across these asynchronous callbacks and are reset on
 * each submit.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityFeedbackBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqFeedback;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.adapter.SelectPhotoAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.SpaceItemDecoration;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Description: 意见反馈页面
 */

public class FeedbackActivity extends EducationBaseActivity {

    /**
     * Extra key under which SelectPhotoActivity returns the chosen list of photo paths.
     */
    public static final String SELECT_PHOTO_RESULT_KEY = "ReturnSelectPhotoValue";

    /**
     * Extra key for a single path from a newly taken photo, read alongside the selection.
     */
    public static final String TAKE_PHOTO_RESULT_KEY = "ReturnTakePhotoValue";

    /**
     * Request code matched in onActivityResult to route the photo picker's result.
     */
    public static final int REQUEST_CODE_PHOTO = 0x02;

    private ActivityFeedbackBinding binding;

    private String content, contact;//反馈内容，联系方式

    /**
     * Each map holds one "path" entry and is rebuilt from photoPaths, so both lists stay the same
     * length and order.
     */
    private List<Map<String, Object>> photoItems = new ArrayList<>();//照片集合

    /**
     * The same list object is handed to SelectPhotoAdapter2.selectedPaths, so the picker sees the
     * current selection.
     */
    private List<String> photoPaths = new ArrayList<>();//照片路径集合

    private SelectPhotoAdapter photoAdapter;//照片适配器

    /**
     * Filled with every index on submit. Each index is removed once its upload info is known, so
     * the entries left are the files still to be uploaded.
     */
    private Map<Integer, String> pendingPaths = new HashMap<>();//待上传照片（下标->路径）

    /**
     * Holds the indices as strings in the same order, so the i-th batch upload result can be
     * mapped back to its photo slot.
     */
    private List<String> pendingKeys = new ArrayList<>();//待上传照片下标

    /**
     * Slots for not-yet-uploaded photos hold null until batchUploadFiles fills them.
     */
    private List<ReqFeedback.QuestionImgsBean> questionImgs = new ArrayList<>();//提交的图片信息，按照片顺序

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = (ActivityFeedbackBinding) DataBindingUtil.setContentView(this, R.layout.education_activity_feedback);

        setToolbarTitle(getString(R.string.education_about_feedback));
        setToolbarTitleGravity(Gravity.CENTER);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);

        photoAdapter = new SelectPhotoAdapter(photoItems, this);
        // The limit of 3 matches MAX_SELECT_IMGS, the grid's column count and the take-photo cap
        // in onActivityResult.
        photoAdapter.setMaxCount(3);
        binding.rvPhotos.addItemDecoration(new SpaceItemDecoration(0, spacingInPixels, 3));
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPhotos.setAdapter(photoAdapter);

    }

    @Override
    protected void initListener() {
        photoAdapter.setOnPhotoActionListener(new SelectPhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick(int position) {
                Intent selectPhotoIntent = new Intent(FeedbackActivity.this, SelectPhotoActivity.class);
                selectPhotoIntent.putExtra("MAX_SELECT_IMGS", 3);
                // Assigns the list reference itself, not a copy, so the picker reads the live
                // selection.
                SelectPhotoAdapter2.selectedPaths = photoPaths;
                selectPhotoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(selectPhotoIntent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes the same position from both lists so photoItems and photoPaths stay
                // index-aligned.
                photoItems.remove(position);
                photoPaths.remove(position);
                photoAdapter.setPhotos(photoItems);
            }
        });

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the characters remaining out of 200. For example, 205 characters shows -5,
                // and 150 shows 50.
                binding.tvCount.setText(String.valueOf(200 - charSequence.length()));

                // Over 200 characters disables submit and turns the counter red. Fewer than 2 also
                // disables it, and 2 to 200 inclusive enables it.
                if(charSequence.length() > 200){
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setTextColor(getResources().getColor(R.color.education_text_normal));
                    binding.tvCount.setTextColor(getResources().getColor(R.color.education_txt_red));
                }else if(charSequence.length() < 2){
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setTextColor(getResources().getColor(R.color.education_text_normal));
                    binding.tvCount.setTextColor(getResources().getColor(R.color.education_tips_normal));
                }else {
                    binding.btnSubmit.setEnabled(true);
                    binding.btnSubmit.setTextColor(getResources().getColor(R.color.white));
                    binding.tvCount.setTextColor(getResources().getColor(R.color.education_tips_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so surrounding whitespace is never sent, though the
                // length check above counts untrimmed text.
                content = binding.etContent.getText().toString().trim();
                contact = binding.etContact.getText().toString().trim();

                // Rebuilds the pending state from scratch so a repeated submit does not carry over
                // keys or results from a previous attempt.
                if (photoPaths != null && photoPaths.size() > 0) {
                    pendingPaths.clear();
                    pendingKeys.clear();
                    String pathStr = "";
                    for (int i = 0; i < photoPaths.size(); i++) {
                        pendingPaths.put(i, photoPaths.get(i));
                        pendingKeys.add(i + "");
                        if (i == 0) {
                            // Builds a comma-joined list of lowercased hashes in photo order. For
                            // example, two photos give "h0,h1", which the check call uses to match
                            // files to indices.
                            pathStr = StringUtils.getFileHash(photoPaths.get(i)).toLowerCase();
                        } else {
                            pathStr += "," + StringUtils.getFileHash(photoPaths.get(i)).toLowerCase();
                        }
                    }
                    // Cleared here because handleUploadInfo appends one entry per response
                    // element, so stale entries would shift every index.
                    questionImgs.clear();
                    uploadImages(pathStr, content, contact);
                } else {
                    // The photo path shows its dialog inside uploadImages. This path shows it here
                    // because commitFeedback only dismisses it.
                    showProgressDialog2();
                    commitFeedback(content, contact, null);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    // Any non-empty returned selection replaces photoPaths entirely. An empty or
                    // missing selection keeps the current list.
                    List<String> pictures = (List<String>) data.getExtras().get(SELECT_PHOTO_RESULT_KEY);
                    if (pictures != null && pictures.size() > 0) {
                        photoPaths = pictures;
                    }
                    String takePhotoPath = (String) data.getExtras().get(TAKE_PHOTO_RESULT_KEY);
                    if (!TextUtils.isEmpty(takePhotoPath)) {
                        // When three photos are already held, the taken photo replaces the last
                        // one. For example, [a,b,c] plus d becomes [a,b,d].
                        if (photoPaths != null && photoPaths.size() >= 3) {
                            photoPaths.remove(photoPaths.size() - 1);
                            photoPaths.add(takePhotoPath);
                        } else {
                            photoPaths.add(takePhotoPath);
                        }
                    }
                    // The grid is only refreshed when at least one path remains.
                    if (photoPaths != null && photoPaths.size() > 0) {
                        photoItems.clear();
                        for (int i = 0; i < photoPaths.size(); i++) {
                            Map<String, Object> item = new HashMap<>();
                            item.put("path", photoPaths.get(i));
                            photoItems.add(item);
                        }
                        photoAdapter.setPhotos(photoItems);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Starts the submit chain: check, then optional batch upload, then commit. Every failure
     * branch dismisses the dialog and shows a failure toast.
     */
    private void uploadImages(String pathStr, final String content, final String contact) {
        showProgressDialog2();
        EducationApiService.Factory.create().checkBatchUploadInfo(pathStr)
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUploadInfo((Response) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_space_create_fail);
                    }

                    // Walks the check results by position, so element i is taken to describe photo
                    // i.
                    public void handleUploadInfo(Response<List<RspUploadFile>> response) {
                        if (response != null && response.code() == 200) {
                            List<RspUploadFile> body = response.body();
                            if (body != null && body.size() > 0) {
                                for (int i = 0; i < body.size(); i++) {
                                    RspUploadFile rspUploadFile = body.get(i);
                                    // A non-null element means the file is already known, so its
                                    // bean is recorded and index i leaves both pending
                                    // collections.
                                    if (rspUploadFile != null) {
                                        ReqFeedback.QuestionImgsBean questionImgsBean = new ReqFeedback.QuestionImgsBean();

                                        // Names of 50 or more characters keep only their last 49.
                                        // For example, a 60-character name becomes substring(11),
                                        // which is 49 characters.
                                        if (rspUploadFile.getFileName() != null && rspUploadFile.getFileName().length() >= 50) {
                                            questionImgsBean.setQuestionFile(rspUploadFile.getFileName().substring(rspUploadFile.getFileName().length() - 49));
                                        } else {
                                            questionImgsBean.setQuestionFile(rspUploadFile.getFileName());
                                        }
                                        questionImgsBean.setQuestionPath(rspUploadFile.getNewFileName());
                                        questionImgs.add(questionImgsBean);

                                        pendingKeys.remove(i + "");
                                        // Removes by the boxed Integer key i, matching how
                                        // pendingPaths was filled on submit.
                                        pendingPaths.remove(i);
                                    } else {
                                        // The null keeps questionImgs aligned with photo indices
                                        // so batchUploadFiles can later set this slot.
                                        questionImgs.add(null);//待上传，先占位
                                    }
                                }

                                // Any remaining pending entries are uploaded. If none remain,
                                // every photo was already known and the feedback is committed at
                                // once.
                                if (pendingPaths.size() > 0) {
                                    List<String> list = new ArrayList<>();
                                    Iterator iterator = pendingPaths.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iterator.next();
                                        list.add((String) entry.getValue());
                                    }
                                    batchUploadFiles(content, contact, buildUploadParts(list));
                                } else {
                                    commitFeedback(content, contact, questionImgs);
                                }
                            }

                        } else {
                            dismissProgressDialog();
                            showToast(R.string.education_space_create_fail);
                        }
                    }
                }));
    }

    /**
     * Uploads the still-pending files and writes each result back to the slot named by the
     * matching pendingKeys entry.
     */
    private void batchUploadFiles(final String content, final String contact, List<MultipartBody.Part> list) {
        EducationApiService.Factory.create().batchUpLoadFile(list, 0)
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUploadedFiles((List<RspUploadFile>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_space_create_fail);
                    }

                    public void handleUploadedFiles(List<RspUploadFile> rspUploadFiles) {
                        if (rspUploadFiles != null && rspUploadFiles.size() > 0) {
                            // The i-th result is written to index pendingKeys.get(i). For example,
                            // with photos 0 to 2 where only photo 1 was pending, result 0 fills
                            // questionImgs slot 1.
                            for (int i = 0; i < rspUploadFiles.size(); i++) {
                                RspUploadFile rspUploadFile = rspUploadFiles.get(i);
                                ReqFeedback.QuestionImgsBean questionImgsBean = new ReqFeedback.QuestionImgsBean();
                                // Uses the same 49-character tail rule as handleUploadInfo so both
                                // paths store file names identically.
                                if (rspUploadFile.getFileName() != null && rspUploadFile.getFileName().length() >= 50) {
                                    questionImgsBean.setQuestionFile(rspUploadFile.getFileName().substring(rspUploadFile.getFileName().length() - 49));
                                } else {
                                    questionImgsBean.setQuestionFile(rspUploadFile.getFileName());
                                }
                                questionImgsBean.setQuestionPath(rspUploadFile.getNewFileName());
                                questionImgs.set(Integer.valueOf(pendingKeys.get(i)), questionImgsBean);
                            }

                            commitFeedback(content, contact, questionImgs);

                        } else {
                            dismissProgressDialog();
                            showToast(R.string.education_space_create_fail);
                        }
                    }
                }));
    }

    /**
     * Wraps each path as a multipart form part named "file" with type image/jpg, keeping the list
     * order.
     */
    public static List<MultipartBody.Part> buildUploadParts(List<String> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : list) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // Returns the built body's parts instead of the body, matching batchUpLoadFile's parameter
        // type.
        return builder.build().parts();
    }

    /**
     * Posts the text, contact and image list. Imgs is null when no photo was attached.
     */
    private void commitFeedback(String content,
                                 String contact,
                                 List<ReqFeedback.QuestionImgsBean> imgs) {
        ReqFeedback req = new ReqFeedback();
        ReqFeedback.InfOpinionFeedbackBean infOpinionFeedbackBean = new ReqFeedback.InfOpinionFeedbackBean();
        infOpinionFeedbackBean.setUserContent(content);
        infOpinionFeedbackBean.setUserOther(contact);

        req.setQuestionImgs(imgs);
        req.setInfOpinionFeedback(infOpinionFeedbackBean);

        EducationApiService.Factory.create().commitFeedback(req.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleCommitResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_request_fail);
                    }

                    public void handleCommitResponse(Response<ResponseBody> response) {
                        // Dismisses the dialog before checking the status. Any 2xx code shows
                        // success and closes the page, and other codes show a failure toast.
                        dismissProgressDialog();
                        if (response.code() >= 200 && response.code() < 300) {
                            showToast(R.string.education_evaluate_success_tips);
                            finish();
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }
}
