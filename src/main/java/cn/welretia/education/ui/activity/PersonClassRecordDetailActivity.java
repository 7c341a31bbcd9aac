/*
 * Shows the saved evaluation of one student for one lesson and date, and lets the user either
 * delete it or send it with pushToParent. parseIntent reads the ids from the extras, preferring
 * those inside the course and student objects, and starts loadEvaluateDetail. A 200 reply to that
 * request stores evaluateDetail and fills the adapter. The single button acts only after that
 * detail has arrived: deleteType 1 makes it delete by the detail's uid, 2 makes it push, and any
 * other value hides it.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.PersonClassRecordDetailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluateDetail;
import cn.welretia.education.ui.adapter.PersonClassRecordDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 个人课堂奖罚的评价记录详情
 */

public class PersonClassRecordDetailActivity extends EducationBaseActivity {

    private PersonClassRecordDetailBinding binding;
    private PersonClassRecordDetailAdapter adapter;
    private String selectDate;
    private String studentId;
    private String lessonId;
    /**
     * "0" or "1", passed to the detail and push requests and to the adapter, and choosing the
     * reward or punish flag after a delete.
     */
    private String recordType;
    /**
     * 1 = delete button, 2 = push button, anything else (including a missing extra, read as 0)
     * hides the button.
     */
    private int deleteType;
    private ContactItem<RspPersonEvaluate> personEvaluate;
    /**
     * Rows shown by the adapter, taken from evaluateDetail; null until the detail loads.
     */
    private List<RspPersonEvaluateDetail.ValuateContentListBean> contentList;
    private RspClassroomCourse classroomCourse;
    private RspNoticeListBean noticeDetail;
    /**
     * Set only by a 200 reply with a body; the button click is ignored while it is null.
     */
    private RspPersonEvaluateDetail evaluateDetail;

    /**
     * The fallback title is used when either the student or the course extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(personEvaluate != null && classroomCourse != null) {
            setToolbarTitle(personEvaluate.data.getInfStudentClassVO().getStudentName() + selectDate + classroomCourse.getLessonname() + "课");
        } else {
            setToolbarTitle(getString(R.string.education_person_evaluate_detail));
        }
    }

    /**
     * Nothing is loaded when the bundle is missing.
     */
    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            noticeDetail = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            deleteType = bundle.getInt("deleteType");
            recordType = bundle.getString("ctype");
            selectDate = bundle.getString("selectDate");
            studentId = bundle.getString("studentId");
            lessonId = bundle.getString("lessonId");
            classroomCourse = (RspClassroomCourse) bundle.getSerializable("rspClassroomCourse");
            personEvaluate = (ContactItem<RspPersonEvaluate>) bundle.getSerializable("rspPersonEvaluate");

            // Ids inside the course and student objects override the plain "lessonId" and
            // "studentId" extras.
            if(classroomCourse != null) {
                lessonId = classroomCourse.getLessonid();
            }
            if(personEvaluate != null) {
                studentId = personEvaluate.data.getInfStudentClassVO().getStudentUid();
            }

