/*
 * Shows one circle post (动态) with its author, time, text and images or video, plus switchable
 * lists of forwards and comments, and lets the user praise, favorite, forward, comment on or
 * delete it. onCreate uses the title and views that readIntentExtras and initViews set, then
 * loadWeiboDetail fetches the post and bindDetail fills the header, adapters and tab counts. Later
 * actions reload the detail, or patch the list row passed in and broadcast it under
 * update.space.list with its position, or do both. Two StickyTabView instances, one inline as a
 * list header and one pinned above the list, are kept in step through a StickyBroadcaster, and
 * choosing a tab swaps the ListView adapter. Tab state also lives in static fields (currentTab,
 * StickyItem.sharedCount) that outlive an instance; onDestroy resets only sharedCount.
 */
package cn.welretia.education.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.callback.IntListener;
import cn.welretia.education.databinding.CircleDetailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqSpaceFavor;
import cn.welretia.education.module.network.entity.request.ReqSpacePraise;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboDetail;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.module.video.LandLayoutVideo;
import cn.welretia.education.module.video.SampleListener;
import cn.welretia.education.ui.adapter.CircleForwardAdapter;
import cn.welretia.education.ui.adapter.CircleLaudAdapter;
import cn.welretia.education.ui.adapter.CircleMessageAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.view.sticky.StickyBroadcaster;
import cn.welretia.education.ui.view.sticky.StickyItem;
import cn.welretia.education.ui.view.sticky.StickyScrollListener;
import cn.welretia.education.ui.view.sticky.StickyTabView;
import cn.welretia.education.ui.widget.CommentDialogFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.Headers;

import retrofit2.Response;

/**
 * description：动态详情
 */
public class CircleDetailActivity extends EducationBaseActivity implements View.OnClickListener, StickyTabView.OnTabItemClickListener {

    private static final String simpleName = CircleDetailActivity.class.getSimpleName();

    private CircleDetailBinding binding;
    /**
     * Selected tab type: 1 is forwards, 2 is comments, 3 is the tab whose count comes from
     * thumbup. Being static, it is shared by every instance; readIntentExtras overwrites it from
     * the "currentTab" extra (default 1) and onTabSelected overwrites it on each real switch.
     */
    public static int currentTab = 1;
    /**
     * Three entries ordered by type, so the entry for type t sits at index t - 1; scrollToTab
     * depends on this order.
     */
    private List<StickyItem> tabItems;
    /**
     * Sends tab items, counts and the selected type to both the pinned and the inline tab view so
     * they show the same state.
     */
    private StickyBroadcaster stickyManager;
    private StickyScrollListener stickyScrollListener;

    /**
     * Row object from the list screen, present only when the caller passed it under "data". When
     * set, its uuid and file type override the separate extras, and the praise, favorite and
     * delete handlers edit it and broadcast it back.
     */
    private RspWeiboList.ListBean listItem;
    private RspLogin.UserBean userInfo;
    /**
     * Index of listItem in the caller's list; every update.space.list broadcast carries it so the
     * receiver can locate the row.
     */
    private int position;
    /**
     * The value 2 selects video handling in onCreate and bindDetail; any other value shows the
     * image grid.
     */
    private int weiboType;
    private String weiboUuid;
    private String noticeUid;
    private String title;
    private int type;
    private RspLogin.UserBean.StudentClassSchoolListBean classSchool;

    private CommentDialogFragment commentDialog;

    private CircleForwardAdapter repeatAdapter;
    private CircleMessageAdapter messageAdapter;
    private CircleLaudAdapter listAdapter;
    private View headerView;
    private LandLayoutVideo videoPlayer;
    private NineGridlayout imageGrid;
    private ImageView praiseIcon;
    private TextView praiseText;
    private ImageView deleteIcon;
    private ImageView collectIcon;

    /**
     * Header count taken after both the post header and the inline tab are added; list positions
     * below it are header rows, and onTabSelected scrolls to this position to put the first
     * content row under the pinned tab.
     */
    private int headerCount;
    private StickyTabView stickyTab;
    private StickyTabView stickyTopTab;

