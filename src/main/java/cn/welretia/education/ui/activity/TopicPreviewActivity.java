/*
 * Shows a read-only preview of a question assembled on an earlier screen and saves it to the
 * server when the save button is pressed. loadExtras copies the question text, choices, image
 * URLs, difficulty, knowledge points and a prepared request object out of the launching intent.
 * initViews sets up the layout and the two adapters, then showPreview fills the views from those
 * fields, so the extras must already be loaded when initViews runs. Images load asynchronously and
 * appear in their grids only when each bitmap arrives. Saving posts the stored request, and a 201
 * reply opens a dialog whose buttons refresh the question bank and close earlier screens in
 * activityStack.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.TopicPreviewActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCreatePersonQuestion;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.adapter.KnowledgePointPreviewAdapter;
import cn.welretia.education.ui.adapter.QuestionAnswerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 说明：题目预览页
 */

public class TopicPreviewActivity extends EducationBaseActivity implements View.OnClickListener {
    private TopicPreviewActivityBinding binding;
    private QuestionAnswerAdapter answerAdapter;
    private KnowledgePointPreviewAdapter knowledgeAdapter;

    /**
     * Selects how answers are built: "01" gives two fixed rows, "02" or "03" gives lettered
     * choices, and any other value leaves the answer list as it is.
     */
    private String questionCode;
    private String questionName;
    /**
     * Raw values copied from the intent extras; each stays null when its key is missing or when
     * the intent carries no extras at all.
     */
    private String difficultUid, question, choiceA, choiceB, choiceC, choiceD, choiceE, analysis, questionUrl, analysisUrl;
    private List<RspKnowledgePoint> knowledgePoints;

    /**
     * The same list instance is handed to the answer adapter and refilled by buildAnswers, so the
     * adapter and this field always share one list.
     */
    private List<TestAnswer> answers = new ArrayList<>();
    /**
     * Request prepared by the previous screen and sent unchanged on save; when it is null the save
     * button does nothing.
     */
    private ReqCreatePersonQuestion reqCreatePersonQuestion;

    @Override
    protected void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            questionCode = extras.getString("questionsCode");
            questionName = extras.getString("questionsName");
            difficultUid = extras.getString("questionDifficultUid");
            question = extras.getString("question");
            choiceA = extras.getString("choicea");
            choiceB = extras.getString("choiceb");
            choiceC = extras.getString("choicec");
            choiceD = extras.getString("choiced");
            choiceE = extras.getString("choicee");
            analysis = extras.getString("contentAnalysis");
            questionUrl = extras.getString("questionUrl");
            analysisUrl = extras.getString("analysisUrl");
            // Unchecked cast; the extra is expected to hold a list of RspKnowledgePoint.
            knowledgePoints = (List<RspKnowledgePoint>) extras.getSerializable("knowledgeList");

