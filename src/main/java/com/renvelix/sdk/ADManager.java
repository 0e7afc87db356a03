package com.renvelix.sdk;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.f_2;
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

/**
 * Singleton that drives loading and showing of splash, banner, interstitial, reward and
 * full-screen ads across several ad networks, using the shared counters and flags in SdkConfig.
 */
public final class ADManager {

    //单例
    private static ADManager instance;

    /**
     * Static and used by every loader for runOnUiThread and SDK setup, so it must be set before
     * any load starts.
     */
    static Activity activity;

    public static final int requestCode = 10101;

    private List<AdInfo> splashAdList;
    private List<AdInfo> bannerAdList;
    private List<AdInfo> interstitialAdList;
    List<AdInfo> rewardAdList;
    private List<AdInfo> fullScreenAdList;

    private boolean adEnabled = true;

    //是否申请权限
    private boolean hasPermission = false;

    private boolean paused = false;

    //广告监听
    private SplashAdListener splashListener;
    private RewardAdListener rewardListener;
    private VideoADListener videoListener;
    private InteractionAdListener interactionListener;
    BannerAdListener bannerListener;

    private String appKey;
    private String mediaId;
    private String bannerId;
    private int orientation;
    private String interactionCodeId;
    private String nativeCodeId;
    private String nativeExpressIdYlh;
    private String nativeExpressIdBd;
    private int interactionAdType;
    private String fullScreenCodeId;
    private FrameLayout splashContainer;
    private LinearLayout bannerContainer;
    FrameLayout bannerFrame;
    private String userId = "123";

    private boolean autoLoad = true;

    private boolean autoShow = true;

    boolean ready = true;

    private boolean enableInterstitial = true;
    private boolean enableReward = true;
    private boolean enableVideo = true;

    TTAdNative ttAdNative;

    //baidu
    private RewardVideoAd baiduRewardVideoAd;

    private f_2 baiduBannerView;

    // tt
    private TTRewardVideoAd ttRewardVideoAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private TTInteractionAd ttInteractionAd;

    private UnifiedInterstitialAD gdtInterstitialAd;
    private RewardVideoAD gdtRewardVideoAd;

    private MTGInterstitialHandler mtgInterstitialHandler;
    private MTGInterstitialVideoHandler mtgInterstitialVideoHandler;
    private MTGRewardVideoHandler mtgRewardVideoHandler;

    private Timer timer;
    private JSONObject jsonConfig;
    private WebView webView;

    private FrameLayout nativeAdContainer;

    /**
     * Per-network maps keyed by the same string: the ad object, its loaded flag and its ready flag
     * are kept in separate maps and must be updated together.
     */
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private HashMap<String, Boolean> gdtRewardLoaded;
    private HashMap<String, Boolean> gdtRewardReady;
    private HashMap<String, TimerTask> timeoutTasks;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardLoaded;
    private HashMap<String, Boolean> ttRewardReady;
    private HashMap<String, MTGRewardVideoHandler> mtgRewardVideoHandlers;
    private HashMap<String, Boolean> mtgRewardLoaded;
    private HashMap<String, Boolean> mtgRewardReady;
    private HashMap<String, RewardVideoAd> baiduRewardAds;
    private HashMap<String, Boolean> baiduRewardLoaded;
    private HashMap<String, Boolean> baiduRewardReady;
    private HashMap<String, TTFullScreenVideoAd> ttFullScreenAds;
    private HashMap<String, Boolean> ttFullScreenLoaded;
    private HashMap<String, Boolean> ttFullScreenReady;

    private boolean codeIdsLoaded = false;

    private NativeExpressAD nativeExpressAd;
    private NativeExpressAD gdtNativeExpressAd;
    private NativeUnifiedAD nativeUnifiedAd;
    private NativeExpressADView nativeExpressAdView;

    private JSONObject configJson;

    //顺序广告
    private JSONArray adListJson;

    private double ratio = 3;

    private InitListener initListener;

    private ADManager() {}

