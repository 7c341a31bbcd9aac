/*
 * Shows a timetable screen whose loading path depends on the user type read from the launching
 * intent. Staff first fetch their classes and pick one; students and parents first fetch a class
 * via the student class info; principals go straight to the term lookup. Each path then fetches
 * the current school term and finally a course map, which is handed to the adapter along with a
 * list of empty placeholder rows. The binding, the adapter, the class name list and the selection
 * dialog are shared fields that the chained asynchronous callbacks reuse. Requests that fail for
 * lack of network show a retry view that reissues the same request, while other failures only show
 * a toast.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityTimetableBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspClassDetail;
import cn.welretia.education.module.network.entity.response.RspCourse;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspSchoolTerm;
import cn.welretia.education.module.network.entity.response.RspStudentClassInfo;
import cn.welretia.education.ui.adapter.TimetableAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.SingleChoiceDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TimetableActivity extends EducationBaseActivity {
    private ActivityTimetableBinding binding;
    /**
     * Created once in initView and reused by every request callback, which swap its data and
     * course map rather than building a new adapter.
     */
    private TimetableAdapter adapter;
    private List<List<RspCourse>> courseTable;
    /**
     * Appended to on each showClassSelection call and never cleared, so its size decides whether
     * one class loads directly or a chooser dialog is shown.
     */
    private List<String> classNames=new ArrayList<>();
    /**
     * Stays null unless the teacher has more than one class, because only that branch of
     * showClassSelection creates it.
     */
    private SingleChoiceDialog classSelectDialog;
    /**
     * Kept so that showClassSelection can reveal the menu entry after the class list arrives,
     * since the menu is inflated hidden.
     */
    private MenuItem classTimetableMenuItem;
    /**
     * Holds the intent's USER_TYPE value, which initView passes both to the adapter and to
     * loadTimetableByUserType.
     */
    private String userType;
    /**
     * Leaves userType null when there is no intent; an empty or null value makes
     * loadTimetableByUserType return without loading anything.
     */
    @Override
    protected void readUserType() {
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("USER_TYPE");
        }
    }
    /**
     * Resolves a single type from the USER_TYPES list unless the single extra is already "33333";
     * checks run in order and later matches overwrite earlier ones.
     */
    private String getUserType(){
        String ret=getIntent().getStringExtra("USER_TYPE");
        if(!"33333".equals(ret)){
            List<String> userTypes=getIntent().getStringArrayListExtra("USER_TYPES");
            if(userTypes!=null){
                if(userTypes.contains("20001")){
                    ret="20001";
                }
                if(userTypes.contains("30001")){
                    ret="30001";
                }
                // Checked last, so it takes priority: a list holding "20001" and "30001" yields
                // "30001", and adding "10001" yields "10001".
                if(userTypes.contains("10001")){
                    ret="10001";
                }
            }
        }
        return ret;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_class_timetable, menu);

        classTimetableMenuItem=menu.findItem(R.id.action_class_timetable);
        classTimetableMenuItem.setTitle(getResources().getString(R.string.education_action_class_timetable));
        // Hidden at first and shown only once the teacher's class list contains more than one
        // class.
        classTimetableMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Every menu selection opens the class chooser, since this menu has only the class timetable
     * entry.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        classSelectDialog.show();
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_timetable);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_timetable));

        courseTable=new ArrayList<>();
        // Starts the adapter on an empty copy, so the empty view is shown until a request replaces
        // the data.
        List<List<RspCourse>> mockCourseTable=new ArrayList<>();
        mockCourseTable.addAll(courseTable);
        adapter=new TimetableAdapter(R.layout.education_item_time_table,mockCourseTable,userType);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.recyclerView);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, which is why
        // bindToRecyclerView runs before it.
        adapter.setEmptyView(R.layout.education_common_empty_view);

        loadTimetableByUserType(userType);
    }

    @Override
    protected void initListener() {

    }
    private void loadTimetableByUserType(String userType){
        if(TextUtils.isEmpty(userType)){
            return;
        }
        // The logged-in user comes from the "userinfo" object cached under "data", and its uid,
        // school uid or bound child id starts each path.
        RspLogin.UserBean currentUser=(RspLogin.UserBean)DataCache.get("data").getAsObject("userinfo");

        switch (userType){
            case "33333"://如果身份是教职工，则加载该教职工所教的班级，选定班级后获取学期展示课程
                loadClassList(currentUser.getUid());
                break;

            case "20001"://如果身份是校长，则获取学期后查询全校课表
                loadSchoolTerm(currentUser.getSchoolUid(),null,null,1);
                break;

            case "30001"://如果身份是家长，则找到对应孩子的班信息获取班级课表
                // A parent with no bound child gets only the empty view, and no request is sent.
                if(!TextUtils.isEmpty(currentUser.getBindChildId())){
                    loadStudentClassInfo(currentUser.getBindChildId());
                }else{
                    adapter.setEmptyView(R.layout.education_common_empty_view);
                }

                break;

            case "10001"://如果身份是学生，则找到该学生的班信息获取班级课表
                loadStudentClassInfo(currentUser.getUid());
                break;

            default:
                break;
        }

    }
    /**
     * Requests a nested course list by school, grade and class and shows it directly as rows,
     * without the course map the other path uses.
     */
    private void loadCourseTableByHead(String schoolUid,String gradeUid,String classUid ){
        EducationApiService api=EducationApiService.Factory.create();

        api.getCourseTableByHead(schoolUid,gradeUid,classUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<List<RspCourse>>>() {
                    @Override
                    public void onNext(List<List<RspCourse>> courseTable) {
                        handleCourseTable(courseTable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    // Clears the RecyclerView's child views before replacing the data, so stale
                    // rows are not left on screen.
                    public void handleCourseTable(List<List<RspCourse>> courseTable){
                        binding.recyclerView.removeAllViews();
                        adapter.replaceData(courseTable);
                    }
                }));
    }
    /**
     * Fetches the classes linked to this staff uid; a successful result leads on to
     * showClassSelection.
     */
    private void loadClassList(String userUid ){
        EducationApiService api=EducationApiService.Factory.create();
        api.findClassList(userUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspClassDetail>>() {
                    @Override
                    public void onNext(List<RspClassDetail> classDetails) {
                        handleResult(classDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a missing network swaps in the retry view, whose refresh repeats
                        // this call with the same uid; any other error just shows a toast.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClassList(userUid);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(R.string.education_request_fail);
                        }
                    }

                    // Switches back to content first, so a retry that succeeds clears the
                    // no-network view.
                    public void handleResult(List<RspClassDetail> classDetails){
                        binding.stateLayout.showContentView();
                        showClassSelection(classDetails);
                    }
                }));
    }
    private void showClassSelection(final List<RspClassDetail> details){
        for(int i=0;i<details.size();i++){
            classNames.add(details.get(i).getCname());
        }

        // With exactly one class, its term is loaded at once in class mode (0). With zero classes,
        // neither branch runs and the empty view stays.
        if(classNames.size()==1){
            loadSchoolTerm(details.get(0).getSchoolUid(),details.get(0).getGradeUid(),details.get(0).getUid(),0);
        }
        // With several classes, the menu entry is shown so the chooser can be reopened, and the
        // dialog opens at once.
        if(classNames.size()>1){
            classTimetableMenuItem.setVisible(true);

            classSelectDialog=new SingleChoiceDialog(this,classNames);
            classSelectDialog.setTitle(getResources().getString(R.string.education_class_table_select_tips));
            classSelectDialog.setOnRadioButtonClickListener(new SingleChoiceDialog.OnRadioSelectListener() {
                @Override
                public void onRadioSelect(int position) {
                    // The dialog position indexes details directly, which assumes classNames lists
                    // the same classes in the same order as details.
                    RspClassDetail detail=details.get(position);

                    classSelectDialog.dismiss();
                    loadSchoolTerm(detail.getSchoolUid(),detail.getGradeUid(),detail.getUid(),0);
                }
            });
            classSelectDialog.show();
        }
    }
    /**
     * Requests a nested course list by teacher uid and term uid and replaces the adapter rows with
     * it.
     */
    private void loadCourseTableByTeacher(String userUid,String schoolTermUid ){
        EducationApiService api=EducationApiService.Factory.create();

        api.getCourseTableByTeacher(userUid,schoolTermUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<List<RspCourse>>>() {
                    @Override
                    public void onNext(List<List<RspCourse>> courseTable) {
                        handleCourseTable(courseTable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void handleCourseTable(List<List<RspCourse>> courseTable){
                        binding.recyclerView.removeAllViews();
                        adapter.replaceData(courseTable);
                    }
                }));
    }

    /**
     * Looks up the school, grade and class for a student uid; parents pass their bound child's id
     * here instead.
     */
    private void loadStudentClassInfo( String userUid ){
        EducationApiService api=EducationApiService.Factory.create();
        api.getStudentClassInfo(userUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<RspStudentClassInfo>() {

                    @Override
                    public void onNext(RspStudentClassInfo res) {
                        handleStudentClassInfo(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadStudentClassInfo(userUid);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(R.string.education_request_fail);
                        }
                    }

                    // Always continues in class mode (0), using the returned school, grade and
                    // class uids.
                    public void handleStudentClassInfo(RspStudentClassInfo res){
                        binding.stateLayout.showContentView();
                        loadSchoolTerm(res.getSchoolUid(),res.getGradeUid(),res.getClassUid(),0);
                    }
                }));
    }
    /**
     * The int parameter shadows the userType field: 0 asks for one class's timetable with flag
     * "1", and any other value, such as the principal's 1, asks for the whole school with flag
     * "2".
     */
    public void loadSchoolTerm(String schoolUid,String gradeUid,String classUid,int userType ){

        EducationApiService api=EducationApiService.Factory.create();
        api.getSchoolTerm(schoolUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<RspSchoolTerm>>() {
                    @Override
                    public void onNext(Response<RspSchoolTerm> res) {
                        handleSchoolTerm(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof NoNetworkException){
                            binding.stateLayout.showNoNetworkView();
                            // The retry reuses every original argument, including the mode, so it
                            // resumes the same path.
                            binding.stateLayout.setRefreshListener(() -> {
                                loadSchoolTerm(schoolUid,gradeUid,classUid,userType);
                            });
                        }else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(R.string.education_request_fail);
                        }
                    }

                    public void handleSchoolTerm(Response<RspSchoolTerm> res){
                        binding.stateLayout.showContentView();
                        // Only an HTTP 200 response continues the chain; any other code stops here
                        // without a message, while a 200 with no body shows the toast below.
                        if (res != null && res.code() == 200) {
                            RspSchoolTerm rsp = res.body();
                            if (rsp != null) {
                                if(userType==0){
                                    loadCourseTable(rsp.getUid(),classUid,"","1");
                                }else{//校长版的，通过查询当前校的所有课来显示
                                    loadCourseTable(rsp.getUid(),"",currentUser.getUid(),"2");
                                }
                            } else {
                                showToast("未查询到学年学期信息");
                            }
                        }
                    }
                }));
    }
    /**
     * The last step of each path; the server returns courses grouped in a map keyed by string,
     * which the adapter reads from instead of reading from its row list.
     */
    private void loadCourseTable(String schoolTermUid,String gradeUid,String classUid,String schoolHead){
        EducationApiService api=EducationApiService.Factory.create();
        api.getCourseTable(schoolTermUid,gradeUid,classUid,schoolHead)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getRequestTag()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<Map<String,List<RspCourse>>>>() {


                    @Override
                    public void onNext(Response<Map<String,List<RspCourse>>> res) {
                        handleCourseMap(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    public void handleCourseMap(Response<Map<String,List<RspCourse>>> res){
                        // A non-200 response or an empty map leaves the current rows unchanged.
                        if (res != null && res.code() == 200) {
                            Map<String,List<RspCourse>> rsp = res.body();

                            binding.recyclerView.removeAllViews();
                            if (rsp != null&&rsp.size()>0) {
                                //行数为总课时数加一，每行内容由适配器从课程表中取
                                int size=rsp.get("1").get(0).getTotaLessonnum();
                                // Row count comes from the first course under key "1"; for
                                // example, a total lesson count of 8 gives 9 empty rows.
                                size=size+1;
                                List<List<RspCourse>> mockCourseTable=new ArrayList<>();
                                for(int i=0;i<size;i++){
                                    List<RspCourse> courseItem=new ArrayList<>();
                                    mockCourseTable.add(courseItem);
                                }
                                // The map is set before replaceData so that, when the list
                                // refreshes, each row is bound against the new map.
                                adapter.setCourseMap(rsp);
                                adapter.replaceData(mockCourseTable);
                            }

                        }
                    }
                }));
    }
}
