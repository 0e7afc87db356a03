/*
 * Mediates ads from several network SDKs for one host activity; entries are told apart by sdk type
 * codes: 1 TT, 2 GDT, 5 OW, 6 TA, 7 MTG, 11 BD and 10 a self-run ad. init requests the config, and
 * loadInitConfig merges it with the counters saved by saveData, splits the codeid entries into
 * per-ad-type lists and calls initAdLists, which preloads interstitials, every reward entry and
 * the full-screen video. The public show methods check a show cap, let AdSelector pick a first
 * candidate and pass it to showAd, which routes by ad type to a load or show path. Each loader
 * compares a per-SDK counter with the entry's adTime quota, starts the SDK call on the UI thread
 * and arms a Timer task that, on failure, tries another entry from selectPriorityAd or a dispatch
 * method while shared budgets such as adCount, bannerRetriesLeft or splashLoadCount last. Outcomes
 * are queued by reportAdEvent and posted in onStop, which also persists the counters.
 */
package com.renvelix.sdk;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.interfaces.VideoADListener;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.SystemClock;
import com.mintegral.msdk.out.RewardVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import mobi.oneway.sdk.OWRewardedAd;
import com.baidu.mobad.a.e;
import mobi.oneway.sdk.OWInterstitialImageAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.renvelix.sdk.ad.AdApi;
import com.renvelix.sdk.ad.AdJsonParser;
import com.renvelix.sdk.ad.AdTimeFile;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.ad.DrawableFactory;
import com.renvelix.sdk.ad.ItemComparator;
import com.renvelix.sdk.entity.ErrInfo;
import com.google.gson.Gson;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.MainThread;
import android.widget.Toast;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.baidu.mobads.j;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import java.util.Locale;
import mobi.oneway.sdk.OWSplashAd;
import mobi.oneway.sdk.OWSplashAdListener;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvelix.sdk.layout.TtNativeBannerView;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import android.content.res.Configuration;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import java.util.ArrayList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.renvelix.sdk.layout.TTNativeInterstitialView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.constants.AdPatternType;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.a_2;
import com.renvelix.sdk.ad.ApkDownloadTask;
import com.mintegral.msdk.out.InterstitialListener;
import mobi.oneway.sdk.OWInterstitialImageAdListener;
import android.provider.Settings;
import okio.sdk.Track;

/**
 * Singleton that drives loading and showing of splash, banner, interstitial, reward and
 * full-screen ads across several ad networks, using the shared counters and flags in SdkConfig.
 * Timeouts and failures fall back to the next ad in the queue.
 *
 * Holds each SDK's ad objects and flags, keyed by ad position id. State shared across calls, such
 * as rewardAdIndex, adCount and the per-SDK play counts, lives in SdkConfig statics.
 *
 * The Activity is static, so every load, toast and UI hop below needs it set first. View work is
 * posted to the UI thread of that activity, and the timer tasks run on the Timer's own thread.
 *
 * 管理所有广告对象，处理所有广告事件
 */
public final class ADManager {

    //单例
    private static ADManager instance;

    /**
     * Every callback and timer task below reads this field when it runs, not when its load
     * started. getInstance and each public show method overwrite it, so a callback from an earlier
     * request uses whichever activity was stored most recently.
     */
    static Activity activity;

    /**
     * Passed to Activity.requestPermissions by checkPermissions, so the host can match the
     * permission result it receives to this request.
     */
    public static final int requestCode = 10101;

    /**
     * The five candidate lists are filled by loadInitConfig from codeid items of ad type 2
     * (splash), 1 (banner), 3 (interstitial), 4 (full-screen video) and 5 (reward). Each stays
     * null until the config holds a matching item, and each is sorted with ItemComparator when it
     * has more than one entry. Most lookups below walk these lists directly, so they need the list
     * to be non-null.
     */
    private List<AdInfo> splashAdList;
    private List<AdInfo> bannerAdList;
    private List<AdInfo> interstitialAdList;
    List<AdInfo> rewardVideoAdList;
    private List<AdInfo> fullScreenAdList;

    /**
     * Lets initMtg post the MTG SDK init only on its first call for this instance. Nothing sets it
     * back to true.
     */
    private boolean mtgNeedsInit = true;

    //是否申请权限
    private boolean hasPermission = false;

    private boolean paused = false;

    //广告监听
    private SplashAdListener splashListener;
    /**
     * The listeners are replaced by each public show call. Network callbacks read these fields
     * when they fire, so events from a load started for an earlier request reach whichever
     * listener was stored last. Most call sites check for null first.
     */
    private RewardAdListener rewardListener;
    private VideoADListener videoListener;
    private InteractionAdListener interactionListener;
    BannerAdListener bannerListener;

    private String appKey;
    /**
     * The selfIad fields describe the self-run interstitial and the selfRvad fields the self-run
     * reward ad. loadSelfIadData fills them from the download, opentype, url, id and codeid keys
     * of the server answer, and they stay null until that request succeeds.
     */
    private String selfIadTargetUrl;
    private String selfIadPageUrl;
    private int selfRvadId;
    private String selfRvadUrl;
    private String selfRvadPageUrl;
    private String nativeExpressIdYlh;
    private String nativeExpressIdBd;
    private int selfIadId;
    private String selfRvadOpenType;
    private FrameLayout splashContainer;
    private LinearLayout selfIadLayout;
    FrameLayout bannerContainer;
    /**
     * Sent with fetchGiftNum and appended to the self reward URL; it keeps this default until the
     * host calls setUserId.
     */
    private String userId = "123";

    /**
     * The Pending flags start true, are cleared when the matching native or express ad arrives and
     * are set true again on a load error. selectPriorityAd picks those styles only while the flag
     * is false, and the native and express banner timers switch to another entry only while it is
     * true.
     */
    private boolean gdtNativeBannerPending = true;

    private boolean ttNativeBannerPending = true;

    boolean ttExpressBannerPending = true;

    private boolean ttNativeInterstitialPending = true;
    private boolean ttExpressInterstitialPending = true;
    private boolean gdtNativeInterstitialPending = true;

    /**
     * Shared TT loader object. Most TT loaders create it on first use on the UI thread,
     * loadTtBanner and loadTtNativeBannerExpress create a new one on every call, and onDestroy
     * clears it.
     */
    TTAdNative ttAdNative;

    //baidu
    private RewardVideoAd baiduRewardVideoAd;

    /**
     * Built once by loadBdInterstitialAd and reused afterwards, so its listener keeps the adInfo
     * of the first load for every later report.
     */
    private InterstitialAd baiduInterstitialAd;

    // tt
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Loaded TT full-screen video, set by onFullScreenVideoAdLoad and cleared on a load error and
     * on close. showVideoAd(AdInfo) requires it to be non-null before it shows anything.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Set when a TT interstitial loads; showInteractionAd clears it right after showing, so each
     * loaded TT interstitial is shown once.
     */
    private TTInteractionAd ttInteractionAd;

    /**
     * Built once with the ids and listener of the first GDT interstitial entry; later loads call
     * loadAD again on this same object.
     */
    private UnifiedInterstitialAD gdtInterstitialAd;
    /**
     * The GDT reward ad that showRewardVideo will show next; showRewardAd copies it out of
     * gdtRewardVideoAds just before the show.
     */
    private RewardVideoAD gdtRewardVideoAd;

    /**
     * MTG image interstitial handler. showInteractionAd drops it after a show, so the next load
     * builds a new one with a fresh listener.
     */
    private MTGInterstitialHandler mtgInterstitialHandler;
    /**
     * MTG interstitial video handler. It is cleared on close and after showInteractionAd shows it,
     * so the next load rebuilds it together with its listener.
     */
    private MTGInterstitialVideoHandler mtgInterstitialVideoHandler;
    /**
     * MTG reward handler chosen for the next showRewardVideo call, copied from
     * mtgRewardVideoHandlers by showRewardAd.
     */
    private MTGRewardVideoHandler mtgRewardVideoHandler;

    /**
     * Created once in init. A java.util.Timer runs its tasks one at a time on a single background
     * thread, so every timeout check and retry below runs off the UI thread and never in parallel
     * with another one.
     */
    private Timer timer;
    /**
     * Holds the parsed config. saveData writes it under the init key, and loadInitConfig reads
     * that key back when it merges saved data with a new response.
     */
    private JSONObject jsonConfig;
    /**
     * WebView inside the self-run interstitial card; created once by loadFunuInterstitialAd and
     * given selfIadPageUrl on every call of that method.
     */
    private WebView webView;

    /**
     * Centered container added to the activity content on the first GDT native interstitial load
     * and reused for every later one; its visibility switches between visible and gone.
     */
    private FrameLayout nativeAdContainer;

    /**
     * Per-position reward state keyed by ad position id, created in initAdLists. For each network
     * the Loading map true means the ad cannot be shown yet and the Ready map false means the play
     * quota blocked the load. showRewardAd and selectPriorityAd unbox these values, so a position
     * they test must already have keys, which dispatchRewardAd writes.
     */
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private HashMap<String, Boolean> gdtRewardLoading;
    private HashMap<String, Boolean> gdtRewardReady;
    /**
     * GDT reward timeout tasks by position id, kept so onADClose can cancel the pending one before
     * it reloads that position.
     */
    private HashMap<String, TimerTask> timeoutTasks;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardLoading;
    private HashMap<String, Boolean> ttRewardReady;
    private HashMap<String, MTGRewardVideoHandler> mtgRewardVideoHandlers;
    private HashMap<String, Boolean> mtgRewardLoading;
    private HashMap<String, Boolean> mtgRewardReady;
    private HashMap<String, RewardVideoAd> baiduRewardAds;
    private HashMap<String, Boolean> bdRewardLoading;
    private HashMap<String, Boolean> baiduRewardReady;
    private HashMap<String, TTFullScreenVideoAd> ttFullScreenAds;
    private HashMap<String, Boolean> ttFullScreenLoaded;
    private HashMap<String, Boolean> ttFullScreenReady;

    /**
     * Set once loadInitConfig has read the codeid array. While it is false, the task scheduled by
     * scheduleInitRetry reloads the config.
     */
    private boolean codeIdsLoaded = false;

    /**
     * GDT native banner loader, replaced on every loadGdtNativeBanner call.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * GDT native interstitial loader, replaced on every loadGdtNativeInterstitialAd call.
     */
    private NativeExpressAD gdtNativeExpressAd;
    private NativeUnifiedAD nativeUnifiedAd;
    /**
     * The GDT native interstitial view currently placed in nativeAdContainer; it is destroyed when
     * the next one loads.
     */
    private NativeExpressADView nativeExpressAdView;

    private JSONObject configJson;

    // event reports, posted to the gateway in onStop
    private JSONArray pendingReports;

    /**
     * Reload budget read by scheduleInitRetry; it drops by one per reload and is set back to 3
     * afterwards.
     */
    private double initRetriesLeft = 3;

    /**
     * Kept so the timer task from scheduleInitRetry can call loadInitConfig again with the
     * listener given to the first init call.
     */
    private InitListener initListener;

    private HashMap<String, Boolean> statusFlags;
    private HashMap<String, Boolean> enabledFlags;
    private String selfIadOpenType;
    private String selfIadCodeId;
    private String selfRvadCodeId;
    private FrameLayout adContainer;
    private HashMap<String, Boolean> ttRewardFlags;
    private HashMap<String, Boolean> gdtRewardFlags;
    private HashMap<String, Boolean> gdtRewardStates;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAdMap;
    private HashMap<String, Boolean> adLoadedStateMap;
    private List<AdInfo> adList;
    private List<AdInfo> extraAdList;
    private HashMap<String, RewardVideoAD> rewardVideoAdMap;
    private HashMap<String, Boolean> flagMap;
    private HashMap<String, Boolean> extraFlagMap;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private ADManager() {}

