/*
 * Shows one learning resource and lets the user open, play, share and like its file. onCreate
 * takes the list item from the intent extras, hands it to the tab pager and requests the full
 * resource info. When that info arrives, onSuccess builds the like request, checks the like
 * status, picks the first file of the first resource group, then either plays it in the video
 * player or shows it as a cover image, and records a browse. The open-file view, the menu and
 * onLocation all read the shared fileUrl, fileType, fileName and fileSize fields. likeId links the
 * like status and add calls to cancelLike, while videoReady and videoPaused decide when the player
 * may be released or rotated.
 */
package cn.welretia.education.ui.activity;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.callback.LocationCallback;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.ActivityTutorDetailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCbLike;
import cn.welretia.education.module.network.entity.request.ReqResBrowse;
import cn.welretia.education.module.network.entity.response.RspCbLike;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.module.video.SampleListener;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.TutorCatalogFragment;
import cn.welretia.education.ui.fragment.TutorEvaluateFragment;
import cn.welretia.education.ui.fragment.TutorIntroduceFragment;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.FileOpener;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class TutorDetailActivity extends EducationBaseActivity implements ResultCallback<RspResourceInfo>, LocationCallback {

    private static final String TAG = TutorDetailActivity.class.getSimpleName();

    /**
     * Null until onSuccess builds it from the loaded resource info; until then, tapping the like
     * item while logged in does nothing.
     */
    private ReqCbLike likeRequest;

    /**
     * Logged-in user read from the cache; it may be null, and onResume reads it again so a later
     * login can fill in the like data.
     */
    private RspLogin.UserBean user;
    /**
     * Optional category passed in the extras; when present it sets the toolbar title and supplies
     * the like request's category uid.
     */
    private RspFindCategory category;
    /**
     * Server id of the current like, taken from the status query body or from the "id" header of a
     * 201 create; cancelLike deletes by this id.
     */
    private String likeId;
    /**
     * The four file fields describe the file currently shown; onSuccess sets them from the first
     * listed file, and onLocation overwrites them when another file is picked.
     */
    private String fileType;
    private String fileUrl;
    private String fileName;
    private double fileSize;

    private ActivityTutorDetailBinding binding;
    private RspResourceInfo resourceInfo;
    /**
     * List item passed in the extras; supplies the resource id to load, the share title, memo and
     * thumbnail, and the fallback category id.
     */
    private RspResourceList.ListBean listBean;

    private ShareAction shareAction;
    @Override
    protected void onCreate(Bundle variableKeyMap) {
        super.onCreate(variableKeyMap);
        // The guard keeps a second register call off the bus, since updateDownloadDb is a
        // subscriber on this object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // May be null when nobody is logged in; like status and browse recording are then skipped.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        Bundle bundle = getIntent().getExtras();
        setTitleGravity(Gravity.CENTER);
        if (bundle != null) {
            // With no category the title falls back to the personal resource string.
            category = (RspFindCategory) bundle.getSerializable("RspFindCategory");

            if (category != null) {
                setToolbarTitle(category.getName());
            } else {
                setToolbarTitle(getString(R.string.education_personal_res));
            }

            // The "data" extra is expected whenever extras exist; setResource uses binding, so
            // this relies on initView having set binding before this point.
            listBean = (RspResourceList.ListBean) bundle.getSerializable("data");
            setResource(listBean);
            loadResourceInfo(listBean.getResourceId());
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * The three titles are in the same order as the three fragments from getTabFragments
     * (introduce, catalog, evaluate), so keep both lists aligned when adding a tab.
     */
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
        tabFragments.add(TutorIntroduceFragment.newInstance());
        tabFragments.add(TutorCatalogFragment.newInstance());
        tabFragments.add(TutorEvaluateFragment.newInstance());
        return tabFragments;
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_tutor_detail);
        binding.tabPager.setupPages(getTabFragments(), getTabTitles());
        // Routes the current file by type and by whether its name already appears in the download
        // folder listing; an empty fileUrl only shows a tip.
        binding.viewOpenFile.setOnClickListener(
                view -> {
                    if (TextUtils.isEmpty(fileUrl)) {
                        showToast(R.string.education_file_show_empty_tips);
                    } else {
                        // The names in the local download folder; a match on fileName means the
                        // file was already downloaded and can be opened from disk.
                        List<String> names = AppUtils.listExternalFileNames("cn.welretia.education/download");
                        Bundle extras = new Bundle();
                        // 如果是音频播放
                        if (!TextUtils.isEmpty(fileType) && "音频".equals(fileType)) {
                            if (names != null && names.size() > 0 && names.contains(fileName)) {
                                // For example, fileName "a.mp3" gives external storage root +
                                // "/cn.welretia.education/download/a.mp3".
                                String filePath = Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education/download/" + fileName;
                                FileOpener.getInstance(this).openFile(filePath);
                            } else {
                                extras.putString("url", fileUrl);
                                extras.putString("name",  fileName);
                                openActivity(MediaActivity.class, extras);
                            }
                        }else {
                            // Every non-audio route needs the url, so it is put in before the zip
                            // check.
                            extras.putString("url", fileUrl);
                            // 如果是压缩包
                            if (".rar".equals(AppUtils.getFileExtension(fileName)) || ".zip".equals(AppUtils.getFileExtension(fileName))) {
                                extras.putString("name", fileName);
                                extras.putDouble("fileSize", fileSize);
                                if (names != null && names.size() > 0 && names.contains(fileName)) {
                                    extras.putInt("type", 2);
                                } else {
                                    extras.putInt("type", 1);
                                }
                                openActivity(ZipDetailActivity.class, extras);
                            } else {
                                // Other files open from disk when downloaded, otherwise in
                                // FileShowActivity with only the url.
                                if (names != null && names.size() > 0 && names.contains(fileName)) {
                                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education/download/" + fileName;
                                    FileOpener.getInstance(this).openFile(filePath);
                                } else {
                                    openActivity(FileShowActivity.class,extras );
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Every String event on the bus reaches this method; only the exact string "updateDownloadDb"
     * refreshes the tab pager, so other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadDb(String str) {
        if ("updateDownloadDb".equals(str)) {
            binding.tabPager.refresh();
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Kept so the async like callbacks can change the like icon; until onCreateOptionsMenu runs it
     * is null and those callbacks skip the icon update.
     */
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menuParam) {
        getMenuInflater().inflate(R.menu.education_menu_like, menuParam);
        this.menu = menuParam;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs both the list item and the loaded info, plus a non-empty uid and fileUrl;
        // audio shares an "audio" web page, everything else a "preview" page.
        if (item.getItemId() == R.id.action_edit) {
            if (listBean != null && resourceInfo != null) {
                if (!TextUtils.isEmpty(listBean.getUid()) && !TextUtils.isEmpty(fileUrl)) {
                    if (!TextUtils.isEmpty(fileType) && "音频".equals(fileType)) {
                        share(listBean.getName(), listBean.getMemo(), listBean.getUrl(), AppConstants.buildWebUrl("audio", listBean.getUid(), fileUrl));
                    } else {
                        share(listBean.getName(), listBean.getMemo(), listBean.getUrl(), AppConstants.buildWebUrl("preview", listBean.getUid(), fileUrl));
                    }
                } else {
                    showToast(R.string.education_share_empty_tips);
                }
            }
            // The share branch consumes the event, while the like branch falls through to the
            // superclass.
            return true;
        } else if (item.getItemId() == R.id.action_like) {
            // Users who are not logged in go to login instead; the item's checked state tracks
            // whether the resource is liked, so checked means cancel and unchecked means add.
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(this);
            } else {
                if (!item.isChecked()) {
                    if (likeRequest != null) {
                        addLike(likeRequest);
                    }
                } else {
                    cancelLike();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the item to the tab pager at index 0; a null item is ignored.
     */
    public void setResource(RspResourceList.ListBean resource) {
        if (resource != null) {
            binding.tabPager.setResourceBean(resource, 0);
        }
    }

    /**
     * Fetches the full resource info; a result goes to onSuccess, and an error prints its trace
     * and shows the request-failure toast.
     */
    private void loadResourceInfo(String resId) {
        EducationApiService.Factory.create().getResourceInfo(resId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getNetErrorTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        showResourceInfo((RspResourceInfo) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void showResourceInfo(RspResourceInfo resourceInfo) {
                        TutorDetailActivity.this.onSuccess(resourceInfo);
                    }
                }));
    }

    /**
     * Failures of the result callback are only printed.
     */
    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Stores the info, then derives the like request, the shown file and the browse record from
     * it; a null result changes nothing.
     */
    @Override
    public void onSuccess(RspResourceInfo result) {
        if (result != null) {
            resourceInfo = result;

            likeRequest = new ReqCbLike();
            // The category from the extras wins; without it the list item's category id is used.
            if (category != null) {
                likeRequest.categoryUid = category.getUid();
            } else {
                likeRequest.categoryUid = listBean.getCategoryId();
            }
            likeRequest.name = resourceInfo.getName();
            likeRequest.catalog = resourceInfo.getBookcatalogUid();
            if (user != null) {
                likeRequest.collectId = user.getUid();
            }
            likeRequest.collectOpenid = "string";
            likeRequest.createAuthorId = resourceInfo.getCreateAuthorId();
            likeRequest.recordIdentifier = resourceInfo.getRecordIdentifier();
            likeRequest.resourceUid = resourceInfo.getUid();
            likeRequest.channel = "0";
            likeRequest.serical = 0;

            // The status query needs the user's uid as collectId, so it only runs with a user.
            if (user != null) {
                loadLikeStatus();
            }

            // 资源文件
            if (resourceInfo.getResourceList() != null && resourceInfo.getResourceList().size() > 0) {
                List<RspResourceInfo.ResourceListBean.ListBean> showList = resourceInfo.getResourceList().get(0).getList();

                if (showList != null && !showList.isEmpty()) {
                    // Joins base, path and file with slashes, for example base "B", path "p" and
                    // url "f.mp4" give "B/p/f.mp4".
                    fileUrl = resourceInfo.getAwspuburl() + "/" + showList.get(0).getPath() + "/" + showList.get(0).getUrl();
                    fileType = resourceInfo.getResourceList().get(0).getType();
                    fileName = showList.get(0).getName();
                    fileSize = showList.get(0).getSize();

                    // Video hides the cover and plays in the player; any other type shows the file
                    // url as a half-transparent cover image, with the default player image as
                    // placeholder and error image.
                    if (!TextUtils.isEmpty(fileType) && "视频".equals(fileType)) {
                        binding.layoutCover.setVisibility(View.GONE);
                        binding.videoPlayer.setVisibility(View.VISIBLE);
                        playVideo(fileUrl, fileName);
                    } else {
                        binding.layoutCover.setVisibility(View.VISIBLE);
                        binding.videoPlayer.setVisibility(View.GONE);
                        binding.ivCover.setAlpha(0.5f);
                        com.bumptech.glide.Glide.with(this).load(fileUrl).error(R.drawable.education_def_player).placeholder(R.drawable.education_def_player).into(binding.ivCover);
                    }
                }
            }

            // The tab pager gets the info even when the resource has no files.
            binding.tabPager.setResourceInfo(resourceInfo);

            if (user != null) {
                // The resource's sort value is passed as the browse record's connected argument.
                recordBrowse(result.getCategoryId(), result.getBookcatalogUid(), user.getUid(), result.getUid(), user.getOwnerGroupId(), result.getSort(), result.getName());
            }
        }
    }

    /**
     * Queries whether this user already liked this resource; uses likeRequest, so it must run
     * after onSuccess has built it.
     */
    private void loadLikeStatus() {
        EducationApiService.Factory.create().getCbLike(likeRequest.resourceUid, likeRequest.collectId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getNetErrorTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleLikeStatus((Response<RspCbLike>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    public void handleLikeStatus(Response<RspCbLike> response) {
                        RspCbLike body = response.body();
                        // A 200 with a uid marks the item liked and stores likeId; any other
                        // answer leaves the icon and likeId unchanged.
                        if (response.code() == 200 && body.getUid() != null) {
                            likeId = body.getUid();
                            if (menu != null) {
                                menu.findItem(R.id.action_like).setIcon(R.drawable.education_ic_like_selected);
                                menu.findItem(R.id.action_like).setChecked(true);
                            }
                        }
                    }
                }));
    }

    /**
     * Deletes the like by likeId; only a 204 resets the icon and checked state, and other codes
     * change nothing and show no toast.
     */
    private void cancelLike() {
        EducationApiService.Factory.create().deleteCbLike(likeId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getNetErrorTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleCancelLike((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(R.string.education_space_favor_cancel_fail);
                        t.printStackTrace();
                    }

                    public void handleCancelLike(Response<ResponseBody> response) {
                        if (response.code() == 204) {
                            showToast(R.string.education_space_favor_cancel);
                            if (menu != null) {
                                menu.findItem(R.id.action_like).setIcon(R.drawable.education_ic_like_normal);
                                menu.findItem(R.id.action_like).setChecked(false);
                            }
                        }
                    }
                }));
    }

    /**
     * Posts the like request; 201 stores the new id from the "id" header and marks the item liked,
     * 404 shows the favor tip, and any other code shows the failure toast.
     */
    private void addLike(ReqCbLike body) {
        EducationApiService.Factory.create().postCbLike(body.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getNetErrorTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleAddLike((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        showToast(R.string.education_space_favor_fail);
                    }

                    public void handleAddLike(Response<ResponseBody> response) {
                        int status = response.code();
                        Headers headers = response.headers();
                        if (status == 201) {
                            likeId = headers.get("id");
                            showToast(R.string.education_space_favor_success);
                            if (menu != null) {
                                menu.findItem(R.id.action_like).setIcon(R.drawable.education_ic_like_selected);
                                menu.findItem(R.id.action_like).setChecked(true);
                            }
                        } else if (status == 404) {
                            showToast(R.string.education_favor_tips);
                        } else {
                            showToast(R.string.education_space_favor_fail);
                        }
                    }
                }));
    }

    /**
     * Records that the user viewed this resource; the outcome is only logged, 201 as success and
     * any other code as failure, and errors only print.
     */
    private void recordBrowse(String cateId, String catalogId, String userId, String resId, String groupId, int connected, String name) {
        ReqResBrowse body = new ReqResBrowse(cateId, catalogId, userId, resId, groupId, connected, name);
        EducationApiService.Factory.create().createResBrowse(body.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getNetErrorTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleBrowseRecord((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    public void handleBrowseRecord(Response<ResponseBody> response) {
                        if (response.code() == 201) {
                            LogUtil.i(TAG, "新增资源浏览记录成功");
                        } else {
                            LogUtil.i(TAG, "新增资源浏览记录失败");
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only after it was prepared, the orientation listener only if
        // playVideo ran, and the bus registration only if still present.
        UMShareAPI.get(this).release();
        if (videoReady) {
            getActivePlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds a web link with title, description and image thumbnail, and offers WeChat and QQ as
     * targets; every share callback only logs.
     */
    private void share(@NonNull String title, @NonNull String content, @NonNull String image, @NonNull String url) {
        UMImage thumb = new UMImage(this, image);
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setDescription(content);
        web.setTitle(title);

        shareAction = new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        com.umeng.socialize.utils.Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        com.umeng.socialize.utils.Log.d(TAG, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        com.umeng.socialize.utils.Log.d(TAG, "onError: " + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        com.umeng.socialize.utils.Log.d(TAG, "onCancel");
                    }
                });
        shareAction.open();
    }

    @Override
    public void onLocation(String location, String type, String name, double size) {
        if (!TextUtils.isEmpty(location) && !location.equals(fileUrl)) {
            this.fileUrl = location;
            fileType = type;
            fileName = name;
            fileSize = size;
            List<String> names = AppUtils.listExternalFileNames("cn.welretia.education/download");

            // Video plays in place, audio opens from disk or MediaActivity without changing the
            // player or cover, and any other type shows the url as the cover image.
            if (!TextUtils.isEmpty(type) && "视频".equals(type)) {
                binding.layoutCover.setVisibility(View.GONE);
                binding.videoPlayer.setVisibility(View.VISIBLE);
                playVideo(location, fileName);
            } else if ("音频".equals(type)) {
                if (names != null && names.size() > 0 && names.contains(name)) {
                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education/download/" + fileName;
                    FileOpener.getInstance(this).openFile(filePath);
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("url",  fileUrl);
                    extras.putString("name", name);
                    openActivity(MediaActivity.class, extras);
                }
            } else {
                binding.layoutCover.setVisibility(View.VISIBLE);
                binding.videoPlayer.setVisibility(View.GONE);
                binding.ivCover.setAlpha(0.5f);
                com.bumptech.glide.Glide.with(this).load(location).placeholder(R.drawable.education_def_player).error(R.drawable.education_def_player).into(binding.ivCover);
            }
        }
    }

    /**
     * Recreated for each playVideo call; it rotates the player and stays disabled until the video
     * is prepared.
     */
    private OrientationUtils orientationUtils;
    /**
     * True once any video has been prepared; it is never reset, and gates player release in
     * onDestroy and rotation handling.
     */
    private boolean videoReady;
    private boolean videoPaused;

    /**
     * Plays a url in the inline player, switching to the local copy when fileName is in the
     * download folder; callers set fileName before calling, and name is only used as the title.
     */
    public void playVideo(String url, String name) {
        List<String> names = AppUtils.listExternalFileNames("cn.welretia.education/download");
        if (names != null && names.size() > 0 && names.contains(fileName)) {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education/download/" + fileName;
            url = "file://" + filePath;
        }

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAlpha(0.5f);
        imageView.setImageResource(R.drawable.education_def_player);

        hideVideoControls();
        // playVideo can run again from onLocation, so the previous orientation listener is
        // released before a new one replaces it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        // Rotation stays off until onPrepared enables it.
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(name)
                .setVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks the player as safe to release and to rotate on configuration
                        // changes.
                        videoReady = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        // Leaving fullscreen returns the screen to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen turns automatic rotation off, and unlocking turns it back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(binding.videoPlayer);

        // The fullscreen button rotates to landscape first, then opens the full-window player.
        binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                binding.videoPlayer.startWindowFullscreen(TutorDetailActivity.this, true, true);
            }
        });
    }

    /**
     * Returns the video to portrait first; the activity closes only when the player was not in
     * full-window mode.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (!GSYVideoManager.backFromWindowFull(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Pauses whichever player is showing, the full-window one when present, and marks the video
     * paused so rotation is ignored.
     */
    @Override
    protected void onPause() {
        getActivePlayer().onVideoPause();
        super.onPause();
        videoPaused = true;
    }

    /**
     * Resumes playback and clears the paused flag.
     */
    @Override
    protected void onResume() {
        getActivePlayer().onVideoResume();
        super.onResume();
        videoPaused = false;
        // A login made while this screen was in the background fills in the like data.
        if (user == null) {
            user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
            if (user != null && likeRequest != null) {
                likeRequest.collectId = user.getUid();
                loadLikeStatus();
            }
        }
    }

    /**
     * Passes rotation to the player only while a prepared video is not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoReady && !videoPaused) {
            binding.videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    /**
     * The player's own title and back button are hidden for inline playback.
     */
    private void hideVideoControls() {
        binding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        binding.videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * The full-window player takes over while fullscreen, so pause, resume and release go to it
     * when it exists.
     */
    private GSYVideoPlayer getActivePlayer() {
        return binding.videoPlayer.getFullWindowPlayer() != null ? binding.videoPlayer.getFullWindowPlayer() : binding.videoPlayer;
    }

}
