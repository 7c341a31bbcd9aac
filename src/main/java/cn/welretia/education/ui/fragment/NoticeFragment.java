/*
 * Shows the messaging home screen: a horizontal row of three category columns with unread counts,
 * above a list of notice and chat summaries fetched from the education API. On creation it
 * registers on EventBus and watches network connectivity. Each CONNECTED event while logged in
 * reopens a STOMP socket, whose "/user/chat" messages trigger a silent reload and are saved to the
 * local ChatHistory table. loadNotices is the shared refresh path, reached from view creation,
 * pull-to-refresh, UpdateIsRead events, socket messages and successful deletes;
 * handleNoticeResponse then fills both adapters and the MainActivity badge. The showProgress
 * field, shared by all these paths, decides whether the loading dialog is shown and hidden.
 */
package cn.welretia.education.ui.fragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.ActivityManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.chat.R;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.databinding.FragmentNoticeBinding;
import cn.welretia.education.module.database.ChatHistoryDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.eventbus.UpdateIsRead;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqDeleteNotice;
import cn.welretia.education.module.network.entity.request.ReqNoticeIsRead;
import cn.welretia.education.module.network.entity.response.FindChildModule;
import cn.welretia.education.module.network.entity.response.RspNotice;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.activity.AddressBookActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.NoticeListActivity;
import cn.welretia.education.ui.adapter.NoticeColumnAdapter;
import cn.welretia.education.ui.adapter.NoticeListAdatper;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;
import ua.naiksoftware.stomp.client.StompClient;

/**
 * Must be hosted by MainActivity, because handleNoticeResponse casts getActivity() to it and calls
 * setNewChatVisible on every successful load.
 */
