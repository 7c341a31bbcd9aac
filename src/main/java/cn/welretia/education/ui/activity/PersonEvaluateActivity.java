/*
 * Shows a class's per-student evaluation list for one lesson and date, with a sticky group header
 * and a side index bar, and sends praise or criticism taps to record screens. parseIntent reads
 * the course, user type and date from the launch extras and starts the network load. The response
 * is stored in evaluateList, grouped and sorted off the main thread, then copied into
 * groupedEvaluateList. That one list object is shared by the adapter, the header decoration and
 * the index bar, so it is cleared and refilled rather than replaced. A broadcast with the update
 * action reloads with the stored arguments, and onDestroy unregisters the receiver and disposes
 * the grouping subscription.
 */
package cn.welretia.education.ui.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.PersonEvaluateBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.ui.adapter.PersonEvaluateAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.indexable.ContactItems;
import cn.welretia.education.ui.widget.indexbar.SuspensionDecoration;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.utils.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonEvaluateActivity extends EducationBaseActivity {
    private PersonEvaluateBinding binding;

    /**
     * Sent to the server as the evaluation type and handed to the adapter; a value of 1 lets this
     * user open the entry screen for a not yet recorded item, while any other value only opens the
     * detail screen.
     */
    private int userType;
    private String selectDate;
    private RspClassroomCourse classroomCourse;
    private String title;
    /**
     * Raw server rows; each non-null response replaces the whole list, which is then regrouped
     * from scratch.
     */
    private List<RspPersonEvaluate> evaluateList = new ArrayList<>();
    /**
     * Single list instance held by the adapter, suspensionDecoration and index bar; mutate it in
     * place so all three keep seeing the same rows.
     */
    private List<ContactItem<RspPersonEvaluate>> groupedEvaluateList = new ArrayList<>();
    /**
     * Holds only the latest grouping subscription, which onDestroy disposes.
     */
    private Disposable loadDisposable;
    private PersonEvaluateAdapter evaluateAdapter;
    // 联系人悬浮索引
    private SuspensionDecoration suspensionDecoration;

    /**
     * Reloads with the type, course and date captured at launch whenever a broadcast carries the
     * update action; without a course nothing is reloaded.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.update.person_evaluate")) {
                if (classroomCourse != null) {
                    loadEvaluates(userType, classroomCourse.getLessonid(), classroomCourse.getClassid(), selectDate);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(Gravity.CENTER);
        // classroomCourse is assigned only in parseIntent, so the class-specific title appears
        // only if that has run before this point; otherwise the generic record title is used.
        if (classroomCourse != null) {
            // For a grade name "Grade 3" and class name "2", the title is "Grade 3(2)" followed by
            // the record string.
            title = classroomCourse.getGradeName() + "(" + classroomCourse.getClassName() + ")" + getString(R.string.education_person_class_record);
            setToolbarTitle(title);
        } else {
            setToolbarTitle(getString(R.string.education_person_class_record));
        }
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerUpdateReceiver();
    }

    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("type");
            selectDate = bundle.getString("selectDate");
            // Without a "data" extra, nothing is loaded here and the update receiver also skips
            // reloading.
            classroomCourse = (RspClassroomCourse) bundle.getSerializable("data");
            if (classroomCourse != null) {
                // The response callbacks touch binding, the adapter and suspensionDecoration,
                // which are created in initView, so the view must exist before the first response
                // arrives.
                loadEvaluates(userType, classroomCourse.getLessonid(), classroomCourse.getClassid(), selectDate);
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_person_evaluate);
        // userType is read here, so parseIntent must already have run for the adapter to get the
        // launch value.
        evaluateAdapter = new PersonEvaluateAdapter(R.layout.education_item_person_evaluate, groupedEvaluateList, userType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvPersonEvaluateList.setLayoutManager(manager);
        binding.rvPersonEvaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.bindToRecyclerView(binding.rvPersonEvaluateList);
        // Shown while groupedEvaluateList is empty, which includes the time before the first
        // response.
        evaluateAdapter.setEmptyView(R.layout.education_common_empty_view);

        // 1. 构建悬浮装饰器，也是悬浮ItemView的逻辑，监听 RecyclerView 的ItemView的变化
        binding.rvPersonEvaluateList.addItemDecoration(suspensionDecoration = new SuspensionDecoration(this, groupedEvaluateList));
        // 2. 设置ItemView的高度
        suspensionDecoration.setTitleHeight(60);
        // 3. 设置字体大小
        suspensionDecoration.setTitleFontSize(36);
        // 4. 设置item之间的分割线
        binding.rvPersonEvaluateList.addItemDecoration(
                new RecycleViewDivider(ContextUtil.getContext(),
                        0,
                        1,
                        ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray),
                        DisplayUtils.dp2px(57.0F),
                        DisplayUtils.dp2px(20.0F)));
        // 5. 设置快速索引的逻辑
        binding.indexBarPersonEvaluate.setOverlayTextView(binding.tvSideBarHint).setNeedRealIndex(false).setLayoutManager(manager).setDatas(groupedEvaluateList).invalidate();
        // 6. 当没有联系人数据时,不显示快速索引
        binding.indexBarPersonEvaluate.setVisibility(groupedEvaluateList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        evaluateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are ContactItem wrappers; the wrapper itself goes into the bundle under
                // "rspPersonEvaluate", and its data field holds the RspPersonEvaluate.
                ContactItem item = (ContactItem) adapter.getData().get(position);
                final int resId = view.getId();
                final Bundle bundle = new Bundle();
                bundle.putString("selectDate", selectDate);
                bundle.putSerializable("rspClassroomCourse", classroomCourse);
                bundle.putSerializable("rspPersonEvaluate", item);
                // ctype "0" marks praise and "1" marks criticism for the target screen; deleteType
                // 1 is used for userType 1 on an already recorded item, and deleteType 2 for every
                // other user type.
                if (resId == R.id.tv_person_evaluate_praise) {// 表扬
                    bundle.putString("ctype", "0");
                    if (userType == 1) {
                        // A rewardType of 1 means a praise is already recorded, so the detail
                        // screen opens instead of the entry screen.
                        if (((RspPersonEvaluate) item.data).getRewardType() == 1) {// 已评价
                            bundle.putInt("deleteType", 1);
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        } else { // 评价
                            openActivity(PersonClassRecordActivity.class, bundle);
                        }
                    } else {
                        bundle.putInt("deleteType", 2);
                        openActivity(PersonClassRecordDetailActivity.class, bundle);
                    }
                } else if (resId == R.id.tv_person_evaluate_criticism) {// 批评
                    bundle.putString("ctype", "1");
                    if (userType == 1) {
                        // Same branching as praise, keyed on punishType instead of rewardType.
                        if (((RspPersonEvaluate) item.data).getPunishType() == 1) {// 已评价
                            bundle.putInt("deleteType", 1);
                            openActivity(PersonClassRecordDetailActivity.class, bundle);
                        } else { // 评价
                            openActivity(PersonClassRecordActivity.class, bundle);
                        }
                    } else {
                        bundle.putInt("deleteType", 2);
                        openActivity(PersonClassRecordDetailActivity.class, bundle);
                    }
                }
            }
        });

        binding.etSearchContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonEvaluateActivity.this, SearchPersonEvaluateActivity.class);
                // The grouped list is an ArrayList, which is Serializable, so the already sorted
                // rows travel as one extra.
                intent.putExtra("contactList", (Serializable) groupedEvaluateList);
                intent.putExtra("userType", userType);
                intent.putExtra("selectDate", selectDate);
                intent.putExtra("data", classroomCourse);
                // Scene transitions need API 21 or later; the search field is the shared element
                // under the name "search", and older devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(PersonEvaluateActivity.this,
                                    binding.etSearchContacts, "search").toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });

    }

    // 后台分组排序后刷新列表
    private void loadGroupedEvaluates() {
        // Grouping and sorting run on an io thread, and the result is applied on the main thread,
        // where the list and view updates must happen.
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<ContactItem<RspPersonEvaluate>>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ContactItem<RspPersonEvaluate>>> e) throws Exception {
                // Skips the work if the subscriber was disposed before this ran.
                if (!e.isDisposed()) {
                    // Reads evaluateList from the io thread, so it must already hold the new
                    // response when this is scheduled.
                    ArrayList<ContactItem<RspPersonEvaluate>> groupedContactsList = ContactItems.toContactItems(evaluateList);
                    // Relies on ContactItem's natural order, which sets the section order used by
                    // the header decoration and the index bar.
                    Collections.sort(groupedContactsList);
                    e.onNext(groupedContactsList);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ContactItem<RspPersonEvaluate>>>() {
                    @Override
                    public void accept(List<ContactItem<RspPersonEvaluate>> o) throws Exception {
                        updateList(o);
                    }

                    /** 更新联系人列表 */
                    private void updateList(List<ContactItem<RspPersonEvaluate>> o) throws Exception {
                        // Cleared and refilled rather than reassigned, so the adapter, decoration
                        // and index bar, which all hold this list, stay in sync.
                        groupedEvaluateList.clear();
                        groupedEvaluateList.addAll(o);
                        suspensionDecoration.setDatas(groupedEvaluateList);
                        binding.indexBarPersonEvaluate.setDatas(groupedEvaluateList).invalidate();
                        binding.indexBarPersonEvaluate.setVisibility(groupedEvaluateList.size() == 0 ? View.GONE : View.VISIBLE);

                        evaluateAdapter.setNewData(groupedEvaluateList);
                    }
                });
    }

    /**
     * type is sent as its decimal string, so 1 becomes "1"; the request is tied to the activity
     * lifecycle through bindToLifecycle.
     */
    private void loadEvaluates(final int type, final String lessonId, final String classId, final String selectDate) {
        EducationApiService.Factory.create().getClassCourseEvaluateByTeacher(type + "", lessonId, classId, selectDate)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<List<RspPersonEvaluate>>() {
                    @Override
                    public void onNext(List<RspPersonEvaluate> o) {
                        updateEvaluates(o);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        // A NoNetworkException swaps in the no-network state, whose refresh
                        // repeats this call with the same four arguments; any other error only
                        // shows a toast and leaves the current list on screen.
                        if (tr instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadEvaluates(type, lessonId, classId, selectDate);
                                }
                            });
                        } else {
                            tr.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    /** 更新评价列表 */
                    private void updateEvaluates(List<RspPersonEvaluate> o) {
                        // Restores the content state first, so a successful retry from the
                        // no-network state brings the list back.
                        binding.stateLayout.showContent();
                        // A null response leaves evaluateList unchanged, and regrouping runs only
                        // for a non-empty list; an empty list clears the rows.
                        if (o != null) {
                            evaluateList = o;
                            if (evaluateList.size() > 0) {
                                loadGroupedEvaluates();
                            } else {
                                // The empty case is handled inline, without the background step,
                                // by clearing the shared list and hiding the index bar.
                                groupedEvaluateList.clear();
                                suspensionDecoration.setDatas(groupedEvaluateList);
                                binding.indexBarPersonEvaluate.setDatas(groupedEvaluateList).invalidate();
                                binding.indexBarPersonEvaluate.setVisibility(View.GONE);
                                evaluateAdapter.setNewData(groupedEvaluateList);
                            }
                        }
                    }

                }));
    }

    private void registerUpdateReceiver() {
        IntentFilter updateFilter = new IntentFilter();
        // The receiver is notified only for broadcasts that carry this action.
        updateFilter.addAction("android.intent.action.update.person_evaluate");
        registerReceiver(updateReceiver, updateFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the latest grouping subscription, so its main-thread update does not run
        // against destroyed views.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
