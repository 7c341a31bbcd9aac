/*
 * Searches a contact list that the caller places in DataCache under "contacts"/"contactList",
 * matching typed text through PinyinSearch. The screen switches between the search results and the
 * ten newest history keywords of type "4". Typed text goes through a debounced RxJava chain: after
 * each 300 ms pause a search runs on the io scheduler, switchMap drops any older search still
 * running, and results arrive on the main thread, where they replace searchResults and the visible
 * list. Tapping call, message or chat on a result first saves the current box text as history,
 * then acts on searchResults at the tapped position. userType decides what a tap on a whole row
 * does, and the cached list is removed when the screen is destroyed.
 */
package cn.welretia.education.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchContactsBinding;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.SearchHistoryDao;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.module.database.entity.SearchHistory;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.SearchContactsAdapter;
import cn.welretia.education.ui.adapter.SearchHistoryAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.indexable.PinyinContactItem;
import cn.welretia.education.ui.widget.indexable.PinyinSearch;
import cn.welretia.education.ui.widget.indexable.SearchTextObservable;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description:
 * <p>联系人搜索页面</p>
 */
public class SearchContactsActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to resume the call.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 1;
    private TextView cancelView;
    private EditText searchEdit;
    private TextView clearView;
    private SearchContactsBinding binding;
    /**
     * The initial empty list is replaced in initData by the cached list; every search runs over
     * it.
     */
    private List<ContactItem<Contacts>> contactList = new ArrayList<>(); //整个联系人列表
    /**
     * Replaced wholesale by each search emission; adapter positions index into it, so every click
     * handler reads contacts from this field.
     */
    private List<PinyinContactItem<Contacts>> searchResults = new ArrayList<>(); //搜索结果列表

    private SearchHistoryDao historyDao;
    /**
     * Holds at most the ten newest type "4" rows; it is reloaded whenever the box becomes empty.
     */
    private List<SearchHistory> historyList;   //搜索历史列表
    private SearchContactsAdapter contactsAdapter;
    private SearchHistoryAdapter historyAdapter;
    private View footerView;
    /**
     * Set on each child click and read by callContact and sendSms, including when callContact runs
     * later from the permission callback.
     */
    private int selectedPosition;

    /**
     * Subscription of the search chain, disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * -1 and -2 enable whole-row taps; the value is also passed to the results adapter.
     */
    private int userType;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            userType = getIntent().getExtras().getInt("userType");
        }
        // The list must already be in the cache when this screen starts; onDestroy removes it
        // afterwards.
        contactList = (List<ContactItem<Contacts>>) DataCache.get("contacts").getAsObject("contactList");
        historyList = new ArrayList<>();
        historyDao = DbHelper.getInstance().getDaoSession().getSearchHistoryDao();
        loadHistory();
    }

    /**
     * 加载搜索历史记录
     */
    private void loadHistory() {
        // Sorted by descending id and capped at 10: with rows 1 to 15 of type "4", ids 15 down to
        // 6 are loaded.
        historyList = historyDao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq("4"))
                .orderDesc(SearchHistoryDao.Properties.Id)
                .limit(10)
                .build().list();
    }

    @Override
    protected void initView() {
        // Window features have to be requested before setContentView, which is why this comes
        // first.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = (SearchContactsBinding) DataBindingUtil.setContentView(this, R.layout.education_activity_search_contacts);
        cancelView = (TextView) findViewById(R.id.tv_search_cancel);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Shows the keyboard as soon as the screen opens, with focus already in the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        //初始化搜索历史页面
        footerView = View.inflate(this, R.layout.education_fragment_history_footer, null); //创建一个底部View
        clearView = (TextView) footerView.findViewById(R.id.search_tv_clear);
        binding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchHistory.addItemDecoration(new RecycleViewDivider(this, 0, 2, ContextCompat.getColor(this, R.color.education_divider_gray)));
        historyAdapter = new SearchHistoryAdapter(R.layout.education_item_search_history, historyList);
        // The footer holds the clear-all text; updateEmptyState hides it together with the list.
        historyAdapter.addFooterView(footerView);
        binding.rvSearchHistory.setAdapter(historyAdapter);
        updateEmptyState();

        //初始化搜索联系人列表页面
        binding.rvSearchContacts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchContacts.addItemDecoration(new RecycleViewDivider(this, 0, 2, ContextCompat.getColor(this, R.color.education_divider_gray), DisplayUtils.dp2px(57.0F), 0));
        contactsAdapter = new SearchContactsAdapter(R.layout.education_item_contacts, searchResults,userType);
        binding.rvSearchContacts.setAdapter(contactsAdapter);
    }

    /**
     * 如果历史列表为空,那么隐藏列表、隐藏`清除记录`布局、并提示 `暂无历史记录`
     */
    private void updateEmptyState() {
        // All three views depend on the same size test, so either the list with its footer or the
        // "no history" text is visible, never both.
        footerView.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
        binding.rvSearchHistory.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
        binding.tvNoHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(v -> {
            //隐藏键盘
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the screen closes so that it does not stay open over
            // the previous screen.
            if (im.isActive() && getCurrentFocus().getWindowToken() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // finishAfterTransition exists from API 21; older versions finish without the content
            // transition.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        //搜索框,根据文字进行联系人搜索
        SearchTextObservable searchTextObservable = new SearchTextObservable();
        searchTextObservable.bindEditText(searchEdit);
        // Every text the observable emits, empty text included, reaches a search: typing "z",
        // "zh", "zha" within 300 ms yields one search for "zha".
        disposable = Observable.create(searchTextObservable)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) //过滤掉发射速率过快的数据项
                //由目标发射的数据序列，每当目标发射一个新的数据项时，它就将取消订阅并停止监视之前那个数据项产生的 Observable，并开始监视它刚刚发射的这一个数据项。
                .switchMap(s -> searchContacts(s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    // The field is replaced even when the box is empty, so row clicks always use
                    // the list that was produced last.
                    SearchContactsActivity.this.searchResults = searchResults;
                    //根据搜索框的文字情况来切换界面:有文字的时候显示搜索结果列表,没文字的时候显示搜索历史记录
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        binding.llSearchHistory.setVisibility(View.VISIBLE);
                        binding.rvSearchContacts.setVisibility(View.GONE);
                        // Reloading picks up keywords that saveSearchHistory stored since the
                        // history was last shown.
                        loadHistory();
                        updateEmptyState();
                        historyAdapter.replaceData(historyList);
                    } else {
                        binding.llSearchHistory.setVisibility(View.GONE);
                        binding.rvSearchContacts.setVisibility(View.VISIBLE);
                        contactsAdapter.setNewData(searchResults);
                    }
                });
        //历史列表点击事件
        bindItemListeners();
        contactsAdapter.setOnItemChildClickListener(this);
        // For any other userType, row taps have no handler and only the call, message and chat
        // buttons react.
        if (userType == -1 || userType == -2){
            contactsAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Deleting by position relies on historyList and the adapter holding the same rows in the same
     * order.
     */
    private void bindItemListeners() {
        //历史列表子项的 删除事件、点击事件
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //删除历史子项
            historyDao.delete(historyList.get(position));
            // The row is removed from memory after the table delete, and replaceData redraws so
            // that positions stay aligned for the next tap.
            historyList.remove(position);
            historyAdapter.replaceData(historyList);
            updateEmptyState();
        });
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //历史子项点击,填入搜索框
            String historyName = historyList.get(position).getHistoryName();
            // Only fills the box; no history row is written here.
            searchEdit.setText(historyName);
        });
        // All type "4" rows are deleted, not only the ten that loadHistory put in historyList.
        clearView.setOnClickListener(v -> {
            //点击清理记录
            if (historyList != null) {
                historyDao.queryBuilder()
                        .where(SearchHistoryDao.Properties.Type.eq("4"))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // The in-memory list is emptied so that later positions and size checks match the
                // now-empty table.
                historyList.clear();
            }
            footerView.setVisibility(View.GONE);
            binding.rvSearchHistory.setVisibility(View.GONE);
            binding.tvNoHistory.setVisibility(View.VISIBLE);
            contactsAdapter.notifyDataSetChanged();
        });
    }


    /**
     * Emits one result list and does not complete; switchMap disposes it when the next query
     * arrives, and the chain supplies the io scheduler.
     */
    private Observable<ArrayList<PinyinContactItem<Contacts>>> searchContacts(String query) {
        return Observable.create(emitter -> {
            // Skips the emission if switchMap has already moved on to a newer query.
            if (!emitter.isDisposed()) {
                emitter.onNext(PinyinSearch.searchAll(contactList, query));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending debounce timers and searches from touching views after destroy.
        if (disposable != null) disposable.dispose();
        // Removes the shared cache entry, so the caller has to cache the list again before
        // reopening this screen.
        DataCache.get("contacts").remove("contactList");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /***
     * 检查用户权限并调用系统外拨功能
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Stored before branching so that a call resumed after the permission prompt uses the same
        // row.
        selectedPosition = position;
        if (id == R.id.iv_call_phone) {
            // History is saved before the permission check, so the keyword is kept even if the
            // call is then refused.
            saveSearchHistory();  //保存搜索历史
            // Without the permission, the call waits for onRequestPermissionsResult; with it, the
            // confirm dialog opens at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
            } else {
                callContact();
            }
        } else if (id == R.id.iv_send_message) {
            //发短信
            saveSearchHistory();
            sendSms();
        } else if (id == R.id.iv_send_chat) {
            //发起聊天
            saveSearchHistory();
            openChat(position);
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory() {
        // The saved keyword is the current trimmed box text, not the contact's name; a new row is
        // added only when the lookup by name and type returns nothing.
        if (historyDao.queryBuilder()
                .where(
                        SearchHistoryDao.Properties.HistoryName.eq(searchEdit.getText().toString().trim()),
                        SearchHistoryDao.Properties.Type.eq(4))
                .build().list().size() == 0) {
            historyDao.insert(createHistory(searchEdit.getText().toString().trim(), "4"));
        }
    }

    /**
     * 发短信
     */
    private void sendSms() {
        // With no number nothing happens; ACTION_SENDTO with an smsto: URI opens a messaging app
        // with the number filled in and needs no permission.
        if (searchResults.get(selectedPosition).cnPinyin.data.getRelationMobileNo() != null) {
            startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + searchResults.get(selectedPosition).cnPinyin.data.getRelationMobileNo())));
        }
    }

    /**
     * 呼叫对方联系人
     */
    private void callContact() {
        // The dialog shows the number, and the call is placed only after the user confirms.
        if (searchResults.get(selectedPosition).cnPinyin.data.getRelationMobileNo() != null) {
            ConfirmDialog dialog = new ConfirmDialog(SearchContactsActivity.this, R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(searchResults.get(selectedPosition).cnPinyin.data.getRelationMobileNo());
            dialog.setConfirmListener(v -> {
                try {
                    dialog.dismiss();
                    // ACTION_CALL dials immediately and needs CALL_PHONE; a SecurityException, for
                    // example after the permission is revoked, is only logged.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + searchResults.get(selectedPosition).cnPinyin.data.getRelationMobileNo()));
                    startActivity(intent);
                } catch (SecurityException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            });
            dialog.setCancelListener(v -> {
                dialog.cancel();
            });
            // Back and outside taps cannot close the dialog, so only its two buttons can.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 生成搜索历史实体类
     */
    private SearchHistory createHistory(String historyName, String type) {
        SearchHistory history = new SearchHistory();
        history.setHistoryName(historyName);
        history.setType(type);
        return history;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, which is what an interrupted request gives, counts as a refusal
        // and shows the toast.
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                //请求呼叫电话权限返回值
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callContact();
                } else {
                    showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (userType == -1){
            // Posts the tapped contact's cnPinyin wrapper on the default EventBus for another
            // screen to receive, then closes.
            EventBus.getDefault().post(searchResults.get(position).cnPinyin);
            finish();
        } else if (userType == -2){
            openChat(position);
        }
    }


    /**
     * 打开聊天界面
     */
    private void openChat(int position) {
        Bundle bundle = new Bundle();
        // The logged-in user must be cached under "data"/"userinfo"; their uid and photo URL go
        // into the chat extras next to the contact's.
        RspLogin.UserBean user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        bundle.putString("userUid", user.getUid());
        bundle.putString("to_userName", searchResults.get(position).cnPinyin.data.getRelationName());
        bundle.putString("to_userUid", searchResults.get(position).cnPinyin.data.getRelationUid());
        bundle.putString("MyIconUrl", user.getSpacePhotoUrl());
        bundle.putString("FromUserIconUrl", searchResults.get(position).cnPinyin.data.getRelationUrl());
        openActivity(ChatActivity.class,bundle);
    }
}
