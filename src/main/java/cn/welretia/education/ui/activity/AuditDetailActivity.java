/*
 * Shows the details and audit trail of one leave, overtime or out application. The code needs
 * readIntentExtras to run before initView, because initView reads dailyType and the request uses
 * uid. initView picks the titles by type and then makes a single network request. Its response
 * fills the status marker, applicant header, times and reason, and a RecyclerView of audit nodes.
 * Without network, the state layout offers a retry that repeats the same request. Any other error,
 * or a non-200 response, shows a toast and closes the screen.
 */
package cn.welretia.education.ui.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.DateUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.AuditDetailActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.AuditorDetailsAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 审核详情Activity
 */

public class AuditDetailActivity extends EducationBaseActivity  {
    /**
     * Codes compared against the "dailyType" extra; both 0 and 3 select the leave titles and keep
     * extraLayout visible.
     */
    private static final int TYPE_LEAVE = 0;
    private static final int TYPE_OVERTIME = 1;
    private static final int TYPE_OUT = 2;
    private static final int TYPE_LEAVE_ALT = 3;                    //兼容请假为0和3的情况

    private AuditDetailActivityBinding binding;                     //界面Binding

    /**
     * Replaced by the response's list in handleResponse; the initial empty list is only what
     * exists before a response arrives.
     */
    private List<RspDailyApplyRecord.ListBean.ItemauditDTOListBean> itemAudits = new ArrayList<>();     //审核节点集合
    private RspDailyApplyRecord.ListBean applyRecord;               //申请记录

    private String uid;                                             //申请单guid
    private String noticeUid;
    /**
     * Stays 0, the leave code, when the extra is missing, because Bundle.getInt returns 0 for
     * absent keys.
     */
    private int dailyType;                                          //申请类型
    private String typeTitle;
    private RspLogin.UserBean user;
    private AuditorDetailsAdapter adapter;

    @Override
    protected void readIntentExtras() {
        // With no extras at all, uid stays null and dailyType stays 0, so the leave titles are
        // shown and the request is sent with a null uid.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {                                    //避免空指针异常
            noticeUid = arguments.getString("noticeUid");
            uid = arguments.getString("uid");                       //申请单UID
            dailyType = arguments.getInt("dailyType");              //申请类型
            // The cached user is used only as a gate: the applicant avatar is loaded in
            // handleResponse only when it is non-null.
            user = (RspLogin.UserBean) DataCache.read("data").getObject("userinfo");          //读取缓存中的用户信息
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_audit_detail);
        setTitleGravity(Gravity.CENTER);

        // Example: dailyType 1 sets the overtime titles and hides extraLayout; a value such as 5
        // matches no case, leaving the toolbar title unset and typeTitle null.
        switch (dailyType) {
            case TYPE_LEAVE:                                        //请假
            case TYPE_LEAVE_ALT:
                typeTitle = getResources().getString(R.string.education_title_activity_leave);
                setToolbarTitle(getString(R.string.education_title_activity_leave_details));
                break;
            case TYPE_OVERTIME:                                     //加班
                typeTitle = getResources().getString(R.string.education_title_activity_overtime);
                setToolbarTitle(getString(R.string.education_title_activity_overtime_details));
                binding.extraLayout.setVisibility(View.GONE);
                break;
            case TYPE_OUT:                                          //外出
                typeTitle = getResources().getString(R.string.education_title_activity_out);
                setToolbarTitle(getString(R.string.education_title_activity_out_details));
                binding.extraLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        loadDetails();                                              //初始化后加载详情
    }

    /**
     * 获取详情数据
     */
    private void loadDetails() {
        requestDetails(uid);
    }

    /**
     * 请求详情数据
     */
    private void requestDetails(final String detailUid) {
        // One request per call; on success the ApiObserver callbacks below run through the
        // EduAPIObserver wrapper and end in handleResponse.
        EducationApiService.Factory.create()
                .getDailyDetails(detailUid)
                .compose(RxTransformers.<Response<RspDailyApplyRecord.ListBean>>applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspDailyApplyRecord.ListBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Response<RspDailyApplyRecord.ListBean> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The retry listener captures detailUid, so tapping refresh repeats the
                        // request for the same application with a fresh subscription.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();        //无网络
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {               //网络重试
                                    requestDetails(detailUid);
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            // Every failure other than missing network is final: the toast is
                            // shown and the activity closes.
                            showToast(getResources().getString(R.string.education_request_fail));   //请求失败
                            finish();
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    public void handleResponse(Response<RspDailyApplyRecord.ListBean> response) {
                        // Content is shown before the checks, so the failure branch below closes
                        // the screen from the content state.
                        binding.stateLayout.showContent();
                        // Only HTTP 200 counts as success; for example, 201 or 404 takes the
                        // failure path and closes the activity.
                        if (response == null || response.code() != 200) {
                            showToast(getResources().getString(R.string.education_request_fail));   //请求失败
                            finish();
                            return;
                        }

                        applyRecord = response.body();
                        // A missing body or audit list returns silently, leaving the screen open
                        // with no fields filled.
                        if (applyRecord == null || applyRecord.getItemauditDTOList() == null) {
                            return;
                        }

                        // Status 0 shows statusWait and 1 shows statusAlready; every other value,
                        // for example 2 or -1, shows statusRejected.
                        if (applyRecord.getAuditStatus() == 0) {
                            binding.statusWait.setVisibility(View.VISIBLE);
                        } else if (applyRecord.getAuditStatus() == 1) {
                            binding.statusAlready.setVisibility(View.VISIBLE);
                        } else {
                            binding.statusRejected.setVisibility(View.VISIBLE);
                        }

                        itemAudits = applyRecord.getItemauditDTOList();
                        binding.cname.setText(applyRecord.getCname());

                        // The photo is circle-cropped, and education_ic_person4 is shown if the
                        // load fails.
                        if (user != null) {
                            Glide.with(AuditDetailActivity.this)
                                    .load(applyRecord.getApplyUserPhotoUrl())
                                    .error(R.drawable.education_ic_person4)
                                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(AuditDetailActivity.this)})
                                    .into(binding.avatar);
                        }

                        // Joins the user name, the education_of string and the type title chosen
                        // in initView.
                        binding.userInfo.setText(applyRecord.getUserName() + getString(R.string.education_of) + typeTitle);

                        // Minute precision on a 24-hour clock, applied to the apply, begin and end
                        // times alike.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        binding.applyTime.setText(DateUtils.format(applyRecord.getApplyTime(), sdf));
                        binding.beginTime.setText(DateUtils.format(applyRecord.getEffectBegintime(), sdf));
                        binding.endTime.setText(DateUtils.format(applyRecord.getEffectEndtime(), sdf));
                        binding.applyReason.setText(applyRecord.getApplyReason());

                        // The layout manager and adapter are rebuilt on each handled response, so
                        // a later response replaces the list instead of appending to it.
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(AuditDetailActivity.this));
                        adapter = new AuditorDetailsAdapter(R.layout.education_item_audit_detail, itemAudits);
                        binding.recyclerView.setAdapter(adapter);
                    }
                }));
    }

    @Override
    protected void initListeners() {

    }
}
