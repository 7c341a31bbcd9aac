/*
 * Plays a live video stream beside a chat room fragment and keeps the viewer and flower counters
 * in step with both the server and that fragment. initData reads the living record from the intent
 * extras and the cached session and user. It builds the chat fragment, registers this activity as
 * its flower and count listener, and starts three independent requests. initView and onResume read
 * liveBean and chatRoomFragment, so they rely on initData having run first. viewNum and flowerNum
 * are shared state: each count response overwrites one of them and pushes both to the fragment,
 * while the fragment reports its own changes back through onCountsChanged.
 */
package cn.welretia.education.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.chat.ChitChat.ChatRoomFragment;
import cn.welretia.chat.ChitChat.model.SendFlowerRequest;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.ActivityVideoLiveBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspLiveNum;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.VideoLivePagerAdapter;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the chat fragment's two listener interfaces so the fragment can call back here when a
 * flower is tapped and when counts change.
 */
public class VideoLiveActivity extends PlayerActivity implements ChatRoomFragment.OnFlowerClickListener,
        ChatRoomFragment.OnCountsChangedListener {

    private static final String TAG = VideoLiveActivity.class.getSimpleName();
    private CheckBox likeBox;
    private ActivityVideoLiveBinding binding;
    private String categoryUid;
    private ChatRoomFragment chatRoomFragment;
    /**
     * Read and partly refreshed by loadLiveDetail; it must hold the extra's record, because
     * several methods dereference it without a null check.
     */
    public RspLiving.ResponseListBean liveBean;
    private ImageView shareIcon;
    private LinearLayout playerLayout;
    private TextView viewNumText, flowerNumText;
    private boolean hasLoaded;
    private String liveUid;
    private String sessionId;
    private String userId, userName, ownerGroupId;
    private int liveIndex;
    private RspLogin.UserBean userBean;
    /**
     * Starts from the living record and is replaced by the size of the room's user list once
     * loadChatRoomNum succeeds.
     */
    private int viewNum;
    /**
     * Starts from the living record and is replaced by the server total once loadFlowerNum
     * succeeds.
     */
    private int flowerNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveBean = (RspLiving.ResponseListBean) bundle.getSerializable("RSP_LIVING");
            if (liveBean != null) {
                liveUid = liveBean.getUid();
                categoryUid = liveBean.getCategoryUid();
                liveIndex = liveBean.getCindex();
                // A negative stored count is shown as its magnitude, so a stored -5 becomes 5.
                viewNum = Math.abs(liveBean.getViewNum());
                flowerNum = liveBean.getFlowerNum();
            }
        }
        // May be null when no session is cached; the value goes to the fragment unchanged.
        sessionId = DataCache.get("session").getString("session", null);
        userBean = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");
        if (userBean != null) {
            userId = userBean.getUid();
            userName = userBean.getUserName();
            ownerGroupId = userBean.getOwnerGroupId();
        }
        // The fragment receives the socket endpoint, the user identity, room identifiers and the
        // starting counts. The last argument dereferences liveBean, so the RSP_LIVING extra is
        // required here.
        chatRoomFragment = ChatRoomFragment.newInstance("ws://203.0.113.10:8102/", userName, sessionId, liveUid, userId, categoryUid, liveIndex, ownerGroupId, viewNum, flowerNum, liveBean.getLiveUid());
        // Both listeners are registered before any request is sent, so a fragment callback never
        // finds this activity unset.
        chatRoomFragment.setCountsListener(this);
        chatRoomFragment.setFlowerListener(this);
        // The three requests run concurrently and may finish in any order. Each count handler
        // sends both current fields, so the last one to finish delivers both updated values.
        loadLiveDetail(liveUid);
        loadChatRoomNum(liveUid);
        loadFlowerNum(liveUid);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_video_live);
        getTitleView().setGravity(Gravity.CENTER);
        getTitleView().setText("");
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        likeBox = (CheckBox) findViewById(R.id.cb_like);
        playerLayout = (LinearLayout) findViewById(R.id.layout_detail_player);
        viewNumText = (TextView) findViewById(R.id.detail_player_view_num);
        flowerNumText = (TextView) findViewById(R.id.detail_player_flower_num);
        TextView mema = (TextView) findViewById(R.id.tv_memo);
        mema.setText(liveBean.getLiveName());
        // Loads the presenter photo cropped to a circle, with the same default drawable as
        // placeholder and on error.
        Glide.with(this).load(liveBean.getLivePhotoUrl()).placeholder(R.drawable.education_ic_defaut_person_photo)
                .error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new Transformation[]{new CircleCropTransformation(this)}).into((ImageView) findViewById(R.id.iv_person_icon));

        playerLayout.setVisibility(View.VISIBLE);
        viewNumText.setText(viewNum + "");
        // The flower count is always shown with the unit suffix, here and in every later update.
        flowerNumText.setText(flowerNum + "朵");
        // This screen hides the share and like controls; sharing goes through the bound share
        // button instead.
        shareIcon.setVisibility(View.GONE);
        likeBox.setVisibility(View.GONE);
        if (liveBean != null) {
            // When the record has no stream URL, the player is set up with a fixed fallback
            // playlist address instead.
            if (liveBean.getVideoStreamUrl() != null) {
                setupPlayer(binding.videoPlayer, liveBean.getLiveActivityName(), liveBean.getVideoStreamUrl(), "");
            } else {
                setupPlayer(binding.videoPlayer, liveBean.getLiveActivityName(), "http://live.hkstv.hk.lxdns.com/live/hks/playlist.m3u8", "");
            }
        }

        // The pager's page shows the chat fragment built in initData.
        VideoLivePagerAdapter tabAdapter = new VideoLivePagerAdapter(getSupportFragmentManager(), chatRoomFragment);
        binding.viewPager.setAdapter(tabAdapter);

        setHintView(binding.hintView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupPlayer runs again on every resume, including the first one right after initView,
        // and clickStartButton follows it each time.
        if (liveBean != null) {
            if (liveBean.getVideoStreamUrl() != null) {
                setupPlayer(binding.videoPlayer, liveBean.getLiveActivityName(), liveBean.getVideoStreamUrl(), "");
            } else {
                setupPlayer(binding.videoPlayer, liveBean.getLiveActivityName(), "http://live.hkstv.hk.lxdns.com/live/hks/playlist.m3u8", "");
            }
        }
        clickStartButton();
    }

    @Override
    protected void bindListeners() {
        binding.flowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out taps do nothing here; onFlowerClick's own login redirect is therefore
                // never reached from this button.
                if (AppUtils.isLoggedIn()) {
                    //发送鲜花
                    onFlowerClick();
                    chatRoomFragment.hideKeyboard();
                }
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a live id and a stream URL; if either is empty, a message is
                // shown instead.
                if (!TextUtils.isEmpty(liveUid) && !TextUtils.isEmpty(liveBean.getVideoStreamUrl())) {
                    share(liveBean.getLiveActivityName(), liveBean.getMemo(), liveBean.getPosterUrl(),
                            AppConstants.buildWebUrl("video", liveUid, liveBean.getVideoStreamUrl()));
                } else {
                    showMessage("UUID或者分享的URL地址为空");
                }
            }
        });
        binding.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard: flag 0 shows it, and HIDE_NOT_ALWAYS lets it hide
                // unless it was shown forcibly.
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        binding.contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLoggedIn()) {
                    // The filter is flipped first, and the toast and icon are then chosen from the
                    // new value. Logged-out taps do nothing.
                    chatRoomFragment.setOnlyLiveMessages(!chatRoomFragment.isOnlyLiveMessages());
                    if (chatRoomFragment.isOnlyLiveMessages()) {
                        showToast(R.string.education_living_show_self_tips);
                        binding.contactsButton.setImageResource(R.drawable.education_tab_live_contacts_show_self);
                    } else {
                        showToast(R.string.education_living_show_all_tips);
                        binding.contactsButton.setImageResource(R.drawable.education_tab_live_contacts);
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only proceeds while the fragment exists and its emotion panel is not showing;
        // otherwise this press is consumed with no action.
        if (chatRoomFragment != null && !chatRoomFragment.isEmotionShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCountsChanged(int view, int flower) {
        // Only the labels change here; viewNum and flowerNum keep their last fetched values.
        viewNumText.setText(view + "");
        flowerNumText.setText(flower + "朵");
    }

    /**
     * 点花，送花
     */
    @Override
    public void onFlowerClick() {
        // Logged-out users are sent to login. Otherwise the current user id is used both as the
        // receiving uid and as the sender.
        if (!AppUtils.isLoggedIn()) {
            AppUtils.gotoLogin(this);
        } else {
            //call send gift api
            sendFlower(categoryUid, liveUid, userId, liveIndex, userId, ownerGroupId);
        }
    }

    private void sendFlower(String categoryUid, String resourceUid, String uid, int index, String fromUserId, String fOwnerGroupId) {
        SendFlowerRequest sendFlowerRequest = new SendFlowerRequest(categoryUid, resourceUid, uid, index, fromUserId, fOwnerGroupId);
        // The scheduler transformer is bound to this activity's lifecycle provider, so the request
        // follows the activity lifecycle.
        EducationApiService.Factory.create().sendFlower(sendFlowerRequest.toRequestBody())
                .compose(RxTransformers.applySchedulers(lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // Any 2xx code counts as success, and the message "2" is then sent through
                        // the chat fragment. Every other code only shows a failure toast.
                        if (response.code() >= 200 && response.code() < 300) {
                            if (chatRoomFragment != null) {
                                chatRoomFragment.sendMessage("2");
                            }
                        } else {
                            ToastUtils.show("送花失败!");
                        }
                    }
                }));
    }

    /**
     * 根据UUID 调相应视频相信接口
     */
    private void loadLiveDetail(String uuid) {
        EducationApiService.Factory.create().getLiveDetail(uuid)
                .compose(RxTransformers.applySchedulers(lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((RspLiving.ResponseListBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // Only status, viewNum and flowerNum are copied into liveBean; the fields and
                    // labels on screen are left unchanged.
                    public void handleResponse(RspLiving.ResponseListBean response) {
                        liveBean.setStatus(response.getStatus());
                        liveBean.setViewNum(response.getViewNum());
                        liveBean.setFlowerNum(response.getFlowerNum());
                    }
                }));
    }

    /**
     * 加载鲜花总数
     *
     * @param lUuid 直播UID
     */
    private void loadFlowerNum(String lUuid) {
        EducationApiService.Factory.create().getLiveFlowerNum(lUuid)
                .compose(RxTransformers.applySchedulers(lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<RspLiveNum>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<RspLiveNum> response) {
                        // A null response, any code other than 200 (201 included) or an empty body
                        // leaves the current count unchanged.
                        if (response == null || response.code() != 200 || response.body() == null) {
                            return;
                        }
                        flowerNum = response.body().getResult();
                        flowerNumText.setText((flowerNum) + "朵");
                        // The fragment takes the flower count first and the viewer count second;
                        // keep this order in both count handlers.
                        chatRoomFragment.setCounts(flowerNum, viewNum);
                    }
                }));
    }

    /**
     * 加载房间人数
     */
    private void loadChatRoomNum(String uuid) {
        EducationApiService.Factory.create().getChatRoomNum(uuid)
                .compose(RxTransformers.applySchedulers(lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<List<RspLogin.UserBean>>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<List<RspLogin.UserBean>> response) {
                        if (response == null || response.code() != 200 || response.body() == null) {
                            return;
                        }
                        // The viewer count is the number of users in the returned list, so three
                        // users display as "3".
                        viewNum = response.body().size();
                        viewNumText.setText(viewNum + "");
                        chatRoomFragment.setCounts(flowerNum, viewNum);
                    }
                }));
    }

    public interface ViewCountListener {
        void onCountsChanged(int viewNum, int flowerNum);
    }
}
