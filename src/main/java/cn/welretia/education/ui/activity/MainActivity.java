/*
 * Hosts the four-tab home screen. initData builds the tab titles and fragments, then either clears
 * the cached session and logs in as a visitor or uses the cached login. initView binds the titles
 * and fragments to a ViewPager and TabLayout with custom tab views. The toolbar title comes from
 * welcomeTitle, which updateWelcomeTitle and the "refreshChild" event derive from the cached roles
 * and user info, and which the page listener shows only on the first tab. A version check shows an
 * update dialog when the server returns at least two entries, and the screen also handles runtime
 * permissions, a double back press to exit and clearing leftover download files.
 */
package cn.welretia.education.ui.activity;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.common.core.manager.AppDestroyer;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.ApiResult;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.PermissionUtil;
import cn.welretia.common.core.util.AppUtil;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityMainBinding;
import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.module.database.ContactsVersionDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.module.eventbus.UpdateIsRead;
import cn.welretia.education.module.eventbus.UpdateRole;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspAppVersion;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.TabPagerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.FindFragment;
import cn.welretia.education.ui.fragment.HomeFragment;
import cn.welretia.education.ui.fragment.NoticeFragment;
import cn.welretia.education.ui.fragment.PersonalFragment;
import cn.welretia.education.ui.widget.SingleChoicePopup;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DialogUtils;
import cn.welretia.education.util.PackageInfoUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 主页面
 */

public class MainActivity extends EducationBaseActivity {
    /**
     * Maximum gap in milliseconds between two back presses for the second one to exit the app.
     */
    private static final long EXIT_INTERVAL = 2000L;
    private static final String TAG12 = MainActivity.class.getSimpleName();

    private ActivityMainBinding binding;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles;
    private ContactsVersionDao contactsVersionDao;
    private SingleChoicePopup loadingDialog;
    private String welcomeTitle;
    private RspLogin.UserBean userBean;
    private RspAppVersion.AppVersionBean appVersion;
    /**
     * Value of the "bundle_key" extra; "00000" makes initData start a visitor login instead of
     * using the cached one.
     */
    private String bundleKey;

    /**
     * Uptimes of the two most recent back presses, oldest first; both start at zero, so a first
     * press normally only shows the hint.
     */
    private long[] exitClickTimes = new long[2];
    /**
     * Tab icon selectors in tab order; setupTabIcons reads them by the same index as tabTitles, so
     * both lists must stay in step with the fragments.
     */
    private int[] tabIcons = new int[]{
            R.drawable.education_tab_home_selector,
            R.drawable.education_tab_chat_selector,
            R.drawable.education_tab_find_selector,
            R.drawable.education_tab_personal_selector};

    private int pendingTab = 0;
    /**
     * Codes of the cached roles, rebuilt by updateWelcomeTitle and refreshChild and read by the
     * toolbar title click handler.
     */
    private ArrayList<String> roleCodes = new ArrayList<>();
    /**
     * A single client shared by every fetchString call.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refreshChild and updateIsRead from being delivered to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        // Extras are optional; without them bundleKey stays null and the cached-login branch below
        // runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundleKey = bundle.getString("bundle_key");
        }

        contactsVersionDao = DbHelper.getInstance().getDaoSession().getContactsVersionDao();

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.education_tab_label_home));
        tabTitles.add(getString(R.string.education_tab_label_chat));
        tabTitles.add(getString(R.string.education_tab_label_find));
        tabTitles.add(getString(R.string.education_tab_label_personal));

        // Order must match tabTitles and tabIcons, since the pager adapter and setupTabIcons pair
        // them by index.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(NoticeFragment.newInstance());
        fragments.add(FindFragment.newInstance());
        fragments.add(PersonalFragment.newInstance());
        String ss = "00000";
        // Visitor path: the old session is wiped first so visitorLogin stores its result into an
        // empty cache, and that login then starts the version check itself.
        if (ss.equals(bundleKey)) {
            clearSession();
            visitorLogin();
        } else {
            // Cached-login path: the version check is sent with the installed version code and
            // soft type "1", then the title is derived from the cached roles.
            loadAppVersion(String.valueOf(PackageInfoUtils.getVersionCode(this)), "1");
            updateWelcomeTitle();
        }
        // Runs on both paths, after the login or version request has been started.
        checkDownloadState();
    }

    /**
     * With no cached user the choose-school label is used and pushed to the toolbar at once.
     * Otherwise a title is picked only when at least one role exists: "000111" without "30001"
     * gives the choose-school label; "20001" with "30001" gives the user's school name plus the
     * welcome tip; any other set gives the bound child's school name plus the tip. An empty name
     * falls back to the home label. With a user but no roles, welcomeTitle keeps its previous
     * value.
     */
    private void updateWelcomeTitle() {
        List<RspLogin.RoleBean> list = AppUtils.getCachedRoles();
        roleCodes.clear();
        for (RspLogin.RoleBean roleBean : list) {
            roleCodes.add(roleBean.getCode());
        }
        // The cast expects "userinfo" to hold a RspLogin.UserBean; a null result takes the no-user
        // branch below.
        userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (userBean != null) {
            if (roleCodes != null && roleCodes.size() > 0) {
                if (roleCodes.contains("000111") && !roleCodes.contains("30001")) {
                    welcomeTitle = getString(R.string.education_label_choose_school);
                }
                else if (roleCodes.contains("20001") && roleCodes.contains("30001")) {
                    if (!TextUtils.isEmpty(userBean.getSchoolName())) {
                        welcomeTitle = userBean.getSchoolName() + getString(R.string.education_home_welcome_tips);
                    } else {
                        welcomeTitle = getString(R.string.education_tab_label_home);
                    }
                } else if (!TextUtils.isEmpty(userBean.getBindChildSchoolName())) {
                    welcomeTitle = userBean.getBindChildSchoolName() + getString(R.string.education_home_welcome_tips);
                } else {
                    welcomeTitle = getString(R.string.education_tab_label_home);
                }
            }
        } else {
            welcomeTitle = getString(R.string.education_label_choose_school);
            setToolBarTitle(welcomeTitle);
        }

    }

