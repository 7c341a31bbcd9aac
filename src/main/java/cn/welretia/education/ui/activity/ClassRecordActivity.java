/*
 * Records one class session's performance. initData reads the chosen date and the serialized
 * course from the intent extras and builds six fixed evaluation items. initView hands those items
 * to a ClassRecordAdapter in a vertical RecyclerView. The submit button collects the adapter's
 * answers, joins them into one string and posts it with the course ids and the toolbar title. A
 * 201 reply broadcasts the update-classroom-evaluate action and closes the screen, while other
 * replies toast the server's error message. The date, course, list and title live in shared
 * fields, and loadEvaluateContent and loadClassEvaluations can replace the list with server data.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityClassRecordBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqClassEvaluate;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspClassCourseEvaluate;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspEvaluateContent;
import cn.welretia.education.ui.adapter.ClassRecordAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import com.google.gson.JsonSyntaxException;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ClassRecordActivity extends EducationBaseActivity {
    /**
     * Month-day output format for the toolbar title; isoDateFormat parses the incoming yyyy-MM-dd
     * extra into a Date before this formats it.
     */
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    private ActivityClassRecordBinding binding;
    /**
     * Date string from the "selectDate" extra, expected as yyyy-MM-dd; it is parsed for the title
     * and also sent unchanged in the submit request.
     */
    private String selectDate;
    /**
     * Course from the "data" extra; every id in the submit request comes from it, and while it is
     * null the submit button does nothing.
     */
    private RspClassroomCourse courseInfo;
    /**
     * Rows shown by the adapter; it starts as the six built-in items and is replaced by server
     * lists in the two loaders.
     */
    private List<RspEvaluateContent> evaluateContents;
    private ClassRecordAdapter adapter;
    /**
     * Built in onCreate and also sent as the request title; it stays null when selectDate is empty
     * or unparseable or courseInfo is null.
     */
    private String title;
    /**
     * Result of the last collectAnswers call; it is kept between clicks, so a click with an empty
     * evaluateContents reuses the previous map.
     */
    private Map<Integer, String> answers;
    private String answerText;
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // selectDate and courseInfo are assigned only in initData, so this block sets a title only
        // if initData has run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(selectDate)) {
            try {
                // A string that does not match yyyy-MM-dd throws ParseException, which is only
                // logged and leaves both the toolbar title and the title field unset.
                Date date = isoDateFormat.parse(selectDate);
                String format = monthDayFormat.format(date);
                if (courseInfo != null) {
                    // Class name, month-day, lesson name and subject name are run together with no
                    // separators, followed by a fixed suffix.
                    title = courseInfo.getClassName() + format + courseInfo.getLessonname() + courseInfo.getSubjecname() + "课堂表现";
                    setToolBarTitle(title);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initData() {
        // Without extras, selectDate and courseInfo stay null, but the six default items are still
        // built.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectDate = bundle.getString("selectDate");
            courseInfo = (RspClassroomCourse) bundle.getSerializable("data");
        }
        buildEvaluateItems();
    }

    /**
     * Builds the six fixed items in display order, with cnum set to the loop index as text and
     * ctype always "1". Items 1 to 4 take the absence, spirit, effect and grade titles, ccontent
     * "1" and the same five answer strings. Items 5 and 6 take the highlights and suggestion
     * titles, ccontent "2" and no answer strings. For example, i = 5 gives the highlights title,
     * ccontent "2" and cnum "5".
     */
    private void buildEvaluateItems() {
        evaluateContents = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            RspEvaluateContent item = new RspEvaluateContent();
            if (i < 5) {
                if (i == 1) {
                    item.setTitle(getString(R.string.education_class_record_detail_absence));
                } else if (i == 2) {
                    item.setTitle(getString(R.string.education_class_record_detail_spirit));
                } else if (i == 3) {
                    item.setTitle(getString(R.string.education_class_record_detail_effect));
                } else if (i == 4) {
                    item.setTitle(getString(R.string.education_class_record_detail_grade));
                }
                item.setCcontent("1");
                item.setAnswer1(getString(R.string.education_class_record_answer1));
                item.setAnswer2(getString(R.string.education_class_record_answer2));
                item.setAnswer3(getString(R.string.education_class_record_answer3));
                item.setAnswer4(getString(R.string.education_class_record_answer4));
                item.setAnswer5(getString(R.string.education_class_record_answer5));

            } else {
                if (i == 5) {
                    item.setTitle(getString(R.string.education_class_record_detail_highlights));
                } else if (i == 6) {
                    item.setTitle(getString(R.string.education_class_record_detail_suggestion));
                }
                item.setCcontent("2");
            }
            item.setCnum(i + "");
            item.setCtype("1");
            evaluateContents.add(item);
        }

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_record);
        setToolBarTitleGravity(Gravity.CENTER);
        // The adapter receives evaluateContents as it stands now, so buildEvaluateItems must
        // already have filled it.
        adapter = new ClassRecordAdapter(R.layout.education_item_class_record, evaluateContents);
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without courseInfo there are no ids to send, so the click is silently ignored.
                if (courseInfo != null) {
                    // collectAnswers runs only for a non-empty list; otherwise answers keeps
                    // whatever an earlier click collected.
                    if (evaluateContents != null && evaluateContents.size() > 0)
                        answers = adapter.collectAnswers(evaluateContents);

                    // A null or empty map shows the evaluate tips toast instead of sending
                    // anything.
                    if (answers != null && answers.size() > 0) {
                        // Answers are sent as one "&"-separated string
                        answerText = null;
                        // Values are joined in the map's iteration order. An empty answerText
                        // restarts the join, so leading empty values vanish: values "", "B", "C"
                        // give "B&C", while "A", "", "C" give "A&&C".
                        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
                            if (TextUtils.isEmpty(answerText))
                                answerText = entry.getValue();
                            else
                                answerText = answerText + "&" + entry.getValue();

                        }

                        // The course's hlevelid fills the request's orderId parameter, and title
                        // may still be null here.
                        submitClassEvaluate(selectDate, answerText, courseInfo.getClassid(),
                                courseInfo.getSubjectid(), courseInfo.getLessonid(), courseInfo.getHlevelid(), title);
                    } else {
                        showToast(R.string.education_evaluate_tips);
                    }


                }
            }
        });
    }

    /**
     * Fetches the evaluation items of the given type and replaces both the field and the adapter
     * data with them. The type is final so that the no-network retry can call this method again
     * with the same value.
     */
    private void loadEvaluateContent(final String type) {

        EducationApiService.Factory.create().getEvaluateContentByType(type)
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassRecordActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspEvaluateContent>>() {
                    @Override
                    public void onNext(List<RspEvaluateContent> items) {
                        showEvaluateContents(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            // A NoNetworkException shows the state layout's no-network view, and
                            // its refresh listener repeats this same request; any other error is
                            // logged and a request-fail toast is shown.
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadEvaluateContent(type);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showEvaluateContents(List<RspEvaluateContent> items) {

                        // The content view is shown even when the list is null, in which case the
                        // current rows stay on screen.
                        binding.stateLayout.showContentView();

                        if (items != null) {
                            evaluateContents = items;
                            adapter.replaceData(evaluateContents);
                        }
                    }
                }));
    }


    /**
     * Loads the evaluations already saved for a lesson, class and date and shows them with their
     * answers; errors are only logged, so the current rows remain.
     */
    private void loadClassEvaluations(String lessonId, String classId, String selectedDate) {
        EducationApiService.Factory.create().getClassCourseEvaluate(lessonId, classId, selectedDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassRecordActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspClassCourseEvaluate>>() {
                    @Override
                    public void onNext(List<RspClassCourseEvaluate> items) {
                        showSavedEvaluations(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void showSavedEvaluations(List<RspClassCourseEvaluate> items) {
                        if (items != null) {
                            // Each saved record adds its evaluate model as a row and its result as
                            // that row's answer, so both lists share positions: the result at
                            // index i belongs to row i.
                            evaluateContents = new ArrayList<RspEvaluateContent>();
                            List<String> savedAnswers = new ArrayList<>();
                            for (RspClassCourseEvaluate item : items) {
                                evaluateContents.add(item.getAppEvaluatemodel());
                                savedAnswers.add(item.getResult());
                            }
                            // Saved answers are handed to the adapter before replaceData, so they
                            // are already set when the new rows arrive.
                            adapter.setSavedAnswers(savedAnswers);
                            adapter.replaceData(evaluateContents);
                        }


                    }
                }));
    }

    /**
     * Wraps the date, joined answers, course ids and title in a ReqClassEvaluate and posts it as
     * the request body.
     */
    private void submitClassEvaluate(String selectDate, String answers, String classId, String courseId, String lessonId, String orderId, String title) {
        ReqClassEvaluate reqClassEvaluate = new ReqClassEvaluate(selectDate, answers, classId, courseId, lessonId, orderId, title);
        EducationApiService.Factory.create().createClassEvaluate(reqClassEvaluate.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassRecordActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleSubmitResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.education_request_fail));
                    }

                    public void handleSubmitResponse(Response<ResponseBody> response) {
                        // Only status 201 counts as success: a success toast is shown, the
                        // update-classroom-evaluate action is broadcast and the screen finishes.
                        if (response.code() == 201) {

                            showToast(getResources().getString(R.string.education_commit_success_tips));

                            Intent intent = new Intent("android.intent.action.update.classroom.evaluate");
                            sendBroadcast(intent);
                            ClassRecordActivity.this.finish();
                        } else {
                            try {
                                // Any other status reads the error body as JSON into ErrorBody and
                                // toasts its message, or the commit-fail text when parsing gives
                                // null. A read or JSON syntax failure is only logged, so no toast
                                // appears.
                                String errorJson = response.errorBody().string();
                                Gson gson = new Gson();
                                ErrorBody errorBody = gson.fromJson(errorJson, new TypeToken<ErrorBody>() {
                                }.getType());
                                if (errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getResources().getString(R.string.education_commit_fail_tips));
                                }

                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }));
    }
}
