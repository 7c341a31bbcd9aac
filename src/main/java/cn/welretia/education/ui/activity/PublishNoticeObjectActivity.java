/*
 * Lets the user choose the people who receive a notice by browsing an organization tree fetched
 * from the server, then publishes the notice, uploading attachment files first when the intent
 * lists any. initData reads the draft from the intent extras, builds the request and fetches the
 * logged-in user's school organization. Each fetched or cached organization is pushed onto
 * orgStack, and refreshList rebuilds the flat adapter list from currentOrg, the top of that stack.
 * Checking people edits the shared selectedUids list, and the send menu item starts a chain of an
 * MD5 check of the files, an upload of the files still pending, and the publish call. The
 * publishing flag blocks a second chain and is cleared on each failure path of that chain.
 */
package cn.welretia.education.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityPublishNoticeObjectBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqPublishNotice;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspOrgInfo;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.module.network.entity.response.RspUsersBean;
import cn.welretia.education.ui.adapter.PublishNoticeObjectAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 选择推送对象
 */
public class PublishNoticeObjectActivity extends EducationBaseActivity {
    /**
     * Item type codes the adapter's entities report through getItemType; the click handler
     * switches on them to tell organizations from people.
     */
    public static final int TYPE_ORG = 1; //机构
    public static final int TYPE_USER = 2; //人员

    private ActivityPublishNoticeObjectBinding binding;
    private PublishNoticeObjectAdapter adapter;
    /**
     * Logged-in user read from the cache in initData; its schoolUid picks the root organization to
     * fetch, and its bindChildSchoolId keys the user map sent on publish.
     */
    private RspLogin.UserBean currentUser7;
    /**
     * Organization whose children and people are shown; after each navigation step it is the last
     * entry of orgStack.
     */
    private RspOrgInfo currentOrg;
    /**
     * Users of the shown organization as built by buildUserList, with the synthetic select-all
     * entry at index 0, so real users start at index 1.
     */
    private List<RspUsersBean> currentUsers;
    /**
     * Breadcrumb from the root organization to currentOrg; index 0 is the first organization
     * fetched, and back navigation pops from the end.
     */
    private List<RspOrgInfo> orgStack = new ArrayList<>();
    /**
     * Local paths of the attachment files passed in the intent; a non-empty list means uploads run
     * before publishing.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Attachment position to file path for files the server still needs; the check response
     * removes the positions it already knows.
     */
    private Map<Integer, String> pendingFiles = new HashMap<>();
    /**
     * The same pending positions as strings, kept in ascending order so the i-th upload result can
     * be put back into its slot in resList.
     */
    private List<String> pendingIndexes = new ArrayList<>();
    /**
     * Fetched organizations keyed by the id they were requested with, so revisiting a child
     * organization skips the network.
     */
    private Map<String, RspOrgInfo> orgCache = new HashMap<>();
    /**
     * Flat list backing the adapter: child organizations first, then the select-all entry and the
     * users of currentOrg.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Uids of the checked people across all visited organizations; this list is what the send
     * action publishes, and addSelectedUser keeps each uid in it at most once.
     */
    private List<String> selectedUids = new ArrayList<>();
    private int code;
    private String title;
    private String content;
    private String systemWarnTime;
    private String sendSmsWarnTime;
    private String recvSmsWarnTime;
    /**
     * Total-people text taken from the first successful organization response and reused in the
     * selected-count label.
     */
    private String totalPeopleDesc;

