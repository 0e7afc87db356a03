package com.renvelix.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.f_2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialImageAd;
import org.json.JSONObject;

// Ad network types used below: 1 TT, 2 GDT, 5 OneWay, 7 MTG, 10 self-run, 11 Baidu.
// Report event codes: 0 load failed, 1 loaded, 3 shown, 4 show failed.
public final class ADManager {

    private static ADManager instance;
    static Activity activity;
    private boolean hasPermission = false;

    // Toutiao ad
    TTAdNative ttAdNative;
    private TTInteractionAd ttInteractionAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardFlags;

    private UnifiedInterstitialAD gdtInterstitialAd;
    private RewardVideoAD gdtRewardVideoAd;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private HashMap<String, Boolean> gdtRewardFlags;
    private HashMap<String, Boolean> gdtRewardStates;

    private f_2 baiduBannerView;

    private MTGInterstitialHandler mtgInterstitialHandler;
    private MTGInterstitialVideoHandler mtgInterstitialVideoHandler;

    FrameLayout bannerContainer2;

    private LinearLayout bannerContainer;


    private InteractionAdListener interactionListener;

    BannerAdListener bannerListener;

    private List<AdInfo> splashAdList;
    private List<AdInfo> interstitialAdList;



    private JSONObject jsonConfig;

    List<AdInfo> bannerAds;
    private List<AdInfo> fullScreenAdList;
    private List<AdInfo> adQueue;



    private Timer timer;


    private HashMap<String, TimerTask> timeoutTasks;

