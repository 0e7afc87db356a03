package com.renvelix.sdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.f_2;
import com.baidu.mobads.j;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.ad.AdApi;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialImageAd;
import mobi.oneway.sdk.OWSplashAd;
import mobi.oneway.sdk.OWSplashAdListener;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * Singleton that loads and shows ads from several platform SDKs. Load, show and timeout state
 * lives in static SdkConfig fields, so each callback and timer task here reads and writes global
 * state. View work is posted to the UI thread of the static activity, and the timer tasks run on
 * the Timer's own thread.
 */
public final class ADManager {
    private FrameLayout splashContainer;
    private SplashAdListener splashListener;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private InteractionAdListener interactionListener;
    private Timer timer;
    private f_2 baiduBannerView;
    List<AdInfo> bannerAds;
    private List<AdInfo> adQueue;
    private List<AdInfo> splashAdList;
    static Activity activity;
    private LinearLayout bannerContainer;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private static ADManager instance = null;
    private TTRewardVideoAd ttRewardVideoAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private TTInteractionAd ttInteractionAd;
    private RewardVideoAD gdtRewardVideoAd;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private MTGInterstitialVideoHandler mtgInterstitialVideoHandler;

    BannerAdListener bannerListener;
    FrameLayout bannerContainer2;
    private int interactionAdType;
    private String interactionAdSlotId;
    /**
     * Every call replaces the static activity, even when the instance already exists, so later UI
     * posts and SDK calls go to the activity passed most recently. Synchronization ensures that
     * only one instance is ever created.
     */
    public static synchronized ADManager getInstance(Activity activity) {
        ADManager.activity = activity;

        if (null == instance) {
            instance = new ADManager();
        }
        return instance;
    }

    TTAdNative ttAdNative;

    private boolean hasPermission = false;

