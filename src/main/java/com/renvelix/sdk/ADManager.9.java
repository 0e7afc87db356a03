package com.renvelix.sdk;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.layout.TTNativeInterstitialView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理所有广告对象，处理所有广告事件
 */
public final class ADManager {
    private static ADManager instance = null;
    private UnifiedInterstitialAD gdtInterstitialAd;
    /**
     * Shared by all loaders. Every SDK call and view change is posted to its UI thread through
     * runOnUiThread.
     */
    static Activity activity = null;
    private List<AdInfo> interstitialAdList;     // 插屏广告列表
    private InteractionAdListener interactionListener;
    private RewardVideoAD gdtRewardVideoAd;
    TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private Timer timer;
    private List<AdInfo> bannerAdList;
    private List<AdInfo> rewardVideoAdList;
    List<AdInfo> splashAdList;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAdMap;
    private HashMap<String, Boolean> adLoadedStateMap;

    private boolean hasPermission = false; // 广告是否有权限
    private boolean enableInterstitial = true; // 是否允许插屏广告
    private boolean enableReward = true; // 是否允许激励广告
    private boolean enableVideo = true;

    private void loadTtNativeInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("TTNativeInterstitialAD");
        // Same gate as the other loaders: getAdTime() must exceed the show count and hasPermission
        // must be set. Event codes used here are 0 for failure, 1 for loaded and 3 for shown.
        if (adInfo.getAdTime() > SdkConfig.ttInterstitialCount && hasPermission) {
            //step2:创建TTAdNative对象
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created lazily with the app id of the first adInfo that reaches here. Later
                    // calls reuse it whatever app id they carry.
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
                            enableInterstitial = true;
                            // On error the interstitial is re-enabled and the next entry of the
                            // interstitial list is tried.
                            pollNextAd(interstitialAdList);
                        }

