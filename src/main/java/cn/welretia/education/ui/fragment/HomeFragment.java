/*
 * Builds the home screen as one RecyclerView feed. Its adapter carries two fixed header views, a
 * banner and a role-dependent grid of menu shortcuts, followed by a flat list of catalog headers
 * and their items. Role codes cached at login decide which menu entries appear and which screen
 * each tap opens. The banner loads on its own, while notices, school news and dynamic posts load
 * as a chain in which each step's completion starts the next, and each step inserts or reuses its
 * catalog header in feedItems. Header index fields are reset to -1 before each reload and then
 * recovered by scanning feedItems for a catalog item of type 2, 3 or 4. Pull-to-refresh and event
 * bus messages rebuild the menus and rerun the chain, and a toolbar scan action posts the captured
 * text as a scan-login request.
 */
package cn.welretia.education.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.ProgressObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.HomeBannerBinding;
import cn.welretia.education.databinding.HomeChildMenuBinding;
import cn.welretia.education.databinding.HomeFragmentBinding;
import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.component.login.ConfirmLoginActivity;
import cn.welretia.education.component.personalcenter.UserInfoActivity;
import cn.welretia.education.module.eventbus.UpdateRole;
import cn.welretia.education.module.location.HomeFragmenCatalogBean;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqDailyAuditBean;
import cn.welretia.education.module.network.entity.request.ReqHomeBanner;
import cn.welretia.education.module.network.entity.request.ReqPagingNotice;
import cn.welretia.education.module.network.entity.request.ReqScanLogin;
import cn.welretia.education.module.network.entity.request.ReqSchoolNews;
import cn.welretia.education.module.network.entity.request.ReqWeiboList;
import cn.welretia.education.module.network.entity.response.ChildMenu;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.module.network.entity.response.RspHomeBanner;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspPagingNotice;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.AuditRecordActivity;
import cn.welretia.education.ui.activity.ChoiceClassroomActivity;
import cn.welretia.education.ui.activity.CircleDetailActivity;
import cn.welretia.education.ui.activity.CircleListActivity;
import cn.welretia.education.ui.activity.ClassManageActivity;
import cn.welretia.education.ui.activity.ClassroomEvaluateActivity;
import cn.welretia.education.ui.activity.DutyActivity;
import cn.welretia.education.ui.activity.ExamRecordActivity;
import cn.welretia.education.ui.activity.ExamRecordSelectActivity;
import cn.welretia.education.ui.activity.JobManagerActivity;
import cn.welretia.education.ui.activity.JobManagerStudentActivity;
import cn.welretia.education.ui.activity.NewsDetailActivity;
import cn.welretia.education.ui.activity.NewsListActivity;
import cn.welretia.education.ui.activity.NoticeDetailActivity;
import cn.welretia.education.ui.activity.NoticeListActivity;
import cn.welretia.education.ui.activity.NoticeManageListActivity;
import cn.welretia.education.ui.activity.OverTimeRecordActivity;
import cn.welretia.education.ui.activity.QuestionnaireActivity;
import cn.welretia.education.ui.activity.SchoolNoticeListActivity;
import cn.welretia.education.ui.activity.TimetableActivity;
import cn.welretia.education.ui.activity.VoteListActivity;
import cn.welretia.education.ui.adapter.ChildMenuAdapter;
import cn.welretia.education.ui.adapter.HomeFragmentAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.zxing.android.CaptureActivity;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 首页
 */