            // The same four values are later reused by the push button through the fields.
            loadEvaluateDetail(lessonId, recordType, studentId, selectDate);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_person_class_record_detail);
        setTitleGravity(Gravity.CENTER);

        // The adapter also receives recordType along with the possibly null initial list.
        adapter = new PersonClassRecordDetailAdapter(R.layout.education_item_person_class_record_detail, contentList, recordType);
        binding.rvPersonClassRecordDetail.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, this.getResources().getColor(R.color.education_divider_gray)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPersonClassRecordDetail.setLayoutManager(layoutManager);
        binding.rvPersonClassRecordDetail.setAdapter(adapter);

        // Delete mode shows the delete label on a red background; push mode only changes the text.
        if(deleteType == 1) {
            binding.btnPush.setText(getString(R.string.education_swipe_menu2));
            binding.btnPush.setBackgroundResource(R.drawable.education_shape_btn_red_bg);
        } else if (deleteType == 2){
            binding.btnPush.setText(getResources().getString(R.string.education_person_class_record_detail_push));
        } else {
            binding.btnPush.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
        binding.btnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With deleteType 2 this falls to push; other non-1 values never reach here
                // because the button is hidden.
                if(evaluateDetail != null) {
                    if(deleteType == 1) {
                        deleteEvaluate(evaluateDetail);
                    } else {
                        // Push reads the lessonId and studentId fields, which parseIntent fills from
                        // the extra objects when they are present.
                        pushEvaluate(lessonId, recordType, studentId, selectDate);
                    }
                }
            }
        });
    }

    /**
     * Parameters are final so the retry listener can repeat the exact same request.
     */
    private void loadEvaluateDetail(final String lessonId, final String recordType, final String studentId, final String selectDate) {
        EducationApiService.Factory.create().getClassCoursePersonEvaluate(lessonId, recordType, studentId, selectDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspPersonEvaluateDetail>>() {
                    @Override
                    public void onNext(Response<RspPersonEvaluateDetail> personEvaluateDetailResponse) {
                        // The content view is shown for every reply, but the list changes only for
                        // a 200 reply with a non-null body.
                        PersonClassRecordDetailActivity.this.binding.stateLayout.showContentView();
                        if(personEvaluateDetailResponse != null && personEvaluateDetailResponse.code() == 200 && personEvaluateDetailResponse.body() != null) {
                            evaluateDetail = personEvaluateDetailResponse.body();
                            contentList = evaluateDetail.getValuateContentList();
                            adapter.replaceData(contentList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof NoNetworkException) {
                            PersonClassRecordDetailActivity.this.binding.stateLayout.showNoNetworkView();
                            // Without a network connection the no-network view is shown, and
                            // refreshing reissues this load.
                            PersonClassRecordDetailActivity.this.binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadEvaluateDetail(lessonId, recordType, studentId, selectDate);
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
     * Room receives recordType from the caller. Only a 200 reply counts as success and finishes
     * the screen without setting a result.
     */
    private void pushEvaluate(String lessonId, String room, String studentid, String date) {
        EducationApiService.Factory.create().pushToParent(lessonId, room, studentid, date)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if(response.code() == 200) {
                            showToast(getString(R.string.education_push_success));
                            finish();
                        } else {
                            // A non-null parsed ErrorBody shows the server message. A null parse,
                            // a read failure or bad JSON each shows the push-fail text.
                            try {
                                String jsonString = response.errorBody().string();
                                ErrorBody errorBody = new Gson().fromJson(jsonString, new TypeToken<ErrorBody>(){}.getType());
                                if(errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getString(R.string.education_push_fail));
                                }
                            } catch (IOException | JsonSyntaxException e) {
                                ThrowableExtension.printStackTrace(e);
                                showToast(getString(R.string.education_push_fail));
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

    /**
     * Deletes by the detail's uid; the student id for the result is taken from the same detail
     * object.
     */
    private void deleteEvaluate(final RspPersonEvaluateDetail evaluateDetail) {
        EducationApiService.Factory.create().deletePersonEvaluate(evaluateDetail.getUid())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Only 204 counts as success; any other code shows the delete-fail toast.
                        if(response.code() == 204) {
                            showToast(R.string.education_space_delete_success);
                            // The same action the entry screen sends after a submit, so listeners
                            // refresh in both cases.
                            Intent dataIntent = new Intent("android.intent.action.update.person_evaluate");
                            sendBroadcast(dataIntent);
                            Intent intent = new Intent();
                            intent.putExtra("studentId", evaluateDetail.getStudentid());
                            if("0".equals(recordType)) {
                                // After a delete the flag is 0, the opposite of the 1 set after a
                                // submit.
                                intent.putExtra("rewardType", 0);
                            } else if("1".equals(recordType)) {
                                intent.putExtra("punishType", 0);
                            }
                            PersonClassRecordDetailActivity.this.setResult(RESULT_OK, intent);
                            PersonClassRecordDetailActivity.this.finish();
                        } else {
                            showToast(R.string.education_space_delete_fail);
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
