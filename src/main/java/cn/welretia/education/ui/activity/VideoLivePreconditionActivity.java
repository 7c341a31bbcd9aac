/*
 * Shows a live session's landing page before playback: a title, tabbed intro, catalog and
 * evaluation fragments, and a status label. Taps on the video image are routed by the record's
 * status to the live screen, the replay screen or a toast. Like state is checked on start, and the
 * like checkbox adds or removes it through requests that share likeId. Anything that calls
 * playLiveVideo updates the URL, name and status and may open the live screen. refreshStatusText
 * redraws the label from liveBean. Sharing goes through the share SDK, which receives forwarded
 * activity results and is released on destroy.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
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
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.ActivityVideoLivePreconditionBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCbLike;
import cn.welretia.education.module.network.entity.request.ReqRecordBrowse;
import cn.welretia.education.module.network.entity.response.RspCbLike;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.CatalogFragment;
import cn.welretia.education.ui.fragment.EvaluateFragment;
import cn.welretia.education.ui.fragment.IntroduceFragment;
import cn.welretia.education.util.DateUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class VideoLivePreconditionActivity extends EducationBaseActivity implements View.OnClickListener {

    private static final String TAG = VideoLivePreconditionActivity.class.getSimpleName();
    /**
     * VideoLiveActivity reads the same key, and the whole extras bundle is forwarded to it
     * unchanged.
     */
    public static final String EXTRA_LIVING = "RSP_LIVING";
    private ImageView shareIcon;
    private CheckBox likeBox;
    /**
     * Built only when the intent has extras; it carries fixed catalog and collection values plus
     * ids taken from the living record.
     */
    private ReqCbLike likeRequest;
    /**
     * Set by checkLikeStatus or addLike and used by cancelLike; it stays null until one of those
     * succeeds.
     */
    private String likeId;
    // 视频相关
    public RspLiving.ResponseListBean liveBean;
    public RspRecording.PaginationBean.ListBean recordBean;
    private String videoUrl;
    private String resourceUid;
    private String videoName;
    private RspLogin.UserBean userBean;
    /**
     * playLiveVideo writes liveTime with this pattern and refreshStatusText parses it back, so the
     * two must keep using the same pattern.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats only the clock part, so nine thirty in the morning becomes "09:30".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private ShareAction shareAction;
    private ActivityVideoLivePreconditionBinding binding;

    @Override
    protected void initData() {
        userBean = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            likeRequest = new ReqCbLike();
            // The record is dereferenced right away, so extras without it fail here.
            liveBean = (RspLiving.ResponseListBean) bundle.getSerializable(EXTRA_LIVING);
            likeRequest.categoryUid = liveBean.getChildCategoryUid();
            likeRequest.name = liveBean.getLiveActivityName();
            likeRequest.catalog = "768022d5-1d6e-4d28-91b4-f56ff7df422c";
            likeRequest.collectId = "533da19d-b596-411c-85a7-e47e5bd1e2bb";
            likeRequest.collectOpenid = "string";
            likeRequest.createAuthorId = liveBean.getCreateAuthorId();
            likeRequest.recordIdentifier = liveBean.getRecordIdentifier();
            // The same uid serves as the like resource, the share id and the lookup key for
            // checkLikeStatus.
            likeRequest.resourceUid = liveBean.getUid();
            likeRequest.channel = "1";
            likeRequest.serical = 0;
            resourceUid = liveBean.getUid();
            videoUrl = liveBean.getVideoStreamUrl();
            if (likeRequest != null) {
                // The like state is fetched as soon as the request exists; its response sets the
                // checkbox that initView finds.
                checkLikeStatus();
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_video_live_precondition);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        // INVISIBLE rather than GONE keeps the layout space of the hidden share and like controls.
        shareIcon.setVisibility(View.INVISIBLE);

        likeBox = (CheckBox) findViewById(R.id.cb_like);
        likeBox.setVisibility(View.INVISIBLE);

        setToolbarTitle(liveBean.getLiveActivityName());
        binding.tabView.setFragments(buildTabFragments(), buildTabTitles());
        // The tab view gets the same record object, so later status and URL changes are visible to
        // it.
        binding.tabView.setLiveData(liveBean, 2);
        binding.coverView.setAlpha(0.5f);
        // Draws the label from the status the record had when it arrived.
        refreshStatusText();
    }

    @Override
    protected void bindListeners() {
        binding.videoImage.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        likeBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sharing needs both a resource id and a video URL; a title, description and web URL are
        // built only then.
        if (R.id.iv_share == id) {
            if (!TextUtils.isEmpty(resourceUid) && !TextUtils.isEmpty(videoUrl)) {
                share("示例课堂",
                        "示例课堂手机应用",
                        AppConstants.buildWebUrl("video", resourceUid, videoUrl));
            } else {
                showMessage("UUID或者分享的URL地址为空");
            }
        } else if (R.id.cb_like == id) {
            // A CheckBox toggles before its click listener runs, so a checked box means the user
            // has just ticked it.
            if (likeBox.isChecked()) {
                addLike(likeRequest);
            } else {
                cancelLike();
            }
        } else if (R.id.iv_video == id) {
            // Status "0" opens the live screen with the same extras, "3" shows the ended toast and
            // "4" opens replay. Every other value, null included, shows the tips toast.
            if ("0".equals(liveBean.getStatus())) {
                openActivity(VideoLiveActivity.class, getIntent().getExtras());
            } else if ("3".equals(liveBean.getStatus())) {//直播已经结束
                showToast(R.string.education_btn_live_end);
            } else if ("4".equals(liveBean.getStatus())) {
                //直播回放
                Bundle bundle = new Bundle();
                bundle.putString("VIDEO_URL", videoUrl);
                // videoName is set only by playLiveVideo and is null until then.
                bundle.putString("VIDEO_NAME", videoName);
                openActivity(VideoRecordActivity.class, bundle);
            } else {
                showToast(R.string.education_tips_live_end);
            }
        }
    }

    @NonNull
    private ArrayList<String> buildTabTitles() {
        // Titles are matched to fragments by position, so this order must stay the same as in
        // buildTabFragments.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.education_record_detail_introduce));
        titles.add(getString(R.string.education_record_detail_catalog));
        titles.add(getString(R.string.education_record_detail_evaluate));
        return titles;
    }

    @NonNull
    private ArrayList<Fragment> buildTabFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(IntroduceFragment.newInstance());
        fragments.add(CatalogFragment.newInstance());
        fragments.add(EvaluateFragment.newInstance());
        return fragments;
    }

    /*
    录播学习记录
     */
    private void recordBrowse(String urlId, int type, String url, String fileName, String uId, String resourceUid) {
        ReqRecordBrowse req = new ReqRecordBrowse(urlId, type, url, fileName, uId, resourceUid);
        EducationApiService.Factory.create().createRecordBrowse(req.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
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
                        // Only 201 is logged as success; every other code, and any error, changes
                        // nothing but the log.
                        if (response.code() == 201) {
                            LogUtil.log(TAG, "新增学习记录成功");
                        } else {
                            LogUtil.log(TAG, "新增学习记录失败");
                        }
                    }
                }));
    }

    private void checkLikeStatus() {
        // Looks up an existing like by resource uid and collection id.
        EducationApiService.Factory.create().getCbLike(likeRequest.resourceUid, likeRequest.collectId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<RspCbLike>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<RspCbLike> response) {
                        RspCbLike rspCbLike = response.body();
                        // A 200 response with a uid marks the item as liked and keeps that uid for
                        // cancelling; anything else unticks the box.
                        if (response.code() == 200 && rspCbLike.getUid() != null) {
                            likeId = rspCbLike.getUid();
                            likeBox.setChecked(true);
                        } else {
                            likeBox.setChecked(false);
                        }
                    }
                }));
    }

    private void cancelLike() {
        // Deletes by the stored likeId. Only 204 shows a message; other codes stay silent, while
        // errors show the failure text.
        EducationApiService.Factory.create().deleteCbLike(likeId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage("取消收藏失败");
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        if (response.code() == 204) {
                            showMessage("取消收藏成功");
                        }
                    }
                }));
    }

    private void addLike(ReqCbLike likeRequest) {
        EducationApiService.Factory.create().postCbLike(likeRequest.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage("收藏失败");
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        int code = response.code();
                        Headers headers = response.headers();
                        if (code == 201) {
                            // A new like's id comes from the "id" response header. 404 is treated
                            // as an existing like, so likeId is not updated then.
                            likeId = headers.get("id");
                            showMessage("收藏成功");
                        } else if (code == 404) {//已存在此收藏
                            showMessage("已收藏");
                        } else {
                            showMessage("收藏失败");
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share panel when the configuration changes.
        if (shareAction != null) {
            shareAction.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so that it can finish a share started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses a fixed drawable as the thumbnail and offers two platforms; every callback only logs.
     */
    private void share(@NonNull String title, @NonNull String content, @NonNull String url) {
        UMImage image = new UMImage(VideoLivePreconditionActivity.this, R.drawable.education_def_video);
        UMWeb web = new UMWeb(url);
        web.setThumb(image);//缩略图
        web.setDescription(content);// 描述
        web.setTitle(title);//标题
        shareAction = new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                        com.umeng.socialize.utils.Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        com.umeng.socialize.utils.Log.d(TAG, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        com.umeng.socialize.utils.Log.d(TAG, "onError: " + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        com.umeng.socialize.utils.Log.d(TAG, "onCancel");
                    }
                });
        // The action is kept in a field so onConfigurationChanged can close the panel it opens.
        shareAction.open();
    }


    /**
     * 跟链接后更新直播信息，包括直播时间，直播地址等
     *
     * @param videoUrl      视频流地址
     * @param videoName     视频名称
     * @param liveStatus    直播状态 0直播中 1、2未开始 3已结束 4回放
     * @param liveStartTime 直播开始时间
     */
    public void playLiveVideo(String videoUrl, String videoName, String liveStatus, long liveStartTime) {
        // An empty URL ignores the whole call, so name, status and time all stay as they were.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;
            this.videoName = videoName;
            setToolbarTitle(videoName);
            liveBean.setStatus(liveStatus);
            liveBean.setVideoStreamUrl(videoUrl);
            // The start time in milliseconds is stored as text in dateTimeFormat so
            // refreshStatusText can parse it back.
            liveBean.setLiveTime(dateTimeFormat.format(new Date(liveStartTime)));
            // Status "4" and null skip navigation; "1" and "2" only refresh the label, while "0"
            // also opens the live screen.
            if (liveStatus != null && !liveStatus.equals("4")) {//status不为空并且不为录播状态
                if ("3".equals(liveStatus)) {//直播已经结束
                    showToast(R.string.education_btn_live_end);
                } else if ("0".equals(liveStatus)) {
                    openActivity(VideoLiveActivity.class, getIntent().getExtras());
                }
            }
            refreshStatusText();
        }
    }

    private void refreshStatusText() {
        // A null status is treated as unknown and falls through to the default branch.
        binding.statusText.setVisibility(View.VISIBLE);
        // A null status is mapped to the empty string, which reaches the default branch instead of
        // throwing in the switch.
        switch (liveBean.getStatus() == null ? "" : liveBean.getStatus()) {
            case "0":
                binding.statusText.setText(R.string.education_btn_live_playing);
                break;
            case "1":
            case "2":
                try {
                    // A liveTime that cannot be parsed leaves the previous text visible and only
                    // logs the error.
                    Date liveDate = dateTimeFormat.parse(liveBean.getLiveTime());
                    String preTime = timeFormat.format(liveDate);
                    String dateText = dateFormat.format(liveDate);
                    // A start today shows just the clock time before the start string; any other
                    // day puts the month-day text before the time.
                    if (DateUtil.isToday(liveBean.getLiveTime())) {
                        binding.statusText.setText(preTime + getString(R.string.education_tv_start));
                    } else {
                        binding.statusText.setText(dateText + preTime + getString(R.string.education_tv_start));
                    }
                } catch (ParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case "3":
                binding.statusText.setText(R.string.education_btn_live_end);
                break;
            case "4":
                binding.statusText.setText(R.string.education_btn_record_player);
                break;
            default:
                // An unknown status hides the label. A later known status shows it again.
                binding.statusText.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
