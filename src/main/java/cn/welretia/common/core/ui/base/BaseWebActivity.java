/*
 * Shows a web page with JavaScript and DOM storage on, and a progress bar that appears while a
 * page loads. Back navigation walks the page history before leaving the screen.
 */
package cn.welretia.common.core.ui.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.welretia.common.R;

/**
 * Screen that shows one web page under the title bar, with a progress line while it loads. Back
 * goes back in the page history first.
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView webView;
    protected ProgressBar progressBar;

    @Override
    protected void initView() {
        // If this layout has a toolbar, BaseActivity's onContentChanged sets it up as soon as the
        // content view is set.
        setContentView(R.layout.welretia_core_activity_web);
        webView = (WebView) findViewById(R.id.welretia_core_web_view);
        progressBar = (ProgressBar) findViewById(R.id.welretia_core_web_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is written straight to the bar.
                progressBar.setProgress(newProgress);
            }
        });
    }

    /** Loads the URL; null or empty does nothing. */
    public void loadWebUrl(String url) {
        // webView is assigned in initView during onCreate, so call this only after onCreate.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's back arrow also calls onBackPressed, so it too steps back through the page
        // history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stopped and destroyed before super.onDestroy so the page does no further work once
            // the activity goes.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Keeps http(s) links inside the WebView instead of opening a browser. */
    public static class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.loadUrl(url);
                return true;
            }
            // Other URLs return false, which lets the WebView go on loading them itself.
            return false;
        }
    }
}
