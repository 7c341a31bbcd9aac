/*
 * Shows a class address book, or for userType -1 a list loaded through updateContacts, as a
 * letter-indexed list, and lets the user call, text or chat with an entry, or pick one and return
 * it to the caller. initData fetches contacts over the network, and each response goes through
 * processContacts, which converts and sorts the list off the main thread. The result is merged
 * into contactList, the one list instance shared by the adapter, the suspension headers and the
 * index bar. The position of a tapped row is kept in a field so the call can go ahead after a
 * permission prompt returns.
 */
package cn.welretia.education.ui.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.ActivityOptions;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ContactsActivityBinding;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqContact;
import cn.welretia.education.module.network.entity.request.ReqSchoolTeacherContact;
import cn.welretia.education.module.network.entity.response.RspContacts;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspPageContact;
import cn.welretia.education.ui.adapter.ContactsAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.ui.widget.indexable.ContactItemUtils;
import cn.welretia.education.ui.widget.indexbar.SuspensionDecoration;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.socialize.utils.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * desc  : 家校沟通通讯录
 */

public class ContactsActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = ContactsActivity.class.getSimpleName();
    private ContactsActivityBinding binding;
    /**
     * Shared by reference with ContactsAdapter, SuspensionDecoration and the index bar, so it is
     * never reassigned. It is created as an ArrayList, which is what lets the search bar cast it
     * to Serializable.
     */
    private List<ContactItem<Contacts>> contactList = new ArrayList<>();
    /**
     * Holds only the most recent server batch and is replaced by each response; the merged result
     * lives in contactList.
     */
    private List<Contacts> rawContacts = new ArrayList<>();
    private int userType;
    private String className;
    private String classUid;
    private LinearLayoutManager layoutManager;
    private ContactsAdapter contactsAdapter;
    private RspLogin.UserBean currentUser;
    /**
     * Points at the latest processing subscription only; processDisposables keeps every one of
     * them so onDestroy can cancel them all.
     */
    private Disposable disposable;
    private final CompositeDisposable processDisposables = new CompositeDisposable();
    /**
     * 点击的联系人位置
     */
    private int position;
    private static final int REQUEST_CALL_PERMISSION = 1;
    private SuspensionDecoration suspensionDecoration;

    /**
     * Handles a ContactItem posted on the default EventBus, delivered on the main thread, and
     * closes this screen with that contact as the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(ContactItem<Contacts> contactItem) {
        Intent intent = new Intent();
        intent.putExtra("relationName", contactItem.data.getRelationName());
        intent.putExtra("relationUid", contactItem.data.getRelationUid());
        // The caller receives the same two extras as from onItemClick for userType -1.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        // Read from the "data" cache; when no user is stored, no request is made and the list
        // stays empty.
        currentUser = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // userType defaults to 0 when the extras are missing or lack the key, so neither the -1
        // nor the 6 branch is taken. initView reads userType and className, so it relies on this
        // method running first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("userType");
            classUid = bundle.getString("classUid");
            className = bundle.getString("className");
        }
        if (currentUser != null) {
            // For userType -1 the class and school lookups are skipped; the list comes from
            // updateContacts with a null tenant id.
            if (userType == -1) {
                requestUpdateContacts(currentUser.getUid(), null);
            } else {
                if (!TextUtils.isEmpty(classUid)) {
                    requestContactList(currentUser.getUid(), classUid, userType);
                }
                // With userType 6, a non-empty classUid and a school uid, two requests run and
                // both feed processContacts. Their batches are merged, so class contacts and
                // school teachers show in one list.
                if (userType == 6) {
                    String schoolUid = currentUser.getSchoolUid();
                    if (!TextUtils.isEmpty(schoolUid)) {
                        requestSchoolTeacherContacts(schoolUid);
                    }
                }
            }
        }
    }

    private void processContacts() {
        if (rawContacts != null && !rawContacts.isEmpty()) {
            // Captured in a final local so that a later response replacing rawContacts cannot
            // change the batch this subscription converts.
            final List<Contacts> batch = rawContacts;
            processDisposables.add(disposable = Observable.create(new ObservableOnSubscribe<List<ContactItem<Contacts>>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ContactItem<Contacts>>> e) throws Exception {
                    // If the subscription was disposed before this runs, nothing is converted or
                    // emitted.
                    if (!e.isDisposed()) {
                        // Conversion and sorting run on an io thread; sorting uses ContactItem's
                        // natural ordering.
                        ArrayList<ContactItem<Contacts>> items = ContactItemUtils.convert(batch);
                        Collections.sort(items);
                        e.onNext(items);
                        e.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ContactItem<Contacts>>>() {
                @Override
                public void accept(List<ContactItem<Contacts>> list) throws Exception {
                    // The adapter, suspension decoration and index bar all hold this same list
                    // instance, so the batch is appended rather than assigned. For userType 6,
                    // class contacts and school teachers both arrive through here and end up in
                    // one list. The combined list is sorted again after each append.
                    contactList.addAll(list);
                    Collections.sort(contactList);
                    suspensionDecoration.setDatas(contactList);
                    binding.indexBar.setSourceDatas(contactList).invalidate();
                    binding.indexBar.setVisibility(contactList.isEmpty() ? View.GONE : View.VISIBLE);
                    contactsAdapter.setNewData(contactList);
                    dismissLoadingDialog();
                }
            }));
        } else {
            // A null or empty batch adds nothing to the list, and this branch only dismisses the
            // loading dialog on the main thread.
            runOnUiThread(this::dismissLoadingDialog);
        }
    }

    @Override
    protected void initView() {
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_contacts);
        setToolBarTitleGravity(Gravity.CENTER);
        // userType -1 shows the plain address book title; every other type puts className in front
        // of it, and a null className would appear as the text "null".
        if (userType == -1) {
            setToolBarTitle(getString(R.string.education_title_activity_address_book));
        } else {
            setToolBarTitle(className + getString(R.string.education_title_activity_address_book));
        }
        layoutManager = new LinearLayoutManager(this);
        binding.rvContacts.setLayoutManager(layoutManager);
        // The adapter gets userType as well as the shared list.
        contactsAdapter = new ContactsAdapter(R.layout.education_item_contacts, contactList, userType);
        binding.rvContacts.setAdapter(contactsAdapter);
        // The layout-id form of setEmptyView inflates its view against the bound RecyclerView, so
        // binding has to come first.
        contactsAdapter.bindToRecyclerView(binding.rvContacts);
        contactsAdapter.setEmptyView(R.layout.education_common_empty_view);
        // Both the decoration and the index bar get the same contactList instance, so appending to
        // it later updates their data without new references.
        suspensionDecoration = new SuspensionDecoration(this, contactList);
        binding.rvContacts.addItemDecoration(suspensionDecoration);
        suspensionDecoration.setTitleHeight(60);
        suspensionDecoration.setTitleFontSize(36);
        RecycleViewDivider divider = new RecycleViewDivider(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray), DisplayUtils.dp2px(57.0F), DisplayUtils.dp2px(20.0F));
        binding.rvContacts.addItemDecoration(divider);
        // At this point contactList is still empty; processContacts later refreshes the index bar
        // with the merged data and sets its visibility.
        binding.indexBar.setPressedShowTextView(binding.tvSideBarHint).setNeedRealIndex(false).setLayoutManager(layoutManager).setSourceDatas(contactList).invalidate();
        binding.indexBar.setVisibility(rawContacts.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposing both the latest subscription and the composite stops any pending conversion
        // from touching views after destruction.
        if (disposable != null) {
            disposable.dispose();
        }
        processDisposables.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        contactsAdapter.setOnItemChildClickListener(this);
        // Only the picker (-1) and the chat-on-tap (-2) modes react to taps on a whole row; the
        // other modes respond only to the row's buttons.
        if (userType == -1 || userType == -2) {
            contactsAdapter.setOnItemClickListener(this);
        }
        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list is cached under "contacts"/"contactList" before
                // SearchContactsActivity starts, and userType is passed along with it.
                DataCache.get("contacts").put("contactList", (Serializable) contactList);
                Intent intent = new Intent(ContactsActivity.this, SearchContactsActivity.class);
                intent.putExtra("userType", userType);
                // Shared-element scene transitions need API 21; older devices start the search
                // screen without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ContactsActivity.this, binding.searchBar, "search").toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 条目按钮点击：拨打电话、发短信、发起聊天
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        // Stored in a field because callContact can also run later from
        // onRequestPermissionsResult, which receives no row position.
        this.position = position;
        if (i == R.id.iv_call_phone) { //直接拨打电话
            // CALL_PHONE is a runtime permission; without it a request is made, and callContact
            // runs only when onRequestPermissionsResult reports a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            } else {
                callContact();
            }

        } else if (i == R.id.iv_send_message) {//点击发短信按钮
            sendMessage();
        } else if (i == R.id.iv_send_chat) {//发起聊天
            openChat(position);
        }
    }

    /**
     * Requests the first page of up to 100 contacts for the given user, class and userType, then
     * passes the list to processContacts.
     */
    private void requestContactList(String userUid, String classUid, int userType) {
        ReqContact req = new ReqContact();
        req.setPageNum(1);
        req.setPageSize(100);
        ReqContact.WhereBean where = new ReqContact.WhereBean();
        where.setUserUid(userUid);
        where.setClassUid(classUid);
        where.setUserType(userType);
        req.setWhere(where);
        EducationApiService.Factory.create().getContactList(req.toJson())
                .compose(RxTransformers.<Response<RspPageContact>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<Response<RspPageContact>>(this, new ApiObserver<Response<RspPageContact>>() {
                    @Override
                    public void onNext(Response<RspPageContact> response) {
                        // The content view is shown before the response is checked, so a non-200
                        // or bodiless reply still leaves the content view visible with the
                        // adapter's empty view.
                        binding.stateLayout.showContentView();
                        if (response == null || response.code() != 200 || response.body() == null) {
                            return;
                        }
                        // Replaces rawContacts with this response's list; processContacts then
                        // appends it to contactList rather than replacing it.
                        rawContacts = response.body().getList();
                        processContacts();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no network, the no-network view is shown and its refresh action
                        // repeats this same request with the same arguments; any other error shows
                        // a toast.
                        if (t instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestContactList(userUid, classUid, userType);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(t);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    /**
     * Unlike the other two requests, this one leaves the state layout alone and on error only
     * prints the stack trace.
     */
    private void requestUpdateContacts(String userUid, String tenantId) {
        EducationApiService.Factory.create().updateContacts(userUid, tenantId)
                .compose(RxTransformers.<Response<RspContacts>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<Response<RspContacts>>(this, new ApiObserver<Response<RspContacts>>() {
                    @Override
                    public void onNext(Response<RspContacts> response) {
                        if (response == null || response.code() != 200 || response.body() == null) {
                            return;
                        }
                        rawContacts = response.body().getList();
                        processContacts();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ThrowableExtension.printStackTrace(t);
                    }
                }));
    }

    //获取老师端通讯录
    private void requestSchoolTeacherContacts(String schoolUid) {
        ReqSchoolTeacherContact req = new ReqSchoolTeacherContact();
        req.setPageNum(1);
        // Unlike requestContactList, which asks for 100 entries, this request sends a page size of
        // -1.
        req.setPageSize(-1);
        ReqSchoolTeacherContact.WhereBean where = new ReqSchoolTeacherContact.WhereBean();
        where.setSchoolUid(schoolUid);
        req.setWhere(where);
        EducationApiService.Factory.create().getTeacherContactList(req.toJson())
                .compose(RxTransformers.<Response<RspPageContact>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<Response<RspPageContact>>(this, new ApiObserver<Response<RspPageContact>>() {
                    @Override
                    public void onNext(Response<RspPageContact> response) {
                        binding.stateLayout.showContentView();
                        if (response == null || response.code() != 200 || response.body() == null) {
                            return;
                        }
                        rawContacts = response.body().getList();
                        processContacts();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            // Retrying reissues the request for the same school uid.
                            binding.stateLayout.setRefreshListener(() -> requestSchoolTeacherContacts(schoolUid));
                        } else {
                            ThrowableExtension.printStackTrace(t);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    private void sendMessage() {
        // Opens the messaging app with an smsto: URI for the row's number; a row with no number
        // does nothing.
        if (contactList.get(position).data.getRelationMobileNo() != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contactList.get(position).data.getRelationMobileNo()));
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation by showing the number, and places the call only when the user
     * confirms.
     */
    private void callContact() {
        if (contactList.get(position).data.getRelationMobileNo() != null) {
            // The dialog is not cancelable, so only its confirm and cancel buttons close it.
            ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(contactList.get(position).data.getRelationMobileNo());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // ACTION_CALL dials straight away; the SecurityException catch covers the
                        // case where CALL_PHONE is not held when the call is placed.
                        intent.setData(Uri.parse("tel:" + contactList.get(position).data.getRelationMobileNo()));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // An empty grantResults, as when the prompt is interrupted, counts as a refusal
                // and shows the rejection toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 获得权限
                    callContact();
                } else {
                    // 拒绝权限
                    showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For -1, the tapped contact's name and uid go back to the caller and the screen closes;
        // for -2, a chat opens with that contact.
        if (userType == -1 || userType == -2) {
            if (userType == -1) {
                Intent intent = new Intent();
                intent.putExtra("relationName", contactList.get(position).data.getRelationName());
                intent.putExtra("relationUid", contactList.get(position).data.getRelationUid());
                setResult(RESULT_OK, intent);
                finish();
            } else if (userType == -2) {
                openChat(position);
            }

        }
    }

    /**
     * 打开聊天界面
     */
    private void openChat(int position) {
        Bundle bundle = new Bundle();
        // The current user is read again from the "data" cache rather than from currentUser, and
        // supplies the sender uid and icon, while the tapped row supplies the recipient's name,
        // uid and icon.
        RspLogin.UserBean userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        bundle.putString("userUid", userBean.getUid());
        bundle.putString("to_userName", contactList.get(position).data.getRelationName());
        bundle.putString("to_userUid", contactList.get(position).data.getRelationUid());
        bundle.putString("MyIconUrl", userBean.getSpacePhotoUrl());
        bundle.putString("FromUserIconUrl", contactList.get(position).data.getRelationUrl());
        gotoActivity(ChatActivity.class, bundle);
    }

}
