/*
 * Collects a daily application and posts it to the education API: a leave for types 0 and 3,
 * overtime for type 1, or going out for type 2, taken from the "dailyType" extra. initData builds
 * matching leave-type name and code lists and reads the cached user. initViews then sets the title
 * and default type from dailyType, and for type 3 it fetches the student's auditors. Clicks open a
 * leave-type chooser, an auditor chooser or a shared date-time popup. Each result, text edit or
 * removal re-runs refreshSubmitButton, and submitting turns the fields into a ReqAddDailyApply and
 * closes the screen on HTTP 201.
 */
package cn.welretia.education.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.DateUtils;
import cn.welretia.education.R;
import cn.welretia.education.util.ResourceUtils;
import cn.welretia.education.databinding.ActivityDailyApplyBinding;
import cn.welretia.education.databinding.DateTimePickerPopupBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqAddDailyApply;
import cn.welretia.education.module.network.entity.response.RspAuditor;
import cn.welretia.education.module.network.entity.response.RspAuditortTree;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.AuditorAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Response;

/**
 * The activity is its own listener for clicks, text changes and auditor item and child clicks, so
 * every event lands in the methods below and works on the same fields.
 */
public class DailyApplyActivity extends EducationBaseActivity implements TextWatcher,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * 请假类型
     **/
    private static final int REQUEST_LEAVE_TYPE = 0x100;
    /**
     * 审核人
     **/
    private static final int REQUEST_AUDITOR = 0x200;
    /**
     * 是否是学生
     **/
    private boolean isStudent = false;
    /**
     * 请假类型名
     **/
    private ArrayList<String> leaveTypeNames;
    /**
     * 请假类型编号
     **/
    private ArrayList<String> leaveTypeCodes;
    /**
     * Auditor tree for non-students. It stays null until loadTeacherAuditors gets a 200 response;
     * after that, onItemClick reuses it instead of fetching again.
     */
    private RspAuditortTree teacherAuditorTree;
    /**
     * 请假类型的映射
     **/
    private Map<String, String> leaveTypeMap;
    /**
     * 开始和结束的时间选择器，包括日期和时间
     **/
    private PopupWindow timePopup;
    /**
     * Created together with timePopup on the first showTimePicker call and reused on later calls.
     */
    private DateTimePickerPopupBinding pickerBinding;
    /**
     * 记录请假事件
     **/
    private String effectBeginTime;
    /**
     * Like effectBeginTime, this is held as "yyyy-MM-dd HH:mm" without seconds, and both
     * submitApply and fillPickerFromTime append ":00". It is null until a time is first confirmed.
     */
    private String effectEndTime;
    /**
     * Trimmed text of the reason field, kept current by afterTextChanged. A field of only spaces
     * trims to empty and keeps submit off.
     */
    private String applyReason;
    /**
     * 请假类型和编号
     **/
    private String applyTypeName;
    /**
     * Code sent with the request. It is set together with applyTypeName in initViews and on a
     * leave-type result, so the two describe the same type.
     */
    private String applyTypeCode;
    private ActivityDailyApplyBinding binding;

    /**
     * The last entry is the row that opens the auditor chooser. New auditors are inserted before
     * it, and entries with an empty uid are left out of the request.
     */
    private List<RspAuditor> auditors;
    private AuditorAdapter auditorAdapter;

    /**
     * 选择时间字段
     */
    private int pickingTimeField;

    /**
     * 请假 达勤 类型
     */
    private int dailyType;

    /**
     * 当前用户
     */
    private RspLogin.UserBean currentUser6;

    @Override
    protected void initData() {
        // Extras may be absent; dailyType then stays 0 and the screen acts as a non-student leave
        // application.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dailyType = bundle.getInt("dailyType");
            if (dailyType == 3) {
                isStudent = true;
            }
        }
        // Map keys become codes and values become display names. Both lists are filled by walking
        // the same keySet, so the name at index i matches the code at index i. onActivityResult
        // relies on this when it reads both lists with the returned INDEX.
        leaveTypeMap = ResourceUtils.stringArrayToMap(this, R.array.education_text_leave_type_and_code);
        leaveTypeCodes = new ArrayList<>();
        leaveTypeCodes.addAll(leaveTypeMap.keySet());
        leaveTypeNames = new ArrayList<>();
        for (String key : leaveTypeMap.keySet()) {
            leaveTypeNames.add(leaveTypeMap.get(key));
        }

        // Logged-in user from the "data" cache. onActivityResult compares its uid with a chosen
        // auditor to refuse picking oneself.
        currentUser6 = (RspLogin.UserBean) DataCache.of("data").getAsObject("userinfo");
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_daily_apply);
        setTitleGravity(Gravity.CENTER);
        // Types 0 and 3 start as a leave with code "00" and keep the type row so the user can
        // change it. Types 1 and 2 hide the row and fix the code at "05" or "06". Any other value
        // leaves applyTypeName null, so refreshSubmitButton never enables submit.
        if (dailyType == 0 || dailyType == 3) {
            setTitleText(getString(R.string.education_title_activity_leave_application));
            binding.tvApplicationReason.setText(getString(R.string.education_text_leave_reason));
            applyTypeName = getString(R.string.education_text_thing_leave);
            applyTypeCode = "00";
        }else if(dailyType == 1){
            setTitleText(getString(R.string.education_title_activity_overtime_application));
            binding.tvApplicationReason.setText(getString(R.string.education_text_overtime_reason));
            binding.rlApplicationType.setVisibility(View.GONE);
            applyTypeName = getString(R.string.education_title_activity_overtime);
            applyTypeCode = "05";
        }else if(dailyType == 2){
            setTitleText(getString(R.string.education_title_activity_out_application));
            binding.tvApplicationReason.setText(getString(R.string.education_text_out_reason));
            binding.rlApplicationType.setVisibility(View.GONE);
            applyTypeName = getString(R.string.education_title_activity_out);
            applyTypeCode = "06";
        }

        // The view sets up the adapter and its list for the given student flag. Later code reads
        // auditors.size() right after changing the adapter, so both must see the same data.
        binding.auditorList.setupAuditors(this, isStudent);
        auditorAdapter = binding.auditorList.getAdapter();
        auditors = binding.auditorList.getList();

        loadInitialAuditors();
    }

    /**
     * 根据是否是学生获取审核人列表
     */
    private void loadInitialAuditors() {
        // Only students get an auditor list preset from the server; other users add auditors one
        // by one through the chooser.
        if (dailyType == 3) {
            loadStudentAuditors();
        }
    }

    @Override
    protected void setListeners() {
        // Student auditors come from the server and cannot be added or removed here, so type 3
        // gets no item listeners.
        if (dailyType != 3) {
            auditorAdapter.setOnItemClickListener(this);
            auditorAdapter.setOnItemChildClickListener(this);
        }
        binding.rlApplicationType.setOnClickListener(this);
        binding.rlApplicationStartTime.setOnClickListener(this);
        binding.rlApplicationEndTime.setOnClickListener(this);
        binding.etApplicationReason.addTextChangedListener(this);
        binding.tvApplicationSubmit.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it. The button
        // stays inert until refreshSubmitButton reports every field filled.
        binding.tvApplicationSubmit.setClickable(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last row reacts. For a non-student with no cached tree, the tap starts
        // loadTeacherAuditors and returns. That request opens the chooser itself once it succeeds,
        // and later taps pass the cached tree directly.
        if (position == auditors.size() - 1) {
            Bundle bundle = new Bundle();
            if (!isStudent) {
                if (teacherAuditorTree == null) {
                    loadTeacherAuditors();
                    return;
                }
                bundle.putSerializable("data", teacherAuditorTree);
            }
            bundle.putBoolean("isStudent", isStudent);
            Intent intent = new Intent(this, ChooseAuditorActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_AUDITOR);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing an auditor can leave a non-student with fewer than two entries, so the submit
        // state is recomputed.
        if (view.getId() == R.id.iv_delete_auditor) {
            auditorAdapter.remove(position);
            binding.tvApplicationSubmit.setClickable(refreshSubmitButton());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_application_type) {
            // The chooser gets the display names and the current label, and it answers with an
            // INDEX into leaveTypeNames.
            Intent intent = new Intent(this, ChooseTestInformationActivity.class);
            intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_text_leave_type));
            if (binding.rlApplicationType != null) {
                intent.putExtra("INFORMATION", binding.tvApplicationType.getText().toString());
            }
            intent.putStringArrayListExtra("DATA", leaveTypeNames);
            startActivityForResult(intent, REQUEST_LEAVE_TYPE);
        } else if (id == R.id.rl_application_start_time) {
            // pickingTimeField tells the shared popup which time to prefill and which field to
            // write on confirm: 1 is the start, 2 is the end.
            pickingTimeField = 1;
            showTimePicker(v);
        } else if (id == R.id.rl_application_end_time) {
            pickingTimeField = 2;
            showTimePicker(v);
        } else if (id == R.id.tv_application_submit) {
            submitApply();
        }
    }

    /**
     * Returns true only when the type name, reason, begin and end are all non-empty, and, for
     * non-students, when the list holds at least two entries, that is, one auditor besides the
     * trailing row. It also restyles the button to match, and callers pass the result to
     * setClickable.
     */
    private boolean refreshSubmitButton() {
        boolean flag = false;
        if (TextUtils.isEmpty(applyTypeName) || TextUtils.isEmpty(applyReason)
                || TextUtils.isEmpty(effectBeginTime) || TextUtils.isEmpty(effectEndTime)
                || (!isStudent && auditors.size() < 2)) {
            binding.tvApplicationSubmit.setBackgroundResource(R.drawable.education_bg_submit_gray);
            binding.tvApplicationSubmit.setTextColor(ContextCompat.getColor(this, R.color.education_text_normal));
        } else {
            flag = true;
            binding.tvApplicationSubmit.setTextColor(Color.WHITE);
            binding.tvApplicationSubmit.setBackgroundResource(R.drawable.education_shape_gradient_horizontal_angle);
        }
        return flag;
    }

    private void submitApply() {
        ReqAddDailyApply reqAddDailyApply = new ReqAddDailyApply();
        reqAddDailyApply.setApplyReason(applyReason);
        reqAddDailyApply.setCname(applyTypeName);
        reqAddDailyApply.setCode(applyTypeCode);

        // isStudent is set only when dailyType is 3, so either branch sends the same number as
        // dailyType.
        if(isStudent){
            reqAddDailyApply.setDailyType(3);
        }else{
            reqAddDailyApply.setDailyType(dailyType);
        }

        // Stored times have no seconds; appending ":00" gives "yyyy-MM-dd HH:mm:ss", so a chosen
        // 09:30 goes out as 09:30:00.
        reqAddDailyApply.setEffectBegintime(effectBeginTime + ":00");
        reqAddDailyApply.setEffectEndtime(effectEndTime + ":00");

        ArrayList<ReqAddDailyApply.ItemauditDTOListBean> list = new ArrayList<>();
        // Only auditors with a uid are sent, in list order; this leaves out the trailing row when
        // it has no uid.
        for (RspAuditor item : auditors) {
            ReqAddDailyApply.ItemauditDTOListBean datum = new ReqAddDailyApply.ItemauditDTOListBean();
            if (!TextUtils.isEmpty(item.getUid())) {
                datum.setAuditUid(item.getUid());
                list.add(datum);
            }
        }
        // The button is disabled, not just made unclickable, while the request runs, so a second
        // tap cannot post twice. Both failure paths turn it back on.
        binding.tvApplicationSubmit.setEnabled(false);
        reqAddDailyApply.setItemauditDTOList(list);

        EducationApiService.Factory.create()
                .addDailyApply(reqAddDailyApply.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onApplyResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(getResources().getString(R.string.education_text_apply_fail));
                        binding.tvApplicationSubmit.setEnabled(true);
                    }

                    public void onApplyResponse(Response<ResponseBody> response) {
                        // Only 201 counts as success: the screen returns RESULT_OK to its caller
                        // and closes. Any other status keeps the form filled and re-enables submit
                        // for another try.
                        if (response.code() == 201) {
                            showToast(getResources().getString(R.string.education_text_apply_success));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.education_text_apply_fail));
                            binding.tvApplicationSubmit.setEnabled(true);
                        }
                    }
                }));
    }

    /**
     * 获取学生的审核人
     */
    private void loadStudentAuditors() {
        // Uses applySchedulers, not the net-check variant used by the other two requests. A
        // failure only shows a toast and leaves the list as the view set it up.
        EducationApiService.Factory.create()
                .getStudentAuditors()
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        List<RspAuditor> list = (List<RspAuditor>) o;
                        onStudentAuditors(list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(getResources().getString(R.string.education_network_fail));
                    }

                    public void onStudentAuditors(List<RspAuditor> data) {
                        // An empty list, or one whose first item is null, counts as a failure.
                        // Otherwise the server list replaces the adapter's data entirely.
                        if (data != null && data.size() > 0 && data.get(0) != null) {
                            auditorAdapter.replaceData(data);
                        } else {
                            showToast(getResources().getString(R.string.education_network_fail));
                        }
                    }
                }));
    }

    /**
     * 获取教师的审核人树
     */
    private void loadTeacherAuditors() {
        EducationApiService.Factory.create()
                .getTeacherAuditors()
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onTeacherAuditorsResponse((Response<RspAuditortTree>) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(getResources().getString(R.string.education_network_fail));
                    }

                    public void onTeacherAuditorsResponse(Response<RspAuditortTree> response) {
                        // On 200 the tree is cached for later taps and the chooser opens right
                        // away, completing the tap that started this load. Any other code, or a
                        // null response, only shows a toast, so the next tap tries again.
                        if (response != null && response.code() == 200) {
                            teacherAuditorTree = response.body();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", teacherAuditorTree);
                            bundle.putBoolean("isStudent", isStudent);
                            Intent intent = new Intent(DailyApplyActivity.this, ChooseAuditorActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_AUDITOR);
                        } else {
                            showToast(getResources().getString(R.string.education_network_fail));
                        }
                    }
                }));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the previous choice stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LEAVE_TYPE:
                    // -1 means no index came back. The old name and code are kept, but the label
                    // is still rewritten with them.
                    int index = data.getIntExtra("INDEX", -1);
                    if (index != -1) {
                        applyTypeName = leaveTypeNames.get(index);
                        applyTypeCode = leaveTypeCodes.get(index);
                    }
                    binding.tvApplicationType.setText(applyTypeName);
                    binding.tvApplicationSubmit.setClickable(refreshSubmitButton());
                    break;
                case REQUEST_AUDITOR:
                    RspAuditor auditorNew = (RspAuditor) data.getSerializableExtra("data");
                    // A chosen auditor is refused if it is the current user or already in the
                    // list, compared by uid. Otherwise it goes in at size()-1, just before the
                    // trailing row, so that row stays last and onItemClick keeps finding it.
                    if (auditorNew != null) {
                        if(auditorNew.getUid().equals(currentUser6.getUid())){
                            showToast(R.string.education_text_auditor_not_oneself);
                            return;
                        }
                        for (RspAuditor auditor : auditors) {
                            if (auditorNew.getUid().equals(auditor.getUid())) {
                                showToast(R.string.education_text_auditor_not_repetition);
                                return;
                            }
                        }
                        auditorAdapter.addData(auditors.size() - 1, auditorNew);
                        binding.tvApplicationSubmit.setClickable(refreshSubmitButton());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means surrounding spaces are neither stored nor counted; every edit re-checks
        // the submit state.
        applyReason = s.toString().trim();
        binding.tvApplicationSubmit.setClickable(refreshSubmitButton());
    }

    /**
     * 开始和结束的时间选择
     **/
    private void showTimePicker(View anchor) {
        // The popup and its pickers are built once and kept. Every call, the first included,
        // refills them from the field being edited and then shows the popup centred.
        if (timePopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            pickerBinding = DataBindingUtil.inflate(inflater, R.layout.education_ppw_date_time_picker, null, false);
            timePopup = new PopupWindow(pickerBinding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

            // 根据其定义生成显示 小时 分钟的字符串数组
            String[] hourDisplay = new String[24];
            // Labels are zero-padded to two digits, so 7 becomes "07" and 15 stays "15", and the
            // index into each array equals the hour or minute it shows.
            for (int i = 0; i < hourDisplay.length; i++) {
                hourDisplay[i] = i < 10 ? "0" + i : String.valueOf(i);
            }
            String[] minuteDisplay = new String[60];
            for (int i = 0; i < minuteDisplay.length; i++) {
                minuteDisplay[i] = i < 10 ? "0" + i : String.valueOf(i);
            }
            // 设置数字选择器数据
            pickerBinding.npHour.setDisplayedValues(hourDisplay);
            pickerBinding.npMinute.setDisplayedValues(minuteDisplay);
            // The ranges 0–23 and 0–59 match the label arrays exactly, so the listeners can index
            // hourDisplay and minuteDisplay with a picker value.
            pickerBinding.npHour.setMaxValue(hourDisplay.length - 1);
            pickerBinding.npMinute.setMaxValue(minuteDisplay.length - 1);
            pickerBinding.npHour.setMinValue(0);
            pickerBinding.npMinute.setMinValue(0);

            // 窗体基本配置
            timePopup.setAnimationStyle(android.R.style.Animation_Dialog);
            timePopup.setFocusable(true);
            timePopup.setOutsideTouchable(true);
            timePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 窗体事件
            setupPickerListeners(hourDisplay, minuteDisplay);
        }

        // 根据其内容填充选择器（根据data配置其当前日期为初始值）
        fillPickerFromTime();

        // 显示窗体
        timePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 选择器witget事件处理
     */
    @SuppressLint("SimpleDateFormat")
    private void setupPickerListeners(final String[] hourDisplay, final String[] minuteDisplay) {
        // The date and time titles work as tabs: tapping one shows its picker, hides the other and
        // highlights its own title.
        pickerBinding.tvDate.setOnClickListener(v -> {
            pickerBinding.monthCalendar.setVisibility(View.VISIBLE);
            pickerBinding.layoutWeekBar.setVisibility(View.VISIBLE);
            pickerBinding.layoutTimePicker.setVisibility(View.GONE);
            pickerBinding.tvDate.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
            pickerBinding.tvTime.setTextColor(ContextCompat.getColor(this, R.color.education_title_normal));
        });

        pickerBinding.tvTime.setOnClickListener(v -> {
            pickerBinding.monthCalendar.setVisibility(View.GONE);
            pickerBinding.layoutWeekBar.setVisibility(View.GONE);
            pickerBinding.layoutTimePicker.setVisibility(View.VISIBLE);
            pickerBinding.tvDate.setTextColor(ContextCompat.getColor(this, R.color.education_title_normal));
            pickerBinding.tvTime.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
        });

        // The title texts hold the popup's working value. The calendar and both number pickers
        // write into tvDate and tvTime, and confirm reads them back.
        pickerBinding.monthCalendar.setOnMonthCalendarChangedListener(date -> pickerBinding.tvDate.setText(date.toString("yyyy-MM-dd")));
        pickerBinding.npHour.setOnValueChangedListener((widget, oldVal, newVal) -> {
            // Rebuilds "HH:mm" from the new value and the other picker's current value; hour 8
            // with minute 5 gives "08:05".
            String text = hourDisplay[newVal] + ":" + minuteDisplay[pickerBinding.npMinute.getValue()];
            pickerBinding.tvTime.setText(text);
        });
        pickerBinding.npMinute.setOnValueChangedListener((widget, oldVal, newVal) -> {
            String text = hourDisplay[pickerBinding.npHour.getValue()] + ":" + minuteDisplay[newVal];
            pickerBinding.tvTime.setText(text);
        });

        // Confirm joins the texts as "yyyy-MM-dd HH:mm" and checks the result against the other
        // end of the range before storing it.
        pickerBinding.tvConfirm.setOnClickListener(v -> {
            if (pickingTimeField == 1) {
                String time = pickerBinding.tvDate.getText().toString().trim() + " " + pickerBinding.tvTime.getText().toString().trim();

                // When an end time exists, the new start must be strictly earlier. An equal time
                // is rejected: a start of 10:00 against an end of 10:00 on the same day shows the
                // toast, and the popup stays open.
                if (!TextUtils.isEmpty(effectEndTime)) {
                    Long beginTime = DateUtils.toMillis(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                    Long endTime = DateUtils.toMillis(effectEndTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                    if (beginTime.compareTo(endTime) >= 0) {
                        showToast(R.string.education_text_start_time_too_big);
                        return;
                    }
                }
                effectBeginTime = time;
                binding.tvApplicationStartTime.setText(effectBeginTime);
            } else {
                // Any pickingTimeField other than 1 is treated as the end field.
                String time = pickerBinding.tvDate.getText().toString().trim() + " " + pickerBinding.tvTime.getText().toString().trim();

                // Mirrors the start check: with a start set, the end must be strictly later, or
                // the toast shows and nothing is stored.
                if (!TextUtils.isEmpty(effectBeginTime)) {
                    Long beginTime = DateUtils.toMillis(effectBeginTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                    Long endTime = DateUtils.toMillis(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                    if (beginTime.compareTo(endTime) >= 0) {
                        showToast(R.string.education_text_end_time_too_small);
                        return;
                    }
                }

                effectEndTime = time;
                binding.tvApplicationEndTime.setText(effectEndTime);
            }

            // Reached only after a valid pick; the submit state is recomputed before the popup
            // closes.
            binding.tvApplicationSubmit.setClickable(refreshSubmitButton());
            timePopup.dismiss();
        });

        // Cancel closes without touching the stored times, and the next opening refills the
        // pickers from them.
        pickerBinding.tvCancel.setOnClickListener(v -> timePopup.dismiss());
    }

    /**
     * 填充事件选择器
     **/
    private void fillPickerFromTime() {
        // Prefills from the time stored for the field being edited, parsed after ":00" is added.
        // With nothing stored, it falls back to the current time in GMT+8.
        DateTime time = null;
        if (pickingTimeField == 1 && effectBeginTime != null) {
            time = DateTime.parse(effectBeginTime + ":00",
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        }
        if (pickingTimeField == 2 && effectEndTime != null) {
            time = DateTime.parse(effectEndTime + ":00",
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        }
        if (time == null) {
            time = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+8:00")));
        }
        pickerBinding.tvDate.setText(time.toString("yyyy-MM-dd"));
        pickerBinding.tvTime.setText(time.toString("HH:mm"));
        pickerBinding.monthCalendar.setDate(time.toString("yyyy-MM-dd"));
        // The raw hour and minute also serve as indexes into the padded label arrays.
        pickerBinding.npHour.setValue(time.getHourOfDay());
        pickerBinding.npMinute.setValue(time.getMinuteOfHour());

        // Each opening starts on the calendar tab, in the same state the tvDate click sets.
        pickerBinding.monthCalendar.setVisibility(View.VISIBLE);
        pickerBinding.layoutWeekBar.setVisibility(View.VISIBLE);
        pickerBinding.layoutTimePicker.setVisibility(View.GONE);
        pickerBinding.tvDate.setTextColor(ContextCompat.getColor(this, R.color.education_title_selected));
        pickerBinding.tvTime.setTextColor(ContextCompat.getColor(this, R.color.education_title_normal));
    }

}
