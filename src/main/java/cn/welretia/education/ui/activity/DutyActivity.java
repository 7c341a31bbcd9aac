/*
 * Shows a horizontal strip of duty dates and, below it, the duty shifts for the selected date,
 * both fetched from EducationApiService. initData requests the dates. When they arrive, the first
 * entry flagged isRecent == 1 becomes selectDate and triggers loadDutyList, whose response also
 * stores the server timestamp currentTime. That timestamp is passed to the screens opened from the
 * list buttons and the menu. A Baidu LocationClient pushes each position fix into DutyAdapter. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the dates when
 * the calendar screen sends a chosen day, or otherwise reloads the list for the current selection.
 */
package cn.welretia.education.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.databinding.DutyBinding;
import cn.welretia.education.module.location.BDGeoCoder;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqDuty;
import cn.welretia.education.module.network.entity.response.RspDutyDate;
import cn.welretia.education.module.network.entity.response.RspDutyList;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.adapter.DutyAdapter;
import cn.welretia.education.ui.adapter.DutyDateAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The activity itself is the click listener for the date strip items and for the child buttons in
 * the duty list, and it receives reverse-geocode results.
 */
public class DutyActivity extends EducationBaseActivity implements BDGeoCoder.IReverseGeoCodeResult,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener{
    /**
     * These three keys name the extras that carry a duty's Baidu coordinates and allowed range to
     * LocationActivity.
     */
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LIMIT = "limit";
    private static final int DEFAULT_RANGE = 500;
    private DutyBinding binding;
    /**
     * Latitude and longitude stay 0 until the first location fix arrives in LocationListener.
     */
    private double latitude = 0;//纬度
    private double longitude = 0;//经度
    private int rangeLimit = DEFAULT_RANGE;//距离限制

    private LocationClient locationClient;
    private LocationListener locationListener = new LocationListener();
    /**
     * Only handleReverseGeoCode writes this flag.
     */
    private boolean located = false;

    private DutyAdapter dutyAdapter;
    private DutyDateAdapter dateAdapter;

