/*
 * Runs a retry quiz over the questions a student got wrong in one past test, then submits the new
 * answers. initData takes the past-test record from the intent extra "data" and the cached user.
 * requestErrorTable then loads the questions into errorTopicList and, through buildAnswerOptions,
 * fills answerMap with one option list per question, keyed by its 1-based position. The previous
 * and next buttons move currentIndex, which picks both the errorTopicList entry and the answerMap
 * key that showQuestion renders; onItemClick toggles the selected flags of the shown options.
 * Submitting, from the menu or from the right button once it shows the commit text, runs
 * collectAnswers to rebuild submitList, asks for confirmation, and submitAnswers posts the list,
 * opening ErrorTopicOperationActivity and closing this screen on success.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ErrorTopicExerciseActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqErrortableInfo;
import cn.welretia.education.module.network.entity.request.ReqSubmitErrortable;
import cn.welretia.education.module.network.entity.response.RspErrortableDetail;
import cn.welretia.education.module.network.entity.response.RspErrortableList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

/**
 * 错题测验界面
 *
 * @namespace cn.welretia.education.ui.activity
 */
public class ErrorTopicExerciseActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private ErrorTopicExerciseActivityBinding binding;
    private ErrorTopicExerciseAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; onItemClick reads the tapped option from
     * this list by its position.
     */
    private List<TestAnswer> answers = new ArrayList<>();

    /**
     * 1-based position of the shown question: it is the key into answerMap, and errorTopicList is
     * read at currentIndex - 1. It starts at 1 so that the first question matches
     * errorTopicList.get(0).
     */
    private int currentIndex = 1; //当前的题目
    /**
     * Option lists keyed by 1-based question position, written by buildAnswerOptions; a question
     * whose question DTO is null gets no entry here.
     */
    private Map<Integer, List<TestAnswer>> answerMap = new HashMap<>(); //每道题的答案
    /**
     * Stays null until requestErrorTable receives a 200 response; navigation and answer collection
     * index into it.
     */
    private List<RspErrortableDetail.ListBean> errorTopicList; //记录了错题数据
    private RspLogin.UserBean userInfo; //当前登录的用户信息
    private RspErrortableList.ListBean errorTopicItem; //记录了每次历史测验的试题数据,传进来的数据
    /**
     * Rebuilt from answerMap by collectAnswers and sent as is by submitAnswers.
     */
    private List<ReqSubmitErrortable.ErrorTable> submitList = new ArrayList<>(); //提交错题答案的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // getExtras can be null when the screen starts without a bundle; errorTopicItem then stays
        // null and no request is made.
        if (getIntent().getExtras() != null) {
            errorTopicItem = (RspErrortableList.ListBean) getIntent().getExtras().getSerializable("data");
        }
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // The request needs both the user uid and the past test's relation uid, so it is skipped
        // when either object is missing.
        if (errorTopicItem != null && userInfo != null) {
            requestErrorTable(userInfo.getUid(), errorTopicItem.getRelationUid());
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_error_topic_exercise);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_title_activity_job_error_exercise));
        binding.rvErrorTopicExercise.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the answers list; showQuestion later swaps its contents
        // through replaceData.
        adapter = new ErrorTopicExerciseAdapter(R.layout.education_item_job_answer, answers);
        binding.rvErrorTopicExercise.setAdapter(adapter);

        // The header is filled only when errorTopicItem is already set; the total in the progress
        // text comes from getErrorTableSize, not from the size of the loaded list.
        if (errorTopicItem != null) {
            binding.ivJobResultIcon.setImageResource(AppUtils.getSubjectIcon(errorTopicItem.getSubjectName()));
            binding.tvJobResultTopicNumber.setText(errorTopicItem.getSubjectName());
            // The title joins the version name, the paper's category name and a fixed suffix, so
            // getPaper must not be null at this point.
            binding.tvJobResultTitle.setText(errorTopicItem.getVerName() + errorTopicItem.getPaper().getCategoryName() + getString(R.string.education_job_error_exercise));
            // With currentIndex 1 and a table size of 5, the progress text is "1/5".
            updateProgress(currentIndex + "/" + errorTopicItem.getErrorTableSize());
        }
    }

    /**
     * 显示答题进度
     *
     * @param progress 当前题号/总题数
     */
    private void updateProgress(String progress) {
        SpannableStringBuilder builder = new SpannableStringBuilder(progress);
        // Colors only the current number, the characters before the slash: for "12/20" indexOf
        // returns 2, so the span covers "12" and leaves "/20" in the default color.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.education_title_selected)), 0, progress.indexOf("/"), 18);
        binding.tvJobResultRightNumber.setText(builder);
    }

    @Override
    protected void initEvent() {
        binding.btnJobContentLeft.setOnClickListener(this);
        binding.btnJobContentRight.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks first through showExitDialog.
        showExitDialog();
    }

    /**
     * 返回监听
     */
    private void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_confirm_abandon_tips));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves the screen without submitting any answers.
                ErrorTopicExerciseActivity.this.finish();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item, whatever its id. collectAnswers must run before the dialog so
        // that submitAnswers sends the current selections.
        collectAnswers();
        showSubmitDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交确认对话框
     */
    private void showSubmitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_commit_tips));
        dialog.setConfirmListener(view -> {
            // Dismisses before submitting; submitAnswers sends whatever collectAnswers last placed
            // in submitList.
            dialog.dismiss();
            submitAnswers();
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
     * 请求错题题目
     *
     * @param studentUid 当前登录的用户的uid
     * @param relationid 每次测验提交产生的relationid
     */
    private void requestErrorTable(final String studentUid, final String relationid) {
        ReqErrortableInfo reqInfo = new ReqErrortableInfo();
        reqInfo.setPageNum(1);
        reqInfo.setPageSize(-1);
        ReqErrortableInfo.WhereBean where = new ReqErrortableInfo.WhereBean();
        where.setStudentUid(studentUid);
        where.setRelationUid(relationid);
        reqInfo.setWhere(where);
        // applySchedulersWithNetCheck supplies the schedulers and the network check, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        EducationApiService.Factory.create().getErrortableInfo(reqInfo.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspErrortableDetail>>() {
                    @Override
                    public void onNext(Response<RspErrortableDetail> response) {
                        // The content view is shown for every response, including non-200 ones,
                        // before the status code is checked.
                        binding.stateLayout.showContentView();
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                errorTopicList = response.body().getList();
                                if (errorTopicList != null && errorTopicList.size() > 0) {
                                    // Builds the options for every question first, at position i +
                                    // 1, so answerMap is complete before the first question is
                                    // shown. A question with a null question DTO gets no options.
                                    for (int i = 0; i < errorTopicList.size(); i++) {
                                        RspQuestionBank.ListBean topic = errorTopicList.get(i).getPaper().getInfQuestionsDTO();
                                        if (topic != null) {
                                            buildAnswerOptions(topic, i + 1);
                                        }
                                    }
                                    // currentIndex is still 1 here, so showQuestion reads
                                    // answerMap key 1 for this first entry.
                                    showQuestion(errorTopicList.get(0));
                                    // With a single question there is no next one, so the right
                                    // button starts as the commit button; onClick tells its two
                                    // modes apart by this text.
                                    if (errorTopicList.size() == 1) {
                                        binding.btnJobContentRight.setText(getString(R.string.education_person_class_record_commit));
                                        binding.btnJobContentRight.setTextColor(ContextCompat.getColor(ErrorTopicExerciseActivity.this, R.color.education_title_selected));
                                    }
                                }
                            }
                        } else {
                            showToastRes(R.string.education_request_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing network shows the no-network view, whose refresh repeats this
                        // same request with the same uids. Any other error only prints the trace
                        // and shows a toast.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestErrorTable(studentUid, relationid);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    /**
     * 显示问题详情
     *
     * @param questionBean 对应每道不同的问题数据
     */
    private void showQuestion(RspErrortableDetail.ListBean questionBean) {
        // 题目类型：01判断题,02单选题,03多选题
        RspQuestionBank.ListBean question = questionBean.getPaper().getInfQuestionsDTO();
        // Holds the loaded image for this question. The grid click listener also hands it to
        // PhotoViewActivity, so it is built fresh on every call.
        final List<ImageInfo> imageInfos = new ArrayList<>();
        if (question != null) {
            binding.tvErrorTopicExerciseType.setText(question.getQuestionsName());
            // Code "01" reads its fields from getInfQuestionsRightorwrong and codes "02"/"03" from
            // getInfQuestionsChoice. Any other code sets only the type name, leaving difficulty,
            // content and image as they were.
            if ("01".equals(question.getQuestionsCode())) {
                binding.tvErrorTopicExerciseDifficulty.setText(getDifficultyText(question.getInfQuestionsRightorwrong().getQuestionDifficult()));
                binding.tvErrorTopicExerciseContent.setText(question.getInfQuestionsRightorwrong().getQuestion());

                // Hides the text view when the question has no text, for example when the question
                // is given only as an image.
                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestion())) {
                    binding.tvErrorTopicExerciseContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicExerciseContent.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(question.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    binding.ngErrorTopicExerciseQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicExerciseQuestion.setVisibility(View.VISIBLE);
                    Glide.with(this).load(question.getInfQuestionsRightorwrong().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            // Glide delivers the bitmap asynchronously, so it is dropped if the
                            // user has moved to another question in the meantime. The check
                            // compares object references with the entry at currentIndex - 1.
                            if (errorTopicList.get(currentIndex - 1) != questionBean) {
                                return;
                            }
                            // The same URL fills both ImageInfo URL fields, together with the
                            // bitmap's pixel width and height.
                            imageInfos.add(new ImageInfo(question.getInfQuestionsRightorwrong().getQuestionUrl(), question.getInfQuestionsRightorwrong().getQuestionUrl(), w, h));
                            if (imageInfos != null && imageInfos.size() > 0) {
                                binding.ngErrorTopicExerciseQuestion.setUrlList(imageInfos);
                            }
                        }
                    });
                }
            } else if ("02".equals(question.getQuestionsCode()) || "03".equals(question.getQuestionsCode())) {
                binding.tvErrorTopicExerciseDifficulty.setText(getDifficultyText(question.getInfQuestionsChoice().getQuestionDifficult()));
                binding.tvErrorTopicExerciseContent.setText(question.getInfQuestionsChoice().getQuestion());

                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestion())) {
                    binding.tvErrorTopicExerciseContent.setVisibility(View.GONE);
                } else {
                    binding.tvErrorTopicExerciseContent.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(question.getInfQuestionsChoice().getQuestionUrl())) {
                    binding.ngErrorTopicExerciseQuestion.setVisibility(View.GONE);
                } else {
                    binding.ngErrorTopicExerciseQuestion.setVisibility(View.VISIBLE);
                    Glide.with(this).load(question.getInfQuestionsChoice().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            // Same stale-result check as in the true/false branch, so a late image
                            // cannot appear under a different question.
                            if (errorTopicList.get(currentIndex - 1) != questionBean) {
                                return;
                            }
                            imageInfos.add(new ImageInfo(question.getInfQuestionsChoice().getQuestionUrl(), question.getInfQuestionsChoice().getQuestionUrl(), w, h));
                            if (imageInfos != null && imageInfos.size() > 0) {
                                binding.ngErrorTopicExerciseQuestion.setUrlList(imageInfos);
                            }
                        }
                    });
                }

            }

            // A tap on the grid opens PhotoViewActivity with the images collected so far and the
            // tapped position.
            binding.ngErrorTopicExerciseQuestion.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(ErrorTopicExerciseActivity.this, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) imageInfos);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // Reads the options by currentIndex rather than from questionBean, so callers must
            // update currentIndex before calling. When no list exists for that key, the adapter
            // data is left unchanged.
            List<TestAnswer> currentAnswers = answerMap.get(currentIndex);
            if (currentAnswers != null) {
                adapter.replaceData(currentAnswers);
            }
        }
    }

    /**
     * 构造每道题的答案
     *
     * @param question 题目数据
     * @param position 题目序号,从1开始
     * @return 该题的选项列表
     */
    private List<TestAnswer> buildAnswerOptions(RspQuestionBank.ListBean question, int position) {
        List<TestAnswer> result = new ArrayList<>();
        // True/false questions get two fixed options, with option value "0" for correct and "1"
        // for wrong.
        if ("01".equals(question.getQuestionsCode())) {
            result.add(new TestAnswer("0", question.getQuestionsCode(), getString(R.string.education_question_correct), 2, false));
            result.add(new TestAnswer("1", question.getQuestionsCode(), getString(R.string.education_question_error), 2, false));
        } else if ("02".equals(question.getQuestionsCode()) || "03".equals(question.getQuestionsCode())) {
            // For choice questions the options come from getMapChoice in A to F order, and any
            // letter whose text is empty or missing is skipped. A map with A, B and C filled and D
            // empty yields three options, labelled like "A、text".
            if (question.getInfQuestionsChoice() != null) {
                Map<String, String> map = question.getMapChoice();
                if (!TextUtils.isEmpty(map.get("A"))) {
                    result.add(new TestAnswer("A", question.getQuestionsCode(), "A、" + map.get("A"), 2, false));
                }
                if (!TextUtils.isEmpty(map.get("B"))) {
                    result.add(new TestAnswer("B", question.getQuestionsCode(), "B、" + map.get("B"), 2, false));
                }
                if (!TextUtils.isEmpty(map.get("C"))) {
                    result.add(new TestAnswer("C", question.getQuestionsCode(), "C、" + map.get("C"), 2, false));
                }
                if (!TextUtils.isEmpty(map.get("D"))) {
                    result.add(new TestAnswer("D", question.getQuestionsCode(), "D、" + map.get("D"), 2, false));
                }
                if (!TextUtils.isEmpty(map.get("E"))) {
                    result.add(new TestAnswer("E", question.getQuestionsCode(), "E、" + map.get("E"), 2, false));
                }
                if (!TextUtils.isEmpty(map.get("F"))) {
                    result.add(new TestAnswer("F", question.getQuestionsCode(), "F、" + map.get("F"), 2, false));
                }
            }
        }
        // Any other question code stores an empty list. A later call for the same position
        // replaces the earlier list.
        answerMap.put(position, result);
        return result;
    }

    /**
     * 获取题目的文字难度描述
     *
     * @param level 难度等级
     * @return 难度描述,未知等级时为空字符串
     */
    private String getDifficultyText(int level) {
        String result = "";
        // Levels 0 to 4 map, in order, to the five difficulty strings. Any other level, including
        // a negative one, yields the empty string, which shows as blank text.
        switch (level) {
            case 0:
                result = getString(R.string.education_question_difficult1);
                break;
            case 1:
                result = getString(R.string.education_question_difficult2);
                break;
            case 2:
                result = getString(R.string.education_question_difficult3);
                break;
            case 3:
                result = getString(R.string.education_question_difficult4);
                break;
            case 4:
                result = getString(R.string.education_question_difficult5);
                break;
        }
        return result;
    }


    /**
     * 提交测试答案
     */
    private void submitAnswers() {
        ReqSubmitErrortable req = new ReqSubmitErrortable();
        // Sends submitList as it stands, so collectAnswers must have run first; both paths that
        // reach showSubmitDialog do this.
        req.setErrorTableList(submitList);
        EducationApiService.Factory.create().submitErrortableResultList(req.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspErrortableDetail>>() {
                    @Override
                    public void onNext(Response<RspErrortableDetail> response) {
                        // Only status 201 counts as success. Any other status shows no message and
                        // keeps the screen open.
                        if (response != null && response.code() == 201) {
                            showToastRes(R.string.education_commit_success_tips);
                            // Posts the plain string "refreshSubjectError" on the default EventBus
                            // for subscribers that listen for that string.
                            EventBus.getDefault().post("refreshSubjectError");
                            // The result screen opens only when the body carries a list; it
                            // receives the original test record as "data" and the returned list as
                            // "list". This screen finishes either way.
                            if (response.body() != null && response.body().getList() != null) {
                                List<RspErrortableDetail.ListBean> list = response.body().getList();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", errorTopicItem);
                                bundle.putSerializable("list", (Serializable) list);
                                openActivity(ErrorTopicOperationActivity.class, bundle);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToastRes(R.string.education_request_fail);
                    }
                }));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_job_content_left) { //上一题
            // The left button's text decides whether a previous question exists. If that text does
            // not match, the currentIndex > 1 guard still keeps the first question from moving
            // back.
            if (binding.btnJobContentLeft.getText().toString().equals(getString(R.string.education_none_tips))) {
                showToast(getString(R.string.education_topic_before_tips));//已经是第一题了！
            } else {
                if (currentIndex > 1) {
                    currentIndex--;
                    updateProgress(currentIndex + "/" + errorTopicItem.getErrorTableSize());
                    showQuestion(errorTopicList.get(currentIndex - 1));
                    // Reaching the first question greys out the left button and sets it to the
                    // none text. Moving back always sets the right button to its next label, since
                    // a later question now exists.
                    if (currentIndex == 1) {
                        binding.btnJobContentLeft.setText(getString(R.string.education_none_tips));
                        binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_text_normal));
                    } else {
                        binding.btnJobContentLeft.setText(getString(R.string.education_topic_before));
                        binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                    }
                    binding.btnJobContentRight.setText(getString(R.string.education_topic_next));
                    binding.btnJobContentRight.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                }
            }
        } else if (id == R.id.btn_job_content_right) {//下一题
            // When the right button shows the commit text, a press submits instead of advancing.
            // That text is set on the last question and when the list has a single question.
            if (binding.btnJobContentRight.getText().toString().equals(getString(R.string.education_person_class_record_commit))) { //递交
                collectAnswers();
                showSubmitDialog();
            } else {
                // With three questions and currentIndex 2, a press moves to 3, shows
                // errorTopicList.get(2) and turns the right button into the commit button.
                if (errorTopicList != null && currentIndex < errorTopicList.size()) {
                    currentIndex++;
                    updateProgress(currentIndex + "/" + errorTopicItem.getErrorTableSize());
                    showQuestion(errorTopicList.get(currentIndex - 1));
                    if (currentIndex == errorTopicList.size()) {
                        binding.btnJobContentRight.setText(getString(R.string.education_person_class_record_commit));
                    } else {
                        binding.btnJobContentRight.setText(getString(R.string.education_topic_next));
                    }
                    binding.btnJobContentRight.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                    // After moving forward a previous question always exists, so the left button
                    // is enabled again.
                    binding.btnJobContentLeft.setText(getString(R.string.education_topic_before));
                    binding.btnJobContentLeft.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
                }
            }
        }
    }


    /**
     * 是否已经完成所有的试题作答
     *
     * @return 每道题都有选中的选项时为true
     */
    private boolean isAllAnswered() {
        // Reports whether every non-empty option list in answerMap has at least one selected
        // option. Empty lists are skipped and do not make the result false.
        boolean isFinish = true;
        Set<Map.Entry<Integer, List<TestAnswer>>> entries = answerMap.entrySet();

        for (Map.Entry<Integer, List<TestAnswer>> entry : entries) {
            List<TestAnswer> answers = entry.getValue();
            ReqSubmitErrortable.ErrorTable errorTable = new ReqSubmitErrortable.ErrorTable();
            if (answers != null && answers.size() > 0) {
                boolean hasSelected = false;
                if ("03".equals(answers.get(0).getQuestionsCode())) {
                    String answerResult = "";
                    // A multiple-choice answer is the selected option letters joined in list
                    // order, so selecting A and C gives "AC".
                    for (TestAnswer answer : answers) {
                        if (answer.isSelected()) {
                            hasSelected = true;
                            if (TextUtils.isEmpty(answerResult)) {
                                answerResult = answer.getOption();
                            } else {
                                answerResult = answerResult + answer.getOption();
                            }
                        }
                    }
                    if (hasSelected) {
                        // Appends to submitList without clearing it first. Each entry takes its
                        // uid from errorTopicList at key - 1.
                        errorTable.setUid(errorTopicList.get(entry.getKey() - 1).getUid());
                        errorTable.setQuestionAnswer(answerResult);
                        submitList.add(errorTable);
                    }
                } else {
                    // For single-choice and true/false questions, one entry is added for each
                    // selected option.
                    for (TestAnswer answer : answers) {
                        if (answer.isSelected()) {
                            hasSelected = true;
                            errorTable.setUid(errorTopicList.get(entry.getKey() - 1).getUid());
                            errorTable.setQuestionAnswer(answer.getOption());
                            submitList.add(errorTable);
                        }
                    }
                }
                if (!hasSelected) {
                    isFinish = false;
                }
            }
        }
        return isFinish;
    }

    /**
     * 收集试题答案
     */
    private void collectAnswers() {
        // Starts from an empty submitList, so repeated submit attempts do not pile up entries.
        submitList.clear();
        // Entries follow HashMap iteration order, so submitList is not guaranteed to be in
        // question order; the uid on each entry identifies its question.
        Set<Map.Entry<Integer, List<TestAnswer>>> entries = answerMap.entrySet();
        for (Map.Entry<Integer, List<TestAnswer>> entry : entries) {
            List<TestAnswer> answers = entry.getValue();
            ReqSubmitErrortable.ErrorTable errorTable = new ReqSubmitErrortable.ErrorTable();
            if (answers != null && answers.size() > 0) {
                if ("03".equals(answers.get(0).getQuestionsCode())) {
                    String answerResult = "";
                    for (TestAnswer answer : answers) {
                        if (answer.isSelected()) {
                            if (TextUtils.isEmpty(answerResult)) {
                                answerResult = answer.getOption();
                            } else {
                                answerResult = answerResult + answer.getOption();
                            }
                        }
                    }
                    // Every question with options gets an entry even when nothing is selected; its
                    // answer is then the empty string.
                    errorTable.setUid(errorTopicList.get(entry.getKey() - 1).getUid());
                    errorTable.setQuestionAnswer(answerResult);
                    submitList.add(errorTable);
                } else {
                    String answerResult = "";
                    // If several options are selected, the last one in list order becomes the
                    // answer, for example "B", or "0" for correct.
                    for (TestAnswer answer : answers) {
                        if (answer.isSelected()) {
                            answerResult = answer.getOption();
                        }
                    }
                    errorTable.setUid(errorTopicList.get(entry.getKey() - 1).getUid());
                    errorTable.setQuestionAnswer(answerResult);
                    submitList.add(errorTable);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the option from the adapter's backing list at the tapped position.
        TestAnswer answer = answers.get(position);
        //试题的出题类型:多选
        if ("03".equals(answer.getQuestionsCode())) {
            // Multiple choice toggles the tapped option independently of the others.
            if (answer.isSelected()) {
                answer.setSelected(false);
            } else {
                answer.setSelected(true);
            }
        } else { //单选、判断
            // For single choice and true/false, tapping an unselected option clears every other
            // selection and then selects it. Tapping the selected option leaves it selected, so an
            // answer can be changed but not removed.
            if (!answer.isSelected()) {
                for (TestAnswer testAnswer : answers) {
                    if (testAnswer.isSelected()) {
                        testAnswer.setSelected(false);
                    }
                }
                answer.setSelected(true);
            }
        }
        // Refreshes every row, since a single-choice tap can change two rows at once.
        this.adapter.notifyDataSetChanged();
    }
}