public class HomeFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code used when starting the capture activity; onActivityResult only reacts to
     * results that carry this code.
     */
    public static final int REQUEST_CODE_SCAN = 1;//扫描二维码
    /**
     * Value of the "type" extra sent to UserInfoActivity when the user confirms the first-login
     * dialog.
     */
    public static final int TYPE_MODIFY_ACCOUNT = 2;//修改账号
    /**
     * Used both as the catalog type of the news header and as the feed item type of news entries,
     * so the same constant selects the news case in the header click switch and in the item click
     * switch.
     */
    public static final int CATALOG_TYPE_NEWS = 3;//首页新闻模块——目录编号
    /**
     * Like CATALOG_TYPE_NEWS, but for the dynamic section: the catalog type of its header and the
     * item type of its entries.
     */
    public static final int CATALOG_TYPE_DYNAMIC = 4;//首页校园动态模块——目录编号
    /**
     * Passed as the second argument when the child-menu header view is installed; the banner is
     * installed first with 0.
     */
    public static final int ITEM_TYPE_HEADER = 1;//Item类型Header
    /**
     * Intent extra key under which the capture activity's result text is read in onActivityResult.
     */
    public static final String CODED_CONTENT_KEY = "codedContent";//扫码结果的key
    /**
     * Sent as the page size of both the notice request and the school news request, so each of
     * those sections asks for two items.
     */
    private static final int PAGE_SIZE = 2;//通知返回条目数目
    /**
     * Both the notice and the news request always ask for this first page; only the dynamic
     * request has its own page field.
     */
    private static final int PAGE_NUM = 1;//通知页码
    private HomeFragmentBinding homeBinding;
    private HomeBannerBinding bannerBinding;//Banner的viewBinding
    private HomeChildMenuBinding childMenuBinding;//child menu的viewBinding
    /**
     * TreeSet, so entries come out in ChildMenu's own ordering, and an entry that compares equal
     * to one already present is kept only once when several matching roles add the same menu.
     */
    private TreeSet<ChildMenu> childMenus = new TreeSet<>();//kids menu
    /**
     * The list the menu adapter was built over. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current entries; sortChildMenus may reorder it
     * after it is filled.
     */
    private List<ChildMenu> displayedChildMenus = new ArrayList<>();
    /**
     * Full image URLs of the last successful banner response; cleared before each rebuild.
     */
    private List<String> bannerUrls = new ArrayList<>();//从网络获取到的图片url
    private ChildMenuAdapter childMenuAdapter;
    /**
     * Flat data of homeAdapter: catalog headers (item type 1), each followed by its items. The
     * adapter was constructed over this same list, so every change is made in place and followed
     * by notifyDataSetChanged.
     */
    private List<MultiItemEntity> feedItems = new ArrayList<>();
    private HomeFragmentAdapter homeAdapter;
    /**
     * Notice items currently in feedItems. They are kept so the next load can remove exactly these
     * objects before inserting the fresh page, and so click positions can be mapped back to
     * notices.
     */
    private List<RspNoticeListBean> noticeList = new ArrayList<>();//通知
    /**
     * News items currently in feedItems; null until the first non-empty news response. Click
     * offsets for dynamic items subtract its size.
     */
    private List<RspSchoolNews.ListBean> schoolNewsList;//校园新闻
    /**
     * Dynamic items currently in feedItems; null until the first non-empty response. The item
     * click handler indexes into it.
     */
    private List<RspWeiboList.ListBean> weiboList;//校园动态
    /**
     * Page number of the dynamic request; every assignment in this class sets it to 1.
     */
    private int weiboPageNum = 1;//微博页码
    /**
     * Local fallback drawables for the banner, refilled by buildChildMenus.
     */
    private List<Integer> bannerImages = new ArrayList<>();//banner images
    /**
     * Cached login user, re-read by buildChildMenus. Null means no one is logged in, and the
     * loading and click paths then switch to their visitor behaviour.
     */
    private RspLogin.UserBean userBean;
    /**
     * Codes of the cached roles. They pick the menu entries in buildChildMenus and the target
     * screen in the click handlers.
     */
    private ArrayList<String> userRoleCodes = new ArrayList<>();
    /**
     * Position of the notice catalog header in feedItems. It is reset to -1 before each reload so
     * the add and render methods scan feedItems again instead of trusting a stale position.
     */
    private int noticeHeaderIndex = -1;//通知模块head的下表,值为-1，说明不存在列表中
    /**
     * Same rule for the news header: -1 forces a fresh scan of feedItems.
     */
    private int schoolNewsHeaderIndex = -1;//校园新闻header在list中的下标，值为-1,说明此Header不存在list中
    /**
     * Same rule for the dynamic header: -1 forces a fresh scan, and a new header is then appended
     * at the end of the feed.
     */
    private int dynamicHeaderIndex = -1;//校园动态header的下表，值为-1，说明此Header不存在list中

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the scan action would never be
        // added.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Root binding of the fragment; its RecyclerView and SwipeRefreshLayout are reached
        // through it from every loader callback.
        homeBinding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_home, container, false);
        // Guarded because the view can be created again while the same instance is still
        // registered; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initView. It loads userBean and the role codes that initView,
        // initChildMenu and loadData read, and it fills displayedChildMenus, which the menu
        // adapter is built over.
        buildChildMenus();//get child menus
        initView();
        // Runs after initView because both adapters it attaches listeners to are created there.
        setListeners();//设置监听
        // Only a logged-in user gets feed content here; the visitor feed is built by onRefresh or
        // by the UpdateRole event.
        loadData();
        return homeBinding.getRoot();
    }

    private void initView() {
        // Both header layouts are inflated with no parent and handed to the adapter as header
        // views below.
        bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.education_headview_homefragment_banner, null, false);
        childMenuBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.education_headview_homefragment_child_menu, null, false);
        // The adapter gets the userBean reference held at this moment; later reassignments of the
        // field do not reach it through this call.
        homeAdapter = new HomeFragmentAdapter(feedItems, userBean);
        homeBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Divider decoration between feed rows, using the background colour and 10dp values for
        // its last two sizes.
        homeBinding.recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.education_background), DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F), false));
        homeBinding.recyclerView.setAdapter(homeAdapter);
        // Banner first with 0, then the child menu with ITEM_TYPE_HEADER; these header views sit
        // outside feedItems.
        homeAdapter.setHeaderView(bannerBinding.getRoot(), 0);
        homeAdapter.setHeaderView(childMenuBinding.getRoot(), ITEM_TYPE_HEADER);
        // Needs childMenuBinding, so it comes after the header inflation. It also creates
        // childMenuAdapter, which setListeners uses.
        initChildMenu();//initialize child menu list
        homeBinding.swipeRefreshLayout.setColorSchemeResources(R.color.education_title_selected);
        // The account dialog is shown only when a user is cached and its login time equals the
        // string "1"; a null login time also returns here.
        if (userBean == null || !"1".equals(userBean.getLoginTime())) {
            return;
        }
        showModifyAccountDialog();
    }

    //第一次登陆修改账号
    private void showModifyAccountDialog() {
        // A new dialog is built on each call; both listeners close over it so they can dismiss it.
        ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_modify_account_tips));
        // Confirm closes the dialog and opens UserInfoActivity with type TYPE_MODIFY_ACCOUNT;
        // cancel only closes it.
        dialog.setConfirmListener(view -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("type", TYPE_MODIFY_ACCOUNT);
            getBaseActivity().openActivityWithExtras(UserInfoActivity.class, bundle);
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps cannot dismiss it; one of the two
        // buttons has to be used.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The scan item is inflated only while a session is logged in; a visitor's menu gets no
        // item from this fragment.
        if (AppUtils.isLoggedIn()) {
            inflater.inflate(R.menu.education_menu_add_dynamic, menu);
            // The inflated add-dynamic item serves as the scan action, and only its icon is
            // changed.
            menu.findItem(R.id.action_add_dynamic).setIcon(R.drawable.education_ic_scan);//设置图标
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_dynamic) {//扫码二维码
            // The scanned text comes back in onActivityResult under REQUEST_CODE_SCAN; the super
            // call still runs for this item.
            startActivityForResult(new Intent(getBaseActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setListeners() {
        homeBinding.swipeRefreshLayout.setOnRefreshListener(this);
        // Maps an adapter position back to the section list it came from by subtracting the rows
        // before that section. The arithmetic assumes the layout the load chain builds: notice
        // header, notices, news header, news, dynamic header, dynamic items.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
            // A position with no item is ignored.
            if (item == null) return;
            int noticePosition = 0;
            Bundle bundle = new Bundle();
            // Switches on the feed item type: 2 for notices, CATALOG_TYPE_NEWS for news,
            // CATALOG_TYPE_DYNAMIC for dynamic entries. Catalog headers have type 1, which matches
            // no case, so tapping one does nothing here.
            switch (item.getItemType()) {
                case 2://通知
                    // position - 1 treats row 0 as the notice header and the notices as the rows
                    // right after it. For example, position 2 reads noticeList index 1.
                    bundle.putSerializable("NoticeDetail", noticeList.get(position - 1));
                    String msgCode = noticeList.get(position - 1).getMsgCode();
                    // Known message codes map to 0 to 10 and any other code maps to -1. For
                    // example, "312" gives 7 and opens the detail screen, while "999" gives -1 and
                    // the tap does nothing.
                    switch (msgCode) {
                        case "100":
                            noticePosition = 0;
                            break;

                        case "101":
                            noticePosition = 1;
                            break;

                        case "102":
                            noticePosition = 2;
                            break;

                        case "103":
                            noticePosition = 3;
                            break;
                        case "200":
                            noticePosition = 4;
                            break;
                        case "201":
                            noticePosition = 5;
                            break;
                        case "202":
                            noticePosition = 6;
                            break;
                        case "312":
                            noticePosition = 7;
                            break;
                        case "313":
                            noticePosition = 8;
                            break;
                        case "314":
                            noticePosition = 9;
                            break;
                        case "500":
                            noticePosition = 10;
                            break;
                        default:
                            noticePosition = -1;
                            break;

                    }
                    // All indexes from 0 to 10 take the same branch, so this switch only separates
                    // known codes from -1.
                    switch (noticePosition) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            getBaseActivity().openActivityWithExtras(NoticeDetailActivity.class, bundle);
                            break;
                    }
                    break;
                case CATALOG_TYPE_NEWS://校园新闻
                    // Skips the notice header, the notices and the news header. With two notices,
                    // position 4 gives 4 - 2 - 2 = 0, the first news item.
                    int newsIndex = position - 2 - (noticeList == null ? 0 : noticeList.size());
                    bundle.putSerializable("NEWS_DETAIL", schoolNewsList.get(newsIndex));
                    getBaseActivity().openActivityWithExtras(NewsDetailActivity.class, bundle);
                    break;
                case CATALOG_TYPE_DYNAMIC://校园动态

                    // Also skips the news items and the dynamic header. With two notices and two
                    // news items, position 7 gives 7 - 3 - 2 - 2 = 0, the first dynamic item.
                    int weiboIndex = position - 3 - (noticeList == null ? 0 : noticeList.size()) - (schoolNewsList != null ? schoolNewsList.size() : 0);
                    // A dynamic item with an empty uuid shows the deletion toast and returns
                    // without opening the detail screen.
                    if (TextUtils.isEmpty(weiboList.get(weiboIndex).getUuid())) {
                        getBaseActivity().showToast(R.string.education_circle_delete_tips);
                        return;
                    }
                    bundle.putSerializable("data", weiboList.get(weiboIndex));
                    bundle.putString("title", getString(R.string.education_home_title_school_dynamic));
                    // The index inside weiboList is passed on as "position", together with the
                    // item and the section title.
                    bundle.putInt("position", weiboIndex);
                    getBaseActivity().openActivityWithExtras(CircleDetailActivity.class, bundle);
                    break;
            }
        });

        // Handles the "see more" view of a catalog header; the cast assumes the tapped row is a
        // HomeFragmenCatalogBean.
        homeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_home_spread://查看更多
                    HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) adapter.getItem(position);
                    if (catalogBean == null) return;
                    Bundle bundle = new Bundle();
                    // Type 2 is the notice header, 3 the news header and 4 the dynamic header, the
                    // same types the load methods give their headers.
                    switch (catalogBean.getType()) {
                        case 2:
                            // Notices and dynamic require a user and send visitors to login. News
                            // does not, and opens without SCHOOL_ID when no user is cached.
                            if (userBean == null) {//未登陆
                                AppUtils.gotoLogin(getBaseActivity());
                                return;
                            }
                            // A user whose only role code is "000111" goes to
                            // AssociatedChildrenActivity instead of the list. The same check
                            // recurs in the menu handler below.
                            if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                                getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                            } else {
                                // msgType 1 is the same notice type that loadNotices asks the
                                // server for.
                                bundle.putInt("msgType", 1);//通知类型
                                bundle.putString("ActivityTitle", getString(R.string.education_title_activity_notice_list));
                                getBaseActivity().openActivityWithExtras(NoticeListActivity.class, bundle);
                            }

                            break;
                        case CATALOG_TYPE_NEWS:
                            if (userBean != null) {
                                bundle.putString("SCHOOL_ID", userBean.getBindChildSchoolId());
                            }
                            if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                                getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                            } else {
                                getBaseActivity().openActivityWithExtras(NewsListActivity.class, bundle);
                            }

                            break;
                        case CATALOG_TYPE_DYNAMIC:
                            if (userBean == null) {//未登陆
                                AppUtils.gotoLogin(getBaseActivity());
                                return;
                            }
                            if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                                getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                            } else {
                                bundle.putString("title", getString(R.string.education_find_space_school_circle));
                                bundle.putInt("type", 3);
                                bundle.putInt("keyIndex", 1);
                                // userBean cannot be null here because of the earlier return for
                                // visitors.
                                bundle.putString("schoolId", userBean.getBindChildSchoolId());
                                getBaseActivity().openActivityWithExtras(CircleListActivity.class, bundle);
                            }

                            break;
                    }
                    break;
            }
        });

        // A visitor tap on any entry goes to login. Otherwise the entry is identified by the title
        // text read back from its view and compared with string resources, so the titles built in
        // buildChildMenus and these comparisons must use the same resources.
        childMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (userBean == null) {
                AppUtils.gotoLogin(getBaseActivity());
            } else {
                TextView textView = (TextView) adapter.getViewByPosition(childMenuBinding.childMenuList, position, R.id.tv_child_menu);
                String menuTitle = textView.getText().toString();
                if (getString(R.string.education_home_menu_leave).equals(menuTitle)) {//请假记录
                    // The "000111"-only redirect comes before any bundle is built.
                    if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                        getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // Role "10001" opens the record list with dailyTye 3, and any other role
                        // with 0.
                        if (userRoleCodes.contains("10001")) {
                            bundle.putInt("dailyTye", 3);

                        } else {
                            bundle.putInt("dailyTye", 0);
                        }
                        getBaseActivity().openActivityWithExtras(OverTimeRecordActivity.class, bundle);
                    }

                } else if (getString(R.string.education_home_menu_leave_student).equals(menuTitle)) {//学生请假记录
                    Bundle bundle = new Bundle();
                    // The student leave entry always uses dailyTye 3, the same value the leave
                    // entry sends for role "10001".
                    bundle.putInt("dailyTye", 3);
                    getBaseActivity().openActivityWithExtras(OverTimeRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_audit_record).equals(menuTitle)) {//考勤审核记录
                    Bundle bundle = new Bundle();
                    // The three audit entries open AuditRecordActivity with dailyTye 0, 1 or 2,
                    // the same values the leave, overtime and go-out entries send to
                    // OverTimeRecordActivity.
                    bundle.putInt("dailyTye", 0);
                    getBaseActivity().openActivityWithExtras(AuditRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_overtime).equals(menuTitle)) {//加班申请
                    Bundle bundle = new Bundle();
                    bundle.putInt("dailyTye", 1);
                    getBaseActivity().openActivityWithExtras(OverTimeRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_exam_record).equals(menuTitle)) {//成绩报告
                    if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                        getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // Checked in this order: "33333" goes to the selector with all role codes;
                        // "20001" also goes to the selector when "30001" is held, and otherwise
                        // opens the record screen as "20001"; then "30001", then "10001". A user
                        // with none of these codes gets no screen.
                        if (userRoleCodes.contains("33333")) {
                            bundle.putStringArrayList("USER_TYPES", userRoleCodes);
                            getBaseActivity().openActivityWithExtras(ExamRecordSelectActivity.class, bundle);
                        } else if (userRoleCodes.contains("20001")) {
                            if (userRoleCodes.contains("30001")) {
                                bundle.putStringArrayList("USER_TYPES", userRoleCodes);
                                getBaseActivity().openActivityWithExtras(ExamRecordSelectActivity.class, bundle);
                            } else {
                                bundle.putString("USER_TYPE", "20001");
                                getBaseActivity().openActivityWithExtras(ExamRecordActivity.class, bundle);
                            }
                        } else if (userRoleCodes.contains("30001")) {
                            bundle.putString("USER_TYPE", "30001");
                            getBaseActivity().openActivityWithExtras(ExamRecordActivity.class, bundle);
                        } else if (userRoleCodes.contains("10001")) {
                            bundle.putString("USER_TYPE", "10001");
                            getBaseActivity().openActivityWithExtras(ExamRecordActivity.class, bundle);
                        }
                    }

                } else if (getString(R.string.education_home_menu_go_out).equals(menuTitle)) {//外出申请
                    Bundle bundle = new Bundle();
                    bundle.putInt("dailyTye", 2);
                    getBaseActivity().openActivityWithExtras(OverTimeRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_classroom_evaluate).equals(menuTitle)) {//课堂评价按钮
                    if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                        getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                    } else if (userRoleCodes.contains("33333") || userRoleCodes.contains("20001")) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("USER_TYPES", userRoleCodes);
                        getBaseActivity().openActivityWithExtras(ClassManageActivity.class, bundle);
                    } else if (userRoleCodes.contains("30001")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_TYPE", "30001");
                        getBaseActivity().openActivityWithExtras(ClassroomEvaluateActivity.class, bundle);
                    } else if (userRoleCodes.contains("10001")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_TYPE", "10001");
                        getBaseActivity().openActivityWithExtras(ClassroomEvaluateActivity.class, bundle);
                    }

                } else if (getString(R.string.education_home_menu_vote).equals(menuTitle)) {//投票

                    getBaseActivity().openActivity(VoteListActivity.class);

                } else if (getString(R.string.education_home_menu_questionnaire).equals(menuTitle)) {//问卷调查
                    getBaseActivity().openActivity(QuestionnaireActivity.class);
                } else if (getString(R.string.education_home_menu_duty).equals(menuTitle)) {//值班
                    getBaseActivity().openActivity(DutyActivity.class);
                } else if (getString(R.string.education_home_menu_overtime_review).equals(menuTitle)) {//加班审核
                    Bundle bundle = new Bundle();
                    bundle.putInt("dailyTye", 1);
                    getBaseActivity().openActivityWithExtras(AuditRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_order).equals(menuTitle)) {//预订
                    getBaseActivity().openActivity(ChoiceClassroomActivity.class);
                } else if (getString(R.string.education_home_menu_outgoing_audit).equals(menuTitle)) {//外出审核
                    Bundle bundle = new Bundle();
                    bundle.putInt("dailyTye", 2);
                    getBaseActivity().openActivityWithExtras(AuditRecordActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_timetable).equals(menuTitle)) {//个人课程表

                    if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                        getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // USER_TYPE is set only for "30001" or "10001"; any other role opens
                        // TimetableActivity with an empty bundle.
                        if (userRoleCodes.contains("30001")) {
                            bundle.putString("USER_TYPE", "30001");
                        } else if (userRoleCodes.contains("10001")) {
                            bundle.putString("USER_TYPE", "10001");
                        }
                        getBaseActivity().openActivityWithExtras(TimetableActivity.class, bundle);
                    }

                } else if (getString(R.string.education_home_menu_job_manager).equals(menuTitle)) {//老师班任管理
                    getBaseActivity().openActivity(JobManagerActivity.class);
                } else if (getString(R.string.education_home_menu_class_timetable).equals(menuTitle)) {//班级课程表
                    Bundle bundle = new Bundle();
                    // The class and teacher timetable entries reuse TimetableActivity with fixed
                    // codes "33333" and "20001" instead of the user's own roles.
                    bundle.putString("USER_TYPE", "33333");
                    getBaseActivity().openActivityWithExtras(TimetableActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_teacher_timetable).equals(menuTitle)) {//老师课程表

                    Bundle bundle = new Bundle();
                    bundle.putString("USER_TYPE", "20001");
                    getBaseActivity().openActivityWithExtras(TimetableActivity.class, bundle);

                } else if (getString(R.string.education_home_menu_class_notice_manage).equals(menuTitle)) {//班级通知管理
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.education_home_menu_class_notice_manage));
                    // msgCode 101 here, 102 for the education notice entry and 100 for the school
                    // notice entry; all three codes also appear in the notice click switch.
                    bundle.putInt("msgCode", 101);
                    getBaseActivity().openActivityWithExtras(NoticeManageListActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_my_job).equals(menuTitle)) {//我的任务
                    if (userRoleCodes.size() == 1 && userRoleCodes.contains("000111")) {
                        getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                    } else {
                        getBaseActivity().openActivity(JobManagerStudentActivity.class);
                    }
                } else if (getString(R.string.education_home_menu_edu_notice_manage).equals(menuTitle)) {//教委通知管理
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.education_home_menu_edu_notice_manage));
                    bundle.putInt("msgCode", 102);
                    getBaseActivity().openActivityWithExtras(NoticeManageListActivity.class, bundle);
                } else if (getString(R.string.education_home_menu_school_notice_manage).equals(menuTitle)) {//学校通知管理
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.education_home_menu_school_notice_manage));
                    bundle.putInt("msgCode", 100);
                    getBaseActivity().openActivityWithExtras(SchoolNoticeListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A logged-in refresh keeps feedItems and only resets the header indexes, so the render
        // methods find the existing headers again and replace each section's old items in place.
        if (userBean != null) {
            loadBanner();
            noticeHeaderIndex = -1;
            schoolNewsHeaderIndex = -1;
            dynamicHeaderIndex = -1;
            loadNotices();
        } else {//如果user为空，将feedItems清空，重走一遍流程
            buildChildMenus();
            // replaceData is given the list the adapter already holds, refilled by buildChildMenus
            // just above.
            childMenuAdapter.replaceData(displayedChildMenus);
            loadBanner();
            feedItems.clear();
            noticeHeaderIndex = -1;
            schoolNewsHeaderIndex = -1;
            dynamicHeaderIndex = -1;
            addNoticeHeader();//添加通知Header
            loadSchoolNews(null);
        }
    }

    private void loadData() {
        if (userBean != null) {
            loadBanner();
            loadNotices();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void visitorLogin(UpdateRole updateRole) {
        if (updateRole.isRefresh()) {
            buildChildMenus();
            childMenuAdapter.replaceData(displayedChildMenus);
            loadBanner();
            feedItems.clear();
            noticeList.clear();
            // All three indexes go back to -1 in one chained assignment.
            noticeHeaderIndex = schoolNewsHeaderIndex = dynamicHeaderIndex = -1;
            addNoticeHeader();//添加通知Header
            // Called with a null school id even when buildChildMenus just found a user;
            // loadSchoolNews then still starts the dynamic load if userBean is set.
            loadSchoolNews(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChild(String switchChild) {
        if ("refreshChild".equals(switchChild)) {
            buildChildMenus();
            childMenuAdapter.replaceData(displayedChildMenus);
            if (userBean != null) {
                // Rebuilding the menus re-reads userBean first, so this check sees the user just
                // loaded from the cache.
                weiboPageNum = 1;
                noticeHeaderIndex = -1;
                schoolNewsHeaderIndex = -1;
                dynamicHeaderIndex = -1;
                loadNotices();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three category codes, each requested separately; every response can set the audit flag
        // of one menu entry.
        String[] categoryCodes = new String[]{"00-01-02-03-04-99", "05", "06"};
        for (String categoryCode : categoryCodes) {
            // The login check runs for each code, so a visitor makes no request at all.
            if (AppUtils.isLoggedIn()) {
                loadAuditStatus(categoryCode);//加载是否有审核
            }
        }
    }

    //初始化children菜单
    private void initChildMenu() {


        // More than eight entries use a two-row grid that scrolls sideways; eight or fewer use a
        // four-column vertical grid. The layout is chosen only here, at view creation, so later
        // menu rebuilds keep it.
        if (childMenus.size() > 8) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            childMenuBinding.childMenuList.setLayoutManager(gridLayoutManager);
            // The adapter is built over displayedChildMenus with 1 for the paged grid and 2 for
            // the fixed grid.
            childMenuAdapter = new ChildMenuAdapter(R.layout.education_item_child_menu, displayedChildMenus, 1);
            childMenuBinding.childMenuList.setAdapter(childMenuAdapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            childMenuBinding.childMenuList.setLayoutManager(gridLayoutManager);
            childMenuAdapter = new ChildMenuAdapter(R.layout.education_item_child_menu, displayedChildMenus, 2);
            childMenuBinding.childMenuList.setAdapter(childMenuAdapter);
        }

        // Ceiling of size divided by 8: 9 entries give (9 + 7) / 8 = 2 pages, 8 give 15 / 8 = 1,
        // and 0 give 0.
        int pageCount = (childMenus.size() + 7) / 8;//页数
        // Dots are shown only for more than one page, starting with the first page selected.
        if (pageCount > 1) {//多于一页时显示指示点
            childMenuBinding.pointLayout.setVisibility(View.VISIBLE);
            addPageIndicators(0, pageCount);
        } else {//隐藏点布局
            childMenuBinding.pointLayout.setVisibility(View.GONE);
        }
        // The listener captures pageCount as computed here and does not recompute it after later
        // menu rebuilds.
        childMenuBinding.childMenuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//只要不在滑动状态，便修改指示点布局
                    // On every idle state the dots are cleared and rebuilt rather than updated.
                    childMenuBinding.pointLayout.removeAllViews();
                    // The current page comes from the last fully visible position. With 12
                    // entries, position 11 gives 11 / 8 = 1, the second dot. With no fully visible
                    // item the position is -1, and -1 / 8 is 0 in Java, so the first dot lights.
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    //添加指示点
                    int currentIndex = lastPosition / 8;
                    if (pageCount > 1) {
                        addPageIndicators(currentIndex, pageCount);
                    }
                }
            }
        });
    }

    /**
     * 添加指示点
     **/
    private void addPageIndicators(int currentIndex, int pageCount) {
        // Adds pageCount dots, each 6dp with a 10dp left margin: green at currentIndex, gray
        // elsewhere. It only appends, so earlier dots must be cleared first, as the scroll
        // listener does.
        View point;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < pageCount; i++) {
            point = new View(getContext());
            if (i == currentIndex) {
                point.setBackgroundResource(R.drawable.education_shape_green_round2);
                // Both branches use the same 6dp size; only the background drawable differs.
                layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(6.0F), DisplayUtils.dp2px(6.0F));
            } else {
                point.setBackgroundResource(R.drawable.education_shape_gray_round);
                layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(6.0F), DisplayUtils.dp2px(6.0F));
            }
            layoutParams.leftMargin = DisplayUtils.dp2px(10.0F);
            childMenuBinding.pointLayout.addView(point, layoutParams);
        }
    }

    //根据角色展示不同的菜单
    private void buildChildMenus() {
        // The user is reloaded from the "data" cache under "userinfo" on every call, so each
        // caller of this method also refreshes userBean, possibly to null.
        userBean = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
        List<RspLogin.RoleBean> mCachedRoles = AppUtils.getCachedRoles();
        // Role codes and menu entries are rebuilt from scratch on each call; an empty role list
        // leaves both empty.
        userRoleCodes.clear();
        childMenus.clear();
        for (RspLogin.RoleBean role : mCachedRoles) {
            userRoleCodes.add(role.getCode());
        }
        // Fallback banner images, used whenever the banner request fails, returns a non-200 code
        // or returns no images.
        bannerImages.clear();
        bannerImages.add(R.drawable.education_def_banner1);
        bannerImages.add(R.drawable.education_def_banner2);
        bannerImages.add(R.drawable.education_def_banner3);


        // Each role block is checked on its own, so a user holding several codes receives entries
        // from every matching block. The same first argument is used for the same title in every
        // block, for example 11 for the leave entry.
        if (userRoleCodes.contains("20001")) {
            childMenus.add(new ChildMenu(2, getString(R.string.education_home_menu_class_notice_manage), R.drawable.education_ic_notice_manage_class));
            childMenus.add(new ChildMenu(4, getString(R.string.education_home_menu_teacher_timetable), R.drawable.education_ic_teacher_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(7, getString(R.string.education_home_menu_job_manager), R.drawable.education_ic_job_manager));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            childMenus.add(new ChildMenu(10, getString(R.string.education_home_menu_order), R.drawable.education_ic_subscribe));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(13, getString(R.string.education_home_menu_go_out), R.drawable.education_ic_out));
            childMenus.add(new ChildMenu(14, getString(R.string.education_home_menu_overtime), R.drawable.education_ic_overtime));
            childMenus.add(new ChildMenu(15, getString(R.string.education_home_menu_duty), R.drawable.education_ic_on_duty));
            // The fourth argument false is passed only for the three audit entries, 16, 17 and 18,
            // in every block that adds them.
            childMenus.add(new ChildMenu(16, getString(R.string.education_home_menu_audit_record), R.drawable.education_ic_application_audit, false));
            childMenus.add(new ChildMenu(17, getString(R.string.education_home_menu_outgoing_audit), R.drawable.education_ic_out_audit, false));
            childMenus.add(new ChildMenu(18, getString(R.string.education_home_menu_overtime_review), R.drawable.education_ic_overtime_audit, false));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        if (userRoleCodes.contains("33333")) {
            childMenus.add(new ChildMenu(2, getString(R.string.education_home_menu_class_notice_manage), R.drawable.education_ic_notice_manage_class));
            childMenus.add(new ChildMenu(3, getString(R.string.education_home_menu_class_timetable), R.drawable.education_ic_class_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(7, getString(R.string.education_home_menu_job_manager), R.drawable.education_ic_job_manager));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            childMenus.add(new ChildMenu(10, getString(R.string.education_home_menu_order), R.drawable.education_ic_subscribe));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(13, getString(R.string.education_home_menu_go_out), R.drawable.education_ic_out));
            childMenus.add(new ChildMenu(14, getString(R.string.education_home_menu_overtime), R.drawable.education_ic_overtime));
            childMenus.add(new ChildMenu(15, getString(R.string.education_home_menu_duty), R.drawable.education_ic_on_duty));
            childMenus.add(new ChildMenu(16, getString(R.string.education_home_menu_audit_record), R.drawable.education_ic_application_audit, false));
            childMenus.add(new ChildMenu(17, getString(R.string.education_home_menu_outgoing_audit), R.drawable.education_ic_out_audit, false));
            childMenus.add(new ChildMenu(18, getString(R.string.education_home_menu_overtime_review), R.drawable.education_ic_overtime_audit, false));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        // Role "66666" gets the school notice management entry plus the shared booking, leave,
        // go-out, overtime, duty, audit, questionnaire and vote entries.
        if (userRoleCodes.contains("66666")) {
            childMenus.add(new ChildMenu(1, getString(R.string.education_home_menu_school_notice_manage), R.drawable.education_ic_notice_manage_school));
            childMenus.add(new ChildMenu(10, getString(R.string.education_home_menu_order), R.drawable.education_ic_subscribe));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(13, getString(R.string.education_home_menu_go_out), R.drawable.education_ic_out));
            childMenus.add(new ChildMenu(14, getString(R.string.education_home_menu_overtime), R.drawable.education_ic_overtime));
            childMenus.add(new ChildMenu(15, getString(R.string.education_home_menu_duty), R.drawable.education_ic_on_duty));
            childMenus.add(new ChildMenu(16, getString(R.string.education_home_menu_audit_record), R.drawable.education_ic_application_audit, false));
            childMenus.add(new ChildMenu(17, getString(R.string.education_home_menu_outgoing_audit), R.drawable.education_ic_out_audit, false));
            childMenus.add(new ChildMenu(18, getString(R.string.education_home_menu_overtime_review), R.drawable.education_ic_overtime_audit, false));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        // Any one of these four codes adds the same shared set, without the notice management
        // entry.
        if (userRoleCodes.contains("40001") || userRoleCodes.contains("22222") || userRoleCodes.contains("55555") || userRoleCodes.contains("44444")) {
            childMenus.add(new ChildMenu(10, getString(R.string.education_home_menu_order), R.drawable.education_ic_subscribe));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(13, getString(R.string.education_home_menu_go_out), R.drawable.education_ic_out));
            childMenus.add(new ChildMenu(14, getString(R.string.education_home_menu_overtime), R.drawable.education_ic_overtime));
            childMenus.add(new ChildMenu(15, getString(R.string.education_home_menu_duty), R.drawable.education_ic_on_duty));
            childMenus.add(new ChildMenu(16, getString(R.string.education_home_menu_audit_record), R.drawable.education_ic_application_audit, false));
            childMenus.add(new ChildMenu(17, getString(R.string.education_home_menu_outgoing_audit), R.drawable.education_ic_out_audit, false));
            childMenus.add(new ChildMenu(18, getString(R.string.education_home_menu_overtime_review), R.drawable.education_ic_overtime_audit, false));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        if (userRoleCodes.contains("10001")) {
            childMenus.add(new ChildMenu(5, getString(R.string.education_home_menu_timetable), R.drawable.education_ic_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(8, getString(R.string.education_home_menu_my_job), R.drawable.education_ic_job_task));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        if (userRoleCodes.contains("30001")) {
            childMenus.add(new ChildMenu(5, getString(R.string.education_home_menu_timetable), R.drawable.education_ic_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(8, getString(R.string.education_home_menu_my_job), R.drawable.education_ic_job_task));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            // Role "30001" gets the student leave entry, 12, where "10001", "00000" and "000111"
            // get entry 11.
            childMenus.add(new ChildMenu(12, getString(R.string.education_home_menu_leave_student), R.drawable.education_ic_student_leave_apply));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        if (userRoleCodes.contains("00000")) {
            childMenus.add(new ChildMenu(5, getString(R.string.education_home_menu_timetable), R.drawable.education_ic_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(8, getString(R.string.education_home_menu_my_job), R.drawable.education_ic_job_task));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        if (userRoleCodes.contains("000111")) {
            childMenus.add(new ChildMenu(5, getString(R.string.education_home_menu_timetable), R.drawable.education_ic_timetable));
            childMenus.add(new ChildMenu(6, getString(R.string.education_home_menu_classroom_evaluate), R.drawable.education_ic_course_evaluation));
            childMenus.add(new ChildMenu(8, getString(R.string.education_home_menu_my_job), R.drawable.education_ic_job_task));
            childMenus.add(new ChildMenu(9, getString(R.string.education_home_menu_exam_record), R.drawable.education_ic_exam_score));
            childMenus.add(new ChildMenu(11, getString(R.string.education_home_menu_leave), R.drawable.education_ic_application));
            childMenus.add(new ChildMenu(19, getString(R.string.education_home_menu_questionnaire), R.drawable.education_ic_questionnaire));
            childMenus.add(new ChildMenu(20, getString(R.string.education_home_menu_vote), R.drawable.education_ic_vote));
        }
        // Role "11111" adds only the education notice management entry, 0.
        if (userRoleCodes.contains("11111")) {
            childMenus.add(new ChildMenu(0, getString(R.string.education_home_menu_edu_notice_manage), R.drawable.education_ic_notice_manage_education));
        }
        // Role "22233" adds only the school notice management entry, 1, the same entry "66666"
        // gets.
        if (userRoleCodes.contains("22233")) {
            childMenus.add(new ChildMenu(1, getString(R.string.education_home_menu_school_notice_manage), R.drawable.education_ic_notice_manage_school));
        }
        displayedChildMenus.clear();
        // Copies the TreeSet's iteration order into the list before any grid reordering.
        displayedChildMenus.addAll(childMenus);

        // Every path that rebuilds the menus also reorders them here, before the adapter is given
        // the list.
        sortChildMenus();
    }


    //进行grid展示时，项目的排序仍是按上下进行的。通过此，可以根据实际显示出左右序
    private void sortChildMenus() {
        // Only lists of eight or fewer are reordered: even indexes first, then odd ones. Six
        // entries A B C D E F become A C E B D F. Longer lists keep the TreeSet order.
        if (displayedChildMenus.size() <= 8) {
            List<ChildMenu> sortedList = new ArrayList<>();
            for (int i = 0; i < displayedChildMenus.size(); i++) {
                if (i % 2 == 0) {
                    sortedList.add(displayedChildMenus.get(i));
                }
            }
            for (int i = 0; i < displayedChildMenus.size(); i++) {
                if (i % 2 == 1) {
                    sortedList.add(displayedChildMenus.get(i));
                }
            }
            displayedChildMenus.clear();
            displayedChildMenus.addAll(sortedList);
        }
    }

    /**
     * 加载Banner
     **/
    private void loadBanner() {
        ReqHomeBanner homeBanner = new ReqHomeBanner();
        // The banner request always asks for show area "00".
        homeBanner.setShowArea("00");
        EducationApiService.Factory.create().getHomeBanner(homeBanner.toJson())
                .compose(RxTransformers.applySchedulers(bindUntilEvent(FragmentEvent.DESTROY)))
                .subscribe(new EduAPIObserver<>(getBaseActivity(), new ApiObserver<Response<RspHomeBanner>>() {
                    @Override
                    public void onNext(Response<RspHomeBanner> response) {
                        // Stops the refresh spinner as soon as this response arrives, even while
                        // the notice chain may still be running.
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        if (response.code() == 200 && response != null) {
                            renderBanner(response);
                        } else {
                            // Any non-200 response shows the local fallback images instead.
                            bannerBinding.banner.reset();
                            bannerBinding.banner.loadLocalImages(getContext(), bannerImages);//加载默认的图片
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the banner is reset and shows the fallback images, the same
                        // as an empty response.
                        bannerBinding.banner.reset();
                        bannerBinding.banner.loadLocalImages(getContext(), bannerImages);//加载默认的图片
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * 渲染Banner
     **/
    private void renderBanner(Response<RspHomeBanner> response) {
        // A null body or an empty list falls back to bannerImages. Otherwise each URL is the
        // item's prefix plus its image path, so prefix "p/" and path "a.png" give "p/a.png".
        RspHomeBanner homeBanner = response.body();
        if (homeBanner == null) {
            bannerBinding.banner.reset();
            bannerBinding.banner.loadLocalImages(getContext(), bannerImages);//加载默认的图片
        } else {
            List<RspHomeBanner.ListBean> beanList = homeBanner.getList();
            if (beanList == null || beanList.size() <= 0) {
                bannerBinding.banner.reset();
                //加载默认的图片
                bannerBinding.banner.loadLocalImages(getContext(), bannerImages);
            } else {
                bannerBinding.banner.reset();
                // Cleared so a reload replaces the previous URLs instead of appending to them.
                bannerUrls.clear();
                for (int i = 0; i < homeBanner.getList().size(); i++) {
                    bannerUrls.add(homeBanner.getList().get(i).getPrefix() + homeBanner.getList().get(i).getImagePath());
                }
                bannerBinding.banner.loadImageUrls(getContext(), bannerUrls);
            }
        }
    }


    /**
     * 加载通知，列表添加Header
     **/
    private void loadNotices() {
        // Asks for the first page of two notices with msgType 1.
        ReqPagingNotice pagingNotice = new ReqPagingNotice();
        pagingNotice.setPageNum(PAGE_NUM);
        pagingNotice.setPageSize(PAGE_SIZE);
        ReqPagingNotice.WhereBean whereBean = new ReqPagingNotice.WhereBean();
        whereBean.setMsgType(1);
        pagingNotice.setWhere(whereBean);
        EducationApiService.Factory.create().getPagingNotice(pagingNotice.toJson())
                .compose(RxTransformers.applySchedulers(bindUntilEvent(FragmentEvent.DESTROY)))
                .subscribe(new ProgressObserver<>(getBaseActivity(), new ApiObserver<Response<RspPagingNotice>>() {
                    @Override
                    public void onNext(Response<RspPagingNotice> response) {
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        renderNotices(response);
                        // Sends the bound school id and one class id, which become the varargs
                        // classIds of loadSchoolNews.
                        loadSchoolNews(userBean.getBindChildSchoolId(), userBean.getBindChildClassId());//通知模块添加后才会添加新闻模块
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        // On failure only the empty notice header is ensured before news loads.
                        addNoticeHeader();
                        loadSchoolNews(userBean.getBindChildSchoolId(), userBean.getBindChildClassId());//新闻模块添加后才会添加校园动态模块
                    }
                }));
    }

    /**
     * 渲染通知
     **/
    private void renderNotices(Response<RspPagingNotice> response) {
        // A missing body or page only ensures the notice header. Otherwise the header index is
        // recovered by scanning; if the header exists, old notices are removed and the new page
        // goes right after it, and if not, a header is inserted at index 0 followed by the
        // notices.
        if (response.body() == null || response.body().getPage() == null) {
            addNoticeHeader();
            return;
        }
        List<RspNoticeListBean> list = response.body().getPage().getList();
        if (list == null || list.isEmpty()) {
            addNoticeHeader();
        } else {//通知列表不为空
            //查找header Position
            for (MultiItemEntity multiItemEntity : feedItems) {
                // Catalog rows have item type 1, and the cast relies on every such row being a
                // HomeFragmenCatalogBean.
                if (multiItemEntity.getItemType() == 1) {
                    HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                    if (catalogBean.getType() == 2) {
                        noticeHeaderIndex = feedItems.indexOf(multiItemEntity);
                        break;
                    }
                }
            }

            if (noticeHeaderIndex != -1) {//通知模块head已存在
                if (noticeList != null) {
                    // Removes the notice objects of the previous load. They all sit after the
                    // header, so noticeHeaderIndex stays valid for the insert.
                    feedItems.removeAll(noticeList);//移除之前的
                }
                noticeList = list;
                feedItems.addAll(noticeHeaderIndex + 1, noticeList);
            } else {//Header模块不存在
                HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
                catalogBean.setCatalogName(getString(R.string.education_title_activity_notice));
                catalogBean.setType(2);
                // A new notice section always goes to the top of the feed, ahead of any news or
                // dynamic header already present.
                noticeHeaderIndex = 0;
                feedItems.add(noticeHeaderIndex, catalogBean);
                noticeList = list;
                feedItems.addAll(noticeHeaderIndex + 1, noticeList);
            }
            // One full refresh after all list edits, because indexes shift for every later row.
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加通知Header
     **/
    private void addNoticeHeader() {
        // Recovers the notice header position if one exists; otherwise appends an empty notice
        // header. Callers reset noticeHeaderIndex to -1 first, because any other value skips the
        // append.
        for (MultiItemEntity multiItemEntity : feedItems) {
            if (multiItemEntity.getItemType() == 1) {
                HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                if (catalogBean.getType() == 2) {
                    noticeHeaderIndex = feedItems.indexOf(multiItemEntity);
                    break;
                }
            }
        }
        if (noticeHeaderIndex == -1) {
            HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
            catalogBean.setCatalogName(getString(R.string.education_title_activity_notice));
            catalogBean.setType(2);
            // Appended at the end of the feed, unlike renderNotices, which inserts a new header at
            // index 0.
            feedItems.add(catalogBean);
            homeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载首页新闻模块,首页加载新闻模块，加载新闻模块头，然后再添加微博模块
     **/
    public void loadSchoolNews(String schoolId, String... classIds) {
        //获取新闻
        ReqSchoolNews.WhereBean whereBean = new ReqSchoolNews.WhereBean();
        //msgCodeList
        List<String> msgCodeList = new ArrayList<>();
        // Visitors ask for message code "602"; logged-in users ask for "600" and "601".
        if (userBean == null) {//未登陆
            msgCodeList.add("602");
        } else {//已登录用户

            msgCodeList.add("600");
            msgCodeList.add("601");

        }
        //spaceList
        List<String> spaceList = new ArrayList<>();
        // Visitors send a null space list. Users holding both "20001" and "30001" send their
        // school uid. Other users send the school id followed by every class id, or null when the
        // school id is empty.
        if (userBean == null) {//未登陆
            spaceList = null;
        } else {//已登录
            if (userRoleCodes.contains("20001") && userRoleCodes.contains("30001")) {
                spaceList.add(userBean.getSchoolUid());
            } else {
                if (!TextUtils.isEmpty(schoolId)) {
                    spaceList.add(schoolId);
                    // School "s1" with class "c1" gives the list s1, c1; an empty classIds array
                    // adds nothing after the school id.
                    spaceList.addAll(Arrays.asList(classIds));
                } else {
                    spaceList = null;
                }
            }

        }
        whereBean.setMsgcodeList(msgCodeList);
        whereBean.setSpaceList(spaceList);
        ReqSchoolNews reqSchoolNews = new ReqSchoolNews();
        // The same two-item first page as the notice request.
        reqSchoolNews.setPageSize(PAGE_SIZE);
        reqSchoolNews.setPageNum(PAGE_NUM);//第一页
        reqSchoolNews.setWhere(whereBean);
        String requestBody = reqSchoolNews.toJson();

        // Bound to DESTROY like the banner and notice requests.
        EducationApiService.Factory.create().getSchoolNews(requestBody)
                .compose(RxTransformers.applySchedulers(bindUntilEvent(FragmentEvent.DESTROY)))
                .subscribe(new ProgressObserver<>(getBaseActivity(), new ApiObserver<RspSchoolNews>() {
                    @Override
                    public void onNext(RspSchoolNews bean) {
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        // This local list shadows the field of the same name; the field is read
                        // and written through HomeFragment.this.
                        List<RspSchoolNews.ListBean> schoolNewsList = bean.getList();
                        // An empty result ensures the news header and then the dynamic header,
                        // each appended only if missing, so both section titles still appear.
                        if (schoolNewsList == null || schoolNewsList.isEmpty()) {
                            addSchoolNewsHeader();
                            //再添加动态模块
                            addDynamicHeader();
                        } else {
                            //查下Header index
                            for (MultiItemEntity multiItemEntity : feedItems) {
                                if (multiItemEntity.getItemType() == 1) {
                                    HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                                    if (catalogBean.getType() == 3) {
                                        schoolNewsHeaderIndex = feedItems.indexOf(multiItemEntity);
                                        break;
                                    }
                                }
                            }
                            // An existing news header keeps its place; only the items after it are
                            // swapped.
                            if (schoolNewsHeaderIndex != -1) {//Header已存在
                                if (HomeFragment.this.schoolNewsList != null) {
                                    // Removes the news objects of the previous load, all of which
                                    // come after the header, so the index stays valid.
                                    feedItems.removeAll(HomeFragment.this.schoolNewsList);//移除之前的
                                }
                                HomeFragment.this.schoolNewsList = schoolNewsList;
                                feedItems.addAll(schoolNewsHeaderIndex + 1, HomeFragment.this.schoolNewsList);
                            } else {//Header 不存在
                                HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
                                catalogBean.setCatalogName(getString(R.string.education_home_title_school_news));
                                catalogBean.setType(3);
                                // Places a new news header after the notice block, assuming the
                                // notice header is at 0. With no notices the index is 1; with two
                                // notices it is 2 + 1 = 3.
                                schoolNewsHeaderIndex = noticeList == null || noticeList.isEmpty() ? 1 : noticeList.size() + 1;
                                feedItems.add(schoolNewsHeaderIndex, catalogBean);
                                HomeFragment.this.schoolNewsList = schoolNewsList;
                                feedItems.addAll(schoolNewsHeaderIndex + 1, HomeFragment.this.schoolNewsList);
                                // The dynamic header is ensured only on this first-time path; when
                                // the news header already exists, the dynamic header is left where
                                // it is.
                                addDynamicHeader();//添加动态header
                            }
                            // The feed is redrawn only when news items were placed; the empty path
                            // relies on the header methods' own redraws.
                            HomeFragment.this.homeAdapter.notifyDataSetChanged();
                        }
                        //最后加载动态，已登录才加载动态
                        if (userBean != null) {
                            loadWeiboList();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        // On failure both headers are ensured in order, news then dynamic, so the
                        // section titles keep their order.
                        addSchoolNewsHeader();
                        addDynamicHeader();
                        if (userBean != null) {
                            loadWeiboList();
                        }
                    }
                }));

    }

    /**
     * 添加校园新闻Header
     **/
    private void addSchoolNewsHeader() {
        // Same scan-then-append rule as addNoticeHeader, for catalog type 3; callers reset the
        // index to -1 first.
        for (MultiItemEntity multiItemEntity : feedItems) {
            if (multiItemEntity.getItemType() == 1) {
                HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                if (catalogBean.getType() == 3) {
                    schoolNewsHeaderIndex = feedItems.indexOf(multiItemEntity);
                    break;
                }
            }
        }
        if (schoolNewsHeaderIndex == -1) {//Header 不存在
            HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
            catalogBean.setCatalogName(getString(R.string.education_home_title_school_news));
            catalogBean.setType(3);
            // Appended at the end of the feed, after whatever notice rows are already there.
            feedItems.add(catalogBean);
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取首页微博列表
     **/
    private void loadWeiboList() {
        // The school id comes from the school uid for users holding both "20001" and "30001", and
        // from the bound child school otherwise. userBean must be non-null; both callers check it
        // first.
        String schoolId = null;
        if (userRoleCodes.contains("20001") && userRoleCodes.contains("30001")) {
            schoolId = userBean.getSchoolUid();
        } else {
            schoolId = userBean.getBindChildSchoolId();
        }
        // The where clause gets 1, the user uid, null and the school id, in that order.
        ReqWeiboList.WhereBean whereBean = new ReqWeiboList.WhereBean(1, userBean.getUid(), null, schoolId);
        // weiboPageNum is 1 on every call, since no code here advances it.
        ReqWeiboList reqWeiboList = new ReqWeiboList(2, weiboPageNum, whereBean);

        EducationApiService.Factory.create().getWeiboList(reqWeiboList.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new ProgressObserver<>(getBaseActivity(), new ApiObserver<RspWeiboList>() {
                    @Override
                    public void onNext(RspWeiboList rspWeiboList) {
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                        // A null response skips rendering and leaves the dynamic section as it
                        // was.
                        if (rspWeiboList != null) {
                            renderWeiboList(rspWeiboList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure only the empty dynamic header is ensured.
                        addDynamicHeader();
                        homeBinding.swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * 渲染微博列表
     **/
    private void renderWeiboList(RspWeiboList rspWeiboList) {
        // An empty list only ensures the header. Otherwise the same replace-or-create pattern as
        // notices runs, except that a new dynamic header and its items are appended at the end of
        // the feed rather than inserted at the top.
        List<RspWeiboList.ListBean> list = rspWeiboList.getList();
        if (list == null || list.isEmpty()) {
            addDynamicHeader();
        } else {
            //先查找 headposition
            for (MultiItemEntity multiItemEntity : feedItems) {
                if (multiItemEntity.getItemType() == 1) {
                    HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                    if (catalogBean.getType() == 4) {
                        dynamicHeaderIndex = feedItems.indexOf(multiItemEntity);
                        break;
                    }
                }
            }
            if (dynamicHeaderIndex != -1) {//动态模块已存在
                if (weiboList != null) {
                    // Drops the dynamic items of the previous load before inserting the new ones
                    // right after the existing header.
                    feedItems.removeAll(weiboList);
                }
                weiboList = list;
                feedItems.addAll(dynamicHeaderIndex + 1, weiboList);
            } else {//动态模块不存在
                HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
                catalogBean.setCatalogName(getString(R.string.education_home_title_school_dynamic));
                catalogBean.setType(4);
                feedItems.add(catalogBean);
                // Read after the append, so it is the last position before the items that follow.
                dynamicHeaderIndex = feedItems.indexOf(catalogBean);
                weiboList = list;
                feedItems.addAll(list);
            }
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加动态Header
     **/
    private void addDynamicHeader() {
        // Same scan-then-append rule for catalog type 4; a non -1 index left from earlier skips
        // the append.
        for (MultiItemEntity multiItemEntity : feedItems) {
            if (multiItemEntity.getItemType() == 1) {
                HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) multiItemEntity;
                if (catalogBean.getType() == 4) {
                    dynamicHeaderIndex = feedItems.indexOf(multiItemEntity);
                    break;
                }
            }
        }
        if (dynamicHeaderIndex == -1) {
            HomeFragmenCatalogBean catalogBean = new HomeFragmenCatalogBean();
            catalogBean.setCatalogName(getString(R.string.education_home_title_school_dynamic));
            catalogBean.setType(4);
            feedItems.add(catalogBean);
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for records of one category with isAlreadyAudit 0. On a 200 reply it sets the audit
     * flag of the menu entry matched by title, then redraws the menu grid.
     */
    private void loadAuditStatus(String categoryCode) {
        ReqDailyAuditBean auditBean = new ReqDailyAuditBean();
        ReqDailyAuditBean.WhereBean where = new ReqDailyAuditBean.WhereBean();
        where.setCategoryCode(categoryCode);
        where.setIsAlreadyAudit(0);//未审核
        // Only the where clause is set; no paging fields are filled in.
        auditBean.setWhere(where);
        EducationApiService.Factory.create().getAuditRecord(auditBean.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new ProgressObserver<>(getBaseActivity(), new ApiObserver<Response<RspDailyApplyRecord>>() {
                    @Override
                    public void onNext(Response<RspDailyApplyRecord> response) {
                        if (response != null && response.code() == 200) {
                            if (categoryCode == "05") {
                                // childMenus and displayedChildMenus hold the same ChildMenu
                                // objects, so a flag set here is visible to the adapter after
                                // notifyDataSetChanged.
                                for (ChildMenu menu : childMenus) {
                                    if ("加班审核".equals(menu.title)) {
                                        // A total above zero sets the flag: a total of 3 gives
                                        // true, 0 gives false.
                                        menu.isAudit = response.body().getTotal() > 0;
                                        break;
                                    }
                                }
                            } else if (categoryCode == "06") {
                                for (ChildMenu menu : childMenus) {
                                    if ("外出审核".equals(menu.title)) {
                                        menu.isAudit = response.body().getTotal() > 0;
                                        break;
                                    }
                                }
                            } else if (categoryCode == "00-01-02-03-04-99") {
                                for (ChildMenu menu : childMenus) {
                                    if ("请假审核".equals(menu.title)) {
                                        menu.isAudit = response.body().getTotal() > 0;
                                        break;
                                    }
                                }
                            }
                            // Runs for every 200 reply, even when no entry was changed.
                            childMenuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, leaving the audit flags as they were.
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Unregisters the event bus subscription made in onCreateView; the guard covers the case
        // where it was never registered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for the scan request that carries data; an empty or
        // missing result text is ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            //扫码结果
            String codedContent = data.getStringExtra(CODED_CONTENT_KEY);
            if (!TextUtils.isEmpty(codedContent)) {
                scanLogin(codedContent);
            }
        }
    }

    /**
     * Sends the scanned text as randomUid with scanFlag, check and delFlag set to true and
     * terminal 0, then opens ConfirmLoginActivity with that randomUid.
     */
    private void scanLogin(final String randomUid) {
        ReqScanLogin reqScanLogin = new ReqScanLogin();
        reqScanLogin.setRandomUid(randomUid);
        reqScanLogin.setScanFlag(true);
        reqScanLogin.setTerminal(0);
        reqScanLogin.setCheck(true);
        reqScanLogin.setDelFlag(true);
        EducationApiService.Factory.create().scanLogin(reqScanLogin.toRequestBody())
                .compose(RxTransformers.applySchedulersWithLoading(getBaseActivity(), bindToLifecycle()))
                .subscribe(new ProgressObserver<>(getBaseActivity(), new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> bean) {
                        if (bean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("randomUid", randomUid);
                            // 200 sets flag to true and 403 sets it to false; any other code still
                            // opens the confirm screen, with no flag in the bundle.
                            if (bean.code() == 200) {//成功
                                bundle.putBoolean("flag", true);
                            } else if (bean.code() == 403) {
                                bundle.putBoolean("flag", false);
                            }
                            getBaseActivity().openActivityWithExtras(ConfirmLoginActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed request shows the request-failed toast and does not open the
                        // confirm screen.
                        getBaseActivity().showToast(R.string.education_request_fail);
                    }
                }));
    }
}
