/*
 * Runs a four-step cascading picker (period, then subject, then textbook version, then book) and
 * forwards the chosen uids and names to ChooseChapterActivity. Clicking a row calls the server for
 * that level's options, passing the uids already chosen. A 200 response with a non-empty list
 * fills the shared dataList and starts ChooseTestInformationActivity for result. onActivityResult
 * turns the returned INDEX back into a uid from the stored list and clears every later level. Text
 * watchers on the four labels recompute whether the submit button is clickable and how it looks.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.CreateTestActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspBook;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspPeriod;
import cn.welretia.education.module.network.entity.response.RspSubject;
import cn.welretia.education.module.network.entity.response.RspVersion;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CreateTestActivity extends EducationBaseActivity implements View.OnClickListener {

    private static final int REQUEST_NONE = 0;
    /**
     * Request codes tell onActivityResult which level's picker returned; each request method
     * starts its picker with the matching code.
     */
    private static final int REQUEST_PERIOD = 1;
    private static final int REQUEST_SUBJECT = 2;
    private static final int REQUEST_VERSION = 3;
    private static final int REQUEST_BOOK = 4;

    private CreateTestActivityBinding binding;

    private RspLogin.UserBean user;
    /**
     * One list is reused by every picker: it is cleared and refilled before each launch. Its
     * runtime type stays ArrayList, so the cast when it is put into the intent holds.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Uids are what the later requests and ChooseChapterActivity use. Names are shown in the
     * labels and used to skip a re-pick of the same value. Both stay null until chosen, and are
     * reset to null when an earlier level changes.
     */
    private String periodUid, subjectUid, versionUid, bookUid;
    private String periodName, subjectName, versionName, bookName;

    /**
     * Each list keeps the last successful response for its level, so a picker's INDEX can be
     * mapped back to an entity.
     */
    private List<RspPeriod> periods;
    private List<RspSubject> subjects;
    private List<RspVersion> versions;
    private List<RspBook> books;

    /**
     * Holds only the index from the latest picker result. It is read right after being set, so its
     * value between results does not matter.
     */
    private int selectedIndex;

    @Override
    protected void readIntentExtras() {
        // The logged-in user comes from the "data" cache under "userinfo". onClick checks it for
        // null before the period and subject requests.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_create_test);
        setToolbarTitle(getString(R.string.education_title_activity_job_create_test));
        setTitleGravity(Gravity.CENTER);
    }

    @Override
    protected void bindListeners() {
        binding.layoutCreateTestPeriod.setOnClickListener(this);
        binding.layoutCreateTestSubject.setOnClickListener(this);
        binding.layoutCreateTestVersion.setOnClickListener(this);
        binding.layoutCreateTestSecond.setOnClickListener(this);
        binding.btnCreateTestBottom.setOnClickListener(this);

        // This must come after setOnClickListener, because on Android setting a click listener
        // makes a view clickable. The button starts disabled, and only SubmitTextWatcher turns it
        // back on.
        binding.btnCreateTestBottom.setClickable(false);
        // Each label gets its own watcher, so any text change, including the clearing to "" during
        // a cascade reset, reruns refreshSubmitState.
        binding.tvCreateTestPeriod.addTextChangedListener(new SubmitTextWatcher());
        binding.tvCreateTestSubject.addTextChangedListener(new SubmitTextWatcher());
        binding.tvCreateTestVersion.addTextChangedListener(new SubmitTextWatcher());
        binding.tvCreateTestSecond.addTextChangedListener(new SubmitTextWatcher());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or otherwise non-OK result changes nothing, so earlier choices stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PERIOD) {
                String information = intent.getStringExtra("INFORMATION");
                // An empty answer or a re-pick of the current period returns early, so the
                // subject, version and book already chosen are kept.
                if (TextUtils.isEmpty(information) || information.equals(periodName))
                    return;

                periodName = information;
                // Subject, version and book all depend on the period, so they are cleared. The
                // name fields are nulled before each label is blanked, so the watcher fired by
                // setText sees the reset state and disables the button.
                subjectUid = subjectName = null;
                binding.tvCreateTestSubject.setText("");
                versionUid = versionName = null;
                binding.tvCreateTestVersion.setText("");
                bookUid = bookName = null;
                binding.tvCreateTestSecond.setText("");

                // INDEX defaults to 0 when missing. It indexes the periods list from the last
                // requestPeriods response, whose names were the ones the picker showed. For
                // example, picking the third entry gives periodUid = periods.get(2).getUid().
                selectedIndex = intent.getIntExtra("INDEX", 0);
                periodUid = periods.get(selectedIndex).getUid();
                // The chosen label is set last, so its watcher runs after every field for this
                // level has been updated.
                binding.tvCreateTestPeriod.setText(periodName);
            } else if (requestCode == REQUEST_SUBJECT) {
                String information = intent.getStringExtra("INFORMATION");
                if (TextUtils.isEmpty(information) || information.equals(subjectName))
                    return;

                subjectName = information;
                // A new subject invalidates only version and book; the period is left as is.
                versionUid = versionName = null;
                binding.tvCreateTestVersion.setText("");
                bookUid = bookName = null;
                binding.tvCreateTestSecond.setText("");

                selectedIndex = intent.getIntExtra("INDEX", 0);
                // Subjects are read by getSubjectUid rather than getUid, matching the RspSubject
                // accessor.
                subjectUid = subjects.get(selectedIndex).getSubjectUid();
                binding.tvCreateTestSubject.setText(subjectName);
            } else if (requestCode == REQUEST_VERSION) {
                String information = intent.getStringExtra("INFORMATION");
                if (TextUtils.isEmpty(information) || information.equals(versionName))
                    return;

                versionName = information;
                // A new version clears only the book.
                bookUid = bookName = null;
                binding.tvCreateTestSecond.setText("");

                selectedIndex = intent.getIntExtra("INDEX", 0);
                versionUid = versions.get(selectedIndex).getVersionUid();
                binding.tvCreateTestVersion.setText(versionName);
            } else if (requestCode == REQUEST_BOOK) {
                String information = intent.getStringExtra("INFORMATION");
                if (TextUtils.isEmpty(information) || information.equals(bookName))
                    return;

                // The book is the last level, so nothing below it needs resetting.
                bookName = information;

                selectedIndex = intent.getIntExtra("INDEX", 0);
                bookUid = books.get(selectedIndex).getUid();
                binding.tvCreateTestSecond.setText(bookName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row asks the server only when the uids of all earlier levels are set. Otherwise the
        // click does nothing, with no message shown.
        int id = view.getId();
        if (id == R.id.layout_create_test_period) {
            if (user != null)
                requestPeriods(user.getUid());
        } else if (id == R.id.layout_create_test_subject) {
            if (!TextUtils.isEmpty(periodUid) && user != null)
                requestSubjects(periodUid, user.getUid());
        } else if (id == R.id.layout_create_test_version) {
            if (!TextUtils.isEmpty(periodUid) && !TextUtils.isEmpty(subjectUid))
                requestVersions(periodUid, subjectUid);
        } else if (id == R.id.layout_create_test_second) {
            // Books need all three earlier uids, the same ones later passed on in the bundle.
            if (!TextUtils.isEmpty(periodUid) && !TextUtils.isEmpty(subjectUid) && !TextUtils.isEmpty(versionUid))
                requestBooks(periodUid, subjectUid, versionUid);
        } else if (id == R.id.btn_create_test_bottom) {
            // All four uid and name pairs go to ChooseChapterActivity under keys that match the
            // field names.
            Bundle bundle = new Bundle();
            bundle.putString("periodUid", periodUid);
            bundle.putString("periodName", periodName);
            bundle.putString("subjectUid", subjectUid);
            bundle.putString("subjectName", subjectName);
            bundle.putString("versionUid", versionUid);
            bundle.putString("versionName", versionName);
            bundle.putString("bookUid", bookUid);
            bundle.putString("bookName", bookName);

            launchActivity(ChooseChapterActivity.class, bundle);
        }
    }

    private void requestPeriods(String userUid) {
        // Requests the user's periods. The transformer applies a network check and scheduling tied
        // to the activity lifecycle, and EduAPIObserver wraps the callbacks below.
        EducationApiService.Factory.create()
                .getTeacherPeriod(userUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object baseResponse) {
                        // onNext receives an Object, which is cast to the retrofit Response that
                        // getTeacherPeriod is expected to emit.
                        handlePeriods((Response<List<RspPeriod>>) baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request logs the stack trace and shows a generic failure toast.
                        // The stored list and current choices are left unchanged.
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    private void handlePeriods(Response<List<RspPeriod>> response) {
                        // Only HTTP 200 counts as success. A null response or any other code shows
                        // the failure toast.
                        if (response != null && response.code() == 200) {
                            // The stored list is replaced before the size check, so even an empty
                            // body overwrites the previous periods.
                            periods = response.body();
                            if (periods != null && periods.size() > 0) {
                                dataList.clear();
                                for (RspPeriod period : periods) {
                                    dataList.add(period.getCname());
                                }
                                Intent intent = new Intent(CreateTestActivity.this, ChooseTestInformationActivity.class);
                                // The current choice, if there is one, is passed as INFORMATION
                                // alongside the option names in DATA.
                                if (!TextUtils.isEmpty(periodName)) {
                                    intent.putExtra("INFORMATION", periodName);
                                }
                                intent.putStringArrayListExtra("DATA", (ArrayList) dataList);
                                intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_tab_job_stages));
                                // The result comes back in onActivityResult under REQUEST_PERIOD.
                                startActivityForResult(intent, REQUEST_PERIOD);
                            } else {
                                showToast(R.string.education_request_no_data);
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void requestSubjects(String periodUid, String userUid) {
        // Subjects depend on both the chosen period and the user.
        EducationApiService.Factory.create()
                .getTeacherSubject(periodUid, userUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object baseResponse) {
                        handleSubjects((Response<List<RspSubject>>) baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    private void handleSubjects(Response<List<RspSubject>> response) {
                        if (response != null && response.code() == 200) {
                            // A successful response replaces the stored subjects, and the picker's
                            // INDEX is later applied to this list.
                            subjects = response.body();
                            if (subjects != null && subjects.size() > 0) {
                                dataList.clear();
                                for (RspSubject subject : subjects) {
                                    dataList.add(subject.getSubjectName());
                                }
                                Intent intent = new Intent(CreateTestActivity.this, ChooseTestInformationActivity.class);
                                if (!TextUtils.isEmpty(subjectName)) {
                                    intent.putExtra("INFORMATION", subjectName);
                                }
                                intent.putStringArrayListExtra("DATA", (ArrayList) dataList);
                                intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_tab_job_subject));
                                startActivityForResult(intent, REQUEST_SUBJECT);
                            } else {
                                showToast(R.string.education_request_no_data);
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void requestVersions(String periodUid, String subjectUid) {
        // Versions are filtered by period and subject. Unlike the other levels, the user is not
        // sent.
        EducationApiService.Factory.create()
                .getVersion(periodUid, subjectUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object baseResponse) {
                        handleVersions((Response<List<RspVersion>>) baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    private void handleVersions(Response<List<RspVersion>> response) {
                        if (response != null && response.code() == 200) {
                            versions = response.body();
                            if (versions != null && versions.size() > 0) {
                                dataList.clear();
                                // Null entries are dropped, and versions is replaced by the
                                // filtered list, so positions in versions line up with positions
                                // in dataList. For example, a response of [A, null, B] gives
                                // dataList [A, B], and an INDEX of 1 then maps to B, not null.
                                List<RspVersion> shown = new ArrayList<>();
                                for (RspVersion version : versions) {
                                    if (version != null) {
                                        shown.add(version);
                                        dataList.add(version.getVersionName());
                                    }
                                }
                                versions = shown;
                                Intent intent = new Intent(CreateTestActivity.this, ChooseTestInformationActivity.class);
                                if (!TextUtils.isEmpty(versionName)) {
                                    intent.putExtra("INFORMATION", versionName);
                                }
                                intent.putStringArrayListExtra("DATA", (ArrayList) dataList);
                                intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_tab_job_teach_book_version));
                                startActivityForResult(intent, REQUEST_VERSION);
                            } else {
                                showToast(R.string.education_request_no_data);
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void requestBooks(String periodUid, String subjectUid, String versionUid) {
        // Books are fetched with all three earlier uids; the fourth argument is passed as an empty
        // string.
        EducationApiService.Factory.create()
                .getBook(periodUid, subjectUid, versionUid, "")
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object baseResponse) {
                        handleBooks((Response<List<RspBook>>) baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }

                    private void handleBooks(Response<List<RspBook>> response) {
                        if (response != null && response.code() == 200) {
                            // A successful response replaces the stored books, which
                            // onActivityResult indexes with the picker's INDEX.
                            books = response.body();
                            if (books != null && books.size() > 0) {
                                dataList.clear();
                                for (RspBook book : books) {
                                    dataList.add(book.getCname());
                                }
                                Intent intent = new Intent(CreateTestActivity.this, ChooseTestInformationActivity.class);
                                if (!TextUtils.isEmpty(bookName)) {
                                    intent.putExtra("INFORMATION", bookName);
                                }
                                intent.putStringArrayListExtra("DATA", (ArrayList) dataList);
                                // The book picker's title comes from the education_filter_index
                                // string, not a book-specific one.
                                intent.putExtra("ACTIVITY_TITLE", getString(R.string.education_filter_index));
                                startActivityForResult(intent, REQUEST_BOOK);
                            } else {
                                showToast(R.string.education_request_no_data);
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    private class SubmitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clickability follows the result of refreshSubmitState, which also restyles the
            // button as a side effect.
            binding.btnCreateTestBottom.setClickable(refreshSubmitState());
        }
    }

    /**
     * 刷新提交状态
     *
     * @return 是否可提交
     */
    private boolean refreshSubmitState() {
        // Reads the name fields, not the label texts, so what counts is the state set in
        // onActivityResult. After a period change, for example, subject, version and book names
        // are null, so this returns false and the button turns gray.
        boolean refreshSuccess = false;

        if (!TextUtils.isEmpty(periodName) && !TextUtils.isEmpty(subjectName)
                && !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(bookName)) {
            // When all four names are present, the button gets white text and the gradient
            // background and is reported as submittable.
            binding.btnCreateTestBottom.setTextColor(getResources().getColor(R.color.white));
            binding.btnCreateTestBottom.setBackgroundResource(R.drawable.education_shape_gradient_horizontal_angle);
            refreshSuccess = true;
        } else {
            // Otherwise the button gets the normal text color and the gray background.
            binding.btnCreateTestBottom.setTextColor(getResources().getColor(R.color.education_text_normal));
            binding.btnCreateTestBottom.setBackgroundResource(R.drawable.education_bg_submit_gray);
            refreshSuccess = false;
        }

        return refreshSuccess;
    }
}
