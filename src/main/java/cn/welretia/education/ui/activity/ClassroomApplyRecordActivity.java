/*
 * Shows the details of one classroom application and lets the user withdraw it. The application
 * uid comes from the launching intent, and readExtras starts the detail request. On success, that
 * request switches the state layout to content and fills the bound views through showDetail.
 * Cancelling sends the same uid to the server. On a 2xx reply it posts a CancleClassroomApply
 * event so listening screens can reload, then closes. Both request callbacks use the binding, so
 * initView must have set it before any response is delivered.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ClassroomApplyRecordActivityBinding;
import cn.welretia.education.module.eventbus.CancleClassroomApply;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspMyClassroomApplyDetail;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 教室申请记录详情
 */
public class ClassroomApplyRecordActivity extends EducationBaseActivity {
    /**
     * Intent key for the application uid; ClassroomCalendarActivity fills it from the tapped list
     * row.
     */
    public static final String EXTRA_APPLY_UID = "CLASSROOM_APPLY_UID";

    /**
     * 教室申请记录详情申请uid
     */
    private String classroomApplyUid;

    /**
     * 通知uid
     */
    private String noticeUid;

    private ClassroomApplyRecordActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readExtras() {
        // Nothing is read or loaded when the intent has no extras at all. If the bundle exists but
        // lacks this key, the request still goes out with a null uid.
        if (getIntent().getExtras() != null) {
            classroomApplyUid = getIntent().getStringExtra(EXTRA_APPLY_UID);
            noticeUid = getIntent().getExtras().getString("noticeUid");
            loadApplyDetail(classroomApplyUid);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_classroom_apply_record);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle("申请记录");
    }

    private void cancelApply() {
        // Cancels the application whose uid was read from the intent, so it is the same one shown
        // on screen.
        EducationApiService.Factory.create().cancelMyClassroomApply(classroomApplyUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        // A failure only shows a toast; the screen stays open so the user can try
                        // again.
                        showToast(R.string.education_request_fail);
                    }

                    public void handleResponse(Response<ResponseBody> bodyResponse) {
                        // Only a non-null response with a status from 200 to 299 counts as
                        // success; for example 204 succeeds, while 400 or 500 get the failure
                        // toast.
                        if (bodyResponse != null && bodyResponse.code() >= 200 && bodyResponse.code() < 300) {
                            showToast(R.string.education_cancel_success);
                            // Posted before finish so subscribers such as
                            // ClassroomCalendarActivity.refresh reload their list and calendar
                            // marks.
                            EventBus.getDefault().post(new CancleClassroomApply(true));
                            finish();
                        } else {
                            showToast(R.string.education_cancel_fail);
                        }
                    }
                }));
    }

    @Override
    protected void setListeners() {
        binding.btnCancelApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelApply();
            }
        });

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadApplyDetail(String applyUid) {
        EducationApiService.Factory.create().serachMyClassroomApplyByUid(applyUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((RspMyClassroomApplyDetail) o);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Only a missing network gets the retry view, whose listener reloads with
                        // the same uid. Other errors show a toast and leave the state layout as it
                        // was.
                        if (ex instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadApplyDetail(applyUid);
                                }
                            });
                        } else {
                            ex.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void onSuccess(RspMyClassroomApplyDetail rspMyClassroomApplyDetail) {
                        binding.stateLayout.showContentView();
                        showDetail(rspMyClassroomApplyDetail);
                    }
                }));
    }

    private void showDetail(RspMyClassroomApplyDetail rspMyClassroomApplyDetail) {
        // The status code indexes the string array directly, so it must lie between 0 and the
        // array length minus one, or an ArrayIndexOutOfBoundsException is thrown.
        String[] status = getResources().getStringArray(R.array.education_classroom_apply_status);
        RspMyClassroomApplyDetail.InfMeetroomOrderapplyBean orderapply = rspMyClassroomApplyDetail.getInfMeetroomOrderapply();

        int applyStatus = orderapply.getApplyStatus();
        binding.tvApplyStatus.setText(status[applyStatus]);
        // Only status 1 changes the text color; every other status keeps the layout's color.
        if (applyStatus == 1) {
            binding.tvApplyStatus.setTextColor(getResources().getColor(R.color.education_title_selected));
        }
        // The audit reason row is shown for statuses 1 and 2 and hidden for all others.
        if (applyStatus == 1 || applyStatus == 2) {
            binding.llAuditReason.setVisibility(View.VISIBLE);
            binding.tvAuditReason.setText(rspMyClassroomApplyDetail.getAuditReason());
        } else {
            binding.llAuditReason.setVisibility(View.GONE);
        }
        binding.tvUserName.setText(rspMyClassroomApplyDetail.getUserName());
        binding.tvDepartment.setText(rspMyClassroomApplyDetail.getDepartment());
        binding.tvBuildingName.setText(orderapply.getBuildingName());
        binding.tvClassroomName.setText(orderapply.getCname());
        binding.tvUsePurpose.setText(orderapply.getUsePurpose());
        binding.tvDevice.setText(orderapply.getDevice());
        binding.tvDescription.setText(orderapply.getDesci());
        // Lesson entries are joined one per line, so ["A", "B"] becomes "A\r\nB". With a null list
        // the field keeps whatever text the layout gave it.
        if (rspMyClassroomApplyDetail.getLessonNameAndDateList() != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < rspMyClassroomApplyDetail.getLessonNameAndDateList().size(); i++) {
                if (i != 0) {
                    sb.append("\r\n");
                }
                sb.append(rspMyClassroomApplyDetail.getLessonNameAndDateList().get(i));
            }
            binding.tvLessonTime.setText(sb.toString());
        }
    }
}
