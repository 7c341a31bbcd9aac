/*
 * Shows an ongoing watch shift from a serialized duty record and lets the user end it only while
 * near the duty location. readIntentExtras loads the cached user, the duty, the sign-in time and
 * the date. initViews fills the labels, takes the allowed radius from the duty and configures a
 * location client. bindListeners wires the buttons, requests a reverse geocode of the duty point
 * and starts location updates. Each fix recomputes inRange, updating the range text and enabling
 * or disabling the end button, and the geocode callback re-applies that state. Ending checks the
 * sign-in time against the shift end and posts an update request; restarting hands the duty to
 * LocationActivity.
 */
package cn.welretia.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.OnWatchBinding;
import cn.welretia.education.module.location.BDGeoCoder;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqDuty;
import cn.welretia.education.module.network.entity.response.RspDutyList;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DateUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Description：值班
 */

public class OnWatchActivity extends EducationBaseActivity implements BDGeoCoder.IReverseGeoCodeResult {


    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LIMIT = "limit";

    private OnWatchBinding binding;
    /**
     * Logged-in user read from the "userinfo" entry of the "data" cache. When it is null, the
     * photo, name and date stay empty.
     */
    private RspLogin.UserBean user;
    private RspDutyList.ListBean duty;
    private String selectDate;
    /**
     * Time in milliseconds passed in by the caller. submitDutyEnd formats it as the sign-in time
     * to compare against the shift end, and startLocationActivity forwards it to LocationActivity.
     */
    private long currentTime;

