/*
 * Runs a one-to-one chat screen. initData reads the local user, the peer and a session id from the
 * launching Intent and the session cache; initView embeds a ChatFragment built from those values,
 * and initEvent registers this activity for all of the fragment's callbacks. History is paged 18
 * messages at a time, first from the local greenDAO table and then from the server, and server
 * results are merged into that table by saveMessage2. Picked or captured images become pending
 * messages that are stored, shown, and then sent after a digest check decides whether an upload is
 * needed. If there were unread messages or anything was saved, onDestroy asks the server to mark
 * the conversation read.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;

import cn.welretia.chat.ChitChat.ChatFragment;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.module.database.ChatHistoryDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.eventbus.UpdateIsRead;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqChatHistory;
import cn.welretia.education.module.network.entity.request.ReqNoticeIsRead;
import cn.welretia.education.module.network.entity.response.RspCheckUploadInfo;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;
import cn.welretia.education.util.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Response;

public class ChatActivity extends EducationBaseActivity implements ChatFragment.SelectPhotoListener,ChatFragment.ChatDataListener,ChatFragment.OnShowPhotoListener,ChatFragment.MessageSubscriber,ChatFragment.TakePhotoListener,ChatFragment.UpdatePhotoListener {


    private RspNoticeListBean notice;
    /**
     * Key under which the picker returns its list of chosen file paths in onActivityResult.
     */
    public static final String EXTRA_SELECT_PHOTO = "ReturnSelectPhotoValue";
    public static final String EXTRA_TAKE_PHOTO = "ReturnTakePhotoValue";
    /**
     * The two request codes let onActivityResult tell a picker result from a camera result.
     */
    public static final int REQUEST_SELECT_PHOTO = 2;
    public static final int REQUEST_RECORD_VIDEO = 3;
    /**
     * All four are filled by initData; userUid is the local side and toUserUid the peer, and each
     * is used both for queries and for building outgoing messages.
     */
    private String toUserName, toUserUid, userUid, sessionId;
    private ChatFragment chatFragment;
    /**
     * Set in initData and needed by every save and local query, so initData must run before any
     * history is loaded.
     */
    private ChatHistoryDao chatHistoryDao;
    /**
     * Unread count passed by the caller; loadChatData uses it once to size the first server page
     * and then resets it to 0.
     */
    private int notReadNum;
    /**
     * Set when the screen opens with unread messages or when any message is saved; it decides
     * whether onDestroy sends the mark-read request.
     */
    private boolean hasUnread;
    private static final String TAG4 = "ChatActivity";


    /**
     * 界面onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The read-state request is made only when something could have changed, so opening and
        // closing an empty chat sends nothing.
        if (hasUnread) {
            markChatRead();
        }
        super.onDestroy();
    }

    /**
     * Paths to send for the current activity result; the picker branch replaces it with the
     * returned list, while the camera branch clears it and adds one path.
     */
    private List<String> photoPaths = new ArrayList<>();

    /**
     * 处理返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_PHOTO: {
                switch (resultCode) {
                    case RESULT_OK:
                        // With RESULT_OK the extras are read without a null check, so the picker
                        // is expected to always return a bundle holding this key.
                        Bundle selectPhotoBundle = data.getExtras();
                        List<String> list = (List<String>) selectPhotoBundle.get(EXTRA_SELECT_PHOTO);
                        photoPaths.clear();
                        if (list != null && list.size() > 0) {
                            photoPaths = list;
                        }
                        if (photoPaths != null && photoPaths.size() > 0) {
                            for (String path : photoPaths) {

                                // Each path becomes one pending image message: typecode "1",
                                // status 2, and content "path,path", so the full and thumbnail
                                // halves that showPhoto and retryPhoto split on the comma both
                                // point to the local file.
                                ChatMessage message = new ChatMessage();
                                message.setToUserName(toUserName);
                                message.setTypecode("1");
                                message.setFromUserid(userUid);
                                // saveMessage2 matches rows by sender, receiver and flag, so
                                // photos created in the same millisecond need distinct flags or
                                // the second would update the first row instead of adding one.
                                message.setFlag(nextFlag());
                                message.setToUserid(toUserUid);
                                message.setSendTime(System.currentTimeMillis());
                                message.setMsgStatus(2);
                                message.setContent(path + "," + path);
                                // The thumbnail is 200 pixels wide, with its height scaled by the
                                // image's aspect ratio; a ratio of 1.6 gives 200 / 1.6 = 125.
                                message.setThumbImageHeight(String.valueOf((int) (200 / BitmapUtils.getAspectRatio(path))));
                                message.setThumbImageWidth(String.valueOf(200));
                                // The message is stored and shown before the upload starts; the
                                // upload callbacks then mark this same object as sent or failed.
                                saveMessage(message);
                                chatFragment.addOrUpdateMessage(message, false);
                                checkAndUploadImage(path, message);
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;
            }


            case REQUEST_RECORD_VIDEO: {//video
                switch (resultCode) {
                    case RESULT_OK:
                        Bundle bundle = data.getExtras();
                        File file = (File) bundle.get("ReturnRecordVideoValue");
                        // takePhoto launches the recorder with recordType 0, and only that type is
                        // turned into an image message here.
                        int type = (int) bundle.get("recordType");
                        if (file != null) {
                            String filePath = file.getAbsolutePath();
                            if (type == 0) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    // After the clear the list holds just this one file, so the
                                    // loop below sends exactly one message.
                                    photoPaths.clear();
                                    if (photoPaths != null && photoPaths.size() >= 9) {
                                        photoPaths.remove(photoPaths.size() - 1);
                                        photoPaths.add(filePath);
                                    } else {
                                        photoPaths.add(filePath);
                                    }
                                }
                                if (photoPaths != null && photoPaths.size() > 0) {
                                    for (String path : photoPaths) {

                                        ChatMessage message = new ChatMessage();
                                        message.setToUserName(toUserName);
                                        message.setTypecode("1");
                                        message.setFromUserid(userUid);
                                        // The raw clock is used as the flag here; with a single
                                        // path per result there is no same-millisecond collision
                                        // inside this loop.
                                        message.setFlag(String.valueOf(System.currentTimeMillis()));
                                        message.setToUserid(toUserUid);
                                        message.setSendTime(System.currentTimeMillis());
                                        message.setMsgStatus(2);
                                        message.setContent(path + "," + path);
                                        message.setThumbImageHeight(String.valueOf((int) (200 / BitmapUtils.getAspectRatio(path))));
                                        message.setThumbImageWidth(String.valueOf(200));
                                        saveMessage(message);
                                        chatFragment.addOrUpdateMessage(message, false);
                                        checkAndUploadImage(path, message);
                                    }
                                }
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;
            }

        }
    }

    /**
     * Last flag handed out by nextFlag, kept so that flags only ever increase.
     */
    private long lastFlagTime;

    /**
     * Returns the larger of now and last + 1; two calls at clock time 1000 give 1000 and then
     * 1001, and a clock that moves backwards still yields a rising value.
     */
    private String nextFlag() {
        lastFlagTime = Math.max(System.currentTimeMillis(), lastFlagTime + 1);
        return String.valueOf(lastFlagTime);
    }

    /**
     * 服务器已有该文件时直接发送，否则先上传图片
     */
    private void checkAndUploadImage(String path, ChatMessage message) {
        // The file digest is computed synchronously on the calling thread and lowercased before
        // the request is built; the network-checking schedulers apply only to the request itself.
        EducationApiService.Factory.create()
                .checkUploadInfo(StringUtils.getFileDigest(path).toLowerCase())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUploadInfo((Response<RspCheckUploadInfo>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        chatFragment.markMessageFailed(message);
                        showToast(R.string.education_space_create_fail);
                    }

                    public void handleUploadInfo(Response<RspCheckUploadInfo> response) {
                        // A 200 reply whose result carries a file detail uid means the server
                        // already holds the file; a missing body or missing uid leads to an
                        // upload, and any other status marks the message failed.
                        if (response != null && 200 == response.code()) {
                            if (response.body() != null) {
                                RspUploadFile file = response.body().getResult();
                                if (file != null && !TextUtils.isEmpty(file.getFileDetailUid())) {
                                    // The sent content is "newFileName,thumbnailUrl", the same
                                    // server-side format that showPhoto splits, and the image's
                                    // width and height are passed for both dimension pairs.
                                    chatFragment.sendImageMessage(file.getNewFileName() + "," + file.getThumbnailUrl(), file.getImageWidth(), file.getImageHeight(), file.getImageWidth(), file.getImageHeight(), message);
                                    // The picker adapter's shared static selection is cleared once
                                    // the image has been handed to the fragment.
                                    SelectPhotoAdapter2.selectedPaths.clear();
                                } else {
                                    MultipartBody.Part fileBody = buildImagePart(path);
                                    uploadImage(fileBody, message);
                                }
                            } else {
                                MultipartBody.Part fileBody = buildImagePart(path);
                                uploadImage(fileBody, message);
                            }
                        } else {
                            chatFragment.markMessageFailed(message);
                            showToast(R.string.education_space_create_fail);
                        }
                    }
                }));
    }

    /**
     * Second step of sending: posts the multipart file and, on a non-null result, sends the
     * message with the server file name and thumbnail; a null result or an error marks the message
     * failed and shows a toast.
     */
    public void uploadImage(MultipartBody.Part fileBody, final ChatMessage message) {
        // Unlike the digest check, this request uses the schedulers without a network check.
        EducationApiService.Factory.create().upLoadFile(fileBody, 0)
                .compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUploadResult((RspUploadFile) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        chatFragment.markMessageFailed(message);
                        showToast(R.string.education_space_create_fail);
                    }

                    public void handleUploadResult(RspUploadFile file) {
                        if (file != null) {
                            chatFragment.sendImageMessage(file.getNewFileName() + "," + file.getThumbnailUrl(), file.getImageWidth(), file.getImageHeight(), file.getImageWidth(), file.getImageHeight(), message);
                            SelectPhotoAdapter2.selectedPaths.clear();
                        } else {
                            chatFragment.markMessageFailed(message);
                            showToast(R.string.education_space_create_fail);
                        }
                    }
                }));
    }

    /**
     * Wraps the file as form field "file" under its own file name, always declared as image/jpg
     * whatever its extension.
     */
    public MultipartBody.Part buildImagePart(String filePath) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }

    /**
     * 业务逻辑：获取Intent传递过来的值，并读取会话缓存中的session
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The DAO is taken even when there are no extras, so local queries still have a table to
        // read.
        chatHistoryDao = DbHelper.getInstance().getDaoSession().getChatHistoryDao();

        if (bundle != null) {
            notice = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            toUserName = bundle.getString("to_userName");
            toUserUid = bundle.getString("to_userUid");
            userUid = bundle.getString("userUid");
            notReadNum = bundle.getInt("NotReadNum");
            // Read from the cache named "session"; it is null when nothing is stored there.
            sessionId = DataCache.getInstance("session").getString("session", null);
            if (notReadNum != 0) {
                hasUnread = true;
            }

        }

    }

    /**
     * Tells the server that messages from the peer are read (fromUserid = peer, isread 0) and, on
     * a 200 reply, posts UpdateIsRead(false) on the default EventBus; errors are only logged.
     */
    private void markChatRead() {
        ReqNoticeIsRead reqNoticeIsRead = new ReqNoticeIsRead();
        reqNoticeIsRead.setFromUserid(toUserUid);
        reqNoticeIsRead.setIsread(0);
        // This request uses explicit io and main-thread schedulers rather than the lifecycle-bound
        // transformers used by the other requests.
        EducationApiService.Factory.create()
                .updateChatIsRead(reqNoticeIsRead.toRequestBody())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdateResult((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleUpdateResult(Response<ResponseBody> response) {
                        if (response != null && 200 == response.code()) {
                            EventBus.getDefault().post(new UpdateIsRead(false));
                        }
                    }
                }));

    }

    /**
     * 业务逻辑：显示布局
     */
    @Override
    protected void initView() {
        // Relies on toUserName, userUid, toUserUid and sessionId already being set by initData,
        // since they are passed to the fragment here.
        DataBindingUtil.setContentView(this, R.layout.education_activity_chat);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(toUserName);
        chatFragment = ChatFragment.newInstance("ws://203.0.113.10:8102/", toUserName, userUid, toUserUid, sessionId);
        // The fragment is added under TAG4 so that onBackPressed can find it again through the
        // fragment manager.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_content, chatFragment, TAG4).commit();
    }

    /**
     * 方法描述：设置布局控件的事件
     */
    @Override
    protected void initEvent() {
        // Requires chatFragment, so it must run after initView.
        chatFragment.setOnSelectPhotoListener(this);
        chatFragment.setOnTakePhotoListener(this);
        chatFragment.setOnSetChatDataListener(this);
        chatFragment.setSubscribeListener(this);
        chatFragment.setOnShowPhotoListener(this);
        chatFragment.setUpdatePhotoListener(this);
    }

    /**
     * 点击回退键时处理
     */
    @Override
    public void onBackPressed() {
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG4);
        // Back leaves the screen only when the fragment exists and its emoji keyboard is hidden;
        // otherwise this method does nothing.
        if (chatFragment != null && !chatFragment.isEmojiKeyboardShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Paging state: hasMore is true while local pages remain, pageNum is the next server page and
     * pageIndex the local page, each page holding 18 rows.
     */
    private boolean hasMore = true;
    private int pageNum = 1;
    private int pageIndex = 0;


    @Override
    public void loadChatData() {
        if (notReadNum != 0) {
            pageIndex = 1;
            requestChatHistory(notReadNum);
            pageNum = (notReadNum / 18) + 1;
            notReadNum = 0;
        } else {
            requestChatHistory(0);
        }
        loadMessages();
    }


    /**
     * While local pages remain, shows the next local page and advances both counters when it is
     * full; a short page marks the local data exhausted and asks the server for 18 more. After
     * that, each call moves to the next server page.
     */
    private void loadMessages() {
        if (hasMore) {
            List<ChatMessage> localMessages = queryLocalMessages();
            chatFragment.addHistoryMessages(localMessages, true);
            if (localMessages.size() == 18) {
                pageNum++;
                pageIndex++;
            } else {
                hasMore = false;
                requestChatHistory(0);
            }
        } else {
            pageNum++;
            requestChatHistory(0);
        }
    }

    /**
     * Selects messages in either direction between the two users, newest first; pageIndex 2 gives
     * rows 36 to 53.
     */
    private List<ChatMessage> queryLocalMessages() {
        QueryBuilder<ChatHistory> queryBuilder = chatHistoryDao.queryBuilder();

        queryBuilder.whereOr(queryBuilder.and(ChatHistoryDao.Properties.FromUserid.eq(userUid), ChatHistoryDao.Properties.ToUserid.eq(toUserUid)),
                queryBuilder.and(ChatHistoryDao.Properties.FromUserid.eq(toUserUid), ChatHistoryDao.Properties.ToUserid.eq(userUid)));

        List<ChatHistory> messages = queryBuilder.orderDesc(ChatHistoryDao.Properties.SendTime).offset(pageIndex * 18).limit(18).build().list();
        List<ChatMessage> chatMessages = new ArrayList<>();
        // The list of ChatHistory rows can be added directly because ChatHistory is a ChatMessage
        // type, which this addAll needs to compile.
        chatMessages.addAll(messages);
        return chatMessages;
    }

    private void requestChatHistory(int num) {
        // A count of 0 means the default page size of 18.
        if (num == 0) {
            num = 18;
        }
        ReqChatHistory reqChatHistory = new ReqChatHistory();
        reqChatHistory.setPageNum(pageNum);
        reqChatHistory.setPageSize(num);
        ReqChatHistory.WhereBean whereBean = new ReqChatHistory.WhereBean();
        whereBean.setFromUserId(toUserUid);
        reqChatHistory.setWhere(whereBean);
        EducationApiService.Factory.create()
                .getChatHistory(reqChatHistory.toJson())
                .compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleHistory((List<ChatMessage>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleHistory(List<ChatMessage> messages) {
                        // The server list is saved from its last entry to its first, and then the
                        // whole list is handed to the fragment in its original order.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            ChatMessage message = messages.get(i);
                            saveMessage2(message);
                        }
                        chatFragment.addHistoryMessages(messages, false);
                    }
                }));
    }

    /**
     * Inserts a message or updates the row with the same receiver, flag and sender. A missing flag
     * falls back to the send time, so such messages are matched by timestamp.
     */
    private void saveMessage2(ChatMessage message) {
        if (TextUtils.isEmpty(message.getFlag())) {
            message.setFlag(String.valueOf(message.getSendTime()));
        }
        List<ChatHistory> chatHistories = chatHistoryDao.queryBuilder().where(ChatHistoryDao.Properties.ToUserid.eq(message.getToUserid()), ChatHistoryDao.Properties.Flag.eq(message.getFlag()), ChatHistoryDao.Properties.FromUserid.eq(message.getFromUserid())).list();
        if (chatHistories.size() == 0) {
            ChatHistory chatHistory = new ChatHistory();
            chatHistory.setUid(message.getUid());
            chatHistory.setTypecode(message.getTypecode());
            chatHistory.setContent(message.getContent());
            chatHistory.setSendTime(message.getSendTime());
            chatHistory.setFromUserid(message.getFromUserid());
            chatHistory.setFromUserName(message.getFromUserName());
            chatHistory.setToUserid(message.getToUserid());
            chatHistory.setMsgCode(message.getMsgCode());
            chatHistory.setFlag(message.getFlag());
            chatHistory.setIsread(message.getIsread());
            chatHistory.setThumbImageWidth(message.getThumbImageWidth());
            chatHistory.setThumbImageHeight(message.getThumbImageHeight());
            chatHistory.setImageWidth(message.getImageWidth());
            chatHistory.setImageHeight(message.getImageHeight());
            chatHistory.setMsgStatus(message.getMsgStatus());
            chatHistoryDao.insert(chatHistory);
        } else {
            ChatHistory chatHistory = chatHistories.get(0);
            // A stored row whose status is 0 is never overwritten, while pending rows (status 2)
            // take the newer data.
            if (chatHistory.getMsgStatus() != 0) {
                chatHistory.setUid(message.getUid());
                chatHistory.setTypecode(message.getTypecode());
                chatHistory.setContent(message.getContent());
                chatHistory.setSendTime(message.getSendTime());
                chatHistory.setFromUserid(message.getFromUserid());
                chatHistory.setFromUserName(message.getFromUserName());
                chatHistory.setToUserid(message.getToUserid());
                chatHistory.setMsgCode(message.getMsgCode());
                chatHistory.setIsread(message.getIsread());
                chatHistory.setThumbImageWidth(message.getThumbImageWidth());
                chatHistory.setThumbImageHeight(message.getThumbImageHeight());
                chatHistory.setImageWidth(message.getImageWidth());
                chatHistory.setImageHeight(message.getImageHeight());
                chatHistory.setMsgStatus(message.getMsgStatus());
                chatHistory.setFlag(message.getFlag());
                chatHistoryDao.update(chatHistory);
            }
        }
    }

    @Override
    public void saveMessage(ChatMessage message) {
        saveMessage2(message);
        hasUnread = true;
    }

    @Override
    public void showPhoto(ChatMessage message) {
        // Content is "full,thumb"; missing dimensions default to 1920, and non-numeric dimensions
        // would make Integer.valueOf throw.
        String[] picPath = message.getContent().split(",");
        List<ImageInfo> data = new ArrayList<>();
        if (message.getImageHeight() == null) {
            message.setImageHeight("1920");
        }
        if (message.getImageWidth() == null) {
            message.setImageWidth("1920");
        }
        ImageInfo imageInfo = new ImageInfo(picPath[0], picPath[1], Integer.valueOf(message.getImageWidth()), Integer.valueOf(message.getImageHeight()));
        data.add(imageInfo);
        // The viewer gets a one-item list opened at position 0.
        Intent intent = new Intent(this, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putInt("currentPosition", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void retryPhoto(ChatMessage message) {
        // The first half of the content is used as the file path, which for a pending message is
        // the local file; the same message object is updated by the upload callbacks.
        String[] splitPath = message.getContent().split(",");
        checkAndUploadImage(splitPath[0], message);
    }

    @Override
    public void selectPhoto() {
        Intent intent;
        Bundle bundle;
        bundle = new Bundle();
        bundle.putBoolean("CONTANTS_CARMEAR", false);
        bundle.putString("FILE_TYPE", "ONLY_IMAGE");
        intent = new Intent(this, SelectPhotoActivity.class);
        // The shared selection is emptied before the picker opens, so earlier picks are not
        // preselected; only images are offered and the camera option is off.
        SelectPhotoAdapter2.selectedPaths.clear();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    public void takePhoto() {
        Intent intent;
        Bundle bundle;
        bundle = new Bundle();
        // recordType 0 matches the only branch that onActivityResult turns into an image message.
        bundle.putInt("recordType", 0);
        intent = new Intent(this, RecordVideoActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

}
