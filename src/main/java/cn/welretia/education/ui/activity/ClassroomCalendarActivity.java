/*
 * Lists the user's classroom applications for one day and marks the days that have applications on
 * a calendar. On start, all applications are fetched and turned into RspDutyMonth markers for the
 * calendar. Picking a day updates the year, month, day and offset labels, sets that day's
 * highlight from the markers, and fetches the day's applications into the list. Tapping a row
 * opens ClassroomApplyRecordActivity with the row's uid. When that screen posts
 * CancleClassroomApply, the handler refetches both the day's list and the markers.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ClassroomCalendarActivityBinding;
import cn.welretia.education.module.eventbus.CancleClassroomApply;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspDutyMonth;
import cn.welretia.education.module.network.entity.response.RspMyAllClassroomApply;
import cn.welretia.education.module.network.entity.response.RspMyClassroomApply;
import cn.welretia.education.ui.adapter.ClassroomCalendarAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.calendar.listener.OnCalendarChangedListener;
import cn.welretia.education.ui.widget.wheel.BirthdayPickerDialog;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 我的申请
 */
public class ClassroomCalendarActivity extends EducationBaseActivity implements OnCalendarChangedListener {
    private ClassroomCalendarActivityBinding binding;
    private ClassroomCalendarAdapter adapter;
    /**
     * Captured once during setup, so the offset labels in onDateSelected are measured from this
     * moment.
     */
    private DateTime today;
    private DateTime selectedDate;
    private BirthdayPickerDialog datePicker;
    /**
     * Today's day of month, appended as-is to the picker's year-month string before it goes to the
     * calendar.
     */
    private int dayOfMonth;
    /**
     * Markers built by markDutyDays, refilled on every load of all applications and searched by
     * highlightDate.
     */
    private List<RspDutyMonth> dutyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object registers twice, so the check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void readExtras() {
        // No extras are read here; this only seeds the dates used by initView and the date picker.
        today = DateTime.now();
        selectedDate = today;
        dayOfMonth = today.getDayOfMonth();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_classroom_calendar);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_my_apply));

        adapter = new ClassroomCalendarAdapter(R.layout.education_item_classroom_calendar, new ArrayList<RspMyClassroomApply.ListBean>());
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 2, getResources().getColor(R.color.education_divider_gray)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added as the adapter's header before the adapter is
        // attached to the RecyclerView.
        View view = LayoutInflater.from(this).inflate(R.layout.education_classroom_calendar_head, null);
        adapter.addHeaderView(view);
        binding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.recyclerView);

        //显示今天信息
        binding.tvYear.setText(today.getYear() + "年");
        binding.tvMonth.setText(today.getMonthOfYear() + "月");
        binding.tvDay.setText(today.getDayOfMonth() + "日");
        binding.tvDayOffset.setText("今日");

        // This call fetches only the calendar markers, not the list rows.
        loadAllApplies();
    }

    @Override
    protected void setListeners() {
        binding.calendar.setOnCalendarChangedListener(this);

        binding.btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.calendar.toToday();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, which replaceData swaps on
                // every day load.
                RspMyClassroomApply.ListBean infMeetroomApplyBaseBean = (RspMyClassroomApply.ListBean) adapter.getData().get(position);
                Bundle extra = new Bundle();
                extra.putString(ClassroomApplyRecordActivity.EXTRA_APPLY_UID, infMeetroomApplyBaseBean.getUid());
                openActivity(ClassroomApplyRecordActivity.class, extra);
            }
        });

        binding.btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    @Override
    public void onDateSelected(DateTime dateSelected) {
        // The highlight is decided from the markers loaded at this moment, before selectedDate
        // changes.
        highlightDate(dateSelected);
        selectedDate = dateSelected;

        //显示选中和今天的日期
        binding.tvYear.setText(dateSelected.getYear() + "年");
        binding.tvMonth.setText(dateSelected.getMonthOfYear() + "月");
        binding.tvDay.setText(dateSelected.getDayOfMonth() + "日");
        // Both dates are built from unpadded numbers, for example the seventh of May ends in
        // "-5-7". The sign then picks the label: 3 gives "3天后", 0 gives "今日", -2 gives "2天前".
        Long diff = DateUtil.daysBetween(today.getYear() + "-" + today.getMonthOfYear() + "-" + today.getDayOfMonth(),
                dateSelected.getYear() + "-" + dateSelected.getMonthOfYear() + "-" + dateSelected.getDayOfMonth());
        if (diff > 0) {
            binding.tvDayOffset.setText(diff + "天后");
        } else if (diff == 0) {
            binding.tvDayOffset.setText("今日");
        } else {
            binding.tvDayOffset.setText(-1 * diff + "天前");
        }
        // The server request uses zero-padded yyyy-MM-dd, unlike the strings passed to
        // daysBetween.
        loadApplyByDate(selectedDate.toString("yyyy-MM-dd"));
    }

    private void loadApplyByDate(String date) {
        EducationApiService.Factory.create().serachMyClassroomApply(date)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((RspMyClassroomApply) o);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // On failure the list keeps the previous rows while the labels already
                        // show the new date.
                        ex.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void onSuccess(RspMyClassroomApply rspMyClassroomApply) {
                        // Replaces every row with the returned day's list, so rows from the
                        // previous date never remain.
                        adapter.replaceData(rspMyClassroomApply.getList());
                    }
                }));
    }

    private void loadAllApplies() {
        EducationApiService.Factory.create().searchMyAllClassroomApply()
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((RspMyAllClassroomApply) o);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void onSuccess(RspMyAllClassroomApply rspMyAllClassroomApply) {
                        markDutyDays(rspMyAllClassroomApply);
                    }
                }));
    }

    private void markDutyDays(RspMyAllClassroomApply rspMyAllClassroomApply) {
        List<RspMyAllClassroomApply.InfMeetroomApplyDetailListBean> dutyDays = rspMyAllClassroomApply
                .getInfMeetroomApplyDetailList();
        // Cleared first so markers from a previous load do not survive a refresh.
        dutyList.clear();
        //使用HashSet集合自动去掉重复的日期信息
        Set<RspDutyMonth> set = new HashSet<>();
        // Only status flags 1 and 2 produce markers, with second argument 1 and 3 respectively;
        // any other flag is skipped. Whether two entries for one date collapse depends on
        // RspDutyMonth's equals and hashCode.
        for (RspMyAllClassroomApply.InfMeetroomApplyDetailListBean date : dutyDays) {
            if (date.getStatusFalg() == 1) {
                set.add(new RspDutyMonth(date.getMeetingDate(), 1, true));
            } else if (date.getStatusFalg() == 2) {
                set.add(new RspDutyMonth(date.getMeetingDate(), 3, true));
            }
        }
        // A HashSet has no defined order, so dutyList order is arbitrary and highlightDate takes
        // the first match it finds.
        dutyList.addAll(set);
        binding.calendar.setDutyList(dutyList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CancleClassroomApply event) {
        // selectedDate still holds the last picked day, so the list reloads for the day being
        // viewed.
        loadApplyByDate(selectedDate.toString("yyyy-MM-dd"));
        loadAllApplies();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void showDatePicker() {
        // Built once and reused. With the day column hidden, only a year and month are picked.
        if (datePicker == null) {
            datePicker = new BirthdayPickerDialog(this);
            datePicker.setTitle("选择日期");
            datePicker.setDayVisible(false);
            datePicker.setOnDateSelectedListener(new BirthdayPickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    // The picked string is split on '-', year first and month second. The day
                    // label is left unchanged, and today's day of month is appended to the whole
                    // string for the calendar.
                    String[] ss = date.split("-");
                    binding.tvYear.setText(ss[0] + "年");
                    binding.tvMonth.setText(ss[1] + "月");
                    binding.calendar.setDate(date + dayOfMonth);
                    datePicker.dismiss();
                }
            });
        }
        datePicker.showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 40% while the picker is open. The dismiss listener, set again on
        // each show, restores full opacity.
        DisplayUtils.setWindowAlpha(ClassroomCalendarActivity.this, 0.4f);
        datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setWindowAlpha(ClassroomCalendarActivity.this, 1f);
            }
        });
    }

    /**
     * 设置当前的日期是否高亮显示并且是哪种颜色
     */
    public void highlightDate(DateTime date) {
        // Matches by exact millisecond equality with the marker's stored date, so the selected
        // DateTime must carry that same instant, time of day included, to be highlighted.
        for (RspDutyMonth rdm : dutyList) {
            if (date.getMillis() == rdm.getDate()) {
                binding.calendar.setHighlight(rdm.getColor(), true);
                return;
            }
        }
        // With no match, the highlight is cleared using -1 and false.
        binding.calendar.setHighlight(-1, false);
    }
}
