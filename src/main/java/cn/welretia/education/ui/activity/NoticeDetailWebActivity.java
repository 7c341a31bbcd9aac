package cn.welretia.education.ui.activity;

import android.os.Bundle;
import android.view.Gravity;

import cn.welretia.common.core.ui.base.BaseWebActivity;
import cn.welretia.education.R;
import cn.welretia.education.util.CookieHelper;

public class NoticeDetailWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_notice_detail));

        // Without extras no URL is loaded. Cookies are set up for the URL before it is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String url = bundle.getString("url");
            // Set Cookies
            CookieHelper.setupCookies(this, url);
            loadWebUrl(url);
        }
    }
}