    /**
     * Loads a Mintegral interstitial video. Event codes passed to reportAdEvent follow the
     * messages: 0 no quota, failure or timeout; 1 loaded; 3 shown; 4 show failed.
     */
    private void loadMtgInterstitialVideo(AdInfo adInfo) {
        //插屏视频广告
        AdLogger.logDebug("MTGInterstitialVideoAd");
        // Quota gate: the count of shows so far only grows in onAdShow, and loading stops once it
        // passes the placement's getAdTime(). With an ad time of 3, loads go ahead at counts 0 to
        // 3 and stop at 4.
        if (adInfo.getAdTime() < SdkConfig.mtgInterstitialVideoCount) {
            SdkConfig.mtgInterstitialVideoEnabled = false;
            reportAdEvent(0, adInfo, "没有MTG插屏广告次数");
            return;
        }
        // Set before the load is posted, so the 10-second timer sees a pending load until a
        // success or show callback clears it.
        SdkConfig.mtgInterstitialVideoLoading = true;
        SdkConfig.mtgInterstitialVideoEnabled = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is built only when none exists. onAdClose nulls it, so the next load
                // creates a fresh one for whatever placement was picked.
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
                            SdkConfig.mtgInterstitialVideoLoading = false;
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdLoad();
                            }
                            reportAdEvent(1, adInfo, "MTG插屏视频广告加载成功");
                        }

                        @Override
                        public void onVideoLoadFail(String errorMsg) {
                            AdLogger.logError("MTGInterstitialVideoAd onVideoLoadFail errorMsg:" + errorMsg);
                            // On load failure the loading flag is left true, so the timer still
                            // counts this attempt as pending.
                            SdkConfig.mtgInterstitialVideoLoading = true;
                            if (interactionListener != null) {
                                interactionListener.onError(-2, "MTG插屏视频广告加载失败：" + errorMsg);
                            }
                            mtgInterstitialVideoHandler.clearVideoCache();
                            // A failure is reported only once the shared retry budget in
                            // SdkConfig.adCount is used up. While budget remains, the timer below
                            // moves on to another placement.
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
                            // totalShowCount counts shows across all networks; the per-network
                            // count feeds the quota check above.
                            SdkConfig.totalShowCount++;
                            SdkConfig.mtgInterstitialVideoCount++;
                            if (interactionListener != null) {
                                interactionListener.onInteractionAdShow();
                            }
                            reportAdEvent(3, adInfo, "MTG插屏视频广告显示成功");
                        }

                        @Override
                        public void onAdClose(boolean isCompleteView) {
                            AdLogger.logDebug("MTGInterstitialVideoAd onAdClose rewardinfo :isCompleteView：" + isCompleteView);
                            // Closing an interstitial immediately picks and dispatches the next
                            // one, so a replacement starts loading before the host hears of the
                            // dismiss.
                            AdInfo adInfo1 = pickAd(interstitialAdList, 7, 2);
                            dispatchAd(adInfo1);
                            mtgInterstitialVideoHandler = null;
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
            // Runs on the Timer thread, not the UI thread. It handles both outcomes: with no
            // budget left it reports a timeout; with budget left it spends one retry and
            // dispatches another interstitial pick.
            public void run() {
                AdLogger.logDebug("Timer--MTG-isMTGIVADTimeOut:" + SdkConfig.mtgInterstitialVideoLoading + ",   mAdCount:" + SdkConfig.adCount);
                if (SdkConfig.mtgInterstitialVideoLoading && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "MTG插屏视频广告加载超时");
                }
                if (SdkConfig.mtgInterstitialVideoLoading && SdkConfig.adCount > 0) {
                    SdkConfig.adCount--;
                    AdInfo adInfo1 = pickAd(interstitialAdList, 7, 2);
                    dispatchAd(adInfo1);
                }
            }
        }, new Date(System.currentTimeMillis() + 10 * 1000));

    }

    /**
     * Loads a Oneway interstitial video. The quota rule matches the MTG loader but uses
     * owInterstitialCount.
     */
    private void loadOwInterstitialVideo(AdInfo adInfo) {
        //插屏视频广告
        AdLogger.logDebug("OWInterstitialVideoAd");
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
            OWInterstitialAd.init(new OWInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    AdLogger.logDebug("OWInterstitialVideoAd onAdReady");
                    // Clearing the flag here is what stops the timer from reporting a timeout.
                    SdkConfig.owInterstitialVideoLoading = false;
                    if (interactionListener != null) {
                        interactionListener.onInteractionAdLoad();
                    }
                    reportAdEvent(1, adInfo, "OW插屏视频广告加载成功");
                }

                @Override
                public void onSdkError(OnewaySdkError error, String errorMsg) {
                    AdLogger.logError("OWInterstitialVideoAd onSdkError:" + errorMsg + "," + error);
                    // A retry is spent, and the host told of the error, only while budget remains.
                    // The failure itself is always reported.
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
        // Unlike the MTG timer, this one dispatches no other placement on timeout; with budget
        // left it only spends one retry.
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

    private void showInterstitialVideo(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("showIVAD adinfo = null");
            return;
        }
        // Only the Mintegral type (7) is handled; any other sdk type leaves this method without
        // showing anything or calling a listener.
        if (adInfo.getSdkType() == 7) {//mintegral
            // Showing needs a handler, a finished load and the quota flag still on. Otherwise the
            // host gets onNoAD and event 4 (show failed) is reported.
            if (mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoLoading && SdkConfig.mtgInterstitialVideoEnabled) {
                toastIfDebug("MTG广告");
                AdLogger.logDebug("MTG  showIVAD");
                mtgInterstitialVideoHandler.show();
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
     * Only type 1 (TT) is loaded here; a null pick is logged and ignored.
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

    private void loadTtFullScreenVideo(AdInfo adInfo) {
        AdLogger.logDebug("TTVideoAD");
        // Unlike the other networks, the quota only blocks here when hasPermission is true;
        // without it the load goes ahead past the limit.
        if (adInfo.getAdTime() < SdkConfig.ttFullScreenVideoCount && hasPermission) {
            SdkConfig.ttFullScreenVideoEnabled = false;
            AdLogger.logError("TTVideoAD 没有TT全屏视频广告 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "没有TT全屏视频广告次数");
            showVideoPreparingToast();
            return;
        }

        // Both flags are set before posting so showVideoAd and the timer see a pending load at
        // once.
        SdkConfig.ttFullScreenVideoEnabled = true;
        SdkConfig.ttFullScreenVideoLoading = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttAdNative == null) {
                    TTAdManager ttAdManager = AdManagerHolder.getOrInitAdManager(activity,adInfo.getAdAppId());
                    ttAdNative = ttAdManager.createAdNative(activity);
                }
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                // Used if the size lookup below throws; the exception is only logged.
                int screenWidth = 1080, screenHeight = 1920;
                try {
                    // API 17+ gives the full physical size including system bars. On 14 to 16 the
                    // raw size getters are not public, so they are called by reflection. Older
                    // versions fall back to DisplayMetrics, which leaves out the bars.
                    if (Build.VERSION.SDK_INT >= 17) {
                        Point size = new Point();
                        defaultDisplay.getRealSize(size);
                        screenWidth = size.x;
                        screenHeight = size.y;
                    } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                        Method mGetRawH = Display.class.getMethod("getRawHeight");
                        Method mGetRawW = Display.class.getMethod("getRawWidth");
                        screenWidth = (Integer) mGetRawW.invoke(defaultDisplay);
                        screenHeight = (Integer) mGetRawH.invoke(defaultDisplay);
                    } else {
                        screenWidth = dm.widthPixels;
                        screenHeight = dm.heightPixels;
                    }
                } catch (Exception e) {
                    AdLogger.logError("Exception = " + e.toString());
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adInfo.getAdPosId()) //广告id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(screenWidth, screenHeight)
                        .setOrientation(SdkConfig.screenOrientation) //方向
                        .build();
                // 广告接口调用
                ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AdLogger.logError("TTVideoAD onError : code = " + i + ",message = " + s);
                        // With budget left, one retry is spent and the loading flag stays true, so
                        // the timer treats the load as pending and tries the next pick. The host
                        // hears of the error only when the budget is gone.
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            SdkConfig.ttFullScreenVideoLoading = true;
                        } else {
                            // videoListener takes precedence; interactionListener is told only
                            // when no video listener is set. The same order holds for every
                            // callback below.
                            if (videoListener != null)//错误回调
                                videoListener.onError(i, s);
                            else if (interactionListener != null)
                                interactionListener.onError(i, s);
                        }
                        if (SdkConfig.adCount <= 0) {
                            reportAdEvent(0, adInfo, "TT全屏视频广告加载失败：" + s);
                        }
                        // Dropped so showVideoAd cannot show a stale ad after a failed reload.
                        ttFullScreenVideoAd = null;
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        AdLogger.logDebug("TTVideoAD  onFullScreenVideoAdLoad");
                        SdkConfig.ttFullScreenVideoLoading = false;
                        // A successful load refills the shared retry budget to 5 for all networks.
                        SdkConfig.adCount = 5;
                        ttFullScreenVideoAd = ad;
                        //预加载--广告成功
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {//广告显示
                                AdLogger.logDebug("TTVideoAD  onAdShow");
                                SdkConfig.ttFullScreenVideoCount++;
                                SdkConfig.ttShowCount++;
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
                                // Cleared first so showVideoAd will not replay a closed ad while
                                // the next one loads.
                                ttFullScreenVideoAd = null;
                                // Closing starts preloading the next full-screen placement of type
                                // 1.
                                AdInfo adInfo1 = pickAd(fullScreenAdList, 1);
                                loadTtVideoAd(adInfo1);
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
                if (SdkConfig.ttFullScreenVideoLoading && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "TT全屏视频广告加载超时");
                }
                // While the load is still pending and budget remains, a new pick is loaded. This
                // timer does not spend budget itself; the onError path above does.
                if (SdkConfig.ttFullScreenVideoLoading && SdkConfig.adCount > 0) {
                    loadTtVideoAd(pickAd(fullScreenAdList, 1));
                } else {
                    // onNoAD fires only when the budget is spent. A successful load resets it to
                    // 5, so after a load this branch stays silent.
                    if (videoListener != null && SdkConfig.adCount <= 0) { //显式调用无广告回调
                        videoListener.onNoAD();
                        reportAdEvent(4, adInfo, "TT全屏视频广告显示失败");
                    }
                }
            }
        }, new Date(System.currentTimeMillis() + 10 * 1000));

    }

    /**
     * Shows a TT full-screen video if one is ready. Otherwise it falls back to an interstitial and
     * starts reloading the full-screen slot.
     */
    private void showVideoAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("videoAD adinfo = null");
            return;
        }
        if (adInfo.getSdkType() == 1) {//tt
            AdLogger.logDebug("videoAD SDKTYPE_TT");
            // A show needs a loaded ad, no load in progress and the quota flag on; adPlatform
            // records which network served it.
            if (ttFullScreenVideoAd != null && !SdkConfig.ttFullScreenVideoLoading && SdkConfig.ttFullScreenVideoEnabled) {
                SdkConfig.adPlatform = "TT";
                showVideoAd();
            } else {
                AdLogger.logDebug("没有全屏视频，取插屏视频");
                // The fallback interstitial is chosen by AdSelector and is skipped when no
                // interstitial list is set. The reload and fallbackCount happen either way.
                if (interstitialAdList != null) {
                    showAd(AdSelector.selectByType(interstitialAdList));
                }
                AdInfo adInfo1 = pickAd(fullScreenAdList, 1);
                loadTtVideoAd(adInfo1);
                SdkConfig.fallbackCount++;
            }
        }
    }

}
