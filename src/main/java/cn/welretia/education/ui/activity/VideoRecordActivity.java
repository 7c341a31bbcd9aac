/*
 * Plays a recorded (on-demand) course video and keeps the server in step with the viewer's
 * favorite, browse and study actions. initData reads the cached logged-in user and the intent
 * extras, fills the favorite request from the record item and asks the server for the current
 * favorite state. initView then builds the detail tabs and the player, relying on the fields
 * initData set. Catalog selections arrive through playVideo, which updates the shared currentUrl,
 * cindex, currentCatalog and videoTitle fields that sharing and study saving later read. Back
 * press saves the study record before the screen closes.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.ActivityVideoRecordBinding;
import cn.welretia.education.callback.VoidCallback;
import cn.welretia.education.callback.ResourceDetailCallback;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCbLike;
import cn.welretia.education.module.network.entity.request.ReqRecordBrowse;
import cn.welretia.education.module.network.entity.request.ReqRecordStudy;
import cn.welretia.education.module.network.entity.response.RspCbLike;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.fragment.CatalogFragment;
import cn.welretia.education.ui.fragment.EvaluateFragment;
import cn.welretia.education.ui.fragment.IntroduceFragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 视频点播播放页面
 */
public class VideoRecordActivity extends PlayerActivity implements View.OnClickListener, VoidCallback, ResourceDetailCallback {

    /**
     * Intent extra keys; a non-empty VIDEO_URL makes initView play that URL at once instead of
     * waiting for a catalog selection.
     */
    public final static String VIDEO_NAME_EXTRA = "VIDEO_NAME";
    public final static String VIDEO_URL_EXTRA = "VIDEO_URL";

    @SuppressWarnings("unused")
    private static final String TAG = VideoRecordActivity.class.getSimpleName();

    protected ActivityVideoRecordBinding binding; //播放页布局
    private CheckBox likeCheckBox; // 点播收藏按钮
    private ImageView shareButton; // 点播分享按钮

    public RspRecording.PaginationBean.ListBean recordItem; //点播列表中的某一个视频
    public RspLiving.ResponseListBean liveItem; //直播列表中的某一个视频
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH小时mm分ss秒");

    private String videoName; // 当前播放资源名称
    private String videoTitle; // 当前资源具体视频名称
    private String videoUrl; // 请求附带播放的URL
    private String currentUrl; // 列表选中的播放URL
    private RspLogin.UserBean user; // 当前登录用户信息
    private String recordUid; // 资源ID，用于分享的参数
    /**
     * Replaced on each new catalog selection in playVideo and sent with the study record when the
     * screen closes.
     */
    private int cindex; // 学习记录的资源索引
    private String currentCatalog; // 学习记录当前播放的目录
    /**
     * Set either by loadLikeStatus when the server returns a uid or by postLike from the response
     * "id" header on 201; cancelLike deletes by this value.
     */
    private String cbLikeId; // 添加收藏成功后，返回的收藏ID
    private ReqCbLike cbLikeRequest; // 收藏请求对象


    @Override
    protected void initData() {
        // user stays null when nobody is logged in, and the null checks in onBackPressed and
        // onAction then skip all study and browse reporting.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The favorite request is only filled when a "record" extra is present; otherwise its
            // fields keep their defaults.
            cbLikeRequest = new ReqCbLike();
            recordItem = (RspRecording.PaginationBean.ListBean) extras.getSerializable("record");
            if (recordItem != null) {
                cbLikeRequest.categoryUid = recordItem.getCategoryUid();
                cbLikeRequest.name = recordItem.getLiveActivityName();
                cbLikeRequest.catalog = recordItem.getChildCategoryUid();
                if (user != null) {
                    // collectId stays unset without a cached user, so the status query below is
                    // sent without a collector ID.
                    cbLikeRequest.collectId = user.getUid();
                }
                cbLikeRequest.collectOpenid = "string";
                cbLikeRequest.createAuthorId = recordItem.getCreateAuthorId();
                cbLikeRequest.recordIdentifier = recordItem.getRecordIdentifier();
                cbLikeRequest.resourceUid = recordItem.getUid();
                cbLikeRequest.channel = "1";
                cbLikeRequest.serical = 0;

                recordUid = recordItem.getUid();
                // Must run after the request is filled, because the status query reads resourceUid
                // and collectId from it.
                loadLikeStatus();
            }

            videoUrl = extras.getString(VIDEO_URL_EXTRA);
            videoName = extras.getString(VIDEO_NAME_EXTRA);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_video_record);