    /**
     * This field is replaced by the server's list reference in showDutyDates.
     */
    private List<RspDutyDate> dutyDates = new ArrayList<>();
    /**
     * onItemChildClick reads rows from this field by adapter position, so it must match what
     * DutyAdapter shows; showDutyList reassigns it and calls replaceData together.
     */
    private List<RspDutyList.ListBean> dutyList = new ArrayList<>();
    /**
     * This value is compared with RspDutyDate.getDate() using equals, so it must use the same
     * string format as the server dates.
     */
    private String  selectDate;//选择的日期
    private RspDutyList.ListBean selectedDuty;//选择的值班安排
    /**
     * currentTime holds 0 until the first duty list response sets it.
     */
    private long currentTime;//服务器时间戳
    private RspNoticeListBean noticeDetail;//通告详情信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and removed in onDestroy, so it listens for the whole
        // life of the activity.
        registerUpdateReceiver();
    }

    @Override
    protected void initData() {
        Bundle bundle =getIntent().getExtras();
        // Launching without extras leaves noticeDetail null.
        if (bundle != null) {
            noticeDetail = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
        }
        // With a null begin date, showDutyDates later picks the selection and loads the matching
        // list.
        loadDutyDates(null);
        // Today's date is only the starting value; showDutyDates overwrites it with the date the
        // server flags as recent.
        selectDate = DateUtil.formatDate(System.currentTimeMillis());
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this,R.layout.education_activity_duty);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_title_activity_onduty));
        // The client uses GPS, bd09ll coordinates and a 1000 ms scan span, so fixes keep arriving
        // until stop() in onDestroy.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);

        dutyAdapter = new DutyAdapter(R.layout.education_item_duty_duty, dutyList);

        binding.rvDutyDuty.setLayoutManager(new LinearLayoutManager(this));

        //设置横向滑动
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The strip starts with a single placeholder entry for today, flagged recent, so it is not
        // empty before the server list arrives. replaceData in showDutyDates later replaces it.
        List<RspDutyDate> l = new ArrayList<>();
        RspDutyDate date = new RspDutyDate();
        Date d =new Date();
        date.setDate(DateUtil.formatDate(d.getTime()));
        date.setDayOfWeek(DateUtil.getDayOfWeek(d));
        date.setIsRecent(1);
        l.add(date);
        dateAdapter = new DutyDateAdapter(R.layout.education_item_live_date,l);
        binding.rvDutyDate.setLayoutManager(manager);

        binding.rvDutyDuty.setAdapter(dutyAdapter);
        binding.rvDutyDate.setAdapter(dateAdapter);
        // This highlights the selected entry; onItemClick and showDutyDates call it again whenever
        // selectDate changes.
        dateAdapter.setSelectedDate(selectDate);
        dateAdapter.bindToRecyclerView(binding.rvDutyDate);

        dutyAdapter.setOnItemChildClickListener(this);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so it has to come
        // after bindToRecyclerView.
        dutyAdapter.bindToRecyclerView(binding.rvDutyDuty);
        dutyAdapter.setEmptyView(R.layout.education_common_empty_view);
    }


    @Override
    protected void initEvent() {
        // Location starts here, after initView has created and configured locationClient.
        startLocation();
        dateAdapter.setOnItemClickListener(this);
    }

    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one DutyCalendarActivity broadcasts.
        intentFilter.addAction("android.intent.action.update.duty.list");
        registerReceiver(updateReceiver, intentFilter);
    }

    private void startLocation() {
        locationClient.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RspDutyDate d = (RspDutyDate)adapter.getData().get(position);
        // Tapping the date that is already selected does nothing, which avoids a second request
        // for the same list.
        if(!selectDate.equals(d.getDate())){
            selectDate =d.getDate();
            dateAdapter.setSelectedDate(selectDate);
            loadDutyList(selectDate);
        }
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The tapped row is kept in selectedDuty before branching, because the restart branch
        // reads its location data.
        selectedDuty = dutyList.get(position);
        if(id == R.id.tv_duty_duty_end){//已完成值班 | 考勤
            // Status 3 opens OnWatchActivity with the server time, and status 5 opens
            // DutyRecordActivity. Any other status does nothing for this button.
            if(selectedDuty.getInfDutyShiftDTO().getInfDutyShift().getDutyStatu() == 3){//已完成值班
                Bundle bundle =new Bundle();
                bundle.putSerializable("data",selectedDuty);
                bundle.putLong("currentTime",currentTime);
                bundle.putString("selectDate",selectDate);
                openActivity(OnWatchActivity.class,bundle);
            }else if(selectedDuty.getInfDutyShiftDTO().getInfDutyShift().getDutyStatu() == 5){//考勤
                Bundle bundle =new Bundle();
                bundle.putString("selectDate",selectDate);
                bundle.putSerializable("data",dutyList.get(position));
                openActivity(DutyRecordActivity.class,bundle);
            }
        }else if(id == R.id.tv_duty_duty_start){//未开始值班 | 开始值班
            // Starting a duty sends status 1 with the shift uid and the shift-manage uid1, leaving
            // the other fields null. On HTTP 200, handleUpdateResult reloads the list.
            updateDuty(null,1,dutyList.get(position).getInfDutyShiftDTO().getInfDutyShift().getUid(),null,null,dutyList.get(position).getInfDutyShiftDTO().getInfDutyShiftManage().getUid1(),null);
        }else if(id == R.id.tv_duty_duty_restart){//重新值班
            // Restarting hands the duty's Baidu latitude, longitude and location range to
            // LocationActivity, together with currentTime, the row and dutyType 1.
            Intent intent = new Intent(this,LocationActivity.class);
            intent.putExtra(KEY_LATITUDE, selectedDuty.getInfDutyManage().getDimensionBaidu());
            intent.putExtra(KEY_LONGITUDE, selectedDuty.getInfDutyManage().getLongitudeBaidu());
            intent.putExtra(KEY_LIMIT, selectedDuty.getInfDutyManage().getLocationRange());
            intent.putExtra("currentTime",currentTime);
            intent.putExtra("data",selectedDuty);
            intent.putExtra("dutyType",1);
            startActivity(intent);

        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the activity is torn down, so LocationListener no longer
        // writes to the adapter.
        locationClient.stop();
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void handleReverseGeoCode(ReverseGeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            located = false;
        }

        located = true;

    }

    /**
     * 定位监听器
     */
    private class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored, so the last coordinates are kept.
            if (bdLocation != null) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                // The guard covers a fix arriving before initView has built the adapter.
                // notifyDataSetChanged rebinds every row with the new position.
                if (dutyAdapter != null) {
                    dutyAdapter.setLocation(latitude, longitude);
                    dutyAdapter.notifyDataSetChanged();
                }
            }
        }

        public void ignoreLocation(BDLocation bdLocation) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        // The shared menu resource is reused, with its icon swapped for a calendar.
        menu.findItem(R.id.action_add_dynamic).setIcon(R.drawable.education_ic_calendar);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not checked. The calendar screen receives currentTime, which sets
        // its first selected day and month; that is 0 if no list has loaded yet.
        Bundle bundle = new Bundle();
        bundle.putLong("currentTime",currentTime);
        openActivity(DutyCalendarActivity.class,bundle);
        return super.onOptionsItemSelected(item);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.update.duty.list")) {
                //更新值班列表
                Bundle bundle = intent.getExtras();
                if (bundle!= null){
                    // A date picked in the calendar reloads the strip starting from that date.
                    // showDutyDates then selects the entry flagged recent and loads its list.
                    if (bundle.getString("selectDate")!= null){//选择日历日期
                        selectDate =bundle.getString("selectDate");
                        loadDutyDates(selectDate);
                        return;
                    }
                }
                // Runs when no calendar date was given, for whatever selectDate holds now.
                loadDutyList(selectDate);
            }
        }
    };

    /**
     * 加载值班日期
     * @param beginDate 选择日期
     */
    private void loadDutyDates(final String beginDate){
        // The request runs through the network-checking schedulers and is tied to the activity
        // lifecycle.
        EducationApiService.Factory.create().getDutyDate(beginDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspDutyDate>>() {
                    @Override
                    public void onNext(List<RspDutyDate> rspDutyMonths) {
                        showDutyDates(rspDutyMonths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no network, the retry view reruns this same call with the same
                        // beginDate.
                        if(e instanceof NoNetworkException){
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadDutyDates(beginDate);
                                }
                            });
                        }else {
                            // Other errors are printed and a generic failure toast is shown.
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showDutyDates(List<RspDutyDate> rspDutyMonths){
                        // The content view is restored here, which hides a no-network view left by
                        // an earlier failure.
                        binding.stateLayout.showContentView();
                        if(rspDutyMonths!= null){
                            dutyDates = rspDutyMonths;
                            dateAdapter.replaceData(dutyDates);
                            // Only the first entry flagged recent is used. If no entry is flagged,
                            // selectDate and the duty list stay as they were.
                            for(int i=0;i<dutyDates.size();i++){
                                if(dutyDates.get(i).getIsRecent() == 1){
                                    selectDate =dutyDates.get(i).getDate();
                                    dateAdapter.setSelectedDate(selectDate);

                                    // Index 2 leaves the strip where it is, while index 6
                                    // smooth-scrolls it to that entry.
                                    if(i>3){
                                        binding.rvDutyDate.smoothScrollToPosition(i);
                                    }

                                    loadDutyList(selectDate);
                                    break;
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 加载值班列表
     * @param currentDate 选择日期
     */
    private void loadDutyList(final String currentDate){
        // The currentDate is captured so the no-network retry reloads the same day.
        EducationApiService.Factory.create().getDutyList(currentDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspDutyList>() {
                    @Override
                    public void onNext(RspDutyList rspDutyList) {
                        showDutyList(rspDutyList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof NoNetworkException){
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadDutyList(currentDate);
                                }
                            });
                        }else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showDutyList(RspDutyList rspDutyList){
                        binding.stateLayout.showContentView();
                        if(rspDutyList!= null){
                            // The server's systemTime replaces currentTime on every successful
                            // list load.
                            currentTime =rspDutyList.getSystemTime();
                            dutyList =rspDutyList.getList();
                            dutyAdapter.replaceData(dutyList);
                        }
                    }
                }));
    }

    /**
     * 更新值班
     * @param userId 用户Id
     * @param dutyStatus 值班状态
     * @param uid 值班班次id
     * @param dutyTime 值班签到打卡时间
     * @param clockTypes 打卡方式
     * @param uidManage 值班管理id
     * @param signOutTime 退出值班时间
     */
    private void updateDuty(String userId, int dutyStatus, String uid, String dutyTime, String clockTypes, String uidManage, String signOutTime){
        // The ReqDuty fields are serialized into the request body that updateDuty posts.
        ReqDuty reqDuty=new ReqDuty(userId,dutyStatus,uid,dutyTime,clockTypes,uidManage,signOutTime);
        EducationApiService.Factory.create().updateDuty(reqDuty.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleUpdateResult(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(getResources().getString(R.string.education_request_fail));
                    }

                    public void handleUpdateResult(Response<ResponseBody> afResponse){
                        // Only HTTP 200 counts as success, so a 201 shows the failure toast. A
                        // successful update reloads the list for the current selectDate.
                        if((afResponse != null) && afResponse.code()==200){
                            showToast(getResources().getString(R.string.education_start_duty_success));
                            loadDutyList(selectDate);
                        } else {
                            showToast(getResources().getString(R.string.education_start_duty_fail));
                        }
                    }
                }));
    }
}
