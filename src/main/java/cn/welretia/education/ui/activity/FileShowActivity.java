/*
 * Shows a remote file whose URL arrives in the "url" extra. Office-style extensions are first
 * rewritten to ".pdf". PDF URLs are downloaded and paged through RemotePDFViewPager, with this
 * activity as the download listener. Other URLs load in a WebView whose progress drives a progress
 * bar and loading overlay. The PDF adapter is created on download success and closed on destroy.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityFileShowBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * Description: 查看文件activity
 */

public class FileShowActivity extends EducationBaseActivity implements DownloadFile.Listener {

    private ActivityFileShowBinding binding;

    private String url;

    /**
     * Prefix for an online document viewer that receives the file URL appended.
     */
    private final String OFFICE_VIEWER_PREFIX = "https://view.officeapps.live.com/op/view.aspx?src=";//Office文件预览地址

    private final String GOOGLE_VIEWER_PREFIX = "http://docs.google.com/gview?embedded=true&url=";//谷歌文件预览地址

    private RemotePDFViewPager pdfViewPager;

    private PDFPagerAdapter pdfAdapter;

    /**
     * Last path segment of the possibly rewritten URL, which is later given to PDFPagerAdapter.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(url)){
                // The suffixes are matched without a dot. For example, ".../a/report.docx" becomes
                // ".../a/report.pdf", and fileName becomes "report.pdf".
                if(url.endsWith("doc") || url.endsWith("docx") || url.endsWith("xls") || url.endsWith("xlsx")
                        || url.endsWith("ppt") || url.endsWith("pptx")){
                    url = url.substring(0,url.lastIndexOf(".")+1)+"pdf";
                }

                if(!TextUtils.isEmpty(url)){
                    fileName = url.substring(url.lastIndexOf("/")+1);
                }
            }
        }
    }

    @Override
    protected void initView() {
        binding = (ActivityFileShowBinding) DataBindingUtil.setContentView(this, R.layout.education_activity_file_show);

        binding.progressBar.setMax(100);
        // With no URL there is nothing to show, so the page closes after a toast.
        if (TextUtils.isEmpty(url)) {
            binding.loadingLayout.setVisibility(View.GONE);
            showToast(R.string.education_file_show_empty_tips);
            finish();
        } else {
            if(url.endsWith("pdf")){
                loadPdf();
            }else{
                // Non-Office URLs load directly, and Office URLs are wrapped in the viewer prefix.
                if(isNotOfficeFile(url)){
                    binding.webView.loadUrl(url);
                }else{
                    binding.webView.loadUrl(OFFICE_VIEWER_PREFIX + url);
                }
            }
            LogUtil.e(url);
            WebSettings settings = binding.webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            binding.webView.setWebViewClient(new UrlWebViewClient());
            binding.webView.setWebChromeClient(new ProgressWebChromeClient());
            binding.webView.getSettings().setLoadWithOverviewMode(true);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setSupportZoom(true);
            binding.webView.getSettings().setBuiltInZoomControls(true);
        }
    }

    @Override
    protected void initListener() {

    }

    class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.progressBar.setProgress(newProgress);
            // The page becomes visible past 80 percent, and the overlay is removed at 100.
            if (binding.progressBar.getProgress() > 80) {
                binding.webView.setVisibility(View.VISIBLE);
            }
            if (binding.progressBar.getProgress() >= 100) {
                binding.loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set once onSuccess has run, so a failed or non-PDF load skips closing.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }

    private void loadPdf() {
        binding.webView.setVisibility(View.GONE);
        String version = Build.VERSION.RELEASE;
        LogUtil.e("Android系统版本号：" + version);
        // Takes the major version, so "4.4.2" gives 4 and "10" gives 10. Versions of 5 or higher
        // download the PDF, and older ones close the page.
        int firstIndex = version.indexOf(".");
        // 取主版本号（"10"这类不带点的版本号整体即主版本号）
        int versionCode = Integer.valueOf(firstIndex > 0 ? version.substring(0, firstIndex) : version);
        if (versionCode >= 5) {
            // Creating the pager starts the download. Results come back through onSuccess,
            // onFailure and onProgressUpdate on this activity.
            pdfViewPager = new RemotePDFViewPager(this, url, FileShowActivity.this);
        } else {
            finish();
        }
    }

    private boolean isNotOfficeFile(String url){
        return !(url.endsWith("doc") || url.endsWith("docx") || url.endsWith("xls") || url.endsWith("xlsx")
                || url.endsWith("ppt") || url.endsWith("pptx"));
    }

    @Override
    public void onSuccess(String url, String savedTo) {
        binding.pdfLoadingLayout.setVisibility(View.GONE);
        binding.pdfLayout.setVisibility(View.VISIBLE);
        // The adapter is built from fileName derived in initData, not from the savedTo argument.
        pdfAdapter = new PDFPagerAdapter(this,fileName);
        pdfViewPager.setAdapter(pdfAdapter);
        binding.pdfLayout.addView(pdfViewPager);
    }

    @Override
    public void onFailure(Exception e) {
        // Shows the PDF layout, then closes the page after reporting the failure.
        binding.pdfLoadingLayout.setVisibility(View.GONE);
        binding.pdfLayout.setVisibility(View.VISIBLE);
        LogUtil.e("错误信息：" + e.getMessage());
        showToast(R.string.education_file_show_fail_tips);
        finish();
    }

    @Override
    public void onProgressUpdate(int i, int i1) {
        // Converts bytes done over total into a percentage. For example, 512 of 2048 gives 25.
        binding.progressBar.setProgress((int) (((float) i / (float) i1) * 100));
    }
}
