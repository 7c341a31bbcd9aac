/*
 * Shows one live chat room: a STOMP client over a WebSocket subscribes to the room's topic, each
 * JSON payload becomes a ChatMessage, and RoomMessageAdapter appends it to a RecyclerView.
 * Arguments packed by newInstance are read back in onAttach, which also builds the adapter around
 * the fragment's own message list, so the adapter exists before connectStomp runs in onCreate.
 * Certain typecodes adjust the viewer and flower counters, which are pushed to an
 * OnCountsChangedListener, while typed text and flowers go out through sendMessage. The connection
 * is closed in onDestroyView and reopened in onViewCreated when the view is rebuilt.
 */
package cn.welretia.chat.ChitChat;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welretia.chat.R;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.chat.ChitChat.model.ChatRequest;
import cn.welretia.chat.ChitChat.util.CryptoUtil;
import cn.welretia.common.core.ui.base.BaseFragment;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.emojicon.EmojiconEditText;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.emojicon.keyboard.WelretiaEmojiView;
import cn.welretia.emojicon.keyboard.WelretiaEmojiconGridFragment;
import cn.welretia.emojicon.keyboard.EmojiInputDetector;
import cn.welretia.emojicon.keyboard.EmojiSendView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;

public class ChatRoomFragment extends BaseFragment implements WelretiaEmojiconGridFragment.OnEmojiconClickListener {
    private static final String TAG = "ChatRoomFragment";
    private RoomMessageAdapter adapter; // 聊天内容适配器
    /**
     * The same list instance is handed to RoomMessageAdapter, which appends to it in addMessage;
     * the fragment never adds to it directly.
     */
    private List<ChatMessage> messages = new ArrayList<>(); // 聊天内容list
    private String uid; // 聊天室uid
    private String categoryUid;
    private String liveUid;
    private String userId;
    private String session;
    private String websocketUrl;
    /**
     * Viewer and flower counters are seeded from the arguments, overwritten by setCounts and
     * changed by event messages in handleMessage.
     */
    private int viewNum;
    private int flowerNum;
    private ua.naiksoftware.stomp.client.StompClient stompClient;
    /**
     * onViewCreated treats a null or disposed topic subscription as the sign that connectStomp
     * must run again.
     */
    private Disposable messageSubscription;
    /**
     * The lifecycle subscription outlives the view: it is disposed only in onDestroy or when
     * connectStomp replaces it.
     */
    private Disposable lifecycleSubscription;
    /**
     * When true, the adapter lists only the user's and the liveUid sender's messages, and
     * handleMessage scrolls only for those.
     */
    private boolean onlyLiveMessages;
    private Gson gson = new GsonBuilder().create();
    private RecyclerView messageList;
    private EmojiconEditText messageInput;
    private EmojiSendView emojiSendView;
    private ImageView sendFlowerView;
    private String username;
    private int serial;
    private String recordIdentifier;
    private EmojiInputDetector emojiKeyboard; // 表情输入
    /**
     * initEmoji binds this to the same message_input view as messageInput; emoji insertion, delete
     * and hideKeyboard go through this reference.
     */
    private EmojiconEditText messageInputCompat;

    private OnCountsChangedListener countsListener;
    private OnFlowerClickListener flowerListener;

