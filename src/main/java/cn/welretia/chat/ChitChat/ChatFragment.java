/*
 * Shows a one-to-one chat and carries its messages over a STOMP connection on a WebSocket.
 * Arguments written by newInstance are read in onAttach, and each CONNECTED network event rebuilds
 * the client, subscribes to "/user/chat" and resends pending entries once the socket opens.
 * Outgoing text and images go to "/api/chat/user/<toUserUid>" as base64-encoded ChatRequest JSON,
 * while a local ChatMessage is shown and saved at once. A later server frame that equals that
 * entry updates it in place through addOrUpdateMessage. History is requested from the host through
 * ChatDataListener and comes back through addHistoryMessages.
 */
package cn.welretia.chat.ChitChat;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import cn.welretia.chat.ChitChat.model.ChatRequest;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.chat.ChitChat.util.CryptoUtil;
import cn.welretia.chat.ChitChat.view.ChatFootView;
import cn.welretia.chat.ChitChat.view.ChatHeaderView;
import cn.welretia.chat.EmojiExt.EmojiExtFragment;
import cn.welretia.chat.R;
import cn.welretia.common.core.ui.base.BaseFragment;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.emojicon.EmojiconEditText;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.emojicon.keyboard.WelretiaEmojiconGridFragment;
import cn.welretia.emojicon.keyboard.EmojiExtView;
import cn.welretia.emojicon.keyboard.EmojiInputDetector;
import cn.welretia.emojicon.keyboard.EmojiSendView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;
import ua.naiksoftware.stomp.client.StompClient;

/**
 * 聊天页面
 */
