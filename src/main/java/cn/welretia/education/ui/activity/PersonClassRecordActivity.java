/*
 * Builds a two-item evaluation form for one student and one class lesson, gathers the answers and
 * posts them to the server as one encoded string. parseIntent reads the record type and the course
 * and student extras and builds the local form items. initView hands those items to the list
 * adapter. The commit button reads the answers back from the adapter, joins them and calls
 * submitEvaluate. On a 201 reply the screen broadcasts an update, returns the student id with a
 * reward or punish flag as its result and finishes.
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
import cn.welretia.education.databinding.PersonClassRecordBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqPersonClassEvaluate;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspEvaluateContent;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.ui.adapter.PersonClassRecordAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 个人的奖罚记录
 */

public class PersonClassRecordActivity extends EducationBaseActivity {

    private PersonClassRecordBinding binding;
    private PersonClassRecordAdapter adapter;
    /**
     * Record type from the "ctype" extra: "0" selects the praise items and evaluation number 0,
     * "1" selects the criticism items and number 1; any other value builds no items and sends
     * nothing.
     */
    private String recordType;
    private ContactItem<RspPersonEvaluate> personEvaluate;
    /**
     * The form items, shared between the adapter (which displays them) and the commit handler
     * (which maps answer keys back to item numbers).
     */
    private List<RspEvaluateContent> evaluateContents;
    /**
     * Answers keyed by the index of an item in evaluateContents; replaced by the adapter's result
     * on each commit.
     */
    private Map<Integer, List<String>> answers = new HashMap<>();
    /**
     * Encoded answers sent as the evaluate field; rebuilt from null on every commit.
     */
    private String answerSummary;
    /**
     * Toolbar title, also sent with the submission; stays null when either extra is missing.
     */
    private String title;
    private String selectDate;
    private RspClassroomCourse classroomCourse;

