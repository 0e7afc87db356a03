/*
 * Full-screen activity that opens a page in a WebView and passes file downloads from that page to
 * ApkDownloadTask. The address comes from the "url" intent extra, or from "image" when "url" is
 * absent. Each finished page load saves that page's cookies in the cookie field, and the download
 * listener passes the most recently saved value to the task, so a download that starts before any
 * page finishes gets a null cookie. Only the first download in the activity's lifetime starts a
 * task, because downloading is never cleared.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvelix.sdk.ad.ApkDownloadTask;

public class JumpActicity extends Activity{
    private WebView webView;
    /**
     * Set on the first download and never cleared, so later download requests from this activity
     * do not start another task.
     */
    private boolean downloading = false;
    private String url;
    private String cookie;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes first here,
        // even before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // This local url shadows the field, which gets the resolved address a few lines below.
        String url = getIntent().getStringExtra("url");
        String imgUrl = getIntent().getStringExtra("image");
        webView = new WebView(this);
        if(url==null)
            this.url = imgUrl;
        else
            this.url = url;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //使能javascript
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cache, history, form data and SSL choices are cleared before loading, so each launch
        // starts without earlier WebView state; onDestroy clears them again.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view,url);
                CookieManager cookieManager = CookieManager.getInstance();
                // Only the cookie of the most recently finished page is kept, and that value is
                // what the download task receives.
                cookie = cookieManager.getCookie(url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // 在webview中打开网页
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                AdLogger.logDebug("url = " + url);
                AdLogger.logDebug("userAgent = " + userAgent);
                AdLogger.logDebug("contentDisposition = " + contentDisposition);
                AdLogger.logDebug("mimetype = " + mimetype);
                AdLogger.logDebug("contentLength = " + contentLength);
                if(!downloading) {
                    new ApkDownloadTask(JumpActicity.this,cookie).execute(url);
                    downloading = true;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!downloading)
                            Toast.makeText(JumpActicity.this, "正在下载...", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        webView.loadUrl(this.url);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(webView, layoutParams);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
    }
}
