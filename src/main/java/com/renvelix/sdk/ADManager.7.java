package com.renvelix.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.layout.TtNativeBannerView;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import mobi.oneway.sdk.OWRewardedAd;

/**
 * Loads reward-video and banner ads from several network SDKs. When a banner fails, or does not
 * load within 5 seconds, the next entry chosen from bannerAds is shown through showAd, up to
 * SdkConfig.bannerRetriesLeft times.
 */
public final class ADManager {

    private static ADManager instance = null;

    private List<AdInfo> splashAdList;

    /**
     * Static and used by every load method to post work to the UI thread, so it must be set before
     * any load or show call.
     */
    static Activity activity;
    private boolean hasPermission = false;

    /**
     * Must be created before any banner load, because every banner path schedules its 5-second
     * fallback on it.
     */
    private Timer timer;

    boolean ready = true;

    BannerAdListener bannerListener;

    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Container for the TT splash-style banner. bannerContainer2 holds the MTG, TT native and GDT
     * banners.
     */
    private FrameLayout bannerContainer;

    private MTGRewardVideoHandler mtgRewardVideoHandler;

    private UnifiedInterstitialAD gdtInterstitialAd;

    private RewardVideoAd baiduRewardVideoAd;

    private RewardVideoAD gdtRewardVideoAd;
    private boolean autoLoad = true;
    private boolean autoShow = true;

    TTAdNative ttAdNative;
    private NativeExpressAD nativeExpressAd;
    FrameLayout bannerContainer2;
    private RewardAdListener rewardListener;
    private TTInteractionAd ttInteractionAd;

    List<AdInfo> bannerAds;

