/*
 * Lets a user build a question of the kind named by the launching intent's code, attach one image
 * to the question and one to its analysis, and then preview it or submit it to the server.
 * initData reads the extras and seeds the option list, and initView and bindListeners wire up the
 * option and photo lists. Options and the analysis are edited in other screens whose results come
 * back through onActivityResult, which also starts the MD5 check and, when needed, the upload of
 * the first chosen image. Save and preview both run checkOptions first, because it fills the
 * choice fields and answer that buildQuestionRequest reads.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityTopicCompileBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCreatePersonQuestion;
import cn.welretia.education.module.network.entity.response.RspCheckUploadInfo;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.module.network.entity.response.TestOptions;
import cn.welretia.education.ui.adapter.AddOptionAdapter;
import cn.welretia.education.ui.adapter.SelectPhotoAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.view.SpaceItemDecoration;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.Serializable;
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
 * 题目编辑界面
 */

public class TopicCompileActivity extends EducationBaseActivity implements View.OnClickListener, SelectPhotoAdapter.OnPhotoActionListener, BaseQuickAdapter.OnItemClickListener {
    private ActivityTopicCompileBinding binding;
    private AddOptionAdapter optionAdapter;
    /**
     * Filled by initData before initView hands it to the adapter; checkOptions reads entries by
     * position, so its size must match the question kind.
     */
    private List<TestOptions> options = new ArrayList<>();

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they only need
     * to differ from each other.
     */
    private static final int REQUEST_OPTIONS = 0x21;
    private static final int REQUEST_RESOLVE = 0x22;
    public static final int REQUEST_SELECT_PHOTO = 0x20;
    /**
     * Extra keys read from the photo selector's result: one holds the list of picked paths, the
     * other a single camera path.
     */
    public static final String RETURN_SELECT_PHOTO_VALUE = "ReturnSelectPhotoValue";
    public static final String RETURN_TAKE_PHOTO_VALUE = "ReturnTakePhotoValue";

    /**
     * Each entry is a map holding one image path under "path"; it is rebuilt from photoPaths after
     * the image is found on the server or uploaded.
     */
    private List<Map<String, Object>> photoItems = new ArrayList<>();    // 存放图片数据
    /**
     * Replaced wholesale by a non-empty selection result; only its first entry is hashed and
     * uploaded, and the result is stored in questionUrl.
     */
    private List<String> photoPaths = new ArrayList<>();                 // 选择过的照片路径
    /**
     * Sent to the analysis editor and replaced by its result; only the first path is uploaded,
     * with the result stored in analysisUrl.
     */
    private List<String> resolvePaths = new ArrayList<>();               //选择的照片路径
    private SelectPhotoAdapter photoAdapter;                             // 图片适配器
    private String title;
    private String content;
    /**
     * Filled by checkOptions from options in list order for codes "02" and "03"; choiceE is only
     * set for "03", and all five stay null for "01".
     */
    private String choiceA;
    private String choiceB;
    private String choiceC;
    private String choiceD;
    private String choiceE;
    /**
     * Format depends on the kind: for "01" it is a position index "0" or "1", for "02" a single
     * option letter, for "03" the correct letters joined in list order.
     */
    private String answer;                                             //自由选项：改变后的正确答案（自由选择已勾选对应的选项）
    private String contentAnalysis;
    /**
     * Passed to buildQuestionRequest as its questionType argument, while questionCode alone
     * decides which option set and request bean are used.
     */
    private String questionUid;                                        //部分题目信息
    private String questionCode;                                       //部分题目信息
    private String questionName;
    /**
     * Holds the file name the server returns for the question image, whether the image was just
     * uploaded or matched by MD5.
     */
    private String questionUrl;                                        //文件题目地址
    private String analysisUrl;                                        //解析图片地址
    private String questionTypeName;
    private String difficultUid;
    /**
     * Sent on to the preview screen unchanged; getKnowledgeIds uses only the entries marked
     * selected.
     */
    private List<RspKnowledgePoint> knowledgePoints;       //接收知识点选择内容