    /**
     * The title is built only when both the student and course extras were read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(personEvaluate != null && classroomCourse != null) {
            // Plain concatenation with no separators: student name, then selectDate, then lesson
            // name, then the character 课.
            title = personEvaluate.data.getInfStudentClassVO().getStudentName() + selectDate + classroomCourse.getLessonname() + "课";
            setToolbarTitle(title);
        }
    }

    /**
     * Reads the extras and builds the form items for the record type; leaves evaluateContents null
     * when the bundle is missing or the type is neither "0" nor "1".
     */
    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            recordType = bundle.getString("ctype");
            selectDate = bundle.getString("selectDate");
            classroomCourse = (RspClassroomCourse) bundle.getSerializable("rspClassroomCourse");
            personEvaluate = (ContactItem<RspPersonEvaluate>) bundle.getSerializable("rspPersonEvaluate");
        }
        // "0" maps to code 2 (praise strings, ctype "2") and "1" maps to code 3 (criticism
        // strings, ctype "3").
        if("0".equals(recordType)) {
            buildEvaluateContents(2);
        } else if("1".equals(recordType)) {
            buildEvaluateContents(3);
        }
    }

    /**
     * Builds exactly two items. Item 1 is a six-choice question whose answer texts depend on the
     * code, and item 2 is a comment entry. Both items carry the same ctype: "2" for code 2,
     * otherwise "3".
     */
    private void buildEvaluateContents(int code) {
        evaluateContents = new ArrayList<>();
        for(int i = 1; i <= 2; i++) {
            RspEvaluateContent evaluateContent = new RspEvaluateContent();
            if(i == 1) {
                if(code == 2) {
                    evaluateContent.setCtype("2");
                    evaluateContent.setTitle(getString(R.string.education_person_class_record_detail_praise));
                    evaluateContent.setAnswer1(getString(R.string.education_person_class_record_detail_overall));
                    evaluateContent.setAnswer2(getString(R.string.education_person_class_record_detail_attendance));
                    evaluateContent.setAnswer3(getString(R.string.education_person_class_record_detail_task));
                    evaluateContent.setAnswer4(getString(R.string.education_person_class_record_detail_discipline));
                    evaluateContent.setAnswer5(getString(R.string.education_person_class_record_detail_attitude));
                    evaluateContent.setAnswer6(getString(R.string.education_person_class_record_detail_effect));
                } else {
                    evaluateContent.setCtype("3");
                    evaluateContent.setTitle(getString(R.string.education_person_class_record_detail_criticize_praise));
                    evaluateContent.setAnswer1(getString(R.string.education_person_class_record_detail_criticize_overall));
                    evaluateContent.setAnswer2(getString(R.string.education_person_class_record_detail_criticize_attendance));
                    evaluateContent.setAnswer3(getString(R.string.education_person_class_record_detail_criticize_task));
                    evaluateContent.setAnswer4(getString(R.string.education_person_class_record_detail_criticize_discipline));
                    evaluateContent.setAnswer5(getString(R.string.education_person_class_record_detail_criticize_attitude));
                    evaluateContent.setAnswer6(getString(R.string.education_person_class_record_detail_criticize_effect));
                }
                // Ccontent "1" marks the choice item; item 2 gets ccontent "2".
                evaluateContent.setCcontent("1");
            } else {
                if(code == 2) {
                    evaluateContent.setCtype("2");
                } else {
                    evaluateContent.setCtype("3");
                }
                evaluateContent.setCcontent("2");
                evaluateContent.setTitle(getString(R.string.education_person_class_record_detail_comment));
            }
            // Cnum is "1" or "2", the prefix each item contributes to answerSummary.
            evaluateContent.setCnum(i + "");
            evaluateContents.add(evaluateContent);
        }
    }

    /**
     * If no items were built, the adapter receives a null list and the commit button does nothing.
     */
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_person_class_record);
        setTitleGravity(Gravity.CENTER);

        adapter = new PersonClassRecordAdapter(R.layout.education_item_person_class_record, evaluateContents);
        // One-pixel gray divider between rows.
        binding.rvPersonClassRecord.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, this.getResources().getColor(R.color.education_divider_gray)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPersonClassRecord.setLayoutManager(layoutManager);
        binding.rvPersonClassRecord.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        binding.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no form items the click is ignored; with items but no answers a hint toast
                // is shown.
                if(evaluateContents != null && evaluateContents.size() > 0) {
                    // Keys are indexes into evaluateContents, so each key must be below its size
                    // for the get calls below.
                    answers = adapter.collectAnswers(evaluateContents);
                    if(answers != null && answers.size() > 0) {
                        // Answers of one item are joined with "!!", items with "&", each prefixed by its number
                        answerSummary = null;
                        // Example: answers {0: ["a", "b"], 1: ["c"]} with cnums "1" and "2" gives
                        // "1a!!b&2c", in the map's iteration order.
                        for(Map.Entry<Integer, List<String>> item : answers.entrySet()) {
                            // The first entry that yields text starts the summary. Entries with a
                            // null or empty list are skipped, so no stray "&" is written.
                            if(TextUtils.isEmpty(answerSummary)) {
                                List<String> answerList = item.getValue();
                                String answer = null;
                                if(answerList != null && answerList.size() > 0) {
                                    for(String text : answerList) {
                                        // Because of the isEmpty test, an empty or null answer so
                                        // far gets no separator: ["", "x"] joins to "x" rather
                                        // than "!!x".
                                        if (!TextUtils.isEmpty(answer)) {
                                            text = answer + "!!" + text;
                                        }
                                        answer = text;
                                    }
                                    answerSummary = evaluateContents.get(item.getKey()).getCnum() + answer;
                                }
                            } else {
                                List<String> answerList = item.getValue();
                                String answer = null;
                                if(answerList != null && answerList.size() > 0) {
                                    for(String text : answerList) {
                                        if (!TextUtils.isEmpty(answer)) {
                                            text = answer + "!!" + text;
                                        }
                                        answer = text;
                                    }
                                    // Later entries are appended behind "&". If every list was
                                    // empty, answerSummary stays null and is still submitted.
                                    answerSummary += "&" + evaluateContents.get(item.getKey()).getCnum() + answer;
                                }
                            }
                        }
                        // Submission needs both extras; the evaluation number passed is 0 for type
                        // "0" and 1 for type "1".
                        if(classroomCourse != null && personEvaluate != null) {
                            if("0".equals(recordType)) {
                                submitEvaluate(selectDate, answerSummary, classroomCourse.getClassid(), classroomCourse.getSubjectid(), classroomCourse.getLessonid(),
                                        classroomCourse.getHlevelid(), 0, personEvaluate.data.getInfStudentClassVO().getStudentUid(), title);
                            } else if("1".equals(recordType)) {
                                submitEvaluate(selectDate, answerSummary, classroomCourse.getClassid(), classroomCourse.getSubjectid(), classroomCourse.getLessonid(),
                                        classroomCourse.getHlevelid(), 1, personEvaluate.data.getInfStudentClassVO().getStudentUid(), title);
                            }
                        }
                    } else {
                        showToast(R.string.education_evaluate_tips);
                    }
                }
            }
        });
    }

    /**
     * Fetches the form items for a ctype from the server. A non-null list replaces both the field
     * and the adapter data, so later commits map answer keys against the server items.
     */
    private void loadEvaluateContents(final String ctype) {
        EducationApiService.Factory.create().getEvaluateContentByType(ctype)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspEvaluateContent>>() {
                    @Override
                    public void onNext(List<RspEvaluateContent> evaluateContents) {
                        PersonClassRecordActivity.this.binding.stateLayout.showContentView();
                        if (evaluateContents != null) {
                            PersonClassRecordActivity.this.evaluateContents = evaluateContents;
                            PersonClassRecordActivity.this.adapter.replaceData(PersonClassRecordActivity.this.evaluateContents);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Without a network connection the state layout shows its no-network view,
                        // and refreshing repeats this request with the same ctype.
                        if (throwable instanceof NoNetworkException) {
                            PersonClassRecordActivity.this.binding.stateLayout.showNoNetworkView();
                            PersonClassRecordActivity.this.binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadEvaluateContents(ctype);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(throwable);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    /**
     * Wraps the arguments in a request body and posts it. Numbers carries the 0 or 1 chosen from
     * recordType.
     */
    private void submitEvaluate(String todate, String evaluate, String classid, String subjectid, String lessonid,
                                String classlevel, int numbers, final String studentid, final String title) {
        ReqPersonClassEvaluate body = new ReqPersonClassEvaluate(todate, evaluate, classid, subjectid, lessonid, classlevel, numbers, studentid, title);
        EducationApiService.Factory.create().createPersonClassEvaluate(body.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Only 201 counts as success; any other code is read as an error body.
                        if(response.code() == 201) {
                            showToast(getResources().getString(R.string.education_commit_success_tips));
                            // This broadcast action is also sent by the detail screen after a
                            // delete.
                            Intent dataIntent = new Intent("android.intent.action.update.person_evaluate");
                            sendBroadcast(dataIntent);
                            Intent intent = new Intent();
                            intent.putExtra("studentId", studentid);
                            // A successful submit sets rewardType or punishType to 1 in the
                            // result, matching recordType.
                            if("0".equals(recordType)) {
                                intent.putExtra("rewardType", 1);
                            } else if("1".equals(recordType)) {
                                intent.putExtra("punishType", 1);
                            }
                            PersonClassRecordActivity.this.setResult(RESULT_OK, intent);
                            PersonClassRecordActivity.this.finish();
                        } else {
                            // The server's error message is shown when the body parses to a
                            // non-null ErrorBody; a null parse shows the generic commit-fail text.
                            try {
                                String jsonString = response.errorBody().string();
                                ErrorBody errorBody = new Gson().fromJson(jsonString, new TypeToken<ErrorBody>(){}.getType());
                                if(errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getResources().getString(R.string.education_commit_fail_tips));
                                }
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            } catch (JsonParseException e) {
                                ThrowableExtension.printStackTrace(e);
                                showToast(getResources().getString(R.string.education_commit_fail_tips));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        showToast(getResources().getString(R.string.education_request_fail));
                    }
                }));
    }
}