    @TargetApi(23)
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23. Below that the permission is granted at
            // install time, so true is returned.
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Precondition: the field matching SdkConfig.rewardAdSdkType must already hold a loaded ad.
     * These calls are not null-checked.
     */
    private void showRewardVideo() {
        // Reset before the show is posted, so the counter is 0 even if the show fails.
        SdkConfig.rewardVideoCounter = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (SdkConfig.rewardAdSdkType) {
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
                    // An unknown or empty type reports -2 to the listener instead of showing
                    // anything.
                    default:
                        AdLogger.logError("成功加载广告后再进行广告展示！SDK_TYPE_RVAD：" + SdkConfig.rewardAdSdkType);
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
        int minWidth = 480;
        int minHeight = 480;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            // From API 17, getRealSize includes areas covered by system bars. On API 14 to 16 the
            // same raw size is read through the getRawWidth and getRawHeight methods by
            // reflection.
            if(Build.VERSION.SDK_INT >= 17) {
                Point e = new Point();
                display.getRealSize(e);
                minWidth = e.x;
                minHeight = e.y;
            } else if(Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method rawHeight = Display.class.getMethod("getRawHeight");
                Method rawWidth = Display.class.getMethod("getRawWidth");
                minWidth = (int)rawWidth.invoke(display);
                minHeight = (int)rawHeight.invoke(display);
            } else {
                minWidth = displayMetrics.widthPixels;
                minHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
        }
        return minWidth > minHeight?minHeight * 9 / 10:minWidth * 9 / 10;
    }

    // 返回屏幕长边的90%
    private int getMaxScreenSize() {
        int minWidth = 480;
        int minHeight = 480;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            if(Build.VERSION.SDK_INT >= 17) {
                Point e = new Point();
                display.getRealSize(e);
                minWidth = e.x;
                minHeight = e.y;
            } else if(Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method rawHeight = Display.class.getMethod("getRawHeight");
                Method rawWidth = Display.class.getMethod("getRawWidth");
                minWidth = (int)rawWidth.invoke(display);
                minHeight = (int)rawHeight.invoke(display);
            } else {
                minWidth = displayMetrics.widthPixels;
                minHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
        }
        return minWidth < minHeight?minHeight * 9 / 10:minWidth * 9 / 10;
    }
    private void loadMtgBanner(final AdInfo adInfo) {
        AdLogger.logDebug("MTGBannerAD");
        // Per-network quota. The banner loads only while its configured count is above the number
        // already shown, so with getAdTime() of 3 and mtgBannerShownCount of 3 it is skipped.
        // Unlike the TT and GDT paths, this one does not require hasPermission.
        if (adInfo.getAdTime() > SdkConfig.mtgBannerShownCount) {
            activity.runOnUiThread(new Runnable() {
                // Only loadReported is used. It starts true and is cleared after the first
                // success, so the load event is reported once per runnable while onLoadSuccessed
                // keeps counting.
                boolean loaded = true, loadReported = true;

                @Override
                public void run() {
                    MTGBannerView bannerView = new MTGBannerView(activity);
                    // The ad refreshes itself every 15, and users may close it, so the view can
                    // change after the first load.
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
                            // These counts rise on every onLoadSuccessed, not just the first, so
                            // any repeated success callbacks consume the quota tested at the top
                            // of this method.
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
                    // The view is attached right away, before the load finishes, so an empty MTG
                    // view can sit in the container until the ad arrives.
                    bannerContainer2.addView(bannerView);
                }
            });

            // 5秒内未加载成功则换下一个横幅广告
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("MTGBannerAD Timer--isMTGTimeOut:" + SdkConfig.bannerTimedOut);
                    if (SdkConfig.bannerTimedOut) {
                        // bannerRetriesLeft is one budget shared by all banner networks and every
                        // fallback path. Once it reaches 0, failures are only logged and reported,
                        // and no further banner is tried.
                        if (SdkConfig.bannerRetriesLeft > 0 ) {
                            SdkConfig.mtgBannerTimedOut = true;
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "MTG 横幅广告 load timeout");
                            // The local declared here shadows the captured adInfo. The report just
                            // above still names the banner that timed out, while this variable
                            // holds the next candidate from bannerAds.
                            AdInfo adInfo = pickAd(bannerAds);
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

    private void loadTtBanner(final AdInfo adInfo) {
        AdLogger.logDebug("TTBannerAD");
        // TT banners need both quota headroom and hasPermission. Either one failing skips the load
        // and reports failure without trying another banner.
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                private boolean loadReported = true;

                @Override
                public void run() {
                    // A new TTAdNative is created on every call, and it replaces the field that
                    // loadTtNativeBanner reuses.
                    ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    // Cleared before the request is made, so the previous banner is gone even if
                    // this load fails.
                    bannerContainer.removeAllViews();
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    // The requested image size is the full screen in pixels from DisplayMetrics.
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
                            // This callback and the 5-second timer below both test bannerTimedOut
                            // and bannerRetriesLeft. A single failed load can therefore spend two
                            // retries and start two showAd calls.
                            if (SdkConfig.bannerRetriesLeft > 0) {
                                SdkConfig.ttBannerTimedOut = true;
                                SdkConfig.bannerRetriesLeft--;
                                reportAdEvent(0, adInfo, "TT横幅广告 加载失败：" + err);
                                // Shadows the outer adInfo. The failure report above names the
                                // failing banner, and this local is the replacement picked from
                                // bannerAds.
                                AdInfo adInfo = pickAd(bannerAds);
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
                                AdInfo adInfo = pickAd(bannerAds);
                                if (adInfo != null) {
                                    showAd(adInfo);
                                }
                            }
                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                            // A null ad returns without touching bannerTimedOut. The flag stays as
                            // it was, and the timer decides whether to fall back.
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
                                        // Clearing both flags here is what stops the pending
                                        // 5-second timer from switching to another banner. A load
                                        // that never reaches onAdShow still counts as timed out.
                                        SdkConfig.bannerTimedOut = false;
                                        SdkConfig.ttBannerTimedOut = false;
                                        reportAdEvent(3, adInfo, "TT横幅广告 成功显示");
                                        showToast("TT广告，横幅,优先级：" + adInfo.getAdLevel());
                                        // Unlike the MTG and GDT paths, the shown counters rise
                                        // only on the first onAdShow of this runnable, together
                                        // with the load report.
                                        if (loadReported) {
                                            loadReported = false;
                                            reportAdEvent(1, adInfo, "TT横幅广告 加载成功");
                                            SdkConfig.bannerShownCount++;
                                            SdkConfig.ttBannerShownCount++;
                                        }
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        AdLogger.logDebug("TTSplashAD onAdSkip");
                                        // Hides the whole container, not just the splash view
                                        // inside it.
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
                            AdInfo adInfo = pickAd(bannerAds);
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
     * TT native banner path. The shared autoShow flag, not bannerTimedOut, decides whether the
     * timer falls back: true means nothing has loaded yet.
     */
    private void loadTtNativeBanner(final AdInfo adInfo) {
        AdLogger.logDebug("TTNativeBannerAD");
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Reuses any TTAdNative created earlier, which may have been built with the
                    // app id of a previous ad.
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
                            autoShow = true;
                            // Only picks. The return value is dropped, so switching to another
                            // banner happens when the timer still finds autoShow true.
                            pickAd(bannerAds);
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> list) {
                            // Assumes a non-empty list. An empty list throws
                            // IndexOutOfBoundsException before this check.
                            if (list.get(0) == null) {
                                return;
                            }
                            // Cleared before the view is added, so the 5-second timer sees a
                            // success and does not fall back.
                            autoShow = false;
                            SdkConfig.bannerTimedOut = false;
                            reportAdEvent(3, adInfo, "TTNativeBannerAD显示成功");
                            bannerContainer2.removeAllViews();
                            bannerContainer2.addView(new TtNativeBannerView(activity, list.get(0)));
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
                    // Tests autoShow rather than bannerTimedOut. Only onNativeAdLoad clears it, so
                    // a failure reported by another network does not affect this check.
                    if (autoShow) {
                        if (SdkConfig.bannerRetriesLeft > 0) {
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "TTNativeBannerAD load timeout");
                            AdInfo adInfo = pickAd(bannerAds);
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
     * TT express banner path. The `ready` flag is true while no express banner has loaded, and the
     * timer falls back only while it is true.
     */
    private void loadTtNativeBannerExpress(final AdInfo adInfo) {
        AdLogger.logDebug("TTNativeBannerExpressAD");
        if (adInfo.getAdTime() > SdkConfig.ttBannerShownCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    // Requested size in dp, not pixels: 375 by 100 is a 3.75 to 1 strip.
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
                            // Marks failure so the timer falls back. bannerTimedOut is also set,
                            // for the other paths that read that flag.
                            ready = true;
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
                            // therefore leaves ready false, and the timer does not switch to
                            // another banner.
                            ready = false;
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
                                    // The view is added only after rendering succeeds, so the
                                    // previous banner stays visible until the new one is ready.
                                    bannerContainer2.removeAllViews();
                                    bannerContainer2.addView(view);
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
                    if (ready) {
                        if (SdkConfig.bannerRetriesLeft > 0) {
                            SdkConfig.bannerRetriesLeft--;
                            reportAdEvent(0, adInfo, "TTNativeBannerExpressAD load timeout");
                            AdInfo adInfo = pickAd(bannerAds);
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
        if(adInfo.getAdTime() > SdkConfig.gdtBannerShownCount) {
            if (hasPermission) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Width follows the container's current width, which is 0 if the container
                        // has not been laid out yet.
                        nativeExpressAd = new NativeExpressAD(activity, new ADSize(bannerContainer2.getWidth(), -2),
                                adInfo.getAdAppId(), adInfo.getAdPosId(),
                                new NativeExpressAD.NativeExpressADListener() {
                                    private boolean exposureReported = true;

                                    @Override
                                    public void onADLoaded(List<NativeExpressADView> adList) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADLoaded");
                                        // autoLoad works like autoShow and ready on the other
                                        // paths: true until an ad loads, and the timer falls back
                                        // only while it is true.
                                        autoLoad = false;
                                        // Called without a null check, unlike the other banner
                                        // paths, so bannerListener must be set before a GDT native
                                        // banner loads.
                                        bannerListener.onBannerAdLoad();
                                        reportAdEvent(1, adInfo, "GDT 原生横幅广告加载成功");
                                        // loadAD(1) asks for one ad, and only the first entry is
                                        // used.
                                        NativeExpressADView adView = adList.get(0);
                                        // 广告在播放时，播放状态会通过 MediaListener 回调
                                        if (adView.getBoundData().getAdPatternType() == 2) {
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
                                        // render() runs before the view is attached. Any old views
                                        // are removed first, so the container holds only this
                                        // banner.
                                        adView.render();
                                        if (bannerContainer2.getChildCount() > 0) {
                                            bannerContainer2.removeAllViews();
                                        }
                                        bannerContainer2.addView(adView);
                                    }

                                    @Override
                                    public void onRenderFail(NativeExpressADView adView) {
                                        AdLogger.logError("GdtNativeBannerAD onRenderFail");
                                        // Picks another entry but drops it. Nothing here resets
                                        // autoLoad, which onADLoaded already cleared, so the timer
                                        // will not fall back either.
                                        pickAd(bannerAds);
                                    }

                                    @Override
                                    public void onRenderSuccess(NativeExpressADView adView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onRenderSuccess");
                                    }

                                    @Override
                                    public void onADExposure(NativeExpressADView adView) {
                                        AdLogger.logDebug("GdtNativeBannerAD onADExposure");
                                        showToast("广点通广告，原生横幅,优先级：" + adInfo.getAdLevel());
                                        // Counted on every exposure callback, while the display
                                        // report goes out only once per listener.
                                        SdkConfig.bannerShownCount++;
                                        SdkConfig.gdtBannerShownCount++;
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
                                        autoLoad = true;
                                        // autoLoad is set back to true, so when the 5-second timer
                                        // fires it will show the next banner from bannerAds.
                                        pickAd(bannerAds);
                                        reportAdEvent(0, adInfo, "GDT 原生横幅广告加载失败：" + adError.getErrorMsg());
                                    }
                                });
                        nativeExpressAd.setVideoOption(new VideoOption
                                .Builder()
                                .setAutoPlayPolicy(0)
                                .setAutoPlayMuted(true)
                                .build());
                        // Requests exactly one ad; onADLoaded or onNoAD reports the result.
                        nativeExpressAd.loadAD(1);
                    }
                });

                // 5秒内未加载成功则换下一个横幅广告
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AdLogger.logDebug("GDTNativeExpressAD Timer--GDT-isBADTimeOut:" + autoLoad);
                        // Tests autoLoad, which only the GDT callbacks change. Setting it to true
                        // again below leaves the value unchanged.
                        if (autoLoad) {
                            if (SdkConfig.bannerRetriesLeft > 0) {
                                SdkConfig.bannerRetriesLeft--;
                                autoLoad = true;
                                reportAdEvent(0, adInfo, "GDT NativeExpressAD load timeout");
                                AdInfo adInfo = pickAd(bannerAds);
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
}
