package cn.welretia.education.ui.activity;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.AboutUsActivityBinding;
import cn.welretia.education.module.network.entity.response.RspAppVersion;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.DialogUtils;

/**
 * About: the app logo and the installed version. When Main found a newer version (extra
 * APP_VERSION_INFO, null when there is none) it is named too and a tap on it offers the update.
 * The feedback row opens FeedbackActivity. No login is needed.
 */
public class AboutUsActivity extends EducationBaseActivity {

    public static final String APP_VERSION_INFO = "APP_VERSION_INFO";

    private AboutUsActivityBinding binding;
    private RspAppVersion.AppVersionBean appVersion;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object version = extras.getSerializable(APP_VERSION_INFO);
            if (version instanceof RspAppVersion.AppVersionBean) {
                appVersion = (RspAppVersion.AppVersionBean) version;
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_about_us);
        setToolbarTitle(getString(R.string.education_scrA_about_title));
        setTitleGravity(Gravity.CENTER);
        binding.ivLogo.setImageResource(R.drawable.education_def_logo);
        String current = installedVersionName();
        if (appVersion != null && appVersion.getSoftPubversion() != null) {
            binding.tvVersion.setText(getString(R.string.education_scrA_about_new_version, current, appVersion.getSoftPubversion()));
        } else {
            binding.tvVersion.setText(getString(R.string.education_scrA_about_version, current));
        }
    }

    @Override
    protected void initListener() {
        binding.layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FeedbackActivity.class);
            }
        });
        binding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appVersion != null) {
                    DialogUtils.showUpdateDialog(AboutUsActivity.this, appVersion, true);
                }
            }
        });
    }

    /** versionName of the installed package ("" when it cannot be read). */
    private String installedVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