    /**
     * Loads the MTG interstitial video for adInfo when its quota allows and arms a 10 s check. It
     * is reached from dispatchAd, from the close callback and from the timer below, and the last
     * two reload the first MTG style-2 entry of interstitialAdList.
     */
    private void loadMtgInterstitialVideo(AdInfo adInfo) {
        //插屏视频广告
        AdLogger.logDebug("MTGInterstitialVideoAd");
        // Quota gate: mtgivadTime counts MTG video shows and adTime is the cap. The test blocks
        // only when the count is above adTime, so with adTime 2 a load still starts at counts 0, 1
        // and 2.
        if (adInfo.getAdTime() < SdkConfig.mtgivadTime) {
            SdkConfig.mtgInterstitialVideoEnabled = false;
            reportAdEvent(0, adInfo, "没有MTG插屏广告次数");
            return;
        }
        // Loading stays true until a load success callback clears it; showInterstitialVideo,
        // selectPriorityAd and the timer all read it. Enabled records that the quota let this load
        // start.
        SdkConfig.mtgInterstitialVideoLoading = true;
        SdkConfig.mtgInterstitialVideoEnabled = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler and its listener are created only while the field is null. A second
                // call before close reuses them and just loads again, and the listener keeps the
                // adInfo of the call that created it.
                if (mtgInterstitialVideoHandler == null) {
                    mtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(activity,adInfo.getAdPosId());
                    mtgInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                        @Override
                        public void onLoadSuccess(String placementid) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onLoadSuccess:" + Thread.currentThread());
                            SdkConfig.mtgInterstitialVideoLoading = false;
                        }

                        @Override
                        public void onVideoLoadSuccess(String placementid) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onVideoLoadSuccess:" + Thread.currentThread());
                            // Only the video load success tells the app and reports status 1; the
                            // earlier onLoadSuccess just clears the loading flag.
                            SdkConfig.mtgInterstitialVideoLoading = false;
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdLoad();
                            }
                            reportAdEvent(1, adInfo, "MTG插屏视频广告加载成功");
                        }

                        @Override
                        public void onVideoLoadFail(String errorMsg) {
                            AdLogger.logError("MTGInterstitialVideoAd onVideoLoadFail errorMsg:" + errorMsg);
                            // Setting the flag back to true keeps showInterstitialVideo and
                            // selectPriorityAd away from this handler and makes the timer treat
                            // the load like a timeout. The cached video is cleared before any
                            // retry.
                            SdkConfig.mtgInterstitialVideoLoading = true;
                            if (interactionListener != null) {
                                interactionListener.onError(-2, "MTG插屏视频广告加载失败：" + errorMsg);
                            }
                            mtgInterstitialVideoHandler.clearVideoCache();
                            // While the shared adCount budget lasts the failure is not reported
                            // here; the timer spends the budget and retries instead.
                            if (SdkConfig.adCount <= 0) {
                                reportAdEvent(0, adInfo, "MTG插屏视频广告加载失败:" + errorMsg);
                            }
                        }

                        @Override
                        public void onShowFail(String errorMsg) {
                            AdLogger.logError("MTGInterstitialVideoAd onShowFail=" + errorMsg);
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.logDebug("MTGInterstitialVideoAd onAdShow");
                            SdkConfig.mtgInterstitialVideoLoading = false;
                            // A show counts toward the overall total and toward mtgivadTime, the
                            // counter the quota gate above reads on the next load.
                            SdkConfig.totalShowCount++;
                            SdkConfig.mtgivadTime++;
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdShow();
                            }
                            reportAdEvent(3, adInfo, "MTG插屏视频广告显示成功");
                        }

                        @Override
                        public void onAdClose(boolean isCompleteView) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onAdClose rewardinfo :isCompleteView：" + isCompleteView);
                            // Dropping the handler means the dispatch below builds a new handler
                            // and listener before it loads again.
                            mtgInterstitialVideoHandler = null;
                            dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 7, 2));
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdDismiss();
                            }
                        }

                        @Override
                        public void onVideoAdClicked(String placementid) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onVideoAdClicked");
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdClick();
                            }
                        }

                        @Override
                        public void onVideoComplete(String placementid) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onVideoComplete");
                        }

                        @Override
                        public void onEndcardShow(String s) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onEndcardShow");
                        }
                    });
                }
                mtgInterstitialVideoHandler.load();
            }
        });

        // 10秒后检查是否加载超时
        timer.schedule(new TimerTask() {
            public void run() {
                AdLogger.logDebug("Timer--MTG-isMTGIVADTimeOut:" + SdkConfig.mtgInterstitialVideoLoading + ",   mAdCount:" + SdkConfig.adCount);
                // Runs once, 10 s after the request. Still loading with adCount spent reports a
                // timeout; still loading with budget left spends one unit and dispatches the first
                // MTG style-2 interstitial again. The two tests are exclusive on adCount, so at
                // most one branch runs, and a load that succeeded in time does neither.
                if (SdkConfig.mtgInterstitialVideoLoading && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "MTG插屏视频广告加载超时");
                }
                if (SdkConfig.mtgInterstitialVideoLoading && SdkConfig.adCount > 0) {
                    SdkConfig.adCount--;
                    dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 7, 2));
                }
            }
        }, new Date(System.currentTimeMillis() + 10 * 1000));

    }

    /**
     * Loads the OW interstitial video. The OW SDK is configured and its listener installed only
     * while owSdkNeedsInit is true, so later calls only set the flags and arm another 10 s check
     * without calling the SDK.
     */
    private void loadOwInterstitialVideo(AdInfo adInfo) {
        //插屏视频广告
        AdLogger.logDebug("OWInterstitialVideoAd");
        // Quota gate shared with the OW image interstitial: both paths compare adTime with
        // owInterstitialCount, and both show callbacks add to it. A load starts while the count is
        // at most adTime, so with adTime 2 counts 0, 1 and 2 pass.
        if (adInfo.getAdTime() < SdkConfig.owInterstitialCount) {
            SdkConfig.owInterstitialVideoEnabled = false;
            reportAdEvent(0, adInfo, "没有OW插屏广告次数");
            return;
        }
        SdkConfig.owInterstitialVideoLoading = true;
        SdkConfig.owInterstitialVideoEnabled = true;

        // SDK只初始化一次
        if (SdkConfig.owSdkNeedsInit) {
            SdkConfig.owSdkNeedsInit = false;
            OnewaySdk.configure(activity, adInfo.getAdAppId());
            // The listener is installed once and captures this first adInfo, so reports from later
            // loads still carry the first entry's sdk type and cid.
            OWInterstitialAd.init(new OWInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdReady");
                    SdkConfig.owInterstitialVideoLoading = false;
                    if (interactionListener != null) {
                        interactionListener.onInteractionAdLoad();
                    }
                    reportAdEvent(1, adInfo, "OW插屏视频广告加载成功");
                }

                @Override
                public void onSdkError(OnewaySdkError error, String errorMsg) {
                    AdLogger.logError("OWInterstitialVideoAd onSdkError:" + errorMsg + "," + error);
                    // With budget left, one adCount unit is spent and the app hears the error; the
                    // failure event is queued in either case.
                    if (SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        SdkConfig.owInterstitialVideoLoading = true;
                        if (interactionListener != null) {
                            interactionListener.onError(-2, "OW插屏视频广告加载失败：" + error + ":" + errorMsg);
                        }
                    }
                    reportAdEvent(0, adInfo, "OW插屏视频广告加载失败:" + error + ":" + errorMsg);
                }

                @Override
                public void onAdShow(String s) {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdShow:" + s);
                    SdkConfig.owInterstitialVideoLoading = false;
                    SdkConfig.totalShowCount++;
                    SdkConfig.owInterstitialCount++;
                    if (interactionListener != null) {
                        interactionListener.onInteractionAdShow();
                    }
                    reportAdEvent(3, adInfo, "OW插屏视频广告显示成功");
                }

                @Override
                public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdClose:" + s + "," + onewayAdCloseType);
                    if (interactionListener != null) {
                        interactionListener.onInteractionAdDismiss();
                    }
                }

                @Override
                public void onAdClick(String s) {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdClick:" + s);
                    if (interactionListener != null) {
                        interactionListener.onInteractionAdClick();
                    }
                }

                @Override
                public void onAdFinish(String s, OnewayAdCloseType closeType, String s1) {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdFinish:" + s + "," + closeType);

                }
            });

        }
        // Runs once after 10 s. A still-loading ad reports a timeout when adCount is spent; with
        // budget left one unit is spent and no other load is started from here.
        timer.schedule(new TimerTask() {
            public void run() {
                AdLogger.logDebug("Timer--OW-isOWIVADTimeOut:" + SdkConfig.owInterstitialVideoLoading + ",   mAdCount:" + SdkConfig.adCount);
                if (SdkConfig.owInterstitialVideoLoading && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "OW插屏视频广告加载超时");
                }
                if (SdkConfig.owInterstitialVideoLoading && SdkConfig.adCount > 0) {
                    SdkConfig.adCount--;
                    SdkConfig.owInterstitialVideoLoading = true;
                }
            }
        }, new Date(System.currentTimeMillis() + 10 * 1000));

    }

    /**
     * Shows the interstitial video picked in showInterstitialVAD; its only caller runs it on the
     * timer thread after the requested delay.
     */
    private void showInterstitialVideo(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("showIVAD adinfo = null");
            return;
        }
        // Mintegral (7) and OneWay (5) are handled; any other sdk type leaves this method without
        // showing anything or calling a listener.
        if (adInfo.getSdkType() == 7 || adInfo.getSdkType() == 5) {//mintegral
            // MTG needs a built handler, a finished load and a load the quota allowed. OW needs
            // its two flags in the same state plus the SDK's own isReady.
            if (adInfo.getSdkType() == 7 && mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoLoading && SdkConfig.mtgInterstitialVideoEnabled) {
                toastIfDebug("MTG广告");
                AdLogger.logDebug("MTG  showIVAD");
                mtgInterstitialVideoHandler.show();
            } else if (adInfo.getSdkType() == 5 && SdkConfig.owInterstitialVideoEnabled && !SdkConfig.owInterstitialVideoLoading && OWInterstitialAd.isReady()) {
                AdLogger.logDebug("OW  showIVAD");
                OWInterstitialAd.show(activity);
            } else {
                AdLogger.logDebug("没有插屏视频");
                if (interactionListener != null) {
                    interactionListener.onNoAD();
                }
                reportAdEvent(4, adInfo, "插屏视频广告显示失败");
            }
        }
    }

    /**
     * Full-screen video loads exist only for TT (sdk type 1); a null entry is logged and any other
     * sdk type is ignored.
     */
    private void loadTtVideoAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logDebug("vadinfo = null");
            return;
        }
        if (adInfo.getSdkType() == 1) {//tt
            loadTtFullScreenVideo(adInfo);
        }
    }

    /**
     * Loads the TT full-screen video into ttFullScreenVideoAd and arms a 10 s check. Both the
     * video and the interstitial flows use it, so each callback prefers videoListener and falls
     * back to interactionListener when no video listener is set.
     */
    private void loadTtFullScreenVideo(AdInfo adInfo) {
        AdLogger.logDebug("TTVideoAD");
        // The quota stops a load only when ttvadTime is above adTime and hasPermission is true;
        // with hasPermission false the load goes ahead. With adTime 3 and permission, loads run at
        // counts 0 to 3.
        if (adInfo.getAdTime() < SdkConfig.ttvadTime && hasPermission) {
            SdkConfig.ttFullScreenVideoEnabled = false;
            AdLogger.logError("TTVideoAD 没有TT全屏视频广告 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有TT全屏视频广告次数");
            showVideoPreparingToast();
            return;
        }

        // Both flags are set before the UI work is posted, so the timer and showVideoAd see a load
        // in progress at once.
        SdkConfig.ttFullScreenVideoEnabled = true;
        SdkConfig.ttFullScreenVideoLoading = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared TT loader is created here if no other TT path has created it yet.
                if (ttAdNative == null) {
                    TTAdManager ttAdManager = AdManagerHolder.getOrInitAdManager(activity,adInfo.getAdAppId());
                    ttAdNative = ttAdManager.createAdNative(activity);
                }
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                int screenWidth = 1080, screenHeight = 1920;
                try {
                    // Screen size for the request: API 17 and up reads the real size including
                    // system bars, API 14 to 16 calls the hidden getRawWidth and getRawHeight by
                    // reflection, and older versions use DisplayMetrics. If a step throws, the
                    // values set so far stay, starting from 1080x1920.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Point size = new Point();
                        defaultDisplay.getRealSize(size);
                        screenWidth = size.x;
                        screenHeight = size.y;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Method getRawHeight = Display.class.getMethod("getRawHeight");
                        Method getRawWidth = Display.class.getMethod("getRawWidth");
                        screenWidth = (Integer) getRawWidth.invoke(defaultDisplay);
                        screenHeight = (Integer) getRawHeight.invoke(defaultDisplay);
                    } else {
                        screenWidth = dm.widthPixels;
                        screenHeight = dm.heightPixels;
                    }
                } catch (Exception e) {
                    AdLogger.logError("Exception = " + e.toString());
                }
                // The request asks for images as large as the physical screen and uses the
                // orientation stored by logOrientation during init.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adInfo.getAdPosId()) //广告id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(screenWidth, screenHeight)
                        .setOrientation(SdkConfig.orientation) //方向
                        .build();
                // 广告接口调用
                ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AdLogger.logError("TTVideoAD onError : code = " + i + ",message = " + s);
                        // With adCount left, one unit is spent and no listener hears the error;
                        // only once the budget is spent does the error reach the app. The loading
                        // flag stays true either way, so the timer sees this as a timeout.
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            SdkConfig.ttFullScreenVideoLoading = true;
                        } else {
                            if (videoListener != null)//错误回调
                                videoListener.onError(i, s);
                            else if (interactionListener != null)
                                interactionListener.onError(i, s);
                        }
                        if (SdkConfig.adCount <= 0) {
                            reportAdEvent(0, adInfo, "TT全屏视频广告加载失败：" + s);
                        }
                        ttFullScreenVideoAd = null;
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        AdLogger.logDebug("TTVideoAD  onFullScreenVideoAdLoad");
                        SdkConfig.ttFullScreenVideoLoading = false;
                        // A success resets the adCount budget to 5. The budget is shared, so this
                        // also gives every other network's retries fresh room.
                        SdkConfig.adCount = 5;
                        ttFullScreenVideoAd = ad;
                        //预加载--广告成功
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {//广告显示
                                AdLogger.logDebug("TTVideoAD  onAdShow");
                                // ttvadTime feeds the quota gate at the top of this method and
                                // vadTime feeds the cap checked in showVideoAD.
                                SdkConfig.ttvadTime++;
                                SdkConfig.vadTime++;
                                if (videoListener != null) {//显示回调
                                    videoListener.onAdShow();
                                } else if (interactionListener != null)
                                    interactionListener.onInteractionAdShow();
                                reportAdEvent(3, adInfo, "TT全屏视频广告显示成功");
                            }

                            @Override
                            public void onAdVideoBarClick() {//视屏条点击

                                AdLogger.logDebug("TTVideoAD  onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {//广告关闭

                                AdLogger.logDebug("TTVideoAD  onAdClose");
                                // The shown ad is dropped and the first TT entry of
                                // fullScreenAdList is loaded, so a video can be ready for the next
                                // request.
                                ttFullScreenVideoAd = null;
                                loadTtVideoAd(findAdByType(fullScreenAdList, 1));
                                if (videoListener != null) {//关闭回调
                                    videoListener.onAdClose();
                                } else if (interactionListener != null)
                                    interactionListener.onInteractionAdDismiss();
                            }

                            @Override
                            public void onVideoComplete() {//观看完成

                                AdLogger.logDebug("TTVideoAD  onVideoComplete");
                                if (videoListener != null) {//视频播放完成回调
                                    videoListener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {//跳过回调
                                AdLogger.logDebug("TTVideoAD  onSkippedVideo");
                                if (videoListener != null) {//跳过回调
                                    videoListener.onSkippedVideo();
                                }
                            }
                        });
                        reportAdEvent(1, adInfo, "TT全屏视频广告加载成功");
                        if (videoListener != null) {//加载回调
                            videoListener.onFullScreenVideoAdLoad();
                        } else if (interactionListener != null)
                            interactionListener.onInteractionAdLoad();
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        AdLogger.logDebug("TTVideoAD  onFullScreenVideoCached");
                        if (videoListener != null) {//视频缓存回调
                            videoListener.onFullScreenVideoCached();
                        }
                    }
                });
            }
        });

        timer.schedule(new TimerTask() {
            public void run() {
                AdLogger.logDebug("Timer--TT-isTTVADTimeOut:" + SdkConfig.ttFullScreenVideoLoading + ", mAdCount=" + SdkConfig.adCount);
                // Still loading with adCount spent: the timeout is reported here, and the else
                // branch below also sends onNoAD and status 4, so both events are queued. Still
                // loading with budget: the first TT full-screen entry reloads, and this task
                // itself spends no budget. Loaded in time with budget left: nothing happens.
                if (SdkConfig.ttFullScreenVideoLoading && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "TT全屏视频广告加载超时");
                }
                if (SdkConfig.ttFullScreenVideoLoading && SdkConfig.adCount > 0) {
                    loadTtVideoAd(findAdByType(fullScreenAdList, 1));
                } else {
                    if (videoListener != null && SdkConfig.adCount <= 0) { //显式调用无广告回调
                        videoListener.onNoAD();
                        reportAdEvent(4, adInfo, "TT全屏视频广告显示失败");
                    }
                }
            }
        }, new Date(System.currentTimeMillis() + 10 * 1000));

    }

    /**
     * Shows the full-screen video for a picked entry; only TT entries are handled, any other sdk
     * type does nothing.
     */
    private void showVideoAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("videoAD adinfo = null");
            return;
        }
        if (adInfo.getSdkType() == 1) {//tt
            AdLogger.logDebug("videoAD SDKTYPE_TT");
            // A show needs a loaded ad, no load in progress and the quota flag on; videoAdPlatform
            // records which network served it.
            if (ttFullScreenVideoAd != null && !SdkConfig.ttFullScreenVideoLoading && SdkConfig.ttFullScreenVideoEnabled) {
                SdkConfig.videoAdPlatform = "TT";
                showVideoAd();
            } else {
                // Not ready: an interstitial picked by AdSelector is shown in its place, the TT
                // video reloads for next time and fallbackCount records the substitution.
                AdLogger.logDebug("没有全屏视频，取插屏视频");
                if (interstitialAdList != null) {
                    showAd(AdSelector.selectByType(interstitialAdList));
                }
                loadTtVideoAd(findAdByType(fullScreenAdList, 1));
                SdkConfig.fallbackCount++;
            }
        }
    }

    // 分发激励视频加载
    private void dispatchRewardAd(AdInfo adInfo) {

        if (adInfo == null) {
            AdLogger.logDebug("rvadinfo = null");
            return;
        }
        // Routes a reward load by sdk type: 1 TT, 2 GDT, 7 MTG, 11 BD, 5 OW. Type 10 needs no load
        // and any other type does nothing.
        if (adInfo.getSdkType() == 1) {
            loadTtRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 2) {
            loadGdtRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 7) {
            loadMtgRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 11) {
            loadBaiduRewardVideo(adInfo);
        }else if (adInfo.getSdkType() == 5){
            loadOwRewardVideo(adInfo);
        }

    }

    /**
     * 显示激励广告
     */
    private void showRewardAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("rewardVideoAD adinfo = null");
            return;
        }

        //所有激励视频广告都已尝试过，重新加载并通知没有广告
        if (SdkConfig.rewardAdIndex >= rewardVideoAdList.size()) {
            // The index goes back to 0 before the reloads, so the next request starts from the
            // head again. Each dispatch takes the first entry of that sdk type; a type missing
            // from the list yields null, which dispatchRewardAd ignores.
            SdkConfig.rewardAdIndex = 0;
            dispatchRewardAd(findAdByType(rewardVideoAdList, 2));
            dispatchRewardAd(findAdByType(rewardVideoAdList, 1));
            dispatchRewardAd(findAdByType(rewardVideoAdList, 7));
            dispatchRewardAd(findAdByType(rewardVideoAdList, 5));
            dispatchRewardAd(findAdByType(rewardVideoAdList, 11));

            AdLogger.logError("所有的 RVAD 都没取到");
            if (rewardListener != null) {
                rewardListener.onNoAD(-2, "没有广告");
            }
            reportAdEvent(4, adInfo, "激励视频广告显示失败");

            showVideoPreparingToast();
            return;
        }

        // Each case shows only when its network's state says loaded, not loading and allowed by
        // quota. Otherwise rewardAdIndex moves on and selectPriorityAd supplies the next
        // candidate, and a null pick returns at the null check above. E.g. with three entries and
        // none ready, one request moves the index to 1, the next to 2, and the third reaches 3 and
        // lands in the reset branch; only that third request hears onNoAD.
        switch (adInfo.getSdkType()) {

            case 2:
                AdLogger.logDebug("SDKTYPE_GDT");

                // GDT is usable when its object exists, its load finished, the quota allowed the
                // load, it has not been shown yet and it expires more than a minute from now;
                // getExpireTimestamp is compared with SystemClock.elapsedRealtime.
                if (gdtRewardVideoAds.get(adInfo.getAdPosId()) != null && !gdtRewardLoading.get(adInfo.getAdPosId())
                        && gdtRewardReady.get(adInfo.getAdPosId()) && !gdtRewardVideoAds.get(adInfo.getAdPosId()).hasShown()
                        && SystemClock.elapsedRealtime() < gdtRewardVideoAds.get(adInfo.getAdPosId()).getExpireTimestamp() - 1000 * 60) {

                    SdkConfig.currentRewardSdk = "GDT";
                    gdtRewardVideoAd = gdtRewardVideoAds.get(adInfo.getAdPosId());
                    toastIfDebug("广点通广告，激励视频，优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                }

                else {//优先级
                    // Fallback order: the next candidate is shown first, then this slot is
                    // reloaded. Once rewardAdIndex reaches rewardVideoAdList.size(), the call
                    // goes to the reset branch above, which reloads and tells onNoAD.
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        showRewardAd(adInfo);
                    }
                }

                break;
            case 1:
                AdLogger.logDebug("SDKTYPE_TT");
                // TT is usable once an ad is stored for the position, its load has finished and
                // the quota allowed it.
                if (ttRewardAds.get(adInfo.getAdPosId()) != null && !ttRewardLoading.get(adInfo.getAdPosId()) && ttRewardReady.get(adInfo.getAdPosId())) {
                    SdkConfig.currentRewardSdk = "TT";
                    ttRewardVideoAd = ttRewardAds.get(adInfo.getAdPosId());
                    toastIfDebug("头条广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        showRewardAd(adInfo);
                    }
                }

                break;
            case 7:
                AdLogger.logDebug("SDKTYPE_MTG");
                // mtgRewardLoading is the still-loading flag and is cleared by onLoadSuccess.
                // mtgRewardReady is true when the play quota allowed a load. Both are
                // unboxed and the handler is used without a null check, so loadMtgRewardAd must
                // have run for this id, and its UI runnable too when the quota allowed a load.
                if (!mtgRewardLoading.get(adInfo.getAdPosId()) && mtgRewardReady.get(adInfo.getAdPosId()) && mtgRewardVideoHandlers.get(adInfo.getAdPosId()).isReady()) {
                    SdkConfig.currentRewardSdk = "MTG";
                    mtgRewardVideoHandler = mtgRewardVideoHandlers.get(adInfo.getAdPosId());
                    toastIfDebug("MTG广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        showRewardAd(adInfo);
                    }
                }
                break;
            case 11:
                AdLogger.logDebug("SDKTYPE_BD");
                // BD also asks the ad object itself through isReady, after the two per-position
                // flags and a stored object.
                if (!bdRewardLoading.get(adInfo.getAdPosId()) && baiduRewardReady.get(adInfo.getAdPosId()) && baiduRewardAds.get(adInfo.getAdPosId()) != null && baiduRewardAds.get(adInfo.getAdPosId()).isReady()) {
                    SdkConfig.currentRewardSdk = "BD";
                    baiduRewardVideoAd = baiduRewardAds.get(adInfo.getAdPosId());
                    toastIfDebug("baidu广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        showRewardAd(adInfo);
                    }
                }

                break;

            case 5:
                AdLogger.logDebug("SDKTYPE_OW");
                // OW keeps one global ad, so global flags and the SDK's isReady decide here
                // instead of per-position maps.
                if(!SdkConfig.owRewardLoading && SdkConfig.owRewardEnabled && OWRewardedAd.isReady()){
                    SdkConfig.currentRewardSdk = "OW";
                    toastIfDebug("OneWay广告,激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                }else{
                    // Unlike the other SDK cases, this fallback does not reload the OW ad before
                    // the index passes the list end.
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                    } else {
                        showRewardAd(adInfo);
                    }
                }
                break;
            // Type 10 is never loaded by dispatchRewardAd. Showing it needs only
            // selfRvadUrl.
            case 10:
                AdLogger.logDebug("SDKTYPE_SELF");
                if (selfRvadUrl != null) {
                    // The userId parameter joins appId, channelId and the user id with
                    // underscores; with appId 12, channelId 3 and the default user the suffix is
                    // &userId=12_3_123.
                    String url = selfRvadUrl + "&userId=" + SdkConfig.appId + "_" + SdkConfig.channelId + "_" + this.userId;

                    AdLogger.logDebug("rvad url = " + url);
                    showWebPage(url);
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < rewardVideoAdList.size()) {
                        showRewardAd(selectPriorityAd(rewardVideoAdList));
                    } else {
                        showRewardAd(adInfo);
                    }
                }
                break;
        }
    }

    /**
     * 加载头条激励视频广告
     */
    private void loadTtRewardAd(AdInfo adInfo) {
        // Starts a TT reward load for one position and arms a 10 s check. The request itself is
        // built by the three-argument overload, posted to the UI thread below.
        AdLogger.logDebug("TTRewardVideoAD");
        ttRewardReady.put(adInfo.getAdPosId(), true);//头条广告是否准备好，可以展示
        ttRewardLoading.put(adInfo.getAdPosId(), true);//头条广告是否仍在加载
        // adTime is the play quota for this slot. A load happens only while ttrvadTime <=
        // adTime and hasPermission is set. GDT uses the same test, but MTG uses >. With adTime 3,
        // TT loads at counts 0 to 3 and MTG only at 0 to 2.
        if (adInfo.getAdTime() >= SdkConfig.ttrvadTime && hasPermission) {

            // The SDK call runs on the UI thread; the ad enters ttRewardAds only from its load
            // callback, so until then showRewardAd and selectPriorityAd skip the position.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ttAdNative == null) {
                        ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    }
                    loadTtRewardAd(adInfo.getAdPosId(), SdkConfig.orientation, adInfo);

                }
            });

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //加载视频超时
                    AdLogger.logDebug("Timer--TT-isRVADTimeOut:" + SdkConfig.ttRewardTimeout);
                    // 10 s later, a position still loading reports a timeout when adCount is
                    // spent, or spends one unit and reloads the first TT reward entry. The two
                    // tests are exclusive on adCount.
                    if (ttRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "TT激励视频广告加载超时");
                    }
                    if (ttRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        dispatchRewardAd(findAdByType(rewardVideoAdList, 1));
                    }

                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            // Quota blocked: Ready becomes false while Loading stays true from above, so
            // selectPriorityAd and showRewardAd both skip the position until the counters reset.
            ttRewardReady.put(adInfo.getAdPosId(), false);
            AdLogger.logError("TTRewardVideoAD 没有TT激励视频广告 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有TT激励视频广告次数");
            showVideoPreparingToast();
        }
    }

    /**
     * 加载GDT激励视频广告
     */
    private void loadGdtRewardAd(AdInfo adInfo) {
        AdLogger.logDebug("GDTRewardVideoAD , adinfo =" + adInfo);
        // Both flags are set before the quota test decides whether any load happens, so every
        // dispatched position gets its map keys.
        gdtRewardLoading.put(adInfo.getAdPosId(), true);
        gdtRewardReady.put(adInfo.getAdPosId(), true);

        // The timeout task is built before the quota test and stored by position so onADClose can
        // cancel it; it is only scheduled when a load actually starts.
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //超时定时任务，重新获取广告
                AdLogger.logDebug("Timer--GDT-isRVADTimeOut:" + gdtRewardLoading.get(adInfo.getAdPosId()) +
                        ", mAdCount=" + SdkConfig.adCount + ",adLeve = " + adInfo.getAdLevel());

                if (gdtRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "GDT激励视频广告加载超时");
                }


                if (gdtRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                    SdkConfig.adCount--;
                    dispatchRewardAd(findAdByType(rewardVideoAdList, 2));
                }

            }
        };

        timeoutTasks.put(adInfo.getAdPosId(), timerTask);

        if (adInfo.getAdTime() >= SdkConfig.gdtrvadTime && hasPermission) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAD rewardVideoAd = new RewardVideoAD(activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new RewardVideoADListener() {
                        /**
                         * 广告是否发奖
                         */
                        private boolean misReward = true;
                        /**
                         * 播放激励视频的开始时间
                         */
                        private long mShowTime = 0L;

                        @Override
                        public void onADLoad() {
                            AdLogger.logDebug("GDTRewardVideoAD onADLoad");
                            // Clearing the loading flag here is what makes the position eligible
                            // in showRewardAd and selectPriorityAd.
                            gdtRewardLoading.put(adInfo.getAdPosId(), false);
                            SdkConfig.gdtRewardLoaded = true;
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdLoad();
                            }
                            reportAdEvent(1, adInfo, "GDT激励视频广告加载成功");
                        }

                        @Override
                        public void onVideoCached() {
                            AdLogger.logDebug("GDTRewardVideoAD onVideoCached");
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoCached();
                            }
                        }

                        @Override
                        public void onADShow() {
                            AdLogger.logDebug("GDTRewardVideoAD onADShow");
                            mShowTime = System.currentTimeMillis();
                            reportAdEvent(3, adInfo, "GDT激励视频广告显示成功");
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdShow();
                            }
                        }

                        @Override
                        public void onADExpose() {
                            AdLogger.logDebug("GDTRewardVideoAD onADExpose");
                        }

                        @Override
                        public void onReward() {
                            AdLogger.logDebug("GDTRewardVideoAD onReward");
                            misReward = false;

                            AdLogger.logDebug("GDTRewardVideoAD onReward mRewardAdListener = " + rewardListener);
                            if (rewardListener != null) {
                                AdLogger.logDebug("GDTRewardVideoAD onReward 进入发奖励回调");
                                rewardListener.onRewardVerify(true);
                            }
                            // gdtrvadTime is the per-SDK play count that loadGdtRewardAd
                            // compares with adInfo.getAdTime() as the quota.
                            SdkConfig.rvadTime++;
                            // GDT激励视频播放次数+1
                            SdkConfig.gdtrvadTime++;
                        }

                        @Override
                        public void onADClick() {
                            AdLogger.logDebug("GDTRewardVideoAD onADClick");

                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.logDebug("GDTRewardVideoAD onVideoComplete");
                        }

                        @Override
                        public void onADClose() {
                            AdLogger.logDebug("GDTRewardVideoAD onADClose");

                            // Reward fallback: if onReward never came but the ad stayed open at
                            // least 15 s, the reward is granted on close. E.g. shown at t and
                            // closed at t plus 16 s without onReward gives onRewardVerify(true);
                            // closed after 10 s gives nothing.
                            if (misReward && System.currentTimeMillis() - mShowTime >= 15 * 1000) {
                                if (rewardListener != null) {
                                    AdLogger.logDebug("GDTRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                                    rewardListener.onRewardVerify(true);
                                }
                            }
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdClose();
                            }
                            // Reset so this listener treats its next show as unpaid again.
                            misReward = true;
                            //广点通关闭广告 重新加载，为下次做准备
                            timeoutTasks.get(adInfo.getAdPosId()).cancel();
                            timeoutTasks.remove(adInfo.getAdPosId());

                            // Reloads the same position, which builds a new ad object and stores a
                            // new timeout task in place of the one just removed.
                            dispatchRewardAd(adInfo);

                        }

                        @Override
                        public void onError(AdError adError) {
                            AdLogger.logError("GDTRewardVideoAD onError, error code:" + adError.getErrorCode() + ",error msg:" + adError.getErrorMsg());
                            // With adCount left, the listener hears the error and the position is
                            // marked loading; once the budget is spent, only the failure event is
                            // queued.
                            if (SdkConfig.adCount > 0) {
                                misReward = false;
                                gdtRewardLoading.put(adInfo.getAdPosId(), true);
                                if (rewardListener != null) {
                                    rewardListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                                }
                            } else {
                                reportAdEvent(0, adInfo, "GDT激励视频广告加载失败：" + adError.getErrorMsg());
                            }

                            gdtRewardVideoAd = null;

                        }
                    });


                    // The ad goes into the map after loadAD has started, so a show request before
                    // this runnable runs finds no ad for the position.
                    rewardVideoAd.loadAD();
                    gdtRewardVideoAds.put(adInfo.getAdPosId(), rewardVideoAd);


                }
            });
            timer.schedule(timerTask, new Date(System.currentTimeMillis() + 10000L));
        } else {
            // gdtRewardLoading and gdtRewardReady were set true above and stay true, so showRewardAd treats
            // this slot as still loading and skips it.
            SdkConfig.gdtRewardAvailable = false;
            AdLogger.logError("GDTRewardVideoAD 没有GDT激励视频广告 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有GDT激励视频广告次数");
            showVideoPreparingToast();
        }
    }

    /**
     * 加载MTG激励视频广告
     */
    private void loadMtgRewardAd(AdInfo adInfo) {
        AdLogger.logDebug("MTGRewardVideoAD");

        // Loads only while mtgrvadTime < adTime.
        if (adInfo.getAdTime() > SdkConfig.mtgrvadTime) {
            // Both flags are set only when the quota passes, unlike the TT and GDT loaders, which
            // set them before their quota test.
            mtgRewardLoading.put(adInfo.getAdPosId(), true);
            mtgRewardReady.put(adInfo.getAdPosId(), true);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new handler and listener are built on every load, and the map keeps only
                    // the latest handler for the position.
                    MTGRewardVideoHandler rewardVideoHandler = new MTGRewardVideoHandler(activity, adInfo.getAdPosId());
                    AdLogger.logDebug("MTGRewardVideoHandler ----");
                    rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                        /**
                         * 广告是否发奖
                         */
                        private boolean misReward = true;
                        /**
                         * 播放激励视频的开始时间
                         */
                        private long mShowTime = 0L;

                        @Override
                        public void onVideoLoadSuccess(String unitId) {
                            AdLogger.logDebug("MTGRewardVideoAD onVideoLoadSuccess:" + Thread.currentThread() + ",unitId=" + unitId);
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdLoad();
                            }
                            reportAdEvent(1, adInfo, "MTG激励视频广告加载成功");

                        }

                        @Override
                        public void onLoadSuccess(String unitId) {
                            AdLogger.logDebug("MTGRewardVideoAD onLoadSuccess:" + Thread.currentThread() + ",unitId=" + unitId);
                            // onLoadSuccess, not onVideoLoadSuccess, clears the loading flag that
                            // showRewardAd, selectPriorityAd and the timer read.
                            mtgRewardLoading.put(adInfo.getAdPosId(), false);

                        }

                        @Override
                        public void onVideoLoadFail(String errorMsg) {
                            AdLogger.logDebug("MTGRewardVideoAD onVideoLoadFail errorMsg:" + errorMsg);
                            misReward = false;
                            // A failed load marks the position as loading again, so the timer
                            // treats it as timed out and may retry while adCount lasts.
                            mtgRewardLoading.put(adInfo.getAdPosId(), true);
                            if (rewardListener != null) {
                                rewardListener.onError(-2, errorMsg);
                            }
                            reportAdEvent(0, adInfo, "MTG激励视频广告加载失败：" + errorMsg);

                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.logDebug("MTGRewardVideoAD onAdShow");
                            mShowTime = System.currentTimeMillis();
                            reportAdEvent(3, adInfo, "MTG激励视频广告显示成功");

                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdShow();
                            }

                        }

                        @Override
                        public void onShowFail(String s) {
                            AdLogger.logDebug("MTGRewardVideoAD onShowFail=" + s);
                            misReward = false;
                        }

                        @Override
                        public void onVideoAdClicked(String unitId) {
                            AdLogger.logDebug("MTGRewardVideoAD onVideoAdClicked");
                        }

                        @Override
                        public void onVideoComplete(String unitId) {
                            AdLogger.logDebug("MTGRewardVideoAD onVideoComplete");
                        }

                        @Override
                        public void onEndcardShow(String unitId) {
                            AdLogger.logDebug("MTGRewardVideoAD onEndcardShow");
                        }

                        @Override
                        public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {

                            AdLogger.logDebug("MTGRewardVideoAD onAdClose rewardinfo :RewardName:" + RewardName + "RewardAmout:" + RewardAmout + " isCompleteView：" + isCompleteView);
                            // A complete view pays the reward at once, counts toward the MTG quota
                            // and reloads this position. An incomplete view pays only under the 15
                            // s rule and does not reload.
                            if (isCompleteView) {
                                misReward = false;

                                AdLogger.logDebug("MTGRewardVideoAD onAdClose mRewardAdListener = " + rewardListener);
                                if (rewardListener != null) {
                                    AdLogger.logDebug("MTGRewardVideoAD onAdClose 进入发奖励回调");
                                    rewardListener.onRewardVerify(true);
                                }
                                // rvadTime is the overall reward counter capped in
                                // showRewardVideoAD; mtgrvadTime is the MTG counter read by the
                                // quota test of this method.
                                SdkConfig.rvadTime++;
                                // MTG激励视频播放次数+1
                                SdkConfig.mtgrvadTime++;
                                mtgRewardVideoHandler = null;
                                dispatchRewardAd(adInfo);
                            } else {
                                if (misReward && System.currentTimeMillis() - mShowTime >= 15 * 1000) {
                                    if (rewardListener != null) {
                                        AdLogger.logDebug("MTGRewardVideoAD onAdClose 播放完成但isComplete=" + isCompleteView + "，给与奖励");
                                        rewardListener.onRewardVerify(true);
                                    }
                                }
                            }
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdClose();
                            }
                            misReward = true;

                        }
                    });


                    rewardVideoHandler.load();
                    mtgRewardVideoHandlers.put(adInfo.getAdPosId(), rewardVideoHandler);

                }
            });

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--MTG-isRVADTimeOut:" + SdkConfig.mtgRewardTimeout + ", mAdCount=" + SdkConfig.adCount);
                    // 10 s later, a position still loading reports a timeout when adCount is
                    // spent, or spends one unit and reloads the first MTG reward entry.
                    if (mtgRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "MTG激励视频广告加载超时");
                    }
                    if (mtgRewardLoading.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        dispatchRewardAd(findAdByType(rewardVideoAdList, 7));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            // With this flag false, showRewardAd case 7 skips the slot once the quota is used up.
            mtgRewardReady.put(adInfo.getAdPosId(), false);
            mtgRewardLoading.put(adInfo.getAdPosId(), true);
            reportAdEvent(0, adInfo, "没有MTG激励视频广告次数");
            showVideoPreparingToast();

        }

    }

    /**
     * Reward-video maps are keyed by ad position id. For Baidu, bdRewardLoading == true means "not
     * yet usable". It is cleared by download success or by show, and selectPriorityAd requires it
     * to be false.
     */
    private void loadBaiduRewardVideo(final AdInfo info) {
        AdLogger.logDebug("BDRewardVideoAD");
        // Both flags are set before the quota test, so a blocked position reads as loading and not
        // ready.
        bdRewardLoading.put(info.getAdPosId(), true);
        baiduRewardReady.put(info.getAdPosId(), true);

        //判断是否满足激励视频次数
        if (info.getAdTime() > SdkConfig.bdrvadTime) {
            e.a(activity).setAppSid(info.getAdAppId());
            //初始化激励视频对象
            RewardVideoAd baiduRewardVideoAd = new RewardVideoAd(activity, info.getAdPosId(), new RewardVideoAd.RewardVideoAdListener() {
                private long showStartTime = 0;
                private boolean rewardPending = true;

                @Override
                public void onAdClick() {
                    AdLogger.logDebug("BDRewardVideoAD onAdClick");
                }

                /**
                 * 激励视频广告关闭
                 */
                @Override
                public void onAdClose(float playScale) {
                    AdLogger.logDebug("BDRewardVideoAD onAdClose playScale = " + playScale);
                    // Same 15 s rule as the other networks: an ad open at least 15 s without
                    // playCompletion pays on close.
                    if (rewardPending && System.currentTimeMillis() - showStartTime >= 15000) {
                        if (rewardListener != null) {
                            AdLogger.logDebug("BDRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                            rewardListener.onRewardVerify(true);
                        }
                    }
                    rewardPending = true;
                    // Closing reloads the stored object for this position so the next show has
                    // fresh material.
                    baiduRewardAds.get(info.getAdPosId()).load();
                    if (rewardListener != null) {
                        rewardListener.onRewardVideoAdClose();
                    }
                }

                /**
                 * 激励视频广告素材加载失败：失败原因
                 */
                @Override
                public void onAdFailed(String arg0) {
                    AdLogger.logError("BDRewardVideoAD onAdFailed : " + arg0);

                    // adCount > 0 means fallback budget remains. One unit is spent, the error goes
                    // to the app and the ad reloads. Once the budget is spent, only a failure
                    // event (code 0) is reported.
                    if (SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        rewardPending = false;
                        if (rewardListener != null) {
                            rewardListener.onError(-2, arg0);
                        }
                        baiduRewardAds.get(info.getAdPosId()).load();
                    } else {
                        reportAdEvent(0, info, "BD激励视频广告加载失败：" + arg0);
                    }
                }

                /**
                 * 激励视频广告展示
                 */
                @Override
                public void onAdShow() {
                    AdLogger.logDebug("BDRewardVideoAD onAdShow");
                    // Showing also clears the loading flag and counts toward bdrvadTime, which the
                    // quota test compares with adTime.
                    ADManager.this.bdRewardLoading.put(info.getAdPosId(), false);
                    SdkConfig.totalShowCount++;
                    SdkConfig.bdrvadTime++;
                    showStartTime = System.currentTimeMillis();
                    if (rewardListener != null) {
                        rewardListener.onRewardVideoAdShow();
                    }
                    //上报BD激励广告显示成功
                    reportAdEvent(3, info, "BD激励视频广告显示成功");
                }

                /**
                 * 激励视频广告素材下载失败
                 */
                @Override
                public void onVideoDownloadFailed() {
                    AdLogger.logDebug("BDRewardVideoAD onVideoDownloadFailed");
                    ADManager.this.bdRewardLoading.put(info.getAdPosId(), true);
                }

                /**
                 * 激励视频广告素材下载成功
                 */
                @Override
                public void onVideoDownloadSuccess() {
                    AdLogger.logDebug("BDRewardVideoAD onVideoDownloadSuccess");
                    // A successful material download is what marks the position usable for
                    // showRewardAd and selectPriorityAd.
                    ADManager.this.bdRewardLoading.put(info.getAdPosId(), false);
                    //上报BD激励广告加载成功
                    reportAdEvent(1, info, "BD激励视频广告加载成功");
                }

                /**
                 * 激励视频广告播放完成
                 */
                @Override
                public void playCompletion() {
                    AdLogger.logDebug("BDRewardVideoAD playCompletion");
                    AdLogger.logDebug("BDRewardVideoAD playCompletion mRewardAdListener = " + rewardListener);
                    if (rewardListener != null) {
                        rewardPending = false;
                        AdLogger.logDebug("BDRewardVideoAD playCompletion 进入发奖励回调");
                        rewardListener.onRewardVerify(true);
                    }
                }
            });
            baiduRewardVideoAd.load();
            baiduRewardAds.put(info.getAdPosId(), baiduRewardVideoAd);
            // Fires once, 10 s after the load. If the position is still pending, it either reports
            // a timeout (budget spent) or spends one unit of budget and dispatches the first entry
            // of sdkType 11 in rewardVideoAdList. The two checks are exclusive on adCount.
            timer.schedule(new TimerTask() {
                public void run() {
                    AdLogger.logDebug("Timer--BD-isRVADTimeOut:" + SdkConfig.bdRvTimeOut +
                            ", mAdCount=" + SdkConfig.adCount);
                    if (ADManager.this.bdRewardLoading.get(info.getAdPosId())) {
                        if (SdkConfig.adCount <= 0) {
                            //上报BD激励广告加载超时
                            reportAdEvent(0, info, "BD激励视频广告加载超时");
                        }
                    }
                    if (ADManager.this.bdRewardLoading.get(info.getAdPosId())) {
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            dispatchRewardAd(findAdByType(rewardVideoAdList, 11));
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            // Quota reached: selectPriorityAd skips this position because baiduRewardReady is false.
            ADManager.this.baiduRewardReady.put(info.getAdPosId(), false);
            reportAdEvent(0, info, "没有BD激励视频广告次数");
        }
    }

    public static void Log() {
        AdLogger.enable();
    }
    public static void Log(String tag) {
        AdLogger.setTag(tag);
    }

    /**
     * OneWay keeps one global reward ad rather than one per position. owRewardLoading stays true
     * until onAdReady or onAdShow, or until a load finds the ad already ready, and selectPriorityAd
     * skips OneWay while it is set.
     */
    private void loadOwRewardVideo(AdInfo info) {
        AdLogger.logDebug("OWRewardVideoAD");

        //判断是否满足激励视频次数
        if (info.getAdTime() > SdkConfig.owrvadTime) {
            SdkConfig.owRewardLoading = true;
            SdkConfig.owRewardEnabled = true;
            // The listener is installed only on the first call; later calls set the flags, check
            // isReady and arm a timeout without calling the SDK again.
            if (SdkConfig.owRewardNotConfigured) {
                SdkConfig.owRewardNotConfigured = false;
                // configure用来配置appId
                OnewaySdk.configure(activity, info.getAdAppId());
                // 初始化，listener监听广告状态变化
                OWRewardedAd.init(new OWRewardedAdListener() {
                    private long showStartTime = 0;
                    private boolean rewardPending = true;

                    @Override
                    public void onAdReady() {
                        AdLogger.logDebug("OWRewardVideoAD onAdReady");
                        SdkConfig.owRewardLoading = false;
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdLoad();
                        }
                        reportAdEvent(1, info, "OW激励视频广告加载成功");
                    }

                    @Override
                    public void onAdShow(String s) {
                        AdLogger.logDebug("OWRewardVideoAD onAdShow");
                        SdkConfig.owRewardLoading = false;
                        showStartTime = System.currentTimeMillis();
                        reportAdEvent(3, info, "OW激励视频广告显示成功");
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdShow();
                        }
                    }

                    @Override
                    public void onAdClick(String s) {
                        AdLogger.logDebug("OWRewardVideoAD onAdClick");
                    }

                    @Override
                    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                        AdLogger.logDebug("OWRewardVideoAD onAdClose");
                        // 15 s fallback: pays on close when the ad stayed open that long and
                        // onAdFinish never came.
                        if (rewardPending && System.currentTimeMillis() - showStartTime >= 15000) {
                            if (rewardListener != null) {
                                AdLogger.logDebug("OWRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                                rewardListener.onRewardVerify(true);
                            }
                        }
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdClose();
                        }
                        rewardPending = true;
                    }

                    @Override
                    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                        AdLogger.logError("OWRewardVideoAD onSdkError:" + onewaySdkError + ":" +s);

                        // With adCount left, one unit is spent, this listener will not pay on
                        // close and the app hears the error; once the budget is gone only the
                        // failure is reported.
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            rewardPending = false;//广告加载失败，不触发回调
                            SdkConfig.owRewardLoading = true;
                            if (rewardListener != null) {
                                rewardListener.onError(-2, onewaySdkError + ":" +s);
                            }
                        } else {
                            reportAdEvent(0, info, "OW激励视频广告加载失败：" +
                                    onewaySdkError + ":" + s);
                        }
                    }

                    @Override
                    public void onAdFinish(String placementId, OnewayAdCloseType type, String reward) {
                        AdLogger.logDebug("OWRewardVideoAD onAdFinish");
                        // Marks the reward paid so the close callback does not pay it a second
                        // time, and counts the play toward the OW quota.
                        rewardPending = false;
                        AdLogger.logDebug("OWRewardVideoAD onAdFinish mRewardAdListener = " + rewardListener);
                        if (rewardListener != null) {
                            AdLogger.logDebug("OWRewardVideoAD onAdFinish 进入发奖励回调");
                            rewardListener.onRewardVerify(true);
                        }
                        SdkConfig.totalShowCount++;
                        SdkConfig.owrvadTime++;
                    }
                });
            }
            // If an ad is already cached, the load counts as done at once and the app hears
            // onRewardVideoAdLoad without waiting for onAdReady.
            if (OWRewardedAd.isReady()) {
                SdkConfig.owRewardLoading = false;
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad();
                }
            }
            timer.schedule(new TimerTask() {
                public void run() {
                    AdLogger.logDebug("Timer--OW-isRVADTimeOut:" + SdkConfig.owRewardLoading +
                            ", mAdCount=" + SdkConfig.adCount);
                    // This timer only reports a timeout once adCount is spent; it never starts
                    // another load.
                    if (SdkConfig.owRewardLoading) {
                        if (SdkConfig.adCount <= 0) {
                            //上报OW激励广告加载超时
                            reportAdEvent(0, info, "OW激励视频广告加载超时");
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            SdkConfig.owRewardEnabled = false;
            reportAdEvent(0, info, "没有OW激励视频广告次数");
            showVideoPreparingToast();
        }
    }

    /**
     * Walks the list in its sorted order and returns the first entry whose network and style are
     * usable right now for its ad type: 1 banner, 2 splash, 3 interstitial, 5 reward. Entries of
     * other ad types are skipped, and null comes back when nothing fits. Fallback paths call it to
     * pick the next candidate after a failure.
     */
    private AdInfo selectPriorityAd(List<AdInfo> ads) {
        int i;
        String log = null;
        AdInfo ad = null;

        for (i = 0; i < ads.size(); i++) {
            ad = ads.get(i);

            switch (ad.getAdType()) {
                // banner
                case 1:
                    // Banners: style 5 entries need the matching Pending flag cleared. A TT style
                    // 7 entry passes when ttExpressBannerPending is clear or, failing that, when
                    // TT banners are not marked timed out. Other entries pass while their
                    // network's banner timed-out or disabled flag is false.
                    if (ad.getSdkType() == 2 && !SdkConfig.gdtBannerTimedOut
                            && ad.getStype() != 5) {
                        log = "优先级获取：BannerAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 2 && ad.getStype() == 5 && !gdtNativeBannerPending) {
                        log = "优先级获取：NativeBannerAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 5 && !ttNativeBannerPending) {
                        log = "优先级获取：NativeBannerAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 7 && !ttExpressBannerPending) {
                        log = "优先级获取：NativeBannerExpressAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && !SdkConfig.ttBannerTimedOut && ad.getStype() != 5) {
                        log = "优先级获取：BannerAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 6 && !SdkConfig.taBannerDisabled) {
                        log = "优先级获取：BannerAD = SDKTYPE_TA";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.bdBannerTimedOut) {
                        log = "优先级获取：BannerAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 7 && !SdkConfig.mtgBannerTimedOut) {
                        log = "优先级获取：BannerAD = SDKTYPE_MTG";
                    } else {
                        continue;
                    }
                    break;
                // interstitial
                case 3: {
                    // Interstitials must already be loaded: each test checks the network's stored
                    // object or the SDK's readiness together with its timed-out and requested
                    // flags, and native or express styles need their Pending flag cleared.
                    if (ad.getSdkType() == 2 && !SdkConfig.isGdtInterstitialTimeOut
                            && gdtInterstitialAd != null && SdkConfig.isGdtInterstitialRequested
                            && ad.getStype() != 6) {
                        //优先级获取：跳转优量汇插屏广告
                        log = "优先级获取：InterstitialAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 2 && ad.getStype() == 6 && !gdtNativeInterstitialPending) {
                        //优先级获取：跳转优量汇原生插屏广告
                        log = "优先级获取： NativeInterstitialAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 7 && ad.getStype() == 2
                            && mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoLoading
                            && SdkConfig.mtgInterstitialVideoEnabled) {
                        //优先级获取：跳转Mintegral插屏广告
                        log = "优先级获取： InterstitialVideoAD = SDKTYPE_MTG";
                    } else if (ad.getSdkType() == 7 && ad.getStype() == 1
                            && mtgInterstitialHandler != null && !SdkConfig.isMtgInterstitialTimeOut
                            && SdkConfig.hasMtgInterstitial) {
                        log = "优先级获取： InterstitialAD = SDKTYPE_MTG";
                    } else if (ad.getSdkType() == 1 && ttInteractionAd != null
                            && SdkConfig.ttInterstitialActive && !SdkConfig.isTtInterstitialTimeOut
                            && ad.getStype() != 6) {
                        //优先级获取：跳转穿山甲插屏广告
                        log = "优先级获取： InterstitialAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 6 && !ttNativeInterstitialPending) {
                        //优先级获取：跳转穿山甲原生插屏广告
                        log = "优先级获取： NativeInterstitialAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 8 && !ttExpressInterstitialPending) {
                        //优先级获取：跳转穿山甲插屏渲染广告
                        log = "优先级获取： NativeInterstitialExpressAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.isBdInterstitialTimeOut
                            && SdkConfig.hasBdInterstitial && baiduInterstitialAd != null && baiduInterstitialAd.a()) {
                        //优先级获取：跳转百度插屏广告
                        log = "优先级获取： InterstitialAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 10 && selfIadLayout != null
                            && SdkConfig.hasFunuInterstitial) {
                        log = "优先级获取：InterstitialAD = SDKTYPE_SELF";
                    } else if (ad.getSdkType() == 5 && ad.getStype() == 2
                            && SdkConfig.owInterstitialVideoEnabled && !SdkConfig.owInterstitialVideoLoading
                            && OWInterstitialAd.isReady()) {
                        //优先级获取：跳转OW插屏视频广告
                        log = "优先级获取： InterstitialVideoAD = SDKTYPE_OW";
                    } else if (ad.getSdkType() == 5 && ad.getStype() == 1
                            && SdkConfig.hasOwInterstitial && !SdkConfig.isOwInterstitialTimeOut
                            && OWInterstitialImageAd.isReady()) {
                        //优先级获取：跳转OW插屏图片广告
                        log = "优先级获取：InterstitialAD = SDKTYPE_OW";
                    } else {
                        continue;
                    }
                }
                break;
                // splash
                case 2: {
                    // Splash ads load at show time, so an entry only needs its network not yet
                    // marked as timed out or failed.
                    if (ad.getSdkType() == 2 && !SdkConfig.gdtSplashTimedOut) {
                        //优先级获取：跳转优量汇开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 1 && !SdkConfig.ttSplashError) {
                        //优先级获取：跳转穿山甲开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.bdSplashTimedOut) {
                        //优先级获取：跳转百度开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 5 && !SdkConfig.owSplashTimedOut) {
                        //优先级获取：跳转OW开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_OW";
                    } else {
                        continue;
                    }
                }
                break;
                // reward video
                case 5: {
                    // Reward entries need the same ready state that showRewardAd checks. The map
                    // lookups need keys for the position, which exist once dispatchRewardAd has
                    // run for it.
                    if (ad.getSdkType() == 2
                            && gdtRewardLoading.get(ad.getAdPosId()) == false
                            && gdtRewardReady.get(ad.getAdPosId()) == true
                            && gdtRewardVideoAds.get(ad.getAdPosId()) != null
                            && (!gdtRewardVideoAds.get(ad.getAdPosId()).hasShown()
                            && (SystemClock.elapsedRealtime() < (gdtRewardVideoAds.get(ad.getAdPosId()).getExpireTimestamp() - 60 * 1000)))
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_GDT ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();

                    } else if (ad.getSdkType() == 7
                            && mtgRewardLoading.get(ad.getAdPosId()) == false
                            && mtgRewardReady.get(ad.getAdPosId()) == true
                            && mtgRewardVideoHandlers.get(ad.getAdPosId()).isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_MTG ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 1
                            && ttRewardAds.get(ad.getAdPosId()) != null
                            && ttRewardLoading.get(ad.getAdPosId()) == false
                            && ttRewardReady.get(ad.getAdPosId()) == true
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_TT ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 11
                            && bdRewardLoading.get(ad.getAdPosId()) == false
                            && baiduRewardReady.get(ad.getAdPosId()) == true
                            && baiduRewardAds.get(ad.getAdPosId()) != null
                            && baiduRewardAds.get(ad.getAdPosId()).isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_BD ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 5
                            && !SdkConfig.owRewardLoading && SdkConfig.owRewardEnabled
                            && OWRewardedAd.isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_OW,adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 10 && selfRvadUrl != null) {
                        //优先级获取：跳转自采激励视频广告
                        log = "优先级获取：RewardVideoAD = SDKTYPE_SELF," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else {
                        continue;
                    }
                }
                break;
                default:
                    continue;
            }

            AdLogger.logDebug(log);
            return ad;
        }

        return null;
    }

    /**
     * Linear search returning the first entry of the sdk type, or null. Lists are sorted at init,
     * so that is the first-ranked entry of the network. The list itself must not be null.
     */
    private AdInfo findAdByType(List<AdInfo> ads, int type) {
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getSdkType() == type) {
                return ads.get(i);
            }
        }
        return null;
    }

    /**
     * Same search, but the style must match too; e.g. type 7 with style 2 finds the MTG video
     * entry and skips an MTG image entry placed before it.
     */
    private AdInfo findAdByTypeAndSubtype(List<AdInfo> ads, int type, int subtype) {
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getSdkType() == type && ads.get(i).getStype() == subtype) {
                return ads.get(i);
            }
        }
        return null;
    }

    /**
     * Queues one event as a Gson JSON string in pendingReports; onStop posts the queue. Status 0
     * goes with failures, timeouts and spent quotas, 1 mostly with load success, 2 with a click, 3
     * with a show and 4 with a failed show. adInfo must not be null.
     */
    private void reportAdEvent(int status, AdInfo adInfo, String message) {
        String info = message;
        // Double quotes are removed because onStop unwraps the stored strings by deleting every
        // backslash and the quotes next to braces; a quote inside info would survive that and
        // break the posted JSON.
        if (info.contains("\"")) {
            info = info.replace("\"", "");
        }
        ErrInfo errInfo = new ErrInfo();
        errInfo.setStatus(status)
                .setGameVer(SdkConfig.gameVersion)
                .setAdver(adInfo.getSdkType())
                .setCid(adInfo.getCid())
                .setAppid(SdkConfig.appId)
                .setProjectid(SdkConfig.projectId)
                .setSdkVer(SdkConfig.SDK_VERSION)
                .setInfo(info);
        // pendingReports is created in init, so events can only be queued after init has run.
        pendingReports.put(new Gson().toJson(errInfo));
    }

    /**
     * Posts MTG SDK init once, with the app id and key of the given entry, which initAdLists takes
     * from the first MTG interstitial. When AdLogger is enabled the MTG debug switch is turned on
     * too.
     */
    private void initMtg(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("initMTG info = null");
            return;
        }
        if (mtgNeedsInit) {
            mtgNeedsInit = false;
            AdLogger.logDebug("initMTG ");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AdLogger.isEnabled()) {
                        MIntegralConstans.DEBUG = true;
                    }
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    Map<String, String> config = sdk.getMTGConfigurationMap(adInfo.getAdAppId(), adInfo.getAdAppKey());
                    sdk.init(config, activity);
                }
            });
        }
    }

    private void loadInitConfig(InitListener listener) {
        initListener = listener;
        AdApi.fetchInit(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.logError("onFailure: " + e.getMessage());
                initListener.initFail(e.getMessage());
                // A network failure tells the app and schedules a reload through
                // scheduleInitRetry.
                scheduleInitRetry();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rawData = response.body().string();
                AdLogger.logDebug("init: " + rawData);
                try {
                    // gameVersion defaults to the app's versionName when the host has not set one;
                    // it goes into every event report.
                    if (TextUtils.isEmpty(SdkConfig.gameVersion)) {
                        SdkConfig.gameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    }
                    jsonConfig = new JSONObject(rawData);
                    int status = jsonConfig.getInt("status");
                    // A non-zero status means the server refused the request: its msg goes to
                    // initFail and a reload is scheduled.
                    if (status != 0) {
                        initListener.initFail(jsonConfig.getString("msg"));
                        scheduleInitRetry();
                        return;
                    }
                    // Zero means no saved date. Unless a save block written by this SDK version is
                    // found, the date test below always differs and resets every counter.
                    int saveDay = 0;
                    int saveMonth = 0;
                    int saveYear = 0;
                    String data = rawData;
                    // With storage permission and a saved file, the fresh response is combined
                    // with the saved text by AdJsonParser.mergeInitJson; if the response status
                    // were not 0 the saved text alone would be used.
                    if (checkStoragePermission() && AdTimeFile.hasAdTime()) {
                        String adTime = AdTimeFile.readAdTime();
                        AdLogger.logDebug(" read file data:" + adTime);
                        if (TextUtils.isEmpty(adTime) && TextUtils.isEmpty(data)) {
                            initListener.initFail("init data is null");
                            return;
                        }
                        if (!TextUtils.isEmpty(data)) {
                            if (new JSONObject(data).getInt("status") != 0) {
                                data = adTime;
                            } else {
                                data = AdJsonParser.mergeInitJson(data, adTime);
                            }
                            AdLogger.logDebug("changeData:" + data);
                        }
                        // Merged data has the two parts saveData writes: the config under init and
                        // the counters under save.
                        jsonConfig = new JSONObject(data).getJSONObject("init");
                        JSONObject save = new JSONObject(data).getJSONObject("save");
                        // Saved counters are used only when the save was written by the same
                        // SDK_VERSION; otherwise they keep their defaults and the saved date stays
                        // zero.
                        if (!TextUtils.isEmpty(save.getString("sv")) && save.getString("sv").equals(SdkConfig.SDK_VERSION)) {
                            saveDay = save.getInt("day");
                            saveMonth = save.getInt("month");
                            saveYear = save.getInt("year");
                            applySaveConfig(save);
                        }
                    } else {
                        if (TextUtils.isEmpty(data)) {
                            initListener.initFail("init data is null");
                            return;
                        }
                        // Without a saved file, the response itself is the config.
                        jsonConfig = new JSONObject(data);
                    }
                    SdkConfig.times = jsonConfig.getInt("times");
                    JSONArray codeIds = jsonConfig.getJSONArray("codeid");
                    // Set before the entries are parsed, so from here on scheduleInitRetry stops
                    // reloading even if a later step throws.
                    codeIdsLoaded = true;
                    for (int i = 0; i < codeIds.length(); i++) {
                        JSONObject item = codeIds.getJSONObject(i);
                        // Each codeid item carries an ad type, and AdJsonParser turns it into that
                        // type's list. A later item of the same type replaces the list built from
                        // an earlier one.
                        switch (item.getInt("type")) {
                            case 2:
                                splashAdList = AdJsonParser.parseAdsByType(2, item);
                                if (splashAdList != null) {
                                    // splashLoadCount is the number of splash sources the fallback
                                    // timers may try; each failed source takes one off and zero
                                    // ends the chain with onNoAD.
                                    SdkConfig.splashLoadCount = splashAdList.size();
                                    if (splashAdList.size() > 1) {
                                        Collections.sort(splashAdList, new ItemComparator());
                                    }
                                }
                                break;
                            case 1:
                                bannerAdList = AdJsonParser.parseAdsByType(1, item);
                                if (bannerAdList != null && bannerAdList.size() > 1) {
                                    Collections.sort(bannerAdList, new ItemComparator());
                                }
                                break;
                            case 3:
                                interstitialAdList = AdJsonParser.parseAdsByType(3, item);
                                if (interstitialAdList != null && interstitialAdList.size() > 1) {
                                    Collections.sort(interstitialAdList, new ItemComparator());
                                }
                                break;
                            case 4:
                                fullScreenAdList = AdJsonParser.parseAdsByType(4, item);
                                if (fullScreenAdList != null && fullScreenAdList.size() > 1) {
                                    Collections.sort(fullScreenAdList, new ItemComparator());
                                }
                                break;
                            case 5:
                                rewardVideoAdList = AdJsonParser.parseAdsByType(5, item);
                                if (rewardVideoAdList != null && rewardVideoAdList.size() > 1) {
                                    Collections.sort(rewardVideoAdList, new ItemComparator());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Counters are daily in GMT+8: if today's day, month or year there differs
                    // from the saved one, every counter is zeroed. A save made late in the evening
                    // and read after midnight GMT+8 therefore starts fresh.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar months start at 0, so one is added to match the month saveData
                    // writes.
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    if (currentDay != saveDay || currentMonth != saveMonth || currentYear != saveYear) {
                        resetAdTimes();
                    }
                    // Preloads start only once the lists are in place, and before initSuccess, so
                    // the app hears success after the loads have been started.
                    initAdLists();
                    AdLogger.logDebug("initSuccess");
                    initListener.initSuccess();
                } catch (Exception e) {
                    AdLogger.logError("Exception: " + e.toString());
                    initListener.initFail(e.toString());
                }
            }
        });
    }

    /**
     * Opens url in a full-screen WebView added over the activity content, with a small round ×
     * label on top. Tapping it only hides the WebView and asks the server, through fetchGiftNum,
     * whether this user earned a reward.
     */
    private void showWebPage(final String url) {
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every followed link inside this WebView rather than handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Cache, history, form data and SSL choices are cleared before loading, so each page opens
        // without earlier state.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.clearSslPreferences();
        webView.getSettings().setBlockNetworkImage(false);
        webView.loadUrl(url);
        TextView closeButton = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(activity, 25), DisplayUtils.dpToPx(activity, 25));
        closeButton.setLayoutParams(params);
        closeButton.setClickable(true);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackground(DrawableFactory.createRoundedBackground(
                Color.BLACK, Color.BLACK, 1, 8.0F));
        closeButton.setText("×");
        // A negative top padding of 12 dp lifts the × inside its 25 dp box.
        closeButton.setPadding(0, DisplayUtils.dpToPx(activity, -12), 0, 0);
        closeButton.setTextSize(DisplayUtils.pxToSp(activity, 10.0F));
        closeButton.setTextColor(Color.WHITE);
        webView.addView(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is hidden, not removed, so each call leaves one more hidden view in
                // the activity content.
                webView.setVisibility(View.GONE);
                AdApi.fetchGiftNum(userId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AdLogger.logDebug("getReward onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        AdLogger.logDebug("getReward onResponse data =" + data);
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(data);
                            // A num above 0 pays the reward through the reward listener; a
                            // malformed body is only printed and pays nothing.
                            if (result.getInt("num") > 0 && rewardListener != null) {
                                rewardListener.onRewardVerify(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        activity.addContentView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fetches one self-run ad by codeId. adType 3 fills the interstitial fields and sends a report
     * with last argument 0 (a show sends 1 and a click 2); adType 5 fills the reward fields. Any
     * non-empty answer then posts loadFunuInterstitialAd, which builds or refreshes the self
     * interstitial.
     */
    private void loadSelfIadData(String codeId, final int adType) {
        AdApi.fetchAd(codeId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.logError("initSelfIadData onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                AdLogger.logDebug("initSelfIadData onResponse:" + res);
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    JSONObject obj;
                    if (adType == 3) {
                        obj = new JSONObject(res);
                        selfIadTargetUrl = obj.getString("download");
                        selfIadOpenType = obj.getString("opentype");
                        selfIadPageUrl = obj.getString("url");
                        selfIadId = obj.getInt("id");
                        selfIadCodeId = obj.getString("codeid");
                        AdApi.reportAdClick(selfIadCodeId, selfIadId, 3, 0);
                    } else if (adType == 5) {
                        obj = new JSONObject(res);
                        selfRvadUrl = obj.getString("download");
                        AdLogger.logDebug("url = " + selfRvadUrl);
                        selfRvadOpenType = obj.getString("opentype");
                        selfRvadPageUrl = obj.getString("url");
                        selfRvadId = obj.getInt("id");
                        selfRvadCodeId = obj.getString("codeid");
                    }
                } catch (JSONException e) {
                    AdLogger.logError("initSelfIadData JSONException :" + e.toString());
                }
                // Runs for both ad types and also after a JSON error, so the page load uses
                // whatever self interstitial fields are current.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFunuInterstitialAd(findAdByType(interstitialAdList, 10));
                    }
                });
            }
        });
    }

    /**
     * Builds and sends the TT reward request for one position. It runs on the UI thread, called
     * from loadTtRewardAd(AdInfo) after ttAdNative exists.
     */
    private void loadTtRewardAd(String codeId, int orientation, final AdInfo adInfo) {
        int screenHeight = 1920;
        int screenWidth = 1080;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method getHeight = Display.class.getMethod("getRawHeight");
                Method getWidth = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) getWidth.invoke(display);
                screenHeight = (Integer) getHeight.invoke(display);
            } else {
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
            // On an exception only the height is set back to 1920; the width keeps whatever value
            // was set before the throw.
            screenHeight = 1920;
        }
        // The reward name, the amount of 3, the user id and the media extra are fixed, so every TT
        // reward request sends the same values.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // rewardPending starts true for each request and is cleared by onRewardVerify, a video
            // error, a load error and close, so the 15 s rule on close pays only when the SDK
            // never verified the reward.
            private boolean rewardPending = true;
            private long showTime = 0;

            @Override
            public void onError(int code, String msg) {
                AdLogger.logError("TTRewardVideoAD onError:" + code + "," + msg);
                if (rewardListener != null) {
                    rewardListener.onError(code, msg);
                }
                // The loading flag stays true after an error, so the 10 s timer decides whether to
                // retry.
                reportAdEvent(0, adInfo, "TT激励视频广告加载失败：" + msg);
                rewardPending = false;
            }

            @Override
            public void onRewardVideoCached() {
                AdLogger.logDebug("TTRewardVideoAD onRewardVideoCached");
                if (rewardListener != null) {
                    rewardListener.onRewardVideoCached();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Clearing the flag first lets showRewardAd use the ad once it is stored at the
                // end of this callback.
                ttRewardLoading.put(adInfo.getAdPosId(), false);
                AdLogger.logDebug("TTRewardVideoAD onRewardVideoAdLoad");
                reportAdEvent(1, adInfo, "TT激励视频广告加载成功");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.logDebug("TTRewardVideoAD onAdShow");
                        showTime = System.currentTimeMillis();
                        reportAdEvent(3, adInfo, "TT激励视频广告显示成功");
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logDebug("TTRewardVideoAD onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.logDebug("TTRewardVideoAD onAdClose");
                        if (rewardPending && System.currentTimeMillis() - showTime >= 15000 && rewardListener != null) {
                            AdLogger.logDebug("TTRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                            rewardListener.onRewardVerify(true);
                        }
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdClose();
                        }
                        rewardPending = false;
                        // Closing reloads the same position so a fresh TT ad can be ready for the
                        // next request.
                        dispatchRewardAd(adInfo);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logDebug("TTRewardVideoAD onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        AdLogger.logError("TTRewardVideoAD onVideoError");
                        rewardPending = false;
                        if (rewardListener != null) {
                            rewardListener.onError(-3, "Video Error");
                        }
                        reportAdEvent(0, adInfo, "TT激励视频广告视频播放出错");
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        AdLogger.logDebug("TTRewardVideoAD onRewardVerify rewardVerify:" + verify);
                        rewardPending = false;
                        AdLogger.logDebug("TTRewardVideoAD onRewardVerify mRewardAdListener = " + rewardListener);
                        if (rewardListener != null) {
                            AdLogger.logDebug("TTRewardVideoAD onRewardVerify 进入发奖励回调 ");
                            rewardListener.onRewardVerify(verify);
                        }
                        // rvadTime feeds the overall cap in showRewardVideoAD; ttrvadTime feeds
                        // the TT quota test.
                        SdkConfig.rvadTime++;
                        SdkConfig.ttrvadTime++;
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logError("TTRewardVideoAD onSkippedVideo");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long total, long cur, String type, String fileName) {
                    }

                    @Override
                    public void onDownloadPaused(long total, long cur, String type, String fileName) {
                    }

                    @Override
                    public void onDownloadFailed(long total, long cur, String type, String fileName) {
                    }

                    @Override
                    public void onDownloadFinished(long total, String type, String fileName) {
                    }

                    @Override
                    public void onInstalled(String type, String fileName) {
                    }
                });
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad();
                }
                // The ad is stored last, after its listeners are attached and the app has heard
                // that it loaded.
                ttRewardAds.put(adInfo.getAdPosId(), ad);
            }
        });
    }

    /**
     * Restores every daily counter from the save block, using the keys saveData writes. A missing
     * key makes getInt throw, which ends init through loadInitConfig's catch.
     */
    private void applySaveConfig(JSONObject save) throws JSONException {
        SdkConfig.bannerShownCount = save.getInt("badtime");
        SdkConfig.interstitialCount = save.getInt("iadtime");
        SdkConfig.sadTime = save.getInt("sadtime");
        SdkConfig.vadTime = save.getInt("vadtime");
        SdkConfig.rvadTime = save.getInt("rvadtime");
        SdkConfig.ttBannerShownCount = save.getInt("ttbadtime");
        SdkConfig.ttiadTime = save.getInt("ttiadtime");
        SdkConfig.ttsadTime = save.getInt("ttsadtime");
        SdkConfig.ttrvadTime = save.getInt("ttrvadtime");
        SdkConfig.ttvadTime = save.getInt("ttvadtime");
        SdkConfig.gdtbadTime = save.getInt("gdtbadtime");
        SdkConfig.gdtiadTime = save.getInt("gdtiadtime");
        SdkConfig.gdtsadTime = save.getInt("gdtsadtime");
        SdkConfig.gdtrvadTime = save.getInt("gdtrvadtime");
        SdkConfig.mtgiadTime = save.getInt("mtgiadtime");
        SdkConfig.mtgivadTime = save.getInt("mtgivadtime");
        SdkConfig.mtgrvadTime = save.getInt("mtgrvadtime");
        SdkConfig.tabadTime = save.getInt("tabadtime");
        SdkConfig.tasadTime = save.getInt("tasadtime");
        SdkConfig.taiadTime = save.getInt("taiadtime");
        SdkConfig.owiadTime = save.getInt("owiadtime");
        SdkConfig.owivadTime = save.getInt("owivadtime");
        SdkConfig.owSplashShowCount = save.getInt("owsadtime");
        SdkConfig.owrvadTime = save.getInt("owrvadtime");
        SdkConfig.bdiadTime = save.getInt("bdiadtime");
        SdkConfig.bdsadTime = save.getInt("bdsadtime");
        SdkConfig.bdbadTime = save.getInt("bdbadtime");
        SdkConfig.bdrvadTime = save.getInt("bdrvadtime");
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    public static void application(Application application) {
    }

    /**
     * Rewrites pr on every entry in place, 100 for the given sdk type and 0 for the rest, and
     * returns the same list object. The order is unchanged, so findAdByType on the result still
     * finds the first entry of that type.
     */
    private List<AdInfo> changePriority(List<AdInfo> adInfoList, int sdkType) {
        AdLogger.logError("changePR !!");
        for (int i = 0; i < adInfoList.size(); i++) {
            if (adInfoList.get(i).getSdkType() == sdkType) {
                adInfoList.get(i).setPr(100.0);
            } else {
                adInfoList.get(i).setPr(0.0);
            }
        }
        return adInfoList;
    }

    /**
     * Same as changePriority, but an entry gets 100 only when both sdk type and style match; e.g.
     * type 7 with style 2 raises the MTG video entry and zeroes an MTG image entry.
     */
    private List<AdInfo> changePriorityMatched(List<AdInfo> adInfoList, int sdkType, int adType) {
        AdLogger.logError("changePR 2 !!");
        for (int i = 0; i < adInfoList.size(); i++) {
            if (adInfoList.get(i).getSdkType() == sdkType && adType == adInfoList.get(i).getStype()) {
                adInfoList.get(i).setPr(100.0);
            } else {
                adInfoList.get(i).setPr(0.0);
            }
        }
        return adInfoList;
    }

    /**
     * Each run of the task reloads the config while the code ids are still missing and budget
     * remains. With the starting value of 3, at most three reloads happen before the budget
     * resets. Before init has got past its network check there is no timer and nothing to retry.
     */
    private void scheduleInitRetry(){
        AdLogger.logDebug("reLoadInitData");
        if (timer == null) {
            return;
        }
        // The task is due immediately, so it runs on the timer thread as soon as the thread is
        // free.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Worked run: three failed loads take the budget 3, 2, 1, 0, each failure
                // scheduling another task; the fourth task finds 0, clears codeIdsLoaded and
                // refills the budget to 3 without reloading. A task that finds the code ids loaded
                // only refills the budget.
                if (codeIdsLoaded != true && initRetriesLeft>0) {
                    initRetriesLeft--;
                    loadInitConfig(initListener);
                }else {
                    if(initRetriesLeft <= 0){
                        codeIdsLoaded = false;
                    }
                    initRetriesLeft = 3.0;
                }

            }
        }, new Date(System.currentTimeMillis()));
    }

    /**
     * Opens url with ACTION_VIEW in a new task, so a non-activity context also works;
     * startActivity throws when no app handles the link.
     */
    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Routes an entry by ad type: 1 loads a banner, 2 a splash, 3 shows an interstitial, 4 a
     * full-screen video and 5 a reward video. Null is logged and other types do nothing.
     */
    private void showAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("showAD adinfo = null");
            return;
        }
        switch (adInfo.getAdType()) {
            case 1:

                loadBannerAd(adInfo);
                break;
            case 2:
                initSplashAd(adInfo);
                break;
            case 3:

                showInterstitial(adInfo);
                break;
            case 4:

                showVideoAd(adInfo);
                break;

            case 5:

                showRewardAd(adInfo);
                break;
        }

    }

    /**
     * Toasts only while AdLogger is enabled, so the notices about which network served an ad
     * appear only in debug runs.
     */
    private void toastIfDebug(String msg) {
        if (AdLogger.isEnabled()) {
            showToast(msg);
        }
    }


    private void initAdLists() {
        // Self-run ads are fetched first. interstitialAdList and rewardVideoAdList must both be
        // non-null here, since every lookup below walks them.
        if (findAdByType(interstitialAdList, 10) != null) {
            loadSelfIadData(findAdByType(interstitialAdList, 10).getAdPosId(), 3);
        }
        if (findAdByType(rewardVideoAdList, 10) != null) {
            loadSelfIadData(findAdByType(rewardVideoAdList, 10).getAdPosId(), 5);
        }

        // MTG init uses the first MTG interstitial entry; without one, initMtg only logs and the
        // MTG SDK is not initialised here.
        initMtg(findAdByType(interstitialAdList, 7));
        // The reward maps are created fresh before any reward dispatch writes into them, so a
        // second successful init discards the earlier per-position state.
        gdtRewardVideoAds = new HashMap<>();
        gdtRewardReady = new HashMap<>();
        gdtRewardLoading = new HashMap<>();
        timeoutTasks = new HashMap<>();
        ttRewardAds = new HashMap<>();
        ttRewardReady = new HashMap<>();
        ttRewardLoading = new HashMap<>();
        mtgRewardVideoHandlers = new HashMap<>();
        mtgRewardReady = new HashMap<>();
        mtgRewardLoading = new HashMap<>();
        baiduRewardAds = new HashMap<>();
        baiduRewardReady = new HashMap<>();
        bdRewardLoading = new HashMap<>();

        // Preload order: GDT style-1 interstitial, every reward entry, then the BD, MTG video, MTG
        // image, OW video and OW image interstitials and the TT full-screen video. Missing entries
        // come back null and the dispatch methods skip them.
        dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 2, 1));
        // Every entry of rewardVideoAdList goes through dispatchRewardAd, not just one picked
        // entry.
        for (AdInfo adInfo : rewardVideoAdList) {
            dispatchRewardAd(adInfo);
        }
        dispatchAd(findAdByType(interstitialAdList, 11));
        dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 7, 2));
        dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 7, 1));
        dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 5, 2));
        dispatchAd(findAdByTypeAndSubtype(interstitialAdList, 5, 1));
        loadTtVideoAd(findAdByType(fullScreenAdList, 1));
    }

    /**
     * Starts the splash for one entry by sdk type: 1 TT, 2 GDT, 11 BD, 5 OW. Each loader shows
     * into splashContainer and arms a 4 s fallback; other types do nothing.
     */
    private void initSplashAd(AdInfo adInfo) {

        if (adInfo == null) {
            AdLogger.logError("initSplashAD adinfo = null");
            return;
        }
        if (adInfo.getSdkType() == 1) {

            loadTtSplashAd(adInfo);

        } else if (adInfo.getSdkType() == 2) {

            loadGdtSplashAd(adInfo);

        } else if (adInfo.getSdkType() == 11) {

            loadBDSplashAd(adInfo);

        } else if (adInfo.getSdkType() == 5) {

            loadOWSplashAd(adInfo);
        }
    }

    /**
     * Posts the toast to the UI thread, so callers on the timer thread or in network callbacks can
     * use it.
     */
    private void showToast(final String msg) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Zeros the same 28 counters that saveData writes and applySaveConfig restores; loadInitConfig
     * calls it when the saved date is not today in GMT+8.
     */
    private void resetAdTimes() {
        AdLogger.logDebug("refresh AD time data");
        SdkConfig.bannerShownCount = 0;
        SdkConfig.interstitialCount = 0;
        SdkConfig.sadTime = 0;
        SdkConfig.vadTime = 0;
        SdkConfig.rvadTime = 0;
        SdkConfig.ttsadTime = 0;
        SdkConfig.ttBannerShownCount = 0;
        SdkConfig.ttiadTime = 0;
        SdkConfig.ttvadTime = 0;
        SdkConfig.ttrvadTime = 0;
        SdkConfig.gdtsadTime = 0;
        SdkConfig.gdtbadTime = 0;
        SdkConfig.gdtiadTime = 0;
        SdkConfig.gdtrvadTime = 0;
        SdkConfig.bdsadTime = 0;
        SdkConfig.bdbadTime = 0;
        SdkConfig.bdiadTime = 0;
        SdkConfig.bdrvadTime = 0;
        SdkConfig.mtgiadTime = 0;
        SdkConfig.mtgivadTime = 0;
        SdkConfig.mtgrvadTime = 0;
        SdkConfig.tasadTime = 0;
        SdkConfig.tabadTime = 0;
        SdkConfig.taiadTime = 0;
        SdkConfig.owSplashShowCount = 0;
        SdkConfig.owiadTime = 0;
        SdkConfig.owivadTime = 0;
        SdkConfig.owrvadTime = 0;
    }

    /**
     * Loads and shows a GDT splash straight into splashContainer when the quota and permission
     * allow, then checks 4 s later whether to move to another splash source.
     */
    private void loadGdtSplashAd(final AdInfo adInfo) {
        AdLogger.logDebug("GDTSplashAD");

        // Strict test: with adTime 2, shows happen at counts 0 and 1. gdtsadTime grows in
        // onADPresent.
        if (adInfo.getAdTime() > SdkConfig.gdtsadTime && hasPermission) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SplashAD(activity, null, adInfo.getAdAppId(), adInfo.getAdPosId(), new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            AdLogger.logDebug("GDTSplashAD onADDismissed");
                            splashContainer.removeAllViews();
                            splashListener.onADDismissed();
                        }

                        @Override
                        public void onNoAD(AdError error) {
                            AdLogger.logError("GDTSplashAD onNoAD:" + error.getErrorCode() + "," + error.getErrorMsg());
                            splashContainer.removeAllViews();
                            // splashTimedOut is shared by all splash sources and is what the
                            // fallback timer reads; a failure sets it, while a present or exposure
                            // clears it.
                            SdkConfig.splashTimedOut = true;
                            reportAdEvent(0, adInfo, "GDT 开屏广告加载失败：" + error.getErrorMsg());
                        }

                        @Override
                        public void onADPresent() {
                            AdLogger.logDebug("GDTSplashAD onADPresent");
                            SdkConfig.splashTimedOut = false;

                            SdkConfig.sadTime++;
                            SdkConfig.gdtsadTime++;
                            splashListener.onAdShow();
                            reportAdEvent(1, adInfo, "GDT 开屏广告加载成功");

                        }

                        @Override
                        public void onADClicked() {
                            AdLogger.logDebug("GDTSplashAD onADClicked");
                            splashContainer.removeAllViews();
                            splashListener.onAdClicked();
                        }

                        @Override
                        public void onADTick(long remainTime) {
                            // Only the last tick, with remainTime at 0 or below, ends the splash
                            // as a skip.
                            if (remainTime <= 0) {
                                AdLogger.logDebug("GDTSplashAD onADTick:" + remainTime);
                                splashContainer.removeAllViews();
                                splashListener.onAdSkip();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            AdLogger.logDebug("GDTSplashAD onADExposure");
                            toastIfDebug("广点通广告,优先级：" + adInfo.getAdLevel());
                            SdkConfig.splashTimedOut = false;
                            reportAdEvent(3, adInfo, "GDT开屏广告显示成功");
                        }
                    }, SdkConfig.splashTimeout).fetchAndShowIn(splashContainer);
                }
            });

            // 超时后切换到下一个开屏广告源
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("GDTSplashAD Timer--GDT-isSADTimeOut:" + SdkConfig.splashTimedOut + "\nmSadLoadCount:" + SdkConfig.splashLoadCount);
                    // 4 s after the request: a failed splash with tries left marks GDT as timed
                    // out, so selectPriorityAd passes over it, and uses one try.
                    if (SdkConfig.splashTimedOut == true && SdkConfig.splashLoadCount > 0) {
                        SdkConfig.gdtSplashTimedOut = true;
                        SdkConfig.splashLoadCount--;
                        // After the decrement, a count of zero means every source has had its
                        // turn and ends the chain with onNoAD. Any other value tries the next
                        // splash source.
                        if (SdkConfig.splashLoadCount == 0) {
                            SdkConfig.splashLoadCount = 0;
                            splashListener.onNoAD();
                        } else {
                            reportAdEvent(0, adInfo, "GDT开屏广告 load timeout");
                            AdInfo tempAD = selectPriorityAd(splashAdList);
                            if (tempAD != null) {
                                showAd(tempAD);
                            }
                        }
                    } else if (SdkConfig.splashLoadCount <= 0) {
                        AdLogger.logError("开屏广告加载失败");
                        reportAdEvent(0, adInfo, "开屏广告" + "加载失败");
                        splashListener.onNoAD();
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("GDTSplashAD  没有GDT开屏广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有GDT开屏广告次数");
        }

    }

    /**
     * Writes the config and all daily counters to AdTimeFile as one object with init and save
     * parts, the layout loadInitConfig reads back. Before a config has loaded there is nothing to
     * save and it returns.
     */
    private void saveData() {
        if (jsonConfig == null) {
            AdLogger.logError("saveData is null");
            return;
        }

        try {
            JSONObject adTimeJSON = new JSONObject();
            // sv lets loadInitConfig ignore counters saved by a different SDK_VERSION.
            adTimeJSON.put("sv", SdkConfig.SDK_VERSION);
            adTimeJSON.put("times", SdkConfig.times);
            // The date in GMT+8, the zone that loadInitConfig compares it in.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
            adTimeJSON.put("day", calendar.get(Calendar.DAY_OF_MONTH));
            adTimeJSON.put("month", calendar.get(Calendar.MONTH) + 1);
            adTimeJSON.put("year", calendar.get(Calendar.YEAR));
            adTimeJSON.put("sadtime", SdkConfig.sadTime);
            adTimeJSON.put("badtime", SdkConfig.bannerShownCount);
            adTimeJSON.put("iadtime", SdkConfig.interstitialCount);

            adTimeJSON.put("rvadtime", SdkConfig.rvadTime);
            adTimeJSON.put("vadtime", SdkConfig.vadTime);

            adTimeJSON.put("ttvadtime", SdkConfig.ttvadTime);
            adTimeJSON.put("ttrvadtime", SdkConfig.ttrvadTime);
            adTimeJSON.put("ttsadtime", SdkConfig.ttsadTime);
            adTimeJSON.put("ttiadtime", SdkConfig.ttiadTime);
            adTimeJSON.put("ttbadtime", SdkConfig.ttBannerShownCount);


            adTimeJSON.put("gdtrvadtime", SdkConfig.gdtrvadTime);
            adTimeJSON.put("gdtsadtime", SdkConfig.gdtsadTime);
            adTimeJSON.put("gdtiadtime", SdkConfig.gdtiadTime);
            adTimeJSON.put("gdtbadtime", SdkConfig.gdtbadTime);

            adTimeJSON.put("bdrvadtime", SdkConfig.bdrvadTime);
            adTimeJSON.put("bdsadtime", SdkConfig.bdsadTime);
            adTimeJSON.put("bdiadtime", SdkConfig.bdiadTime);
            adTimeJSON.put("bdbadtime", SdkConfig.bdbadTime);


            adTimeJSON.put("owrvadtime", SdkConfig.owrvadTime);
            adTimeJSON.put("owsadtime", SdkConfig.owSplashShowCount);
            adTimeJSON.put("owiadtime", SdkConfig.owiadTime);
            adTimeJSON.put("owivadtime", SdkConfig.owivadTime);


            adTimeJSON.put("mtgiadtime", SdkConfig.mtgiadTime);
            adTimeJSON.put("mtgivadtime", SdkConfig.mtgivadTime);
            adTimeJSON.put("mtgrvadtime", SdkConfig.mtgrvadTime);


            adTimeJSON.put("tasadtime", SdkConfig.tasadTime);
            adTimeJSON.put("taiadtime", SdkConfig.taiadTime);
            adTimeJSON.put("tabadtime", SdkConfig.tabadTime);


            JSONObject adTokenJSON = new JSONObject();
            adTokenJSON.put("init", jsonConfig);
            adTokenJSON.put("save", adTimeJSON);

            AdTimeFile.writeAdTime(adTokenJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a TT splash and adds its view to splashContainer when it arrives, then checks 4 s
     * later whether to move to another source.
     */
    private void loadTtSplashAd(final AdInfo adInfo) {
        AdLogger.logDebug("TTSplashAD");

        if (adInfo.getAdTime() > SdkConfig.ttsadTime && hasPermission) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception while building or sending the request marks TT splash as
                    // failed, so selectPriorityAd skips it; the timer below still runs.
                    try {
                        if (ttAdNative == null)
                            ttAdNative = AdManagerHolder.getOrInitAdManager(activity,adInfo.getAdAppId()).createAdNative(activity);

                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(adInfo.getAdPosId())
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                                .build();

                        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                            @Override
                            @MainThread
                            public void onError(int code, String message) {
                                AdLogger.logError("TTSplashAD onError:" + code + "," + message);
                                SdkConfig.splashTimedOut = true;
                                splashListener.onError(code, message);
                                reportAdEvent(0, adInfo, "TT开屏广告加载失败：" + message);
                            }

                            @Override
                            @MainThread
                            public void onTimeout() {
                                AdLogger.logDebug("TTSplashAD onTimeout");
                                SdkConfig.splashTimedOut = true;
                                splashListener.onError(-2, "timeout");
                            }

                            @Override
                            @MainThread
                            public void onSplashAdLoad(TTSplashAd ad) {
                                // Cleared before the null check, so even a null ad counts as
                                // loaded for the timer.
                                SdkConfig.splashTimedOut = false;
                                AdLogger.logDebug("TTSplashAD   onSplashAdLoad ：" + ad);
                                reportAdEvent(1, adInfo, "TT广告加载成功");
                                if (ad == null) {
                                    return;
                                }
                                //获取SplashView
                                View view = ad.getSplashView();
                                splashContainer.removeAllViews();
                                //把SplashView 添加到ViewGroup中
                                splashContainer.addView(view);
                                // TT counts a show when the view is added; the GDT path counts in
                                // onADPresent instead.
                                SdkConfig.sadTime++;
                                SdkConfig.ttsadTime++;
                                //设置广告互动监听回调
                                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        AdLogger.logDebug("TTSplashAD onAdClicked");

                                        splashContainer.removeAllViews();
                                        splashListener.onAdClicked();
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                       AdLogger.logDebug("TTSplashAD onAdShow");
                                        splashListener.onAdShow();
                                        toastIfDebug("头条广告,优先级：" + adInfo.getAdLevel());
                                        reportAdEvent(3, adInfo, "TT广告显示成功");

                                    }

                                    @Override
                                    public void onAdSkip() {
                                        AdLogger.logDebug("TTSplashAD onAdSkip");

                                        splashContainer.removeAllViews();
                                        splashListener.onAdSkip();
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                         AdLogger.logDebug("TTSplashAD onADDismissed");
                                        splashContainer.removeAllViews();
                                        splashListener.onADDismissed();
                                    }
                                });
                            }
                        }, SdkConfig.splashTimeout);
                    } catch (Exception e) {
                        SdkConfig.ttSplashError = true;
                        AdLogger.logError("TTSplashAD Exception:" + e.toString());
                    }
                }
            });

            // 超时后切换到下一个开屏广告源
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("TTSplashAD Timer--TT-isSADTimeOut:" + SdkConfig.splashTimedOut + "\nmSadLoadCount:" + SdkConfig.splashLoadCount);
                    // Same fallback as the GDT splash, except TT is marked failed only on the
                    // branch that tries another source.
                    if (SdkConfig.splashTimedOut == true && SdkConfig.splashLoadCount > 0) {

                        SdkConfig.splashLoadCount--;
                        if (SdkConfig.splashLoadCount == 0) {
                            splashListener.onNoAD();
                        } else {
                            SdkConfig.ttSplashError = true;
                            reportAdEvent(0, adInfo, "TT开屏广告 load timeout");
                            AdInfo tempAD = selectPriorityAd(splashAdList);
                            if (tempAD != null) {
                                showAd(tempAD);
                            }
                        }
                    } else if (SdkConfig.splashLoadCount <= 0) {
                        AdLogger.logError("开屏广告加载失败");
                        reportAdEvent(4, adInfo, "开屏广告加载失败");
                        splashListener.onNoAD();
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("TTSplashAD  没有TT开屏广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有TT开屏广告次数");
        }

    }


    private void showSplashAd() {
       if (splashAdList != null && splashAdList.size() > 0) {
            AdLogger.logDebug("mSadADList:" + splashAdList.toString());
            // The choice of first source is left to AdSelector. Later sources come from
            // selectPriorityAd inside the fallback timers.
            AdInfo adInfo = AdSelector.selectByType(splashAdList);
            showAd(adInfo);
        } else {
            // No splash list means init has not delivered one, so a config reload is scheduled and
            // the app hears onNoAD.
            scheduleInitRetry();
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        }

    }
    /**
     * Every call stores the given activity, even when the instance already exists; synchronized so
     * two threads cannot both create an instance.
     */
    public static synchronized ADManager getInstance(Activity activity) {
        ADManager.activity = activity;

        if (null == instance) {
            instance = new ADManager();
        }
        return instance;
    }

    private void showSelfInteractionAd() {
        // Resets interactionAdLoadCount, counts this show against the self quota and the
        // interstitial total, then makes the prepared layout visible on the UI thread. Does
        // nothing until loadFunuInterstitialAd has built the layout.
        SdkConfig.interactionAdLoadCount = 0;
        if (selfIadLayout != null) {
            AdLogger.logDebug( "showFunuInterstitialAD");

            toastIfDebug("\u81ea\u6709\u63d2\u5c4f");
            SdkConfig.funuInterstitialCount++;
            SdkConfig.interstitialCount++;
            if (null != interactionListener) {
                interactionListener.onInteractionAdShow();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selfIadLayout.setVisibility(View.VISIBLE);
                    AdLogger.logDebug("adLayout.getvisibility = ");
                    AdLogger.logDebug(selfIadLayout.getVisibility());
                }
            });
            // Sends the show report to the ad server with last argument 1; the fetch sends 0 and a
            // click 2.
            AdApi.reportAdClick(selfIadCodeId, selfIadId, 3, 1);
            reportAdEvent(3, findAdByType(interstitialAdList, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u6210\u529f\u663e\u793a");
        }
    }

    /**
     * Loads a banner ad through the SDK that matches the ad's sdk type and style.
     *
     * @param adInfo the banner ad to load
     */
    private void loadBannerAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("bannerAD adinfo = null");
            return;
        }
        // TT: style 5 native, style 7 express, any other style the splash-based banner. GDT: style
        // 5 native, any other the unified banner. BD and MTG have one path each; other sdk types
        // are ignored.
        if (adInfo.getSdkType() == 1) {
            if (adInfo.getStype() == 5) {
                loadTtNativeBanner(adInfo);
            } else if(adInfo.getStype() == 7){
                loadTtNativeBannerExpress(adInfo);
            }else {
                loadTtBanner(adInfo);
            }
        } else if (adInfo.getSdkType() == 2) {
            if (adInfo.getStype() == 5) {
                loadGdtNativeBanner(adInfo);
            } else {
                loadGDTBannerAd(adInfo);
            }
        } else if (adInfo.getSdkType() == 11) {
            loadBaiduBanner(adInfo);

        } else if (adInfo.getSdkType() == 7) {
            loadMtgBanner(adInfo);
        }
    }

    private void showInteractionAd() {
        // Shows the interstitial of the network that showInterstitial stored in currentAdTag, on
        // the UI thread. The TT ad and both MTG handlers are dropped after one show, so their next
        // load builds new objects.
        SdkConfig.interactionAdLoadCount = 0;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdInfo mtgAdInfo = null;
                AdInfo owAdInfo = null;
                switch (SdkConfig.currentAdTag){
                    case "TT":
                        AdLogger.logDebug("TT  showIAD");
                        ttInteractionAd.showInteractionAd(activity);
                        ttInteractionAd = null;
                        break;
                    case "GDT":
                        AdLogger.logDebug("GDT  showIAD");
                        gdtInterstitialAd.show();
                        break;

                    case "BD":
                        toastIfDebug("baidu\u5e7f\u544a");
                        AdLogger.logDebug( "BD  showIAD");
                        baiduInterstitialAd.a(activity);
                        break;

                    case "MTG":
                        // When an MTG entry and an MTG style-2 entry both exist,
                        // AdSelector.selectBetween picks one; findAdByType returns the first MTG
                        // entry of any style. Style 2 shows the video if loaded, anything else the
                        // image interstitial if it loaded in time.
                        if (findAdByType(interstitialAdList, 7) != null && findAdByTypeAndSubtype(interstitialAdList, 7, 2) != null) {
                            mtgAdInfo = AdSelector.selectBetween(findAdByType(interstitialAdList, 7), findAdByTypeAndSubtype(interstitialAdList, 7, 2));
                        } else if (findAdByType(interstitialAdList, 7) != null) {
                            mtgAdInfo = findAdByType(interstitialAdList, 7);
                        } else if (findAdByTypeAndSubtype(interstitialAdList, 7, 2) != null) {
                            mtgAdInfo = findAdByTypeAndSubtype(interstitialAdList, 7, 2);
                        }
                        if (mtgAdInfo.getStype() == 2 && SdkConfig.mtgInterstitialVideoEnabled && !SdkConfig.mtgInterstitialVideoLoading) {
                            AdLogger.logDebug("MTG  showIVAD");
                            mtgInterstitialVideoHandler.show();
                            mtgInterstitialVideoHandler = null;
                        } else {
                            if (SdkConfig.hasMtgInterstitial && !SdkConfig.isMtgInterstitialTimeOut) {
                                AdLogger.logDebug("MTG  showIAD");
                                mtgInterstitialHandler.show();
                                mtgInterstitialHandler = null;
                            }
                        }

                        break;
                    case "OW":
                        if (findAdByType(interstitialAdList, 5) != null && findAdByTypeAndSubtype(interstitialAdList, 5, 2) != null) {
                            owAdInfo = AdSelector.selectBetween(findAdByType(interstitialAdList, 5), findAdByTypeAndSubtype(interstitialAdList, 5, 2));
                        } else if (findAdByType(interstitialAdList, 5) != null) {
                            owAdInfo = findAdByType(interstitialAdList, 5);
                        } else if (findAdByTypeAndSubtype(interstitialAdList, 5, 2) != null) {
                            owAdInfo = findAdByTypeAndSubtype(interstitialAdList, 5, 2);
                        }
                        // The image interstitial needs a non-style-2 pick, a load without timeout,
                        // and isReady. The video is tried next on the same conditions. If both
                        // fail, another ad is chosen from interstitialAdList by type.
                        if (owAdInfo != null && owAdInfo.getStype() != 2 && SdkConfig.hasOwInterstitial && !SdkConfig.isOwInterstitialTimeOut && OWInterstitialImageAd.isReady()) {
                            AdLogger.logDebug("OW  showIAD");
                            OWInterstitialImageAd.show(activity);
                        } else {
                            if (owAdInfo != null && SdkConfig.owInterstitialVideoEnabled && !SdkConfig.owInterstitialVideoLoading && OWInterstitialAd.isReady()) {
                                AdLogger.logDebug("OW  showIVAD");
                                OWInterstitialAd.show(activity);
                            } else {
                                showAd(AdSelector.selectByType(interstitialAdList));
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Hides the self layout, fetches the self ad again, which also reloads its page, then tells
     * the app and reports status 1. A type 10 entry must exist in interstitialAdList.
     */
    private void onSelfInteractionAdDismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selfIadLayout.setVisibility(View.GONE);
            }
        });
        // reload the self interstitial for the next show
        loadSelfIadData(findAdByType(interstitialAdList, 10).getAdPosId(), 3);

        if (null != interactionListener) {
            interactionListener.onInteractionAdDismiss();
        }
        reportAdEvent(1, findAdByType(interstitialAdList, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u5173\u95ed");
    }

    private void loadGDTBannerAd(final AdInfo adInfo) {
        AdLogger.logDebug("GDTBannerAD");

        // adTime is the cap on GDT banner exposures, counted by gdtbadTime. The load also
        // needs hasPermission, which starts false.
        if (adInfo.getAdTime() > SdkConfig.gdtbadTime && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new banner view and listener per call. firstReceive and firstExposure make
                    // the load and show events report once per view, while every exposure still
                    // counts toward the quota.
                    UnifiedBannerView bv = new UnifiedBannerView(activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError error) {
                            AdLogger.logError(String.format(Locale.CHINA, "GDTBannerAD onNoAD\uff0ceCode = %d, eMsg = %s",

                                    error.getErrorCode(), error.getErrorMsg()));
                            SdkConfig.bannerTimedOut = true;
                            bannerListener.onNoAD(error.getErrorMsg());
                            reportAdEvent(0, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + error.getErrorMsg());
                        }

                        @Override
                        public void onADReceive() {
                            AdLogger.logDebug("GDTBannerAD onADReceive");
                            SdkConfig.bannerTimedOut = false;
                            SdkConfig.bannerAdLoaded = true;
                            bannerListener.onBannerAdLoad();
                            if (firstReceive) {
                                firstReceive = false;
                                reportAdEvent(1, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
                            }
                        }

                        @Override
                        public void onADExposure() {
                            AdLogger.logDebug("GDTBannerAD onADExposure");
                            toastIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u6a2a\u5e45,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                            SdkConfig.bannerShownCount++;
                            SdkConfig.gdtbadTime++;
                            if (firstExposure) {
                                firstExposure = false;
                                reportAdEvent(3, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u663e\u793a\u6210\u529f");
                            }
                        }

                        @Override
                        public void onADClosed() {
                            AdLogger.logDebug("GDTBannerAD onADClosed");
                        }

                        @Override
                        public void onADClicked() {
                            AdLogger.logDebug("GDTBannerAD onADClicked");
                        }

                        @Override
                        public void onADLeftApplication() {
                            AdLogger.logDebug("GDTBannerAD onADLeftApplication");
                        }

                        @Override
                        public void onADOpenOverlay() {
                            AdLogger.logDebug("GDTBannerAD onADOpenOverlay");
                        }

                        @Override
                        public void onADCloseOverlay() {
                            AdLogger.logDebug("GDTBannerAD onADCloseOverlay");
                        }

                        private boolean firstExposure = true;

                        private boolean firstReceive = true;
                    });

                    bv.loadAD();
                    // Old banner views are removed before this one is added, so only one banner
                    // sits in the container.
                    bannerContainer.removeAllViews();

                    // banner spans the screen width at a 6.4:1 ratio
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    // E.g. a 1080 px wide screen gives 1080 / 6.4 = 168.75, rounded to a 169 px
                    // tall banner.
                    int height = Math.round(point.x / 6.4f);
                    bannerContainer.addView(bv, new FrameLayout.LayoutParams(point.x, height));
                }
            });

            // fall back to the next banner ad if this one has not loaded in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("GDTBannerAD Timer--GDT-isBADTimeOut:" + SdkConfig.bannerTimedOut);
                    // bannerTimedOut is shared by all banner networks. With it set and retries
                    // left, one retry is spent and GDT banners are marked timed out, so
                    // selectPriorityAd passes over the non-native ones.
                    if (SdkConfig.bannerTimedOut && SdkConfig.bannerRetriesLeft > 0) {
                        SdkConfig.bannerRetriesLeft--;
                        SdkConfig.gdtBannerTimedOut = true;
                        reportAdEvent(0, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a load timeout");
                        // This local adInfo shadows the captured parameter. The timeout report
                        // above still names the ad that failed, and this one is the next candidate
                        // from bannerAdList.
                        AdInfo adInfo = selectPriorityAd(bannerAdList);
                        if (adInfo != null) {
                            showAd(adInfo);
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000L));
        } else {
            AdLogger.logError("GDTBannerAD  \u6ca1\u6709GDT banner\u5e7f\u544a\u6b21\u6570 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "\u6ca1\u6709GDTbanner\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * Shows an OW splash straight into splashContainer when the quota allows, then checks 4 s
     * later whether to move to another source.
     */
    private void loadOWSplashAd(final AdInfo adInfo) {

        AdLogger.logDebug("OWSplashAD");
        // Loads while owSplashShowCount is below adTime; onAdShow counts each show.
        if (adInfo.getAdTime() > SdkConfig.owSplashShowCount) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // configure runs on every OW splash call, not only the first.
                        OnewaySdk.configure(activity, adInfo.getAdAppId());
                        OWSplashAd.show(splashContainer, new OWSplashAdListener() {
                            @Override
                            public void onAdShow() {
                                AdLogger.logDebug("OWSplashAD onAdShow");
                                // The OW splash reports load success and show success together
                                // when it appears.
                                reportAdEvent(1, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
                                SdkConfig.splashTimedOut = false;
                                SdkConfig.sadTime++;
                                SdkConfig.owSplashShowCount++;
                                toastIfDebug("OneWay\u5e7f\u544a,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                                splashListener.onAdShow();
                                reportAdEvent(3, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u663e\u793a\u6210\u529f");
                            }

                            @Override
                            public void onAdClick() {
                                AdLogger.logDebug("OWSplashAD onAdClick");
                                splashContainer.removeAllViews();
                                splashListener.onAdClicked();
                            }

                            @Override
                            public void onAdFinish() {
                                AdLogger.logDebug("OWSplashAD onAdFinish");
                                splashListener.onADDismissed();
                            }

                            @Override
                            public void onAdError(OnewaySdkError onewaySdkError, String s) {
                                AdLogger.logError("OWSplashAD onAdError\nonewaySdkError:" + onewaySdkError + ":" + s);
                                SdkConfig.splashTimedOut = true;
                                splashListener.onError(-2, onewaySdkError + ":" + s);
                                reportAdEvent(0, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + onewaySdkError + ":" + s);
                            }
                        }, 4000L);
                    } catch (Exception e) {
                        // Only the per-platform flag is set here. The fallback timer below decides
                        // on splashTimedOut alone.
                        SdkConfig.owSplashTimedOut = true;
                        AdLogger.logError("OWSplashAD Exception:" + e.toString());
                    }
                }
            });
            // fall back to the next splash ad if this one has not shown in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("OWSplashAD Timer--OW-isSADTimeOut:" + SdkConfig.splashTimedOut + "\nmSadLoadCount:" + SdkConfig.splashLoadCount);
                    if (SdkConfig.splashTimedOut && SdkConfig.splashLoadCount > 0) {
                        SdkConfig.splashLoadCount--;
                        SdkConfig.owSplashTimedOut = true;
                        // The check comes after the decrement. With 3 splash ads the count starts
                        // at 3, so two timeouts try the next ad and the third sends onNoAD.
                        if (SdkConfig.splashLoadCount == 0) {
                            splashListener.onNoAD();
                        } else {
                            reportAdEvent(0, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a load timeout");
                            AdInfo adInfo = selectPriorityAd(splashAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }

                    } else {
                        // With no tries left, status 4 is reported and the app hears onNoAD.
                        if (SdkConfig.splashLoadCount <= 0) {
                            AdLogger.logError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            reportAdEvent(4, adInfo, "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            splashListener.onNoAD();
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("OWSplashAD  \u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdEvent(0, adInfo, "\u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    /**
     * Shows a BD splash into splashContainer when the quota allows, then checks 4 s later whether
     * to move to another source.
     */
    private void loadBDSplashAd(final AdInfo adInfo) {

        AdLogger.logDebug("BDSplashAD");
        // Loads while bdsadTime is below adTime; onAdPresent counts each show.
        if (adInfo.getAdTime() > SdkConfig.bdsadTime) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    a_2.a(activity, adInfo.getAdAppId());
                    com.baidu.mobads.i.a(30);

                    j splashAdListener = new j() {
                        @Override
                        public void onAdDismissed() {

                            AdLogger.logDebug("BDSplashAD onAdDismissed");
                            splashContainer.removeAllViews();
                            splashListener.onADDismissed();
                        }

                        @Override
                        public void onAdPresent() {

                            AdLogger.logDebug("BDSplashAD onAdPresent");
                            splashListener.onAdShow();
                            toastIfDebug("baidu\u5e7f\u544a,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                            SdkConfig.splashTimedOut = false;
                            SdkConfig.sadTime++;
                            SdkConfig.bdsadTime++;
                            reportAdEvent(3, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a\u663e\u793a\u6210\u529f");
                        }

                        @Override
                        public void onAdFailed(String errorReason) {
                            AdLogger.logError("BDSplashAD onAdFailed:" + errorReason);
                            SdkConfig.splashTimedOut = true;
                            splashListener.onError(-2, errorReason);
                            reportAdEvent(0, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + errorReason);
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.logDebug("BDSplashAD v");
                            splashListener.onAdClicked();
                        }


                    };
                    // The container is cleared before the splash object is created on it.
                    splashContainer.removeAllViews();
                    new com.baidu.mobads.i(activity, splashContainer, splashAdListener, adInfo.getAdPosId(), true);
                }
            });

            // fall back to the next splash ad if this one has not shown in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("BDSplashAD Timer--BD-isSADTimeOut:" + SdkConfig.splashTimedOut + "\nmSadLoadCount:" + SdkConfig.splashLoadCount);
                    // Same fallback as the other splash sources; BD is marked timed out only when
                    // another source is tried.
                    if (SdkConfig.splashTimedOut && SdkConfig.splashLoadCount > 0) {
                        SdkConfig.splashLoadCount--;
                        if (SdkConfig.splashLoadCount == 0) {
                            splashListener.onNoAD();
                        } else {
                            SdkConfig.bdSplashTimedOut = true;
                            reportAdEvent(0, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a load timeout");
                            AdInfo adInfo = selectPriorityAd(splashAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    } else {
                        if (SdkConfig.splashLoadCount <= 0) {
                            AdLogger.logError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            reportAdEvent(4, adInfo, "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            splashListener.onNoAD();
                        }
                    }

                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("BDSplashAD  \u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdEvent(0, adInfo, "\u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }

    }

    /**
     * Shows the full-screen ad named by videoAdPlatform on the UI thread. In this class only
     * showVideoAd(AdInfo) sets it, to TT, and any other value only logs.
     */
    private void showVideoAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkConfig.videoAdPlatform.equals("TT")) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                } else if (SdkConfig.videoAdPlatform.equals("MTG")) {
                    mtgInterstitialVideoHandler.show();
                } else {
                    AdLogger.logError("showVAD : \u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                }
            }
        });
    }

    /**
     * Whether storage write access is granted; below API 23 permissions are granted at install, so
     * the answer is true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Precondition: the field matching SdkConfig.currentRewardSdk must already hold a loaded ad.
     * These calls are not null-checked.
     */
    private void showRewardVideo() {
        // rewardVideoCounter is set to 0 on every show attempt.
        SdkConfig.rewardVideoCounter = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (SdkConfig.currentRewardSdk) {
                    case "TT":
                        AdLogger.logDebug("TT showRVAD");
                        ttRewardVideoAd.showRewardVideoAd(activity);
                        break;
                    case "GDT":
                        AdLogger.logDebug("GDT showRVAD");
                        gdtRewardVideoAd.showAD();
                        break;
                    case "OW":
                        AdLogger.logDebug("OW showRVAD");
                        OWRewardedAd.show(activity);
                        break;
                    case "MTG":
                        AdLogger.logDebug("MTG showRVAD");
                        mtgRewardVideoHandler.show("1");
                        break;
                    case "BD":
                        AdLogger.logDebug("BD showRVAD");
                        baiduRewardVideoAd.show();
                        break;
                    default:
                        AdLogger.logError("成功加载广告后再进行广告展示！SDK_TYPE_RVAD：" + SdkConfig.currentRewardSdk);
                        if (rewardListener != null) {
                            rewardListener.onNoAD(-2, "没有广告");
                        }
                        break;
                }
            }
        });
    }

    // 返回屏幕短边的90%
    private int getMinScreenSize() {
        int width = 480;
        int height = 480;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method rawHeight = Display.class.getMethod("getRawHeight");
                Method rawWidth = Display.class.getMethod("getRawWidth");
                width = (int)rawWidth.invoke(display);
                height = (int)rawHeight.invoke(display);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
        }
        // The 480x480 defaults stay if the lookup throws before setting them, giving 432; a
        // 1080x2340 screen gives 1080 * 9 / 10 = 972.
        return width > height?height * 9 / 10:width * 9 / 10;
    }

    // 返回屏幕长边的90%
    private int getMaxScreenSize() {
        int width = 480;
        int height = 480;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method rawHeight = Display.class.getMethod("getRawHeight");
                Method rawWidth = Display.class.getMethod("getRawWidth");
                width = (int)rawWidth.invoke(display);
                height = (int)rawHeight.invoke(display);
            } else {
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
        }
        // E.g. 1080x2340 gives 2340 * 9 / 10 = 2106; with the 480 defaults the result is 432.
        return width < height?height * 9 / 10:width * 9 / 10;
    }
    /**
     * Loads an MTG banner into bannerContainer when its quota allows and checks 5 s later whether
     * to switch to another banner.
     */
    private void loadMtgBanner(final AdInfo adInfo) {
        AdLogger.logDebug("MTGBannerAD");
        // mtgBannerShownCount grows on each onLoadSuccessed, so loads after the first also count
        // toward adTime.
        if (adInfo.getAdTime() > SdkConfig.mtgBannerShownCount) {
            activity.runOnUiThread(new Runnable() {
                // loadReported starts true and is cleared after the first success, so the load
                // event is reported once per runnable while onLoadSuccessed keeps counting.
                boolean loadReported = true;

                @Override
                public void run() {
                    MTGBannerView bannerView = new MTGBannerView(activity);
                    bannerView.init(new BannerSize(5, 1294, 720), adInfo.getAdPosId());
                    bannerView.setAllowShowCloseBtn(true);
                    bannerView.setRefreshTime(15);
                    bannerView.setBannerAdListener(new com.mintegral.msdk.out.BannerAdListener() {

                        @Override
                        public void closeFullScreen() {
                            AdLogger.logDebug("MTGBannerAD closeFullScreen ");
                        }

                        @Override
                        public void onClick() {
                            AdLogger.logDebug("MTGBannerAD onClick ");
                        }

                        @Override
                        public void onLeaveApp() {
                            AdLogger.logDebug("MTGBannerAD onLeaveApp ");
                        }

                        @Override
                        public void onLoadFailed(String s) {
                            AdLogger.logError("MTGBannerAD onLoadFailed err:" + s);
                            SdkConfig.bannerTimedOut = true;
                            if(bannerListener != null){
                                bannerListener.onNoAD(s);
                            }
                            reportAdEvent(0, adInfo, "MTGBannerAD 加载失败：" + s);
                        }

                        @Override
                        public void onLoadSuccessed() {
                            AdLogger.logDebug("MTGBannerAD onLoadSuccessed ");
                            SdkConfig.bannerTimedOut = false;
                            if(bannerListener != null){
                                bannerListener.onBannerAdLoad();
                            }
                            showToast("MTG广告，横幅,优先级：" + adInfo.getAdLevel());
                            SdkConfig.bannerShownCount++;
                            SdkConfig.mtgBannerShownCount++;
                            if(loadReported){loadReported = false;reportAdEvent(1, adInfo, "MTGBannerAD 加载成功");}
                        }

                        @Override
                        public void onLogImpression() {
                            AdLogger.logDebug("MTGBannerAD onLogImpression ");
                        }

                        @Override
                        public void showFullScreen() {
                            AdLogger.logDebug("MTGBannerAD showFullScreen ");
                        }
                    });
                    bannerView.load();
                    bannerContainer.addView(bannerView);
                }
            });

            // 5秒内未加载成功则换下一个横幅广告
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("MTGBannerAD Timer--isMTGTimeOut:" + SdkConfig.bannerTimedOut);
                    // The shared bannerTimedOut flag decides, so a failure from any banner network
                    // that is still set after 5 s also triggers this switch.
                    if (SdkConfig.bannerTimedOut) {
                        if (SdkConfig.bannerRetriesLeft > 0 ) {
                            SdkConfig.mtgBannerTimedOut = true;
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "MTG 横幅广告 load timeout");
                            // The local declared here shadows the captured adInfo. The report just
                            // above still names the banner that timed out, while this variable
                            // holds the next candidate from bannerAdList.
                            AdInfo adInfo = selectPriorityAd(bannerAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000));
        } else {
            AdLogger.logError("MTGBannerAD  没有MTG banner广告次数 hasPermission =" + hasPermission);
            reportAdEvent(0, adInfo, "没有MTG banner广告次数");
        }
    }

    /**
     * Loads a TT ad through loadSplashAd and places its splash view in bannerContainer as the
     * banner, with a 5 s check to switch networks.
     */
    private void loadTtBanner(final AdInfo adInfo) {
        AdLogger.logDebug("TTBannerAD");
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                private boolean loadReported = true;

                @Override
                public void run() {
                    ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    bannerContainer.removeAllViews();
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    final AdSlot adSlot = new AdSlot.Builder().setCodeId(adInfo.getAdPosId())
                            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                            .setSupportDeepLink(true)
                            .setSplashButtonType(0)
                            .setAdCount(1)
                            .build();
                    ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String err) {
                            AdLogger.logError("TTSplashAD LoadBannerAd err:" + err);
                            SdkConfig.bannerTimedOut = true;
                            // A load error or SDK timeout switches at once and spends one of
                            // bannerRetriesLeft; if bannerTimedOut is still set when the 5 s timer
                            // runs, it spends another. E.g. with 3 retries, the error leaves 2 and
                            // the timer 1.
                            if (SdkConfig.bannerRetriesLeft > 0) {
                                SdkConfig.ttBannerTimedOut = true;
                                SdkConfig.bannerRetriesLeft--;
                                reportAdEvent(0, adInfo, "TT横幅广告 加载失败：" + err);
                                // Shadows the outer adInfo. The failure report above names the
                                // failing banner, and this local is the replacement picked from
                                // bannerAdList.
                                AdInfo adInfo = selectPriorityAd(bannerAdList);
                                if (adInfo != null) {
                                    showAd(adInfo);
                                }
                            }
                        }

                        @Override
                        public void onTimeout() {
                            AdLogger.logError("TTSplashAD refresh");
                            SdkConfig.bannerTimedOut = true;
                            if (SdkConfig.bannerRetriesLeft > 0) {
                                SdkConfig.ttBannerTimedOut = true;
                                SdkConfig.bannerRetriesLeft--;
                                reportAdEvent(0, adInfo, "TT横幅广告 load timeout");
                                AdInfo adInfo = selectPriorityAd(bannerAdList);
                                if (adInfo != null) {
                                    showAd(adInfo);
                                }
                            }
                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                            if (ttSplashAd == null) {
                                return;
                            }
                            //获取SplashView
                            View view = ttSplashAd.getSplashView();
                            if (bannerContainer != null && view != null) {
                                bannerContainer.removeAllViews();
                                //把SplashView添加到容器中
                                bannerContainer.addView(view);

                                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        AdLogger.logDebug("TTSplashAD onAdClicked");
                                        reportAdEvent(2, adInfo, "TT横幅广告 被点击");
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        AdLogger.logDebug("TTSplashAD onAdShow");
                                        // A show clears both banner flags, so pending timers no
                                        // longer switch; loadReported makes the load report and
                                        // the counting happen once per runnable.
                                        SdkConfig.bannerTimedOut = false;
                                        SdkConfig.ttBannerTimedOut = false;
                                        reportAdEvent(3, adInfo, "TT横幅广告 成功显示");
                                        showToast("TT广告，横幅,优先级：" + adInfo.getAdLevel());
                                        if (loadReported) {
                                            loadReported = false;
                                            reportAdEvent(1, adInfo, "TT横幅广告 加载成功");
                                            SdkConfig.bannerShownCount++;
                                            SdkConfig.ttBannerShownCount++;
                                            if (bannerListener != null) {
                                                bannerListener.onBannerAdLoad();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        AdLogger.logDebug("TTSplashAD onAdSkip");
                                        bannerContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        AdLogger.logDebug("TTSplashAD onAdTimeOver");
                                        bannerContainer.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                AdLogger.logError("没有显示的ViewGroup中,请检查代码");
                            }
                        }
                    });
                }
            });

            // 5秒内未加载成功则换下一个横幅广告
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + SdkConfig.bannerTimedOut);
                    if (SdkConfig.bannerTimedOut) {
                        if (SdkConfig.bannerRetriesLeft > 0) {
                            SdkConfig.ttBannerTimedOut = true;
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "TT横幅广告 load timeout");
                            AdInfo adInfo = selectPriorityAd(bannerAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000));
        } else {
            AdLogger.logError("TTBannerAD  没有TT banner广告次数 hasPermission =" + hasPermission);
            reportAdEvent(0, adInfo, "没有TT banner广告次数");
        }
    }

    /**
     * TT native banner path. The ttNativeBannerPending flag, not bannerTimedOut, decides whether
     * the timer falls back: true means nothing has loaded yet.
     */
    private void loadTtNativeBanner(final AdInfo adInfo) {
        AdLogger.logDebug("TTNativeBannerAD");
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (ttAdNative == null) {
                        ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);
                    }

                    AdSlot adSlot = new AdSlot.Builder()
                            //广告位id
                            .setCodeId(adInfo.getAdPosId())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(600, 257)
                            .setNativeAdType(1)
                            .setAdCount(1)
                            .build();
                    ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            reportAdEvent(0, adInfo, "TTNativeBannerAD加载失败");
                            ttNativeBannerPending = true;
                            // Only picks. The return value is dropped, so switching to another
                            // banner happens when the timer still finds ttNativeBannerPending true.
                            selectPriorityAd(bannerAdList);
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> list) {
                            // Only the first ad in the list is used.
                            if (list.get(0) == null) {
                                return;
                            }
                            ttNativeBannerPending = false;
                            SdkConfig.bannerTimedOut = false;
                            reportAdEvent(3, adInfo, "TTNativeBannerAD显示成功");
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(new TtNativeBannerView(activity, list.get(0)));
                            if (bannerListener != null) {
                                bannerListener.onBannerAdLoad();
                            }
                            showToast("头条广告，原生横幅,优先级：" + adInfo.getAdLevel());
                        }
                    });
                }
            });

            // 5秒内未加载成功则换下一个横幅广告
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + SdkConfig.bannerTimedOut);
                    // Tests ttNativeBannerPending rather than bannerTimedOut. Only onNativeAdLoad
                    // clears it, so a failure reported by another network does not affect this
                    // check.
                    if (ttNativeBannerPending) {
                        if (SdkConfig.bannerRetriesLeft > 0) {
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "TTNativeBannerAD load timeout");
                            AdInfo adInfo = selectPriorityAd(bannerAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000));
        } else {
            reportAdEvent(0, adInfo, "没有TTbanner广告次数");
            AdLogger.logError("TTBannerAD  没有TT banner广告次数 hasPermission =" + hasPermission);
        }
    }

    /**
     * TT express banner path. The ttExpressBannerPending flag is true while no express banner has
     * loaded, and the timer falls back only while it is true.
     */
    private void loadTtNativeBannerExpress(final AdInfo adInfo) {
        AdLogger.logDebug("TTNativeBannerExpressAD");
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    // Express size in dp, 375 by 100, passed as the accepted view size.
                    float expressViewWidth = 375;
                    float expressViewHeight = 100;
                    AdSlot adSlot = new AdSlot.Builder()
                            //广告位id
                            .setCodeId(adInfo.getAdPosId())
                            .setSupportDeepLink(true)
                            //期望个性化模板广告view宽高,单位为dp
                            //个性化模板广告需要设置此参数
                            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                            .build();
                    ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            AdLogger.logError("TTNativeBannerExpressAD load err:" + errMsg);
                            ttExpressBannerPending = true;
                            SdkConfig.bannerTimedOut = true;
                            if (bannerListener != null) {
                                bannerListener.onNoAD(errMsg);
                            }
                            reportAdEvent(0, adInfo, "TTNativeBannerExpressAD load failed:" + errMsg);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            AdLogger.logDebug("TTNativeBannerExpressAD onNativeExpressAdLoad" + (ads==null));
                            if (ads == null || ads.size() == 0) {
                                return;
                            }
                            // Cleared as soon as ads arrive, before render(). A later onRenderFail
                            // therefore leaves ttExpressBannerPending false, and the timer does not
                            // switch to another banner.
                            ttExpressBannerPending = false;
                            SdkConfig.bannerTimedOut = false;
                            if (bannerListener != null) {
                                bannerListener.onBannerAdLoad();
                            }
                            reportAdEvent(3, adInfo, "TTNativeBannerExpressAD要显示");
                            TTNativeExpressAd expressAd = ads.get(0);
                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    AdLogger.logDebug("TTNativeBannerExpressAD onAdClicked");
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    AdLogger.logDebug("TTNativeBannerExpressAD onAdShow");
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    AdLogger.logError("TTNativeBannerExpressAD onRenderFail:" + msg);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    bannerContainer.removeAllViews();
                                    bannerContainer.addView(view);
                                }
                            });
                            expressAd.render();
                            showToast("TTNativeExpressAD,原生横幅,优先级：" + adInfo.getAdLevel());
                        }
                    });
                }
            });

            // 5秒内未加载成功则换下一个横幅广告
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("TTNativeBannerExpressAD Timer--TT-isBADTimeOut:" + SdkConfig.bannerTimedOut);
                    if (ttExpressBannerPending) {
                        if (SdkConfig.bannerRetriesLeft > 0) {
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "TTNativeBannerExpressAD load timeout");
                            AdInfo adInfo = selectPriorityAd(bannerAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000));
        } else {
            reportAdEvent(0, adInfo, "没有TTbanner广告次数");
            AdLogger.logError("TTBannerAD  没有TT banner广告次数 hasPermission =" + hasPermission);
        }
    }
    private void loadGdtNativeBanner(final AdInfo adInfo){
        AdLogger.logDebug("GdtNativeBannerAD");
        if(adInfo.getAdTime() > SdkConfig.gdtbadTime) {
            if (hasPermission) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Width is the container's current width, which is 0 until it has been
                        // laid out; height is left to the SDK.
                        nativeExpressAd = new NativeExpressAD(activity, new ADSize(bannerContainer.getWidth(), ADSize.AUTO_HEIGHT),
                                adInfo.getAdAppId(), adInfo.getAdPosId(),
                                new NativeExpressAD.NativeExpressADListener() {
                                    private boolean exposureReported = true;

                                    @Override
                                    public void onADLoaded(List<NativeExpressADView> adList) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADLoaded");
                                        // gdtNativeBannerPending works like the TT banners'
                                        // pending flags: true until an ad loads, and the timer
                                        // falls back only while it is true.
                                        gdtNativeBannerPending = false;
                                        bannerListener.onBannerAdLoad();
                                        reportAdEvent(1, adInfo, "GDT 原生横幅广告加载成功");
                                        NativeExpressADView adView = adList.get(0);
                                        // 广告在播放时，播放状态会通过 MediaListener 回调
                                        if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                            adView.setMediaListener(new NativeExpressMediaListener() {
                                                @Override
                                                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoInit");
                                                }

                                                @Override
                                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoLoading");
                                                }

                                                @Override
                                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoReady");
                                                }

                                                @Override
                                                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoStart");
                                                }

                                                @Override
                                                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoPause");
                                                }

                                                @Override
                                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoComplete");
                                                }

                                                @Override
                                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoError");
                                                }

                                                @Override
                                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoPageOpen");
                                                }

                                                @Override
                                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                                    AdLogger.logDebug("GdtNativeBannerAD onVideoPageClose");
                                                }
                                            });
                                        }
                                        // render is called before the view is added; old views are
                                        // removed so one banner remains in the container.
                                        adView.render();
                                        if (bannerContainer.getChildCount() > 0) {
                                            bannerContainer.removeAllViews();
                                        }
                                        bannerContainer.addView(adView);
                                    }

                                    @Override
                                    public void onRenderFail(NativeExpressADView adView) {
                                        AdLogger.logError("GdtNativeBannerAD onRenderFail");
                                        // Picks another entry but drops it. Nothing here resets
                                        // gdtNativeBannerPending, which onADLoaded already
                                        // cleared, so the timer will not fall back either.
                                        selectPriorityAd(bannerAdList);
                                    }

                                    @Override
                                    public void onRenderSuccess(NativeExpressADView adView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onRenderSuccess");
                                    }

                                    @Override
                                    public void onADExposure(NativeExpressADView adView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADExposure");
                                        showToast("广点通广告，原生横幅,优先级：" + adInfo.getAdLevel());
                                        SdkConfig.bannerShownCount++;
                                        SdkConfig.gdtbadTime++;
                                        if (exposureReported) {
                                            exposureReported = false;
                                            reportAdEvent(3, adInfo, "GDT原生横幅广告显示成功");
                                        }
                                    }

                                    @Override
                                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADClicked");
                                    }

                                    @Override
                                    public void onADClosed(NativeExpressADView adView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADClosed");
                                    }

                                    @Override
                                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADLeftApplication");
                                    }

                                    @Override
                                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADOpenOverlay");
                                    }

                                    @Override
                                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADCloseOverlay");
                                    }

                                    @Override
                                    public void onNoAD(AdError adError) {
                                        AdLogger.logError("GdtNativeBannerAD onNoAD code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                                        gdtNativeBannerPending = true;
                                        // Set back to true, so when the 5-second timer fires it
                                        // will show the next banner from bannerAdList.
                                        selectPriorityAd(bannerAdList);
                                        reportAdEvent(0, adInfo, "GDT 原生横幅广告加载失败：" + adError.getErrorMsg());
                                    }
                                });
                        nativeExpressAd.setVideoOption(new VideoOption
                                .Builder()
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                                .setAutoPlayMuted(true)
                                .build());
                        nativeExpressAd.loadAD(1);
                    }
                });

                // 5秒内未加载成功则换下一个横幅广告
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AdLogger.logDebug("GDTNativeExpressAD Timer--GDT-isBADTimeOut:" + gdtNativeBannerPending);
                        // Tests gdtNativeBannerPending, which only the GDT callbacks change.
                        // Setting it to true again below leaves the value unchanged.
                        if (gdtNativeBannerPending) {
                            if (SdkConfig.bannerRetriesLeft > 0) {
                                SdkConfig.bannerRetriesLeft--;
                                gdtNativeBannerPending = true;
                                reportAdEvent(0, adInfo, "GDT NativeExpressAD load timeout");
                                AdInfo adInfo = selectPriorityAd(bannerAdList);
                                if (adInfo != null) {
                                    showAd(adInfo);
                                }
                            }
                        }
                    }
                }, new Date(System.currentTimeMillis() + 5000));
            } else {
                AdLogger.logError("GDTNativeExpressAD  没有GDT NativeExpressAD广告次数 hasPermission = " + hasPermission);
                reportAdEvent(0, adInfo, "没有GDTNativeExpressAD广告次数");
            }
        }else {
            AdLogger.logError("GDTNativeExpressAD  没有GDT NativeExpressAD广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有GDTNativeExpressAD广告次数");
        }
    }

    private void loadBaiduBanner(AdInfo adInfo) {
        AdLogger.logDebug("BDBannerAD");
        // getAdTime is a cap on successful loads. bdbadTime only grows in onAdReady, so
        // loading stops once the count reaches the cap.
        if (adInfo.getAdTime() > SdkConfig.bdbadTime) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    AdView.setAppSid(activity, adInfo.getAdAppId());
                    // A new banner view per call; onAdReady counts every ready callback toward
                    // bdbadTime.
                    final AdView banner = new AdView(activity, adInfo.getAdPosId());

                    banner.setListener(new AdViewListener() {
                        private boolean firstShow = true;

                        @Override
                        public void onAdSwitch() {
                            AdLogger.logDebug("BDBannerAD onAdSwitch");
                        }

                        @Override
                        public void onAdShow(JSONObject jsonObject) {
                            AdLogger.logDebug("BDBannerAD onAdShow");
                            toastIfDebug("baidu广告,横幅,优先级：" + adInfo.getAdLevel());
                            if (firstShow==true) {
                                firstShow = false;
                                reportAdEvent(3, adInfo, "BD横幅广告显示成功");
                            }
                        }

                        @Override
                        public void onAdReady(AdView banner) {
                            AdLogger.logDebug("BDBannerAD onAdReady");

                            SdkConfig.bannerTimedOut = false;
                            SdkConfig.bannerShownCount++;
                            SdkConfig.bdbadTime ++;
                            bannerListener.onBannerAdLoad();
                            reportAdEvent(1, adInfo, "BD横幅广告加载成功");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            AdLogger.logError("BDBannerAD onAdFailed:" + s);
                            SdkConfig.bannerTimedOut = true;
                            SdkConfig.bannerAdFailed =true;
                            bannerListener.onNoAD(s);
                            reportAdEvent(0, adInfo, "BD横幅广告加载失败：" + s);
                        }

                        @Override
                        public void onAdClose(JSONObject jsonObject) {
                            AdLogger.logDebug("BDBannerAD onAdClose");
                        }

                        @Override
                        public void onAdClick(JSONObject jsonObject) {
                            AdLogger.logDebug("BDBannerAD onAdClick");
                        }
                    });

                    //将view添加到自己的容器中

                    bannerContainer.removeAllViews();
                    bannerContainer.addView(banner);
                }
            });


            //定时检查5s超时
            timer.schedule(new TimerTask() {
                public void run() {

                    AdLogger.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + SdkConfig.bannerTimedOut);

                    // Same shared-flag switch as the other banners, marking BD banners timed out
                    // for selectPriorityAd.
                    if (SdkConfig.bannerTimedOut == true && SdkConfig.bannerRetriesLeft > 0) {

                        SdkConfig.bannerRetriesLeft--;

                        SdkConfig.bdBannerTimedOut = true;

                        reportAdEvent(0, adInfo, "BD横幅广告 load timeout");

                        AdInfo adInfo = selectPriorityAd(bannerAdList);
                        if (adInfo != null) {
                            showAd(adInfo);
                        }
                    }


                }
            }, new Date(System.currentTimeMillis() + 5000));

        } else {
            AdLogger.logError("BDBannerAD  没有BD banner广告次数 ");
            reportAdEvent(0, adInfo, "没有BDbanner广告次数");
        }
    }

    /**
     * Collects READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE when missing. If both are granted it
     * sets hasPermission and returns true; otherwise it requests the missing ones and returns
     * false, and the answer arrives later through the activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            AdLogger.logError("没有设备信息权限");
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        else {
            AdLogger.logDebug("有设备信息权限");
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AdLogger.logError("没有读写设备存储权限");
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else {
            AdLogger.logDebug("有读写设备存储权限");
        }

        if (permissions.size() == 0) {
            hasPermission = true;
            AdLogger.logError("已获取到权限");
            return true;
        }
        String[] permissionList = new String[permissions.size()];
        permissions.toArray(permissionList);
        activity.requestPermissions(permissionList, requestCode);
        return false;
    }

    /**
     * Stores the current orientation in SdkConfig, which the TT full-screen and reward requests
     * send, and logs it.
     */
    private void logOrientation() {
        SdkConfig.orientation = activity.getResources().getConfiguration().orientation;
        String orientationString;
        if (SdkConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationString = "getOrientation = 竖屏";
        }
        else if (SdkConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationString = "getOrientation = 横屏";
        }
        else {
            orientationString = "getOrientation = " + SdkConfig.orientation;
        }
        AdLogger.logDebug(orientationString);
    }

    /**
     * Starts an interstitial load by sdk type: 1 TT, 2 GDT, 11 BD; MTG (7) and OW (5) split
     * between style 2, the video, and any other style, the image. Type 10 and unknown types do
     * nothing, and null is logged.
     */
    private void dispatchAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("iadinfo == null");
            return;
        }

        if (adInfo.getSdkType() == 1) {
            loadTTInterstitial(adInfo);
        }
        else if (adInfo.getSdkType() == 2) {
            loadGdtInterstitialAd(adInfo);
        }
        else if (adInfo.getSdkType() == 7) {
            if (adInfo.getStype() != 2) {
                loadMtgInterstitialAd(adInfo);
            }
            else if (adInfo.getStype() == 2) {
                loadMtgInterstitialVideo(adInfo);
            }
        }
        else if (adInfo.getSdkType() == 11) {
            loadBdInterstitialAd(adInfo);
        }
        else if (adInfo.getSdkType() == 5) {
            if (adInfo.getStype() != 2) {
                loadOwInterstitialAd(adInfo);
            }
            else if (adInfo.getStype() == 2) {
                loadOwInterstitialVideo(adInfo);
            }
        }
    }

    private void showVideoPreparingToast() {
        showToast("视频准备中，请稍后再试。。。");
    }

    private void showInterstitial(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("interstitialAD adinfo = null");
            return;
        }
        AdLogger.logDebug("interstitialAD : " + adInfo.toString());
        // Reaching the end of the queue means every ad has been tried. The index resets to 0 so
        // the next call starts from the head again. Loads for GDT, MTG and Baidu are started and
        // the self-run ad (type 10) is tried. The listener then gets onNoAD and event 4 is
        // reported for the ad that was asked for. Each findAdByType result may be null, which
        // dispatchAd and showInterstitial both ignore.
        if (SdkConfig.interstitialIndex >= interstitialAdList.size()) {
            SdkConfig.interstitialIndex = 0;
            dispatchAd(findAdByType(interstitialAdList, 2));
            dispatchAd(findAdByType(interstitialAdList, 7));
            dispatchAd(findAdByType(interstitialAdList, 11));
            showInterstitial(findAdByType(interstitialAdList, 10));
            if (interactionListener != null) {
                interactionListener.onNoAD();
            }
            reportAdEvent(4, adInfo, "插屏广告显示失败");
            return;
        }
        // Each case shows when its network is ready. TT styles 9, 8 and 6 and GDT style 6 go
        // straight to their own video, express or native path without a readiness test.
        switch (adInfo.getSdkType()) {
            case 1:
                if (adInfo.getStype() == 9) {
                    showVideoAd(adInfo);
                }
                else if (adInfo.getStype() == 8) {
                    loadTtExpressInterstitialAd(adInfo);
                }
                else if (adInfo.getStype() == 6) {
                    toastIfDebug("头条广告，原生插屏,优先级：" + adInfo.getAdLevel());
                    loadTtNativeInterstitialAd(adInfo);
                }
                else if ((ttInteractionAd != null) && SdkConfig.ttInterstitialActive && !SdkConfig.isTtInterstitialTimeOut) {
                    SdkConfig.currentAdTag = "TT";
                    toastIfDebug("头条广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    // When this ad isn't ready, the index moves on and the next picked ad is
                    // tried, but only while the index is still below interstitialAdList.size(). Each nested
                    // call bumps the index before going deeper, so the recursion stops within the
                    // queue length. This ad is then loaded so it may be ready on a later call.
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        showInterstitial(selectPriorityAd(interstitialAdList));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 2:
                if (adInfo.getStype() == 6) {
                    toastIfDebug("广点通广告，原生插屏,优先级：" + adInfo.getAdLevel());
                    loadGdtNativeInterstitialAd(adInfo);
                }
                else if (!SdkConfig.isGdtInterstitialTimeOut && (gdtInterstitialAd != null) && SdkConfig.isGdtInterstitialRequested) {
                    SdkConfig.currentAdTag = "GDT";
                    toastIfDebug("广点通广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        showInterstitial(selectPriorityAd(interstitialAdList));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 7:
                // MTG is ready when either the video or the image interstitial is;
                // showInteractionAd then chooses between them.
                if (mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoLoading && SdkConfig.mtgInterstitialVideoEnabled
                        || mtgInterstitialHandler != null && !SdkConfig.isMtgInterstitialTimeOut && SdkConfig.hasMtgInterstitial) {
                    SdkConfig.currentAdTag = "MTG";
                    toastIfDebug("MTG广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        showInterstitial(selectPriorityAd(interstitialAdList));
                    }
                    dispatchAd(adInfo);
                }


                break;
            case 11:
                if (!SdkConfig.isBdInterstitialTimeOut && SdkConfig.hasBdInterstitial
                        && (baiduInterstitialAd != null) && baiduInterstitialAd.a()
                ) {
                    SdkConfig.currentAdTag = "BD";
                    toastIfDebug("baidu广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        showInterstitial(selectPriorityAd(interstitialAdList));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 5:
                // OW counts as ready when either the video or the image ad is; on a miss the index
                // moves on but no OW load starts here.
                if (
                        ((SdkConfig.owInterstitialVideoEnabled) && !SdkConfig.owInterstitialVideoLoading
                        && OWInterstitialAd.isReady())
                                ||
                                (SdkConfig.hasOwInterstitial) && !SdkConfig.isOwInterstitialTimeOut
                                        && OWInterstitialImageAd.isReady()
                ) {
                    SdkConfig.currentAdTag = "OW";
                    toastIfDebug("OneWay广告,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        adInfo = selectPriorityAd(interstitialAdList);
                        showInterstitial(adInfo);
                    }
                }


                break;
            case 10:
                // The self interstitial needs the layout built and the flag set by
                // loadFunuInterstitialAd; on a miss its ad data is fetched again.
                if (selfIadLayout != null && SdkConfig.hasFunuInterstitial) {
                    showSelfInteractionAd();
                    }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < interstitialAdList.size()) {
                        showInterstitial(selectPriorityAd(interstitialAdList));
                        }
                    loadSelfIadData(adInfo.getAdPosId(), 3);
                }
                break;
        }
    }

    /**
     * Loads a TT interstitial and checks 10 s later whether to reload it while
     * ttInterstitialRetries lasts.
     */
    private void loadTTInterstitial(AdInfo adInfo) {
        AdLogger.logDebug("TTInterstitialAD");
        if (adInfo.getAdTime() > SdkConfig.ttiadTime && hasPermission) {
            // The timeout mark starts true for each request and only onInteractionAdLoad clears
            // it, so the timer sees true when nothing arrived.
            SdkConfig.isTtInterstitialTimeOut = true;
            SdkConfig.ttInterstitialActive = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ttAdNative == null) {
                        ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);
                    }

                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    int width = 480;
                    int height = 480;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Point point = new Point();
                            display.getRealSize(point);
                            width = point.x;
                            height = point.y;
                        }
                        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            Method getRawHeight = Display.class.getMethod("getRawHeight");
                            Method getRawWidth = Display.class.getMethod("getRawWidth");
                            width = (Integer) getRawWidth.invoke(display);
                            height = (Integer) getRawHeight.invoke(display);
                        }
                        else {
                            width = dm.widthPixels;
                            height = dm.heightPixels;
                        }
                    } catch (Exception e) {
                        AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
                    }

                    // templateSize is 90% of the short edge in pixels and is then passed through
                    // dpToPx; e.g. 1080x1920 gives 972.
                    int templateSize;
                    if (width > height) {
                        templateSize = height * 9 / 10;
                    }
                    else {
                        templateSize = width * 9 / 10;
                    }
                    // 创建广告位参数
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adInfo.getAdPosId())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(DisplayUtils.dpToPx(activity, templateSize), DisplayUtils.dpToPx(activity, templateSize))
                            .build();

                    // 加载插屏广告
                    ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            AdLogger.logError("TTInterstitialAD onError:" + i + "," + s);
                            // ttInterstitialRetries is the TT budget: an error spends one and
                            // tells the app, and the failure is reported only once it reaches 0.
                            if (SdkConfig.ttInterstitialRetries > 0) {
                                SdkConfig.ttInterstitialRetries--;
                                SdkConfig.isTtInterstitialTimeOut = true;

                                if (interactionListener != null) {
                                    interactionListener.onError(i, s);
                                }
                            }
                            if (SdkConfig.ttInterstitialRetries <= 0) {
                                reportAdEvent(0, adInfo, "TT插屏广告加载失败：" + s);
                            }
                        }

                        @Override
                        public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                            AdLogger.logDebug("TT iad onInteractionAdLoad");
                            SdkConfig.isTtInterstitialTimeOut = false;
                            // TT counts at load time: the interstitial total and ttiadTime both
                            // grow here.
                            SdkConfig.interstitialCount++;
                            SdkConfig.ttiadTime++;
                            ttInteractionAd = interactionAd;

                            if (interactionListener != null) {
                                interactionListener.onInteractionAdLoad();
                            }

                            reportAdEvent(1, adInfo, "TT插屏广告加载成功");

                            interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AdLogger.logDebug("TTInterstitialAD onAdClicked");
                                    if (interactionListener != null) {
                                        interactionListener.onInteractionAdClick();
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    AdLogger.logDebug("TTInterstitialAD onAdShow");
                                    if (interactionListener != null) {
                                        interactionListener.onInteractionAdShow();
                                    }
                                    reportAdEvent(3, adInfo, "TT 插屏广告显示成功");
                                }

                                @Override
                                public void onAdDismiss() {
                                    AdLogger.logDebug("TTInterstitialAD onAdDismiss");
                                    if (interactionListener != null) {
                                        interactionListener.onInteractionAdDismiss();
                                    }
                                    // Dismissal reloads this entry so another TT interstitial can
                                    // be ready.
                                    dispatchAd(adInfo);
                                }
                            });

                            // The download listener is attached only for download-type ads and
                            // only logs progress.
                            if (interactionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//appdownload显示
                                interactionAd.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {
                                        AdLogger.logDebug("TTAppDownloadListener onIdle");
                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                        AdLogger.logDebug("下载中");

                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                        AdLogger.logDebug("下载暂停");
                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                        AdLogger.logDebug("下载失败");
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                        AdLogger.logDebug("下载完成");
                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {
                                        AdLogger.logDebug("安装完成");
                                    }
                                });
                            }
                        }
                    });
                }
            });

            //定时检查10s超时
            timer.schedule(new TimerTask() {
                public void run() {

                    AdLogger.logDebug("TTInterstitialAD Timer--TT-isIADTimeOut:" + SdkConfig.isTtInterstitialTimeOut);
                    // At most one branch runs per check, because the retry count is only
                    // decremented in the second. If no load arrives in 10 s with no retries left,
                    // event 0 is reported. Otherwise one retry is used and the next TT ad from
                    // interstitialAdList is loaded. A null pick is ignored by dispatchAd.
                    if (SdkConfig.isTtInterstitialTimeOut == true && SdkConfig.ttInterstitialRetries <= 0) {
                        reportAdEvent(0, adInfo, "TT插屏广告加载超时");
                    }
                    if (SdkConfig.isTtInterstitialTimeOut == true && SdkConfig.ttInterstitialRetries > 0) {
                        SdkConfig.ttInterstitialRetries--;

                        dispatchAd(findAdByType(interstitialAdList, 1));

                    }


                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            SdkConfig.ttInterstitialActive = false;
            reportAdEvent(0, adInfo, "没有TT插屏广告次数");
            AdLogger.logError("TTInterstitialAD  没有TT插屏广告次数 hasPermission = " + hasPermission);
        }
    }

    /**
     * Loads a TT native interstitial and shows it at once in a full-screen popup over the decor
     * view; there is no separate show step.
     */
    private void loadTtNativeInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("TTNativeInterstitialAD");
        if (adInfo.getAdTime() > SdkConfig.ttiadTime && hasPermission) {
            //step2:创建TTAdNative对象
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ttAdNative == null) {
                        TTAdManager ttAdManager = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId());
                        ttAdNative = ttAdManager.createAdNative(activity);
                    }

                    //step3:创建广告请求参数AdSlot,具体参数含义参考文档
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adInfo.getAdPosId())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                            .build();

                    //step4:请求广告，对请求回调的广告作渲染处理
                    ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            AdLogger.logDebug("TTNativeInterstitialAD onError:" + code + "," + message);
                            reportAdEvent(0, adInfo,"TTNativeInterstitialAD加载失败："+code+","+message);
                            ttNativeInterstitialPending = true;
                            // On error the ad counts as not loaded again, and the next entry of
                            // the interstitial list is picked.
                            selectPriorityAd(interstitialAdList);
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> ads) {
                            AdLogger.logDebug("TTNativeInterstitialAD onNativeAdLoad");
                            if (ads.get(0) == null) {
                                return;
                            }
                            // Clearing the flag lets selectPriorityAd pick TT style 6 entries
                            // again.
                            ttNativeInterstitialPending = false;

                            final TTNativeInterstitialView view = new TTNativeInterstitialView(activity, ads.get(0));
                            // The popup fills the window, takes focus and ignores touches outside
                            // it.
                            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            popupWindow.setOutsideTouchable(false);
                            view.bindDismissOnClose(popupWindow);
                            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            reportAdEvent(3, adInfo,"TTNativeInterstitialAD显示成功");
                        }
                    });
                }
            });
        } else {
            AdLogger.logError("TTNativeInterstitialAD  没有TTNativeInterstitialAD广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo,"没有TTNativeInterstitialAD广告次数");
        }
    }

    /**
     * Loads a TT express interstitial; it is shown as soon as it renders, and the app hears
     * onInteractionAdLoad after the show call.
     */
    private void loadTtExpressInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("TTNativeInterstitialExpressAD");
        if (adInfo.getAdTime() > SdkConfig.ttiadTime && hasPermission) {
            //step2:创建TTAdNative对象
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ttAdNative == null) {
                        TTAdManager ttAdManager = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId());
                        ttAdNative = ttAdManager.createAdNative(activity);
                    }

                    //step3:创建广告请求参数AdSlot,具体参数含义参考文档
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adInfo.getAdPosId())
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(getMinScreenSize(),getMaxScreenSize())
                            .setImageAcceptedSize(640, 320)
                            .build();

                    //step4:请求广告，对请求回调的广告作渲染处理
                    ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            AdLogger.logDebug("TTNativeInterstitialExpressAD onError:" + code + "," + message);
                            selectPriorityAd(interstitialAdList);
                            ttExpressInterstitialPending = true;
                            reportAdEvent(0, adInfo,"TT原生模版插屏广告加载失败："+code+","+message);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            AdLogger.logDebug("TTNativeInterstitialExpressAD onNativeExpressAdLoad");
                            if (ads == null || ads.size() == 0) {
                                return;
                            }
                            ttExpressInterstitialPending = false;
                            final TTNativeExpressAd ad = ads.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    AdLogger.logDebug("TTNativeInterstitialExpressAD onAdClicked");
                                    if (interactionListener != null)
                                        interactionListener.onInteractionAdClick();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    AdLogger.logDebug("TTNativeInterstitialExpressAD onAdShow");
                                    if (interactionListener != null)
                                        interactionListener.onInteractionAdShow();
                                    reportAdEvent(3, adInfo,"TT原生模版插屏广告显示成功");
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    AdLogger.logDebug("TTNativeInterstitialExpressAD onRenderFail");
                                    if (interactionListener != null)
                                        interactionListener.onError(code, msg);
                                    reportAdEvent(0, adInfo,"TT原生模版插屏广告渲染失败");
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    AdLogger.logDebug("TTNativeInterstitialExpressAD onRenderSuccess");
                                    // Showing from the render callback means a render failure
                                    // leaves nothing on screen and reports status 0.
                                    ad.showInteractionExpressAd(activity);
                                    if (interactionListener != null)
                                        interactionListener.onInteractionAdLoad();
                                    reportAdEvent(1, adInfo,"TT原生模版插屏广告加载成功");
                                }
                            });
                            ad.render();

                            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                return;
                            }

                            ad.setDownloadListener(new TTAppDownloadListener() {
                                private boolean toastShown = false;
                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!toastShown){
                                        toastShown = true;
                                        toastIfDebug("下载中，点击暂停");
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    toastIfDebug("下载暂停，点击继续");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    toastIfDebug("下载失败，点击重新下载");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    toastIfDebug("点击安装");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    toastIfDebug("安装完成，点击图片打开");
                                }

                                @Override
                                public void onIdle() {
                                    toastIfDebug("点击开始下载");
                                }
                            });
                        }
                    });
                }
            });
        } else {
            AdLogger.logError("TTNativeInterstitialAD  没有TTNativeInterstitialAD广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo,"没有TTNativeInterstitialAD广告次数");
        }
    }

    /**
     * Loads the GDT interstitial and checks 10 s later whether to reload it while adCount lasts.
     */
    private void loadGdtInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("GDTInterstitialAD");

        if (adInfo.getAdTime() > SdkConfig.gdtiadTime && hasPermission) {
            // The timeout mark is set for each request and cleared by onADReceive or onADExposure;
            // Requested tells selectPriorityAd and showInterstitial that a load was made.
            SdkConfig.isGdtInterstitialTimeOut = true;
            SdkConfig.isGdtInterstitialRequested = true;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad object and its listener are built only once, with this first adInfo;
                    // later calls just load again.
                    if (gdtInterstitialAd == null) {
                        gdtInterstitialAd = new UnifiedInterstitialAD(activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                AdLogger.logDebug("GDTInterstitialAD onADReceive");
                                SdkConfig.isGdtInterstitialTimeOut = false;
                                if (interactionListener != null)
                                    interactionListener.onInteractionAdLoad();
                                reportAdEvent(1, adInfo,"GDT插屏广告加载成功");
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                AdLogger.logError(String.format(Locale.CHINA, "GDTInterstitialAD onNoAD, error code: %d, error msg: %s",
                                        adError.getErrorCode(), adError.getErrorMsg()));
                                SdkConfig.isGdtInterstitialTimeOut = true;
                                if (SdkConfig.adCount > 0) {
                                    SdkConfig.adCount--;
                                    if (interactionListener != null)
                                        interactionListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                                }
                                if (SdkConfig.adCount <= 0) {
                                    reportAdEvent(0, adInfo,"GDT插屏广告加载失败："+adError.getErrorMsg());
                                }
                            }

                            @Override
                            public void onADOpened() {
                                AdLogger.logDebug("GDTInterstitialAD onADOpened");
                                if (interactionListener != null)
                                    interactionListener.onInteractionAdShow();
                            }

                            @Override
                            public void onADExposure() {
                                AdLogger.logDebug("GDTInterstitialAD onADExposure");
                                SdkConfig.isGdtInterstitialTimeOut = false;
                                // Counting shows here feeds the gate at the top of this method.
                                // With getAdTime() 3, shows are allowed while gdtiadTime
                                // is 0, 1 and 2, so three in total.
                                SdkConfig.interstitialCount++;
                                SdkConfig.gdtiadTime++;
                                reportAdEvent(3, adInfo,"GDT插屏广告显示成功");
                            }

                            @Override
                            public void onADClicked() {
                                AdLogger.logDebug("GDTInterstitialAD onADClicked");
                                if (interactionListener != null)
                                    interactionListener.onInteractionAdClick();
                            }

                            @Override
                            public void onADLeftApplication() {
                                AdLogger.logDebug("GDTInterstitialAD onADLeftApplication");
                            }

                            @Override
                            public void onADClosed() {
                                AdLogger.logDebug("GDTInterstitialAD onADClosed");
                                // Closing reloads the same entry so the next request can find a
                                // fresh GDT interstitial.
                                dispatchAd(adInfo);
                                if (interactionListener != null)
                                    interactionListener.onInteractionAdDismiss();
                            }
                        });
                    }
                    gdtInterstitialAd.loadAD();
                }
            });

            // 设置定时器
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--GDT-isIADTimeOut:" + SdkConfig.isGdtInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    // 10 s later, a still-missing ad reports a timeout when adCount is spent, or
                    // spends one unit and reloads the first GDT interstitial entry.
                    if (SdkConfig.isGdtInterstitialTimeOut) {
                        if (SdkConfig.adCount <= 0) {
                            reportAdEvent(0, adInfo,"GDT插屏广告加载超时");
                        }
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;

                            // 加载另一个广告
                            dispatchAd(findAdByType(interstitialAdList, 2));
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 1000 * 10));
        } else {
            SdkConfig.isGdtInterstitialRequested = false;
            AdLogger.logError("GDTInterstitialAD 没有GDT插屏广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo,"没有GDT插屏广告次数");
        }
    } // GDT模板插屏广告加载view
    /**
     * Loads a GDT native interstitial and shows it in nativeAdContainer as soon as it arrives.
     */
    private void loadGdtNativeInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("GdtNativeInterstitialAD");
        if (adInfo.getAdTime() > SdkConfig.gdtiadTime && hasPermission) {
            // 创建模板广告对象，注意此处加入了Activity当做参数
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is created and added to the activity content only once.
                    if (nativeAdContainer == null) {
                        nativeAdContainer = new FrameLayout(activity);
                        nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        activity.addContentView(nativeAdContainer, layoutParams);
                    }

                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

                    int realWidth = 480;
                    int realHeight = 480;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Point size = new Point();
                            defaultDisplay.getRealSize(size);
                            realWidth = size.x;
                            realHeight = size.y;
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            Method getRawHeight = Display.class.getMethod("getRawHeight");
                            Method getRawWidth = Display.class.getMethod("getRawWidth");
                            realWidth = (Integer) getRawWidth.invoke(defaultDisplay);
                            realHeight = (Integer) getRawHeight.invoke(defaultDisplay);
                        }else{
                            realWidth = dm.widthPixels;
                            realHeight = dm.heightPixels;
                        }
                    } catch (Exception e) {
                        AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
                    }

                    // Width is 90% of the short edge; e.g. 1080x1920 gives 972 px, with height
                    // left to the SDK.
                    int adWidth = realWidth > realHeight ? realHeight * 9 / 10 : realWidth * 9 / 10;

                    gdtNativeExpressAd = new NativeExpressAD(activity, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                            adInfo.getAdAppId(), adInfo.getAdPosId(), new NativeExpressAD.NativeExpressADListener () {

                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADLoaded");
                            // The previous view is destroyed before it is replaced.
                            if (nativeExpressAdView != null) {
                                nativeExpressAdView.destroy();
                            }
                            gdtNativeInterstitialPending = false;
                            nativeExpressAdView = adList.get(0);

                            if (nativeExpressAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                nativeExpressAdView.setMediaListener(new NativeExpressMediaListener() {
                                    @Override
                                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoInit");
                                    }

                                    @Override
                                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoLoading");
                                    }

                                    @Override
                                    public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoReady");
                                    }

                                    @Override
                                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoStart");
                                    }

                                    @Override
                                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoPause");
                                    }

                                    @Override
                                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoComplete");
                                    }

                                    @Override
                                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoError");
                                    }

                                    @Override
                                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoPageOpen");
                                    }

                                    @Override
                                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onVideoPageClose");
                                    }
                                });
                            }
                            // 请先调用render方法，再调用其他方法
                            nativeExpressAdView.render();
                            if (nativeAdContainer.getChildCount() > 0) {
                                nativeAdContainer.removeAllViews();
                            }
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            nativeAdContainer.addView(nativeExpressAdView);
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onRenderSuccess");
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            AdLogger.logError("GdtNativeInterstitialAD onRenderFail");
                            reportAdEvent(0, adInfo,"GdtNativeInterstitialAD加载失败");
                            selectPriorityAd(interstitialAdList);
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADExposure");
                            reportAdEvent(3, adInfo,"GdtNativeInterstitialAD显示成功");
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADClicked");
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADClosed");
                            // Closing hides the container; the next load makes it visible again.
                            nativeAdContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADLeftApplication");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            AdLogger.logError("GdtNativeInterstitialAD onNoAD code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                            reportAdEvent(0, adInfo,"GdtNativeInterstitialAD加载失败");
                            gdtNativeInterstitialPending = true;
                            selectPriorityAd(interstitialAdList);
                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADOpenOverlay");
                        }

                        @Override
                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADCloseOverlay");
                        }
                    });

                    gdtNativeExpressAd.setVideoOption(new VideoOption.Builder()
                            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                            .setAutoPlayMuted(true)
                            .build());
                    //2.调用loadAD 方法加载广告数据
                    gdtNativeExpressAd.loadAD(1);
                }
            });
        } else {
            AdLogger.logError("GdtNativeInterstitialAD  没有GdtNativeInterstitialAD广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo,"没有GdtNativeInterstitialAD广告次数");
        }
    }

    /**
     * Loads the MTG image interstitial and checks 10 s later whether to reload it.
     */
    private void loadMtgInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("MTGInterstitialImageAd");
        // Loads while mtgiadTime is at most adTime, so with adTime 2 counts 0, 1 and 2 pass; the
        // count grows on each load success.
        if (adInfo.getAdTime() >= SdkConfig.mtgiadTime) {
            SdkConfig.hasMtgInterstitial = true;
            SdkConfig.isMtgInterstitialTimeOut = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("unit_id", adInfo.getAdPosId());
                    // The handler and listener are made only while the field is null;
                    // showInteractionAd clears it after a show.
                    if (mtgInterstitialHandler == null) {
                        mtgInterstitialHandler = new MTGInterstitialHandler(activity, properties);
                        mtgInterstitialHandler.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialLoadSuccess() {
                                AdLogger.logDebug("MTGInterstitialImageAd onInterstitialLoadSuccess");
                                SdkConfig.isMtgInterstitialTimeOut = false;
                                SdkConfig.interstitialCount++;
                                SdkConfig.mtgiadTime++;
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
                        // changePriority sets pr on every interstitial entry in place before the
                        // first MTG entry is dispatched, so MTG entries keep pr 100 and the rest 0
                        // for any later reader of pr.
                        dispatchAd(findAdByType(changePriority(interstitialAdList, 7), 7));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            SdkConfig.hasMtgInterstitial = false;
            reportAdEvent(0, adInfo, "没有MTG插屏广告次数");
        }
    }

    /**
     * Loads the BD image interstitial and checks 10 s later whether to reload it.
     */
    private void loadBdInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("BDInterstitialImageAd");
        // Loads while bdiadTime is at most adTime; it grows on each ready callback.
        if (adInfo.getAdTime() >= SdkConfig.bdiadTime) {
            SdkConfig.hasBdInterstitial = true;
            SdkConfig.isBdInterstitialTimeOut = true;
            // The ad object and its listener are made only on the first call; later calls reuse
            // them.
            if (baiduInterstitialAd == null) {
                a_2.a(activity, adInfo.getAdAppId());
                baiduInterstitialAd = new InterstitialAd(activity, adInfo.getAdPosId());
                baiduInterstitialAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        AdLogger.logDebug("BDInterstitialImageAd onAdReady");
                        SdkConfig.isBdInterstitialTimeOut = false;
                        SdkConfig.interstitialCount++;
                        SdkConfig.bdiadTime++;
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
                    public void onAdClick(InterstitialAd interstitialAd) {
                        AdLogger.logDebug("BDInterstitialImageAd onAdClick");
                        if (interactionListener != null) interactionListener.onInteractionAdClick();
                    }

                    @Override
                    public void onAdDismissed() {
                        AdLogger.logDebug("BDInterstitialImageAd onAdDismissed");
                        baiduInterstitialAd.b();
                        if (interactionListener != null) interactionListener.onInteractionAdDismiss();
                    }
                });
            }
            baiduInterstitialAd.b();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("Timer--baidu-isIADTimeOut:" + SdkConfig.isBdInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    // Unlike the other interstitial timers, nothing is reported when the budget is
                    // spent; with budget left one unit goes and the first BD entry is reloaded
                    // after changePriority raises BD entries.
                    if (SdkConfig.isBdInterstitialTimeOut && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        reportAdEvent(0, adInfo, "BD插屏广告加载超时");
                        dispatchAd(findAdByType(changePriority(interstitialAdList, 11), 11));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            SdkConfig.hasBdInterstitial = false;
            reportAdEvent(0, adInfo, "没有BD插屏广告次数");
        }
    }

    /**
     * Builds the self-run interstitial once: a full-screen dim layer holding a square card with
     * the ad page, a clickable overlay and a close button. Later calls only reload the page.
     * showSelfInteractionAd makes it visible.
     */
    private void loadFunuInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("FunuInterstitialAD -- -");
        // No entry or a spent quota ends here; with adTime 2 the layout is still prepared at
        // counts 0, 1 and 2.
        if (adInfo == null || adInfo.getAdTime() < SdkConfig.funuInterstitialCount) return;

        SdkConfig.hasFunuInterstitial = true;
        if (selfIadLayout == null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Display disp = activity.getWindowManager().getDefaultDisplay();
            int screenWidth = 480, screenHeight = 480;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // API 17+: full real screen resolution (includes nav bar area)
                    Point realSize = new Point();
                    disp.getRealSize(realSize);
                    screenWidth = realSize.x;
                    screenHeight = realSize.y;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // API 14-16: read the raw size through the hidden getRawWidth/getRawHeight.
                    Method getRawHeight = Display.class.getMethod("getRawHeight");
                    screenWidth  = (Integer) Display.class.getMethod("getRawWidth").invoke(disp);
                    screenHeight = (Integer) getRawHeight.invoke(disp);
                } else {
                    // Older APIs: fall back to the display metrics.
                    screenWidth  = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                }
            } catch (Exception e) {
                AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
            }

            // Card side is 90% of the short edge and the margin 10%; e.g. 1080x1920 gives a 972 px
            // card, a 108 px margin and 54 px of left padding.
            int innerSize   = (screenWidth > screenHeight)
                    ? (screenHeight * 9 / 10)
                    : (screenWidth * 9 / 10);
            int outerMargin = (screenWidth > screenHeight)
                    ? screenHeight / 10
                    : screenWidth / 10;
            int halfMargin  = outerMargin / 2;

            // Full-screen dark backdrop — tapping it does nothing.
            selfIadLayout = new LinearLayout(activity);
            selfIadLayout.setVisibility(View.GONE);
            selfIadLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
            selfIadLayout.setClickable(false);
            selfIadLayout.setFocusable(false);
            selfIadLayout.setOnTouchListener(new View.OnTouchListener() {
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

            // The WebView is created once and added only to the first card.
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
                    // file starts one download at a time through downloadingUrl, browser hides the
                    // ad and opens the link outside the app, url opens JumpActicity in the app.
                    // Any other type only sends the click report below.
                    switch (selfIadOpenType) {
                        case "file":
                            if (interactionListener != null) interactionListener.onInteractionAdClick();
                            if (TextUtils.isEmpty(SdkConfig.downloadingUrl)) {
                                SdkConfig.downloadingUrl = selfIadTargetUrl;
                                AdLogger.logDebug("downLoadURL = " + SdkConfig.downloadingUrl);
                                new ApkDownloadTask(activity, new ApkDownloadTask.Listener() {
                                    @Override
                                    public void onFinished() {
                                        AdLogger.logDebug("jumpFunc downloadFinish");
                                        SdkConfig.downloadingUrl = null;
                                    }
                                }).execute(new String[]{selfIadTargetUrl});
                                toastIfDebug("开始下载");
                                reportAdEvent(1, adInfo, "自有插屏广告被点击并开始下载");
                            } else {
                                toastIfDebug(SdkConfig.downloadingUrl.equals(selfIadTargetUrl)
                                        ? "正在下载" : "正在下载其他游戏，请稍后再下载...");
                            }
                            break;

                        case "browser":
                            onSelfInteractionAdDismiss();
                            openUrl(activity, selfIadTargetUrl);
                            reportAdEvent(1, adInfo, "自有插屏广告被点击，调起浏览器下载");
                            break;

                        case "url":
                            Intent intent = new Intent(activity, JumpActicity.class);
                            intent.putExtra("url", selfIadTargetUrl);
                            activity.startActivity(intent);
                            break;
                    }
                    // Click report to the ad server with last argument 2.
                    AdApi.reportAdClick(selfIadCodeId, selfIadId, 3, 2);
                }
            });
            interactionParentView.addView(webViewContainer);

            // Transparent close button in the top-right corner of the card.
            Button cancelButton = new Button(activity);
            RelativeLayout.LayoutParams cancelButtonLP =
                    new RelativeLayout.LayoutParams(
                            DisplayUtils.dpToPx(activity, 50),
                            DisplayUtils.dpToPx(activity, 50));
            cancelButtonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cancelButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
            selfIadLayout.addView(interactionParentView);
            // The left padding of half the margin places the card; e.g. 54 px on a 1080 px wide
            // screen.
            selfIadLayout.setPadding(halfMargin, 0, 0, 0);
            LinearLayout.LayoutParams selfIadLayoutLP = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            activity.addContentView(selfIadLayout, selfIadLayoutLP);
            // The app hears onInteractionAdLoad only when the layout is first built.
            if (interactionListener != null) interactionListener.onInteractionAdLoad();
        }

        // selfIadPageUrl holds the URL of the HTML ad page to display.
        webView.loadUrl(selfIadPageUrl);
    }

    /**
     * Loads the OW image interstitial; the SDK is configured and the listener installed once, on
     * the first call.
     */
    private void loadOwInterstitialAd(final AdInfo adInfo) {
        AdLogger.logDebug("OWInterstitialImageAd ");
        // Shares owInterstitialCount with the OW video path; loads continue while the count is at
        // most adTime.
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
                    // With budget left the timer only spends one unit; it starts no other load.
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

    /***
     * 权限检测
     */
    public boolean checkPermission() {
        AdLogger.logDebug("请求权限 - android版本： " + Build.VERSION.SDK_INT
                + ",MODEL = " + Build.MODEL + ",SDK =" + Build.VERSION.SDK
                + ",RELEASE = " + Build.VERSION.RELEASE);
        AdLogger.logError("SDK_INT >= M ? " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
        // Below API 23 permissions come at install time, so hasPermission is set at once; from 23
        // on checkPermissions decides and may request them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AdLogger.logError("into checkPermission ");
            return checkPermissions();
        }
        hasPermission = true;
        return true;
    }

    /***
     * 请求权限的结果判断
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // False at the first denied result; an empty array counts as granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /***
     * 初始化SDK
     *
     * @param gdtId   gdt
     * @param ttId    tt
     * @param initLis init completed listener
     */
    public void init(String gdtId, String ttId, InitListener initLis) {
        // Without a network, init fails at once, before the timer and the report list are created.
        if (!AdApi.isNetworkAvailable(activity)) {
            AdLogger.logError("isNetworkConnected：" + AdApi.isNetworkAvailable(activity));
            showToast("没有网络！");
            initLis.initFail("no NetworkConnected");
            return;
        }
        hasPermission = true;
        if (!hasPermission) {
            AdLogger.logDebug("no Permission GDT&TT AD is not");
        }

        //set 广告id
        SdkConfig.gdtAppId = gdtId;
        SdkConfig.ttAppId = ttId;

        SdkConfig.packageName = activity.getPackageName();
        // The report list and the timer must exist before loadInitConfig, because its callbacks
        // queue reports and may schedule retries.
        pendingReports = new JSONArray();
        logOrientation();
        if (timer == null) {
            timer = new Timer();
        }

        //於 App 啟動點進行統計
        Track.onCreate(activity, "FK023", null);
        loadInitConfig(initLis);
    }

    /**
     * Opens a link by openType: url and image open JumpActicity with the link under that key, file
     * starts one APK download at a time, browser opens it outside the app. Empty arguments or
     * other types do nothing.
     */
    public void jumpFunc(String openType, String url) {
        AdLogger.logError("jswrapper", "opentype = " + openType + "  ,url = " + url);
        if (!TextUtils.isEmpty(openType) && !TextUtils.isEmpty(url)) {
            Intent intent;
            String extraKey;
            switch (openType) {
                case "url":
                    intent = new Intent(activity, JumpActicity.class);
                    extraKey = "url";
                    break;
                case "file":
                    {
                        String message;
                        // only one download may run at a time
                        if (TextUtils.isEmpty(SdkConfig.downloadingUrl)) {
                            SdkConfig.downloadingUrl = url;
                            new ApkDownloadTask(activity, null, new ApkDownloadTask.Listener() {
                                @Override
                                public void onFinished() {
                                    AdLogger.logDebug("jumpFunc downloadFinish");
                                    SdkConfig.downloadingUrl = null;
                                }
                            }).execute(new String[]{url});
                            message = "开始下载";
                        } else {
                            // A second request shows a different toast for the same link and for a
                            // different one.
                            message = SdkConfig.downloadingUrl.equals(url) ? "正在下载"
                                    : "正在下载其他游戏，请稍后再下载...";
                        }
                        showToast(message);
                        return;
                    }
                case "browser":
                    openUrl(activity, url);
                    return;
                case "image":
                    intent = new Intent(activity, JumpActicity.class);
                    extraKey = "image";
                    break;
                default:
                    return;
            }
            intent.putExtra(extraKey, url);
            activity.startActivity(intent);
        }
    }

    /**
     * Drops the stored ad objects and handlers so they can be collected; the reward maps become
     * null and stay so until initAdLists runs again.
     */
    public void onDestroy() {
        baiduRewardVideoAd = null;
        mtgRewardVideoHandler = null;
        baiduRewardAds = null;
        mtgRewardVideoHandlers = null;
        ttRewardAds = null;
        gdtRewardVideoAds = null;
        gdtRewardVideoAd = null;
        ttRewardVideoAd = null;
        ttAdNative = null;
        gdtInterstitialAd = null;
        ttInteractionAd = null;
    }

    /**
     * Forwards to the BD reward ad last chosen for a show, if any.
     */
    public void onPause() {
        if (baiduRewardVideoAd != null) {
            baiduRewardVideoAd.pause();
        }
    }

    /***
     * 提示用户打开设置页面，进行权限设置
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AdLogger.logError("permissions:");
        AdLogger.logError(permissions);
        AdLogger.logError("grantResults:");
        AdLogger.logError(grantResults);
        // Any result, granted or not, shows this toast and opens the app's settings page; the
        // arguments are only logged.
        Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                Toast.LENGTH_LONG).show();
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(localIntent);
    }

    public void onResume() {
        if (baiduRewardVideoAd != null) {
            baiduRewardVideoAd.resume();
        }
    }

    /**
     * Saves the counters first, then posts queued reports on a new thread.
     */
    public void onStop() {
        saveData();
        if (pendingReports != null && pendingReports.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // entries are stored as JSON strings; unwrap them into plain objects
                    String data = ADManager.this.pendingReports.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
                    AdLogger.logDebug("data = " + data);
                    AdApi.postData(data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            AdLogger.logError("errRepo onFailure:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String body = response.body().string();
                            AdLogger.logError("数据上报返回：" + body);
                            try {
                                // The queue is replaced with an empty one only when the server
                                // answers suc 1; otherwise the reports stay for the next onStop.
                                if (new JSONObject(body).getInt("suc") == 1) {
                                    ADManager.this.pendingReports = new JSONArray("[]");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Used in the self reward URL and in fetchGiftNum.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVer(String ver) {
        SdkConfig.version = ver;
    }

    /**
     * Stores the container and listener, resets the per-request banner flags and, unless the show
     * cap is reached, shows the entry AdSelector picks.
     */
    public void showBannerAD(Activity activity, FrameLayout bannerContainer, BannerAdListener bannerListener) {
        AdLogger.logDebug("showBannerAD request");
        this.bannerContainer = bannerContainer;
        ADManager.activity = activity;
        SdkConfig.bannerActive = true;
        SdkConfig.bannerGdtTried = false;
        SdkConfig.bannerTtTried = false;
        SdkConfig.bannerLoaded = false;
        SdkConfig.bannerBaiduTried = false;
        this.bannerListener = bannerListener;
        if (SdkConfig.bannerShownCount >= SdkConfig.maxShowCount) {
            bannerListener.onNoAD("NoAD");
            return;
        }
        // With no banner list there is no listener call.
        if (bannerAdList != null && bannerAdList.size() > 0) {
            AdLogger.logDebug("mBadADList:" + bannerAdList.toString());
            // A retry task is scheduled here too; it only reloads while codeIdsLoaded is false.
            scheduleInitRetry();
            showAd(AdSelector.selectByType(bannerAdList));
        }
    }

    public void showInterstitialAD(Activity activity, InteractionAdListener interactionListener) {
        AdLogger.logDebug("showInterstitialAD request");
        ADManager.activity = activity;
        this.interactionListener = interactionListener;
        // Cap check against interstitialCount, which the loaders raise on load or on show
        // depending on the network.
        if (SdkConfig.interstitialCount >= SdkConfig.maxShowCount) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
            return;
        }
        // No interstitial list means init has not delivered one, so a config reload is scheduled
        // and the app hears onNoAD.
        if (interstitialAdList == null) {
            AdLogger.logError("mIadADList is null");
            scheduleInitRetry();
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        } else {
            AdLogger.logDebug("mIadADList = " + interstitialAdList);
            showAd(AdSelector.selectByType(interstitialAdList));
        }
    }

    /***
     * 播放全屏视频广告
     * @param delayMs  延时，单位：毫秒
     */
    public void showInterstitialVAD(Activity activity, InteractionAdListener interactionListener, int delayMs) {
        AdLogger.logDebug("showInterstitialVAD request");
        ADManager.activity = activity;
        this.interactionListener = interactionListener;
        if (SdkConfig.interstitialCount >= SdkConfig.maxShowCount) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
            return;
        }
        if (interstitialAdList == null) {
            AdLogger.logError("mIadADList is null");
            scheduleInitRetry();
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        } else {
            AdLogger.logDebug("mIadADList = " + interstitialAdList);
            // Candidates are the first OW and MTG style-2 entries; both must exist, since getSpr
            // is read on each. Their spr values are added to adTimeWeight, which grows by that sum
            // on every call.
            final List<AdInfo> candidates = new ArrayList<>();
            candidates.add(findAdByTypeAndSubtype(interstitialAdList, 5, 2));
            SdkConfig.adTimeWeight = (int) (SdkConfig.adTimeWeight + findAdByTypeAndSubtype(interstitialAdList, 5, 2).getSpr());
            candidates.add(findAdByTypeAndSubtype(interstitialAdList, 7, 2));
            SdkConfig.adTimeWeight = (int) (SdkConfig.adTimeWeight + findAdByTypeAndSubtype(interstitialAdList, 7, 2).getSpr());
            // After delayMs, selectByWeight picks a candidate and showInterstitialVideo runs on
            // the timer thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ADManager.this.showInterstitialVideo(AdSelector.selectByWeight(candidates));
                }
            }, new Date(System.currentTimeMillis() + delayMs));
        }
    }

    public void showRewardVideoAD(Activity activity, RewardAdListener rewardListener) {
        AdLogger.logDebug("showRewardVideoAD");
        this.rewardListener = rewardListener;
        // The cap is checked before the activity is stored, so a rejected call leaves the earlier
        // activity in place.
        if (SdkConfig.rvadTime >= SdkConfig.maxShowCount) {
            AdLogger.logError("没有激励视频广告次数");
            if (this.rewardListener != null) {
                this.rewardListener.onNoAD(-2, "没有广告");
            }
            return;
        }
        ADManager.activity = activity;
        if (rewardVideoAdList == null) {
            AdLogger.logError("mRVADList is null");
            scheduleInitRetry();
            if (this.rewardListener != null) {
                this.rewardListener.onNoAD(-2, "没有广告");
            }
        } else {
            showAd(AdSelector.selectByType(rewardVideoAdList));
        }
    }

    public void showSplashAD(Activity activity, FrameLayout splashContainer, SplashAdListener splashListener, int splashDelay) {
        AdLogger.logDebug("showSplashAD request");
        // The network check uses the activity stored by an earlier call, before this call's
        // activity is saved below.
        if (!AdApi.isNetworkAvailable(ADManager.activity)) {
            AdLogger.logError("isNetworkConnected：" + AdApi.isNetworkAvailable(ADManager.activity));
            if (splashListener != null) {
                splashListener.onNoAD();
            }
            return;
        }
        if (SdkConfig.sadTime >= SdkConfig.maxShowCount) {
            AdLogger.logDebug("没有开屏广告次数");
            if (splashListener != null) {
                splashListener.onNoAD();
            }
            return;
        }
        // Per-request splash flags are reset, and splashTimeout is stored for the loaders to pass
        // to their SDKs.
        SdkConfig.splashVideoShown = false;
        SdkConfig.splashTtTried = false;
        SdkConfig.splashJryTried = false;
        SdkConfig.splashGdtTried = false;
        SdkConfig.splashActive = true;
        ADManager.activity = activity;
        this.splashContainer = splashContainer;
        this.splashListener = splashListener;
        SdkConfig.splashTimeout = splashDelay;
        configJson = new JSONObject();
        // On API 23 and up the splash starts only when checkPermissions finds both permissions
        // granted; if it requests them, nothing is shown here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermissions()) {
            showSplashAd();
        }
    }

    public void showVideoAD(Activity activity, VideoADListener videoListener) {
        AdLogger.logDebug("showVideoAD");
        this.videoListener = videoListener;
        if (SdkConfig.vadTime >= SdkConfig.maxShowCount) {
            AdLogger.logError("没有全屏视频广告次数");
            if (this.videoListener != null) {
                this.videoListener.onNoAD();
            }
            return;
        }
        ADManager.activity = activity;
        List<AdInfo> videoAds;
        // An empty or missing full-screen list falls back to interstitialAdList, after scheduling
        // a config reload.
        if (this.fullScreenAdList != null && this.fullScreenAdList.size() > 0) {
            videoAds = this.fullScreenAdList;
        } else {
            AdLogger.logError("mVADList = null");
            scheduleInitRetry();
            // fall back to the interstitial list
            videoAds = interstitialAdList;
        }
        showAd(AdSelector.selectByType(videoAds));
    }
}