public class ChatFragment extends BaseFragment implements EmojiExtFragment.EmojiExtListener,
        WelretiaEmojiconGridFragment.OnEmojiconClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Bundle key for the server base URL; the other argument keys are literal strings that
     * newInstance and onAttach must spell identically.
     */
    private final static String KEY_WEBSOCKET_URL = "key_websocket_url";

    /**
     * Null until the first CONNECTED network event; connectStomp replaces it on every reconnect.
     */
    private StompClient stompClient;
    public SessionAdapter chatAdapter;
    private Gson gson = new GsonBuilder().create();
    private EmojiInputDetector emojiKeyboard;
    /**
     * Handed to the adapter when it is built; addOrUpdateMessage appends here and then notifies
     * the adapter by position, and onItemChildClick reads it by adapter position, so both must
     * stay in the same order.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    private String toUserName;
    private String toUserUid;
    /**
     * Sent as the Cookie header of the WebSocket handshake; onAttach also stores it in
     * ChatConstants.sPendingUrl.
     */
    private String session;
    private String userUid;

    private EmojiconEditText inputEditText;
    private EmojiSendView sendView;
    public TwinklingRefreshLayout refreshLayout;

    /**
     * Public page counter for the host; no code in this class reads or changes it.
     */
    public int page = 1;

    private SelectPhotoListener selectPhotoListener;
    private TakePhotoListener takePhotoListener;
    private ChatDataListener chatDataListener;
    private MessageSubscriber messageListener;
    private UpdatePhotoListener updatePhotoListener;
    private RecyclerView recyclerView;
    private OnShowPhotoListener showPhotoListener;
    private String websocketUrl;

    private LinearLayoutManager layoutManager;
    /**
     * Lives from onCreate to onDestroy; the two subscriptions below are replaced on every
     * connectStomp call.
     */
    private io.reactivex.disposables.Disposable connectSubscription;
    private io.reactivex.disposables.Disposable stompSubscription;
    private io.reactivex.disposables.Disposable lifecycleSubscription;

    public static interface SelectPhotoListener {
        void selectPhoto();
    }

    /**
     * Used to restart an image upload, both for image entries with status 2 after the socket opens
     * and for a tapped failed image with status 3.
     */
    public static interface UpdatePhotoListener {
        void retryPhoto(ChatMessage message);
    }

    public static interface TakePhotoListener {
        void takePhoto();
    }

    public static interface OnShowPhotoListener {
        void showPhoto(ChatMessage message);
    }

    /**
     * Called once when the view is created and again on each pull-to-refresh; results are expected
     * back through addHistoryMessages, which also stops the refresh spinner.
     */
    public static interface ChatDataListener {
        void loadChatData();
    }

    /**
     * Receives every incoming frame, including ones from other conversations that are not shown,
     * plus each local send and status change.
     */
    public static interface MessageSubscriber {
        void saveMessage(ChatMessage message);
    }


    /**
     * Arguments are read here, before onCreate starts the network observer that can call
     * connectStomp with them; without arguments all five fields stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            websocketUrl = args.getString(KEY_WEBSOCKET_URL);
            userUid = args.getString("userUid");
            toUserUid = args.getString("to_userUid");
            session = args.getString("session");
            toUserName = args.getString("to_userName");
            ChatConstants.sPendingUrl = session;
        }
    }

    /**
     * The connectivity stream is observed on the main thread; CONNECTED rebuilds the connection,
     * DISCONNECTED only shows a toast, and any other state is ignored.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听网络断开
        connectSubscription = com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(networkInfo -> {
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        connectStomp();
                    } else if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        ToastUtils.show(R.string.chat_toast_network_unconnect);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_chat_single, container, false);
    }

    /**
     * initViews must run first because it creates the adapter, the refresh layout and the input
     * that initData and initListeners use.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
        initListeners();
    }

    /**
     * Subscriptions are disposed before the client disconnects so that no frame or lifecycle
     * callback reaches a destroyed fragment; disposing connectSubscription stops further
     * reconnects.
     */
    @Override
    public void onDestroy() {
        if (stompSubscription != null && !stompSubscription.isDisposed()) {
            stompSubscription.dispose();
        }
        if (lifecycleSubscription != null && !lifecycleSubscription.isDisposed()) {
            lifecycleSubscription.dispose();
        }
        if (stompClient != null && stompClient.isConnected()) {
            stompClient.disconnect();
        }
        if (connectSubscription != null) {
            connectSubscription.dispose();
        }
        super.onDestroy();
    }


    /**
     * Disposes the previous subscriptions and disconnects the previous client first, so a repeated
     * CONNECTED event does not leave an older client subscribed next to the new one. websocketUrl
     * is joined directly to "socket/websocket", so it must end with a slash.
     */
    private void connectStomp() {
        Map<String, String> head = new HashMap<>();
        head.put("Cookie", session);

        if (stompSubscription != null && !stompSubscription.isDisposed()) {
            stompSubscription.dispose();
        }
        if (lifecycleSubscription != null && !lifecycleSubscription.isDisposed()) {
            lifecycleSubscription.dispose();
        }
        if (stompClient != null) {
            stompClient.disconnect();
        }

        stompClient = Stomp.over(WebSocket.class, websocketUrl +
                "socket/websocket", head);
        // STOMP heart-beat "cx,cy": 0 says the client sends no heartbeats, 10000 asks the server
        // for one every 10000 ms.
        StompHeader heartHD = new StompHeader(
                "heart-beat", "0,10000"
        );
        List<StompHeader> headers = new ArrayList<>();
        headers.add(heartHD);

        stompClient.connect(headers);
        // Only OPENED and ERROR are handled; CLOSED is ignored, so reconnection comes only from
        // the network observer.
        lifecycleSubscription = stompClient.lifecycle().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            // 重新发送未发出去的消息
                            resendPendingMessages();
                            break;
                        case ERROR:
                            Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                            break;
                    }
                });

        // Payloads are parsed as plain JSON, with no base64 decoding as on the send side. A frame
        // is shown only when its sender is this user or the peer, but it is passed to saveMessage
        // in every case.
        stompSubscription = stompClient.topic("/user/chat")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(stompMessage -> {
                    Log.d(TAG, "Received--" + stompMessage.toString());
                    ChatMessage msg = gson.fromJson(stompMessage.getPayload(), ChatMessage.class);
                    if (msg.getFromUserid().equals(userUid) ||
                            msg.getFromUserid().equals(toUserUid)) {
                        addOrUpdateMessage(gson.fromJson(stompMessage.getPayload(), ChatMessage.class), true);
                    }
                    messageListener.saveMessage(msg);
                });
    }

    /**
     * Runs after every socket open and scans the whole list. Text with status 1 and images with
     * status 1 are sent again with their stored flag, and images with status 2 go back to the host
     * for re-upload. Statuses are not changed here; a text entry leaves status 1 only when a
     * matching server frame passes through addOrUpdateMessage.
     */
    private void resendPendingMessages() {
        if (messages != null) {
            for (ChatMessage message : messages) {
                if ("0".equals(message.getTypecode())
                        && message.getMsgStatus() == 1) {

                    //发送文字
                    ChatRequest request = new ChatRequest();
                    request.setContent(message.getContent());
                    request.setToUserName(this.toUserName);
                    request.setTypecode("0");
                    request.setFlag(message.getFlag());

                    if (stompClient != null) {
                        stompClient.send("/api/chat/user/" + this.toUserUid,
                                CryptoUtil.base64Encode(gson.toJson(request)))
                                .subscribe(() -> {
                                }, throwable -> Log.e(TAG, "Send failed", throwable));
                    }
                } else if ("1".equals(message.getTypecode())) {
                    //发送图片
                    if (message.getMsgStatus() == 1) {
                        ChatRequest request = new ChatRequest();
                        request.setContent(message.getContent());
                        request.setThumbImageWidth(message.getThumbImageWidth());
                        request.setThumbImageHeight(message.getThumbImageHeight());
                        request.setImageWidth(message.getImageWidth());
                        request.setImageHeight(message.getImageHeight());
                        request.setToUserName(this.toUserName);
                        request.setFlag(message.getFlag());
                        request.setTypecode("1");
                        stompClient.send("/api/chat/user/" + this.toUserUid,
                                CryptoUtil.base64Encode(gson.toJson(request)))
                                .subscribe(() -> {
                                }, throwable -> Log.e(TAG, "Send failed", throwable));
                    } else if (message.getMsgStatus() == 2) {
                        if (updatePhotoListener != null) {
                            updatePhotoListener.retryPhoto(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * chatDataListener must already be set through setOnSetChatDataListener, since it is called
     * here without a null check.
     */
    private void initData() {
        //初始化页面数据
        chatDataListener.loadChatData();
    }

    /**
     * Avatar URLs come from the host Activity's intent extras, not from the fragment arguments.
     * stackFromEnd starts true so a short conversation sits at the bottom of the list.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.messages);

        String myIconUrl = getActivity().getIntent().getStringExtra("MyIconUrl");
        String toIconUrl = getActivity().getIntent().getStringExtra("FromUserIconUrl");
        chatAdapter = new SessionAdapter(messages, getContext(), messageListener, myIconUrl, toIconUrl);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);

        sendView = (EmojiSendView) view.findViewById(R.id.emoji_send);
        inputEditText = (EmojiconEditText) view.findViewById(R.id.message_input);
        EmojiExtView emotionLayout = (EmojiExtView) view.findViewById(R.id.emotion_layout);

        //初始化刷新控件
        initRefreshLayout(view);

        // The emoji panel gets two pages, the emoji grid and EmojiExtFragment, whose photo and
        // camera taps return to onEmojiconExtPhoto and onEmojiconExtCamera.
        emotionLayout.setFragments(this, Arrays.asList(WelretiaEmojiconGridFragment.newInstanceOfType(1,
                null, false), EmojiExtFragment.newInstance()));

        // Binds the panel, the content area, the input field and two toggle buttons, the emotion
        // button and the send view's extension button; isEmojiKeyboardShowing depends on this
        // being done.
        emojiKeyboard = EmojiInputDetector.bind(getActivity())
                .setEmojiPanel(emotionLayout).setContentLayout(view.findViewById(R.id.tr_refresh))
                .bindEditText(inputEditText)
                .bindEmojiButtons(Arrays.asList(view.findViewById(R.id.emotion_button),
                        sendView.getEmojiExt())).adjustForSoftInput();
    }

    /**
     * Only pulling the header down is used to load history, because bottom load-more is disabled.
     * startRefresh shows the header at start, and addHistoryMessages later closes it with
     * finishRefreshing.
     */
    private void initRefreshLayout(View view) {
        //刷新控件
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.tr_refresh);
        //设置头部
        ChatHeaderView header = new ChatHeaderView(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setMaxHeadHeight(100f);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setTargetView(recyclerView);
        //设置尾部
        ChatFootView footView = new ChatFootView(getContext());
        refreshLayout.setBottomView(footView);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.startRefresh();
    }

    private void initListeners() {
        chatAdapter.setOnItemChildClickListener(this);
        sendView.getSendButton().setOnClickListener(v -> sendTextMessage());

        // A Send action sends at once. An Enter key arriving as IME_NULL sends only on ACTION_UP,
        // so one press sends once, and both key actions return true so the key is consumed.
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMessage();
                return true;
            }
            if ((actionId == EditorInfo.IME_NULL)
                    && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        break;
                    case KeyEvent.ACTION_UP:
                        sendTextMessage();
                        break;
                }
                return true;
            }
            return false;
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the send button only while the field holds text; sendTextMessage still
                // checks for empty text because the keyboard path skips the button.
                sendView.setSendAble(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 刷新
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                chatDataListener.loadChatData();
            }
        });
    }

    /**
     * Reverses the page before adding it at index 0: a page [m3, m2, m1] is added as m1, m2, m3
     * ahead of the current entries. Entries already in messages are dropped, but duplicates inside
     * the page itself are not. A null page returns at once and leaves the refresh header as it is.
     */
    public void addHistoryMessages(List<ChatMessage> newMessages, boolean loadMore) {
        if (newMessages != null) {
            List<ChatMessage> list = new ArrayList<>();
            for (int i = newMessages.size() - 1; i >= 0; i--) {
                ChatMessage message = newMessages.get(i);
                setMessageType(message);
                if (!messages.contains(message)) {
                    list.add(message);
                }
            }

            chatAdapter.addData(0, list);
            updateScrollMode();
            refreshLayout.finishRefreshing();
            // With loadMore false, a page of fewer than 18 entries turns pull-to-refresh off; for
            // example 5 entries stop further loads, while 18 keep it on.
            if (newMessages.size() < 18 && !loadMore) {
                // 禁止刷新
                refreshLayout.setEnableRefresh(false);
            }
        }
    }

    /**
     * Does nothing until userUid is known, and only refocuses the field when it is empty. The flag
     * is the current time in milliseconds, set on both the request and the local copy. With no
     * client yet the message is still shown and saved, and resendPendingMessages sends it after
     * the next OPENED.
     */
    private void sendTextMessage() {
        if (userUid != null) {
            String content = inputEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                inputEditText.requestFocus();
            } else {
                //普通联系人聊天
                ChatRequest request = new ChatRequest();
                request.setContent(content);
                request.setToUserName(this.toUserName);
                request.setTypecode("0");
                request.setFlag(String.valueOf(System.currentTimeMillis()));

                if (stompClient != null) {
                    stompClient.send("/api/chat/user/" + this.toUserUid,
                            CryptoUtil.base64Encode(gson.toJson(request)))
                            .subscribe(() -> {
                            }, throwable -> Log.e(TAG, "Send failed", throwable));
                }

                // 本地消息展示
                ChatMessage message = new ChatMessage();
                message.setContent(request.getContent());
                message.setToUserName(request.getToUserName());
                message.setTypecode("0");
                message.setFromUserid(userUid);
                message.setFlag(request.getFlag());
                message.setToUserid(this.toUserUid);
                message.setSendTime(System.currentTimeMillis());
                // Status 1 marks the text as pending: resendPendingMessages sends it again after a
                // reconnect, and a matching server frame sets it to 0.
                message.setMsgStatus(1);

                messageListener.saveMessage(message);
                // insert is false and setMessageType gives this entry type 0, so
                // addOrUpdateMessage clears the input box.
                addOrUpdateMessage(message, false);
            }
        }
    }

    /**
     * The caller's message must already carry its flag, because the request reuses it. Content and
     * sizes are sent as given, and the local entry is set to status 2 before it is saved and
     * shown.
     */
    public void sendImageMessage(String content, String thumbWidth, String thumbHeight,
                                 String imageWidth, String imageHeight, ChatMessage message) {
        if (userUid != null) {
            ChatRequest request = new ChatRequest();
            request.setContent(content);
            request.setThumbImageWidth(thumbWidth);
            request.setThumbImageHeight(thumbHeight);
            request.setImageWidth(imageWidth);
            request.setImageHeight(imageHeight);
            request.setToUserName(this.toUserName);
            request.setFlag(message.getFlag());
            request.setTypecode("1");

            if (stompClient != null) {
                stompClient.send("/api/chat/user/" + this.toUserUid,
                        CryptoUtil.base64Encode(gson.toJson(request)))
                        .subscribe(() -> {
                        }, throwable -> Log.e(TAG, "Send failed", throwable));
            }
            // 本地消息展示
            message.setThumbImageWidth(thumbWidth);
            message.setThumbImageHeight(thumbHeight);
            message.setImageWidth(imageWidth);
            message.setImageHeight(imageHeight);
            message.setMsgStatus(2);

            messageListener.saveMessage(message);
            addOrUpdateMessage(message, false);
        }
    }

    /**
     * After history is added at the top, keeps stacking from the end only if the list was already
     * at the bottom; an empty or scrolled-up list stacks from the top.
     */
    private void updateScrollMode() {

        if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
            if (isScrolledToBottom(recyclerView)) {
                layoutManager.setStackFromEnd(true);
            } else {
                layoutManager.setStackFromEnd(false);
            }
        } else {
            layoutManager.setStackFromEnd(false);
        }
    }

    /**
     * Worked case: offset 1200, extent 800, range 2000 gives 2000 >= 2000, true; offset 1100 gives
     * 1900, false. Content shorter than the view has offset 0 and extent equal to range, so it
     * counts as bottom.
     */
    public boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // 列表已往上滑动的距离(被折叠掉的列表长度)
        int offset = recyclerView.computeVerticalScrollOffset();
        // 可见区域的长度
        int extent = recyclerView.computeVerticalScrollExtent();
        // 列表内容的总长度
        int range = recyclerView.computeVerticalScrollRange();
        return (offset + extent) >= range;
    }

    /**
     * Matching uses ChatMessage.equals through contains and indexOf. A match copies only send
     * time, sender name, read state and uid, and forces status 0, keeping the local content and
     * sizes. A new entry is appended, announced to the adapter and scrolled into view.
     */
    public void addOrUpdateMessage(ChatMessage msg, boolean insert) {
        // 处理消息类型
        setMessageType(msg);
        if (messages.contains(msg)) {
            // 更新消息体
            int index = messages.indexOf(msg);
            ChatMessage _msg = messages.get(index);
            _msg.setSendTime(msg.getSendTime());
            _msg.setFromUserName(msg.getFromUserName());
            _msg.setIsread(msg.getIsread());
            _msg.setUid(msg.getUid());
            _msg.setMsgStatus(0);

            chatAdapter.notifyItemChanged(index);
        } else {
            // 插入消息
            messages.add(msg);
            // 插入数据
            chatAdapter.notifyItemInserted(messages.size() - 1);
            // 平滑移动到最后
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
        // Only a local text send, with insert false and type 0, clears the input; incoming frames
        // and local images leave it alone.
        if (!insert && msg.getType() == 0) {
            // 清空消息框
            inputEditText.setText("");
        }
    }

    /**
     * Mapping: own text 0, peer text 1, own image 3, peer image 4. Any typecode other than "1",
     * null included, counts as text. fromUserid must be non-null, because equals is called on it.
     */
    public void setMessageType(ChatMessage msg) {
        String typecode = msg.getTypecode();
        if (msg.getFromUserid().equals(userUid)) {
            if (typecode != null && typecode.equals("1")) {
                // 发送的图片
                msg.setType(3);
            } else {
                // 发出去的消息
                msg.setType(0);
            }
        } else {
            if (typecode != null && typecode.equals("1")) {
                // 好友发送的图片
                msg.setType(4);
            } else {
                // 好友发送的消息
                msg.setType(1);
            }
        }
    }

    public static ChatFragment newInstance(@NonNull String websocketUrl, @NonNull String toUserNickname,
                                           @NonNull String userUid, @NonNull String toUserUid, @NonNull String session) {
        LogUtil.log(TAG, toUserNickname);
        Bundle args = new Bundle();
        args.putString(KEY_WEBSOCKET_URL, websocketUrl);
        args.putString("session", session);
        args.putString("to_userName", toUserNickname);
        args.putString("to_userUid", toUserUid);
        args.putString("userUid", userUid);

        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns what EmojiInputDetector.handleBackPress reports; emojiKeyboard exists only after
     * initViews, so this requires the view to have been created.
     */
    public boolean isEmojiKeyboardShowing() {
        return emojiKeyboard.handleBackPress();
    }

    /**
     * The grid's last cell acts as backspace: a synthetic KEYCODE_DEL down event removes the
     * character before the cursor, and any other cell inserts its emoji at the cursor.
     */
    @Override
    public void onEmojiconClick(AdapterView<?> parent, int position) {
        if (position == parent.getCount() - 1) {
            KeyEvent dowmEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, dowmEvent);
        } else {
            Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
            WelretiaEmojiconGridFragment.insertEmojicon(inputEditText, emojicon);
        }
    }

    /**
     * An image tap passes messages.get(position) to the host. A tap on the error view retries the
     * send. Text is sent again with its original flag and set back to status 1. For other entries,
     * status 3 asks the host to re-upload and sets status 2, status -1 sends the image again
     * through sendImageMessage, and any other status does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();

        if (id == R.id.iv_image) {
            if (showPhotoListener != null) {
                showPhotoListener.showPhoto(messages.get(position));
            }
        }

        if (id == R.id.llError) {//发送消息失败
            //发送消息
            ChatMessage msg = (ChatMessage) adapter.getData().get(position);
            if ("0".equals(msg.getTypecode())) {

                //发送文字
                ChatRequest request = new ChatRequest();
                request.setContent(msg.getContent());
                request.setToUserName(this.toUserName);
                request.setTypecode("0");
                request.setFlag(msg.getFlag());

                if (stompClient != null) {
                    stompClient.send("/api/chat/user/" + this.toUserUid,
                            CryptoUtil.base64Encode(gson.toJson(request)))
                            .subscribe(() -> {
                            }, throwable -> Log.e(TAG, "Send failed", throwable));
                }
                msg.setMsgStatus(1);
                if (messageListener != null) {
                    messageListener.saveMessage(msg);
                }
                adapter.notifyItemChanged(position);
            } else {
                int status = msg.getMsgStatus();
                if (status == 3) {
                    if (updatePhotoListener != null) {
                        updatePhotoListener.retryPhoto(msg);
                    }
                    msg.setMsgStatus(2);
                    adapter.notifyItemChanged(position);
                    if (messageListener != null) {
                        messageListener.saveMessage(msg);
                    }
                } else if (status == -1) {
                    sendImageMessage(msg.getContent(), msg.getThumbImageWidth(), msg.getThumbImageHeight(), msg.getImageWidth(), msg.getImageHeight(), msg);
                }
            }
        }

    }

    /**
     * 发送消息失败
     */
    public void markMessageFailed(ChatMessage msg) {
        // Status 3 is what makes a later tap on the error view hand an image back to retryPhoto.
        msg.setMsgStatus(3);
        int index = messages.indexOf(msg);
        chatAdapter.notifyItemChanged(index);
        if (messageListener != null) {
            messageListener.saveMessage(msg);
        }
    }

    /**
     * 点击照片
     */
    @Override
    public void onEmojiconExtPhoto(View view) {
        // Without a listener the tap has no effect; the same holds for the camera button below.
        if (selectPhotoListener != null) {
            selectPhotoListener.selectPhoto();
        }
    }

    @Override
    public void onEmojiconExtCamera(View view) {
        if (takePhotoListener != null) {
            takePhotoListener.takePhoto();
        }
    }

    public void setOnShowPhotoListener(OnShowPhotoListener listener) {
        this.showPhotoListener = listener;
    }

    public void setOnSelectPhotoListener(SelectPhotoListener listener) {
        this.selectPhotoListener = listener;
    }

    public void setOnTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    public void setOnSetChatDataListener(ChatDataListener listener) {
        this.chatDataListener = listener;
    }

    /**
     * Must be set before the view is created, because initViews hands this listener to the adapter
     * and the send and receive paths call it without a null check.
     */
    public void setSubscribeListener(MessageSubscriber messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Used by resendPendingMessages and by retries from the error view; if it is null, re-uploads
     * are skipped, but the status change to 2 still happens.
     */
    public void setUpdatePhotoListener(UpdatePhotoListener photoListener) {
        this.updatePhotoListener = photoListener;
    }
}
