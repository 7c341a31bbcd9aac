/*
 * Shows the saved performance evaluations of one class session and offers a delete button.
 * initData reads the extras and prefers the serialized course's lesson and class ids over the
 * plain "lessonId" and "classId" extras. It then requests the evaluations, whose reply replaces
 * the adapter's list. initView sets the delete button's visibility from the "USER_TYPE" extra. A
 * delete answered with any 2xx status broadcasts the same update action as the recording screen
 * and closes this one. As in that screen, onCreate builds the title from fields that only initData
 * fills.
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
import cn.welretia.education.databinding.ActivityClassRecordDetailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspClassCourseEvaluate;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.adapter.ClassRecordDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ClassRecordDetailActivity extends EducationBaseActivity {
    /**
     * Month-day output format for the title; isoDateFormat parses the yyyy-MM-dd extra into a Date
     * first.
     */
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ActivityClassRecordDetailBinding binding;
    private RspNoticeListBean noticeDetail;
    private String selectDate;
    private RspClassroomCourse courseInfo;
    private ClassRecordDetailAdapter adapter;
    /**
     * Starts empty so the adapter is built with a non-null list before any reply arrives;
     * showEvaluations later points it at the server's list.
     */
    private List<RspClassCourseEvaluate> evaluations = new ArrayList<>();
    /**
     * Comes from the "USER_TYPE" extra. initView switches on it, so it must be non-null by then,
     * because a switch on a null String throws NullPointerException.
     */
    private String userType;
    private String lessonId;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title appears only if initData ran before super.onCreate returned. A parsed date with
        // no course falls back to the generic detail title, while an empty or unparseable date
        // sets no title.
        if (!TextUtils.isEmpty(selectDate)) {
            try {
                Date date = isoDateFormat.parse(selectDate);
                String format = monthDayFormat.format(date);
                if (courseInfo != null) {
                    setToolBarTitle(courseInfo.getClassName() + format + courseInfo.getLessonname() + courseInfo.getSubjecname() + "课堂表现");
                } else {
                    setToolBarTitle(getString(R.string.education_class_evaluate_detail));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeDetail = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            selectDate = bundle.getString("selectDate");
            userType = bundle.getString("USER_TYPE");
            // The plain id extras are used only when no course is passed; a course in "data"
            // overrides both.
            lessonId = bundle.getString("lessonId");
            classId = bundle.getString("classId");
            courseInfo = (RspClassroomCourse) bundle.getSerializable("data");
            if (courseInfo != null) {
                lessonId = courseInfo.getLessonid();
                classId = courseInfo.getClassid();
            }

            // Runs only when the intent carries extras; with no bundle nothing is requested and
            // the list stays empty.
            loadClassEvaluations(lessonId, classId, selectDate);

        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_record_detail);
        setToolBarTitleGravity(Gravity.CENTER);
        adapter = new ClassRecordDetailAdapter(R.layout.education_item_class_record_detail, evaluations);
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.education_divider_gray)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        //根据身份判断操作权限
        switch (userType) {
            // "33333" makes the delete button INVISIBLE, which still keeps its space in the
            // layout, and "20001" makes it VISIBLE. Any other value leaves the visibility set by
            // the layout.
            case "33333":
                binding.btnDelete.setVisibility(View.INVISIBLE);
                break;
            case "20001":
                binding.btnDelete.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initEvent() {
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires courseInfo: only the "data" extra supplies the evaluation uid, and a
                // null course throws NullPointerException when the button is clicked.
                deleteEvaluate(courseInfo.getClseValuateUid());
            }
        });
    }


    /**
     * The parameters are final so the no-network retry can issue the same request again.
     */
    private void loadClassEvaluations(final String lessonId, final String classId, final String selectedDate) {
        EducationApiService.Factory.create().getClassCourseEvaluate(lessonId, classId, selectedDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassRecordDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspClassCourseEvaluate>>() {
                    @Override
                    public void onNext(List<RspClassCourseEvaluate> items) {
                        showEvaluations(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            // A NoNetworkException swaps in the no-network view, whose refresh
                            // repeats this load; other errors are logged and a request-fail toast
                            // is shown.
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClassEvaluations(lessonId, classId, selectedDate);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showEvaluations(List<RspClassCourseEvaluate> items) {

                        // The content view is shown before the null check, so a null list leaves
                        // the previous rows visible.
                        binding.stateLayout.showContentView();

                        if (items != null) {
                            evaluations = items;
                            adapter.replaceData(evaluations);
                        }
                    }
                }));
    }

    /**
     * Deletes the evaluation with the given uid, reporting the outcome by toast and closing the
     * screen on success.
     */
    private void deleteEvaluate(String clseValuateUid) {
        EducationApiService.Factory.create().deleteClassEvaluate(clseValuateUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassRecordDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleDeleteResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.education_space_delete_fail));
                    }

                    public void handleDeleteResponse(Response<ResponseBody> response) {

                        // Any status from 200 to 299 counts as success, a wider range than the
                        // recording screen's 201 check. On success it toasts, broadcasts the
                        // update action and finishes.
                        if (response.code() < 300 && response.code() >= 200) {
                            showToast(getResources().getString(R.string.education_space_delete_success));
                            Intent refreshIntent = new Intent("android.intent.action.update.classroom.evaluate");
                            sendBroadcast(refreshIntent);
                            finish();
                        } else {
                            try {
                                // Other statuses parse the error body as ErrorBody JSON and toast
                                // its message, falling back to the delete-fail text when parsing
                                // gives null. Read and syntax errors are only logged.
                                String errorJson = response.errorBody().string();
                                Gson gson = new Gson();
                                ErrorBody errorBody = gson.fromJson(errorJson, new TypeToken<ErrorBody>() {
                                }.getType());
                                if (errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getResources().getString(R.string.education_space_delete_fail));

                                }

                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