            reqCreatePersonQuestion = (ReqCreatePersonQuestion) extras.getSerializable("reqCreatePersonQuestion");
            // A missing list becomes an empty one so the knowledge-point adapter is never given
            // null.
            if (knowledgePoints == null) {
                knowledgePoints = new ArrayList<>();
            } else {
                // Drops the first entry of the passed list, so only the remaining points are
                // shown; this call needs the list to hold at least one element.
                knowledgePoints.remove(0);
            }
        }
    }

    @Override
    protected void initViews() {
        // The binding exists only after this call, so every method that touches views must run
        // after initViews.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_topic_preview);
        setToolbarTitle(getString(R.string.education_title_activity_topic_preview));
        setToolbarTitleGravity(Gravity.CENTER);

        // Knowledge points are laid out three per row.
        binding.knowledgePointRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        knowledgeAdapter = new KnowledgePointPreviewAdapter(R.layout.education_item_delete_knowledge_point, knowledgePoints);
        binding.knowledgePointRecyclerView.setAdapter(knowledgeAdapter);

        //答案列表
        binding.answerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new QuestionAnswerAdapter(R.layout.education_item_job_answer, answers);
        binding.answerRecyclerView.setAdapter(answerAdapter);

        // Runs last because it calls answerAdapter.replaceData, which needs the adapter created
        // just above.
        showPreview();
    }

    @Override
    protected void bindListeners() {
        binding.saveButton.setOnClickListener(this);
    }

    /**
     * 展示预览页
     */
    private void showPreview() {
        // Final locals so that the Glide callbacks and the grid click listeners share the same two
        // lists; the viewer opened on click receives whatever images have loaded by then.
        final List<ImageInfo> questionImages = new ArrayList<>();
        final List<ImageInfo> analysisImages = new ArrayList<>();

        binding.questionNameTextView.setText(questionName);
        // difficultUid must be non-null here, because getDifficultyText switches on it.
        binding.difficultyTextView.setText(getDifficultyText(difficultUid));

        binding.questionTextView.setText(question);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing question text hides the
        // view instead of showing a blank line.
        if (TextUtils.isEmpty(question)) {
            binding.questionTextView.setVisibility(View.GONE);
        } else {
            binding.questionTextView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(questionUrl)) {
            binding.questionImageGrid.setVisibility(View.GONE);
        } else {
            binding.questionImageGrid.setVisibility(View.VISIBLE);
            // The bitmap is fetched asynchronously, and the grid is filled only inside the
            // callback because the ImageInfo needs the real pixel width and height.
            Glide.with(this).load(questionUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The same URL is stored in both URL slots of ImageInfo, since a single image
                    // is loaded.
                    questionImages.add(new ImageInfo(questionUrl, questionUrl, width, height));
                    if (questionImages != null && questionImages.size() > 0) {
                        binding.questionImageGrid.setUrlList(questionImages);
                    }
                }
            });
        }

        binding.analysisTextView.setText(analysis);
        if (TextUtils.isEmpty(analysis)) {
            binding.analysisTextView.setVisibility(View.GONE);
        } else {
            binding.analysisTextView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(analysisUrl)) {
            binding.analysisImageGrid.setVisibility(View.GONE);
        } else {
            binding.analysisImageGrid.setVisibility(View.VISIBLE);
            Glide.with(this).load(analysisUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    analysisImages.add(new ImageInfo(analysisUrl, analysisUrl, width, height));
                    if (analysisImages != null && analysisImages.size() > 0) {
                        binding.analysisImageGrid.setUrlList(analysisImages);
                    }
                }
            });
        }

        binding.questionImageGrid.setNineGridClick(new NineGridlayout.NineGridClickListener() {
            @Override
            public void onItemClick(int position) {
                final Intent intent = new Intent(TopicPreviewActivity.this, PhotoViewActivity.class);
                final Bundle bundle = new Bundle();
                // The cast works because the list is an ArrayList, which implements Serializable;
                // the viewer gets the whole list plus the tapped index.
                bundle.putSerializable("data", (Serializable) questionImages);
                bundle.putInt("currentPosition", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        binding.analysisImageGrid.setNineGridClick(new NineGridlayout.NineGridClickListener() {
            @Override
            public void onItemClick(int position) {
                final Intent intent = new Intent(TopicPreviewActivity.this, PhotoViewActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) analysisImages);
                bundle.putInt("currentPosition", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // buildAnswers returns the same list the adapter already holds, so replaceData is given
        // its own backing list refilled in place.
        answerAdapter.replaceData(buildAnswers());
    }

    private List<TestAnswer> buildAnswers() {
        // Code "01" shows two fixed rows, one correct and one wrong, taken from string resources
        // rather than from the choice extras.
        if ("01".equals(questionCode)) {
            answers.clear();
            answers.add(new TestAnswer(getString(R.string.education_question_correct), 2, 1));
            answers.add(new TestAnswer(getString(R.string.education_question_error), 2, 1));
        } else if ("02".equals(questionCode) || "03".equals(questionCode)) {
            answers.clear();
            // Each non-empty choice gets its letter prefix, so choiceB "x" becomes "B、x"; empty
            // choices are skipped, so if only A and C are set the list shows two rows, A and C.
            if (!TextUtils.isEmpty(choiceA)) {
                answers.add(new TestAnswer("A、" + choiceA, 2, 1));
            }
            if (!TextUtils.isEmpty(choiceB)) {
                answers.add(new TestAnswer("B、" + choiceB, 2, 1));
            }
            if (!TextUtils.isEmpty(choiceC)) {
                answers.add(new TestAnswer("C、" + choiceC, 2, 1));
            }
            if (!TextUtils.isEmpty(choiceD)) {
                answers.add(new TestAnswer("D、" + choiceD, 2, 1));
            }
            if (!TextUtils.isEmpty(choiceE)) {
                answers.add(new TestAnswer("E、" + choiceE, 2, 1));
            }
        }

        return answers;
    }

    private String getDifficultyText(String difficultyUid) {
        String difficultyText = "";
        // A switch on a null String throws NullPointerException; values outside "0" to "4" fall
        // through and leave the empty string, so the difficulty view shows nothing.
        switch (difficultyUid) {
            case "0":
                difficultyText = getString(R.string.education_question_difficult1);
                break;
            case "1":
                difficultyText = getString(R.string.education_question_difficult2);
                break;
            case "2":
                difficultyText = getString(R.string.education_question_difficult3);
                break;
            case "3":
                difficultyText = getString(R.string.education_question_difficult4);
                break;
            case "4":
                difficultyText = getString(R.string.education_question_difficult5);
                break;
        }

        return difficultyText;
    }

    /**
     * 提交题库
     */
    private void submitQuestion(ReqCreatePersonQuestion reqCreatePersonQuestion) {
        // The request object is turned into a body by toRequestBody, the call runs through
        // schedulers that include a network check, and it is tied to this activity's lifecycle
        // through bindLifecycle.
        EducationApiService.Factory.create().createPersonQuestion(reqCreatePersonQuestion.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        // The emitted value is cast to a Retrofit Response so its HTTP status can
                        // be checked.
                        handleResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        TopicPreviewActivity.this.showToast(R.string.education_request_fail);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // Only HTTP 201 counts as success; a null response or any other code,
                        // including 200, shows the save-failed toast.
                        if (response != null && response.code() == 201) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(TopicPreviewActivity.this, R.style.Education_Dialog);
                            confirmDialog.setContentText(getString(R.string.education_topic_save_tips));
                            confirmDialog.setConfirmText(getString(R.string.education_topic_add_tips));
                            confirmDialog.setCancelText(getString(R.string.education_topic_back_tips));
                            confirmDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts a plain string event so that subscribers listening for
                                    // it can reload the question bank before these screens close.
                                    EventBus.getDefault().post("refreshQuestionBank");
                                    // The confirm button keeps the user in the question flow: it
                                    // finishes only the TopicCompileActivity instances found in
                                    // activityStack, then this screen.
                                    if (activityStack != null && activityStack.size() > 0) {
                                        for (int i = 0; i < activityStack.size(); i++) {
                                            if (activityStack.get(i) instanceof TopicCompileActivity) {
                                                activityStack.get(i).finish();
                                            }
                                        }
                                    }
                                    TopicPreviewActivity.this.finish();
                                }
                            });
                            confirmDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post("refreshQuestionBank");
                                    if (activityStack != null && activityStack.size() > 0) {
                                        for (int i = 0; i < activityStack.size(); i++) {
                                            // The cancel button goes one step further back, also
                                            // finishing LibertyJobActivity instances, so the user
                                            // returns past the job screen.
                                            if (activityStack.get(i) instanceof LibertyJobActivity || activityStack.get(i) instanceof TopicCompileActivity) {
                                                activityStack.get(i).finish();
                                            }
                                        }
                                    }
                                    TopicPreviewActivity.this.finish();
                                }
                            });
                            // The dialog cannot be dismissed by back or an outside tap, so one of
                            // the two buttons always runs and this screen always finishes.
                            confirmDialog.setCancelable(false);
                            confirmDialog.show();
                        } else {
                            TopicPreviewActivity.this.showToast(R.string.education_save_fail);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new request; nothing in this class blocks a second tap while the first
        // request is still running.
        if (reqCreatePersonQuestion != null) {
            submitQuestion(reqCreatePersonQuestion);
        }
    }
}