    /**
     * Reacts only to the "refreshChild" message. It rebuilds roleCodes and the user and recomputes
     * welcomeTitle like updateWelcomeTitle, but it has no choose-school case and no empty-role
     * check, leaves the title unchanged when no user is cached, and never touches the toolbar. The
     * new title appears the next time the first tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChild(String message) {
        if ("refreshChild".equals(message)) {
            List<RspLogin.RoleBean> list = AppUtils.getCachedRoles();
            roleCodes.clear();
            for (RspLogin.RoleBean roleBean : list) {
                roleCodes.add(roleBean.getCode());
            }
            userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
            if (userBean != null) {
                if (roleCodes.contains("20001") && roleCodes.contains("30001")) {
                    if (!TextUtils.isEmpty(userBean.getSchoolName())) {
                        welcomeTitle = userBean.getSchoolName() + getString(R.string.education_home_welcome_tips);
                    } else {
                        welcomeTitle = getString(R.string.education_tab_label_home);
                    }
                } else if (!TextUtils.isEmpty(userBean.getBindChildSchoolName())) {
                    welcomeTitle = userBean.getBindChildSchoolName() + getString(R.string.education_home_welcome_tips);
                } else {
                    welcomeTitle = getString(R.string.education_tab_label_home);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIsRead(UpdateIsRead updateIsRead) {
    }

    /***
     * 加载最新版本的方法
     * @param softPubVersion
     * @param softType
     */
    private void loadAppVersion(String softPubVersion, String softType) {
        EducationApiService.Factory.create().getAppVersion(softPubVersion, softType, 0)
                .compose(RxTransformers.<Response<List<RspAppVersion.AppVersionBean>>>applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspAppVersion.AppVersionBean>>>() {
                    @Override
                    public void onNext(Response<List<RspAppVersion.AppVersionBean>> rspAppVersionResponse) {
                        handleAppVersion(rspAppVersionResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    // Only a 200 response whose first two entries are both non-null shows the
                    // dialog. The second entry supplies the version shown, and the first supplies
                    // only its force-update value; for a list [A, B], B is shown carrying A's
                    // force-update value.
                    public void handleAppVersion(Response<List<RspAppVersion.AppVersionBean>> response) {
                        if (null != response && response.code() == 200) {
                            final List<RspAppVersion.AppVersionBean> list = response.body();
                            if (list != null && list.size() >= 2 && list.get(0) != null && list.get(1) != null) {
                                appVersion = list.get(1);
                                appVersion.setForceUpdate(list.get(0).getForceUpdate());
                                // Posted through runOnUiThread so the dialog is shown on the main
                                // thread, whichever thread delivers the result.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.showUpdateDialog(MainActivity.this, appVersion, true);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /**
     * Runs the same version check as loadAppVersion, but as a blocking OkHttp call on a new thread
     * followed by a Gson parse of the ApiResult wrapper; it uses the same two-entry selection
     * rule.
     */
    private void checkAppVersionInBackground() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String urlStr = "http://api.school.example//api/service/v3/softwaredVersion/select?softPubversion="
                            + String.valueOf(PackageInfoUtils.getVersionCode(MainActivity.this)) + "&softType=1";
                    String rs = fetchString(urlStr);
                    // The anonymous TypeToken keeps the full generic type, so Gson builds
                    // AppVersionBean items inside the list.
                    List<RspAppVersion.AppVersionBean> data = ((ApiResult<List<RspAppVersion.AppVersionBean>>) new Gson().fromJson(rs, new TypeToken<ApiResult<List<RspAppVersion.AppVersionBean>>>() {
                    }.getType())).getData();
                    if (data != null && data.size() >= 2 && data.get(0) != null && data.get(1) != null) {
                        appVersion = data.get(1);
                        appVersion.setForceUpdate(data.get(0).getForceUpdate());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showUpdateDialog(MainActivity.this, appVersion, true);
                            }
                        });
                    }
                } catch (IOException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * Blocking GET that logs the URL at error level and returns the body text; it must run off the
     * main thread, as it does from the background thread above.
     */
    private String fetchString(String url) throws IOException {
        Log.e(TAG12, url);
        Request request = new Request.Builder().url(url).build();
        return httpClient.newCall(request).execute().body().string();
    }

    /**
     * Returns the last version picked from a server response, or null until one has arrived.
     */
    public RspAppVersion.AppVersionBean getAppVersion2() {
        return appVersion;
    }

    /**
     * Reads fragments, tabTitles and welcomeTitle, so initData must have filled them before this
     * runs.
     */
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_main);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setToolBarGravity(Gravity.CENTER);
        //清除返回键
        getToolBar().setNavigationIcon(null);
        setToolBarTitle(welcomeTitle);
        //设置适配器
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 3 with four pages keeps every tab's fragment alive while switching.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new PageChangeListener());
        binding.viewPager.setScroll(false);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter: the tabs only exist once the adapter is set, and the custom
        // views are placed on those tabs.
        setupTabIcons();
    }

    /**
     * Toolbar title click: with no cached user it opens login. With "000111" but not "30001" among
     * the roles, the case that shows the choose-school title, it opens the child association
     * screen. Otherwise nothing happens.
     */
    @Override
    protected void initEvent() {
        getToolBarTitle().setOnClickListener(view -> {
            if (userBean == null) {
                AppUtils.gotoLogin(this);
            } else {
                if (roleCodes != null && roleCodes.size() > 0) {
                    if (roleCodes.contains("000111") && !roleCodes.contains("30001")) {
                        openActivity(AssociatedChildrenActivity.class);
                    }
                }
            }
        });
    }


    /**
     * 设置底部导航栏
     */
    private void setupTabIcons() {
        // The loop uses the tab index directly into tabTitles and tabIcons, so the tab count must
        // not exceed their four entries.
        int tabCount = binding.tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabTitles.get(i), tabIcons[i]));
            }
        }
    }

    /**
     * 显示或隐藏未读消息提示
     *
     * @param index   tab索引
     * @param visible true 显示  false：隐藏
     */
    public void setNewChatVisible(int index, boolean visible) {
        // The index must name an existing tab that carries the custom view built by createTabView,
        // since the chain dereferences both without checks.
        binding.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.view_new_chat)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 创建底部导航栏
     *
     * @param iconRecId tab 图片
     */
    private View createTabView(String title, @DrawableRes int iconRecId) {
        // Inflated with no parent because the tab takes it as its custom view; the unread marker
        // starts hidden.
        View customView = LayoutInflater.from(this).inflate(R.layout.education_content_tab_indicator, null);
        TextView tvText = (TextView) customView.findViewById(R.id.txt_tips);
        customView.findViewById(R.id.view_new_chat).setVisibility(View.GONE);
        tvText.setText(title);

        ImageView tabIcon = (ImageView) customView.findViewById(R.id.iv_icon);
        tabIcon.setImageResource(iconRecId);
        return customView;
    }


    /**
     * On a back key down, the two-slot history shifts left and the new time goes last, and the app
     * exits only if the previous press was at most EXIT_INTERVAL earlier. For example, presses at
     * 10000 and 11500 ms are 1500 apart, so the second exits; at 10000 and 12500 ms the second
     * only shows the hint again. Back returns true without calling super, and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            System.arraycopy(exitClickTimes, 1, exitClickTimes, 0, exitClickTimes.length - 1);
            exitClickTimes[exitClickTimes.length - 1] = SystemClock.uptimeMillis();
            if (SystemClock.uptimeMillis() - exitClickTimes[0] > EXIT_INTERVAL) {
                showToast(getString(R.string.welretia_label_double_exit));

            } else {
                finish();
                AppDestroyer.getInstance().exitApp(getApplicationContext());
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 检测授权
     */
    private void checkPermissions() {
        // The same three permission groups are checked here and requested in requestPermissions.
        if (PermissionUtil.hasPermissions(PermissionUtil.getPermissions("android.permission-group.CAMERA",
                "android.permission-group.LOCATION", "android.permission-group.STORAGE"))) {
            LogUtil.d(TAG12, "应用已经获取到了统一授权");
        } else {
            requestPermissions();
        }
    }

    /**
     * 6.0以上需要申请
     */
    private void requestPermissions() {
        // Below API 23 nothing is requested, so onRequestPermissionsResult is not reached from
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1000 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    PermissionUtil.getPermissions(
                            "android.permission-group.CAMERA",
                            "android.permission-group.LOCATION",
                            "android.permission-group.STORAGE"
                    )
                    , 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // When every permission is granted, the package name goes to AppUtil.initPackage;
                // any denial shows a dialog whose confirm button opens the app settings screen.
                if (PermissionUtil.isAllGranted(grantResults)) {
                    LogUtil.d(TAG12, "应用获取到统一授权");
                    //传入对应的包名
                    AppUtil.initPackage("cn.welretia.education");
                } else {
                    LogUtil.d(TAG12, "应用没有获取到统一授权");
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.education_permission_title)
                            .setMessage(R.string.education_permission_msg)
                            .setPositiveButton(R.string.welretia_dialog_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    PermissionUtil.openAppSettings();
                                }
                            })
                            .setNegativeButton(R.string.welretia_dialog_cancel, null)
                            .show();
                }
                break;
        }
    }


    /**
     * 检查多媒体删除缓存
     */
    private void checkDownloadState() {
        // Loads download records with status 1. The cache is cleared only when there are none but
        // the download folder still holds files; if at least one such record exists, nothing is
        // deleted.
        List<DownloadInfo> list = DbHelper.getInstance().getDaoSession().getDownloadInfoDao().queryBuilder()
                .where(DownloadInfoDao.Properties.Status.eq(1)).build().list();
        List<String> fileList = AppUtils.listExternalFileNames("cn.welretia.education/download");
        if ((list == null || list.isEmpty()) && fileList != null && !fileList.isEmpty()) {
            AppUtils.clearDownloadCache();
        }
    }


    /**
     * Keeps the toolbar title in step with the visible tab, and sends a user with no cached login
     * to the login screen on reaching the second tab.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The first tab shows the derived welcome title; the others show their tab label.
            if (0 == position) {
                setToolBarTitle(welcomeTitle);
            } else {
                setToolBarTitle(tabTitles.get(position));
            }
            if (userBean == null) {
                if (position == 1) {
                    AppUtils.gotoLogin(MainActivity.this);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 登录
     */
    private void visitorLogin() {
        EducationApiService.Factory.create().visitorLogin()
                .compose(RxTransformers.<Response<RspLogin>>applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspLogin>>() {

                    @Override
                    public void onNext(Response<RspLogin> response) {
                        handleLoginResponse(response);
                    }

                    // A failed request ends the same way as a bad status: a failure toast and the
                    // login screen.
                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        MainActivity.this.showToast(R.string.education_request_fail);
                        AppUtils.gotoLogin(MainActivity.this);
                    }

                    // Success means a 201 with a body. In that case user info and session cookies
                    // are saved, the title is recomputed, an UpdateRole(true) event is posted, and
                    // then the version check starts. Any other code shows a failure toast and
                    // opens login; a 201 with a null body does neither.
                    public void handleLoginResponse(Response<RspLogin> response) {
                        if (null != response && response.code() == 201) {
                            RspLogin rsp = response.body();
                            if (rsp != null) {
                                AppUtils.saveUserInfo(rsp);
                                AppUtils.saveSessionCookies(response);
                                updateWelcomeTitle();
                                EventBus.getDefault().post(new UpdateRole(true));
                                loadAppVersion(String.valueOf(PackageInfoUtils.getVersionCode(MainActivity.this)), "1");
                            }
                        } else {
                            MainActivity.this.showToast(R.string.education_request_fail);
                            AppUtils.gotoLogin(MainActivity.this);
                        }
                    }
                }));
    }


    /**
     * Removes the session and every cached login field: user info, auth and role JSON, account and
     * password.
     */
    private void clearSession() {
        DataCache.get("session").remove("session");
        DataCache.get("data").remove("userinfo");
        DataCache.get("data").remove("authJson");
        DataCache.get("data").remove("roleJson");
        DataCache.get("data").remove("account");
        DataCache.get("data").remove("password");
    }
}