    /**
     * Packs every value into the arguments Bundle under the keys onAttach reads back, so a key
     * changed here must change there too, "serical" included. liveUid is stored only when
     * non-empty; otherwise onAttach reads null and the adapter's filter then matches only the
     * user's own messages.
     */
    public static ChatRoomFragment newInstance(@NonNull String websocketUrl, @NonNull String username,
                                               @NonNull String session, @NonNull String uid, @NonNull String userId,
                                               @NonNull String categoryUid, @NonNull int serial, @NonNull String recordIdentifier,
                                               @NonNull int viewNum, @NonNull int flowerNum,String liveUid) {
        Bundle bundle = new Bundle();
        bundle.putString("key_websocket_url", websocketUrl);
        bundle.putString("categoryUid", categoryUid);
        bundle.putInt("viewNum", viewNum);
        bundle.putInt("flowerNum", flowerNum);
        bundle.putInt("serical", serial);
        bundle.putString("recordIdentifier", recordIdentifier);
        bundle.putString("userid", userId);
        bundle.putString("uid", uid);
        if (!TextUtils.isEmpty(liveUid)) {
            bundle.putString("liveUid",liveUid);
        }
        bundle.putString("session", session);
        bundle.putString("username", username);
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the arguments and creates the adapter here, before onCreate, because connectStomp
     * in onCreate feeds messages into the adapter. The session string is also written to
     * ChatConstants.sPendingUrl. With no arguments the fields stay null or zero and the adapter is
     * still created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            websocketUrl = arguments.getString("key_websocket_url");
            categoryUid = arguments.getString("categoryUid");
            viewNum = arguments.getInt("viewNum");
            flowerNum = arguments.getInt("flowerNum");
            serial = arguments.getInt("serical");
            recordIdentifier = arguments.getString("recordIdentifier");
            userId = arguments.getString("userid");
            uid = arguments.getString("uid");
            liveUid = arguments.getString("liveUid");
            username = arguments.getString("username");
            session = arguments.getString("session");
            ChatConstants.sPendingUrl = session;
        }
        adapter = new RoomMessageAdapter(context,messages,liveUid,userId);
    }

    /**
     * Only replaces the stored counters; the listener sees them at the next incoming message or
     * connection close, not now.
     */
    public void setCounts(int flowerNum,int viewNum) {
        this.viewNum = viewNum;
        this.flowerNum = flowerNum;
    }

    /**
     * Connects as soon as the fragment is created, before any view exists; onViewCreated skips a
     * second connect while this subscription is still live.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        connectStomp();
    }

    /**
     * The session goes out as a Cookie header on the handshake, and websocketUrl must end with a
     * slash because "socket/websocket" is appended directly. Both streams are observed on the main
     * thread since their handlers touch views and toasts.
     */
    private void connectStomp() {
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("Cookie", session);
        stompClient = Stomp.over(WebSocket.class, websocketUrl + "socket/websocket",headerMap);
        List<StompHeader> stompHeaders = new ArrayList<>();

        // 心跳：客户端不发送，要求服务端每10秒发送一次
        StompHeader clientHeader = new StompHeader("heart-beat", "0,10000");
        stompHeaders.add(clientHeader);
        stompClient.connect(stompHeaders);

        // Drops the previous lifecycle subscription so a reconnect does not leave two handlers
        // reporting counts.
        if (lifecycleSubscription != null) {
            lifecycleSubscription.dispose();
        }
        lifecycleSubscription = stompClient.lifecycle().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(lifecycleEvent -> {
            switch (lifecycleEvent.getType()) {
                case ERROR:
                    ToastUtils.showToast("Stomp connection error");
                    break;
                // On close the counts are reported once more, so the listener holds the values as
                // they stood when the connection ended.
                case CLOSED:
                    if (countsListener != null) {
                        countsListener.onCountsChanged(viewNum, flowerNum);
                    }
                    break;
                default:
                    break;
            }
        });
        // Payloads on /chat/room/<uid> are parsed as plain JSON, while sendMessage posts to the
        // different /api/chat/room/ prefix.
        messageSubscription = stompClient.topic("/chat/room/" + uid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(topicMessage -> {
            Log.d(TAG, "Received--" + topicMessage.getPayload());
            handleMessage(gson.fromJson(topicMessage.getPayload(), ChatMessage.class));
        });
    }

    /**
     * Maps the message onto the adapter's view types: typecodes "-2", "-1" and "2" become type 2
     * log rows and move viewNum down, viewNum up or flowerNum up; a message whose sender is userId
     * becomes type 0, anything else type 1. The typecode checks come first, so an event sent by
     * the user is still a log row. Counts are reported after every message, even unchanged ones.
     */
    private void handleMessage(ChatMessage message) {
        if (message.getTypecode().equals("-2")) {
            message.setType(2);
            viewNum--;
        } else if (message.getTypecode().equals("-1")) {
            message.setType(2);
            viewNum++;
        } else if (message.getTypecode().equals("2")) {
            message.setType(2);
            flowerNum ++;
        } else if (message.getFromUserid() != null && message.getFromUserid().equals(userId)) {
            message.setType(0);
            // The input is cleared only when the server echoes the user's own message back, not
            // when sendMessage hands it off.
            messageInput.setText("");
        } else {
            message.setType(1);
        }
        if (countsListener != null) {
            countsListener.onCountsChanged(viewNum, flowerNum);
        }
        // Added before scrolling so getItemCount already includes this message.
        adapter.addMessage(message);
        // In live-only mode other senders' messages are not in the visible list, so a message from
        // a third user is stored but the list does not scroll.
        if (!onlyLiveMessages || message.getFromUserid().equals(userId) || message.getFromUserid().equals(liveUid)) {
            scrollToBottom();
        }
    }

    /**
     * Uses the adapter, so it can only be called after onAttach.
     */
    public void setOnlyLiveMessages(boolean onlyLiveMessages) {
        this.onlyLiveMessages = onlyLiveMessages;
        adapter.setOnlyLiveMessages(onlyLiveMessages);
    }

    public boolean isOnlyLiveMessages() {
        return onlyLiveMessages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_chat_room, container, false);
    }

    /**
     * typeCode "0" sends the trimmed input text; any other code sends a fixed flower sentence
     * built from username. The request is serialized with Gson and passed through
     * CryptoUtil.base64Encode before it is sent.
     */
    public void sendMessage(String typeCode) {
        String messageStr;
        if (typeCode.equals("0")) {
            messageStr = messageInput.getText().toString().trim();
        } else {
            messageStr = username + "送给老师一朵花";
        }

        // Input of only spaces trims to empty, so nothing is sent and focus returns to the field.
        if (TextUtils.isEmpty(messageStr)) {
            messageInput.requestFocus();
            return;
        }

        if (!stompClient.isConnected()) {
            ToastUtils.showToast("Stomp连接已关闭，发送失败!");
            return;
        }

        ChatRequest chatRequest = new ChatRequest();
        chatRequest.setContent(messageStr);
        chatRequest.setTypecode(typeCode);
        // Success is ignored and failures are only logged; the text stays in the input until its
        // echo arrives in handleMessage.
        stompClient.send("/api/chat/room/" + uid, CryptoUtil.base64Encode(gson.toJson(chatRequest))).subscribe(() -> {
        }, throwable -> Log.e(TAG, "Send failed", throwable));
    }

    /**
     * Stops topic delivery and disconnects as the view goes away, because handleMessage writes
     * into views. The lifecycle subscription is kept until onDestroy, so lifecycle events from
     * this disconnect can still reach its handler.
     */
    @Override
    public void onDestroyView() {
        if (messageSubscription != null && !messageSubscription.isDisposed()) {
            messageSubscription.dispose();
        }
        if (stompClient != null) {
            stompClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (lifecycleSubscription != null && !lifecycleSubscription.isDisposed()) {
            lifecycleSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Wires the list, input, send and flower controls, then the emoji panel. On first creation
     * onCreate has already subscribed, so no reconnect happens; after onDestroyView disposed the
     * subscription, the rebuilt view reconnects here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sendFlowerView = (ImageView) view.findViewById(R.id.iv_send_flower);

        messageList = (RecyclerView) view.findViewById(R.id.messages);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(adapter);

        messageInput = (EmojiconEditText) view.findViewById(R.id.message_input);
        messageInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only an Enter key event counts, and a null event falls through to default handling.
            // Both key-down and key-up are consumed but only key-up sends, so one press sends
            // once.
            if ((actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_NULL)
                    && event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                handled = true;
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        sendMessage("0");
                        break;
                    case KeyEvent.ACTION_DOWN:
                        break;
                    default:
                        break;
                }
            }
            return handled;
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns from 60 characters on and repeats on every further change; the text itself
                // is not cut.
                if (s.length() >= 60) {
                    getBaseActivity().showToast(R.string.chat_toast_max_length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emojiSendView = (EmojiSendView) view.findViewById(R.id.emoji_send);
        emojiSendView.setSendAble(true);
        emojiSendView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("0");
            }
        });
        // The click is only forwarded to flowerListener; nothing is sent here.
        sendFlowerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowerListener != null) {
                    flowerListener.onFlowerClick();
                }
            }
        });
        initEmoji(view);
        if (messageSubscription == null || messageSubscription.isDisposed()) {
            connectStomp();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_menu_main, menu);
    }

    /**
     * The leave item only clears username; the STOMP connection stays open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_action_leave) {
            clearUsername();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearUsername() {
        username = null;
    }

    /**
     * Called only right after a message enters the visible list, so the count is at least one and
     * the position is never negative.
     */
    private void scrollToBottom() {
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Returns the detector's back-press result, or false before initEmoji has bound the detector.
     */
    public boolean isEmotionShowing() {
        return emojiKeyboard != null ? emojiKeyboard.handleBackPress() : false;
    }

    /**
     * Fills the emotion_layout panel with the emoji grid, then binds an EmojiInputDetector to that
     * panel, the messages list, the input field and the emotion_button toggle.
     */
    private void initEmoji(View view) {
        messageInputCompat = (EmojiconEditText) view.findViewById(R.id.message_input);
        bindEmotionView(view);
        emojiKeyboard = EmojiInputDetector.bind(getActivity())
                .setEmojiPanel(view.findViewById(R.id.emotion_layout))
                .setContentLayout(view.findViewById(R.id.messages))
                .bindEditText((EditText) view.findViewById(R.id.message_input))
                .bindToggleButton(view.findViewById(R.id.emotion_button))
                .adjustForSoftInput();
    }

    private void bindEmotionView(View view) {
        WelretiaEmojiView emotionLayoutView = (WelretiaEmojiView) view.findViewById(R.id.emotion_layout);
        emotionLayoutView.showEmojiGridInFragment(this, false);
    }

    /**
     * The grid's last cell acts as backspace: a synthetic KEYCODE_DEL key-down is fed to the
     * input. Any other cell inserts its Emojicon item into the input.
     */
    @Override
    public void onEmojiconClick(AdapterView<?> parent, int position) {
        if (position == parent.getCount() - 1) {
            //删除要特殊处理
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            messageInputCompat.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            //插入表情
            WelretiaEmojiconGridFragment.insertEmojicon(messageInputCompat, (Emojicon) parent.getItemAtPosition(position));
        }
    }

    /**
     * Receives viewer and flower counts after every incoming message and when the connection
     * closes.
     */
    public interface OnCountsChangedListener{
        void onCountsChanged(int viewNum,int flowerNum);
    }

    public interface OnFlowerClickListener {
        void onFlowerClick();
    }

    public void setCountsListener(OnCountsChangedListener listener) {
        countsListener = listener;
    }

    public void setFlowerListener(OnFlowerClickListener listener) {
        flowerListener = listener;
    }

    /**
     * Needs initEmoji to have run and the fragment to be attached, since it uses
     * messageInputCompat's window token and getActivity().
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInputCompat.getWindowToken(), 0);
    }
}
