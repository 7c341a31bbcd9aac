/*
 * Splash screen that waits 1.5 s and then tries an automatic login with the account and password
 * kept in the "data" cache. It clears the stored cookies and session first, so a new session comes
 * only from the login response. A successful login stores roles, user info and cookies, then moves
 * on and finishes. Missing credentials, a non-201 response or an error instead open the "00000"
 * route and finish the splash.
 */
package cn.welretia.platform.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;

import cn.welretia.common.component.navigation.Navigator;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.ApiSubscriber;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.ThreadUtil;
import cn.welretia.common.databinding.SplashBinding;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqLogin;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.util.AppUtils;
import cn.welretia.platform.R;


import retrofit2.Response;

/**
 * 自定义启动页
 */
public class CustomSplashActivity extends BaseActivity {

    private final static String TAG = CustomSplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before the credential check runs, which keeps the splash image on
     * screen.
     */
    private final static int SPLASH_DELAY_MS = 1500;

    private SplashBinding binding;
    private PermissionReceiver permissionReceiver;
    /**
     * Set in onDestroy and read by the delayed task; volatile so a write from one thread is seen
     * by the other.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips all the work if the activity was destroyed during the delay, for instance
                // when the user backed out.
                if (destroyed) {
                    return;
                }
                String account = DataCache.get("data").getString("account");
                String dataSource = DataCache.get("data").getString("password");
                // Old cookies and session are dropped before logging in, so only those saved from
                // this login's response remain.
                DataCache.get("session").remove("cookies");
                DataCache.get("session").remove("session");
                // Both account and password must be non-empty, otherwise the login is skipped.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(dataSource)) {
                    login(account, dataSource);
                } else {
                    Navigator.open(CustomSplashActivity.this, "00000");
                    finish();
                }
            }
        }, SPLASH_DELAY_MS);
    }

    @Override
    protected void initView() {
        // Data binding inflates the layout. The splash image background comes from
        // getSplashBackground, which subclasses can override.
        binding = DataBindingUtil.setContentView(this, R.layout.welretia_activity_component_splash);
        binding.splashImage.setBackgroundResource(getSplashBackground());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so the pending delayed task sees it as early as
        // possible.
        destroyed = true;
        super.onDestroy();
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取引导页的背景
     *
     * @return 引导页的背景资源
     */
    @DrawableRes
    protected int getSplashBackground() {
        return R.drawable.welretia_bg_splash;
    }

    /**
     * Logs the outcome of a key-check broadcast by matching the action string; actions it does not
     * recognise are ignored.
     */
    private class PermissionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "action: " + action);
            if (action.equals("permission check error")) {
                LogUtil.e(TAG, "key 验证出错! 错误码 :"
                        + intent.getIntExtra("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action
                    .equals("permission check ok")) {
                LogUtil.d(TAG, "key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")) {
                LogUtil.e(TAG, "网络出错");
            }

        }

    }

    private void login(final String account, final String dataSource) {
        ReqLogin reqLogin = new ReqLogin(account, dataSource);
        EducationApiService.Factory.create().login(reqLogin.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new ApiSubscriber<>(this, new ApiObserver<Response<RspLogin>>() {
                    @Override
                    public void onNext(Response<RspLogin> response) {
                        // Only HTTP 201 counts as success; any other status, including 200, goes
                        // to the "00000" route.
                        if (response != null && response.code() == 201) {
                            RspLogin rspLogin = response.body();
                            if (rspLogin != null) {
                                AppUtils.saveRoles(rspLogin);
                                AppUtils.saveUserInfo(rspLogin);
                                // Cookies are read from the raw Response, which is why the
                                // observer receives Response<RspLogin> rather than just the body.
                                AppUtils.saveSessionCookies(response);

                                // The credentials are written back so the next launch can log in
                                // automatically again.
                                DataCache.get("data").put("account", account);
                                DataCache.get("data").put("password", dataSource);
                                Navigator.openWithExtra(CustomSplashActivity.this, null);
                                finish();
                            }
                        } else {
                            Navigator.open(CustomSplashActivity.this, "00000");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is handled the same way as a rejected login.
                        e.printStackTrace();
                        Navigator.open(CustomSplashActivity.this, "00000");
                        finish();
                    }
                })
                );
    }

}