    /**
     * Request built from the intent extras; it stays null when the activity starts without extras,
     * and then the send action does nothing past the empty-selection check.
     */
    private ReqPublishNotice notice;
    /**
     * Attachment descriptors in the order of urlList; cleared before each upload chain and filled
     * by position from the check and upload responses.
     */
    private List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> resList = new ArrayList<>();
    /**
     * True while a publish chain may be running; a failure resets it, and success finishes the
     * activity instead.
     */
    private boolean publishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_publish_notice_object_title));
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The message code goes into the request as a string, so an absent extra becomes "0".
            code = bundle.getInt("code");
            title = bundle.getString("title");
            content = bundle.getString("content");
            urlList = bundle.getStringArrayList("urlList");
            resList = (List<ReqPublishNotice.NewsNoticeinfoAppendfixBean>) bundle.getSerializable("resList");
            systemWarnTime = bundle.getString("systemWarnTime");
            sendSmsWarnTime = bundle.getString("sendsmsWarnTime");
            recvSmsWarnTime = bundle.getString("recvsmsWarnTime");

            // The request is built with no recipient list; the send action later fills in the user
            // map and recipients, and replaces the attachments when files are uploaded.
            notice = buildNoticeRequest(bundle.getString("msgid")
                    , title, content, "1", code + "", systemWarnTime, sendSmsWarnTime, recvSmsWarnTime, null, resList);
        }
        //获取当前用户信息
        currentUser7 = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        //判断当前用户的schoolUid是否为空
        if (currentUser7 != null && !TextUtils.isEmpty(currentUser7.getSchoolUid())) {
            //加载当前机构接班人员信息
            requestOrgInfo(currentUser7.getSchoolUid());
        }

        // This fallback runs after the request was built, so without attachments the request keeps
        // the list as it came in the extras; resList itself must be non-null because the send
        // action and the upload callbacks clear and add to it.
        if (resList == null) resList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // binding is assigned here, and the listeners set up in initEvent and the network
        // callbacks all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_publish_notice_object);
        adapter = new PublishNoticeObjectAdapter(items);
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(ContextUtil.getContext(),
                LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(binding.recyclerView);
        // The empty view shows when the current organization has neither child organizations nor
        // users.
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        /**
         * 点击路径
         */
        binding.tvPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the path jumps back to the root by keeping only orgStack[0]; before the
                // first organization has loaded the tap does nothing.
                if (orgStack == null || orgStack.size() <= 0) return;
                currentOrg = orgStack.get(0);
                orgStack.clear();
                orgStack.add(currentOrg);
                //刷新数据
                refreshList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                switch (entity.getItemType()) {
                    case TYPE_ORG:
                        // Organization taps are ignored until at least one organization is cached,
                        // that is, until the first fetch has succeeded.
                        if (orgCache == null || orgCache.size() <= 0) return;
                        currentOrg = (RspOrgInfo) entity;
                        // A cached organization is pushed onto the breadcrumb at once; otherwise
                        // requestOrgInfo fetches it and pushes and caches it when the response
                        // arrives.
                        if (orgCache.get(currentOrg.getCid()) != null) {
                            currentOrg = orgCache.get(currentOrg.getCid());
                            orgStack.add(currentOrg);
                            refreshList();
                        } else {
                            requestOrgInfo(currentOrg.getCid());
                        }
                        break;
                    case TYPE_USER:
                        // The select-all row is recognised by its display name, which
                        // buildUserList sets from the same string resource.
                        if (getString(R.string.education_selected_all).equals(((RspUsersBean) entity).getUserName())) {
                            if (((RspUsersBean) entity).isChecked()) {
                                // The list passed in holds the select-all entry too, so toggling
                                // it also flips its own checked state along with every real user.
                                uncheckUsers(currentUsers);
                            } else {
                                checkUsers(currentUsers);
                            }
                        } else {
                            if (((RspUsersBean) entity).isChecked()) {
                                ((RspUsersBean) entity).setChecked(false);
                                removeSelectedUser((RspUsersBean) entity);
                            } else {
                                ((RspUsersBean) entity).setChecked(true);
                                addSelectedUser((RspUsersBean) entity);
                            }
                            //如果列表中所有的数据都为true，则"全选"选中
                            if (allOthersChecked(currentUsers)) {
                                currentUsers.get(0).setChecked(true);
                            } else {
                                currentUsers.get(0).setChecked(false);
                            }
                        }

                        // Carries the new state up the breadcrumb, so an ancestor shows as checked
                        // when anything below it is.
                        syncParentChecks();
                        updateSelectedCount();

                        // The check states were changed in place on the shown objects, so a full
                        // redraw is needed for the rows to reflect them.
                        if (PublishNoticeObjectActivity.this.adapter != null) {
                            PublishNoticeObjectActivity.this.adapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });
    }

    private void updateSelectedCount() {
        // The count is the number of distinct selected uids across all visited organizations, not
        // only the visible one, shown against the total text from the first response.
        binding.tvSelected.setText(Html.fromHtml("已选择" + "<font color='#06c4c9'>" + selectedUids.size() + "</font>" + "个/共" + totalPeopleDesc + "个人"));

    }


    /**
     * 刷新数据
     */
    private void refreshList() {
        // Does nothing until an organization has loaded.
        if (currentOrg == null) return;
        items.clear();
        List<RspOrgInfo> childOrgList = currentOrg.getChild();
        if (childOrgList != null) {
            items.addAll(childOrgList);
        }
        List<RspUsersBean> userList = currentOrg.getUsers();
        if (userList != null) {
            // currentUsers is only replaced when this organization has a user list, and the
            // adapter list gets the select-all row only when that list is non-empty.
            currentUsers = buildUserList(userList);
            items.addAll(currentUsers);
        }

        //显示选择路径 国家 > 四川省 > 成都市 > 郫都区
        if (binding != null && binding.tvPath != null) {
            // Joins the breadcrumb names with " > " and cuts the trailing three-character
            // separator, so "Country > Province > " becomes "Country > Province"; every caller of
            // refreshList leaves at least one entry on orgStack, which the cut needs.
            String position = "";
            for (RspOrgInfo org : orgStack) {
                position += org.getName() + " > ";
            }
            position = position.substring(0, position.length() - 3);
            binding.tvPath.setText(position);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                // Sending with nobody selected only shows a tip.
                if (selectedUids == null || selectedUids.size() <= 0) {
                    showToast(getString(R.string.education_notice_educate_empty_tips));
                    return super.onOptionsItemSelected(item);
                }
                if (notice != null) {
                    // All selected uids go under the logged-in user's bound child school id,
                    // whichever organizations they were picked from; without a current user the
                    // map is sent empty.
                    Map<String, List<String>> userMap = new HashMap<>();
                    if (currentUser7 != null) {
                        userMap.put(currentUser7.getBindChildSchoolId(), selectedUids);
                    }
                    notice.setUserMap(userMap);
                    notice.setToUseridList(selectedUids);
                    //如果不存在附件，直接发布通知
                    if (urlList == null || urlList.size() <= 0) {
                        if (!publishing) {
                            showProgressDialog2();
                            publishNotice(notice);
                        }
                    } else {
                        if (!publishing) {
                            pendingFiles.clear();
                            pendingIndexes.clear();
                            String url = "";
                            // Records each position in both pending structures and joins the
                            // lower-case MD5 of each file with commas; two files give "md5a,md5b",
                            // which is what the check call receives.
                            for (int i = 0; i < urlList.size(); i++) {
                                pendingFiles.put(i, urlList.get(i));
                                pendingIndexes.add(i + "");
                                if (i == 0) {
                                    url = StringUtils.getFileMd5(urlList.get(i)).toLowerCase();
                                } else {
                                    url += "," + StringUtils.getFileMd5(urlList.get(i)).toLowerCase();
                                }
                            }
                            // resList is rebuilt by the check response so that its order matches
                            // urlList.
                            resList.clear();
                            checkAndUploadAttachments(url);
                        }
                    }
                    // Set after either branch, including when a chain was already running.
                    publishing = true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back pops one breadcrumb level and shows the parent organization; at the root it closes
        // the screen.
        int size = orgStack.size();
        if (size > 1) {
            currentOrg = orgStack.get(size - 2);
            orgStack.remove(size - 1);
            refreshList();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on its down event with the same pop-or-finish logic as
        // onBackPressed and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int size = orgStack.size();
            if (size > 1) {
                currentOrg = orgStack.get(size - 2);
                orgStack.remove(size - 1);
                refreshList();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当历史记录中的子机构取消所有的下级机构和人员页要取消父级机构
     */
    private void syncParentChecks() {
        // Walks the breadcrumb from the deepest level upward so that each child's entry is settled
        // before its parent is recomputed; with [root, A, B], B's state sets B's entry in A, then
        // A's state sets A's entry in root.
        int size = orgStack.size();
        if (size > 1) {
            for (int i = size - 1; i > 0; i--) {
                updateParentCheck(orgStack.get(i), orgStack.get(i - 1));
            }
        }
    }

    /**
     * 根据子机构的选中情况更新父级机构中对应机构的选中状态
     *
     * @param child
     * @param parent
     */
    private void updateParentCheck(RspOrgInfo child, RspOrgInfo parent) {
        // The child counts as checked when any of its direct child organizations or any of its
        // users is checked; its own flag is not read, so one checked user among five is enough.
        boolean isChecked = false;
        if (child.getChild() != null && child.getChild().size() > 0) {
            for (RspOrgInfo org : child.getChild()) {
                isChecked = org.isChecked() ? true : isChecked;
            }
        }

        if (child.getUsers() != null && child.getUsers().size() > 0) {
            for (RspUsersBean user : child.getUsers()) {
                isChecked = user.isChecked() ? true : isChecked;
            }
        }

        // The entry is matched by cid rather than by identity, because the stacked organization
        // comes from its own response while the parent's child entry comes from the parent's
        // response.
        if (parent != null && parent.getChild() != null) {
            for (RspOrgInfo user : parent.getChild()) {
                if (user.getCid().equals(child.getCid())) {
                    if (isChecked) {
                        user.setChecked(true);
                    } else {
                        user.setChecked(false);
                    }
                }
            }
        }
    }


    /**
     * 加载当前机构接班人员信息
     */
    private void requestOrgInfo(String orgId) {
        // Uses the scheduler variant with a network check, which raises NoNetworkException when
        // offline.
        EducationApiService.Factory.create().getOrgList(orgId).compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<RspOrgInfo>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            // When offline, the state layout offers a retry that repeats the
                            // request for the same id.
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    requestOrgInfo(orgId);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }

                    }

                    public void handleResponse(Response<RspOrgInfo> response) {
                        // The content view is restored for every response, including a rejected
                        // one.
                        binding.stateLayout.showContentView();
                        // Only HTTP 200 with a body counts; any other response leaves the list and
                        // the breadcrumb unchanged.
                        if (response != null && response.code() == 200 && response.body() != null) {
                            currentOrg = response.body();
                            // The total text comes only from the first successful response, which
                            // is the root organization.
                            if (TextUtils.isEmpty(totalPeopleDesc)) {
                                totalPeopleDesc = currentOrg.getDesci();
                                binding.tvSelected.setText(Html.fromHtml("已选择" + "<font color='#06c4c9'>" + 0 + "</font>" + "个/共" + totalPeopleDesc + "个人"));
                            }
                            // Cached under the requested id, which is the cid that the item click
                            // looks up.
                            orgCache.put(orgId, currentOrg);
                            // The fetched organization becomes the new top of the breadcrumb,
                            // including the root on the first load.
                            orgStack.add(currentOrg);
                            refreshList();
                        }
                    }
                }));
    }


    /**
     * 将接口请求回来的user添加to one list for showing on the adapter
     *
     * @param userList
     * @return
     */
    private List<RspUsersBean> buildUserList(List<RspUsersBean> userList) {
        // Returns a new list holding a select-all entry checked when every real user already is,
        // followed by the real user objects themselves, so checking a row changes the
        // organization's own data; null or empty input gives an empty list with no select-all row.
        List<RspUsersBean> items = new ArrayList<>();
        if (userList != null && userList.size() > 0) {
            RspUsersBean allUsers = new RspUsersBean();
            allUsers.setUserName(getString(R.string.education_selected_all));

            if (allUsersChecked(userList)) {
                allUsers.setChecked(true);
            } else {
                allUsers.setChecked(false);
            }
            items.clear();
            items.add(allUsers);
            items.addAll(userList);
        }
        return items;
    }


    /**
     * 判断是否当前人员列表是否全部选中
     *
     * @param userList
     * @return
     */
    private boolean allUsersChecked(List<RspUsersBean> userList) {
        // False for a null or empty list; otherwise true unless some non-null user is unchecked,
        // so [checked, unchecked] gives false and null entries are skipped.
        boolean isAllChecked = false;
        if (userList != null && userList.size() > 0) {
            isAllChecked = true;
            for (RspUsersBean user : userList) {
                isAllChecked = user != null && !user.isChecked() ? false : isAllChecked;
            }
        }
        return isAllChecked;
    }


    /**
     * 取消列表中所有的选中人员
     */
    private void uncheckUsers(List<RspUsersBean> userList) {
        // Only users that are checked are unchecked and dropped from selectedUids.
        if (userList != null && userList.size() > 0) {
            for (RspUsersBean user : userList) {
                if (user != null && user.isChecked()) {
                    user.setChecked(false);
                    removeSelectedUser(user);
                }
            }
        }
    }


    /**
     * 选中列表中所有的人员
     */
    private void checkUsers(List<RspUsersBean> userList) {
        // Checks every non-null user and offers its uid to selectedUids.
        if (userList != null && userList.size() > 0) {
            for (RspUsersBean user : userList) {
                if (user != null) {
                    user.setChecked(true);
                    addSelectedUser(user);
                }
            }
        }
    }


    /**
     * 添加选择人员的Id到集合中 display how many are selected eatch time oprated
     *
     * @param user
     */
    private void addSelectedUser(RspUsersBean user) {
        // Both branches only add non-empty uids, and the contains check keeps a uid from being
        // stored twice.
        if (selectedUids != null && selectedUids.size() > 0) {
            if (!selectedUids.contains(user.getUid()) && !TextUtils.isEmpty(user.getUid())) {
                selectedUids.add(user.getUid());
            }
        } else {
            if (!TextUtils.isEmpty(user.getUid())) {
                selectedUids.add(user.getUid());
            }
        }
    }


    /**
     * Remove person who has been included in the container
     *
     * @param user
     */
    private void removeSelectedUser(RspUsersBean user) {
        // Removes the first equal uid string by value.
        if (selectedUids != null && selectedUids.size() > 0 && selectedUids.contains(user.getUid())) {
            selectedUids.remove(user.getUid());
        }
    }


    /**
     * 判断当前“全选”以外的所有人员是否选中
     *
     * @param userList
     * @return
     */
    private boolean allOthersChecked(List<RspUsersBean> userList) {
        // Starts at index 1 to skip the select-all entry; a null list or one holding only
        // select-all gives true, and [select-all, checked, unchecked] gives false.
        boolean isAllChecked = true;
        if (userList != null && userList.size() > 0) {
            isAllChecked = true;
            for (int i = 1; i < userList.size(); i++) {
                if (!userList.get(i).isChecked()) {
                    isAllChecked = false;
                }
            }
        }
        return isAllChecked;
    }


    ////////////////////////以下为发布通知代码//////////////////////////////////

    /**
     * 创建一个request request entity
     */
    private ReqPublishNotice buildNoticeRequest(String transferUid, String title, String content, String recevice_type,
                                                String msgCode, String systemWarnTime, String sendsmsWarnTime, String recvsmsWarnTime, List<String> toUseridList,
                                                List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> newsNoticeinfoAppendfixBeanList) {
        // Copies every argument into a new request; nothing is validated.
        ReqPublishNotice notice = new ReqPublishNotice();
        notice.setTransferUid(transferUid);
        notice.setTitle(title);
        notice.setContent(content);
        notice.setRecevice_type(recevice_type);
        notice.setMsgcode(msgCode);
        notice.setSystemWarnTime(systemWarnTime);
        notice.setSendsmsWarnTime(sendsmsWarnTime);
        notice.setRecvsmsWarnTime(recvsmsWarnTime);
        notice.setToUseridList(toUseridList);
        notice.setNewsNoticeinfoAppendfixs(newsNoticeinfoAppendfixBeanList);
        return notice;
    }

    /**
     * 上传附件
     */
    private void checkAndUploadAttachments(String url) {
        //如果存在附件则先上传附件
        showProgressDialog2();
        // Asks the server which of the files it already stores, identified by the comma-joined MD5
        // list built by the send action.
        EducationApiService.Factory.create().checkBatchUploadInfo(url).compose(RxTransformers.applySchedulers(bindToLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<List<RspUploadFile>>) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                dismissProgressDialog();
                showToast(R.string.education_publish_fail);
                publishing = false;
                return;
            }

            public void handleResponse(Response<List<RspUploadFile>> response) {
                // Anything other than HTTP 200 with a non-empty list aborts the chain and allows
                // sending again.
                if (response == null || response.code() != 200) {
                    publishing = false;
                    dismissProgressDialog();
                    showToast(R.string.education_publish_fail);
                    return;
                }
                List<RspUploadFile> resultList = response.body();
                if (resultList == null || resultList.size() <= 0) {
                    publishing = false;
                    dismissProgressDialog();
                    showToast(R.string.education_publish_fail);
                    return;
                }
                // Result i is matched to attachment i: a non-null result means the server has that
                // file, so its descriptor fills slot i and i leaves the pending structures; a null
                // result reserves slot i with null so later positions stay aligned for the upload.
                for (int i = 0; i < resultList.size(); i++) {
                    RspUploadFile upInfo = resultList.get(i);
                    if (upInfo != null) {
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean newsNoticeinfoAppendfix = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean resDetail = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                        resDetail.setFileName(upInfo.getFileName());
                        resDetail.setFilePathName(upInfo.getNewFileName());
                        resDetail.setThumbnailName(upInfo.getThumbnailName());
                        resDetail.setThumbnailUrl(upInfo.getThumbnailUrl());
                        resDetail.setUid(upInfo.getFileDetailUid());
                        newsNoticeinfoAppendfix.setResDetailDTO(resDetail);
                        resList.add(newsNoticeinfoAppendfix);
                        pendingIndexes.remove(i + "");
                        pendingFiles.remove(i);
                    } else {
                        resList.add(null);
                    }
                }
                //有未上传的文件则继续上传
                if (pendingFiles.size() > 0) {
                    List<String> filePaths = new ArrayList<>();
                    Set<Map.Entry<Integer, String>> entrys = pendingFiles.entrySet();
                    for (Map.Entry<Integer, String> entry : entrys) {
                        filePaths.add(entry.getValue());
                    }
                    uploadFiles(buildUploadParts(filePaths));
                } else {
                    // When nothing is pending, every file is already known and the request is
                    // published with the collected descriptors.
                    if (notice != null) {
                        notice.setNewsNoticeinfoAppendfixs(resList);
                        publishNotice(notice);
                    }
                }


            }
        }));
    }


    /**
     * 批量上传文件
     */
    private void uploadFiles(List<MultipartBody.Part> parts) {
        EducationApiService.Factory.create().batchUpLoadFile(parts, 0).compose(RxTransformers.applySchedulers(bindToLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {

            @Override
            public void onNext(Object o) {
                handleResponse((List<RspUploadFile>) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                showToast(R.string.education_publish_fail);
                publishing = false;
                return;
            }

            // Result i fills the resList slot named by pendingIndexes[i]; with three files where
            // the check returned [d0, null, null], resList is [d0, null, null], pending is
            // ["1","2"], and upload results [u1, u2] land in slots 1 and 2.
            public void handleResponse(List<RspUploadFile> response) {
                if (response != null && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        RspUploadFile upInfo = response.get(i);
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean newsNoticeinfoAppendfix = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean resDetail = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                        resDetail.setFileName(upInfo.getFileName());
                        resDetail.setFilePathName(upInfo.getNewFileName());
                        resDetail.setThumbnailName(upInfo.getThumbnailName());
                        resDetail.setThumbnailUrl(upInfo.getThumbnailUrl());
                        resDetail.setUid(upInfo.getFileDetailUid());
                        newsNoticeinfoAppendfix.setResDetailDTO(resDetail);
                        resList.set(Integer.valueOf(pendingIndexes.get(i)), newsNoticeinfoAppendfix);
                    }
                    if (notice != null) {
                        notice.setNewsNoticeinfoAppendfixs(resList);
                        publishNotice(notice);
                    }
                } else {
                    publishing = false;
                    dismissProgressDialog();
                    showToast(R.string.education_publish_fail);
                    return;
                }

            }
        }));
    }


    /**
     * 将文件转换为part
     */
    public static List<MultipartBody.Part> buildUploadParts(List<String> filePaths) {
        // Each path becomes a form part named "file" carrying the file's name and declared as
        // image/jpg regardless of its content; the parts keep the order of the paths.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : filePaths) {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", file.getName(), body);
        }
        return builder.build().parts();
    }


    /**
     * 发布通知
     */
    private void publishNotice(ReqPublishNotice notice) {
        // The request is serialised by its own toRequestBody before sending.
        EducationApiService.Factory.create().publishNotice(notice.toRequestBody()).compose(RxTransformers.applySchedulers(bindToLifecycle())).subscribe(new EduAPIObserver(this, new ApiObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<ResponseBody>) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                publishing = false;
                dismissProgressDialog();
                showToast(getString(R.string.education_publish_fail));
            }

            public void handleResponse(Response<ResponseBody> response) {
                dismissProgressDialog();
                // Only HTTP 201 counts as success; any other code keeps the screen and the
                // selection so the user can send again.
                if (response != null && response.code() == 201) {
                    Toast.makeText(PublishNoticeObjectActivity.this, getString(R.string.education_publish_success), Toast.LENGTH_LONG).show();
                    //发布通知成功后，关闭所有相关的activity
                    finishSourceActivities(EducationBaseActivity.activityStack);

                    //通知接班人员更新通知列表
                    EventBus.getDefault().post("updateTeacherStaffNotice");
                    finish();

                } else {
                    publishing = false;
                    showToast(getString(R.string.education_publish_fail));
                }
            }
        }));
    }

    /**
     * 关闭栈中所有相关的发布通知页面
     *
     * @param activityStack
     */
    private void finishSourceActivities(Stack<Activity> activityStack) {
        // Walks the stack from the bottom and finishes the PublishNoticeActivity and
        // NoticeForwardActivity instances it finds there; other activities stay open.
        if (activityStack == null || activityStack.size() <= 0) return;
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) instanceof PublishNoticeActivity
                    || activityStack.get(i) instanceof NoticeForwardActivity) {
                activityStack.get(i).finish();
            }
        }
    }
}