    /**
     * One list instance shared with imageGrid and, through the grid click, with the photo viewer;
     * bindDetail refills it in place instead of replacing it.
     */
    private List<ImageInfo> imageList = new ArrayList<>();
    private List<RspWeiboDetail.RepeatListBean> repeatList = new ArrayList<>();
    private List<RspWeiboDetail.SpaceMessageListBean> commentList = new ArrayList<>();

    /**
     * Latest server response; null until the first successful load, yet several click handlers
     * read it.
     */
    private RspWeiboDetail detail;

    /**
     * Id of the user's favorite record, taken from the "id" response header after addFavor or from
     * detail before a delete; deleteFavor does nothing while it is empty.
     */
    private String favoritesId;
    /**
     * Praise record id with the same life cycle as favoritesId: set by addPraise or copied from
     * detail, and required non-empty by deletePraise.
     */
    private String praiseId;

    private OrientationUtils orientationUtils;
    /**
     * Set in onPrepared; gates player release in onDestroy and rotation handling in
     * onConfigurationChanged.
     */
    private boolean videoPrepared;
    /**
     * True between onPause and onResume, so rotation is ignored while the screen is in the
     * background.
     */
    private boolean paused;
    /**
     * Formats createTime to minute precision in the device's default locale and time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void readIntentExtras() {
        // All extras are optional; missing ints come back as 0, except currentTab, which falls
        // back to the forwards tab 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeUid = bundle.getString("noticeUid");
            weiboUuid = bundle.getString("weiboUid");
            weiboType = bundle.getInt("weiboType");
            listItem = (RspWeiboList.ListBean) bundle.getSerializable("data");
            currentTab = bundle.getInt("currentTab", 1);
            title = bundle.getString("title");
            position = bundle.getInt("position");
            type = bundle.getInt("type");
            classSchool = (RspLogin.UserBean.StudentClassSchoolListBean) bundle.getSerializable("classSchoolData");
        }

        // A missing or empty title falls back to the generic post-detail string, so the toolbar
        // never gets an empty title.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.education_dynamic_detail_title);
        }
        // A passed list row wins over the "weiboUid" and "weiboType" extras, keeping the loaded
        // post and the row that gets patched in sync.
        if (listItem != null) {
            weiboUuid = listItem.getUuid();
            weiboType = listItem.getFileType();
        }

        // Logged-in user from the local cache; later code calls userInfo.getUid() without null
        // checks, so the cache must hold the user before this screen opens.
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // Both adapters must exist before initViews runs, because initTabs stores them inside the
        // StickyItems. The message adapter also receives the post owner's id, or an empty string
        // when no list row was passed.
        repeatAdapter = new CircleForwardAdapter(this, repeatList);
        messageAdapter = new CircleMessageAdapter(this, commentList, userInfo, listItem != null ? listItem.getUserid() : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // imageGrid, videoPlayer and title are only assigned in initViews and readIntentExtras, so
        // both must have run by the end of super.onCreate.
        super.onCreate(savedInstanceState);
        setToolBarStyle(Gravity.CENTER);
        setToolBarTitle(title);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this instance.
        registerUpdateReceiver();

        // The media area is chosen from weiboType before any data arrives; bindDetail never
        // changes these visibilities.
        if (weiboType == 2) {
            //视频类型
            imageGrid.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            //图片类型
            imageGrid.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }

        // First load of the post; bindDetail later fills the header and lists.
        loadWeiboDetail(weiboUuid, userInfo.getUid());
    }

    /**
     * Builds the three tab entries with zero counts; bindDetail later sends new items with the
     * real counts. Type 3 has no adapter.
     */
    protected void initTabs() {
        tabItems = new ArrayList<>();
        tabItems.add(new StickyItem(1, 0, repeatAdapter));
        tabItems.add(new StickyItem(2, 0, messageAdapter));
        tabItems.add(new StickyItem(3, 0, null));
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_circle_detail);