    private void showSelfInteractionAd() {
        // Showing resets the interstitial load count. Both the self-ad and the overall
        // interstitial show counters are incremented.
        SdkConfig.interactionAdLoadCount = 0;
        if (bannerContainer != null) {
            Logger.logDebug( "showFunuInterstitialAD");

            toastIfDebug("\u81ea\u6709\u63d2\u5c4f");
            SdkConfig.selfInteractionAdShowCount++;
            SdkConfig.interactionAdShowCount++;
            if (null != interactionListener) {
                interactionListener.onInteractionAdShow();
            }
            // Visibility must change on the UI thread, because this may be reached from a timer
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                    Logger.logDebug("adLayout.getvisibility = ");
                    Logger.logDebug(bannerContainer.getVisibility());
                }
            });
            // The show is reported with type 3 and value 1 for the slot and type recorded for the
            // interstitial.
            AdApi.reportAdClick(interactionAdSlotId, interactionAdType, 3, 1);
            reportAdEvent(3, pickAd(adQueue, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u6210\u529f\u663e\u793a");
        }
    }

    /**
     * Loads a banner ad through the SDK that matches the ad's sdk type and style.
     *
     * @param adInfo the banner ad to load
     */
    private void loadBannerAd(AdInfo adInfo) {
        if (adInfo == null) {
            Logger.logError("bannerAD adinfo = null");
            return;
        }
        // Dispatch by sdk type, then by style. Types 1 and 2 use style 5 for native, and type 1
        // uses style 7 for native express. Other styles use the plain banner, and any other sdk
        // type is ignored without a log.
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
        // Showing resets the interstitial load count for the next round.
        SdkConfig.interactionAdLoadCount = 0;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdInfo MTGAdInfo = null;
                AdInfo OWAdInfo = null;
                // A platform value not listed here shows nothing, and the listener is not called.
                switch (SdkConfig.interactionAdPlatform){
                    case "TT":
                        Logger.logDebug("TT  showIAD");
                        ttInteractionAd.showInteractionAd(activity);
                        // Cleared after showing, so a second show needs a fresh TT load.
                        ttInteractionAd = null;
                        break;
                    case "GDT":
                        Logger.logDebug("GDT  showIAD");
                        gdtInterstitialAd.show();
                        break;

                    case "BD":
                        toastIfDebug("baidu\u5e7f\u544a");
                        Logger.logDebug( "BD  showIAD");
                        baiduBannerView.a(activity);
                        break;

                    case "MTG":
                        // If both the default entry and the style-2 entry exist for platform 7,
                        // AdSelector picks one. Otherwise whichever exists is used.
                        if (pickAd(adQueue, 7) != null && pickAd(adQueue, 7, 2) != null) {
                            MTGAdInfo = AdSelector.selectBetween(pickAd(adQueue, 7), pickAd(adQueue, 7, 2));
                        } else if (pickAd(adQueue, 7) != null) {
                            MTGAdInfo = pickAd(adQueue, 7);
                        } else if (pickAd(adQueue, 7, 2) != null) {
                            MTGAdInfo = pickAd(adQueue, 7, 2);
                        }
                        // Video is shown only for a style-2 pick that has loaded and not timed
                        // out. Otherwise the image interstitial is shown if it loaded, and if
                        // neither applies nothing is shown.
                        if (MTGAdInfo.getStype() == 2 && SdkConfig.mtgInterstitialVideoLoaded && !SdkConfig.mtgInterstitialVideoTimedOut) {
                            Logger.logDebug("MTG  showIVAD");
                            mtgInterstitialVideoHandler.show();
                            // The handler is cleared after showing, so another show needs a new
                            // load. showVideoAd uses this same field.
                            mtgInterstitialVideoHandler = null;
                        } else {
                            if (SdkConfig.mtgInterstitialLoaded && !SdkConfig.mtgInterstitialTimedOut) {
                                Logger.logDebug("MTG  showIAD");
                                mtgInterstitialHandler.show();
                                mtgInterstitialHandler = null;
                            }
                        }

                        break;
                    case "OW":
                        if (pickAd(adQueue, 5) != null && pickAd(adQueue, 5, 2) != null) {
                            OWAdInfo = AdSelector.selectBetween(pickAd(adQueue, 5), pickAd(adQueue, 5, 2));
                        } else if (pickAd(adQueue, 5) != null) {
                            OWAdInfo = pickAd(adQueue, 5);
                        } else if (pickAd(adQueue, 5, 2) != null) {
                            OWAdInfo = pickAd(adQueue, 5, 2);
                        }
                        // The image interstitial needs a non-style-2 pick, a load without timeout,
                        // and isReady. The video is tried next on the same conditions. If both
                        // fail, another ad is chosen from adQueue by type.
                        if (OWAdInfo != null && OWAdInfo.getStype() != 2 && SdkConfig.owInterstitialImageLoaded && !SdkConfig.owInterstitialImageTimedOut && OWInterstitialImageAd.isReady()) {
                            Logger.logDebug("OW  showIAD");
                            OWInterstitialImageAd.show(activity);
                        } else {
                            if (OWAdInfo != null && SdkConfig.owInterstitialVideoLoaded && !SdkConfig.owInterstitialVideoTimedOut && OWInterstitialAd.isReady()) {
                                Logger.logDebug("OW  showIVAD");
                                OWInterstitialAd.show(activity);
                            } else {
                                showAd(AdSelector.selectByType(adQueue));
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void onSelfInteractionAdDismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is hidden on the UI thread. The reload, listener and report below
                // run at once on the calling thread, without waiting for the hide.
                bannerContainer.setVisibility(View.GONE);
            }
        });
        // reload the self interstitial for the next show
        loadSelfIadData(pickAd(adQueue, 10).getAdPosId(), 3);

        if (null != interactionListener) {
            interactionListener.onInteractionAdDismiss();
        }
        reportAdEvent(1, pickAd(adQueue, 10), "\u81ea\u6709\u63d2\u5c4f\u5e7f\u544a\u5173\u95ed");
    }

    private void loadGDTBannerAd(final AdInfo adInfo) {
        Logger.logDebug("GDTBannerAD");

        // adTime is the cap on GDT banner exposures, counted by gdtBannerShowCount. The load also
        // needs hasPermission, which starts false.
        if (adInfo.getAdTime() > SdkConfig.gdtBannerShowCount && hasPermission) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnifiedBannerView bv = new UnifiedBannerView(activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError error) {
                            Logger.logError(String.format(Locale.CHINA, "GDTBannerAD onNoAD\uff0ceCode = %d, eMsg = %s",

                                    error.getErrorCode(), error.getErrorMsg()));
                            SdkConfig.isBannerAdTimeOut = true;
                            // bannerListener must be set before a GDT banner loads, because these
                            // callbacks call it without a null check.
                            bannerListener.onNoAD(error.getErrorMsg());
                            reportAdEvent(0, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + error.getErrorMsg());
                        }

                        @Override
                        public void onADReceive() {
                            Logger.logDebug("GDTBannerAD onADReceive");
                            SdkConfig.isBannerAdTimeOut = false;
                            SdkConfig.bannerAdLoaded = true;
                            bannerListener.onBannerAdLoad();
                            // Each banner view has its own first-receive and first-exposure flags,
                            // so only the first receive and the first exposure are reported. The
                            // show counters still grow on every exposure.
                            if (firstReceive) {
                                firstReceive = false;
                                reportAdEvent(1, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
                            }
                        }

                        @Override
                        public void onADExposure() {
                            Logger.logDebug("GDTBannerAD onADExposure");
                            toastIfDebug("\u5e7f\u70b9\u901a\u5e7f\u544a\uff0c\u6a2a\u5e45,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                            SdkConfig.bannerAdShowCount++;
                            SdkConfig.gdtBannerShowCount++;
                            if (firstExposure) {
                                firstExposure = false;
                                reportAdEvent(3, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a\u663e\u793a\u6210\u529f");
                            }
                        }

                        @Override
                        public void onADClosed() {
                            Logger.logDebug("GDTBannerAD onADClosed");
                        }

                        @Override
                        public void onADClicked() {
                            Logger.logDebug("GDTBannerAD onADClicked");
                        }

                        @Override
                        public void onADLeftApplication() {
                            Logger.logDebug("GDTBannerAD onADLeftApplication");
                        }

                        @Override
                        public void onADOpenOverlay() {
                            Logger.logDebug("GDTBannerAD onADOpenOverlay");
                        }

                        @Override
                        public void onADCloseOverlay() {
                            Logger.logDebug("GDTBannerAD onADCloseOverlay");
                        }

                        private boolean firstExposure = true;

                        private boolean firstReceive = true;
                    });

                    bv.loadAD();
                    // Old banners are cleared so the container holds only this view.
                    bannerContainer2.removeAllViews();

                    // banner spans the screen width at a 6.4:1 ratio
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    // Example: a screen 1080 px wide gives 1080 / 6.4 = 168.75, which rounds to a
                    // height of 169.
                    int height = Math.round(point.x / 6.4f);
                    bannerContainer2.addView(bv, new FrameLayout.LayoutParams(point.x, height));
                }
            });

            // fall back to the next banner ad if this one has not loaded in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.logDebug("GDTBannerAD Timer--GDT-isBADTimeOut:" + SdkConfig.isBannerAdTimeOut);
                    if (SdkConfig.isBannerAdTimeOut && SdkConfig.bannerAdLoadCount > 0) {
                        SdkConfig.bannerAdLoadCount--;
                        SdkConfig.gdtBannerTimedOut = true;
                        reportAdEvent(0, adInfo, "GDT\u6a2a\u5e45\u5e7f\u544a load timeout");
                        // This local adInfo shadows the captured parameter. The timeout report
                        // above still names the ad that failed, and this one is the next candidate
                        // from bannerAds.
                        AdInfo adInfo = pickAd(bannerAds);
                        if (adInfo != null) {
                            showAd(adInfo);
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 5000L));
        } else {
            Logger.logError("GDTBannerAD  \u6ca1\u6709GDT banner\u5e7f\u544a\u6b21\u6570 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo, "\u6ca1\u6709GDTbanner\u5e7f\u544a\u6b21\u6570");
        }
    }

    private void loadOWSplashAd(final AdInfo adInfo) {

        Logger.logDebug("OWSplashAD");
        if (adInfo.getAdTime() > SdkConfig.owSplashShowCount) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The SDK is configured with the ad's app id before every show. The 4000
                        // ms passed to show matches the fallback timer's delay.
                        OnewaySdk.configure(activity, adInfo.getAdAppId());
                        OWSplashAd.show(splashContainer, new OWSplashAdListener() {
                            @Override
                            public void onAdShow() {
                                Logger.logDebug("OWSplashAD onAdShow");
                                reportAdEvent(1, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
                                SdkConfig.isSplashAdTimeOut = false;
                                SdkConfig.splashAdShowCount++;
                                SdkConfig.owSplashShowCount++;
                                toastIfDebug("OneWay\u5e7f\u544a,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                                splashListener.onAdShow();
                                reportAdEvent(3, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u663e\u793a\u6210\u529f");
                            }

                            @Override
                            public void onAdClick() {
                                Logger.logDebug("OWSplashAD onAdClick");
                                splashContainer.removeAllViews();
                                splashListener.onAdClicked();
                            }

                            @Override
                            public void onAdFinish() {
                                Logger.logDebug("OWSplashAD onAdFinish");
                                splashListener.onADDismissed();
                            }

                            @Override
                            public void onAdError(OnewaySdkError onewaySdkError, String s) {
                                Logger.logError("OWSplashAD onAdError\nonewaySdkError:" + onewaySdkError + ":" + s);
                                SdkConfig.isSplashAdTimeOut = true;
                                splashListener.onError(-2, onewaySdkError + ":" + s);
                                reportAdEvent(0, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + onewaySdkError + ":" + s);
                            }
                        }, 4000L);
                    } catch (Exception e) {
                        // Only the per-platform flag is set here. The fallback timer below decides
                        // on isSplashAdTimeOut alone.
                        SdkConfig.owSplashTimedOut = true;
                        Logger.logError("OWSplashAD Exception:" + e.toString());
                    }
                }
            });
            // fall back to the next splash ad if this one has not shown in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.logDebug("OWSplashAD Timer--OW-isSADTimeOut:" + SdkConfig.isSplashAdTimeOut + "\nmSadLoadCount:" + SdkConfig.splashAdLoadCount);
                    if (SdkConfig.isSplashAdTimeOut && SdkConfig.splashAdLoadCount > 0) {
                        SdkConfig.splashAdLoadCount--;
                        SdkConfig.owSplashTimedOut = true;
                        // The check comes after the decrement. With 3 splash ads and a load count
                        // of 3, the count drops to 2, which equals size - 1, so onNoAD is sent and
                        // no next ad is tried.
                        if (SdkConfig.splashAdLoadCount == splashAdList.size() - 1) {
                            splashListener.onNoAD();
                        } else {
                            reportAdEvent(0, adInfo, "OW\u5f00\u5c4f\u5e7f\u544a load timeout");
                            AdInfo adInfo = pickAd(splashAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }

                    } else {
                        // This branch depends only on the remaining count, not on whether the ad
                        // showed. A count of zero or below always reports event 4 and calls
                        // onNoAD.
                        if (SdkConfig.splashAdLoadCount <= 0) {
                            Logger.logError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            reportAdEvent(4, adInfo, "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            splashListener.onNoAD();
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            Logger.logError("OWSplashAD  \u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdEvent(0, adInfo, "\u6ca1\u6709OW\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }
    }

    private void loadBDSplashAd(final AdInfo adInfo) {

        Logger.logDebug("OWSplashAD");
        // The load runs only while the configured Baidu splash cap is above owSplashShowCount.
        if (SdkConfig.bdSplashAdTime > SdkConfig.owSplashShowCount) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    com.baidu.mobads.a_2.a(activity, SdkConfig.baiduAppId);
                    com.baidu.mobads.i.a(30);

                    j splashAdListner = new j() {
                        @Override
                        public void onAdDismissed() {

                            Logger.logDebug("BDSplashAD onAdDismissed");
                            splashContainer.removeAllViews();
                            splashListener.onADDismissed();
                        }

                        @Override
                        public void onAdPresent() {

                            Logger.logDebug("BDSplashAD onAdPresent");
                            splashListener.onAdShow();
                            toastIfDebug("baidu\u5e7f\u544a,\u4f18\u5148\u7ea7\uff1a" + adInfo.getAdLevel());
                            SdkConfig.isSplashAdTimeOut = false;
                            SdkConfig.splashAdShowCount++;
                            SdkConfig.bdSplashShowCount++;
                            reportAdEvent(3, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a\u663e\u793a\u6210\u529f");
                        }

                        @Override
                        public void onAdFailed(String errorReason) {
                            Logger.logError("BDSplashAD onAdFailed:" + errorReason);
                            SdkConfig.isSplashAdTimeOut = true;
                            splashListener.onError(-2, errorReason);
                            reportAdEvent(0, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + errorReason);
                        }

                        @Override
                        public void onAdClick() {
                            Logger.logDebug("BDSplashAD v");
                            splashListener.onAdClicked();
                        }


                    };
                    // The container is cleared before the splash view is attached, so only this ad
                    // occupies it.
                    splashContainer.removeAllViews();
                    new com.baidu.mobads.i(activity, splashContainer, splashAdListner, adInfo.getAdPosId(), true);
                }
            });

            // fall back to the next splash ad if this one has not shown in time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.logDebug("BDSplashAD Timer--BD-isSADTimeOut:" + SdkConfig.isSplashAdTimeOut + "\nmSadLoadCount:" + SdkConfig.splashAdLoadCount);
                    if (SdkConfig.isSplashAdTimeOut && SdkConfig.splashAdLoadCount > 0) {
                        SdkConfig.splashAdLoadCount--;
                        if (SdkConfig.splashAdLoadCount == splashAdList.size() - 1) {
                            splashListener.onNoAD();
                        } else {
                            SdkConfig.bdSplashTimedOut = true;
                            reportAdEvent(0, adInfo, "BD\u5f00\u5c4f\u5e7f\u544a load timeout");
                            AdInfo adInfo = pickAd(splashAdList);
                            if (adInfo != null) {
                                showAd(adInfo);
                            }
                        }
                    } else {
                        if (SdkConfig.splashAdLoadCount <= 0) {
                            Logger.logError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            reportAdEvent(4, adInfo, "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                            splashListener.onNoAD();
                        }
                    }

                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            Logger.logError("BDSplashAD  \u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
            reportAdEvent(0, adInfo, "\u6ca1\u6709BD\u5f00\u5c4f\u5e7f\u544a\u6b21\u6570");
        }

    }

    /**
     * Only the TT and MTG platforms are handled. Any other value just logs, so a video must have
     * loaded before this is called.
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
                    Logger.logError("showVAD : \u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                }
            }
        });
    }


}
