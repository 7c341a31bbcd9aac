/*
 * Shows a month calendar that marks the days carrying duty data. It opens with a currentTime extra
 * that sets the first selected day and the loaded month, and that month's data is requested at
 * once. When the month changes, the header labels and the day-offset text are updated, and new
 * data is fetched if the month key differs from lastMonth. Tapping a day whose timestamp equals a
 * duty entry broadcasts that day back to DutyActivity and closes the screen. A date picker popup
 * lets the user jump by year and month.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.databinding.DutyCalendarBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspDutyMonth;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.calendar.MonthCalendar;
import cn.welretia.education.ui.widget.calendar.listener.OnMonthCalendarChangedListener;
import cn.welretia.education.ui.widget.wheel.DatePickerWindow;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class DutyCalendarActivity extends EducationBaseActivity{
    /**
     * today comes from the device clock, not from the server currentTime, and the header labels
     * and day offsets are measured from it.
     */
    private DateTime today;
    private DutyCalendarBinding binding;
    private DatePickerWindow datePicker;
    /**
     * This day-of-month is appended to the string from the date picker when moving the calendar.
     */
    private int dayOfMonth;
    private long currentTime;
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private String selectDate;//选择的日期
    /**
     * dutyMonths stays null until the first response arrives, and day taps are ignored until then.
     */
    private List<RspDutyMonth> dutyMonths;//值班月份数据
    /**
     * The starting value uses the yyyy-MM pattern.
     */
    private String lastMonth;//当前已加载的月份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, selectDate stays null and no month is requested.
        if(bundle!=null){
            currentTime =bundle.getLong("currentTime");//当前系统时间
            Date date =new Date();
            date.setTime(currentTime);
            selectDate =dayFormat.format(date);
            lastMonth = monthFormat.format(date);
            loadDutyMonth(selectDate);
        }
        today = DateTime.now();
        dayOfMonth = today.getDayOfMonth();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_duty_calendar);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_duty_calendar_title));

        // The header starts on today's year, month and day, with the "today" label.
        binding.tvCalendarYear.setText(today.getYear()+getResources().getString(R.string.education_duty_calendar_year));
        binding.tvCalendarMonth.setText(today.getMonthOfYear()+getResources().getString(R.string.education_duty_calendar_month));
        binding.tvCalendarDay.setText(today.getDayOfMonth()+getResources().getString(R.string.education_duty_calendar_day));
        binding.tvCalendarBefore.setText(getResources().getString(R.string.education_duty_calendar_today));

        binding.ncDutyCalendar.setDate(selectDate);
        binding.ncDutyCalendar.setOnDayViewClickListener(new MonthCalendar.OnDayViewClickListener() {
            @Override
            public void onDayViewClick(DateTime dateTime) {
                //值班数据尚未加载
                if(dutyMonths == null){
                    return;
                }
                //判断选择的日期是否有值班
                for(RspDutyMonth month:dutyMonths){
                    // A match needs the entry's millisecond timestamp to equal the tapped day's
                    // DateTime exactly.
                    if(month.getDate() == dateTime.getMillis()){
                        int year =dateTime.getYear();
                        // Month and day are zero-padded: month 7 becomes "07" and 12 stays "12",
                        // giving the yyyy-MM-dd form DutyActivity compares against.
                        String monthStr = dateTime.getMonthOfYear()>9?(""+dateTime.getMonthOfYear()):("0"+dateTime.getMonthOfYear());
                        String dayStr = dateTime.getDayOfMonth()>9?(""+dateTime.getDayOfMonth()):("0"+dateTime.getDayOfMonth());
                        // This action is the one DutyActivity's receiver listens for; it reloads
                        // its date strip from this day.
                        Intent intent = new Intent("android.intent.action.update.duty.list");
                        intent.putExtra("selectDate",year+"-"+monthStr+"-"+dayStr);
                        sendBroadcast(intent);
                        finish();
                    }
                }
            }
        });

        binding.ncDutyCalendar.setOnMonthCalendarChangedListener(new OnMonthCalendarChangedListener() {
            @Override
            public void onMonthCalendarChanged(DateTime datetime) {
                Log.e("onMonthCalendarChanged", "DateTime:" + datetime.toString());
                int year =datetime.getYear();
                String monthStr = datetime.getMonthOfYear()>9?(""+datetime.getMonthOfYear()):("0"+datetime.getMonthOfYear());
                String dayStr = datetime.getDayOfMonth()>9?(""+datetime.getDayOfMonth()):("0"+datetime.getDayOfMonth());

                binding.tvCalendarYear.setText(year+"年");
                binding.tvCalendarMonth.setText(monthStr+"月");
                binding.tvCalendarDay.setText(dayStr+"日");
                // daysBetween runs from today to the shown day. A positive f shows f with the
                // "before" text, 0 shows the "today" text, and -3 shows 3 with the "after" text.
                Long f = DateUtil.daysBetween(today.getYear()+"-"+today.getMonthOfYear()+"-"+today.getDayOfMonth(),
                        year+"-"+monthStr+"-"+dayStr);
                if(f >0){
                    binding.tvCalendarBefore.setText(f+getResources().getString(R.string.education_duty_calendar_before));
                }else if(f==0){
                    binding.tvCalendarBefore.setText(getResources().getString(R.string.education_duty_calendar_today));
                }else{
                    binding.tvCalendarBefore.setText(-f+getResources().getString(R.string.education_duty_calendar_after));
                }

                // The month key is not zero-padded. A request is sent only when the key differs
                // from lastMonth, which is then updated.
                String month = datetime.getYear()+"-"+datetime.getMonthOfYear();
                if(!month.equals(lastMonth)){
                    loadDutyMonth(month);
                    lastMonth=month;
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        binding.ivDutyCalendarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        binding.tvCalendarMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void showDatePicker() {
        // The picker is built once and reused; its selection listener is attached only on
        // creation.
        if (datePicker == null) {
            datePicker = new DatePickerWindow(this);
            datePicker.setTitle("选择日期");
            datePicker.setDayVisible(false);
            datePicker.setOnDateSelectedListener(new DatePickerWindow.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String beginTime) {
                    // Days are hidden in the picker, so only the first two parts, year and month,
                    // are read.
                    String [] arr =beginTime.split("-");
                    binding.tvCalendarYear.setText(arr[0]+"年");
                    binding.tvCalendarMonth.setText(arr[1]+"月");
                    binding.ncDutyCalendar.setDate(beginTime+dayOfMonth);
                    datePicker.dismiss();
                }
            });
        }
        // The window dims to 0.4 alpha while the picker shows, and the dismiss listener restores
        // it to 1.
        datePicker.showAtLocation(binding.layoutContent, Gravity.BOTTOM, 0, 0);
        DisplayUtils.setWindowAlpha(this, 0.4f);
        datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setWindowAlpha(DutyCalendarActivity.this, 1f);
            }
        });
    }

    /**
     * 获取值班月份数据
     * @param date 选择的时间
     */
    private void loadDutyMonth(final String date){
        EducationApiService.Factory.create().getDutyMonth(date)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.bindLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspDutyMonth>>() {
                    @Override
                    public void onNext(List<RspDutyMonth> rspDutyMonths) {
                        showDutyMonths(rspDutyMonths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and dutyMonths keeps whatever it held before.
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void showDutyMonths(List<RspDutyMonth> rspDutyMonths){
                        // A null response leaves the calendar's current duty list in place.
                        if(rspDutyMonths!= null){
                            dutyMonths = rspDutyMonths;
                            binding.ncDutyCalendar.setDutyList(dutyMonths);
                        }
                    }
                }));
    }
}