        // Inflated with no parent so it can be added as a ListView header; the photo, name, time,
        // text, media, delete and collect views are all looked up inside it.
        headerView = LayoutInflater.from(this).inflate(R.layout.education_circle_detail_list_head, null);
        videoPlayer = (LandLayoutVideo) headerView.findViewById(R.id.circle_detail_player);
        imageGrid = (NineGridlayout) headerView.findViewById(R.id.ng_circle_detail);
        imageGrid.setUrlList(imageList);
        // The lambda's position is the tapped image index, not the field of the same name; the
        // whole image list and that index go to PhotoViewActivity.
        imageGrid.setNineGridClick(position -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) imageList);
            bundle.putInt("currentPosition", position);
            openActivity(PhotoViewActivity.class, bundle);
        });
        // Added before the inline tab, so the tab bar sits between the post and the rows of the
        // selected list.
        binding.circleDetailList.addHeaderView(headerView);

        praiseIcon = (ImageView) binding.detailBottom.findViewById(R.id.iv_circle_detail_laud);
        praiseText = (TextView) binding.detailBottom.findViewById(R.id.tv_circle_detail_laud);

        // The inline copy of the tab bar comes from its own layout and scrolls with the list as a
        // header.
        View view = LayoutInflater.from(this).inflate(R.layout.education_sticky_nav_host_layout, null);
        stickyTab = (StickyTabView) view.findViewById(R.id.sticky_tab_layout);
        stickyTab.setVisibility(View.VISIBLE);

        // Pinned copy of the tab bar from the activity layout, hidden at first; onTabSelected
        // reads its visibility to decide how to restore the scroll position.
        stickyTopTab = (StickyTabView) findViewById(R.id.sticky_tab_layout);
        stickyTopTab.setVisibility(View.INVISIBLE);

        binding.circleDetailList.addHeaderView(stickyTab);
        // Counted after both addHeaderView calls, so it covers the post header and the inline tab.
        headerCount = binding.circleDetailList.getHeaderViewsCount();

        // Must run after the adapters exist and before notifyItems and scrollToTab, which read
        // tabItems.
        initTabs();

        stickyTopTab.setTabItemClickListener(this);
        stickyTab.setTabItemClickListener(this);
        stickyTopTab.setShowTopLine(false);
        stickyManager = new StickyBroadcaster();
        stickyManager.addObserver(stickyTopTab);
        stickyManager.addObserver(stickyTab);
        stickyManager.notifyItems(tabItems);

        stickyScrollListener = new StickyScrollListener(stickyTopTab, stickyTab);
        binding.circleDetailList.setOnScrollListener(stickyScrollListener);

        // Because onDestroy resets StickyItem.sharedCount to 0, a new instance normally sees a
        // different type here, so the adapter for the requested tab gets installed.
        scrollToTab(currentTab);
    }

    /**
     * 按Tab类型切换，类型从1开始，对应的列表下标为类型减1
     */
    private void scrollToTab(int selectedTab) {
        // Example: tab type 2 (comments) becomes onTabSelected(2, 1), which reads tabItems.get(1),
        // the message entry.
        onTabSelected(selectedTab, selectedTab - 1);
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.update.space");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, filter);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action reloads the post, as long as a post id is known.
            if (intent.getAction().equals("android.intent.action.update.space")) {
                if (!TextUtils.isEmpty(weiboUuid)) {
                    loadWeiboDetail(weiboUuid, userInfo.getUid());
                }
            }
        }
    };

    @Override
    protected void setListeners() {
        // The dialog reads repeatList only when confirmed, so index i refers to whichever list
        // bindDetail last installed.
        repeatAdapter.setListener(new IntListener() {
            @Override
            public void onIndexChanged(int i) {
                final ConfirmDialog dialog = new ConfirmDialog(CircleDetailActivity.this, R.style.Education_Dialog);
                dialog.setMessageText(getString(R.string.education_delete_forward_tips));
                dialog.setConfirmListener(v -> {
                    dialog.dismiss();
                    deleteRepeat(repeatList.get(i).getUuid());
                });
                dialog.setCancelListener(v -> dialog.dismiss());
                // Not cancelable, so the dialog closes only through its confirm or cancel button.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        // Same confirm flow as the forward list, but it deletes the comment at the given index of
        // commentList.
        messageAdapter.setListener((i) -> {
            final ConfirmDialog dialog = new ConfirmDialog(CircleDetailActivity.this, R.style.Education_Dialog);
            dialog.setMessageText(getString(R.string.education_delete_comment_tips));
            dialog.setConfirmListener(v -> {
                dialog.dismiss();
                deleteComment(commentList.get(i).getMessageid());
            });
            dialog.setCancelListener(v -> dialog.dismiss());
            dialog.setCancelable(false);
            dialog.show();
        });

        // Both icons live in the post header and are shown or hidden by bindDetail depending on
        // whether the current user owns the post.
        deleteIcon = (ImageView) headerView.findViewById(R.id.iv_circle_detail_delete);
        collectIcon = (ImageView) headerView.findViewById(R.id.iv_circle_detail_collect);
        deleteIcon.setOnClickListener(v -> {
            final ConfirmDialog dialog = new ConfirmDialog(CircleDetailActivity.this, R.style.Education_Dialog);
            dialog.setMessageText(getResources().getString(R.string.education_circle_detail_delete_tips));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The post is deleted only once the detail has loaded, since its uuid comes
                    // from detail.
                    if (detail != null) {
                        deleteWeibo(detail.getUuid());
                    }
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        });
        collectIcon.setOnClickListener(v -> {
            // The selected icon means the post is already a favorite, so a tap removes it. The id
            // from detail is preferred; otherwise the one saved by an earlier addFavor in this
            // screen is kept. detail is read without a null check, so this relies on a finished
            // load.
            if (collectIcon.isSelected()) {
                if (!TextUtils.isEmpty(detail.getFavoritesId())) {
                    favoritesId = detail.getFavoritesId();
                }
                if (!AppUtils.isFastDoubleClick()) {
                    deleteFavor();
                }
            } else {
                if (!AppUtils.isFastDoubleClick()) {
                    // The current uid fills the first three ids, with type "1" and the user's
                    // owner group id last.
                    addFavor(userInfo.getUid(), userInfo.getUid(), userInfo.getUid(), detail.getUuid(), "1", userInfo.getOwnerGroupId());
                }
            }
        });

        // All three bottom-bar actions go to this activity's onClick.
        LinearLayout forwardLayout = (LinearLayout) binding.detailBottom.findViewById(R.id.layout_circle_detail_forward);
        LinearLayout commentLayout = (LinearLayout) binding.detailBottom.findViewById(R.id.layout_circle_detail_comment);
        LinearLayout praiseLayout = (LinearLayout) binding.detailBottom.findViewById(R.id.layout_circle_detail_laud);

        forwardLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item is ignored on a fast repeat tap; either way it falls through to super.
        if (item.getItemId() == R.id.action_add_dynamic && !AppUtils.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putSerializable("classSchoolData", classSchool);
            openActivity(SendDynamicActivity.class, bundle);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取微博详情
     */
    private void loadWeiboDetail(final String weiboUuid, final String userid) {
        // Each call builds a service and subscribes; bindToLifecycle() ties the request to this
        // activity's lifecycle, and the ApiObserver is wrapped in an EduAPIObserver.
        EducationApiService.Factory.create()
                .getWeiboDetail(weiboUuid, userid)
                .compose(RxTransformers.<RspWeiboDetail>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspWeiboDetail>() {
                    @Override
                    public void onNext(RspWeiboDetail rspWeiboDetail) {
                        bindDetail(rspWeiboDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without network the state layout shows its no-network view, and its
                        // refresh retries with the same captured ids.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadWeiboDetail(weiboUuid, userid);
                                }
                            });
                        } else {
                            // Other errors only log and toast; whatever content is already shown
                            // stays.
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void bindDetail(RspWeiboDetail data) {
                        // The content view is shown even when the response body is null, in which
                        // case nothing else changes.
                        binding.stateLayout.showContentView();
                        if (data != null) {
                            detail = data;
                            List<RspWeiboDetail.ImageListBean> imageInfoList = data.getImageList();
                            // Images are replaced only when the response has at least one; a null
                            // or empty list leaves the previous images in place.
                            if (imageInfoList != null && imageInfoList.size() > 0) {
                                imageList.clear();
                                for (int i = 0; i < imageInfoList.size(); i++) {
                                    imageList.add(new ImageInfo(imageInfoList.get(i).getThumbnailUrl(), imageInfoList.get(i).getUrl(),
                                            imageInfoList.get(i).getWidth(), imageInfoList.get(i).getHeight()));
                                }
                            }


                            // Video plays only for type 2 posts that have at least one video, and
                            // only the first one; its spath serves as the cover image and its name
                            // as the title. Every reload runs this again.
                            if (weiboType == 2 && detail.getVideoList() != null && detail.getVideoList().size() > 0) {
                                //视频类型
                                playVideo(detail.getVideoList().get(0).getUrl(), detail.getVideoList().get(0).getVideoSpath(), detail.getVideoList().get(0).getName());
                            } else {
                                imageGrid.setUrlList(imageList);
                            }

                            // The fields point at the response's lists so the delete dialogs index
                            // the same lists the adapters show.
                            repeatList = data.getRepeatList();
                            commentList = data.getSpaceMessageList();
                            repeatAdapter.setForwards(repeatList);
                            messageAdapter.setMessages(commentList);
                            // Example: 3 forwards, 5 comments and a thumbup of 12 send items
                            // carrying 3, 5 and 12 for tabs 1, 2 and 3.
                            stickyManager.notifyItem(new StickyItem(1, repeatList.size(), repeatAdapter));
                            stickyManager.notifyItem(new StickyItem(2, commentList.size(), messageAdapter));
                            stickyManager.notifyItem(new StickyItem(3, detail.getThumbup(), null));
                            // After the first load StickyItem.sharedCount already equals
                            // currentTab, so this only rebroadcasts the selected type; the adapter
                            // and scroll position are left alone.
                            scrollToTab(currentTab);
                            if (detail != null) {
                                // The owner may delete but not favorite their own post; others get
                                // the reverse. detail.getUserid() must be non-null.
                                if (detail.getUserid().equals(userInfo.getUid())) {
                                    deleteIcon.setVisibility(View.VISIBLE);
                                    collectIcon.setVisibility(View.GONE);
                                } else {
                                    deleteIcon.setVisibility(View.GONE);
                                    collectIcon.setVisibility(View.VISIBLE);
                                }
                                Date d = new Date();
                                // createTime is read as epoch milliseconds, the unit Date.setTime
                                // expects.
                                d.setTime(detail.getCreateTime());
                                ImageView facePhotoView = (ImageView) headerView.findViewById(R.id.iv_circle_detail_photo);
                                TextView facePhotoName = (TextView) headerView.findViewById(R.id.tv_circle_detail_name);
                                TextView timeText = (TextView) headerView.findViewById(R.id.tv_circle_detail_time);
                                SpanTextView contentText = (SpanTextView) headerView.findViewById(R.id.tv_circle_detail_content);
                                // Avatar loads with the default person image as both placeholder
                                // and error image, cropped to a circle.
                                com.bumptech.glide.Glide.with(CircleDetailActivity.this).load(detail.getPortrait())
                                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                                        .error(R.drawable.education_ic_defaut_person_photo)
                                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(CircleDetailActivity.this)})
                                        .into(facePhotoView);
                                facePhotoName.setText(detail.getUserName());
                                timeText.setText(dateFormat.format(d));
                                contentText.setText(detail.getWcontent());
                                contentText.setMovementMethod(SpanMovementMethod.getInstance());
                                // Praise state comes from the server on every load, which
                                // overrides any local toggle made by addPraise or deletePraise.
                                praiseIcon.setSelected(detail.isPraise());
                                if (praiseIcon.isSelected()) {
                                    praiseText.setTextColor(getResources().getColor(R.color.education_title_selected));
                                } else {
                                    praiseText.setTextColor(getResources().getColor(R.color.education_text_normal));
                                }
                                collectIcon.setSelected(detail.isFavorites());
                            }
                        }
                    }
                }));
    }

    /**
     * 点赞
     */
    private void addPraise(String noticeUid, String groupId, String resourceUuid, String userid) {
        // Creates a praise record; on success the state comes back through the reload and the
        // listItem broadcast.
        ReqSpacePraise req = new ReqSpacePraise(noticeUid, groupId, resourceUuid, userid);
        EducationApiService.Factory.create()
                .createPraise(req.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleResponse(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> data) {
                        // 201 is success: the "id" header holds the new record's id, kept for a
                        // later deletePraise.
                        if (data.code() == 201) {
                            Headers headers = data.headers();
                            praiseId = headers.get("id");
                            showToast(R.string.education_space_praise_success);
                            praiseIcon.setSelected(true);
                            praiseText.setTextColor(getResources().getColor(R.color.education_title_selected));
                            // Reloading refreshes the tab counts and the server state shown in the
                            // header.
                            if (!TextUtils.isEmpty(weiboUuid)) {
                                loadWeiboDetail(weiboUuid, userInfo.getUid());
                            }
                            if (listItem != null) {
                                listItem.setPraiseId(headers.get("id"));
                                listItem.setPraise(true);
                                // The row is patched locally, for example thumbup 4 becomes 5, and
                                // sent back with its position.
                                listItem.setThumbup(listItem.getThumbup() + 1);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                        } else {
                            // Any other status code shows the failure toast; network errors in
                            // onError are only logged.
                            showToast(R.string.education_space_praise_fail);
                        }
                    }
                }));
    }

    /**
     * 取消点赞
     */
    private void deletePraise() {
        // Returns silently when no praise id is known, so a tap has no visible effect in that
        // case.
        if (!TextUtils.isEmpty(praiseId)) {
            EducationApiService.Factory.create()
                    .deletePraise(praiseId)
                    .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> afResponse) {
                            handleResponse(afResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        public void handleResponse(Response<ResponseBody> data) {
                            // 204 is success; the icon is reset at once and the reload then
                            // confirms the state.
                            if (data.code() == 204) {
                                showToast(R.string.education_space_praise_cancel);
                                praiseIcon.setSelected(false);
                                praiseText.setTextColor(getResources().getColor(R.color.education_text_normal));
                                if (!TextUtils.isEmpty(weiboUuid)) {
                                    loadWeiboDetail(weiboUuid, userInfo.getUid());
                                }
                                if (listItem != null) {
                                    listItem.setPraiseId(null);
                                    listItem.setPraise(false);
                                    // Mirrors addPraise: thumbup drops by one and the praise id is
                                    // cleared on the row.
                                    listItem.setThumbup(listItem.getThumbup() - 1);
                                    Intent intent = new Intent("android.intent.action.update.space.list");
                                    intent.putExtra("position", position);
                                    intent.putExtra("data", listItem);
                                    sendBroadcast(intent);
                                }
                            } else {
                                showToast(R.string.education_space_praise_cancel_fail);
                            }
                        }
                    }));
        }
    }

    /**
     * 添加收藏
     */
    private void addFavor(String noticeUid, String crruentUid, String currentObjectId, String resourceUid, String type, String groupId) {
        // Unlike praise, a favorite does not reload the detail; only the icon, favoritesId and the
        // list row change.
        ReqSpaceFavor req = new ReqSpaceFavor(noticeUid, crruentUid, currentObjectId, resourceUid, type, groupId);
        EducationApiService.Factory.create()
                .createSpaceFavor(req.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleResponse(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> data) {
                        // On 201 the "id" header becomes favoritesId, so a later deleteFavor can
                        // work without a reload.
                        if (data.code() == 201) {
                            Headers headers = data.headers();
                            favoritesId = headers.get("id");
                            showToast(R.string.education_space_favor_success);
                            collectIcon.setSelected(true);
                            if (listItem != null) {
                                listItem.setFavoritesId(headers.get("id"));
                                listItem.setFavorites(true);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                        } else {
                            showToast(R.string.education_space_favor_fail);
                        }
                    }
                }));
    }

    /**
     * 取消收藏
     */
    private void deleteFavor() {
        // No request and no toast while favoritesId is empty.
        if (!TextUtils.isEmpty(favoritesId)) {
            EducationApiService.Factory.create()
                    .deleteSpaceFavor(favoritesId)
                    .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                    .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> afResponse) {
                            handleResponse(afResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        public void handleResponse(Response<ResponseBody> data) {
                            if (data.code() == 204) {
                                showToast(R.string.education_space_favor_cancel);
                                collectIcon.setSelected(false);
                                if (listItem != null) {
                                    listItem.setFavoritesId(null);
                                    listItem.setFavorites(false);
                                    Intent intent = new Intent("android.intent.action.update.space.list");
                                    intent.putExtra("position", position);
                                    intent.putExtra("data", listItem);
                                    sendBroadcast(intent);
                                }
                            } else {
                                showToast(R.string.education_space_favor_cancel_fail);
                            }
                        }
                    }));
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(String messageid) {
        // On 204 the detail is reloaded so the comment list and its tab count refresh.
        EducationApiService.Factory.create()
                .deleteSpaceComment(messageid)
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleResponse(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> data) {
                        if (data.code() == 204) {
                            showToast(R.string.education_space_delete_comment_success);
                            if (!TextUtils.isEmpty(weiboUuid)) {
                                loadWeiboDetail(weiboUuid, userInfo.getUid());
                            }
                            if (listItem != null) {
                                // The list row's Mtime2 value drops by one before it is broadcast
                                // back.
                                listItem.setMtime2(listItem.getMtime2() - 1);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                        } else {
                            showToast(R.string.education_space_delete_comment_fail);
                        }
                    }
                }));
    }

    /**
     * 删除转发
     */
    private void deleteRepeat(String uuid) {
        // Same flow as deleteComment, for a forward record.
        EducationApiService.Factory.create()
                .deleteWeiboRepeat(uuid)
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleResponse(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> data) {
                        if (data.code() == 204) {
                            showToast(R.string.education_space_delete_success);
                            if (!TextUtils.isEmpty(weiboUuid)) {
                                loadWeiboDetail(weiboUuid, userInfo.getUid());
                            }
                            if (listItem != null) {
                                // The list row's Wtime value drops by one before it is broadcast
                                // back.
                                listItem.setWtime(listItem.getWtime() - 1);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                        } else {
                            showToast(R.string.education_space_delete_fail);
                        }
                    }
                }));
    }

    /**
     * 删除动态
     */
    private void deleteWeibo(String weiboUuid) {
        // Deletes the whole post and closes the screen on success.
        EducationApiService.Factory.create()
                .deleteWeibo(weiboUuid)
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(CircleDetailActivity.this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> afResponse) {
                        handleResponse(afResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> data) {
                        if (data.code() == 204) {
                            showToast(R.string.education_space_delete_success);
                            if (listItem != null) {
                                // listItem is cleared before the broadcast, so the receiver gets a
                                // null "data" extra for that position; the screen finishes whether
                                // or not a row was passed.
                                listItem = null;
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                            finish();
                        } else {
                            showToast(R.string.education_space_delete_fail);
                        }
                    }
                }));
    }

    /**
     * 切换Tab
     *
     * @param selectedType     点击的Tab类型
     * @param selectedPosition 点击的Tab在列表中的位置
     */
    @Override
    public void onTabSelected(int selectedType, int selectedPosition) {
        // lastItem is the entry just chosen, looked up by its list index.
        StickyItem lastItem = tabItems.get(selectedPosition);
        // Always sent, so both tab views highlight the chosen type even when it is already shown.
        stickyManager.notifySelectedType(selectedType);
        // StickyItem.sharedCount holds the type currently shown; the adapter is swapped and scroll
        // restored only when the type actually changes.
        if (lastItem.type != StickyItem.sharedCount) {
            StickyItem.sharedCount = lastItem.type;
            currentTab = StickyItem.sharedCount;
            stickyScrollListener.setStickyItem(lastItem);
            binding.circleDetailList.setAdapter(lastItem.adapter);
            // A visible pinned tab means the inline tab has scrolled off. If the chosen list's
            // saved position is still inside the headers, the list jumps to position headerCount
            // offset by the pinned tab's height minus 2, which places the first row just under the
            // pinned bar; otherwise the item's saved position and offset are restored.
            if (stickyTopTab.getVisibility() == View.VISIBLE) {
                if (lastItem.getSelectedPosition() < headerCount) {
                    binding.circleDetailList.setSelectionFromTop(headerCount, stickyTopTab.getHeight() - 2);
                } else {
                    binding.circleDetailList.setSelectionFromTop(lastItem.getSelectedPosition(), lastItem.getSelectedType());
                }
            } else {
                // When the inline tab is still on screen, the shared last position and offset from
                // StickyItem are restored instead.
                binding.circleDetailList.setSelectionFromTop(StickyItem.lastSelectedPosition, StickyItem.lastSelectedType);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_circle_detail_forward:
                //点击转发
                if (!AppUtils.isFastDoubleClick()) {
                    // Forwarding is allowed only after the detail loaded and when its authrange is
                    // "1"; otherwise a tip is shown.
                    if (detail != null && detail.getAuthrange().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", listItem);
                        bundle.putInt("position", position);
                        bundle.putInt("type", type);
                        bundle.putString("weiboUid", weiboUuid);
                        bundle.putInt("weiboType", weiboType);
                        bundle.putSerializable("detail", detail);
                        bundle.putSerializable("classSchoolData", classSchool);
                        openActivity(ForwardActivity.class, bundle);
                    } else {
                        showToast(R.string.education_forward_tips);
                    }
                }
                break;
            case R.id.layout_circle_detail_comment:
                //点击评论
                if (!AppUtils.isFastDoubleClick()) {
                    showCommentDialog();
                }
                break;
            case R.id.layout_circle_detail_laud:
                //点击赞
                if (!AppUtils.isFastDoubleClick()) {
                    // The selected icon means the post is already praised, so the tap removes the
                    // praise. detail is read without a null check in this branch, while adding a
                    // praise requires a loaded detail.
                    if (praiseIcon.isSelected()) {
                        if (!TextUtils.isEmpty(detail.getPraiseId())) {
                            praiseId = detail.getPraiseId();
                        }
                        deletePraise();
                    } else if (detail != null) {
                        addPraise(userInfo.getUid(), userInfo.getOwnerGroupId(), detail.getUuid(), userInfo.getUid());
                    }
                }
                break;
            default:
        }

    }

    /**
     * Each tap creates a new dialog fragment with the current row, user, position and post id.
     */
    public void showCommentDialog() {
        commentDialog = CommentDialogFragment.newInstance(listItem, userInfo, position, weiboUuid, weiboType);
        commentDialog.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    public void playVideo(String videoUrl, String thumbImg, String desc) {
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        com.bumptech.glide.Glide.with(this)
                .load(thumbImg)
                .error(R.drawable.education_def_player)
                .fitCenter()
                .into(imageView);

        hideVideoControls();

        //外部辅助的旋转，帮助全屏
        //初始化不打开外部的旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);

        // Builds the inline player with touch gestures on, automatic rotation and landscape lock
        // off, no fullscreen animation, a lock control in fullscreen, and no caching during
        // playback.
        new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(desc)
                .setVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                        Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Only from this point do onDestroy release the player and
                        // onConfigurationChanged forward rotations.
                        videoPrepared = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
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
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving fullscreen returns the screen to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new com.shuyu.gsyvideoplayer.listener.LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(videoPlayer);

        // The fullscreen button is hidden; its listener below would rotate through
        // orientationUtils first and then open the full-window player.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(CircleDetailActivity.this, true, true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first; if the player was in window fullscreen, backFromWindowFull
        // handles the back press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getFullPlayer targets the fullscreen player while one exists, so the visible player is
        // the one paused and resumed.
        getFullPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        getFullPlayer().onVideoResume();
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver in onCreate.
        unregisterReceiver(updateReceiver);
        // Resets the shared tab type so the next instance's first onTabSelected sees a change and
        // installs its adapter.
        StickyItem.sharedCount = 0;
        // The player is released only if it ever reached onPrepared.
        if (videoPrepared) {
            getFullPlayer().release();
        }
        if (orientationUtils != null) {
            // Only the most recently created helper is released.
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        //如果旋转了就全屏
        if (videoPrepared && !paused) {
            // Rotation is handed to the player together with the orientation helper.
            videoPlayer.onConfigurationChanged(this, configuration, orientationUtils);
        }
    }

    private void hideVideoControls() {
        // Hides the player's own title and back button, since the toolbar already provides them.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    private GSYVideoPlayer getFullPlayer() {
        // Returns the full-window player when one exists, otherwise the inline player.
        return videoPlayer.getFullWindowPlayer() != null ? videoPlayer.getFullWindowPlayer() : videoPlayer;
    }
}
