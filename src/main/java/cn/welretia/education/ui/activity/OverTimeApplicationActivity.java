package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DateUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.OverTimeApplicationBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqAuditDailyApply;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 审核一条请假/加班/外出申请（通过或驳回）。
 * <p>
 * Extras: "uid" (application), "dailyType" (0/3 leave, 1 overtime, 2 out), "auditState" (0 not yet
 * audited: opinion field and pass/reject buttons shown; 1 audited: the opinion is shown read-only).
 * Loads getDailyDetails; auditDailyApply answering 200 sets RESULT_OK (AuditRecordActivity then
 * reloads both lists) and closes the page.
 */
public class OverTimeApplicationActivity extends EducationBaseActivity implements View.OnClickListener {
    private static final int TYPE_OVERTIME = 1;
    private static final int TYPE_OUT = 2;
    private static final int STATE_WAIT = 0;

    private OverTimeApplicationBinding binding;
    private String uid;
    private int dailyType;
    private int auditState;
    private String typeTitle;
    private RspDailyApplyRecord.ListBean applyRecord;
    private boolean submitting;

    @Override
    protected void readIntentExtras() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            uid = arguments.getString("uid");
            dailyType = arguments.getInt("dailyType");
            auditState = arguments.getInt("auditState");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_over_time_application);
        setTitleGravity(Gravity.CENTER);
        if (dailyType == TYPE_OVERTIME) {
            typeTitle = getString(R.string.education_title_activity_overtime);
            setToolbarTitle(getString(R.string.education_title_activity_overtime_details));
            binding.llLeaveType.setVisibility(View.GONE);
        } else if (dailyType == TYPE_OUT) {
            typeTitle = getString(R.string.education_title_activity_out);
            setToolbarTitle(getString(R.string.education_title_activity_out_details));
            binding.llLeaveType.setVisibility(View.GONE);
        } else {
            typeTitle = getString(R.string.education_title_activity_leave);
            setToolbarTitle(getString(R.string.education_title_activity_leave_details));
        }
        showAuditMode(auditState == STATE_WAIT);
        loadDetails(uid);
    }

    @Override
    protected void initListeners() {
        binding.btnOvertimePass.setOnClickListener(this);
        binding.btnOvertimeReject.setOnClickListener(this);
    }

    /** Waiting: opinion input and buttons; audited: read-only opinion. */
    private void showAuditMode(boolean waiting) {
        binding.etOvertimeAuditReason.setVisibility(waiting ? View.VISIBLE : View.GONE);
        binding.llOvertimeAudit.setVisibility(waiting ? View.VISIBLE : View.GONE);
        binding.tvOvertimeAuditReason.setVisibility(waiting ? View.GONE : View.VISIBLE);
    }

    private void loadDetails(final String detailUid) {
        EducationApiService.Factory.create()
                .getDailyDetails(detailUid)
                .compose(RxTransformers.<Response<RspDailyApplyRecord.ListBean>>applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspDailyApplyRecord.ListBean>>() {
                    @Override
                    public void onNext(Response<RspDailyApplyRecord.ListBean> response) {
                        binding.stateLayout.showContent();
                        if (response == null || response.code() != 200 || response.body() == null) {
                            showToast(getString(R.string.education_request_fail));
                            finish();
                            return;
                        }
                        showRecord(response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadDetails(detailUid);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            if (!(e instanceof HttpException)) {
                                showToast(getString(R.string.education_request_fail));
                            }
                            finish();
                        }
                    }
                }));
    }

    private void showRecord(RspDailyApplyRecord.ListBean record) {
        applyRecord = record;
        Glide.with(this)
                .load(record.getApplyUserPhotoUrl())
                .error(R.drawable.education_ic_person4)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(this)})
                .into(binding.ivOvertimeProposerIcon);
        binding.tvOvertimeProposerName.setText(record.getUserName() + getString(R.string.education_of) + typeTitle);
        binding.tvLeaveType.setText(record.getCname());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        binding.tvOvertimeApplicationTime.setText(DateUtils.format(record.getApplyTime(), sdf));
        binding.tvOvertimeStartTime.setText(DateUtils.format(record.getEffectBegintime(), sdf));
        binding.tvOvertimeEndTime.setText(DateUtils.format(record.getEffectEndtime(), sdf));
        binding.tvOvertimeApplicationReason.setText(record.getApplyReason());

        // Overall state: 0 waiting, 1 passed, anything else rejected.
        if (record.getAuditStatus() == 0) {
            binding.tvOvertimeWaitAudit.setVisibility(View.VISIBLE);
            binding.tvOvertimeWaitAudit.setText(getString(R.string.education_tab_wait_audit));
            binding.tvOvertimeRejectAudit.setVisibility(View.GONE);
        } else if (record.getAuditStatus() == 1) {
            binding.tvOvertimeWaitAudit.setVisibility(View.VISIBLE);
            binding.tvOvertimeWaitAudit.setText(getString(R.string.education_btn_audit_already_pass));
            binding.tvOvertimeRejectAudit.setVisibility(View.GONE);
        } else {
            binding.tvOvertimeWaitAudit.setVisibility(View.GONE);
            binding.tvOvertimeRejectAudit.setVisibility(View.VISIBLE);
        }

        // This user's own audit entry decides whether the buttons stay: an entry already decided
        // (e.g. opened from an old notice) is shown read-only.
        RspDailyApplyRecord.ListBean.ItemauditDTOListBean mine = findMyAudit(record);
        if (mine != null && mine.getAuditStatus() != 0) {
            auditState = 1;
            showAuditMode(false);
        }
        String reason = mine != null ? mine.getAuditReason() : null;
        binding.tvOvertimeAuditReason.setText(TextUtils.isEmpty(reason) ? getString(R.string.education_scrD_audit_reason_none) : reason);
    }

    private RspDailyApplyRecord.ListBean.ItemauditDTOListBean findMyAudit(RspDailyApplyRecord.ListBean record) {
        List<RspDailyApplyRecord.ListBean.ItemauditDTOListBean> items = record.getItemauditDTOList();
        if (items == null || currentUser == null) {
            return null;
        }
        for (RspDailyApplyRecord.ListBean.ItemauditDTOListBean item : items) {
            if (item != null && currentUser.getUid() != null && currentUser.getUid().equals(item.getAuditUid())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastDoubleClick() || submitting || applyRecord == null) {
            return;
        }
        String reason = binding.etOvertimeAuditReason.getText().toString().trim();
        if (v.getId() == R.id.btn_overtime_pass) {
            audit(ReqAuditDailyApply.STATUS_PASS, reason);
        } else if (v.getId() == R.id.btn_overtime_reject) {
            // A rejection must say why.
            if (TextUtils.isEmpty(reason)) {
                showToast(getString(R.string.education_scrD_audit_reject_reason_empty));
                return;
            }
            audit(ReqAuditDailyApply.STATUS_REJECT, reason);
        }
    }

    private void audit(int status, String reason) {
        submitting = true;
        showProgressDialog2();
        String auditUid = currentUser != null ? currentUser.getUid() : null;
        ReqAuditDailyApply req = new ReqAuditDailyApply(uid, auditUid, status, reason);
        EducationApiService.Factory.create()
                .auditDailyApply(req.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        submitting = false;
                        dismissProgressDialog();
                        if (response != null && response.code() == 200) {
                            showToast(getString(R.string.education_scrD_audit_success));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(getString(R.string.education_scrD_audit_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        dismissProgressDialog();
                        e.printStackTrace();
                        if (e instanceof NoNetworkException) {
                            showToast(getString(R.string.education_request_fail));
                        } else if (!(e instanceof HttpException)) {
                            showToast(getString(R.string.education_scrD_audit_fail));
                        }
                    }
                }));
    }
}
