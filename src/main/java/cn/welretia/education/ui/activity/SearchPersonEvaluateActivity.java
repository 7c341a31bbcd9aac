/*
 * Lets the user search a class roster passed in through the intent and open praise or criticism
 * records for one student. Text typed into the EditText feeds an RxJava chain that waits 300 ms
 * after the last change and runs PinyinSearch.searchAll over contactList on the io scheduler. Each
 * result comes back on the main thread, where it becomes resultList and the adapter's data. Child
 * clicks index resultList by position to start a record screen. onActivityResult writes the
 * returned reward or punish type back into both lists and redraws the matching rows.
 */
package cn.welretia.education.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchPersonEvaluateBinding;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.ui.adapter.SearchPersonEvaluateAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.indexable.PinyinContactItem;
import cn.welretia.education.ui.widget.indexable.PinyinSearch;
import cn.welretia.education.ui.widget.indexable.SearchTextObservable;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description：搜索个人评价
 */
public class SearchPersonEvaluateActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Kept so onDestroy can end the search chain, whose subscriber refers back to this activity.
     */
    private Disposable searchDisposable;
    private SearchPersonEvaluateBinding binding;
    /**
     * The full set of students that every search runs over; initArguments replaces it with the
     * list from the intent.
     */
    private List<ContactItem<RspPersonEvaluate>> contactList = new ArrayList<>();
    /**
     * The latest search result; adapter positions index into it.
     */
    private List<PinyinContactItem<RspPersonEvaluate>> resultList = new ArrayList<>();
    private TextView cancelView;
    private EditText searchEdit;
    private SearchPersonEvaluateAdapter adapter;
    /**
     * Compared with 1 to choose which screen a click opens, and also handed to the adapter.
     */
    private int userType;
    private String selectDate;
    private RspClassroomCourse classroomCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initArguments() {
        if (getIntent() != null) {
            // Precondition: the intent carries an extras bundle. Keys missing from it give null
            // for the list, date and course, and 0 for userType.
            contactList = (List<ContactItem<RspPersonEvaluate>>) getIntent().getExtras().getSerializable("contactList");
            userType = getIntent().getExtras().getInt("userType");
            selectDate = getIntent().getExtras().getString("selectDate");
            classroomCourse = (RspClassroomCourse) getIntent().getExtras().getSerializable("data");
        }
    }

    @Override
    protected void initViews() {
        // requestFeature has to come before setContentView on the next line, or Android throws.
        // Content transitions let finishAfterTransition animate the exit.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_search_person_evaluate);
        cancelView = (TextView) findViewById(R.id.tv_search_cancel);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // Shows the soft keyboard when this window gets focus, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvSearchContacts.setLayoutManager(layoutManager);
        binding.rvSearchContacts.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(this,
                R.color.education_divider_gray), DisplayUtils.dp2px(57.0F), 0));

        // userType is an int passed by value, so the adapter keeps the value it holds now and does
        // not see later changes. resultList is still empty, so nothing is listed until a search
        // returns.
        adapter = new SearchPersonEvaluateAdapter(R.layout.education_item_person_evaluate, resultList, userType);
        binding.rvSearchContacts.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

        // finishAfterTransition exists only from API 21, so older devices simply finish without
        // the exit transition.
        cancelView.setOnClickListener(v -> {
            if (android.os.Build.VERSION.SDK_INT >= 21)
                finishAfterTransition();
            else finish();
        });

        //rxjava实现搜索逻辑
        SearchTextObservable searchObservable = new SearchTextObservable();
        searchObservable.bindEditText(searchEdit);
        // debounce waits until 300 ms pass with no new text, so typing a, b and c quickly gives a
        // single search for abc. switchMap drops a search still running for an older keyword when
        // a newer one arrives, so stale results never replace fresher ones.
        searchDisposable = Observable.create(searchObservable).debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).switchMap(new Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(String keyword) throws Exception {
                // The roster scan runs on the io scheduler, and its result is moved back to the
                // main thread before the views are touched.
                return searchPersons(keyword).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The emitted value is the list built by searchPersons. resultList takes it even
                // when the field is blank.
                resultList = (ArrayList<PinyinContactItem<RspPersonEvaluate>>) o;
                // The text is read again here because it may have changed since the debounced
                // value was taken. A blank or whitespace-only field hides the list instead of
                // showing matches for an empty keyword.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    binding.rvSearchContacts.setVisibility(View.GONE);
                } else {
                    binding.rvSearchContacts.setVisibility(View.VISIBLE);
                    adapter.setNewData(resultList);
                }
            }
        });

        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Wraps one search in an Observable so switchMap can dispose it. The isDisposed check skips
     * the scan if the subscription was already cancelled.
     */
    private Observable<ArrayList<PinyinContactItem<RspPersonEvaluate>>> searchPersons(final String keyword) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<PinyinContactItem<RspPersonEvaluate>>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<PinyinContactItem<RspPersonEvaluate>>> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(PinyinSearch.searchAll(contactList, keyword));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending debounce timers and searches, so no result reaches the views
        // of a destroyed activity.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (android.os.Build.VERSION.SDK_INT >= 21)
            finishAfterTransition();
        else finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        PinyinContactItem<RspPersonEvaluate> item = resultList.get(position);
        int id = view.getId();
        Intent intent = new Intent();
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("rspClassroomCourse", classroomCourse);
        intent.putExtra("rspPersonEvaluate", item.cnPinyin);
        // Praise sends ctype 0 and is decided by rewardType; the criticism branch below mirrors it
        // with ctype 1 and punishType. With userType 1 and rewardType 1, the detail screen opens
        // with deleteType 1 and request code 1. With userType 1 and any other rewardType, the
        // record screen opens with request code 0. Any other userType opens the detail screen with
        // deleteType 2 and request code 1.
        if (id == R.id.tv_person_evaluate_praise) {
            intent.putExtra("ctype", "0");
            if (userType == 1) {
                if (item.cnPinyin.data.getRewardType() == 1) {
                    intent.putExtra("deleteType", 1);
                    intent.setClass(this, PersonClassRecordDetailActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent.setClass(this, PersonClassRecordActivity.class);
                    startActivityForResult(intent, 0);
                }

            } else {
                intent.putExtra("deleteType", 2);
                intent.setClass(this, PersonClassRecordDetailActivity.class);
                startActivityForResult(intent, 1);
            }

        } else if (id == R.id.tv_person_evaluate_criticism) {
            intent.putExtra("ctype", "1");
            if (userType == 1) {
                if (item.cnPinyin.data.getPunishType() == 1) {
                    intent.putExtra("deleteType", 1);
                    intent.setClass(this, PersonClassRecordDetailActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent.setClass(this, PersonClassRecordActivity.class);
                    startActivityForResult(intent, 0);
                }
            } else {
                intent.putExtra("deleteType", 2);
                intent.setClass(this, PersonClassRecordDetailActivity.class);
                startActivityForResult(intent, 1);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the request code is not checked, so both screens' results
        // are treated alike. A missing rewardType or punishType reads as -1 and means unchanged;
        // if both are present, only rewardType is applied.
        if (resultCode == RESULT_OK) {
            String studentId = data.getStringExtra("studentId");
            int rewardType = data.getIntExtra("rewardType", -1);
            int punishType = data.getIntExtra("punishType", -1);
            // Each index i is checked twice: the student at i in contactList is updated, and the
            // result item at i is updated too. Only a match in resultList redraws row i.
            for (int i = 0; i < resultList.size(); i++) {
                PinyinContactItem<RspPersonEvaluate> resultItem = resultList.get(i);
                ContactItem contactItem = contactList.get(i);
                if (((RspPersonEvaluate) contactItem.data).getInfStudentClassVO().getStudentUid().equals(studentId)) {
                    if (rewardType != -1) {
                        ((RspPersonEvaluate) contactItem.data).setRewardType(rewardType);
                    } else if (punishType != -1) {
                        ((RspPersonEvaluate) contactItem.data).setPunishType(punishType);
                    }
                }
                if (resultItem.cnPinyin.data.getInfStudentClassVO().getStudentUid().equals(studentId)) {
                    if (rewardType != -1) {
                        resultItem.cnPinyin.data.setRewardType(rewardType);
                    } else if (punishType != -1) {
                        resultItem.cnPinyin.data.setPunishType(punishType);
                    }
                    adapter.notifyItemChanged(i);
                }

            }
        }
    }
}
