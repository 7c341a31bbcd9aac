/*
 * Runs a screen where the user builds a question set by choosing a chapter, a question type, a
 * difficulty and knowledge points. The period, subject, version and book context comes from the
 * launching intent. Each choice opens a child activity for a result, and onActivityResult writes
 * the returned values into fields and labels. Question types are fetched from the network each
 * time their picker opens, while difficulties are a fixed local list. Both pickers reuse
 * optionNames and the same chooser activity, which returns a name and an index that is mapped back
 * into the source list. The compose action opens TopicCompileActivity only after all four choices
 * are present.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityLibertyJobBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspDifficulty;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;
import cn.welretia.education.module.network.entity.response.RspRubricCategory;
import cn.welretia.education.ui.adapter.TopicKnowledgePointAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @desc : 自由组题页面
 */
public class LibertyJobActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * initListener dereferences binding and knowledgeAdapter, so it depends on initView having
     * assigned them first.
     */
    private ActivityLibertyJobBinding binding;
    private TopicKnowledgePointAdapter knowledgeAdapter;

    /**
     * Course context read from the launching bundle and forwarded unchanged to the chapter
     * chooser; null when the bundle is absent.
     */
    private String periodName;
    private String periodUid;
    private String subjectName;
    private String subjectUid;
    private String versionName;
    private String versionUid;
    private String bookName;
    private String bookUid;

    private String catalogName;
    /**
     * catalogUid is set only from the chapter result; while it is empty, both the knowledge picker
     * and the compose action stop with a toast.
     */
    private String catalogCode;
    private String catalogUid;

    /**
     * Request codes 16 to 19 let onActivityResult tell the chapter, type, difficulty and knowledge
     * results apart.
     */
    private static final int REQUEST_CHAPTER = 16;
    private int clickedViewId;
    /**
     * The question type fields are filled from rubricCategories at the returned index; an empty
     * questionsCode blocks composing.
     */
    private String questionsUid;
    private String questionsName;
    private String questionsCode;
    /**
     * Shared by the type and difficulty results; each branch overwrites it and reads it
     * immediately, so no value carries over between them.
     */
    private int selectedIndex;
    private static final int REQUEST_QUESTION_TYPE = 17;

    private static final int REQUEST_DIFFICULTY = 18;
    /**
     * An empty value blocks composing; it is set only from a difficulty result.
     */
    private String questionDifficultUid;
    private String difficultyName;
    /**
     * A buffer that is cleared and refilled before each picker launch; the later cast to ArrayList
     * holds because it is created as one.
     */
    private List<String> optionNames = new ArrayList<>();
    /**
     * Replaced on every successful fetch; the returned INDEX is looked up here, which relies on
     * its order matching the option names sent to the chooser.
     */
    private List<RspRubricCategory> rubricCategories;
    private List<RspDifficulty> difficulties;
    private static final int REQUEST_KNOWLEDGE = 19;
    /**
     * Index 0 holds the "add" placeholder, so a size of 1 means no real knowledge point has been
     * chosen.
     */
    private List<RspKnowledgePoint> knowledgePoints = new ArrayList<>();

    @Override
    protected void initData() {
        // With no extras, every context field stays null and the labels receive null text.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            periodUid = bundle.getString("periodUid");
            periodName = bundle.getString("periodName");
            subjectUid = bundle.getString("subjectUid");
            subjectName = bundle.getString("subjectName");
            versionUid = bundle.getString("versionUid");
            versionName = bundle.getString("versionName");
            bookUid = bundle.getString("bookUid");
            bookName = bundle.getString("bookName");
        }

        // The difficulty uids "0" to "4" run from hardest to easiest, and the chooser index maps
        // straight into this order: index 2 gives uid "2".
        difficulties = new ArrayList<>();
        difficulties.add(new RspDifficulty("0", "难", false));
        difficulties.add(new RspDifficulty("1", "较难", false));
        difficulties.add(new RspDifficulty("2", "中", false));
        difficulties.add(new RspDifficulty("3", "较易", false));
        difficulties.add(new RspDifficulty("4", "易", false));

        // Added first so the placeholder occupies position 0, the only position onItemClick reacts
        // to.
        knowledgePoints.add(new RspKnowledgePoint(getString(R.string.education_btn_job_add), false));
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_liberty_job);
        setToolBarTitle(getString(R.string.education_action_liberty));
        setTitleGravity(Gravity.CENTER);
        binding.tvLibertyStageInformation.setText(periodName);
        binding.tvLibertySubjectInformation.setText(subjectName);
        binding.tvLibertyVersionInformation.setText(versionName);
        binding.tvLibertyYearInformation.setText(bookName);

        // Five columns; the placeholder fills the first cell and chosen points follow it.
        binding.rvLibertyKnowledgePoint.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter receives this same list instance, so later changes to knowledgePoints
        // concern the data it shows.
        knowledgeAdapter = new TopicKnowledgePointAdapter(R.layout.education_item_add_knowledge_point, knowledgePoints);
        binding.rvLibertyKnowledgePoint.setAdapter(knowledgeAdapter);
    }

    @Override
    protected void initListener() {
        /* 章节点击监听 */
        binding.llLibertyChapter.setOnClickListener(this);
        /* 题型点击监听 */
        binding.llLibertyPattern.setOnClickListener(this);
        /* 难度点击监听 */
        binding.llLibertyDifficulty.setOnClickListener(this);
        /* 组题点击监听 */
        binding.llLibertyTopic.setOnClickListener(this);
        /* 添加知识点点击监听 */
        knowledgeAdapter.setOnItemClickListener(this);
        /* 保存点击监听 */
        binding.btnLibertySave.setOnClickListener(this);
        /* 发布点击监听 */
        binding.btnLibertyRelease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stored in a field, but each branch below reads it within this call only.
        clickedViewId = v.getId();

        if (clickedViewId == R.id.ll_liberty_chapter) {

            // Forwards the course context plus single-select mode so the chooser returns one
            // chapter.
            Bundle bundle = new Bundle();
            bundle.putString("periodUid", periodUid);
            bundle.putString("periodName", periodName);
            bundle.putString("subjectUid", subjectUid);
            bundle.putString("subjectName", subjectName);
            bundle.putString("versionUid", versionUid);
            bundle.putString("versionName", versionName);
            bundle.putString("bookUid", bookUid);
            bundle.putString("bookName", bookName);
            bundle.putInt("type", ChooseChapterActivity.MODE_SINGLE_SELECT);

            Intent intent = new Intent(this, ChooseChapterActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CHAPTER);
        } else if (clickedViewId == R.id.ll_liberty_pattern) {

            showQuestionTypePicker();
        } else if (clickedViewId == R.id.ll_liberty_difficulty) {
            /* 难度 */
            showDifficultyPicker();
        } else if (clickedViewId == R.id.ll_liberty_topic) {
            // The checks run in order and only the first missing choice is reported: with a
            // chapter set but no type, only the type tip appears.
            if (TextUtils.isEmpty(catalogUid)) {
                showToast(R.string.education_job_choose_chapter_tips);
            } else if (TextUtils.isEmpty(questionsCode)) {
                showToast(R.string.education_topic_choose_type_tips);
            } else if (TextUtils.isEmpty(questionDifficultUid)) {
                showToast(R.string.education_topic_choose_difficult_tips);
            } else if (knowledgePoints.size() == 1) {
                showToast(R.string.education_topic_choose_knowledge_tips);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("questionsUid", questionsUid);
                bundle.putString("questionsCode", questionsCode);
                bundle.putString("questionsName", questionsName);
                bundle.putString("questionDifficultUid", questionDifficultUid);
                // The list passed on still holds the placeholder at index 0, followed by the
                // chosen points.
                bundle.putSerializable("knowledgeList", (Serializable) knowledgePoints);
                openActivity(TopicCompileActivity.class, bundle);
            }
        }
    }

    /**
     * desc : 显示难度选择器
     */
    private void showDifficultyPicker() {
        // The list is always filled in initData, so this guard passes whenever the picker opens.
        if (null != difficulties && difficulties.size() > 0) {
            optionNames.clear();
            for (RspDifficulty difficult : difficulties) {
                optionNames.add(difficult.getQuestionDifficultName());
            }

            Intent intent = new Intent(this, ChooseTestInformationActivity.class);
            // The current choice is sent only when one exists, so the chooser receives the
            // previous selection.
            if (!TextUtils.isEmpty(difficultyName)) {
                intent.putExtra("INFORMATION", difficultyName);
            }
            intent.putStringArrayListExtra("DATA", (ArrayList<String>) optionNames);
            intent.putExtra("ACTIVITY_TITLE",
                    getString(R.string.education_tab_job_difficulty));
            startActivityForResult(intent, REQUEST_DIFFICULTY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through and leave every selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHAPTER) {
                /* 章节 */
                catalogUid = data.getStringExtra("catalogUid");
                // The chapter result replaces bookUid, and that new value is forwarded the next
                // time the chapter chooser opens.
                bookUid = data.getStringExtra("bookUid");
                catalogName = data.getStringExtra("catalogName");
                binding.tvLibertyChapterInformation.setText(catalogName);
            } else if (requestCode == REQUEST_QUESTION_TYPE) {
                /* 题型 */
                String question = data.getStringExtra("INFORMATION");
                // An empty name leaves the previous type selection and its uid and code in place.
                if (!TextUtils.isEmpty(question)) {
                    questionsName = question;
                    // A missing INDEX defaults to 0, which selects the first fetched category.
                    selectedIndex = data.getIntExtra("INDEX", 0);
                    questionsUid = rubricCategories.get(selectedIndex).getUid();
                    questionsCode = rubricCategories.get(selectedIndex).getQuestionsCode();
                    binding.tvLibertyPatternInformation.setText(questionsName);
                }
            } else if (requestCode == REQUEST_DIFFICULTY) {
                /* 难度 */
                String difficulty = data.getStringExtra("INFORMATION");
                if (!TextUtils.isEmpty(difficulty)) {
                    difficultyName = difficulty;
                    selectedIndex = data.getIntExtra("INDEX", 0);
                    // The index maps into the fixed list: index 4 yields uid "4" and the easiest
                    // level.
                    questionDifficultUid = difficulties.get(selectedIndex).getQuestionDifficultUid();
                    binding.tvLibertyDifficultyInformation.setText(difficultyName);
                }
            } else if (requestCode == REQUEST_KNOWLEDGE) {
                /* 知识点 */
                List<RspKnowledgePoint> temp = (List<RspKnowledgePoint>) data.getExtras().getSerializable("knowledgeList");
                // A null or empty list leaves the current points untouched, so this path cannot
                // clear them all.
                if (null != temp && temp.size() > 0) {
                    /* 重置数据 */
                    knowledgePoints.clear();
                    knowledgePoints.add(new RspKnowledgePoint(getString(R.string.education_btn_job_add), false));
                    /* 添加知识点数据 */
                    knowledgePoints.addAll(temp);
                    knowledgeAdapter.replaceData(knowledgePoints);
                }
            }
        }
    }

    /**
     * desc : 显示题型选择器
     */
    private void showQuestionTypePicker() {
        // A network fetch runs each time the picker is requested; the transformer applies a
        // network check, scheduling and lifecycle binding.
        EducationApiService.Factory.create().getRubricCategory()
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object object) {
                        // The observer delivers Object, so the response is cast to the expected
                        // generic type here.
                        handleRubricResponse((Response<List<RspRubricCategory>>) object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        LibertyJobActivity.this.showToast(R.string.education_request_fail);
                    }

                    /**
                     * 处理网络请求
                     */
                    public void handleRubricResponse(Response<List<RspRubricCategory>> response) {
                        // Only HTTP 200 counts as success; a null response or any other code shows
                        // the failure toast, and an empty body shows the no-data toast.
                        if (null != response && response.code() == 200) {
                            // Kept so onActivityResult can resolve the returned index to a uid and
                            // a code.
                            rubricCategories = response.body();
                            if (null != rubricCategories && rubricCategories.size() != 0) {
                                optionNames.clear();
                                for (RspRubricCategory rubricCategory : rubricCategories) {
                                    optionNames.add(rubricCategory.getQuestionsName());
                                }

                                // The activity is named explicitly because this code runs inside
                                // the anonymous ApiObserver.
                                Intent intent = new Intent(LibertyJobActivity.this,
                                        ChooseTestInformationActivity.class);
                                if (!TextUtils.isEmpty(questionsName)) {
                                    intent.putExtra("INFORMATION", questionsName);
                                }
                                intent.putStringArrayListExtra("DATA", (ArrayList<String>) optionNames);
                                intent.putExtra("ACTIVITY_TITLE",
                                        getString(R.string.education_tab_job_question_types));
                                startActivityForResult(intent, REQUEST_QUESTION_TYPE);
                            } else {
                                LibertyJobActivity.this.showToast(R.string.education_request_no_data);
                            }
                        } else {
                            LibertyJobActivity.this.showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * desc : 添加知识点点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder cell reacts; tapping an already chosen point does nothing.
        if (position == 0) {
            if (TextUtils.isEmpty(catalogUid)) {
                showToast(R.string.education_job_choose_chapter_tips);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("catalogUid", catalogUid);
                // The current list, placeholder included, is sent so the search screen sees the
                // earlier choices.
                bundle.putSerializable("data", (Serializable) knowledgePoints);

                Intent intent = new Intent(this, SearchKnowledgePointActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_KNOWLEDGE);
            }
        }
    }
}