public class NoticeFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = NoticeFragment.class.getSimpleName();
    private FragmentNoticeBinding binding;
    private NoticeColumnAdapter columnAdapter;
    private NoticeListAdatper noticeAdapter;
    /**
     * Fixed order that the rest of the class relies on by index: 0 is notices, 1 is chats, 2 is
     * reminders, both for unread counts and for the msgType sent on click.
     */
    private List<FindChildModule> columnItems;
    /**
     * Starts empty so initNoticeRecycler can hand a list to the adapter before any response
     * arrives. Each successful load replaces the whole list, and the click handlers index into it
     * by data position.
     */
    private List<RspNoticeListBean> noticeList = new ArrayList<>();
    /**
     * Read by loadNotices and by its callbacks when the response returns, so changing it while a
     * request is in flight changes whether hideLoading runs. Refresh and socket messages clear it;
     * UpdateIsRead events set it from isShow().
     */
    private boolean showProgress = true;

    /**
     * Last successful response body, read for the three unread counts.
     */
    private RspNotice notice;

    /**
     * Replaced on every connectStomp call; onDestroy disconnects whichever client is current.
     */
    private StompClient stompClient;
    private ChatHistoryDao chatHistoryDao;
    private Disposable networkSubscription;
    private Disposable topicSubscription;
    /**
     * Parses STOMP topic payloads into ChatMessage.
     */
    private Gson gson = new GsonBuilder().create();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Obtained once here and used by both saveChatMessage and handleDeleteChatResponse.
        chatHistoryDao = DbHelper.getInstance().getDaoSession().getChatHistoryDao();
        // Kept so onDestroy can dispose it; states other than CONNECTED and DISCONNECTED are
        // ignored.
        networkSubscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkStateChangeEvent -> {
                    if (networkStateChangeEvent.getState().equals(NetworkInfo.State.CONNECTED)) {
                        if (AppUtils.isLoggedIn()) {
                            // A reconnect after a network drop builds a fresh socket, since
                            // connectStomp tears down the old one first.
                            connectStomp();
                        }
                    }
                    else if (networkStateChangeEvent.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        getBaseActivity().showToast(R.string.chat_toast_network_unconnect);
                    }
                });
    }

    /**
     * Disposes the previous topic subscription and disconnects the previous client before building
     * new ones. Without this, repeated CONNECTED events would stack listeners and each chat
     * message would be saved and reloaded several times.
     */
    private void connectStomp() {
        if (topicSubscription != null && !topicSubscription.isDisposed()) {
            topicSubscription.dispose();
        }
        if (stompClient != null) {
            stompClient.disconnect();
        }
        Map<String, String> header = new HashMap<>();

        // The cached session cookie is sent on the websocket handshake; if none is cached, the
        // header value is null.
        DataCache dataCache = DataCache.getInstance("session");
        header.put("Cookie", dataCache.getString("session", null));
        stompClient = Stomp.over(WebSocket.class, "ws://203.0.113.10:8102/socket/websocket", header);
        // In STOMP, "0,10000" means the client sends no heart-beats and asks the server for one
        // every 10000 ms.
        StompHeader client = new StompHeader("heart-beat", "0,10000");
        List<StompHeader> headers = new ArrayList<>();
        headers.add(client);
        stompClient.connect(headers);
        // Only ERROR lifecycle events are acted on, and only by logging; OPENED and CLOSED pass
        // through unhandled.
        stompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case ERROR:
                            Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                            break;
                    }
                });

        // Incoming chat messages are handled here only while the chat screen is not in front
        topicSubscription = stompClient.topic("/user/chat")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    // The string resource holds the class name compared against the top activity;
                    // when the chat screen is in front, this fragment does nothing with the
                    // message.
                    if (!isTopActivity(getString(cn.welretia.education.R.string.education_package_name_chatActivity))) {
                        // Cleared so the reload runs without the loading dialog.
                        showProgress = false;
                        loadNotices();
                        saveChatMessage(gson.fromJson(topicMessage.getPayload(), ChatMessage.class));
                        // The posted event also reaches this fragment's updateIsRead, which
                        // reloads again with showProgress false, besides reaching the notice list
                        // screen.
                        if (isTopActivity(getString(cn.welretia.education.R.string.education_package_name_noticeListActivity))) {
                            EventBus.getDefault().post(new UpdateIsRead(false));
                        }
                    }
                }, throwable -> Log.e(TAG, "Stomp topic error", throwable));
    }

    /**
     * Copies each ChatMessage field into a new ChatHistory row and inserts it, one row per
     * received message.
     */
    private void saveChatMessage(ChatMessage message) {
        ChatHistory history = new ChatHistory();
        history.setUid(message.getUid());
        history.setTypecode(message.getTypecode());
        history.setContent(message.getContent());
        history.setSendTime(message.getSendTime());
        history.setFromUserid(message.getFromUserid());
        history.setFromUserName(message.getFromUserName());
        history.setToUserid(message.getToUserid());
        history.setMsgCode(message.getMsgCode());
        history.setIsread(message.getIsread());
        history.setThumbImageWidth(message.getThumbImageWidth());
        history.setThumbImageHeight(message.getThumbImageHeight());
        history.setImageWidth(message.getImageWidth());
        history.setImageHeight(message.getImageHeight());

        chatHistoryDao.insert(history);
    }

    // Checks whether the activity with the given class name is at the top of the task
    private boolean isTopActivity(String className) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);
        String activityName = taskInfoList.get(0).topActivity.getClassName();

        return activityName.equals(className);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Order matters: initColumns builds columnItems before initViews gives it to the column
        // adapter, and setListeners needs both adapters. The load started in initColumns delivers
        // on the main thread after this method returns, so the adapters exist when
        // handleNoticeResponse runs.
        binding = DataBindingUtil.inflate(inflater, cn.welretia.education.R.layout.education_fragment_notice, container, false);
        initColumns();
        initViews();
        setListeners();
        return binding.getRoot();
    }

    /**
     * Tears down the topic subscription, socket, network watcher and EventBus registration that
     * onCreate and connectStomp set up.
     */
    @Override
    public void onDestroy() {
        if (topicSubscription != null && !topicSubscription.isDisposed()) {
            topicSubscription.dispose();
        }

        // The client is disconnected only when it reports being connected.
        if (stompClient != null && stompClient.isConnected()) {
            stompClient.disconnect();
        }

        if (networkSubscription != null) {
            networkSubscription.dispose();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(cn.welretia.education.R.menu.education_menu_contacts, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, whatever its id, opens the address book.
        getBaseActivity().openActivity(AddressBookActivity.class);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Delivered on the main thread because it touches the views through loadNotices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIsRead(UpdateIsRead updateIsRead) {
        showProgress = updateIsRead.isShow();
        loadNotices();
    }

    /**
     * Builds the three columns with zero counts; the real counts arrive later through
     * handleNoticeResponse.
     */
    private void initColumns() {
        columnItems = new ArrayList<>();

        columnItems.add(new FindChildModule(getString(cn.welretia.education.R.string.education_title_activity_notice_list), cn.welretia.education.R.drawable.education_btn_notice, 0));
        columnItems.add(new FindChildModule(getString(cn.welretia.education.R.string.education_title_activity_chat_list), cn.welretia.education.R.drawable.education_btn_chitchat, 0));
        columnItems.add(new FindChildModule(getString(cn.welretia.education.R.string.education_title_activity_message_list), cn.welretia.education.R.drawable.education_btn_warn, 0));

        // Logged-out users see the columns with zero counts and an empty list.
        if (AppUtils.isLoggedIn()) {
            loadNotices();
        }
    }

    /**
     * Creates a new API service per call and fetches all notices. The loading dialog is shown only
     * when showProgress is true, and the callbacks read the flag again to decide whether to hide
     * it.
     */
    private void loadNotices() {
        if (showProgress) {
            getBaseActivity().showLoading();
        }

        EducationApiService apiService = EducationApiService.Factory.create();
        apiService.getAllNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<RspNotice>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the pull-to-refresh spinner on failure; the dialog is hidden only
                        // if it was meant to be shown and the fragment is still attached.
                        binding.refreshLayout.setRefreshing(false);
                        if (showProgress && getBaseActivity() != null) {
                            getBaseActivity().hideLoading();
                        }
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {
                        if (disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    // Fills the views first, then hides the dialog.
                    public void handleResponse(Response<RspNotice> response) {
                        handleNoticeResponse(response);
                        if (showProgress) {
                            getBaseActivity().hideLoading();
                        }
                    }
                });
    }

    /**
     * Only a 200 reply with a non-null list updates the screen; any other reply leaves the
     * previous data in place, though the spinner is always stopped.
     */
    private void handleNoticeResponse(Response<RspNotice> response) {
        binding.refreshLayout.setRefreshing(false);
        if (response.code() == 200 && response.body().getList() != null) {
            notice = response.body();
            noticeList = response.body().getList();
            noticeAdapter.replaceData(noticeList);

            MainActivity activity = (MainActivity) getActivity();
            // The MainActivity badge at index 1 is hidden only when all three counts are zero;
            // counts of 0, 0 and 2 keep it visible.
            if (notice.getChatNotReadNum() == 0 &&
                    notice.getNoticeNotReadNum() == 0 &&
                    notice.getRemindNotReadNum() == 0) {
                activity.setNewChatVisible(1, false);
            }
            else {
                activity.setNewChatVisible(1, true);
            }

            // Counts map onto the fixed column order: notices, chats, reminders.
            columnItems.get(0).newNoticeCounts = notice.getNoticeNotReadNum();
            columnItems.get(1).newNoticeCounts = notice.getChatNotReadNum();
            columnItems.get(2).newNoticeCounts = notice.getRemindNotReadNum();
            columnAdapter.replaceData(columnItems);
        }
    }

    private void initViews() {
        initColumnRecycler();
        initNoticeRecycler();
    }

    private void setListeners() {
        binding.refreshLayout.setOnRefreshListener(this);
        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // msgType is the position plus one, so the reminders column at position 2 opens
                // the list with msgType 3.
                bundle.putString("ActivityTitle", columnItems.get(position).moduleName);
                if (position == 0) {
                    bundle.putInt("msgType", 1);
                }
                else if (position == 1) {
                    bundle.putInt("msgType", 2);
                }
                else if (position == 2) {
                    bundle.putInt("msgType", 3);
                }

                getBaseActivity().openActivity(NoticeListActivity.class, bundle);
            }
        });

        // Handles taps on a row's content and on its delete action, told apart by the clicked
        // view's id.
        noticeAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            int viewId = view.getId();
            if (viewId == cn.welretia.education.R.id.content) {
                RspNoticeListBean bean = noticeList.get(position);
                // A msgCode of "0" marks a chat entry; only non-chat entries with isread 1 are
                // marked read. The row is flipped to 0 locally at once, while the server update
                // runs in the background.
                if (!bean.getMsgCode().equals("0") && bean.getIsread() == 1) {
                    markNoticeRead(bean.getUuid());
                    bean.setIsread(0);
                    // The adapter holds one header view ahead of the data, so data position 3 is
                    // adapter position 4.
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                }
                // Opens the target screen whether or not the entry was unread.
                AppUtils.dispatchNotice(getBaseActivity(), bean);
            }
            else if (viewId == cn.welretia.education.R.id.tv_right_menu_2) {
                // The message text differs for chat and notice entries; the action runs only after
                // confirmation.
                final ConfirmDialog dialog = new ConfirmDialog(getContext(), cn.welretia.education.R.style.Education_Dialog);
                dialog.setMessageText(noticeList.get(position).getMsgCode().equals("0") ?
                        getString(cn.welretia.education.R.string.education_dialog_delete_chat_message) :
                        getString(cn.welretia.education.R.string.education_dialog_delete_notice_message));
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Chats are deleted by the sender's user id, notices by their uuid.
                        if (noticeList.get(position).getMsgCode().equals("0")) {
                            deleteChat(noticeList.get(position).getFromUserId(), position);
                        }
                        else {
                            deleteNotice(noticeList.get(position).getUuid(), position);
                        }
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Only the two buttons can close the dialog; back and outside taps are ignored.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Schedulers and lifecycle binding come from the shared transformer; success and failure both
     * flow into handleDeleteChatResponse through the wrapped observer.
     */
    private void deleteChat(String id, int position) {
        EducationApiService apiService = EducationApiService.Factory.create();
        apiService.deleteChat(id)
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<ResponseBody>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        handleDeleteChatResponse(response, position);
                    }
                }));
    }

    /**
     * A 204 reply counts as success. For chat entries it also removes local history, then reloads
     * the list and shows a success toast; any other code only shows a failure toast.
     */
    private void handleDeleteChatResponse(Response<ResponseBody> response, int position) {
        if (response.code() == 204) {
            // A deleted chat also removes the local history exchanged with that contact
            if (noticeList.get(position).getMsgCode().equals("0")) {
                QueryBuilder<ChatHistory> builder = chatHistoryDao.queryBuilder();
                // Matches both directions of the conversation, rows sent from A to B and from B to
                // A, using the entry's from and to user ids.
                builder.whereOr(
                        builder.and(ChatHistoryDao.Properties.FromUserid.eq(noticeList.get(position).getToUserId()), ChatHistoryDao.Properties.ToUserid.eq(noticeList.get(position).getFromUserId())),
                        builder.and(ChatHistoryDao.Properties.FromUserid.eq(noticeList.get(position).getFromUserId()), ChatHistoryDao.Properties.ToUserid.eq(noticeList.get(position).getToUserId())));
                // Rows are fetched, then deleted one at a time through the DAO.
                List<ChatHistory> list = builder.build().list();
                for (int i = 0; i < list.size(); i++) {
                    chatHistoryDao.delete(list.get(i));
                }
            }
            loadNotices();
            getBaseActivity().showToast(cn.welretia.education.R.string.education_space_delete_success);
        }
        else {
            getBaseActivity().showToast(cn.welretia.education.R.string.education_space_delete_fail);
        }
    }

    /**
     * Sends the single uuid as ids and reuses the chat delete handler; because notice entries do
     * not have msgCode "0", only the reload and the toast run there.
     */
    private void deleteNotice(String ids, int pos) {
        ReqDeleteNotice req = new ReqDeleteNotice();
        req.setIds(ids);
        EducationApiService apiService = EducationApiService.Factory.create();
        apiService.deleteNotice(req.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {

                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<ResponseBody>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        handleDeleteChatResponse(response, pos);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // The refresh layout shows its own spinner, so the loading dialog is suppressed.
        showProgress = false;
        loadNotices();
    }

    private void initColumnRecycler() {
        // Horizontal so the three columns sit side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.columnRecyclerView.setLayoutManager(layoutManager);
        columnAdapter = new NoticeColumnAdapter(cn.welretia.education.R.layout.education_item_notice_column, columnItems);
        binding.columnRecyclerView.setAdapter(columnAdapter);
    }

    private void initNoticeRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.noticeRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the same empty list object; later loads swap data in with
        // replaceData.
        noticeAdapter = new NoticeListAdatper(cn.welretia.education.R.layout.education_item_notice_list, noticeList);
        binding.refreshLayout.setColorSchemeResources(cn.welretia.education.R.color.education_font_dialog_submit);
        binding.noticeRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), cn.welretia.education.R.color.education_divider_gray),
                DisplayUtils.dp2px(64.0F), DisplayUtils.dp2px(10.0F), false));
        // Inflated against the parent for layout params but not attached; this one header is why
        // click handlers add getHeaderLayoutCount to positions.
        View headView = LayoutInflater.from(getBaseActivity())
                .inflate(cn.welretia.education.R.layout.education_recycle_head_view_line, (ViewGroup) binding.noticeRecyclerView.getParent(), false);
        noticeAdapter.addHeaderView(headView);
        binding.noticeRecyclerView.setAdapter(noticeAdapter);
    }

    /**
     * Sends isread 0 for the uuid. On success it posts UpdateIsRead(false), which reloads this
     * fragment silently and reaches other subscribers; on failure it shows a request-failed toast,
     * but the row already shows as read.
     */
    private void markNoticeRead(String uuid) {
        ReqNoticeIsRead request = new ReqNoticeIsRead();
        request.setUuid(uuid);
        request.setIsread(0);

        EducationApiService apiService = EducationApiService.Factory.create();
        apiService.updateNoticeIsRead(uuid, request.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {

                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<ResponseBody>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        getBaseActivity().showToast(cn.welretia.education.R.string.education_request_fail);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        EventBus.getDefault().post(new UpdateIsRead(false));
                    }
                }));
    }
}
