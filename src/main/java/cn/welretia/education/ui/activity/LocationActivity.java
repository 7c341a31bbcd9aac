/*
 * Shows a map screen for starting or ending a duty shift at a target location. It reads the target
 * coordinates, a radius, the shift record and the duty type from the intent. It then draws a
 * marker and a circle for the target, reverse-geocodes the target into the address label, and
 * starts a location client that reports a fix about every second. Each fix updates the my-location
 * dot, centres the map on the first fix only, and makes the confirm button clickable only while
 * the distance to the target is under limit. Orientation sensor events update the heading between
 * fixes. The confirm action posts an updateDuty request, sends a list-refresh broadcast on success
 * and finishes.
 */
package cn.welretia.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.module.location.BDGeoCoder;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqDuty;
import cn.welretia.education.module.network.entity.response.RspDutyList;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.DateUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * desc   : 定位界面模块内
 */

public class LocationActivity extends EducationBaseActivity
        implements SensorEventListener, BDGeoCoder.IReverseGeoCodeResult {

    /**
     * Tag for the log lines in initData.
     */
    private static final String TAG11 = LocationActivity.class.getSimpleName();

    // 传递目标纬度
    private static final String KEY_LATITUDE = "latitude";
    // 传递目标经度
    private static final String KEY_LONGITUDE = "longitude";
    // 传递地理围栏有效范围
    private static final String KEY_LIMIT = "limit";
    //未设定值班地点时候默认范围值
    private static final int DEFAULT_LIMIT = 500;

    private MapView mapView;
    private TextView myLocationText;
    private TextView confirmButton;

    /**
     * Created and configured in initView, started in initListener and stopped in onDestroy.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * Rebuilt by both the sensor handler and the location callback, each from the latest heading
     * and fix.
     */
    private MyLocationData locationData;
    private LocationCallback locationListener = new LocationCallback();
    private SensorManager sensorManager;

    // 目标地点纬度
    private double targetLatitude = 0.0;
    // 目标地点经度
    private double targetLongitude = 0.0;
    // 与目标地点范围值
    private int limit = DEFAULT_LIMIT;
    //方向
    private Double lastHeading = 0d;
    //当前方向值
    private int heading = 0;
    //精度
    private float accuracy;
    /**
     * The last fix's coordinates, reused by onSensorChanged so heading updates keep the dot at the
     * fixed position.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;

    /**
     * Recomputed on every fix; it drives the confirm button state.
     */
    private boolean inRange = false;
    /**
     * Cleared after the first fix, so only that fix animates the map; later fixes leave the camera
     * to the follow mode and the user.
     */
    private boolean firstLocate = true;
    /**
     * Taken from the intent (default 0) and used as "now" in the end-of-shift check instead of the
     * device clock.
     */
    private long currentTime;//当前时间
    private RspDutyList.ListBean duty;//点击的当前值班任务
    /**
     * 1 means starting a shift and any other value means ending one; it defaults to 1 when the
     * extra is absent.
     */
    private int dutyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // These defaults apply only when the extras are missing, as does DEFAULT_LIMIT for the
            // radius.
            targetLatitude = intent.getDoubleExtra(KEY_LATITUDE, 28.099557);
            targetLongitude = intent.getDoubleExtra(KEY_LONGITUDE, 112.979586);
            limit = intent.getIntExtra(KEY_LIMIT, DEFAULT_LIMIT);
            currentTime = intent.getLongExtra("currentTime", 0);
            // Null when the activity is launched through start(), and the confirm handler then
            // does nothing.
            duty = (RspDutyList.ListBean) intent.getSerializableExtra("data");
            dutyType = intent.getIntExtra("dutyType", 1);
            LogUtil.i(TAG11, "mTargetLatitude = " + targetLatitude + " ; mTargetLongitude = "
                    + targetLongitude);


        } else {
            LogUtil.e(TAG11, "请输入目标经纬度");
        }
        // Only fetched here; the listener is registered in onResume and unregistered in onStop.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.education_activity_location);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_title_activity_location));

        mapView = (MapView) findViewById(R.id.mv_location);
        myLocationText = (TextView) findViewById(R.id.tv_my_location);
        confirmButton = (TextView) findViewById(R.id.tv_location_confirm);
        // The label reflects dutyType, and the same value later selects the request path and the
        // result toasts.
        if (dutyType == 1) {
            confirmButton.setText("开始值班");
        } else {
            confirmButton.setText("结束值班");
        }


        // Enables the my-location layer in FOLLOWING mode with the direction arrow on and the
        // default icon (null).
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        baiduMap.setMyLocationConfiguration(config);

        // Requests GPS, bd09ll coordinates and a 1000 ms scan span, so the callback fires roughly
        // once a second while running.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);

        // Both overlays use the target from the intent, not the user's position.
        baiduMap.addOverlay(buildMarkerOverlay(targetLatitude, targetLongitude));
        // The drawn circle uses the limit as radius: a limit of 500 draws 500 m, matching
        // isWithinLimit, which accepts anything under the full 500 m.
        baiduMap.addOverlay(buildCircleOverlay(targetLatitude, targetLongitude, limit));

    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dutyType == 1) {
                    //开始值班
                    if (duty != null) {
                        // Start uses operation 1 with the shift uid and the manage record's uid1
                        // as the duty user; the situation fields stay null.
                        updateDuty(null, 1, duty.getInfDutyShiftDTO().getInfDutyShift().getUid(), null, null, duty.getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(), null);
                    }
                } else {
                    //结束值班
                    if (duty != null) {
                        // Ending goes through the time check before any request is sent.
                        checkAndSubmitDuty(duty);
                    }
                }


            }
        });

        //逆地理编码
        BDGeoCoder.getInstance().reverseGeoCode(targetLatitude, targetLongitude, this);
        // Started after the click listener is set; each fix then updates confirmButton through the
        // callback.
        startLocating();
    }

    private void startLocating() {
        locationClient.start();
    }

    /**
     * desc : 结束值班检查时间提交值班
     *
     * @param duty
     */

    private void checkAndSubmitDuty(RspDutyList.ListBean duty) {
        // Both instants are formatted to the same pattern and compared as strings through
        // DateUtil.minutesBetween.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        // now is the intent's currentTime, so a missing extra makes it the epoch.
        now.setTime(currentTime);

        String nowText = myFormatter.format(now);
        Date endDate = new Date();
        endDate.setTime(duty.getInfDutyShiftDTO().getInfDutyShift().getEndTime());
        String endText = myFormatter.format(endDate);
        // With the result computed three times from the same arguments, 3 minutes ends the shift
        // in this branch, 20 shows the too-early toast, and 10 or any value up to 0 ends it
        // through the final branch.
        if (DateUtil.minutesBetween(endText, nowText) > 0 &&
                DateUtil.minutesBetween(endText, nowText) <= 5) {
            //提前结束值班
            updateDuty(null, 2, duty.getInfDutyShiftDTO().getInfDutyShift().getUid(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getSituation(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getSituationDeal(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(), null);




        } else if (DateUtil.minutesBetween(endText, nowText) > 15) {//当前时间小于后台结束当前值班任务时间大于15分钟
            showToast(getResources().getString(R.string.education_end_watch_un_time));
        } else {
            //在正常范围内值班  直接结束值班
            updateDuty(null, 2, duty.getInfDutyShiftDTO().getInfDutyShift().getUid(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getSituation(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getSituationDeal(), duty.getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(), null);
        }
    }

    /**
     * json and leaveUser are null from both callers in this class; dutyOperation is 1 to start and
     * 2 to end.
     */
    private void updateDuty(String json, int dutyOperation,
                             String shiftUid, String situation,
                             String situationDeal, String dutyUser, String leaveUser) {
        ReqDuty reqDuty = new ReqDuty(json, dutyOperation,
                shiftUid, situation, situationDeal, dutyUser, leaveUser);
        EducationApiService.Factory.create().updateDuty(reqDuty.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleDutyResponse((Response<ResponseBody>) object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, with no toast, and the screen stays open.
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleDutyResponse(
                            Response<ResponseBody> response) {
                        // Only HTTP 200 counts as success; success toasts, broadcasts and
                        // finishes, and anything else toasts a failure while the screen stays
                        // open.
                        if (null != response && response.code() == 200) {
                            if (dutyType == 1) {
                                showToast(getResources().getString(R.string.education_start_duty_success));
                            } else {
                                showToast(getResources().getString(R.string.education_end_duty_success));
                            }
                            // A custom action broadcast so another screen can refresh its duty
                            // list.
                            Intent intent = new Intent("android.intent.action.update.duty.list");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            if (dutyType == 1) {
                                showToast(getResources().getString(R.string.education_start_duty_fail));
                            } else {
                                showToast(getResources().getString(R.string.education_end_duty_fail));
                            }

                        }
                    }
                }));
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        //获取方向和加速传感器的数据
        double x = event.values[SensorManager.DATA_X];
        // Redraws only when the heading moves more than one degree from the previous event;
        // lastHeading updates on every event, so a drift of 10.0 to 10.8 to 11.5 triggers no
        // redraw.
        if (Math.abs(x - lastHeading) > 1.0) {
            // The angle is truncated to whole degrees for the map direction.
            heading = (int) x;
            // Unlike the location callback, this passes the last fix's radius as accuracy.
            locationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(heading)
                    .latitude(currentLatitude)
                    .longitude(currentLongitude)
                    .build();
            baiduMap.setMyLocationData(locationData);
        }
        lastHeading = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private boolean isWithinLimit(LatLng el1, LatLng el2) {
        // The distance is truncated to whole metres before the strict comparison: 499.9 becomes
        // 499 and counts with a limit of 500, while 500.4 becomes 500 and does not.
        int distance = (int) DistanceUtil.getDistance(el1, el2);
        return distance < limit;
    }

    @Override
    protected void onPause() {
        // The MapView needs the activity's pause, resume and destroy events forwarded to it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        // Registered again on every resume at UI rate.
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped first and mapView is then nulled, so any late callback hits the
        // early return in onReceiveLocation.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    private OverlayOptions buildMarkerOverlay(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.education_location_marker);
        OverlayOptions options = new MarkerOptions().position(point).icon(bitmapDescriptor);
        return options;
    }

    /**
     * The radius is in metres; the fill uses a lower alpha (0x30) than the stroke (0xAA), so the
     * ring stands out over a faint disc.
     */
    private OverlayOptions buildCircleOverlay(double latitude, double longitude, int radius) {
        LatLng point = new LatLng(latitude, longitude);
        OverlayOptions options = new CircleOptions()
                .fillColor(0x302BCADF)
                .center(point)
                .stroke(new Stroke(5, 0xAA2BCADF))
                .radius(radius);
        return options;
    }


    /**
     * Receives each fix from locationClient on the listener registered in initView.
     */
    private class LocationCallback implements BDLocationListener {

        public void handleLocation(BDLocation location) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            // Stored for onSensorChanged, which rebuilds the location data between fixes.
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            accuracy = location.getRadius();
            // Accuracy is passed as 0 here, so no accuracy circle is drawn around the dot on fix
            // updates.
            locationData = new MyLocationData.Builder()
                    .accuracy(0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(heading)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
            if (firstLocate) {
                firstLocate = false;
                // 第一次定位时，将地图位置移动到当前位置
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                //定义地图状态
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18.5 frames the immediate surroundings on the first fix.
                builder.target(point).zoom(18.5f);
                //改变地图状态
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            // The distance is measured from the target to this fix, not to a smoothed position.
            inRange = isWithinLimit(
                    new LatLng(targetLatitude, targetLongitude),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            // 判断用户是否在有效范围内
            if (inRange) {
                // Making the button unclickable is what blocks the confirm listener; the colour
                // and background only mirror that state.
                confirmButton.setClickable(true);
                confirmButton.setTextColor(getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.education_shape_btn_blue_bg);
            } else {
                confirmButton.setClickable(false);
                confirmButton.setTextColor(getResources().getColor(R.color.education_text_normal));
                confirmButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
            }
        }
    }

    /**
     * @param context
     * @param latitude  值班地点纬度
     * @param longitude 值班地点经度
     * @param limit     限制范围（用户区外只能查看）
     */
    public static void start(Context context, double latitude, double longitude, int limit) {
        // Puts only coordinates and the limit, so the launched screen gets the default duty type
        // 1, a null duty and a currentTime of 0.
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LIMIT, limit);
        context.startActivity(intent);
    }


    @Override
    public void handleReverseGeoCode(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows the failure text; otherwise the target's address
        // is shown.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            myLocationText.setText(R.string.education_location_fail);
        } else {
            myLocationText.setText(reverseGeoCodeResult.getAddress());
        }
    }
}