    /**
     * format shows only the time of day, for the shift begin and end times. format1 adds the date,
     * for the duty begin time.
     */
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LocationClient locationClient;
    /**
     * Allowed distance in meters. The 500 applies only until initViews replaces it with the duty's
     * location range.
     */
    private int range = 500;
    private OnWatchLocationListener locationListener = new OnWatchLocationListener();
    private boolean inRange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    protected void readIntentExtras() {
        // When the extras are missing, selectDate, currentTime and duty keep their defaults (null,
        // 0, null). The duty-dependent labels, buttons and lookup are then skipped.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectDate = bundle.getString("selectDate");
            currentTime = bundle.getLong("currentTime");
            duty = (RspDutyList.ListBean) bundle.getSerializable("data");
        }
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_on_watch);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_on_watch_title));
        if (user != null) {
            Glide.with(this).load(user.getSpacePhotoUrl())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(this)})
                    .into(binding.photoImage);
            binding.nameText.setText(user.getUserName());
            binding.dateText.setText(selectDate);
        }
        if (duty != null) {
            // This block requires the duty's manage record and shift record. The time getters
            // return epoch milliseconds, which Date.setTime takes directly.
            range = duty.getInfDutyManage().getLocationRange();
            Date startDate = new Date();
            Date date = new Date();
            Date endDate = new Date();
            startDate.setTime(duty.getInfDutyShiftDTO().getInfDutyShift().getDutyBeginTime());
            date.setTime(duty.getInfDutyShiftDTO().getInfDutyShift().getBeginTime());
            endDate.setTime(duty.getInfDutyShiftDTO().getInfDutyShift().getEndTime());
            // beginTime and endTime are shown as times of day, while dutyBeginTime is shown with
            // its date.
            binding.startTimeText.setText(format.format(date));
            binding.startTimeValueText.setText(format1.format(startDate));
            binding.endTimeText.setText(format.format(endDate));
            binding.startAddressText.setText(duty.getInfDutyManage().getCaddress());
            binding.userText.setText(duty.getInfDutyShiftDTO().getInfDutyShift().getCname());
        }

        locationClient = new LocationClient(this);
        // 注册监听
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come back in bd09ll, matching the duty's Baidu latitude and longitude used as the
        // target.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);

    }

    @Override
    protected void bindListeners() {
        // Clicks reach this listener only while the latest fix or geocode result left endText
        // clickable.
        binding.endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (duty != null) {
                    submitDutyEnd(duty);
                }
            }
        });
        binding.onDutyRestartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (duty != null) {
                    // The edited situation texts are copied into the duty before it is serialized
                    // into the next intent, so they carry over. finish then closes this screen,
                    // leaving only the new one.
                    duty.getInfDutyShiftDTO().getInfDutyShiftManage().setSituation(binding.situationEdit.getText().toString().trim());
                    duty.getInfDutyShiftDTO().getInfDutyShiftManage().setSituationDeal(binding.situationHandleEdit.getText().toString().trim());
                    startLocationActivity(OnWatchActivity.this, duty.getInfDutyManage().getDimensionBaidu(),
                            duty.getInfDutyManage().getLongitudeBaidu(), range);
                    finish();
                }

            }
        });
        // Without a duty there is no target, so no lookup is made. Location updates still start,
        // but the listener ignores them.
        if (duty != null) {
            BDGeoCoder.getInstance().reverseGeoCode(duty.getInfDutyManage().getDimensionBaidu(), duty.getInfDutyManage().getLongitudeBaidu(), this);
        }


        // 开始定位, 定位更新时locationListener的onReceiveLocation方法被调用
        startLocationUpdates();

    }

    private void startLocationUpdates() {
        // 开始定位
        locationClient.start();
    }

    private class OnWatchLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix is skipped when either the fix or the duty is missing, so inRange keeps its
            // last value.
            if (bdLocation != null && duty != null) {
                inRange = isWithinRange(new LatLng(duty.getInfDutyManage().getDimensionBaidu(),
                                duty.getInfDutyManage().getLongitudeBaidu()),
                        new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                // The button's look and clickability follow each fix. Leaving the radius disables
                // ending again within about a second.
                if (inRange) {
                    binding.endText.setBackgroundResource(R.drawable.education_shape_btn_blue_bg);
                    binding.endText.setClickable(true);

                } else {
                    binding.endText.setBackgroundResource(R.drawable.education_shape_btn_gray);
                    binding.endText.setClickable(false);
                }
            }
        }

        public void onLocationUpdated(BDLocation bdLocation) {
        }
    }

    /**
     * Truncates the distance to whole meters and compares strictly: with a range of 200, 199.9 m
     * counts as inside and 200.4 m does not. It also sets the range text, so callers only handle
     * the button.
     */
    private boolean isWithinRange(LatLng latLng, LatLng latLngTarget) {
        // 获取传入两个经纬度的实际的相差距离，单位：米
        int diff = (int) DistanceUtil.getDistance(latLng, latLngTarget);
        binding.onDutyRangeText.setText((diff < range) ? getResources().getString(R.string.education_on_watch_range) :
                getResources().getString(R.string.education_on_watch_un_range));
        return diff < range;
    }

    /**
     * Pausing and stopping only delegate, so location updates keep running until onDestroy stops
     * the client.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }


    /**
     * Builds the same latitude, longitude and limit extras as OnDutyActivity.start. It adds the
     * sign-in time, the whole duty record and dutyType 2.
     */
    private void startLocationActivity(Context context, double latitude, double longitude, int limit) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra("currentTime", currentTime);
        intent.putExtra("data",duty);
        intent.putExtra("dutyType",2);
        context.startActivity(intent);
    }

    /**
     * A successful lookup enables the end button only when the last location fix was in range. The
     * next location fix can change it again.
     */
    @Override
    public void handleReverseGeoCode(ReverseGeoCodeResult result) {
        // A missing or failed lookup result forces the out-of-range state, whatever inRange holds.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            binding.onDutyRangeText.setText(getResources().getString(R.string.education_on_watch_un_range));
            binding.endText.setBackgroundResource(R.drawable.education_shape_btn_gray);
            binding.endText.setClickable(false);
            return;
        }
        binding.onDutyRangeText.setText(getResources().getString(inRange ? R.string.education_on_watch_range : R.string.education_on_watch_un_range));
        binding.endText.setBackgroundResource(inRange ? R.drawable.education_shape_btn_blue_bg : R.drawable.education_shape_btn_gray);
        binding.endText.setClickable(inRange);
    }

    private void submitDutyEnd(RspDutyList.ListBean dutyBean) {
        // The shift end and the sign-in time are formatted with seconds so DateUtil can compare
        // the two strings. The local currentTime string shadows the field of the same name.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date();
        currentDate.setTime(currentTime);
        String currentTime = formatter1.format(currentDate);//当前值班签到时间
        Date endTime = new Date();
        endTime.setTime(dutyBean.getInfDutyShiftDTO().getInfDutyShift().getEndTime());
        String endTimeString = formatter1.format(endTime);//值班截止签到时间
        // Outcomes by difference: 3 takes the first branch, while 10 or a negative value reaches
        // the final branch, and both send the same request. Only a difference above 15, such as
        // 20, shows the not-yet-time toast instead.
        if (DateUtil.getTimeDifference(endTimeString, currentTime) > 0 && DateUtil.getTimeDifference(endTimeString, currentTime) <= 5) {//距离截止时间在5以内，直接提交
            updateDuty(null, 2, duty.getInfDutyShiftDTO().getInfDutyShift().getUid(), binding.situationEdit.getText().toString().trim(),
                    binding.situationHandleEdit.getText().toString().trim(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(), null);
        } else if (DateUtil.getTimeDifference(endTimeString, currentTime) > 15) {
            showToast(getResources().getString(R.string.education_end_watch_un_time));
        } else {
            updateDuty(null, 2, duty.getInfDutyShiftDTO().getInfDutyShift().getUid(), binding.situationEdit.getText().toString().trim(),
                    binding.situationHandleEdit.getText().toString().trim(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(), null);
        }
    }


    private void updateDuty(String reason, int type, String uid, String situation, String situationDeal, String signUid, String situationImg) {
        // submitDutyEnd passes reason and situationImg as null and uses type 2 for ending the
        // watch.
        ReqDuty reqDuty = new ReqDuty(reason, type, uid, situation, situationDeal, signUid, situationImg);
        // The transformer receives this activity and its lifecycle subject; results arrive through
        // EduAPIObserver.
        EducationApiService.Factory.create().updateDuty(reqDuty.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer is untyped, so each item is cast to a Retrofit Response
                        // here.
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the user sees no toast on this path.
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> rspResult) {
                        // Only HTTP 200 counts as success. Any other code, or a null response,
                        // shows the failure toast and keeps the screen open.
                        if (rspResult != null && rspResult.code() == 200) {
                            showToast(getResources().getString(R.string.education_end_duty_success));
                            // The custom broadcast action lets any registered receiver refresh its
                            // duty list before this screen closes.
                            Intent intent = new Intent("android.intent.action.update.duty.list");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.education_end_duty_fail));
                        }
                    }
                }));
    }

}
