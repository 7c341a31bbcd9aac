/*
 * Loads one test's questions for a student in a class, shows them one at a time with selectable
 * answer options, and submits the chosen answers. Intent extras feed loadTestDetail, which fills
 * questions and builds one option list per question in answerMap. showQuestion renders the
 * question at currentIndex and hands its options to the adapter, and onItemClick sets the
 * selection flags. collectAnswers turns those flags into submitList, which submitAnswers sends.
 * currentIndex and the answerMap keys share the same 1-based numbering. The labels on the two
 * navigation buttons also act as state.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.DoJobTestBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqOnlineTest;
import cn.welretia.education.module.network.entity.request.ReqSubmitResult;
import cn.welretia.education.module.network.entity.response.RspHomework;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.ErrorTopicExerciseAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 线上作业答题
 */
public class DoJobTestActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Shows the answer options of the question on screen, backed by the answers list.
     */
    private ErrorTopicExerciseAdapter adapter;
    private DoJobTestBinding binding;
    private List<RspOnlineTest.ListBean> questions = new ArrayList<>();//问题列表
    /**
     * The adapter's backing list; onItemClick indexes into it by the tapped position, so it must
     * hold the options of the question currently shown.
     */
    private List<TestAnswer> answers = new ArrayList<>();
    /**
     * Key is the 1-based question number, i.e. the position in questions plus one, the same
     * numbering as currentIndex. It is filled once per load by buildAnswerOptions, and
     * collectAnswers reads the selection flags from these lists.
     */
    private Map<Integer, List<TestAnswer>> answerMap = new HashMap<>();//题目序号对应的选项
    /**
     * 1-based, ranging from 1 to questionCount; for example question 3 is questions.get(2).
     */
    private int currentIndex = 1;//当前显示题目的索引
    /**
     * Stays 0 until a load returns a non-empty list.
     */
    private int questionCount;//问题总数

    private RspOnlineTest.ListBean onlineTestItem;
    private RspHomework homework;
    private String uid;//试卷
    private String classUid;//所在班级
    private String userId;//学生学号
    /**
     * Minute precision, no seconds; used only for the header time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Without extras all three ids stay null and no request is made below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");//试卷索引
            userId = bundle.getString("userID");
            classUid = bundle.getString("classUid");
            homework = (RspHomework) bundle.getSerializable("rspHomework");
            onlineTestItem = (RspOnlineTest.ListBean) bundle.getSerializable("data");
        }

        // All three ids are required; if any is empty the screen stays without questions.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid) && !TextUtils.isEmpty(userId)) {
            loadTestDetail(uid, classUid, userId);
        }
    }

    @Override
    protected void initView() {
        // All later view access goes through this binding, so it must exist before any network
        // callback touches the views.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_do_job_test);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_job_test_content));
        binding.rvDoJobTest.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the answers list itself, the same list onItemClick reads by
        // position.
        adapter = new ErrorTopicExerciseAdapter(R.layout.education_item_job_answer, answers);
        binding.rvDoJobTest.setAdapter(adapter);

        // Header from the test list item; if homework is also present, the block below runs
        // afterwards and overwrites these texts.
        if (onlineTestItem != null) {
            binding.tvDoJobTestSubject.setText("【" + onlineTestItem.getSubjectName() + "】");
            binding.tvDoJobTestTitle.setText(onlineTestItem.getVerName() + onlineTestItem.getCategoryName());
            // Unboxed by setTime, so the creation time must be non-null whenever this item is
            // present.
            Long createTime = onlineTestItem.getCreateTime();
            Date date = new Date();
            date.setTime(createTime);
            String createDate = dateFormat.format(date);
            binding.tvDoJobTestTime.setText(createDate);
        }
        if (homework != null) {
            binding.tvDoJobTestSubject.setText("【" + homework.getSubjectName() + "】");
            binding.tvDoJobTestTitle.setText(homework.getVerName() + homework.getCategoryName());
            // Homework shows its send time rather than a creation time.
            Long createTime = homework.getSendTime();
            Date date = new Date();
            date.setTime(createTime);
            String createDate = dateFormat.format(date);
            binding.tvDoJobTestTime.setText(createDate);
        }
    }

    /**
     * 改变部分字体的颜色
     */
    private void showProgressText(String sourceText) {
        // The text must contain "/", because the span ends at its index; for "3/10" the span
        // covers [0,1), so only "3" is coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceText);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.education_title_selected));
        builder.setSpan(greenSpan, 0, sourceText.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvDoJobTestRightNumber.setText(builder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, whatever its id, leads here; answers are collected before the
        // dialog opens because submitAnswers only reads submitList.
        collectAnswers();
        showCommitDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 弹出提示对话框
     */
    private void showCommitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_commit_tips));
        // Confirm closes the dialog and then sends the list collected before it opened.
        dialog.setConfirmListener(view -> {
            dialog.dismiss();
            submitAnswers();//提交答案
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key or an outside tap cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void setListeners() {
        // Both navigation buttons go to onClick and option taps go to onItemClick; this relies on
        // binding and adapter already being created in initView.
        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it only closes through
        // the dialog's confirm button.
        showAbandonDialog();
    }

    /**
     * 弹出提示对话框
     */
    private void showAbandonDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_confirm_abandon_tips));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without collecting or sending anything.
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

    /**
     * 加载试卷
     */
    private void loadTestDetail(String uid, String classUid, String userUid) {
        // Filters the query by test, class and student, asking for the first page.
        ReqOnlineTest request = new ReqOnlineTest();
        ReqOnlineTest.WhereBean whereBean = new ReqOnlineTest.WhereBean();
        whereBean.setUserUid(userUid);
        whereBean.setUid(uid);
        whereBean.setClassUid(classUid);
        request.setPageNum(1);
        request.setPageSize(-1);
        request.setWhere(whereBean);

        EducationApiService service = EducationApiService.Factory.create();
        // With the network-checking transformer, a missing connection arrives in onError as
        // NoNetworkException instead of a failed request.
        service.getDoJobTestDetail(request.toJson()).compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider())).subscribe(new EduAPIObserver(DoJobTestActivity.this, new ApiObserver<Response<RspOnlineTest>>() {
            @Override
            public void onError(Throwable e) {
                // No network: shows the retry view, and a refresh re-runs this same load with the
                // same three ids.
                if (e instanceof NoNetworkException) {
                    binding.stateLayout.showNoNetworkView();
                    binding.stateLayout.setRefreshListener(new StateLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadTestDetail(uid, classUid, userUid);
                        }
                    });
                } else {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.education_request_fail));
                }
            }

            @Override
            public void onNext(Response<RspOnlineTest> response) {
                // Switches to the content view for any response, even a non-200 one.
                binding.stateLayout.showContentView();
                if (response != null && response.code() == 200) {
                    if (response.body() != null) {
                        // Replaces the question list with the server's list, which may be null or
                        // empty; then nothing else is shown or changed.
                        questions = response.body().getList();
                        if (questions != null && questions.size() > 0) {
                            // Builds the option list of every question up front, keyed from 1: i=0
                            // is stored under 1. A question with no DTO gets no entry, so
                            // showQuestion keeps the previous options for it and collectAnswers
                            // sends nothing for it.
                            for (int i = 0; i < questions.size(); i++) {
                                RspQuestionDetail.InfQuestionsDTOBean infQuestionsDTO = questions.get(i).getInfQuestionsDTO();
                                if (infQuestionsDTO != null) {
                                    //试题选项
                                    buildAnswerOptions(infQuestionsDTO, (i + 1));
                                }
                            }
                            // Relies on currentIndex still being 1, since showQuestion looks up
                            // options and checks image callbacks by currentIndex.
                            showQuestion(questions.get(0));//显示第一道问题
                            questionCount = questions.size();
                            binding.tvDoJobTestNumber.setText("共" + questionCount + "题");

                            // For 5 questions this shows "1/5" with the "1" coloured.
                            showProgressText(currentIndex + "/" + questionCount);

                            // One question has no next step, so the right button starts in the
                            // commit state, which onClick recognises by its label.
                            if (questions.size() == 1) {
                                //当题目只有一道时 按钮显示为提交
                                binding.btnRight.setText(getString(R.string.education_person_class_record_commit));
                                binding.btnRight.setTextColor(ContextCompat.getColor(DoJobTestActivity.this, R.color.education_title_selected));
                            }
                        }
                    }
                } else {
                    showToastById(R.string.education_request_fail);
                }
            }


        }));

    }

    /**
     * 显示问题详情及其选项
     */
    private void showQuestion(RspOnlineTest.ListBean entity) {
        // Question code "01" reads the right/wrong sub-object; "02" and "03" read the choice
        // sub-object.
        RspQuestionDetail.InfQuestionsDTOBean question = entity.getInfQuestionsDTO();
        // Created fresh on each call and shared by the image callbacks and the grid click
        // listener, so the viewer opens this question's images.
        List<ImageInfo> imageList = new ArrayList<>();

        if (question != null) {
            binding.tvDoJobTestType.setText(question.getQuestionsName());
            if ("01".equals(question.getQuestionsCode())) {
                //判断正误
                binding.tvDoJobTestDifficulty.setText(getDifficultyText(question.getInfQuestionsRightorwrong().getQuestionDifficult()));
                binding.tvDoJobTestContent.setText(question.getInfQuestionsRightorwrong().getQuestion());
                // Hides the text view when the question has no text, for example an image-only
                // question.
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestion())) {
                    binding.tvDoJobTestContent.setVisibility(View.GONE);
                } else {
                    binding.tvDoJobTestContent.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    binding.ngDoJobTestQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngDoJobTestQuestion.setVisibility(View.VISIBLE);
                    // Loads the bitmap asynchronously to learn its width and height before the
                    // grid receives the image.
                    Glide.with(this).load(question.getInfQuestionsRightorwrong().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            //获取图片的宽高
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            imageList.add(new ImageInfo(question.getInfQuestionsRightorwrong().getQuestionUrl(), question.getInfQuestionsRightorwrong().getQuestionUrl(), imageWidth, imageHeight));
                            // The callback can arrive after the user has moved on; the identity
                            // check against the question at currentIndex drops stale images.
                            // Example: question 2's image arrives while question 3 is shown, so
                            // questions.get(2) is not entity and the grid is left alone.
                            if (imageList != null && imageList.size() > 0 && questions.get(currentIndex - 1) == entity) {
                                binding.ngDoJobTestQuestion.setUrlList(imageList);
                            }
                        }
                    });
                }
            } else if ("02".equals(question.getQuestionsCode()) || "03".equals(question.getQuestionsCode())) {
                //单项或者多项
                binding.tvDoJobTestDifficulty.setText(getDifficultyText(question.getInfQuestionsChoice().getQuestionDifficult()));
                binding.tvDoJobTestContent.setText(question.getInfQuestionsChoice().getQuestion());
                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestion())) {
                    binding.tvDoJobTestContent.setVisibility(View.GONE);
                } else {
                    binding.tvDoJobTestContent.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestionUrl())) {
                    binding.ngDoJobTestQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngDoJobTestQuestion.setVisibility(View.VISIBLE);
                    Glide.with(this).load(question.getInfQuestionsChoice().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            //获取图片的宽高
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            imageList.add(new ImageInfo(question.getInfQuestionsChoice().getQuestionUrl(), question.getInfQuestionsChoice().getQuestionUrl(), imageWidth, imageHeight));
                            // Same stale-callback guard as for right/wrong questions.
                            if (imageList != null && imageList.size() > 0 && questions.get(currentIndex - 1) == entity) {
                                binding.ngDoJobTestQuestion.setUrlList(imageList);
                            }
                        }
                    });
                }
            }
            // Re-set on each display; a tap opens the viewer with this call's image list and the
            // tapped position.
            binding.ngDoJobTestQuestion.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(DoJobTestActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) imageList);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Options are looked up by currentIndex, so callers must update currentIndex before
            // calling; with no entry the adapter keeps showing the earlier options.
            List<TestAnswer> item = answerMap.get(currentIndex);
            if (item != null) {
                adapter.replaceData(item);
            }
        }
    }

    /**
     * 生成答案选项
     */
    private List<TestAnswer> buildAnswerOptions(RspQuestionDetail.InfQuestionsDTOBean entity, int currentIndex) {
        // Code "01" gets two fixed options and codes "02"/"03" get their non-blank letters; any
        // other code yields an empty list.
        List<TestAnswer> item = new ArrayList<>();
        if ("01".equals(entity.getQuestionsCode())) {
            //判断正误
            item.add(new TestAnswer("0", entity.getQuestionsCode(), getString(R.string.education_question_correct), 2, false));
            item.add(new TestAnswer("1", entity.getQuestionsCode(), getString(R.string.education_question_error), 2, false));
        } else if ("02".equals(entity.getQuestionsCode()) || "03".equals(entity.getQuestionsCode())) {
            if (entity.getInfQuestionsChoice() != null) {
                // Only letters A to F are read and blank ones are skipped, so adapter positions
                // need not match letters: with A, B and D present, D sits at position 2. The
                // letter stays the option value, so submission still uses "D".
                Map mapChoice = entity.getMapChoice();
                //依次添加非空的A-F选项
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("A"))) {
                    item.add(new TestAnswer("A", entity.getQuestionsCode(), "A、" + (String) mapChoice.get("A"), 2, false));
                }
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("B"))) {
                    item.add(new TestAnswer("B", entity.getQuestionsCode(), "B、" + (String) mapChoice.get("B"), 2, false));
                }
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("C"))) {
                    item.add(new TestAnswer("C", entity.getQuestionsCode(), "C、" + (String) mapChoice.get("C"), 2, false));
                }
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("D"))) {
                    item.add(new TestAnswer("D", entity.getQuestionsCode(), "D、" + (String) mapChoice.get("D"), 2, false));
                }
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("E"))) {
                    item.add(new TestAnswer("E", entity.getQuestionsCode(), "E、" + (String) mapChoice.get("E"), 2, false));
                }
                if (!TextUtils.isEmpty((CharSequence) mapChoice.get("F"))) {
                    item.add(new TestAnswer("F", entity.getQuestionsCode(), "F、" + (String) mapChoice.get("F"), 2, false));
                }
            }

        }
        // Stored under the 1-based question number; an empty list for an unknown code is skipped
        // later by collectAnswers.
        answerMap.put(currentIndex, item);
        return item;
    }

    /**
     * 获取题目难度文字
     */
    private String getDifficultyText(int difficulty) {
        // Difficulty values outside 0 to 4 produce an empty string.
        String difficultyText = "";
        switch (difficulty) {
            case 0:
                difficultyText = getString(R.string.education_question_difficult1);
                break;
            case 1:
                difficultyText = getString(R.string.education_question_difficult2);
                break;
            case 2:
                difficultyText = getString(R.string.education_question_difficult3);
                break;
            case 3:
                difficultyText = getString(R.string.education_question_difficult4);
                break;
            case 4:
                difficultyText = getString(R.string.education_question_difficult5);
                break;
        }
        return difficultyText;
    }

    /**
     * 提交答案
     */
    private void submitAnswers() {
        ReqSubmitResult request = new ReqSubmitResult();
        // Sends submitList as last filled by collectAnswers, so collection must happen before this
        // runs.
        request.setResultList(submitList);

        EducationApiService service = EducationApiService.Factory.create();
        service.submitResult(request.toRequestBody()).compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider())).subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showToastById(R.string.education_request_fail);
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                // Only HTTP 201 counts as success; any other code, including 200, shows the
                // failure toast.
                if (response != null && response.code() == 201) {
                    showToastById(R.string.education_commit_success_tips);
                    // Tells event-bus subscribers that the homework state has changed.
                    EventBus.getDefault().post(new UpdateHomework(true));
                    Bundle bundle = new Bundle();
                    // The result screen gets the same three ids plus user type 2.
                    bundle.putString("uid", uid);
                    bundle.putString("classUid", classUid);
                    bundle.putString("userID", userId);
                    bundle.putInt("userType", 2);
                    openActivity(OnlineTestResultActivity.class, bundle);
                    // Closing this screen means back from the result screen does not return to the
                    // finished test.
                    finish();
                } else {
                    showToastById(R.string.education_commit_fail_tips);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The button label carries the state: the "none" label means the first question is shown,
        // so a tap only gives a hint. Changing these strings changes the navigation behaviour.
        if (viewId == R.id.btn_do_job_test_left) {//上一题
            if (binding.btnLeft.getText().toString().equals(getString(R.string.education_none_tips))) {
                showToast(getString(R.string.education_topic_before_tips));
            } else if (currentIndex > 1) {
                // Updated before showProgressText and showQuestion because both read currentIndex.
                currentIndex -= 1;
                showProgressText(currentIndex + "/" + questionCount);
                showQuestion(questions.get(currentIndex - 1));

                // Back at question 1 the left button switches to its "none" state.
                if (currentIndex == 1) {
                    binding.btnLeft.setText(getString(R.string.education_none_tips));
                    binding.btnLeft.setTextColor(ContextCompat.getColor(this, R.color.education_text_normal));
                } else {
                    binding.btnLeft.setText(getString(R.string.education_topic_before));
                    binding.btnLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                }
                // After any step back a next question exists, so the right button returns to
                // "next" from the commit state.
                binding.btnRight.setText(getString(R.string.education_topic_next));
                binding.btnRight.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
            }
        } else if (viewId == R.id.btn_do_job_test_right) {//下一题或者提交
            // The commit label means the last question is shown; the tap collects the answers and
            // asks for confirmation.
            if (binding.btnRight.getText().toString().equals(getString(R.string.education_person_class_record_commit))) {
                collectAnswers();
                showCommitDialog();
            } else if (currentIndex < questions.size()) {
                currentIndex += 1;
                showProgressText(currentIndex + "/" + questionCount);
                showQuestion(questions.get(currentIndex - 1));

                // Reaching the last question switches to commit; with 5 questions this happens
                // when moving from 4 to 5.
                if (currentIndex == questions.size()) {
                    binding.btnRight.setText(getString(R.string.education_person_class_record_commit));
                } else {
                    binding.btnRight.setText(getString(R.string.education_topic_next));
                }
                binding.btnRight.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                // After a step forward currentIndex is at least 2, so the left button is always
                // active.
                binding.btnLeft.setText(getString(R.string.education_topic_before));
                binding.btnLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
            }
        }
    }

    /**
     * Rebuilt by collectAnswers and read by submitAnswers.
     */
    private List<ReqSubmitResult.JobTest> submitList = new ArrayList<>();

    /**
     * 收集答案
     */
    private void collectAnswers() {
        // Cleared first so opening the submit dialog repeatedly does not duplicate entries.
        submitList.clear();
        Iterator<Map.Entry<Integer, List<TestAnswer>>> iterator = answerMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, List<TestAnswer>> entry = iterator.next();
            List<TestAnswer> value = entry.getValue();
            ReqSubmitResult.JobTest jobTest = new ReqSubmitResult.JobTest();
            // Empty option lists are skipped, but a question with no selection still yields an
            // entry with an empty answer.
            if (value != null && value.size() > 0) {
                String answer = "";
                // Multi-select ("03"): selected letters are joined in option order, so A and C
                // give "AC".
                if ("03".equals(value.get(0).getQuestionsCode())) {
                    for (TestAnswer testAnswer : value) {
                        if (testAnswer.isSelected()) {
                            answer = TextUtils.isEmpty(answer) ? testAnswer.getOption() : answer + testAnswer.getOption();
                        }
                    }
                    // Key minus one maps back to the question in questions; test uid, index and
                    // class come from the question, and the student id comes from the extras.
                    jobTest.setUid(questions.get(entry.getKey() - 1).getUid());
                    jobTest.setIndexNo(questions.get(entry.getKey() - 1).getIndexNo());
                    jobTest.setClassUid(questions.get(entry.getKey() - 1).getClassUid());
                    jobTest.setStudentUid(userId);
                    jobTest.setQuestionAnswer(answer);
                    submitList.add(jobTest);
                } else {
                    // Other types: the last selected option wins; single-choice taps keep only one
                    // selected, so right/wrong questions give "0" or "1".
                    for (TestAnswer testAnswer : value) {
                        if (testAnswer.isSelected()) {
                            answer = testAnswer.getOption();
                        }
                    }
                    jobTest.setUid(questions.get(entry.getKey() - 1).getUid());
                    jobTest.setIndexNo(questions.get(entry.getKey() - 1).getIndexNo());
                    jobTest.setClassUid(questions.get(entry.getKey() - 1).getClassUid());
                    jobTest.setStudentUid(userId);
                    jobTest.setQuestionAnswer(answer);
                    submitList.add(jobTest);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the list currently on screen, i.e. the options of the question at
        // currentIndex.
        TestAnswer answer = answers.get(position);
        // Multi-select options toggle independently.
        if ("03".equals(answer.getQuestionsCode())) {
            if (answer.isSelected()) {
                answer.setSelected(false);
            } else {
                answer.setSelected(true);
            }
        } else {
            // Single-choice and right/wrong: clears the other options, then selects this one;
            // tapping the selected option again leaves it selected.
            if (!answer.isSelected()) {
                for (TestAnswer testAnswer : answers) {
                    if (testAnswer.isSelected()) {
                        testAnswer.setSelected(false);
                    }
                }
                answer.setSelected(true);
            }
        }

        // A full refresh redraws every option's selection state.
        this.adapter.notifyDataSetChanged();
    }

}
