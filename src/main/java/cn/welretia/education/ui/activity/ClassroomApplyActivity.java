/*
 * Collects a classroom booking request for one or more lesson slots and sends it. initData takes
 * the logged-in user from the "data" DataCache and the slot list, school uid and classroom detail
 * from the intent. From the slot list it derives a comma-joined "date!lessonUid" key for the
 * request and a per-date schedule for display. initView shows these values, and the submit button
 * is enabled only while the purpose field has text. submitClassroomApply sends the form fields
 * with the derived key, and any response reaching onNext posts UpdateClassroomDetail(true) on the
 * default EventBus and closes the screen.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityClassroomApplyBinding;
import cn.welretia.education.module.eventbus.UpdateClassroomDetail;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqClassroomApply;
import cn.welretia.education.module.network.entity.response.RspClassroomOrderDetailList;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ClassroomApplyActivity extends EducationBaseActivity {

    /**
     * Key of the parcelable RspClassroomlApply list, which must hold at least one entry because
     * initView reads the first entry's department.
     */
    public static final String EXTRA_LESSON_UID_AND_DATE = "LESSON_UID_AND_DATE";

    /**
     * Key of the serializable ListBean that supplies the building name, the classroom name and the
     * classroom uid.
     */
    public static final String EXTRA_CLASSROOM_ORDER_DETAIL = "CLASSROOM_ORDER_DETAIL";

    public static final String EXTRA_SCHOOL_UID = "SCHOOL_UID";
    private ActivityClassroomApplyBinding binding;

    private RspLogin.UserBean user;
    private String schoolId;
    private ArrayList<RspClassroomlApply> applies;
    private RspClassroomOrderDetailList.ListBean orderDetail;
    /**
     * Request value built once in initData from applies; two slots give "d1!u1,d2!u2".
     */
    private String lessonUidAndDate;
    /**
     * Display text for tvUseTime, with one line per date.
     */
    private String scheduleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // Expects a UserBean under "userinfo" in the "data" cache, because initView reads its user
        // name.
        user = (RspLogin.UserBean) DataCache.getCache("data").getObject("userinfo");
        // Both helpers below iterate this list, so the extra must be present; a null list throws
        // as soon as iteration starts.
        applies = getIntent().getParcelableArrayListExtra(EXTRA_LESSON_UID_AND_DATE);
        lessonUidAndDate = joinLessonUidAndDate(applies);
        scheduleText = buildScheduleText(applies);
        schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_UID);
        orderDetail = (RspClassroomOrderDetailList.ListBean) getIntent().getSerializableExtra(EXTRA_CLASSROOM_ORDER_DETAIL);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_classroom_apply);

        binding.tvUserName.setText(user.getUserName());
        binding.tvBuildingName.setText(orderDetail.getBuildName());
        binding.tvClassroomName.setText(orderDetail.getCname());
        binding.tvUseTime.setText(scheduleText);
        binding.tvDepartment.setText(applies.get(0).getDepartment());
        setToolBarTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_classroom_apply_title));
    }

    @Override
    protected void initEvent() {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClassroomApply();
            }
        });

        binding.etPurpose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state follows the raw length of the purpose text, spaces included;
                // the value submitted is the trimmed text.
                binding.btnSubmit.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // Joins the entries as "date!lessonUid", separated by commas
    private String joinLessonUidAndDate(ArrayList<RspClassroomlApply> applies) {
        // An empty list gives an empty string; a comma goes before every entry except the first.
        StringBuilder sb = new StringBuilder();
        for (RspClassroomlApply apply : applies) {
            if (sb.length() != 0)
                sb.append(",");
            sb.append(apply.getDate()).append("!").append(apply.getLessonUid());
        }
        return sb.toString();
    }

    // One line per date; positions on an already listed date are appended to it
    @NonNull
    private String buildScheduleText(ArrayList<RspClassroomlApply> applies) {
        // indexOf searches the whole text built so far, and the position of a repeated date is
        // appended at the end of the text, so entries with the same date must be adjacent. For
        // example, (A,p1),(A,p2),(B,p3) gives "A p1、p2\r\nB p3", but (A,p1),(B,p2),(A,p3) gives "A
        // p1\r\nB p2、p3".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < applies.size(); i++) {
            RspClassroomlApply apply = applies.get(i);

            if (sb.indexOf(apply.getDate()) < 0) {
                // No line break goes before the first entry.
                if (i > 0)
                    sb.append("\r\n");
                sb.append(apply.getDate());
                sb.append(" ");
                sb.append(apply.getPositionName());
            } else {
                sb.append("、");
                sb.append(apply.getPositionName());
            }
        }

        return sb.toString();
    }

    private void submitClassroomApply() {
        ReqClassroomApply reqClassroomApply = new ReqClassroomApply();
        reqClassroomApply.setBuildingName(orderDetail.getBuildName());
        reqClassroomApply.setLessonUidAndDate(lessonUidAndDate);
        reqClassroomApply.setSchoolId(schoolId);
        // Every request is sent with meeting kind 3.
        reqClassroomApply.setMeetingKind(3);
        reqClassroomApply.setClassroomUid(orderDetail.getClassRoomUid());

        // All three text fields are trimmed, and device and description may be sent empty.
        String use_purpose = binding.etPurpose.getText().toString().trim();
        String device = binding.etDevice.getText().toString().trim();
        String desc = binding.etDescription.getText().toString().trim();
        reqClassroomApply.setUsePurpose(use_purpose);
        reqClassroomApply.setDevice(device);
        reqClassroomApply.setDesci(desc);
        EducationApiService.Factory.create().classroomOrderApply(reqClassroomApply.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(ClassroomApplyActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleApplyResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void handleApplyResponse(Response<ResponseBody> response) {
                        // The status code is not read here: every response reaching onNext shows
                        // the success toast, posts UpdateClassroomDetail(true) and finishes, and
                        // only errors delivered to onError show the failure toast.
                        showToast(R.string.education_text_apply_success);
                        EventBus.getDefault().post(new UpdateClassroomDetail(true));
                        finish();
                    }
                }));

    }
}