        shareButton = (ImageView) findViewById(R.id.iv_share);
        likeCheckBox = (CheckBox) findViewById(R.id.cb_like);

        // The Introduce, Catalog and Evaluate tabs exist only for a record item; a direct-URL
        // entry has no catalog to choose from.
        if (recordItem != null) {
            binding.detailTabView.setTabs(getTabFragments(), getTabTitles());
            binding.detailTabView.setRecord(recordItem, 1);
        }


        // A direct URL from the intent plays at once and hides the detail tabs. Without one, the
        // player starts with an empty URL until the catalog supplies an item through
        // playVideo.
        if (!TextUtils.isEmpty(videoUrl)) {
            setupPlayer(this.binding.videoPlayer, videoName, videoUrl,videoTitle);
            binding.detailTabView.setVisibility(View.GONE);
        } else {
            setupPlayer(this.binding.videoPlayer, videoName, "",videoTitle);
        }

        // With no name extra, the title falls back to the record item's activity name.
        if(TextUtils.isEmpty(videoName)){
            videoName = recordItem.getLiveActivityName();
            setToolbarTitle(videoName);
        }

        // Registers this activity as the play-state listener; onAction below is the VoidCallback
        // it implements.
        setPlayStateListener(this);

        // playVideo writes the resume hint into this view on the first play of an item with a
        // saved position.
        setHintView(binding.tvHint);
        setErrorView(binding.errorView);
    }

    @Override
    protected void initListeners() {
        shareButton.setOnClickListener(this);
        likeCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_share == id) {
            // Sharing needs both the resource ID and a played URL. That means a catalog item must
            // have been opened through playVideo.
            if (!TextUtils.isEmpty(recordUid) && !TextUtils.isEmpty(currentUrl)) {
                // The shared web link is built from the "video" type, the resource ID and the URL
                // now playing, so it points at the selected catalog item.
                share(videoTitle, recordItem.getMemo(), recordItem.getPosterUrl(), AppConstants.buildWebUrl("video", recordUid, currentUrl));
            } else {
                showToast(R.string.education_share_empty_tips);
            }
        } else if (R.id.cb_like == id) {
            // A guest is sent to login instead of changing the favorite.
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(this);
            } else {
                // By the time the click listener runs, the CheckBox already shows its new state,
                // so checked means add the favorite and unchecked means remove it.
                if (likeCheckBox.isChecked()) {
                    postLike(cbLikeRequest);
                } else {
                    cancelLike();
                }
            }
        }
    }

    @NonNull
    private ArrayList<String> getTabTitles() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.education_record_detail_introduce));
        tabTitles.add(getString(R.string.education_record_detail_catalog));
        tabTitles.add(getString(R.string.education_record_detail_evaluate));
        return tabTitles;
    }

    @NonNull
    private ArrayList<Fragment> getTabFragments() {
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(IntroduceFragment.newInstance());
        tabFragments.add(CatalogFragment.newInstance());
        tabFragments.add(EvaluateFragment.newInstance());
        return tabFragments;
    }

    /**
     * 新增资源浏览行为的记录。
     */
    private void reportBrowseRecord() {
        // One request is sent for each of recordItem and liveItem that is non-null, so both can be
        // reported. user must be non-null here, which onAction checks before calling.
        if (recordItem != null) {
            postBrowseRecord(recordItem.getUid(), recordItem.getIndex(), recordItem.getLiveActivityName(), recordItem.getCategoryUid(), user.getUid(), user.getOwnerGroupId());
        }
        if (liveItem != null) {
            postBrowseRecord(liveItem.getUid(), liveItem.getCindex(), liveItem.getLiveActivityName(), liveItem.getCategoryUid(), user.getUid(), user.getOwnerGroupId());
        }
    }

    /**
     * 请求记录浏览行为的API，适用于直播或点播。
     */
    private void postBrowseRecord(String activityUid, int cindex, String resourceName, String categoryUid, String userUid, String userId) {
        ReqRecordBrowse mBrowseRequest = new ReqRecordBrowse(activityUid, cindex, resourceName, categoryUid, userUid, userId);

        // The request runs on the schedulers from applySchedulers and is tied to this screen's
        // lifecycle provider.
        EducationApiService.Factory.create().createRecordBrowse(mBrowseRequest.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleBrowseResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleBrowseResponse(Response<ResponseBody> response) {
                        // Only 201 counts as created; every other code is just logged, with no
                        // retry.
                        if (response.code() == 201) {
                            LogUtil.i(TAG, "新增学习记录成功");
                        } else {
                            LogUtil.i(TAG, "新增学习记录失败");
                        }
                    }
                }));
    }

    /**
     * 退出页面时，同步学习记录
     */
    private void saveStudyRecord() {
        // Position and duration are read at back-press time, before any request, so the saved
        // values match the moment the viewer left.
        int currentPosition = binding.videoPlayer.getCurrentPositionWhenPlaying();
        int duration = binding.videoPlayer.getDuration();
        if (recordItem != null) {
            // A finished item is always reported. An unfinished one is reported only if playback
            // moved past 0; for example, backing out before the first frame leaves position 0, so
            // the screen just closes.
            if (isPlayCompleted) {
                postStudyRecord(cindex, recordItem.getCategoryUid(), currentCatalog, user.getUid(), currentPosition, duration, isPlayCompleted);
            } else {
                if (currentPosition > 0) {
                    postStudyRecord(cindex, recordItem.getCategoryUid(), currentCatalog, user.getUid(), currentPosition, duration, isPlayCompleted);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }

    }

    /**
     * 请求记录播放进度的API。
     */
    private void postStudyRecord(int cindex, String categoryUid, String currentCatalog, String userUid, int currentPlaybackLength, int totalPlaybackLength, boolean isPlayCompleted) {
        ReqRecordStudy mStudyRequest = new ReqRecordStudy();
        mStudyRequest.setCindex(cindex);
        mStudyRequest.setCurrentCatelog(categoryUid);
        mStudyRequest.setRecordUid(currentCatalog);
        mStudyRequest.setUserUid(userUid);
        mStudyRequest.setPlaybackLength(currentPlaybackLength);
        mStudyRequest.setTotalPlaybackLength(totalPlaybackLength);
        mStudyRequest.setRecordStatus(isPlayCompleted);

        // The screen closes only inside the callbacks, after logging in onNext or on error, so it
        // stays open until this request completes.
        EducationApiService.Factory.create().createRecordStudy(mStudyRequest.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleStudyResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        finish();
                    }

                    public void handleStudyResponse(Response<ResponseBody> response) {
                        if (response.code() == 201) {
                            LogUtil.i(TAG, "创建学习记录成功");
                        } else {
                            LogUtil.i(TAG, "创建学习记录失败");
                        }
                        finish();
                    }
                }));
    }

    /**
     * 获取我的收藏最新状态
     */
    private void loadLikeStatus() {
        // Uses the network-checking scheduler variant, unlike the browse and study reports.
        EducationApiService.Factory.create().getCbLike(cbLikeRequest.resourceUid, cbLikeRequest.collectId)
                .compose(RxTransformers.<Response<RspCbLike>>applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<RspCbLike>>() {
                    @Override
                    public void onNext(Response<RspCbLike> response) {
                        handleLikeStatusResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleLikeStatusResponse(Response<RspCbLike> response) {
                        RspCbLike cbLike = response.body();
                        // A 200 response with a non-null uid means the item is already a favorite,
                        // and that uid becomes the key for cancelling. Any other result leaves the
                        // box unchecked.
                        if (response.code() == 200 && cbLike.getUid() != null) {
                            cbLikeId = cbLike.getUid();
                            likeCheckBox.setChecked(true);
                        } else {
                            likeCheckBox.setChecked(false);
                        }
                    }
                }));
    }

    private void cancelLike() {
        // 取消收藏使用查询或新增收藏时得到的收藏ID
        EducationApiService.Factory.create().deleteCbLike(cbLikeId)
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleCancelLikeResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.education_space_favor_cancel_fail);
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleCancelLikeResponse(Response<ResponseBody> response) {
                        // Only 204 shows the cancelled toast; other codes pass silently and
                        // cbLikeId keeps its old value.
                        if (response.code() == 204) {
                            showToast(R.string.education_space_favor_cancel);
                        }
                    }
                }));
    }

    private void postLike(ReqCbLike cbLikeRequest) {
        EducationApiService.Factory.create().postCbLike(cbLikeRequest.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handlePostLikeResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.education_space_favor_fail);
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handlePostLikeResponse(Response<ResponseBody> response) {
                        int code = response.code();
                        Headers headers = response.headers();
                        // 201 stores the returned ID for a later cancel, 404 shows the favor tips
                        // message, and any other code shows the failure toast.
                        if (code == 201) {
                            // 如果收藏成功，会返回收藏ID，这个ID就是取消收藏的key
                            cbLikeId = headers.get("id");
                            showToast(R.string.education_space_favor_success);
                        } else if (code == 404) {
                            showToast(R.string.education_favor_tips);
                        } else {
                            showToast(R.string.education_space_favor_fail);
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Restores portrait orientation before deciding whether to leave.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When back only exits the full-screen window, the activity stays open and nothing is
        // saved.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // For a logged-in user, saveStudyRecord or its request callbacks finish the activity;
        // guests close right away.
        if (user != null) {
            saveStudyRecord();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API, then clears the player option list so a pending seek-at-start is
        // not carried over to the next playback.
        UMShareAPI.get(this).release();
        GSYVideoManager.instance().setOptionModelList(null);
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onAction() {
        // Browse records are only reported for a logged-in user, since reportBrowseRecord reads
        // the user's IDs.
        if (user != null) {
            reportBrowseRecord();
        }
    }


    @Override
    public void playVideo(String url, String catalogName, int playPosition, int cindex, String title) {
        // An empty URL, or the URL already playing, is ignored, so picking the current catalog
        // item again does not restart it.
        if (!TextUtils.isEmpty(url) && !url.equals(currentUrl)) {
            // 进入页面，第一次播放，而且之前有播放记录，显示播放记录信息
            if (TextUtils.isEmpty(currentUrl) && playPosition > 0) {
                // Option category 4 with "seek-at-start" makes the first playback begin at the
                // saved position instead of at zero.
                VideoOptionModel videoOptionModel = new VideoOptionModel(4, "seek-at-start", playPosition);
                List<VideoOptionModel> optionMode = new ArrayList<>();
                optionMode.add(videoOptionModel);
                GSYVideoManager.instance().setOptionModelList(optionMode);

                // The resume hint is shown only when the item has a title; the seek still applies
                // without one.
                if(!TextUtils.isEmpty(title)){
                    binding.tvHint.setText(getString(R.string.education_study_record_tip) + title + " " + DateUtil.formatTime(Long.valueOf(playPosition)));
                }
            }

            // When the viewer switches from an item already playing, the hint is hidden and the
            // seek option cleared, so the new item starts from the beginning.
            if (!TextUtils.isEmpty(currentUrl)) {
                binding.tvHint.setVisibility(View.GONE);
                GSYVideoManager.instance().setOptionModelList(null);
            }

            currentUrl = url;
            this.cindex = cindex;
            currentCatalog = catalogName;
            // Resets the inherited completion flag so saveStudyRecord treats the newly chosen item
            // as unfinished until playback completes.
            isPlayCompleted = false;
            videoTitle = title;
            // The player is set up again with the new URL and title, and the resource name stays
            // the same.
            setupPlayer(this.binding.videoPlayer, this.videoName, url,title);
        }
    }
}
