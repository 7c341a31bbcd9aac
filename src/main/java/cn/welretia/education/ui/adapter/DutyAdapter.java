/*
 * Binds duty-shift rows. Each RspDutyList.ListBean supplies the duty person, address and four
 * times, and the shift's numeric duty status, 1 to 6, sets the clock-in and clock-out controls.
 * For statuses 1 and 3, the relevant button is enabled only when the position last passed to
 * setLocation lies within 500 metres of the duty site, measured with Baidu's DistanceUtil.
 * setLocation does not refresh rows, so a new position affects only rows bound afterwards.
 * Clock-in, clock-out and restart views are registered as child-click targets.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspDutyList;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DutyAdapter extends BaseQuickAdapter {

    /**
     * The formatters belong to the adapter instance and are reused for every row. timeFormat
     * yields hour and minute only, and dateTimeFormat adds year, month and day.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    //时间格式模型
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //纬度
    private double latitude = 0;
    //经度
    private double longitude = 0;
    //值班设置的最大范围，单位米
    private static final int RANGE_METERS = 500;

    public DutyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * 定位的经纬度
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public void setLocation(double lat, double lon) {
        // Until this is first called, the reference point is latitude 0, longitude 0, so any range
        // check measures distance from there.
        latitude = lat;
        longitude = lon;
    }

    /**
     * 判断当前位置是否在范围内
     *
     * @param lat 目标纬度
     * @param lon 目标经度
     * @return true表示范围内予以放开，false表示范围外不予放开
     */
    private boolean isInRange(double lat, double lon) {
        //单位默认是米
        int distance = (int) DistanceUtil.getDistance(new LatLng(lat, lon), new LatLng(latitude, longitude));
        LogUtil.d(TAG, "distance = " + distance + "米");
        // The distance is cut to whole metres before the strict comparison. 499.9 m becomes 499
        // and counts as in range, while 500.4 m becomes 500 and does not.
        if (distance < RANGE_METERS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // An element of any other type throws a ClassCastException here.
        bindDuty(helper, (RspDutyList.ListBean) item);
    }

    protected void bindDuty(BaseViewHolder helper, RspDutyList.ListBean item) {
        // A null element returns before any view is touched, so the row keeps its previous
        // content.
        if (item == null) {
            return;
        }
        // The chained getters require the shift DTO, shift and manage objects to be present. A
        // missing one throws a NullPointerException.
        helper.setText(R.id.tv_duty_duty_user, item.getInfDutyShiftDTO().getInfDutyShift().getCname())   //设置值班人姓名
                .setText(R.id.tv_duty_duty_start_address, item.getInfDutyManage().getCaddress())    //设置值班开始位置
                .setText(R.id.tv_duty_duty_end_address, item.getInfDutyManage().getCaddress());  //设置值班结束位置

        // Each Date starts at the current time and is then overwritten with the epoch-millisecond
        // value from the shift.
        Date dutyStartTime = new Date();    //值班开始时间
        Date dutyEndTime = new Date();  //值班结束时间
        Date dutyStartTimeDate = new Date();    //上班日期及时间
        Date dutyEndTimeDate = new Date();  //下班日期及时间

        dutyStartTime.setTime(item.getInfDutyShiftDTO().getInfDutyShift().getDutyBeginTime());      //将时间设置进去
        dutyEndTime.setTime(item.getInfDutyShiftDTO().getInfDutyShift().getDutyEndTime());          //将时间设置进去

        dutyStartTimeDate.setTime(item.getInfDutyShiftDTO().getInfDutyShift().getBeginTime());      //将时间设置进去
        dutyEndTimeDate.setTime(item.getInfDutyShiftDTO().getInfDutyShift().getEndTime());          //将时间设置进去

        // tv_duty_duty_start_time and tv_duty_duty_end_time show only hour and minute of
        // getBeginTime and getEndTime. tv_duty_duty_starttime and tv_duty_duty_endtime show date
        // and time of getDutyBeginTime and getDutyEndTime.
        helper.setText(R.id.tv_duty_duty_start_time, timeFormat.format(dutyStartTimeDate))          //设置上班时间
                .setText(R.id.tv_duty_duty_starttime, dateTimeFormat.format(dutyStartTime))         //设置上班日期及时间
                .setText(R.id.tv_duty_duty_endtime, dateTimeFormat.format(dutyEndTime))             //设置下班日期及时间
                .setText(R.id.tv_duty_duty_end_time, timeFormat.format(dutyEndTimeDate));           //设置下班时间
        //下班
        helper.addOnClickListener(R.id.tv_duty_duty_end)
                //上班
                .addOnClickListener(R.id.tv_duty_duty_start)
                //重新上班
                .addOnClickListener(R.id.tv_duty_duty_restart);
        // The shift uid becomes the tag value that bindDutyActions stores on each control and
        // compares against.
        bindDutyActions(helper, item, item.getInfDutyShiftDTO().getInfDutyShift().getUid());
    }

    /**
     * Each branch sets the visibility of the location, sign, clock-out and clock-in views
     * explicitly, because recycled rows keep whatever the previous item left. A status outside 1
     * to 6 sets none of them.
     */
    private void bindDutyActions(BaseViewHolder helper, RspDutyList.ListBean item, String id) {
        //获取各个按钮
        TextView clockInButton = helper.getView(R.id.tv_duty_duty_start);
        // Each control is tagged with the shift uid passed in as id. The branches below compare
        // those tags with the uid read again into id1.
        clockInButton.setTag(id);
        TextView clockOutButton = helper.getView(R.id.tv_duty_duty_end);
        clockOutButton.setTag(id);
        LinearLayout layoutLocation = helper.getView(R.id.layout_duty_duty_location);
        //位置详细显示
        layoutLocation.setTag(id);
        LinearLayout layoutSign = helper.getView(R.id.layout_duty_duty_end);
        layoutSign.setTag(id);
        LinearLayout layoutClockin = helper.getView(R.id.layout_duty_duty_start);
        layoutClockin.setTag(id);


        String id1 = item.getInfDutyShiftDTO().getInfDutyShift().getUid();
        //当前值班时间段的状态
        int dutyStatus = item.getInfDutyShiftDTO().getInfDutyShift().getDutyStatu();
        //获取排班状态
        item.getInfDutyShiftDTO().getInfDutyShiftManage().getShiftStatus();

        // Status 1 offers clock-in. The button is blue and clickable only inside the range, and
        // the range text tells whether the device is inside. The location block shows, and the
        // sign, clock-out and clock-in layouts are hidden.
        if (dutyStatus == 1) {
            //判断是不是当前按钮
            if (clockInButton.getTag().equals(id)) { //如果是“上班”按钮
                //判断当前位置是不是在“上班打卡”范围内
                if (isInRange(item.getInfDutyManage().getDimensionBaidu(), item.getInfDutyManage().getLongitudeBaidu())) {
                    clockInButton.setClickable(true);
                    clockInButton.setBackgroundResource(R.drawable.education_shape_btn_blue_bg);
                    clockInButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    helper.setText(R.id.tv_duty_duty_range, mContext.getResources().getString(R.string.education_on_watch_range));
                } else {
                    clockInButton.setClickable(false);
                    clockInButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
                    clockInButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
                    helper.setText(R.id.tv_duty_duty_range, mContext.getResources().getString(R.string.education_on_watch_un_range));
                }
                // The label is set in both range cases. Only colour, background and clickability
                // differ.
                clockInButton.setText("开始值班");
            }
            if (layoutLocation.getTag().equals(id1)) { //坐标布局可见
                layoutLocation.setVisibility(View.VISIBLE);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局不可见
                layoutSign.setVisibility(View.GONE);
            }
            if (clockOutButton.getTag().equals((id1))) { //下班按钮不可见
                clockOutButton.setVisibility(View.GONE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班布局不可见
                layoutClockin.setVisibility(View.GONE);
            }
        } else if (dutyStatus == 2) {
            // Status 2 makes the button grey and not clickable, with a not-started label. As in
            // status 1, only the location block stays visible.
            if (clockInButton.getTag().equals(id1)) {
                clockInButton.setClickable(false);
                clockInButton.setText("尚未开始");
                clockInButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
                clockInButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
            }
            if (layoutLocation.getTag().equals(id1)) {   //坐标可见
                layoutLocation.setVisibility(View.VISIBLE);
                // No other branch sets the restart layout, so in other statuses its visibility is
                // whatever the layout or an earlier bind left.
                helper.setVisible(R.id.layout_duty_duty_restart, false);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局隐藏
                layoutSign.setVisibility(View.GONE);
            }
            if (clockOutButton.getTag().equals((id1))) {//下班隐藏
                clockOutButton.setVisibility(View.GONE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班隐藏
                layoutClockin.setVisibility(View.GONE);
            }
        } else if (dutyStatus == 3) {
            // Status 3 offers clock-out, with the same range rule as clock-in in status 1 but
            // without updating the range text. The location block hides, and the clock-out button
            // and clock-in layout show.
            if (clockOutButton.getTag().equals(id)) {
                if (isInRange(item.getInfDutyManage().getDimensionBaidu(), item.getInfDutyManage().getLongitudeBaidu())) {
                    clockOutButton.setClickable(true);
                    clockOutButton.setBackgroundResource(R.drawable.education_shape_btn_blue_bg);
                    clockOutButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    clockOutButton.setClickable(false);
                    clockOutButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
                    clockOutButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
                }
                clockOutButton.setText("结束值班");
            }
            if (layoutLocation.getTag().equals(id1)) {   //坐标不可见
                layoutLocation.setVisibility(View.GONE);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局隐藏
                layoutSign.setVisibility(View.GONE);
            }
            if (clockOutButton.getTag().equals((id1))) {//下班显示
                clockOutButton.setVisibility(View.VISIBLE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班显示
                layoutClockin.setVisibility(View.VISIBLE);
            }

        }
        else if (dutyStatus == 4) {
            // Status 4 keeps the end-duty label on the clock-out button but makes it grey and not
            // clickable. Visibility matches status 3.
            if (clockOutButton.getTag().equals(id)) {
                clockOutButton.setClickable(false);
                clockOutButton.setText("结束值班");
                clockOutButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
                clockOutButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
            }
            if (layoutLocation.getTag().equals(id1)) {   //坐标不可见
                layoutLocation.setVisibility(View.GONE);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局不可见
                layoutSign.setVisibility(View.GONE);
            }
            if (clockOutButton.getTag().equals((id1))) {//下班按钮可见
                clockOutButton.setVisibility(View.VISIBLE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班布局可见
                layoutClockin.setVisibility(View.VISIBLE);
            }
        }
        else if (dutyStatus == 5) {
            // Status 5 turns the clock-out button into a clickable view-duty action. Unlike every
            // other status, it shows the sign layout.
            if (clockOutButton.getTag().equals(id)) {
                clockOutButton.setClickable(true);
                clockOutButton.setText("查看值班");
                clockOutButton.setBackgroundResource(R.drawable.education_shape_btn_blue_bg);
                clockOutButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            }
            if (layoutLocation.getTag().equals(id1)) {   //坐标不可见
                layoutLocation.setVisibility(View.GONE);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局可见
                layoutSign.setVisibility(View.VISIBLE);
            }
            if (clockOutButton.getTag().equals((id1))) {//下班按钮可见
                clockOutButton.setVisibility(View.VISIBLE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班布局可见
                layoutClockin.setVisibility(View.VISIBLE);
            }
        }
        else if (dutyStatus == 6) {
            // Status 6 gives the clock-out button an expired label and disables it.
            if (clockOutButton.getTag().equals(id)) {
                clockOutButton.setClickable(false);
                clockOutButton.setText("值班过期");
                clockOutButton.setBackgroundResource(R.drawable.education_shape_btn_gray);
                clockOutButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
            }
            if (layoutLocation.getTag().equals(id1)) {   //坐标不可见
                layoutLocation.setVisibility(View.GONE);
            }
            if (layoutSign.getTag().equals(id1)) {//签到布局不可见
                layoutSign.setVisibility(View.GONE);
            }
            if (clockOutButton.getTag().equals((id1))) {//下班按钮可见
                clockOutButton.setVisibility(View.VISIBLE);
            }
            if (layoutClockin.getTag().equals((id1))) {//上班布局不可见
                // INVISIBLE rather than GONE keeps the space the clock-in layout takes in the row.
                layoutClockin.setVisibility(View.INVISIBLE);
            }
        }
    }
}
