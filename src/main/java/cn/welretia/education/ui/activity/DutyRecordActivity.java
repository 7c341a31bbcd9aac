/*
 * Shows one duty shift's record: a header with the cached user's photo, name and the chosen date,
 * then the shift's times, person, address and situation fetched again by the shift's uid. initData
 * reads the cached user and the intent extras "selectDate" and "data" (a duty list item), then
 * starts the request. initView inflates the binding and fills the header from those two fields.
 * The response goes through an anonymous observer, which switches the state layout to content and
 * passes a non-null item to showDuty. A missing network instead shows a retry view that repeats
 * the request for the same uid.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.DutyRecordBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspDutyList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 值班记录
 */

public class DutyRecordActivity extends EducationBaseActivity {

    /**
     * Shared by showDuty: timeFormat renders the planned shift times as hours and minutes,
     * dateTimeFormat renders the actual duty times with the date. No zone or locale is passed, so
     * both use the device defaults.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DutyRecordBinding dutyRecordBinding;
    private RspDutyList.ListBean selectedDuty;
    private RspLogin.UserBean user;
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Read from the "data" cache under "userinfo"; if nothing is cached, user stays null and
        // initView leaves the header empty.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectDate = bundle.getString("selectDate");
            // Only this item's shift uid is used here; the fields shown come from the fresh
            // request. Without extras or without an item, no request is sent.
            selectedDuty = (RspDutyList.ListBean) bundle.getSerializable("data");
            if (selectedDuty != null) {
                loadDutyDetail(selectedDuty.getInfDutyShiftDTO().getInfDutyShift().getUid());
            }
        }
    }

    @Override
    protected void initView() {
        dutyRecordBinding = DataBindingUtil.setContentView(this, R.layout.education_activity_duty_record);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_duty_record_title));
        if (user != null) {
            // The default person drawable shows while the photo loads and also when it fails; the
            // result is cropped to a circle.
            Glide.with(this).load(user.getSpacePhotoUrl())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(this)})
                    .into(dutyRecordBinding.ivDutyRecordPhoto);
            dutyRecordBinding.tvDutyRecordName.setText(user.getUserName());
            // The date is set only inside the user check, so with no cached user it stays blank
            // even when "selectDate" was passed.
            dutyRecordBinding.tvDutyRecordDate.setText(selectDate);
        }
    }

    @Override
    protected void initListeners() {

    }

    private void loadDutyDetail(final String uid) {
        // The observable is composed with the network-checking scheduler transformer, bound to
        // this activity's lifecycle, and the ApiObserver is wrapped in an EduAPIObserver.
        EducationApiService.Factory.create().getDutyDetail(uid).compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleTransformer())).subscribe(new EduAPIObserver(this, new ApiObserver<RspDutyList.ListBean>() {
            @Override
            public void onNext(RspDutyList.ListBean listBean) {
                showDuty(listBean);
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof NoNetworkException) {
                    dutyRecordBinding.stateLayout.showNoNetworkView();
                    dutyRecordBinding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The listener captures uid, so a refresh repeats the same detail
                            // request.
                            loadDutyDetail(uid);
                        }
                    });
                } else {
                    // Other errors are only logged and toasted; the state layout keeps whatever
                    // view it showed before.
                    t.printStackTrace();
                    showToast(R.string.education_get_duty_record_fail);
                }
            }

            // Despite sharing the activity method's name, this method forwards through the
            // qualified call below to the activity's showDuty, so it does not recurse.
            public void showDuty(RspDutyList.ListBean data) {
                // The content view is shown before the null check, so a null item leaves the empty
                // fields visible under the toast.
                dutyRecordBinding.stateLayout.showContentView();
                if (data != null) {
                    DutyRecordActivity.this.showDuty(data);
                } else {
                    showToast(R.string.education_get_duty_record_fail);
                }
            }

        }));
    }

    private void showDuty(RspDutyList.ListBean listBean) {

        // Each Date starts as the current time, but setTime then overwrites it with the shift's
        // epoch milliseconds. For example, a begin time of 3600000 shows "01:00" on a UTC device.
        Date beginTime = new Date();
        Date endTime = new Date();
        Date dutyBeginTime = new Date();
        Date dutyEndTime = new Date();
        dutyBeginTime.setTime(listBean.getInfDutyShiftDTO().getInfDutyShift().getDutyBeginTime());
        dutyEndTime.setTime(listBean.getInfDutyShiftDTO().getInfDutyShift().getDutyEndTime());
        beginTime.setTime(listBean.getInfDutyShiftDTO().getInfDutyShift().getBeginTime());
        endTime.setTime(listBean.getInfDutyShiftDTO().getInfDutyShift().getEndTime());
        // Planned begin and end are shown as time only. The actual duty begin and end are shown as
        // full date and time.
        dutyRecordBinding.tvDutyRecordStartTime.setText(timeFormat.format(beginTime));
        dutyRecordBinding.tvDutyRecordStarttime.setText(dateTimeFormat.format(dutyBeginTime));
        dutyRecordBinding.tvDutyDutyEndTime.setText(timeFormat.format(endTime));
        dutyRecordBinding.tvDutyRecordEndtime.setText(dateTimeFormat.format(dutyEndTime));
        dutyRecordBinding.tvDutyRecordUser.setText(listBean.getInfDutyShiftDTO().getInfDutyShift().getCname());
        dutyRecordBinding.tvDutyRecordStartAddress.setText(listBean.getInfDutyManage().getCaddress());
        dutyRecordBinding.tvDutyRecordEndAddress.setText(listBean.getInfDutyManage().getCaddress());
        // A null or empty situation text is shown as "无". The handling text below follows the same
        // rule.
        String situation = !TextUtils.isEmpty(listBean.getInfDutyShiftDTO().getInfDutyShiftManage().getSituation()) ? listBean.getInfDutyShiftDTO().getInfDutyShiftManage().getSituation() : "无";
        dutyRecordBinding.tvDutyRecordSituation.setText(situation);
        String situationHandle = !TextUtils.isEmpty(listBean.getInfDutyShiftDTO().getInfDutyShiftManage().getSituationDeal()) ? listBean.getInfDutyShiftDTO().getInfDutyShiftManage().getSituationDeal() : "无";
        dutyRecordBinding.tvDutyRecordSituationHandle.setText(situationHandle);
    }

}