    @Override
    protected void initData() {
        // Without extras every field stays null, so none of the code branches below match and
        // options stays empty.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            questionUid = b.getString("questionsUid");
            questionCode = b.getString("questionsCode");
            questionName = b.getString("questionsName");
            difficultUid = b.getString("questionDifficultUid");
            knowledgePoints = (List<RspKnowledgePoint>) b.getSerializable("knowledgeList");
        }
        // Seeds options by kind: "01" gets two entries pre-filled with the correct and error
        // strings, "02" gets A to D, and "03" gets A to E. checkOptions later indexes exactly
        // these positions.
        if ("01".equals(questionCode)) {
            options.add(new TestOptions("A", getString(R.string.education_question_correct)));
            options.add(new TestOptions("B", getString(R.string.education_question_error)));
        } else if ("02".equals(questionCode)) {
            options.add(new TestOptions("A"));
            options.add(new TestOptions("B"));
            options.add(new TestOptions("C"));
            options.add(new TestOptions("D"));
        } else if ("03".equals(questionCode)) {
            options.add(new TestOptions("A"));
            options.add(new TestOptions("B"));
            options.add(new TestOptions("C"));
            options.add(new TestOptions("D"));
            options.add(new TestOptions("E"));
        }
    }

    @Override
    protected void initView() {
        // The binding and both adapters created here are used by bindListeners, so they must exist
        // before it runs.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_topic_compile);
        setToolbarTitle(getString(R.string.education_title_activity_job_edit));
        setTitleGravity(Gravity.CENTER);
        binding.rvTopicCompileOptions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTopicCompileOptions.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_gray_line), true));
        optionAdapter = new AddOptionAdapter(R.layout.education_item_add_option, options);
        binding.rvTopicCompileOptions.setAdapter(optionAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.welretia_size_8dp);
        photoAdapter = new SelectPhotoAdapter(photoItems, this);
        // Allows one image, matching the MAX_SELECT_IMGS value of 1 that onAddClick sends to the
        // selector.
        photoAdapter.setMaxCount(1);
        // Three-column grid with equal horizontal and vertical spacing taken from the 8dp
        // dimension.
        binding.rvTopicCompilePhotos.addItemDecoration(new SpaceItemDecoration(spacingInPixels, spacingInPixels, 3));
        binding.rvTopicCompilePhotos.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvTopicCompilePhotos.setAdapter(photoAdapter);
    }


    @Override
    protected void bindListeners() {
        binding.topicCompileClickView.setOnClickListener(this);
        binding.llTopicCompileResolve.setOnClickListener(this);
        optionAdapter.setOnItemClickListener(this);
        photoAdapter.setOnPhotoActionListener(this);
        binding.btnTopicCompileSave.setOnClickListener(this);
        binding.btnTopicCompilePreview.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Re-read and trimmed on every click, so input made only of spaces counts as empty and the
        // fields hold the latest text for the branches below.
        title = binding.etTopicCompileTitle.getText().toString().trim();
        content = binding.etTopicCompileContent.getText().toString().trim();
        // Opens the analysis editor with the current text and image paths so it starts from the
        // saved state; its result returns under REQUEST_RESOLVE.
        if (id == R.id.ll_topic_compile_resolve) {
            Bundle b = new Bundle();
            b.putString("contentAnalysis", contentAnalysis);
            b.putSerializable("urlResolveList", (Serializable) resolvePaths);
            Intent i = new Intent(TopicCompileActivity.this, AddResolveActivity.class);
            i.putExtras(b);
            startActivityForResult(i, REQUEST_RESOLVE);

        } else if (id == R.id.btn_topic_compile_save) {
            // Checks run in order: title, then content, then options, and only the first failure
            // shows a toast. checkOptions must pass because it sets the choice fields and answer
            // used next; choicef is always null and ownerType always 1.
            if (TextUtils.isEmpty(title)) {
                showToast(R.string.education_input_title_tips);
            } else if (TextUtils.isEmpty(content)) {
                showToast(R.string.education_input_topic_content_tips);
            } else if (checkOptions()) {
                //提交题目信息
                ReqCreatePersonQuestion reqCreatePersonQuestion = buildQuestionRequest(analysisUrl, answer, choiceA, choiceB, choiceC, choiceD, choiceE, null, contentAnalysis, getKnowledgeIds(), 1, content, difficultUid,
                        questionUid, questionUrl, title);
                // Runs only after all three checks pass.
                submitQuestion(reqCreatePersonQuestion);
            }

        } else if (id == R.id.btn_topic_compile_preview) {
            // Preview runs the same checks and builds the same request, then sends both the
            // display fields and the finished request to the preview screen.
            if (TextUtils.isEmpty(title)) {
                showToast(R.string.education_input_title_tips);
            } else if (TextUtils.isEmpty(content)) {
                showToast(R.string.education_input_topic_content_tips);
            } else if (checkOptions()) {
                // 跳转到题目预览界面
                Bundle b = new Bundle();
                b.putString("questionsCode", questionCode);
                b.putString("questionsName", questionName);
                b.putString("questionDifficultUid", difficultUid);
                b.putSerializable("knowledgeList", (Serializable) knowledgePoints);
                b.putString("question", content);
                b.putString("choicea", choiceA);
                b.putString("choiceb", choiceB);
                b.putString("choicec", choiceC);
                b.putString("choiced", choiceD);
                b.putString("choicee", choiceE);
                b.putString("contentAnalysis", contentAnalysis);
                b.putString("questionUrl", questionUrl);
                b.putString("analysisUrl", analysisUrl);
                ReqCreatePersonQuestion reqCreatePersonQuestion = buildQuestionRequest(analysisUrl, answer, choiceA, choiceB, choiceC, choiceD, choiceE, null, contentAnalysis, getKnowledgeIds(), 1, content, difficultUid,
                        questionUid, questionUrl, title);
                // putSerializable only compiles because ReqCreatePersonQuestion is Serializable,
                // so the whole request travels inside the bundle.
                b.putSerializable("reqCreatePersonQuestion", reqCreatePersonQuestion);
                openActivity(TopicPreviewActivity.class, b);
            }
        }
    }

    /**
     * 提交编辑的题目
     */
    private void submitQuestion(ReqCreatePersonQuestion reqCreatePersonQuestion) {
        // Sends the request body through the transformer that checks the network and binds to the
        // activity lifecycle; EduAPIObserver wraps the anonymous observer, whose onNext gets the
        // raw Retrofit response.
        EducationApiService.Factory.create().createPersonQuestion(reqCreatePersonQuestion.toRequestBody()).compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(TopicCompileActivity.this, bindToLifecycle())).subscribe(new EduAPIObserver(TopicCompileActivity.this, new ApiObserver() {

            @Override
            public void onNext(Object o) {
                handleSubmitResponse((Response<ResponseBody>) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Network or transport failures end here with a generic request-failure toast, and
                // the screen stays open so the user can try again.
                showToast(R.string.education_request_fail);
            }

            /**
             * 处理提交结果
             */
            private void handleSubmitResponse(Response<ResponseBody> response) {
                // Only HTTP 201 counts as success; a null response or any other status shows the
                // save-failure toast and keeps the screen open.
                if (response != null && response.code() == 201) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(TopicCompileActivity.this, R.style.Education_Dialog);
                    confirmDialog.setMessage(getString(R.string.education_topic_save_tips));
                    confirmDialog.setConfirmText(getString(R.string.education_topic_add_tips));
                    confirmDialog.setCancelText(getString(R.string.education_topic_back_tips));
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons post the same "refreshQuestionBank" string event before
                            // finishing, so subscribers can reload; this button closes only this
                            // screen.
                            EventBus.getDefault().post("refreshQuestionBank");
                            finish();
                        }
                    });
                    // 同时关闭 LibertyJobActivity 并返回
                    confirmDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post("refreshQuestionBank");
                            // Also finishes every LibertyJobActivity found in activityStack, so
                            // the user returns past that screen as well as this one.
                            if (activityStack != null && activityStack.size() > 0) {
                                for (int i = 0; i < activityStack.size(); i++) {
                                    if (activityStack.get(i) instanceof LibertyJobActivity) {
                                        activityStack.get(i).finish();
                                    }
                                }
                            }
                            finish();
                        }
                    });
                    // Not cancelable, so the dialog closes only through one of its two buttons,
                    // and both of them post the refresh event.
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                } else {
                    showToast(R.string.education_save_fail);
                }
            }
        }));
    }

    /**
     * 封装题目请求数据
     */
    private ReqCreatePersonQuestion buildQuestionRequest(String analysisUrl, String answer, String choicea,
                                                         String choiceb, String choicec, String choiced, String choicee,
                                                         String choicef, String contentAnalysis, String knowledgeIds,
                                                         int ownerType, String question, String questionDifficult,
                                                         String questionType, String questionUrl, String desci) {

        // Only one bean is set, chosen by the questionCode field rather than by a parameter: the
        // right-or-wrong bean for "01" and the choice bean for "02" or "03". For any other code
        // the request carries neither.
        ReqCreatePersonQuestion reqCreatePersonQuestion = new ReqCreatePersonQuestion();
        if ("01".equals(questionCode)) {
            ReqCreatePersonQuestion.InfQuestionsRightorwrongBean rightorwrongBean = new ReqCreatePersonQuestion.InfQuestionsRightorwrongBean();
            rightorwrongBean.setAnalysisUrl(analysisUrl);
            rightorwrongBean.setAnswer(answer);
            rightorwrongBean.setContentAnalysis(contentAnalysis);
            // The same answer string fills both answer and correctOptions, so for "01" both hold
            // the "0" or "1" index.
            rightorwrongBean.setCorrectOptions(answer);
            rightorwrongBean.setDesci(desci);
            rightorwrongBean.setKnowledgeIds(knowledgeIds);
            rightorwrongBean.setOwnerType(ownerType);
            rightorwrongBean.setQuestion(question);
            rightorwrongBean.setQuestionDifficult(questionDifficult);
            rightorwrongBean.setQuestionUrl(questionUrl);
            rightorwrongBean.setQuestionType(questionType);
            reqCreatePersonQuestion.setInfQuestionsRightorwrong(rightorwrongBean);

        } else if ("02".equals(questionCode) ||
                "03".equals(questionCode)) {
            // "02" and "03" share this bean; for "02" choicee is null because checkOptions never
            // sets choiceE for that kind.
            ReqCreatePersonQuestion.InfQuestionsChoiceBean choiceBean = new ReqCreatePersonQuestion.InfQuestionsChoiceBean();
            choiceBean.setAnalysisUrl(analysisUrl);
            choiceBean.setAnswer(answer);
            choiceBean.setChoicea(choicea);
            choiceBean.setChoiceb(choiceb);
            choiceBean.setChoicec(choicec);
            choiceBean.setChoiced(choiced);
            choiceBean.setChoicee(choicee);
            choiceBean.setChoicef(choicef);
            choiceBean.setContentAnalysis(contentAnalysis);
            choiceBean.setKnowledgeIds(knowledgeIds);
            choiceBean.setOwnerType(ownerType);
            choiceBean.setQuestion(question);
            choiceBean.setQuestionDifficult(questionDifficult);
            choiceBean.setQuestionType(questionType);
            choiceBean.setQuestionUrl(questionUrl);
            choiceBean.setDesci(desci);
            reqCreatePersonQuestion.setInfQuestionsChoice(choiceBean);
        }

        return reqCreatePersonQuestion;
    }


    /**
     * 校验答案选项
     */
    private boolean checkOptions() {
        // Validates options for the current kind and, when it passes, sets answer. For "02" and
        // "03" it copies the option texts into the choice fields before validating, so those
        // fields change even when it returns false.
        if ("01".equals(questionCode)) {
            int currentSelectedCount = 0;
            String currentSelectedOption = "";
            // The answer is the index of the correct entry rather than its letter: if only the
            // second option is marked, answer becomes "1".
            for (int i = 0; i < options.size(); i++) {
                TestOptions option = options.get(i);
                if (option.isCorrect()) {
                    currentSelectedCount++;
                    currentSelectedOption = i == 0 ? "0" : "1";
                }
            }
            // Exactly one option must be marked; none or both gives a different toast and false.
            if (currentSelectedCount == 0) {
                showToast(R.string.education_topic_compile_one_tips);
                return false;
            } else if (currentSelectedCount > 1) {
                showToast(R.string.education_topic_compile_right_tips);
                return false;
            } else {
                answer = currentSelectedOption;
                return true;
            }

        } else if ("02".equals(questionCode)) {
            // Assumes at least four entries, as initData gives for "02".
            choiceA = options.get(0).getInformation();
            choiceB = options.get(1).getInformation();
            choiceC = options.get(2).getInformation();
            choiceD = options.get(3).getInformation();
            int currentSelectedCount = 0;
            String currentSelectedOption = "";
            // Starts true and turns false once any option text is empty, so a true value
            // afterwards means every option has text.
            boolean isEmpty = true;
            for (TestOptions option : options) {
                if (TextUtils.isEmpty(option.getInformation())) {
                    isEmpty = false;
                }
                if (option.isCorrect()) {
                    currentSelectedCount++;
                    // Keeps the last marked letter; the count check below rejects more than one
                    // mark, so a kept letter is the only correct one.
                    currentSelectedOption = option.getOption();
                }
            }
            // Empty text is reported before the mark checks, so a question with blank options and
            // no marks shows only the empty-option toast.
            if (!isEmpty) {
                showToast(R.string.education_topic_compile_empty_tips);
                return false;
            } else if (currentSelectedCount == 0) {
                showToast(R.string.education_topic_compile_one_tips);
                return false;
            } else if (currentSelectedCount > 1) {
                showToast(R.string.education_topic_compile_single_tips);
                return false;
            } else {
                answer = currentSelectedOption;
                return true;
            }

        } else if ("03".equals(questionCode)) {
            // Assumes at least five entries, as initData gives for "03".
            choiceA = options.get(0).getInformation();
            choiceB = options.get(1).getInformation();
            choiceC = options.get(2).getInformation();
            choiceD = options.get(3).getInformation();
            choiceE = options.get(4).getInformation();
            String currentSelectedOption = "";
            int currentSelectedCount = 0;
            boolean isEmpty = true;
            for (int i = 0; i < options.size(); i++) {
                if (TextUtils.isEmpty(options.get(i).getInformation())) {
                    isEmpty = false;
                }
                if (options.get(i).isCorrect()) {
                    currentSelectedCount++;
                    // Joins marked letters in list order, so marks on A and C give "AC".
                    currentSelectedOption = currentSelectedOption + options.get(i).getOption();
                }
            }
            if (!isEmpty) {
                showToast(R.string.education_topic_compile_empty_tips);
                return false;
            } else if (currentSelectedCount < 2) {
                showToast(R.string.education_topic_compile_multiple_tips);
                return false;
            } else {
                answer = currentSelectedOption;
                return true;
            }
        }
        // Any code other than the three handled returns false with no toast, so save and preview
        // then do nothing.
        return false;
    }

    /**
     * 获取已选择的知识点id
     *
     * @return String 所有知识点id
     */
    private String getKnowledgeIds() {
        // Joins the uids of the selected points with commas, for example u1 and u3 give "u1,u3"; a
        // null list, an empty list or no selection gives an empty string.
        String result = "";
        if (knowledgePoints != null && knowledgePoints.size() > 0) {
            for (RspKnowledgePoint knowledgePoint : knowledgePoints) {
                if (knowledgePoint.isSelected()) {
                    result = TextUtils.isEmpty(result) ? knowledgePoint.getUid() : result + "," + knowledgePoint.getUid();
                }
            }
        }
        return result;
    }


    /**
     * 校验文件MD5值，服务器已存在则直接使用，否则上传
     */
    private void checkAndUploadImages(final int type, String fileMD5) {
        // type 1 means the question image and any other value the analysis image. The progress
        // dialog shown here is dismissed in the branches below or, when an upload follows, by
        // uploadImageFile.
        showProgressDialog2();
        EducationApiService.Factory.create().checkUploadInfo(fileMD5).compose(RxTransformers.applySchedulers(bindToLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {
            @Override
            public void onNext(Object o) {
                handleCheckResult((Response<RspCheckUploadInfo>) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                showToast(R.string.education_upload_image_fail_tips);
            }

            // 校验结果验证是否上传
            private void handleCheckResult(Response<RspCheckUploadInfo> response) {
                // Only HTTP 200 is treated as a valid check; any other status or a null response
                // dismisses the dialog and shows the upload-failure toast.
                if (response != null && response.code() == 200) {
                    if (response.body() != null) {
                        RspUploadFile uploadFile = response.body().getResult();
                        // With no result or no file detail uid the file is not known to the
                        // server, so the first path of the matching list is uploaded.
                        if (uploadFile == null || TextUtils.isEmpty(uploadFile.getFileDetailUid())) {
                            if (type == 1) {
                                uploadImageFile(type, createImagePart(photoPaths.get(0)));
                            } else {
                                uploadImageFile(type, createImagePart(resolvePaths.get(0)));
                            }
                        } else {          // 已经上传
                            // The file already exists on the server, so its stored name is used
                            // directly with no upload.
                            if (type == 1) {
                                // Rebuilds the adapter's items from every path in photoPaths so
                                // the grid shows the current selection.
                                photoItems.clear();
                                for (int i = 0; i < photoPaths.size(); i++) {
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("path", photoPaths.get(i));
                                    photoItems.add(item);
                                }
                                photoAdapter.setPhotos(photoItems);
                                questionUrl = uploadFile.getNewFileName();  // 文件地址（选择题）
                            } else {
                                analysisUrl = uploadFile.getNewFileName();  // 文件地址（解析图片）
                            }
                            dismissProgressDialog();
                        }
                    }

                } else {
                    dismissProgressDialog();
                    showToast(R.string.education_upload_image_fail_tips);
                }
            }
        }));
    }


    /**
     * 上传选择图片
     */
    private void uploadImageFile(final int type, final MultipartBody.Part part) {

        // The part carries the image file under the form field "file"; results come back already
        // parsed as RspUploadFile.
        EducationApiService.Factory.create().upLoadFile(part, 0).compose(RxTransformers.<RspUploadFile>
                applySchedulers(bindToLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {
            @Override
            public void onNext(Object o) {
                handleUploadResult((RspUploadFile) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                showToast(R.string.education_upload_image_fail_tips);
            }

            /* 上传反馈结果处理*/
            private void handleUploadResult(RspUploadFile result) {

                // Dismissed first so the dialog closes whether or not the server returned a
                // result.
                dismissProgressDialog();
                if (result != null) {
                    // Same split as in the MD5 check: type 1 refreshes the grid and sets
                    // questionUrl, and any other type sets analysisUrl only.
                    if (type == 1) {
                        photoItems.clear();
                        for (int i = 0; i < photoPaths.size(); i++) {
                            Map<String, Object> item = new HashMap<>();
                            item.put("path", photoPaths.get(i));
                            photoItems.add(item);
                        }
                        photoAdapter.setPhotos(photoItems);
                        questionUrl = result.getNewFileName();  // 文件地址（选择题）
                    } else {
                        analysisUrl = result.getNewFileName();  // 文件地址（解析图片）
                    }
                } else {
                    showToast(R.string.education_upload_image_fail_tips);
                }
            }
        }));
    }


    /**
     * 生成图片（File） MultipartBody “文件体” 的一部分
     *
     * @param imagePath 照片路径
     * @return MultipartBody 上传部分
     */
    public MultipartBody.Part createImagePart(String imagePath) {
        // The media type is always image/jpg whatever the file extension; the form field is "file"
        // and the part keeps the file's own name.
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);           // 服务器获取参数的名称
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; for an OK result the data intent and its
        // extras are read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    // A non-empty selection replaces photoPaths, while an empty or missing one
                    // keeps the previous list.
                    List<String> tempPahts = (List<String>) data.getExtras().get(TopicCompileActivity.RETURN_SELECT_PHOTO_VALUE);
                    if (tempPahts != null && tempPahts.size() > 0) {
                        photoPaths = tempPahts;
                    }

                    // A camera path is appended; when the list already holds 9 or more, its last
                    // entry is replaced instead, so 9 paths become 9 with the photo last.
                    String takePhotoPath = (String) data.getExtras().get(TopicCompileActivity.RETURN_TAKE_PHOTO_VALUE);
                    if (!TextUtils.isEmpty(takePhotoPath)) {
                        if (photoPaths != null && photoPaths.size() >= 9) {
                            photoPaths.remove(photoPaths.size() - 1);
                            photoPaths.add(takePhotoPath);
                        } else {
                            photoPaths.add(takePhotoPath);
                        }
                    }
                    // Only the first path is hashed, and the MD5 is lowercased before the server
                    // check.
                    if (photoPaths != null && photoPaths.size() > 0) {    // 拍摄或本地取图片
                        checkAndUploadImages(1, StringUtils.getFileMD5(photoPaths.get(0)).toLowerCase());
                    }
                    break;

                case REQUEST_OPTIONS: //添加选项与答案返回
                    // Non-empty returned options replace the current ones: options is cleared and
                    // the returned list is given to the adapter, while an empty result keeps the
                    // old options.
                    List<TestOptions> data_options = (List<TestOptions>) data.getExtras().getSerializable("optionData");
                    if (data_options != null && data_options.size() > 0) {
                        options.clear();
                        optionAdapter.addData(data_options);
                    }
                    break;
                case REQUEST_RESOLVE:    //添加解析返回
                    // The analysis text is overwritten even when the editor returns none, and
                    // resolvePaths takes whatever list comes back.
                    contentAnalysis = data.getExtras().getString("contentAnalysis");
                    resolvePaths = (List<String>) data.getExtras().getSerializable("urlResolveList");
                    if (resolvePaths != null && resolvePaths.size() > 0) {    // 拍摄或本地取图片
                        // Uses type 2, so a match or upload sets analysisUrl instead of
                        // questionUrl.
                        checkAndUploadImages(2, StringUtils.getFileMD5(resolvePaths.get(0)).toLowerCase());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAddClick(int position) {        // 图片选择和拍摄
        // The selector gets a limit of one image and, through a static field, the same photoPaths
        // list object as its current selection.
        Intent intent = new Intent(TopicCompileActivity.this, SelectPhotoActivity.class);
        intent.putExtra("MAX_SELECT_IMGS", 1);           // 最多可选择图片数
        SelectPhotoAdapter2.selectedPaths = photoPaths;  // 已选中图片
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }


    @Override
    public void onDeleteClick(int position) {
        // Removes the same position from both lists so each item in the grid stays matched with
        // its path.
        photoItems.remove(position);
        photoPaths.remove(position);
        photoAdapter.setPhotos(photoItems);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the whole option list and the tapped position; only code "01" adds questionsCode
        // as 1, while other kinds send no such key.
        Bundle b = new Bundle();
        b.putSerializable("optionData", (Serializable) options);
        b.putInt("position", position);
        if ("01".equals(questionCode)) {
            b.putInt("questionsCode", 1);
        }
        Intent i = new Intent(TopicCompileActivity.this, CompileOptionsActivity.class);
        i.putExtras(b);
        // The edited list returns under REQUEST_OPTIONS, where onActivityResult puts it in place
        // of the current options.
        startActivityForResult(i, REQUEST_OPTIONS);
    }
}