    private void loadBaiduBanner(AdInfo adInfo) {
        AdLogger.logDebug("BDBannerAD");
        // getAdTime is a cap on successful loads. bannerAdCount only grows in onAdReady, so
        // loading stops once the count reaches the cap.
        if (adInfo.getAdTime() > SdkConfig.bannerAdCount) {

            // The AdView is built and attached on the UI thread. The 5 s timer is scheduled right
            // away on the calling thread, so it counts from the request, and its task runs on the
            // Timer's own thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    AdView.setAppSid(activity, adInfo.getAdAppId());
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
                            // onAdShow can fire again for the same view, so event 3 is reported
                            // only once per listener.
                            if (firstShow==true) {
                                firstShow = false;
                                reportAdEvent(3, adInfo, "BD横幅广告显示成功");
                            }
                        }

                        @Override
                        public void onAdReady(AdView banner) {
                            AdLogger.logDebug("BDBannerAD onAdReady");

                            // Lowering the flag here makes the 5 s check do nothing. Raising it in
                            // onAdFailed lets that check fall over to another ad.
                            SdkConfig.isBADTimeOut = false;
                            SdkConfig.bannerAdLoadedCount++;
                            SdkConfig.bannerAdCount ++;
                            bannerListener.onBannerAdLoad();
                            reportAdEvent(1, adInfo, "BD横幅广告加载成功");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            AdLogger.logError("BDBannerAD onAdFailed:" + s);
                            SdkConfig.isBADTimeOut = true;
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

                    bannerContainer2.removeAllViews();
                    bannerContainer2.addView(banner);
                }
            });


            //定时检查5s超时
            timer.schedule(new TimerTask() {
                public void run() {

                    AdLogger.logDebug("TTBannerAD Timer--TT-isBADTimeOut:" + SdkConfig.isBADTimeOut);

                    // The retry budget lives in SdkConfig and is shared across loads. Each timeout
                    // uses one and falls over to the next banner ad, and nothing more happens once
                    // it reaches 0. The flag is not raised when this load starts, so only
                    // onAdFailed or an earlier load leaves it true.
                    if (SdkConfig.isBADTimeOut == true && SdkConfig.bannerTimeoutRetries > 0) {

                        SdkConfig.bannerTimeoutRetries--;

                        SdkConfig.isBADFlag = true;

                        reportAdEvent(0, adInfo, "BD横幅广告 load timeout");

                        // This local shadows the parameter. The timeout above is reported for the
                        // Baidu ad, while showAd gets the newly picked one.
                        AdInfo adInfo = pickAd(bannerAds);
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

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions() {
        // Runtime permission checks exist only from Android M (API 23). Earlier releases return
        // true here without touching hasPermission.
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

        // hasPermission is set only when both permissions are already granted, and
        // loadTTInterstitial requires it. After a request this returns false, and the answer
        // arrives later in the activity's onRequestPermissionsResult with request code 10101.
        if (permissions.size() == 0) {
            hasPermission = true;
            AdLogger.logError("已获取到权限");
            return true;
        }
        String[] permissionList = new String[permissions.size()];
        permissions.toArray(permissionList);
        activity.requestPermissions(permissionList, 10101);
        return false;
    }

    private void logOrientation() {
        // Side effect: this stores the current orientation in SdkConfig. Values other than
        // portrait or landscape are logged as their number.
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

    private void dispatchAd(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("iadinfo == null");
            return;
        }

        // This only starts loads; nothing is shown here. stype 2 picks the video variant for MTG
        // and OneWay. Type 10 and unlisted types do nothing.
        if (adInfo.getSdkType() == 1) {
            loadTTInterstitial(adInfo);
        }
        else if (adInfo.getSdkType() == 2) {
            loadGdtInterstitialAd(adInfo);
        }
        else if (adInfo.getSdkType() == 7) {
            if (adInfo.getStype() != 2) {
                loadMtgInterstitial(adInfo);
            }
            else if (adInfo.getStype() == 2) {
                loadMtgInterstitialVideo(adInfo);
            }
        }
        else if (adInfo.getSdkType() == 11) {
            loadBaiduInterstitial(adInfo);
        }
        else if (adInfo.getSdkType() == 5) {
            if (adInfo.getStype() != 2) {
                loadOwInterstitial(adInfo);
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
        // reported for the ad that was asked for. Each pickAdOfType result may be null, which
        // dispatchAd and showInterstitial both ignore.
        if (SdkConfig.interstitialIndex >= adQueue.size()) {
            SdkConfig.interstitialIndex = 0;
            dispatchAd(pickAdOfType(adQueue, 2));
            dispatchAd(pickAdOfType(adQueue, 7));
            dispatchAd(pickAdOfType(adQueue, 11));
            showInterstitial(pickAdOfType(adQueue, 10));
            if (interactionListener != null) {
                interactionListener.onNoAD();
            }
            reportAdEvent(4, adInfo, "插屏广告显示失败");
            return;
        }
        switch (adInfo.getSdkType()) {
            case 1:
                // stype 9 goes to the video path, 8 to the express loader and 6 to the native
                // loader. Any other stype uses the preloaded ttInteractionAd.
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
                else if ((ttInteractionAd != null) && SdkConfig.ttInterstitialActive && !SdkConfig.isIADTimeOut) {
                    SdkConfig.currentAdTag = "TT";
                    toastIfDebug("头条广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    // When this ad isn't ready, the index moves on and the next picked ad is
                    // tried, but only while the index is still below adQueue.size(). Each nested
                    // call bumps the index before going deeper, so the recursion stops within the
                    // queue length. This ad is then loaded so it may be ready on a later call.
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        showInterstitial(pickAd(adQueue));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 2:
                if (adInfo.getStype() == 6) {
                    toastIfDebug("广点通广告，原生插屏,优先级：" + adInfo.getAdLevel());
                    loadGdtNativeInterstitialAd(adInfo);
                }
                else if (!SdkConfig.gdtInterstitialBlocked && (gdtInterstitialAd != null) && SdkConfig.gdtInterstitialEnabled) {
                    SdkConfig.currentAdTag = "GDT";
                    toastIfDebug("广点通广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        showInterstitial(pickAd(adQueue));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 7:
                // && binds tighter than ||, so either MTG handler being usable is enough.
                if (mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoBlocked && SdkConfig.mtgInterstitialVideoEnabled
                        || mtgInterstitialHandler != null && !SdkConfig.mtgInterstitialBlocked && SdkConfig.mtgInterstitialEnabled) {
                    SdkConfig.currentAdTag = "MTG";
                    toastIfDebug("MTG广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        showInterstitial(pickAd(adQueue));
                    }
                    dispatchAd(adInfo);
                }


                break;
            case 11:
                if (!SdkConfig.baiduInterstitialBlocked && SdkConfig.baiduInterstitialEnabled
                        && (baiduBannerView != null) && baiduBannerView.a()
                ) {
                    SdkConfig.currentAdTag = "BD";
                    toastIfDebug("baidu广告，插屏,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        showInterstitial(pickAd(adQueue));
                    }
                    dispatchAd(adInfo);
                }
                break;
            case 5:
                // Either OneWay format being enabled, unblocked and ready is enough.
                if (
                        ((SdkConfig.owInterstitialEnabled) && !SdkConfig.owInterstitialBlocked
                        && OWInterstitialAd.isReady())
                                ||
                                (SdkConfig.owImageEnabled) && !SdkConfig.owImageBlocked
                                        && OWInterstitialImageAd.isReady()
                ) {
                    SdkConfig.currentAdTag = "OW";
                    toastIfDebug("OneWay广告,优先级：" + adInfo.getAdLevel());
                    showInteractionAd();
                }
                else {
                    // Unlike the other networks, OneWay starts no load of its own here after
                    // moving on.
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        adInfo = pickAd(adQueue);
                        showInterstitial(adInfo);
                    }
                }


                break;
            case 10:
                if (bannerContainer != null && SdkConfig.selfInteractionEnabled) {
                    showSelfInteractionAd();
                    }
                else {
                    SdkConfig.interstitialIndex++;
                    if (SdkConfig.interstitialIndex < adQueue.size()) {
                        showInterstitial(pickAd(adQueue));
                        }
                    // A self-run ad that can't be shown has its data loaded again for this
                    // position.
                    loadSelfIadData(adInfo.getAdPosId(), 3);
                }
                break;
        }
    }

    private void loadTTInterstitial(AdInfo adInfo) {
        AdLogger.logDebug("TTInterstitialAD");
        // TT interstitials load only under the per-ad cap and with both permissions granted.
        // Otherwise ttInterstitialActive is cleared so showInterstitial won't use an older loaded
        // ad.
        if (adInfo.getAdTime() > SdkConfig.ttInterstitialAdCount && hasPermission) {
            // The flag is raised before loading, and only onInteractionAdLoad lowers it. The 10 s
            // check below treats a flag still up as a timeout. showInterstitial won't use
            // ttInteractionAd while it is up.
            SdkConfig.isIADTimeOut = true;
            SdkConfig.ttInterstitialActive = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // One TTAdNative is created on first use and reused by every later load.
                    if (ttAdNative == null) {
                        ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);
                    }

                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    int width = 480;
                    int height = 480;
                    try {
                        // getRealSize (API 17+) includes system bars. API 14–16 reach the same raw
                        // size through reflection. Older releases fall back to DisplayMetrics,
                        // which excludes them. The 480 defaults stay if any of this throws.
                        if (Build.VERSION.SDK_INT >= 17) {
                            Point point = new Point();
                            display.getRealSize(point);
                            width = point.x;
                            height = point.y;
                        }
                        else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                            Method mGetRawH = Display.class.getMethod("getRawHeight");
                            Method mGetRawW = Display.class.getMethod("getRawWidth");
                            width = (Integer) mGetRawW.invoke(display);
                            height = (Integer) mGetRawH.invoke(display);
                        }
                        else {
                            width = dm.widthPixels;
                            height = dm.heightPixels;
                        }
                    } catch (Exception e) {
                        AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
                    }

                    // Request a square of 90% of the shorter side. For example, 1080×2340 gives
                    // 972, which is passed through DisplayUtils.dpToPx for both width and height.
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
                            // An error uses up a retry and is passed to the listener only while
                            // retries remain. Once they run out, event 0 is reported on every
                            // later error. The timeout flag stays up, so the 10 s check still sees
                            // this load as unfinished.
                            if (SdkConfig.ttInterstitialRetries > 0) {
                                SdkConfig.ttInterstitialRetries--;
                                SdkConfig.isIADTimeOut = true;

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
                            // The counts raised here are what getAdTime is compared against on the
                            // next load.
                            SdkConfig.isIADTimeOut = false;
                            SdkConfig.ttInterstitialAdLoadedCount++;
                            SdkConfig.ttInterstitialAdCount++;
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
                                    // The same ad is loaded again after dismissal so a later
                                    // showInterstitial can find it ready.
                                    dispatchAd(adInfo);
                                }
                            });

                            // The download listener is attached only for download-type ads, and
                            // its callbacks only log.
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

                    AdLogger.logDebug("TTInterstitialAD Timer--TT-isIADTimeOut:" + SdkConfig.isIADTimeOut);
                    // At most one branch runs per check, because the retry count is only
                    // decremented in the second. If no load arrives in 10 s with no retries left,
                    // event 0 is reported. Otherwise one retry is used and the next TT ad from
                    // adQueue is loaded. A null pick is ignored by dispatchAd.
                    if (SdkConfig.isIADTimeOut == true && SdkConfig.ttInterstitialRetries <= 0) {
                        reportAdEvent(0, adInfo, "TT插屏广告加载超时");
                    }
                    if (SdkConfig.isIADTimeOut == true && SdkConfig.ttInterstitialRetries > 0) {
                        SdkConfig.ttInterstitialRetries--;

                        dispatchAd(pickAdOfType(adQueue, 1));

                    }


                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            SdkConfig.ttInterstitialActive = false;
            reportAdEvent(0, adInfo, "没有TT插屏广告次数");
            AdLogger.logError("TTInterstitialAD  没有TT插屏广告次数 hasPermission = " + hasPermission);
        }
    }

}
