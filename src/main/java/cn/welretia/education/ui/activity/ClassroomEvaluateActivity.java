/*
 * Shows a week-by-week course schedule with evaluation entry points for four user roles, chosen by
 * a type code in the launching intent. initData picks the school, target uid and role number for
 * that code, with teachers fetching their school first, and then requests the week's dates. The
 * week response seeds searchTime, the current and total week counts and the selected day, then
 * triggers the course request for that day. Tapping a day in the horizontal strip changes
 * selectedDate, the previous/next buttons shift searchTime by seven days, and a registered
 * broadcast reloads the selected day's courses. Tapping a course's class or personal evaluation
 * view opens a record screen chosen by role, passing the selected date, the course and the user
 * type.
 */
package cn.welretia.education.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.TimeUtils;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityClassroomEvaluateBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspClassroomWeekDate;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspTeacherInfo;
import cn.welretia.education.ui.adapter.ClassroomEvaluateAdapter;
import cn.welretia.education.ui.adapter.ClassroomWeekAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * 课程表课评
 *
 */

public class ClassroomEvaluateActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read only on the head-teacher path ("33333") in initData: the school id
     * and the class uid whose schedule is shown.
     */
    public static final String EXTRA_SCHOOL_ID = "SCHOOL_ID";
    public static final String EXTRA_CLASS_UID = "CLASS_UID";

    /**
     * Set in initView; every network callback below writes to it when a response arrives.
     */
    private ActivityClassroomEvaluateBinding binding;

    /**
     * Role code from the launching intent's "USER_TYPE" extra. initData, initView, loadCourses and
     * the child-click handler all switch on it, and only "33333", "20001", "10001" and "30001"
     * have branches.
     */
    private String userType;

    /*周次查询日期*/
    private String searchTime;

    /**
     * Dates of the displayed week, backing the week strip. loadWeekDates replaces this reference
     * with the server's list, and the day-click handler indexes into it by adapter position.
     */
    private List<String> weekDates = new ArrayList<>();
    /**
     * 选中的日期位置
     */
    private int selectedWeekIndex = 0;
    /**
     * 课程表
     */
    private List<RspClassroomCourse> courses = new ArrayList<>();
    /**
     * Lists the courses for selectedDate; later responses swap its content with replaceData.
     */
    private ClassroomEvaluateAdapter evaluateAdapter;
    /**
     * Draws the week strip and highlights the item at selectedWeekIndex.
     */
    private ClassroomWeekAdapter weekAdapter;
    /**
     * 周次日期对象
     */
    private RspClassroomWeekDate weekDate;

    /**
     * Day whose courses are listed. It is picked from the week response, changed by tapping a day,
     * and put into the bundle of every screen opened from a course.
     */
    private String selectedDate;
    /**
     * 角色类型 1 教师; 2 班主任; 3 学生或家长;
     */
    private int roleType;
    /**
     * 学校id
     */
    private String schoolId;
    private String tag;
    /**
     * Whose schedule is requested: the class uid for a head teacher, the user's own uid for a
     * teacher or student, and the bound child's id for a parent.
     */
    private String targetUid;
    /*当前周*/
    private int currentWeek;
    /*总周数*/
    private int totalWeek;
    /**
     * Logged-in user read from the "data" cache in initData. It supplies uids, the student's
     * class-school list and the parent's bound child.
     */
    private RspLogin.UserBean userBean;
    /**
     * Any broadcast carrying this action reloads the courses for the current selectedDate without
     * refetching the week.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.update.classroom.evaluate")) {

                loadCourses(selectedDate, schoolId, targetUid);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        // Registering here pairs with the unregister in onDestroy, so the receiver stays
        // registered from creation until destruction.
        registerUpdateReceiver();
    }


    @Override
    protected void initData() {
        // The launching intent must carry USER_TYPE. Without it userType stays null, and switching
        // on a null String throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getString("USER_TYPE");
        }
        // The cast expects the "userinfo" entry to hold a RspLogin.UserBean; the teacher, student
        // and parent branches dereference it.
        userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // Each branch sets roleType (1 teacher, 2 head teacher, 3 student or parent), schoolId and
        // targetUid before the first week request. The teacher branch defers that request until
        // its school id has been fetched.
        switch (userType) {
            // 班主任
            case "33333": {

                roleType = 2;
                // Both ids come from the EXTRA_ keys. searchTime is passed as null so the server
                // chooses the initial week.
                schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
                targetUid = getIntent().getStringExtra(EXTRA_CLASS_UID);

                loadWeekDates(schoolId,null,targetUid,roleType,tag);
            }
            break;

            // 教师
            case "20001": {
                roleType = 1;
                targetUid = userBean.getUid();
                // The teacher's school id is not taken from the cached user; loadTeacherInfo
                // fetches it and then calls loadWeekDates itself.
                loadTeacherInfo(userBean.getUid());
            }
            break;
            // 学生
            case "10001": {
                // Uses the first entry of the student's class-school list. With a null or empty
                // list, schoolId stays null and is sent as such.
                if (userBean.getStudentClassSchoolList() != null && userBean.getStudentClassSchoolList().size() > 0) {
                    schoolId = userBean.getStudentClassSchoolList().get(0).getSchoolId();
                }

                roleType = 3;
                targetUid = userBean.getUid();
                loadWeekDates(schoolId,null,targetUid,roleType,tag);

            }
            break;
            // 家长
            case "30001": {

                roleType = 3;
                // A parent sees the bound child's schedule, so both ids come from the child
                // fields, under the same role number as a student.
                schoolId = userBean.getBindChildSchoolId();
                targetUid = userBean.getBindChildId();
                loadWeekDates(schoolId,null,targetUid,roleType,tag);

            }
            break;
        }

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_classroom_evaluate);
        // The adapter receives userType along with the initial courses list.
        evaluateAdapter = new ClassroomEvaluateAdapter(R.layout.education_item_classroom_evaluate, courses, userType);
        binding.rvClassroomEvaluate.setLayoutManager(new LinearLayoutManager(this));
        binding.rvClassroomEvaluate.setAdapter(evaluateAdapter);
        // The next-week button starts enabled and highlighted. updateWeekButtons recomputes it
        // once the first week response has set the week counts.
        binding.tvClassroomEvaluateAfter.setSelected(true);
        binding.tvClassroomEvaluateAfter.setTextColor(getResources().getColor(R.color.education_title_selected));
        // setEmptyView with a layout id inflates against the adapter's RecyclerView, so the
        // adapter is bound first. The empty layout shows whenever a course response leaves the
        // list empty.
        evaluateAdapter.bindToRecyclerView(binding.rvClassroomEvaluate);
        evaluateAdapter.setEmptyView(R.layout.education_common_empty_view_classroom);
        weekAdapter = new ClassroomWeekAdapter(R.layout.education_item_classroom_evaluate_week, weekDates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The horizontal layout makes the week strip scroll sideways, one day per item.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvClassroomEvaluateWeek.setLayoutManager(linearLayoutManager);
        binding.rvClassroomEvaluateWeek.setAdapter(weekAdapter);
        setToolbarTitle(getResources().getString(R.string.education_class_manage_evaluate));
        // Students and parents get a teacher label in the second column. Head teachers replace the
        // title set above with the statistics title, and teachers keep the defaults.
        switch (userType) {
            case "10001":
            case "30001": {
                binding.tvSecondItem.setText(R.string.education_classroom_evaluate_teacher);
            }
            break;
            case "20001": {
            }
            break;
            case "33333": {
                setToolbarTitle(getResources().getString(R.string.education_class_manage_statistics));
            }
            break;

        }

    }

    /**
     * 注册刷新广播
     */
    private void registerUpdateReceiver() {
        // This action string must match the one checked in updateReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.update.classroom.evaluate");
        registerReceiver(updateReceiver, filter);
    }


    @Override
    protected void initListener() {
        binding.tvClassroomEvaluateBefore.setOnClickListener(this);
        binding.tvClassroomEvaluateAfter.setOnClickListener(this);
        // Taps on the day that is already selected are ignored. Otherwise the highlight moves,
        // selectedDate becomes the tapped day, and its courses load.
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectedWeekIndex != position) {
                    selectedWeekIndex = position;
                    weekAdapter.setSelectedPosition(selectedWeekIndex);
                    // notifyDataSetChanged redraws every item, so both the previously highlighted
                    // day and the new one refresh.
                    weekAdapter.notifyDataSetChanged();
                    selectedDate = weekDates.get(position);
                    loadCourses(selectedDate, schoolId, targetUid);
                }
            }
        });
        evaluateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RspClassroomCourse course = courses.get(position);
                int id = view.getId();
                // Every screen opened from a course receives the selected date, the tapped course
                // and the user type; each branch below adds its role-specific keys.
                Bundle bundle = new Bundle();
                bundle.putString("selectDate", selectedDate);
                bundle.putSerializable("data", course);
                bundle.putString("USER_TYPE", userType);
                // Class-evaluation view. A teacher opens the entry screen when the course has no
                // class evaluation uid yet and the detail screen otherwise. Head teachers always
                // get the detail screen, and students and parents get the personal detail with
                // ctype "0".
                if (id == R.id.tv_classroom_evaluate_evaluate_class) {
                    switch (userType) {
                        case "20001": {
                            if (course.getClseValuateUid() == null) {
                                openActivity(ClassRecordActivity.class, bundle);
                            } else {
                                openActivity(ClassRecordDetailActivity.class, bundle);

                            }
                        }
                        break;
                        case "33333":
                            openActivity(ClassRecordDetailActivity.class, bundle);
                            break;
                        case "10001": {
                            bundle.putString("ctype", "0");
                            // studentId is the user's own uid for a student and the bound child's
                            // id for a parent (next branch), sent together with the course's
                            // lesson id.
                            bundle.putString("studentId", userBean.getUid());
                            bundle.putString("lessonId",course.getLessonid());
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        }
                        break;
                        case "30001": {
                            bundle.putString("ctype", "0");
                            bundle.putString("studentId", userBean.getBindChildId());
                            bundle.putString("lessonId",course.getLessonid());
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        }
                        break;
                    }

                } else if (id == R.id.tv_classroom_evaluate_evaluate_person) {
                    switch (userType) {
                        case "20001": {
                            bundle.putInt("type", roleType);
                            openActivity(PersonEvaluateActivity.class, bundle);
                        }
                        break;
                        case "33333": {
                            bundle.putInt("type", roleType);
                            openActivity(PersonEvaluateActivity.class, bundle);
                        }
                        break;
                        case "10001": {
                            bundle.putString("ctype", "1");
                            bundle.putString("studentId", userBean.getUid());
                            bundle.putString("lessonId",course.getLessonid());
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        }
                        break;
                        case "30001": {
                            bundle.putString("ctype", "1");
                            bundle.putString("studentId", userBean.getBindChildId());
                            bundle.putString("lessonId",course.getLessonid());
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        }
                        break;

                    }

                }

            }
        });
    }

    /**
     * 获取周次日期
     */
    private void loadWeekDates(String schoolId, String searchTime, String targetUid, int roleType, String tag) {
        // roleType goes out as a string, so 2 becomes "2". searchTime is null on the first request
        // and a yyyy-MM-dd day afterwards. The parameters shadow the fields of the same names, so
        // the callback writes the fields through ClassroomEvaluateActivity.this.
        EducationApiService.Factory.create().getClassroomWeekDte(schoolId, searchTime, targetUid
                , roleType + "", tag).compose(RxTransformers.<Response<RspClassroomWeekDate>>applySchedulers(this, getLifecycleEvent()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspClassroomWeekDate>>() {
                    @Override
                    public void onNext(Response<RspClassroomWeekDate> rsp) {
                        RspClassroomWeekDate weekDate = rsp.body();
                        binding.stateLayout.showContentView();
                        if (weekDate != null) {
                            if (weekDate.getWeekDateList() != null) {
                                // totalWeek is 0 only before the first successful date list, so
                                // the server's week number and total are taken once. After that,
                                // currentWeek moves only through the ±1 steps in onClick and in
                                // the branch below.
                                if (totalWeek == 0) {
                                    currentWeek = weekDate.getWeek();
                                    totalWeek = weekDate.getTotalWeek();
                                }
                                // Forced on here; updateWeekButtons may switch it off again when
                                // currentWeek has reached totalWeek.
                                binding.tvClassroomEvaluateAfter.setSelected(true);
                                binding.tvClassroomEvaluateAfter.setEnabled(true);
                                binding.tvClassroomEvaluateAfter.setTextColor(getResources().getColor(R.color.education_title_selected));

                            } else {
                                // A response without a date list steps back. searchTime moves back
                                // seven days, currentWeek drops by one, and the next button is
                                // disabled. For example, pressing next at week 20 makes onClick
                                // set week 21, and this branch returns it to 20.
                                ClassroomEvaluateActivity.this.searchTime = shiftDate(ClassroomEvaluateActivity.this.searchTime, -7);
                                currentWeek = currentWeek-1;
                                binding.tvClassroomEvaluateAfter.setSelected(false);
                                binding.tvClassroomEvaluateAfter.setEnabled(false);
                                binding.tvClassroomEvaluateAfter.setTextColor(getResources().getColor(R.color.education_tips_normal));

                            }
                            // Recomputes both buttons from the week counters after either branch
                            // above.
                            updateWeekButtons(currentWeek);
                            ClassroomEvaluateActivity.this.weekDate = weekDate;
                            if (weekDate.getWeekDateList() != null) {
                                // The first date list seeds searchTime with the server's search
                                // date; later requests send the value shifted in onClick.
                                if (ClassroomEvaluateActivity.this.searchTime == null) {
                                    ClassroomEvaluateActivity.this.searchTime = weekDate.getSearchTime();
                                }
                                weekDates = weekDate.getWeekDateList();
                                if (weekDates.size() > 0) {
                                    // The highlighted day is the list entry equal to the
                                    // response's search date. For example, a seven-day list whose
                                    // fourth entry matches gives selectedWeekIndex 3. With no
                                    // match, the previous index is kept, and the new list must be
                                    // long enough for get to find it.
                                    selectedDate = weekDate.getSearchTime();
                                    for (int i = 0; i < weekDates.size(); i++) {
                                        String date = weekDates.get(i);
                                        if (date.equals(selectedDate)) {
                                            selectedWeekIndex = i;
                                        }
                                    }
                                    selectedDate = weekDates.get(selectedWeekIndex);
                                    weekAdapter.setSelectedPosition(selectedWeekIndex);
                                    // Swaps the strip's items. weekDates now refers to the
                                    // response's list, so day clicks index the same data.
                                    weekAdapter.replaceData(weekDate.getWeekDateList());
                                }
                                // Courses load only when a date list arrived. With an empty list,
                                // selectedDate keeps its previous value.
                                loadCourses(selectedDate, schoolId, targetUid);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Without network, the state layout offers a retry that repeats this
                        // request with the same arguments. Other failures only show a toast and
                        // leave the screen as it was.
                        if (error instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadWeekDates(schoolId,searchTime,targetUid,roleType,tag);
                                }
                            });
                        } else {
                            error.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }


    /**
     * Fetches a teacher's courses. The head-teacher and student variants below share this callback
     * shape and differ only in the API call.
     */
    private void loadCourseByTeacher(String schoolId, final String searchTime, final String targetUid) {
        EducationApiService.Factory.create().getClassroomCourseByTeacher(schoolId, searchTime
                , targetUid).compose(RxTransformers.<Response<List<RspClassroomCourse>>>applySchedulers(this, getLifecycleEvent()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspClassroomCourse>>>() {
                    @Override
                    public void onNext(Response<List<RspClassroomCourse>> rsp) {
                        binding.stateLayout.showContentView();
                        if (rsp != null) {
                            // The response body becomes both the courses field and the adapter's
                            // data.
                            courses = rsp.body();
                            evaluateAdapter.replaceData(courses);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadCourseByTeacher(schoolId,searchTime,targetUid);
                                }
                            });
                        } else {
                            error.printStackTrace();
                            // A failure whose message contains "HTTP 400" clears the list so the
                            // empty view shows. Other non-network errors keep the previous list.
                            if (error.getMessage() != null && error.getMessage().contains("HTTP 400")) {
                                evaluateAdapter.replaceData(new ArrayList<RspClassroomCourse>());
                            }

                        }
                    }
                }));
    }


    /**
     * Head-teacher variant of loadCourseByTeacher, calling the head-master endpoint with the same
     * success, retry and "HTTP 400" handling.
     */
    private void loadCourseByHeadMaster(String schoolId, final String searchTime, final String targetUid) {
        EducationApiService.Factory.create().getClassroomCourseByHeadMaster(schoolId, searchTime
                , targetUid).compose(RxTransformers.<Response<List<RspClassroomCourse>>>applySchedulers(this, getLifecycleEvent()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspClassroomCourse>>>() {
                    @Override
                    public void onNext(Response<List<RspClassroomCourse>> rsp) {
                        binding.stateLayout.showContentView();

                        if (rsp != null) {
                            courses = rsp.body();
                            evaluateAdapter.replaceData(courses);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadCourseByHeadMaster(schoolId,searchTime,targetUid);
                                }
                            });
                        } else {
                            error.printStackTrace();
                            if (error.getMessage() != null && error.getMessage().contains("HTTP 400")) {
                                evaluateAdapter.replaceData(new ArrayList<RspClassroomCourse>());
                            }

                        }
                    }
                }));
    }


    /**
     * Student and parent variant of the same handling, calling the student course-table endpoint.
     */
    private void loadCourseByStudent(String schoolId, final String searchTime, final String targetUid) {
        EducationApiService.Factory.create().getCourseTableByStudent(schoolId, searchTime
                , targetUid).compose(RxTransformers.<Response<List<RspClassroomCourse>>>applySchedulers(this, getLifecycleEvent()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspClassroomCourse>>>() {
                    @Override
                    public void onNext(Response<List<RspClassroomCourse>> rsp) {
                        binding.stateLayout.showContentView();
                        if (rsp != null) {
                            courses = rsp.body();
                            evaluateAdapter.replaceData(courses);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadCourseByStudent(schoolId,searchTime,targetUid);
                                }
                            });
                        } else {
                            error.printStackTrace();
                            if (error.getMessage() != null && error.getMessage().contains("HTTP 400")) {
                                evaluateAdapter.replaceData(new ArrayList<RspClassroomCourse>());
                            }

                        }
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next and previous move searchTime by seven days, request that week, and change
        // currentWeek by one at once, so the buttons update before the response. Both do nothing
        // until the first week response has set searchTime.
        if (id == R.id.tv_classroom_evaluate_after) {
            if (!TextUtils.isEmpty(searchTime)) {
                searchTime = shiftDate(searchTime, 7);
                loadWeekDates(schoolId,searchTime,targetUid,roleType,tag);
                currentWeek = currentWeek+1;
                updateWeekButtons( currentWeek);
            }
        } else if (id == R.id.tv_classroom_evaluate_before) {
            if (!TextUtils.isEmpty(searchTime)) {
                searchTime = shiftDate(searchTime, -7);
                loadWeekDates(schoolId,searchTime,targetUid,roleType,tag);
                currentWeek = currentWeek-1;
                updateWeekButtons(currentWeek);
            }

        }

    }

    /**
     * 设置按钮状态
     */
    private void updateWeekButtons(int currentWeek) {
        // Both checks read the currentWeek field. Previous is disabled at week 1 or below, and
        // next at or beyond totalWeek. With totalWeek 20, currentWeek 20 leaves previous enabled
        // and next disabled, while currentWeek 1 disables previous.
        if (this.currentWeek <= 1) {
            binding.tvClassroomEvaluateBefore.setSelected(false);
            binding.tvClassroomEvaluateBefore.setEnabled(false);
            binding.tvClassroomEvaluateBefore.setTextColor(getResources().getColor(R.color.education_tips_normal));
        } else {
            binding.tvClassroomEvaluateBefore.setSelected(true);
            binding.tvClassroomEvaluateBefore.setEnabled(true);
            binding.tvClassroomEvaluateBefore.setTextColor(getResources().getColor(R.color.education_title_selected));
        }
        if (this.currentWeek >= totalWeek) {
            binding.tvClassroomEvaluateAfter.setSelected(false);
            binding.tvClassroomEvaluateAfter.setEnabled(false);
            binding.tvClassroomEvaluateAfter.setTextColor(getResources().getColor(R.color.education_tips_normal));
        } else {
            binding.tvClassroomEvaluateAfter.setSelected(true);
            binding.tvClassroomEvaluateAfter.setEnabled(true);
            binding.tvClassroomEvaluateAfter.setTextColor(getResources().getColor(R.color.education_title_selected));
        }
    }

    private void loadTeacherInfo(final String uid) {
        // Used only on the teacher path. The response's school uid is stored in schoolId before
        // the week request that needs it.
        EducationApiService.Factory.create().getTeacherInfo(uid).compose(RxTransformers.<RspTeacherInfo>applySchedulers(this, getLifecycleEvent()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspTeacherInfo>() {
                    @Override
                    public void onNext(RspTeacherInfo rspTeacherInfo) {
                        binding.stateLayout.showContentView();

                        schoolId = rspTeacherInfo.getSchoolUid();
                        loadWeekDates(schoolId,null,userBean.getUid(),roleType,tag);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadTeacherInfo(uid);
                                }
                            });
                        } else {
                            error.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    /**
     * 加载课程数据
     */
    private void loadCourses(String selectedDate, String schoolId, String targetUid) {
        // Routes by role to one of the three course endpoints; any other userType loads nothing.
        switch (userType) {
            case "33333": {
                loadCourseByHeadMaster(selectedDate,schoolId,targetUid);
            }
            break;

            case "20001": {
                loadCourseByTeacher(selectedDate,schoolId,targetUid);
            }
            break;
            case "30001":
            case "10001": {
                loadCourseByStudent(selectedDate,schoolId,targetUid);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is initialised at declaration and never reassigned, so this always undoes the
        // registration from onCreate.
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);
    }

    /**
     * Parses a yyyy-MM-dd date, adds day whole days as milliseconds, and formats the result back.
     * For example, day 7 adds 7 × 86,400,000 = 604,800,000 ms, giving the same weekday one week
     * later, and -7 goes one week back. day is a long, so the product is computed in long
     * arithmetic.
     */
    private String shiftDate(String date, long day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = TimeUtils.string2Millis(date, sdf) + day * 1000 * 60 * 60 * 24;
        return TimeUtils.date2String(new Date(time), sdf);
    }
}
