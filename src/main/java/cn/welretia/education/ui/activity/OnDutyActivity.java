/*
 * Tracks the device's position against a target point and shows whether it lies within a limit in
 * meters. The target and limit come from intent extras written by start, with fallback coordinates
 * and 500 m when they are absent. initViews sets up a location client that bindListeners starts,
 * so initViews must run first. Each fix recomputes inRange and updates the range text. A reverse
 * geocode of the target is also requested, and its callback re-applies the text from the last
 * inRange value. The restart text opens LocationActivity with the same target and limit, and
 * onDestroy stops the client.
 */
package cn.welretia.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.databinding.OnDutyBinding;
import cn.welretia.education.module.location.BDGeoCoder;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Description：值班
 */
public class OnDutyActivity extends EducationBaseActivity implements BDGeoCoder.IReverseGeoCodeResult {
    private static final String TAG = OnDutyActivity.class.getSimpleName();

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LIMIT = "limit";

    private OnDutyBinding binding;

    // 目标纬度
    private double targetLatitude = 0;
    // 目标经度
    private double targetLongitude = 0;
    // 限制范围
    private int limit = DEFAULT_LIMIT;
    /**
     * Serves both as the field default and as the fallback when the limit extra is missing. It is
     * a static constant, so declaring it after limit does not matter.
     */
    private static final int DEFAULT_LIMIT = 500;

    private LocationClient locationClient;
    private OnDutyLocationListener locationListener = new OnDutyLocationListener();
    /**
     * Holds the result of the most recent location fix. It stays false until the first non-null
     * fix arrives, and handleReverseGeoCode reads it.
     */
    private boolean inRange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The two literals are fallback target coordinates, used only when the matching extra
            // is absent.
            targetLatitude = intent.getDoubleExtra(KEY_LATITUDE,28.099557);
            targetLongitude = intent.getDoubleExtra(KEY_LONGITUDE,112.979586);
            limit = intent.getIntExtra(KEY_LIMIT, DEFAULT_LIMIT);
            LogUtil.debug(TAG, "mTargetLatitude = " + targetLatitude + " ; mTargetLongitude = " + targetLongitude);
        } else {
            LogUtil.error(TAG, "请输入目标经纬度");
        }
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_onduty);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle("正在值班");

        locationClient = new LocationClient(this);
        // 注册监听
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come back in bd09ll coordinates, so the target extras must use the same coordinate
        // system for the computed distance to be comparable.
        option.setCoorType("bd09ll");
        // Requests a new fix about every 1000 ms, so the range text can change once per second.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
    }

    @Override
    protected void bindListeners() {
        binding.onDutyRestartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity.start(OnDutyActivity.this, targetLatitude, targetLongitude, limit);
            }
        });

        // The lookup result only triggers the text update in handleReverseGeoCode; the address
        // itself is not read here.
        BDGeoCoder.getInstance().reverseGeoCode(targetLatitude, targetLongitude, this);

        // 开始定位, 定位更新时locationListener的onReceiveLocation方法被调用
        startLocationUpdates();

    }

    private void startLocationUpdates() {
        // 开始定位
        locationClient.start();
    }

    private class OnDutyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix leaves inRange and the displayed text as they were.
            if (bdLocation != null) {
                inRange = isWithinRange(new LatLng(targetLatitude, targetLongitude),
                        new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }
        }

        public void onLocationUpdated(BDLocation bdLocation) {
        }
    }

    /**
     * Truncates the distance to whole meters before the strict comparison. With limit 500, 499.8 m
     * becomes 499 and counts as in range, while 500.3 m becomes 500 and does not. It sets the
     * range text as a side effect, so callers only keep the returned flag.
     */
    private boolean isWithinRange(LatLng latLng, LatLng latLngTarget) {
        // 获取传入两个经纬度的实际的相差距离，单位：米
        int diff = (int) DistanceUtil.getDistance(latLng, latLngTarget);
        binding.onDutyRangeText.setText((diff < limit) ? "已进入值班范围" : "尚未进入值班范围");
        return diff < limit;
    }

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
        // Stops the periodic updates started in bindListeners; onPause and onStop leave them
        // running.
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * 开始值班
     *
     * @param context 跳转参数
     * @param latitude 值班范围纬度
     * @param longitude 值班范围经度
     * @param limit 限制范围
     */
    public static void start(Context context, double latitude, double longitude, int limit) {
        // The extras use the same keys that readIntentExtras reads back.
        Intent intent = new Intent(context, OnDutyActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LIMIT, limit);
        context.startActivity(intent);
    }

    @Override
    public void handleReverseGeoCode(ReverseGeoCodeResult result) {
        // A failed lookup shows out of range; on success the last distance check decides the text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            binding.onDutyRangeText.setText("尚未进入值班范围");
            return;
        }
        binding.onDutyRangeText.setText(inRange ? "已进入值班范围" : "尚未进入值班范围");
    }



}
