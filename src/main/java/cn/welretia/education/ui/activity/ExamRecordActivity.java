/*
 * Shows a list of exam records and turns a tap on a record into the next screen. Which records
 * load depends on the user type passed in the launching intent. initData reads that type and the
 * cached login user. initView builds the list and adapter and starts the first load. bindListener
 * wires pull-to-refresh, item taps and, for the two types served by loadRecordsByStudent,
 * load-more paging. Each loader shows the state layout's content on success, clears old rows only
 * while a pull-to-refresh spinner is on, and on a network failure offers a retry from the state
 * layout.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ClassChoiceBinding;
import cn.welretia.education.module.loadmore.CustomLoadMoreView;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqExamRecord;
import cn.welretia.education.module.network.entity.response.RspClassInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspStudentExamRecord;
import cn.welretia.education.module.network.entity.response.RspSubjectInfo;
import cn.welretia.education.module.network.entity.response.RspTeacherExamRecord;
import cn.welretia.education.ui.adapter.ExamRecordAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.SingleChoiceDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra key under which the caller puts one of the type codes matched in the switches
     * below; ExamRecordSelectActivity sets it.
     */
    public static final String USER_TYPE_KEY2 = "USER_TYPE";

    private ClassChoiceBinding binding;
    private String userType;
    /**
     * Rows shown by the adapter; after setup they are changed through adapter.getData() and
     * addData rather than through this field.
     */
    private List records = new ArrayList<>();
    private ExamRecordAdapter adapter;
    /**
     * One-based page number sent with the student record request. Pull-to-refresh resets it to 1,
     * load-more advances it, and a failed load-more page steps it back.
     */
    private int pageNum = 1;
    /**
     * Built on the first student load and reused afterwards, so later calls change only the page
     * number. The page size stays 10 and the where clause keeps the uid given on that first call.
     */
    private ReqExamRecord request;
    /**
     * One dialog shared by the class and subject choices; once created, later calls swap its items
     * instead of building a new one.
     */
    private SingleChoiceDialog popup;
    private RspLogin.UserBean user;

    @Override protected void initData() {
        userType = getIntent().getStringExtra(USER_TYPE_KEY2);
        // Read from the "data" cache under "userinfo"; its uid and bound child id decide whose
        // records the student loader requests.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
    }

    @Override protected void initView() {
        // The list and swipe-refresh views come from the class choice layout, reused here for exam
        // records.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_choice);
        setToolbarTitle(getString(R.string.education_title_activity_exam_record));
        setTitleGravity(Gravity.CENTER);

        binding.addressBookList.setLayoutManager(new LinearLayoutManager(this));
        binding.addressBookList.addItemDecoration(new RecycleViewDivider(
                                                          ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 2,
                ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray)));

        adapter = new ExamRecordAdapter(R.layout.education_item_class_choice, records);
        binding.addressBookList.setAdapter(adapter);

        // setEmptyView with a layout id inflates against the bound RecyclerView, so this binding
        // has to come first.
        adapter.bindToRecyclerView(binding.addressBookList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(R.layout.education_common_empty_view);

        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);

        // First load, made with pageNum still at 1 and no spinner showing, so rows are appended to
        // the empty list.
        loadRecords();
    }

    @Override protected void bindListener() {

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Back to the first page; the spinner is on during a refresh, so the loaders
                // replace the rows instead of appending.
                pageNum = 1;
                loadRecords();
            }
        });

        adapter.setOnItemClickListener(this);

        // Only the two types that page through loadRecordsByStudent get a load-more listener. The
        // teacher lists arrive whole and end load-more as soon as they are shown. A type not
        // listed here gets no listener.
        switch (userType) {
            case "10001":

                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override public void onLoadMoreRequested() {
                        pageNum++;
                        loadRecordsByStudent(user.getUid());
                    }
                }, binding.addressBookList);
                // Keeps load-more off until the first page arrives; showRecords turns it on again
                // only if that page fills the list, so a short list does not fire a request.
                adapter.disableLoadMoreIfNotFullPage();
                break;
            case "30001":

                // Without a bound child id no listener is set, matching loadRecords, which in that
                // case only stops the spinner.
                if (!TextUtils.isEmpty(user.getBindChildId())) {
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override public void onLoadMoreRequested() {
                            pageNum++;
                            loadRecordsByStudent(user.getBindChildId());
                        }
                    }, binding.addressBookList);
                    adapter.disableLoadMoreIfNotFullPage();
                }
                break;
        }
    }

    /**
     * Picks the loader from userType; a type not listed here starts no request.
     */
    private void loadRecords() {

        switch (userType) {

            case "10001":

                loadRecordsByStudent(user.getUid());

                break;
            case "30001":

                if (!TextUtils.isEmpty(user.getBindChildId())) {
                    loadRecordsByStudent(user.getBindChildId());
                } else {
                    // There is no child to load records for, so the spinner started by a
                    // pull-to-refresh is simply stopped.
                    binding.swipeRefresh.setRefreshing(false);
                }

                break;
            case "20001":

                loadRecordsByTeacher();

                break;
            case "33333":

                loadRecordsByClassTeacher();

                break;
        }
    }

    /**
     * Fetches one page of a student's records and serves the first load, refresh, load-more and
     * retry alike.
     */
    private void loadRecordsByStudent(final String studentUid) {

        if (request == null) {
            request = new ReqExamRecord();
            request.setPageSize(String.valueOf(10));

            ReqExamRecord.WhereBean bean = new ReqExamRecord.WhereBean();
            bean.setStudentUid(studentUid);
            request.setWhere(bean);
        }
        // Example: after two load-more calls pageNum is 3, so page "3" is sent with page size
        // "10".
        request.setPageNum(String.valueOf(this.pageNum));

        EducationApiService.Factory.create()
                .getExamRecordByStudent(request.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override public void onNext(Object data) {
                        showRecords((RspStudentExamRecord) data);
                    }

                    @Override public void onError(Throwable throwable) {
                        // The spinner is stopped for every failure before the kind of error
                        // decides what is shown.
                        binding.swipeRefresh.setRefreshing(false);

                        if (throwable instanceof NoNetworkException) {

                            binding.stateLayout.showNoNetwork();
                            // The retry reuses the same uid and the current pageNum, and turns the
                            // spinner on so that a successful response replaces the rows.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override public void onRefresh() {
                                    binding.swipeRefresh.setRefreshing(true);
                                    loadRecordsByStudent(studentUid);
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                            showMessage(getResources().getString(R.string.education_request_fail));
                            // A failed load-more page is given back so the next attempt asks for it again.
                            if (ExamRecordActivity.this.pageNum > 1) {
                                ExamRecordActivity.this.pageNum--;
                                // Puts the load-more footer in its failed state, so scrolling or
                                // tapping can request the page again.
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    public void showRecords(RspStudentExamRecord record) {
                        binding.stateLayout.showContent();

                        // A pull-to-refresh or a state-layout retry leaves the spinner on, so
                        // those responses replace the list, while load-more pages append to it.
                        if (binding.swipeRefresh.isRefreshing()) {
                            adapter.getData().clear();
                            binding.swipeRefresh.setRefreshing(false);
                        }
                        adapter.addData(record.getList());

                        // Tells the adapter no more pages exist, which stops further load-more
                        // calls. Otherwise the load is marked finished, and after the first page
                        // load-more is turned on again only if the rows fill the list.
                        if (record.isIsLastPage()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            if (ExamRecordActivity.this.pageNum == 1) {
                                adapter.disableLoadMoreIfNotFullPage();
                            }
                        }
                    }
                }));
    }

    /**
     * Loads the class-teacher record list in one response, with no page number or size sent.
     */
    private void loadRecordsByClassTeacher() {

        EducationApiService.Factory.create()
                .getExamRecordByClassTeacher()
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override public void onNext(Object data) {
                        showRecords((List<RspTeacherExamRecord>) data);
                    }

                    @Override public void onError(Throwable throwable) {
                        binding.swipeRefresh.setRefreshing(false);

                        if (throwable instanceof NoNetworkException) {

                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override public void onRefresh() {
                                    binding.swipeRefresh.setRefreshing(true);
                                    loadRecordsByClassTeacher();
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                            showMessage(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showRecords(List<RspTeacherExamRecord> list) {
                        binding.stateLayout.showContent();

                        if (binding.swipeRefresh.isRefreshing()) {
                            adapter.getData().clear();
                            binding.swipeRefresh.setRefreshing(false);
                        }
                        adapter.addData(list);

                        // With no paging, load-more ends as soon as the list is shown, so
                        // scrolling to the bottom starts no further request.
                        adapter.loadMoreEnd();
                    }
                }));
    }

    /**
     * Same single-response handling as loadRecordsByClassTeacher, but from the teacher endpoint.
     */
    private void loadRecordsByTeacher() {
        EducationApiService.Factory.create()
                .getExamRecordByTeacher()
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override public void onNext(Object data) {
                        showRecords((List<RspTeacherExamRecord>) data);
                    }

                    @Override public void onError(Throwable throwable) {
                        binding.swipeRefresh.setRefreshing(false);

                        if (throwable instanceof NoNetworkException) {

                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override public void onRefresh() {
                                    binding.swipeRefresh.setRefreshing(true);
                                    loadRecordsByTeacher();
                                }
                            });
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                            showMessage(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void showRecords(List<RspTeacherExamRecord> list) {
                        binding.stateLayout.showContent();

                        if (binding.swipeRefresh.isRefreshing()) {
                            adapter.getData().clear();
                            binding.swipeRefresh.setRefreshing(false);
                        }
                        adapter.addData(list);

                        adapter.loadMoreEnd();
                    }
                }));
    }

    /**
     * Fetches the classes for one exam and offers them in the choice dialog. An empty uid sends no
     * request, and failures are only printed to the log.
     */
    private void loadClasses(final String examineModelUid) {

        if (!TextUtils.isEmpty(examineModelUid)) {
            EducationApiService.Factory.create()
                    .getClassesByExam(examineModelUid)
                    .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver() {

                        @Override public void onNext(Object data) {
                            showClasses((List<RspClassInfo>) data);
                        }

                        @Override public void onError(Throwable throwable) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                        }

                        public void showClasses(final List<RspClassInfo> classes) {

                            showClassPopup(classes, examineModelUid);
                        }
                    }));
        }
    }

    /**
     * Names are added in the same order as classes, so the position picked in the dialog indexes
     * straight back into classes for the class uid.
     */
    private void showClassPopup(final List<RspClassInfo> classes, final String examineModelUid) {

        final List<String> names = new ArrayList<>();

        for (RspClassInfo info : classes) {
            names.add(info.getClassName());
        }

        // A reused dialog has its items replaced and rebuilt. The listener is set again on every
        // call, so a selection uses this call's list and exam uid.
        if (popup == null) {
            popup = new SingleChoiceDialog(this, names);
            popup.setTitle(getString(R.string.education_tv_pop_class_choice));
        } else {
            popup.getItems().clear();
            popup.getItems().addAll(names);
            popup.rebuildItems();
        }
        popup.setOnRadioButtonClickListener(new SingleChoiceDialog.OnRadioSelectListener() {
            @Override public void onRadioSelect(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("EXAMINE_MODEL_UID", examineModelUid);
                bundle.putString("CLASS_UID", classes.get(position).getClassUid());

                launchActivity(ScoreRankingActivity.class, bundle);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Same flow as loadClasses, but for subjects; the exam name is carried along to the next
     * screen.
     */
    private void loadSubjects(final String examineModelUid, final String examineModelName) {

        if (!TextUtils.isEmpty(examineModelUid)) {
            EducationApiService.Factory.create()
                    .getSubjectByExam(examineModelUid)
                    .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleSubject()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver() {

                        @Override public void onNext(Object data) {
                            showSubjects((List<RspSubjectInfo>) data);
                        }

                        @Override public void onError(Throwable throwable) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                        }

                        public void showSubjects(final List<RspSubjectInfo> subjects) {

                            showSubjectPopup(subjects, examineModelUid, examineModelName);
                        }
                    }));
        }
    }

    private void showSubjectPopup(final List<RspSubjectInfo> subjects, final String examineModelUid, final String examineModelName) {

        final List<String> names = new ArrayList<>();

        for (RspSubjectInfo info : subjects) {
            names.add(info.getSubjectName());
        }

        if (popup == null) {
            popup = new SingleChoiceDialog(this, names);
            popup.setTitle(getString(R.string.education_tv_pop_subject_choice));
        } else {
            popup.getItems().clear();
            popup.getItems().addAll(names);
            popup.rebuildItems();
        }
        // The position indexes subjects just as names were built. The exam uid and name go to
        // ClassChoiceActivity together with the subject uid and name.
        popup.setOnRadioButtonClickListener(new SingleChoiceDialog.OnRadioSelectListener() {
            @Override public void onRadioSelect(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("EXAMINE_MODEL_UID", examineModelUid);
                bundle.putString("SUBJECT_UID", subjects.get(position).getSubjectUid());
                bundle.putString("SUBJECT_NAME", subjects.get(position).getSubjectName());
                bundle.putString("EXAMINE_MODEL_NAME", examineModelName);

                launchActivity(ClassChoiceActivity.class, bundle);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Casts the tapped row by userType, since each type's loader filled the list with its own row
     * class. The two student-record types open ScoreDetailActivity directly. The two teacher types
     * first fetch subjects or classes and choose one in the dialog.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        List list = adapter.getData();
        Bundle bundle = new Bundle();

        switch (userType) {
            case "10001":
                RspStudentExamRecord.ListBean bean = (RspStudentExamRecord.ListBean) list.get(position);

                bundle.putString("EXAMINE_MODEL_UID", bean.getExamineModelUid());
                bundle.putString("CLASS_UID", bean.getClassUid());
                bundle.putString("EXAMINEE_CODE", bean.getExamineeCode());

                launchActivity(ScoreDetailActivity.class, bundle);
                break;
            case "30001":
                RspStudentExamRecord.ListBean bean1 = (RspStudentExamRecord.ListBean) list.get(position);

                bundle.putString("EXAMINE_MODEL_UID", bean1.getExamineModelUid());
                bundle.putString("CLASS_UID", bean1.getClassUid());
                bundle.putString("EXAMINEE_CODE", bean1.getExamineeCode());

                launchActivity(ScoreDetailActivity.class, bundle);
                break;
            case "20001":
                RspTeacherExamRecord record = (RspTeacherExamRecord) list.get(position);

                loadSubjects(record.getExamineModelUid(), record.getExamineModelName());
                break;
            case "33333":

                loadClasses(((RspTeacherExamRecord) list.get(position)).getExamineModelUid());
                break;
        }
    }
}
