/*
 * Shows a splash background, then after a fixed delay opens the login activity and closes itself.
 * onCreate posts the delayed jump on a main-thread Handler, and onDestroy cancels it. initView
 * takes the background from getSplashBackground, which subclasses override.
 */
package cn.welretia.common.component.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;

import cn.welretia.common.R;
import cn.welretia.common.databinding.SplashBinding;
import cn.welretia.common.core.ui.base.BaseActivity;

/**
 * @description 启动页实现
 * 继承 {@linkplain BaseActivity BaseActivity} 延时 1.5 秒 转到 {@linkplain WelretiaLoginActivity 登录页}
 * @usege 自定义启动页背景变换
 * <pre>
 * 重写 {@linkplain #getSplashBackground() getSplashBackground()} 返回你的背景 ID
 * </pre>
 */

public class WelretiaSplashActivity extends BaseActivity {
    private static final String TAG = WelretiaSplashActivity.class.getSimpleName();

    private static final int SPLASH_DELAY_MS = 1500;

    private SplashBinding binding;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread and onDestroy can
     * cancel it.
     */
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling finish right after starting login takes the splash off the back stack,
                // so Back from login does not return here.
                startActivity(WelretiaLoginActivity.class);
                finish();
            }
        }, SPLASH_DELAY_MS);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.welretia_activity_component_splash);
        binding.splashImage.setBackgroundResource(getSplashBackground());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Drops the pending jump; without this, leaving the splash early (for example with Back)
        // would still open login once the delay ends.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /** 获取启动页背景资源 | 自定义启动背景只需要重写该方法即可 @return 背景资源 ID */
    @DrawableRes
    protected int getSplashBackground() {
        return R.drawable.welretia_bg_splash;
    }
}
