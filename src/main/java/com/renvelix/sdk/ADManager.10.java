package com.renvelix.sdk;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.a_2;
import com.renvelix.sdk.ad.AdApi;
import com.renvelix.sdk.ad.ApkDownloadTask;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import mobi.oneway.sdk.OWInterstitialImageAd;
import mobi.oneway.sdk.OWInterstitialImageAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * Loads and shows interstitial ads from several ad networks. Timeouts and
 * failures fall back to the next ad in the queue.
 */
public final class ADManager {

    // ── Singleton ─────────────────────────────────────────────────────────────

    private static ADManager instance;

    // ── Core state ────────────────────────────────────────────────────────────

    static Activity activity;
    private Timer timer;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private InteractionAdListener interactionListener;
    private RewardVideoAD rewardVideoAD;
    private List<AdInfo> adList;
    private List<AdInfo> adQueue;
    private List<AdInfo> extraAdList;
    private HashMap<String, RewardVideoAD> rewardVideoAdMap;
    private HashMap<String, Boolean> flagMap;
    private HashMap<String, Boolean> extraFlagMap;

    // =========================================================================
    // Mintegral
    // =========================================================================

    private void loadMtgInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("MTGInterstitialImageAd");
        if (adInfo.getAdTime() >= SdkConfig.mtgInterstitialCount) {
            SdkConfig.hasMtgInterstitial = true;
            SdkConfig.isMtgInterstitialTimeOut = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("unit_id", adInfo.getAdPosId());
                    if (mtgInterstitialHandler == null) {
                        mtgInterstitialHandler = new MTGInterstitialHandler(activity, properties);
                        mtgInterstitialHandler.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialLoadSuccess() {
                                AdLogger.logDebug("MTGInterstitialImageAd onInterstitialLoadSuccess");
                                SdkConfig.isMtgInterstitialTimeOut = false;
                                SdkConfig.interstitialCount++;
                                SdkConfig.mtgInterstitialCount++;
                                if (interactionListener != null) interactionListener.onInteractionAdLoad();
                                reportAdEvent(1, adInfo, "MTG插屏广告加载成功");
                            }

                            @Override
                            public void onInterstitialLoadFail(String s) {
                                AdLogger.logError("MTGInterstitialImageAd onInterstitialLoadFail errorMsg:" + s);
                                SdkConfig.isMtgInterstitialTimeOut = true;
                                if (interactionListener != null) interactionListener.onError(-2, s);
                                if (SdkConfig.adCount <= 0)
                                    reportAdEvent(0, adInfo, "MTG插屏广告加载失败：" + s);
                            }

                            @Override
                            public void onInterstitialShowSuccess() {
                                AdLogger.logDebug("MTGInterstitialImageAd onInterstitialShowSuccess");
                                if (interactionListener != null) interactionListener.onInteractionAdShow();
                                reportAdEvent(3, adInfo, "MTG插屏广告显示成功");
                            }

                            @Override
                            public void onInterstitialShowFail(String s) {
                                AdLogger.logError("MTGInterstitialImageAd onInterstitialShowFail errorMsg:" + s);
                            }

                            @Override
                            public void onInterstitialAdClick() {
                                AdLogger.logDebug("MTGInterstitialImageAd onInterstitialAdClick");
                                if (interactionListener != null) interactionListener.onInteractionAdClick();
                            }

                            @Override
                            public void onInterstitialClosed() {
                                AdLogger.logDebug("MTGInterstitialImageAd onInterstitialClosed");
                                if (interactionListener != null) interactionListener.onInteractionAdDismiss();
                            }
                        });
                    }
                    mtgInterstitialHandler.preload();
                }
            });
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--MTG-isMTGIADTimeOut:" + SdkConfig.isMtgInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    if (SdkConfig.isMtgInterstitialTimeOut && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "MTG插屏广告加载超时");
                    }
                    if (SdkConfig.isMtgInterstitialTimeOut && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        reportAdEvent(0, adInfo, "MTG插屏广告加载超时");
                        dispatchAd(changePriority(adQueue, 7));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            SdkConfig.hasMtgInterstitial = false;
            reportAdEvent(0, adInfo, "没有MTG插屏广告次数");
        }
    }

    // =========================================================================
    // Baidu BD interstitial
    // =========================================================================

    private InterstitialAd baiduBannerView;

    private void loadBdInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("BDInterstitialImageAd");
        if (adInfo.getAdTime() >= SdkConfig.bdInterstitialCount) {
            SdkConfig.hasBdInterstitial = true;
            SdkConfig.isBdInterstitialTimeOut = true;
            if (baiduBannerView == null) {
                a_2.a(activity, adInfo.getAdAppId());
                baiduBannerView = new InterstitialAd(activity, adInfo.getAdPosId());
                baiduBannerView.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        AdLogger.logDebug("BDInterstitialImageAd onAdReady");
                        SdkConfig.isBdInterstitialTimeOut = false;
                        SdkConfig.interstitialCount++;
                        SdkConfig.bdInterstitialCount++;
                        if (interactionListener != null) interactionListener.onInteractionAdLoad();
                        reportAdEvent(1, adInfo, "BD插屏广告加载成功");
                    }

                    @Override
                    public void onAdFailed(String s) {
                        AdLogger.logError("BDInterstitialImageAd onAdFailed:" + s);
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            SdkConfig.isBdInterstitialTimeOut = true;
                            if (interactionListener != null)
                                interactionListener.onError(-2, "BD插屏广告加载失败");
                        }
                        if (SdkConfig.adCount <= 0)
                            reportAdEvent(0, adInfo, "BD插屏广告加载失败");
                    }

                    @Override
                    public void onAdPresent() {
                        AdLogger.logDebug("BDInterstitialImageAd onAdPresent");
                        if (interactionListener != null) interactionListener.onInteractionAdShow();
                        reportAdEvent(3, adInfo, "BD插屏广告显示成功");
                    }

                    @Override
                    public void onAdClick(InterstitialAd aBannerView) {
                        AdLogger.logDebug("BDInterstitialImageAd onAdClick");
                        if (interactionListener != null) interactionListener.onInteractionAdClick();
                    }

                    @Override
                    public void onAdDismissed() {
                        AdLogger.logDebug("BDInterstitialImageAd onAdDismissed");
                        baiduBannerView.b();
                        if (interactionListener != null) interactionListener.onInteractionAdDismiss();
                    }
                });
            }
            baiduBannerView.b();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--baidu-isIADTimeOut:" + SdkConfig.isBdInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    if (SdkConfig.isBdInterstitialTimeOut && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        reportAdEvent(0, adInfo, "BD插屏广告加载超时");
                        dispatchAd(changePriority(adQueue, 11));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            SdkConfig.hasBdInterstitial = true;
            reportAdEvent(0, adInfo, "没有BD插屏广告次数");
        }
    }

    // =========================================================================
    // Funu self-serve interaction ad (WebView-based overlay)
    // =========================================================================

    private WebView webView;
    private LinearLayout bannerContainer;

    // Ad metadata for the self-serve ad.
    private String mediaId;       // APK download URL or jump URL
    private String jumpType;      // "file" | "browser" | "url"
    private String bannerId;      // HTML content URL for the WebView
    private int interactionAdType;
    private String interactionAdSlotId;

    private void loadFunuInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("FunuInterstitialAD -- -");
        if (adInfo == null || adInfo.getAdTime() < SdkConfig.funuInterstitialCount) return;

        SdkConfig.hasFunuInterstitial = true;
        if (bannerContainer == null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Display disp = activity.getWindowManager().getDefaultDisplay();
            int screenWidth = 480, screenHeight = 480;

            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    // API 17+: full real screen resolution (includes nav bar area)
                    Point realSize = new Point();
                    disp.getRealSize(realSize);
                    screenWidth = realSize.x;
                    screenHeight = realSize.y;
                } else if (Build.VERSION.SDK_INT >= 14) {
                    // API 14-16: read the raw size through the hidden getRawWidth/getRawHeight.
                    java.lang.reflect.Method getRawHeight = android.view.Display.class.getMethod("getRawHeight");
                    screenWidth  = (Integer) android.view.Display.class.getMethod("getRawWidth").invoke(disp);
                    screenHeight = (Integer) getRawHeight.invoke(disp);
                } else {
                    // Older APIs: fall back to the display metrics.
                    screenWidth  = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                }
            } catch (Exception e) {
                AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
            }

            int innerSize   = (screenWidth > screenHeight)
                    ? (screenHeight * 9 / 10)
                    : (screenWidth * 9 / 10);
            int outerMargin = (screenWidth > screenHeight)
                    ? screenHeight / 10
                    : screenWidth / 10;
            int halfMargin  = outerMargin / 2;

            // Full-screen dark backdrop — tapping it does nothing.
            bannerContainer = new LinearLayout(activity);
            bannerContainer.setVisibility(View.GONE);
            bannerContainer.setBackgroundColor(Color.argb(100, 0, 0, 0));
            bannerContainer.setClickable(false);
            bannerContainer.setFocusable(false);
            bannerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true; // intercept all touches — do not pass through
                }
            });

            // Inner card holding the ad page.
            RelativeLayout interactionParentView = new RelativeLayout(activity);
            LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(innerSize, innerSize);
            contentLP.gravity = Gravity.CENTER;
            interactionParentView.setLayoutParams(contentLP);

            if (webView == null) {
                webView = new WebView(activity);
                webView.setLayoutParams(interactionParentView.getLayoutParams());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.getSettings().setJavaScriptEnabled(true);
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.clearSslPreferences();
                webView.getSettings().setBlockNetworkImage(false);
                interactionParentView.addView(webView);
            }

            // Transparent overlay covering the webview — taps fire the ad click.
            LinearLayout webViewContainer = new LinearLayout(activity);
            webViewContainer.setLayoutParams(interactionParentView.getLayoutParams());
            webViewContainer.setBackgroundColor(Color.TRANSPARENT);
            webViewContainer.setClickable(true);
            webViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdLogger.logDebug("FunuInterstitialAD onClick");
                    switch (jumpType) {
                        case "file":
                            if (interactionListener != null) interactionListener.onInteractionAdClick();
                            if (TextUtils.isEmpty(SdkConfig.downloadingUrl)) {
                                SdkConfig.downloadingUrl = mediaId;
                                AdLogger.logDebug("downLoadURL = " + SdkConfig.downloadUrl);
                                new ApkDownloadTask(activity, new ApkDownloadTask.Listener() {
                                    @Override
                                    public void onFinished() {
                                        AdLogger.logDebug("jumpFunc downloadFinish");
                                        SdkConfig.downloadingUrl = null;
                                    }
                                }).execute(new String[]{mediaId});
                                toastIfDebug("开始下载");
                                reportAdEvent(1, adInfo, "自有插屏广告被点击并开始下载");
                            } else {
                                toastIfDebug(SdkConfig.downloadingUrl.equals(mediaId)
                                        ? "正在下载" : "正在下载其他游戏，请稍后再下载...");
                            }
                            break;

                        case "browser":
                            onSelfInteractionAdDismiss();
                            openUrl(activity, mediaId);
                            reportAdEvent(1, adInfo, "自有插屏广告被点击，调起浏览器下载");
                            break;

                        case "url":
                            Intent intent = new Intent(activity, JumpActicity.class);
                            intent.putExtra("url", mediaId);
                            activity.startActivity(intent);
                            break;
                    }
                    AdApi.reportAdClick(interactionAdSlotId, interactionAdType, 3, 2);
                }
            });
            interactionParentView.addView(webViewContainer);

            // Transparent close button in the top-right corner of the card.
            Button cancelButton = new Button(activity);
            RelativeLayout.LayoutParams cancelButtonLP =
                    new RelativeLayout.LayoutParams(
                            DisplayUtils.dpToPx(activity, 50),
                            DisplayUtils.dpToPx(activity, 50));
            cancelButtonLP.addRule(10);
            cancelButtonLP.addRule(11);
            cancelButton.setLayoutParams(cancelButtonLP);
            cancelButton.setBackgroundColor(Color.TRANSPARENT);
            cancelButton.setTextSize(DisplayUtils.pxToSp(activity, 10.0F));
            cancelButton.setTextColor(Color.BLACK);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSelfInteractionAdDismiss();
                    reportAdEvent(1, adInfo, "自有插屏广告被点击");
                }
            });
            interactionParentView.addView(cancelButton);

            // Inner card inside the backdrop, shifted right by half the margin.
            bannerContainer.addView(interactionParentView);
            bannerContainer.setPadding(halfMargin, 0, 0, 0);
            LinearLayout.LayoutParams bannerContainerLP = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            activity.addContentView(bannerContainer, bannerContainerLP);
            if (interactionListener != null) interactionListener.onInteractionAdLoad();
        }

        // bannerId holds the URL of the HTML ad page to display.
        webView.loadUrl(bannerId);
    }

    // =========================================================================
    // OneWay (OW) interstitial image ad
    // =========================================================================

    private void loadOwInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("OWInterstitialImageAd ");
        if (adInfo.getAdTime() >= SdkConfig.owInterstitialCount) {
            SdkConfig.hasOwInterstitial = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkConfig.isOwInterstitialTimeOut = true;
                    if (SdkConfig.owFirstInit) {
                        SdkConfig.owFirstInit = false;
                        OnewaySdk.configure(activity, adInfo.getAdAppId());
                        OWInterstitialImageAd.init(new OWInterstitialImageAdListener() {
                            @Override
                            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                                AdLogger.logError("OWInterstitialImageAd onSdkError:" + onewaySdkError + ":" + s);
                                SdkConfig.isOwInterstitialTimeOut = true;
                                if (SdkConfig.adCount > 0) {
                                    SdkConfig.adCount--;
                                    if (interactionListener != null)
                                        interactionListener.onError(-2, "OW插屏广告加载失败：" + onewaySdkError + ":" + s);
                                } else {
                                    reportAdEvent(0, adInfo, "OW插屏广告加载失败：" + onewaySdkError + ":" + s);
                                }
                            }

                            @Override
                            public void onAdReady() {
                                AdLogger.logDebug("OWInterstitialImageAd onAdReady");
                                SdkConfig.isOwInterstitialTimeOut = false;
                                if (interactionListener != null) interactionListener.onInteractionAdLoad();
                                reportAdEvent(1, adInfo, "OW插屏广告加载成功");
                            }

                            @Override
                            public void onAdShow(String s) {
                                AdLogger.logDebug("OWInterstitialImageAd onAdShow:" + s);
                                SdkConfig.isOwInterstitialTimeOut = false;
                                SdkConfig.interstitialCount++;
                                SdkConfig.owInterstitialCount++;
                                if (interactionListener != null) interactionListener.onInteractionAdShow();
                                reportAdEvent(3, adInfo, "OW 插屏广告显示成功");
                            }

                            @Override
                            public void onAdClick(String s) {
                                AdLogger.logDebug("OWInterstitialImageAd onAdClick：" + s);
                                if (interactionListener != null) interactionListener.onInteractionAdClick();
                            }

                            @Override
                            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                                AdLogger.logDebug("OWInterstitialImageAd onAdClose:" + onewayAdCloseType + ":" + s);
                                if (interactionListener != null) interactionListener.onInteractionAdDismiss();
                            }

                            @Override
                            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
                                AdLogger.logDebug("OWInterstitialImageAd onAdFinish,OnewayAdCloseType =" + onewayAdCloseType + ",s = " + s + ",s1 =" + s1);
                            }
                        });
                    }
                    AdLogger.logDebug("OWInterstitialImageAd.isReady() = " + OWInterstitialImageAd.isReady());
                }
            });
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--OW-isIADTimeOut:" + SdkConfig.isOwInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    if (SdkConfig.isOwInterstitialTimeOut && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "OW插屏广告加载超时");
                    }
                    if (SdkConfig.isOwInterstitialTimeOut && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        SdkConfig.isOwInterstitialTimeOut = true;
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            SdkConfig.hasOwInterstitial = false;
            reportAdEvent(0, adInfo, "没有OW插屏广告次数");
        }
    }
}