                        @Override
                        public void onNativeAdLoad(List<TTNativeAd> ads) {
                            AdLogger.logDebug("TTNativeInterstitialAD onNativeAdLoad");
                            // Only the first returned ad is used. A null first entry ends the
                            // callback without a report or a fallback.
                            if (ads.get(0) == null) {
                                return;
                            }
                            enableInterstitial = false;

                            final TTNativeInterstitialView view = new TTNativeInterstitialView(activity, ads.get(0));
                            // The last argument makes the popup focusable, so it takes key events
                            // such as back while shown. It fills the whole window.
                            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            // Taps outside the ad do not dismiss it. Only the close button bound
                            // on the next line does.
                            popupWindow.setOutsideTouchable(false);
                            view.bindDismissOnClose(popupWindow);
                            popupWindow.showAtLocation(activity.getCurrentFocus(), Gravity.CENTER, 0, 0);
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

    private void loadTtExpressInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("TTNativeInterstitialExpressAD");
        if (adInfo.getAdTime() > SdkConfig.ttInterstitialCount && hasPermission) {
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
                            pollNextAd(interstitialAdList);
                            enableReward = true;
                            reportAdEvent(0, adInfo,"TT原生模版插屏广告加载失败："+code+","+message);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            AdLogger.logDebug("TTNativeInterstitialExpressAD onNativeExpressAdLoad");
                            // A null or empty list ends the callback silently, with no fallback to
                            // the next ad.
                            if (ads == null || ads.size() == 0) {
                                return;
                            }
                            enableReward = false;
                            final TTNativeExpressAd ad = ads.get(0);
                            // The listener must be attached before render(), or the render result
                            // callbacks would have no receiver.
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
                                    // The ad is shown only after rendering succeeds, and it is
                                    // shown on the current activity.
                                    ad.showInteractionExpressAd(activity);
                                    if (interactionListener != null)
                                        interactionListener.onInteractionAdLoad();
                                    reportAdEvent(1, adInfo,"TT原生模版插屏广告加载成功");
                                }
                            });
                            // Rendering is asynchronous. onRenderSuccess or onRenderFail above
                            // decides whether the ad is shown.
                            ad.render();

                            // Download progress toasts apply only to ads whose interaction is an
                            // app download. Other types stop here.
                            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                return;
                            }

                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // onDownloadActive fires repeatedly as bytes arrive. This flag
                                // limits its toast to once per ad.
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

    private void loadGdtInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("GDTInterstitialAD");

        // A request runs only while the show count for this network is below the allowed number of
        // times and permission is granted. Otherwise a failure event (code 0) is reported and
        // nothing is loaded.
        if (adInfo.getAdTime() > SdkConfig.gdtInterstitialCount && hasPermission) {
            SdkConfig.isInterstitialTimeOut = true;
            SdkConfig.isGdtInterstitialRequested = true;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad object and its listener are built only on the first call. Later calls
                    // reuse both, including the adInfo captured at that time, and simply call
                    // loadAD again.
                    if (gdtInterstitialAd == null) {
                        gdtInterstitialAd = new UnifiedInterstitialAD(activity, adInfo.getAdAppId(), adInfo.getAdPosId(), new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                AdLogger.logDebug("GDTInterstitialAD onADReceive");
                                SdkConfig.isInterstitialTimeOut = false;
                                if (interactionListener != null)
                                    interactionListener.onInteractionAdLoad();
                                reportAdEvent(1, adInfo,"GDT插屏广告加载成功");
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                AdLogger.logError(String.format(Locale.CHINA, "GDTInterstitialAD onNoAD, error code: %d, error msg: %s",
                                        adError.getErrorCode(), adError.getErrorMsg()));
                                SdkConfig.isInterstitialTimeOut = true;
                                // adCount is only decremented while positive, so this path never
                                // drives it below zero. The caller hears about the error only
                                // while budget remains.
                                if (SdkConfig.adCount > 0) {
                                    SdkConfig.adCount--;
                                    if (interactionListener != null)
                                        interactionListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                                }
                                // The failure is reported only once the budget is used up. With
                                // adCount 1, the first onNoAD drops it to 0, notifies the
                                // listener, and also reports.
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
                                SdkConfig.isInterstitialTimeOut = false;
                                // Counting shows here feeds the gate at the top of this method.
                                // With getAdTime() 3, shows are allowed while gdtInterstitialCount
                                // is 0, 1 and 2, so three in total.
                                SdkConfig.adShowCount++;
                                SdkConfig.gdtInterstitialCount++;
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
                                // Hands adInfo to dispatchAd before the caller is told of the
                                // dismiss, so the next request is already under way when
                                // onInteractionAdDismiss runs.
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
                    AdLogger.logDebug("Timer--GDT-isIADTimeOut:" + SdkConfig.isInterstitialTimeOut + ",   mAdCount:" + SdkConfig.adCount);
                    // This flag is set before the load and cleared only by onADReceive or
                    // onADExposure. If it is still set when the timer fires, the request counts as
                    // timed out. onNoAD also sets it back to true.
                    if (SdkConfig.isInterstitialTimeOut) {
                        // SdkConfig.adCount is a retry budget shared with onNoAD. Once it reaches
                        // zero the timeout is reported instead of retried, so each budget unit
                        // buys one fallback request.
                        if (SdkConfig.adCount <= 0) {
                            reportAdEvent(0, adInfo,"GDT插屏广告加载超时");
                        }
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;

                            // 加载另一个广告
                            dispatchAd(pickAd(interstitialAdList, 2));
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 1000 * 10));
        } else {
            // The requested flag is reset only on this refused path. The success path set it to
            // true above.
            SdkConfig.isGdtInterstitialRequested = false;
            AdLogger.logError("GDTInterstitialAD 没有GDT插屏广告次数 hasPermission = " + hasPermission);
            reportAdEvent(0, adInfo,"没有GDT插屏广告次数");
        }
    }

    private FrameLayout nativeAdContainer; // 模板插屏容器
    private NativeExpressAD gdtNativeExpressAd; // GDT模板插屏广告对象
    private NativeExpressADView nativeExpressAdView; // GDT模板插屏广告加载view
    private void loadGdtNativeInterstitialAd(AdInfo adInfo) {
        AdLogger.logDebug("GdtNativeInterstitialAD");
        if (adInfo.getAdTime() > SdkConfig.gdtNativeInterstitialCount && hasPermission) {
            // 创建模板广告对象，注意此处加入了Activity当做参数
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is created once and layered over the activity content,
                    // centered and transparent. Later loads reuse it.
                    if (nativeAdContainer == null) {
                        nativeAdContainer = new FrameLayout(activity);
                        nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        activity.addContentView(nativeAdContainer, layoutParams);
                    }

                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

                    // 480 by 480 is the fallback if the size lookup below throws.
                    int realWidth = 480;
                    int realHeight = 480;
                    try {
                        // API 17 and up report the full display, including system bars. 14 to 16
                        // reach the same raw size through reflection. Older versions use
                        // DisplayMetrics, which excludes decorations.
                        if (Build.VERSION.SDK_INT >= 17) {
                            Point size = new Point();
                            defaultDisplay.getRealSize(size);
                            realWidth = size.x;
                            realHeight = size.y;
                        } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                            Method mGetRawH = Display.class.getMethod("getRawHeight");
                            Method mGetRawW = Display.class.getMethod("getRawWidth");
                            realWidth = (Integer) mGetRawW.invoke(defaultDisplay);
                            realHeight = (Integer) mGetRawH.invoke(defaultDisplay);
                        }else{
                            realWidth = dm.widthPixels;
                            realHeight = dm.heightPixels;
                        }
                    } catch (Exception e) {
                        AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
                    }

                    // The ad width is 90% of the shorter side in either orientation. For example,
                    // 1080x1920 gives 1080 * 9 / 10 = 972, and the height follows the content.
                    int adWidth = realWidth > realHeight ? realHeight * 9 / 10 : realWidth * 9 / 10;

                    gdtNativeExpressAd = new NativeExpressAD(activity, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                            adInfo.getAdAppId(), adInfo.getAdPosId(), new NativeExpressAD.NativeExpressADListener () {

                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            AdLogger.logDebug("GdtNativeInterstitialAD onADLoaded");
                            // The previous view is destroyed before it is replaced, so only one
                            // loaded ad view is held at a time.
                            if (nativeExpressAdView != null) {
                                nativeExpressAdView.destroy();
                            }
                            enableVideo = false;
                            // loadAD(1) requests a single ad, so only the first entry is used.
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
                            // The container is emptied so the new ad does not stack on an earlier
                            // one.
                            if (nativeAdContainer.getChildCount() > 0) {
                                nativeAdContainer.removeAllViews();
                            }
                            // Needed because onADClosed hides the container rather than removing
                            // it.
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
                            pollNextAd(interstitialAdList);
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
                            // The view stays in the container until the next onADLoaded replaces
                            // it.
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
                            enableVideo = true;
                            pollNextAd(interstitialAdList);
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

                    // Video creatives autoplay only on Wi-Fi and start muted.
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

}
