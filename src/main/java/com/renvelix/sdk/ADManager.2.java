package com.renvelix.sdk;
import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import mobi.oneway.sdk.OWRewardedAd;
import org.json.JSONObject;

/**
 * Holds each SDK's ad objects and flags, keyed by ad position id. State shared across calls, such
 * as rewardAdIndex, adCount and the per-SDK play counts, lives in SdkConfig statics.
 */
public final class ADManager {
    static Activity activity;

    private static ADManager instance;
    TTAdNative ttAdNative;
    //是否允许加载激励视频广告
    private boolean hasPermission = false;

    // GDT SDK
    private RewardVideoAD gdtRewardVideoAd;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds; //GDT激励视频广告，按广告id保存
    private HashMap<String, Boolean> gdtAdLoaded; //GDT广告是否仍在加载
    private HashMap<String, Boolean> gdtAdReady; //GDT广告是否准备好，可以展示


    //TT SDK
    private TTRewardVideoAd ttRewardVideoAd;
    private HashMap<String, TTRewardVideoAd> ttRewardAds; //TT激励视频广告，按广告id保存
    private HashMap<String, Boolean> ttRewardLoaded; //TT广告是否仍在加载
    private HashMap<String, Boolean> ttAdReady; //TT广告是否准备好，可以展示


    //自有激励视频广告地址
    private String interactionCodeId;


    //MTG SDK
    private MTGRewardVideoHandler mtgRewardVideoHandler;//MTG激励视频广告
    private HashMap<String, MTGRewardVideoHandler> mtgRewardVideoHandlers;
    private HashMap<String, Boolean> adReadyFlags;   //MTG广告是否仍在加载
    private HashMap<String, Boolean> mintegralRewardShown;

    //百度 SDK
    private RewardVideoAd baiduRewardVideoAd;
    private HashMap<String, RewardVideoAd> baiduRewardAds; //百度激励视频广告，按广告id保存
    private HashMap<String, Boolean> baiduAdLoaded;
    private HashMap<String, Boolean> baiduAdReady;

    //TT 全屏视频广告
    private HashMap<String, TTFullScreenVideoAd> ttFullScreenAds;
    private HashMap<String, Boolean> ttFullScreenLoaded;
    private HashMap<String, Boolean> ttFullScreenReady;

    private List<AdInfo> interstitialAdList;
    private List<AdInfo> splashAdList;
    private JSONObject jsonConfig;
    private String userId = "123";

    private FrameLayout splashContainer;
    private Timer timer;

    /**
     * 激励视频广告事件监听
     */
    private RewardAdListener rewardListener;

    /**
     * 广告超时定时器任务
     */
    private HashMap<String, TimerTask> timeoutTasks;

    // 分发激励视频加载
    private void dispatchRewardAd(AdInfo adInfo) {

        // A null is logged. Unknown SDK types and type 10 are ignored without a log.
        if (adInfo == null) {
            AdLogger.logDebug("rvadinfo = null");
            return;
        }
        if (adInfo.getSdkType() == 1) {
            loadTtRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 2) {
            loadGdtRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 7) {
            loadMtgRewardAd(adInfo);
        } else if (adInfo.getSdkType() == 11) {
            loadBdRewardAd(adInfo);
        }else if (adInfo.getSdkType() == 5){
            loadOwRewardAd(adInfo);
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
        if (SdkConfig.rewardAdIndex >= interstitialAdList.size()) {
            SdkConfig.rewardAdIndex = 0;
            dispatchRewardAd(pickAd(interstitialAdList, 2));
            dispatchRewardAd(pickAd(interstitialAdList, 1));
            dispatchRewardAd(pickAd(interstitialAdList, 7));
            dispatchRewardAd(pickAd(interstitialAdList, 5));
            dispatchRewardAd(pickAd(interstitialAdList, 11));

            AdLogger.logError("所有的 RVAD 都没取到");
            if (rewardListener != null) {
                rewardListener.onNoAD(-2, "没有广告");
            }
            reportAdEvent(4, adInfo, "激励视频广告显示失败");

            showVideoPreparingToast();
            return;
        }

        switch (adInfo.getSdkType()) {

            case 2:
                AdLogger.logDebug("SDKTYPE_GDT");

                // Each flag is unboxed from its map, so loadGdtRewardAd must already have put both
                // flags for this id, or a NullPointerException is thrown. The ad is shown only if
                // loading has finished, the ad is unshown, and more than 60 s (1000 * 60 ms)
                // remain before its expire timestamp.
                if (gdtRewardVideoAds.get(adInfo.getAdPosId()) != null && !gdtAdLoaded.get(adInfo.getAdPosId())
                        && gdtAdReady.get(adInfo.getAdPosId()) && !gdtRewardVideoAds.get(adInfo.getAdPosId()).hasShown()
                        && SystemClock.elapsedRealtime() < gdtRewardVideoAds.get(adInfo.getAdPosId()).getExpireTimestamp() - 1000 * 60) {

                    SdkConfig.currentRewardSdk = "GDT";
                    gdtRewardVideoAd = gdtRewardVideoAds.get(adInfo.getAdPosId());
                    toastIfDebug("广点通广告，激励视频，优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                }

                else {//优先级
                    // Fallback order: the next candidate is shown first, then this slot is
                    // reloaded. The recursion stops once rewardAdIndex reaches
                    // interstitialAdList.size(), where the reset branch above returns.
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        showRewardAd(pickAd(interstitialAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        dispatchRewardAd(adInfo);
                    }
                }

                break;
            case 1:
                AdLogger.logDebug("SDKTYPE_TT");
                if (ttRewardAds.get(adInfo.getAdPosId()) != null && !ttRewardLoaded.get(adInfo.getAdPosId()) && ttAdReady.get(adInfo.getAdPosId())) {
                    SdkConfig.currentRewardSdk = "TT";
                    ttRewardVideoAd = ttRewardAds.get(adInfo.getAdPosId());
                    toastIfDebug("头条广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        showRewardAd(pickAd(interstitialAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        dispatchRewardAd(adInfo);
                    }
                }

                break;
            case 7:
                AdLogger.logDebug("SDKTYPE_MTG");
                // adReadyFlags is the still-loading flag and is cleared by onLoadSuccess.
                // mintegralRewardShown is true when the play quota allowed a load. Both are
                // unboxed and the handler is used without a null check, so loadMtgRewardAd must
                // have run its quota branch and its UI runnable for this id.
                if (!adReadyFlags.get(adInfo.getAdPosId()) && mintegralRewardShown.get(adInfo.getAdPosId()) && mtgRewardVideoHandlers.get(adInfo.getAdPosId()).isReady()) {
                    SdkConfig.currentRewardSdk = "MTG";
                    mtgRewardVideoHandler = mtgRewardVideoHandlers.get(adInfo.getAdPosId());
                    toastIfDebug("MTG广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        showRewardAd(pickAd(interstitialAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        dispatchRewardAd(adInfo);
                    }
                }
                break;
            case 11:
                AdLogger.logDebug("SDKTYPE_BD");
                // Same rules as GDT: both flags must be present for this id, and the ad itself
                // must also report isReady().
                if (!baiduAdLoaded.get(adInfo.getAdPosId()) && baiduAdReady.get(adInfo.getAdPosId()) && baiduRewardAds.get(adInfo.getAdPosId()) != null && baiduRewardAds.get(adInfo.getAdPosId()).isReady()) {
                    SdkConfig.currentRewardSdk = "BD";
                    baiduRewardVideoAd = baiduRewardAds.get(adInfo.getAdPosId());
                    toastIfDebug("baidu广告，激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        showRewardAd(pickAd(interstitialAdList));
                        dispatchRewardAd(adInfo);
                    } else {
                        dispatchRewardAd(adInfo);
                    }
                }

                break;

            case 5:
                AdLogger.logDebug("SDKTYPE_OW");
                // OW readiness comes from SdkConfig flags and the static OWRewardedAd.isReady(),
                // not from per-slot maps.
                if(!SdkConfig.owShowLimitReached && SdkConfig.owEnabled && OWRewardedAd.isReady()){
                    SdkConfig.currentRewardSdk = "OW";
                    toastIfDebug("OneWay广告,激励视频,优先级：" + adInfo.getAdLevel() + ",广告id：" + adInfo.getAdPosId());
                    showRewardVideo();
                }else{
                    // Unlike the other SDK cases, this fallback does not reload the OW ad, and it
                    // does nothing once the index passes the list end.
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        AdInfo pickAd = pickAd(interstitialAdList);
                        try {
                            showRewardAd(pickAd);
                        } catch (Throwable e) {
                            throw e;

                        }
                    }
                }
                break;
            // Type 10 is never loaded by dispatchRewardAd. Showing it needs only
            // interactionCodeId.
            case 10:
                AdLogger.logDebug("SDKTYPE_SELF");
                if (interactionCodeId != null) {
                    // Example: appId "a", channelId "c" and userId "123" append "&userId=a_c_123".
                    String url = interactionCodeId + "&userId=" + SdkConfig.appId + "_" + SdkConfig.channelId + "_" + this.userId;

                    AdLogger.logDebug("rvad url = " + url);
                    showWebPage(url);
                } else {//优先级
                    SdkConfig.rewardAdIndex++;
                    if (SdkConfig.rewardAdIndex < interstitialAdList.size()) {
                        showRewardAd(pickAd(interstitialAdList));
                    }
                }
                break;
        }
    }

    /**
     * 加载头条激励视频广告
     */
    private void loadTtRewardAd(AdInfo adInfo) {
        AdLogger.logDebug("TTRewardVideoAD");
        // Both flags are put before the quota check, so the maps hold this id whichever branch
        // runs, and showRewardAd can unbox them.
        ttAdReady.put(adInfo.getAdPosId(), true);//头条广告是否准备好，可以展示
        ttRewardLoaded.put(adInfo.getAdPosId(), true);//头条广告是否仍在加载
        // adTime is the play quota for this slot. A load happens only while ttRewardCount <=
        // adTime and hasPermission is set. GDT uses the same test, but MTG uses >. With adTime 3,
        // TT loads at counts 0 to 3 and MTG only at 0 to 2.
        if (adInfo.getAdTime() >= SdkConfig.ttRewardCount && hasPermission) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created once on the UI thread and reused by later TT loads.
                    if (ttAdNative == null) {
                        ttAdNative = AdManagerHolder.getOrInitAdManager(activity, adInfo.getAdAppId()).createAdNative(activity);

                    }
                    requestTtRewardVideo(adInfo.getAdPosId(), SdkConfig.rewardVideoOrientation, adInfo);

                }
            });

            // Fires once, 10 s (10000 ms) later, on the Timer thread. If the slot is still
            // loading, it dispatches another TT ad while adCount is positive, and otherwise
            // reports a timeout.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //加载视频超时
                    AdLogger.logDebug("Timer--TT-isRVADTimeOut:" + SdkConfig.ttRewardTimeout);
                    if (ttRewardLoaded.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "TT激励视频广告加载超时");
                    }
                    // This check must stay below the report above. With adCount at 1 the report is
                    // skipped, the count drops to 0 and one retry is dispatched. Swapped, a single
                    // timeout would both retry and report.
                    if (ttRewardLoaded.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        dispatchRewardAd(pickAd(interstitialAdList, 1));
                    }

                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            // The loading flag set above stays true, so showRewardAd skips this slot on the next
            // show.
            ttAdReady.put(adInfo.getAdPosId(), false);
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
        gdtAdLoaded.put(adInfo.getAdPosId(), true);
        gdtAdReady.put(adInfo.getAdPosId(), true);

        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //超时定时任务，重新获取广告
                AdLogger.logDebug("Timer--GDT-isRVADTimeOut:" + gdtAdLoaded.get(adInfo.getAdPosId()) +
                        ", mAdCount=" + SdkConfig.adCount + ",adLeve = " + adInfo.getAdLevel());

                if (gdtAdLoaded.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                    reportAdEvent(0, adInfo, "GDT激励视频广告加载超时");
                }


                if (gdtAdLoaded.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                    SdkConfig.adCount--;
                    dispatchRewardAd(pickAd(interstitialAdList, 2));
                }

            }
        };

        timeoutTasks.put(adInfo.getAdPosId(), timerTask);

        if (adInfo.getAdTime() >= SdkConfig.gdtRewardCount && hasPermission) {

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
                            // Clearing the loading flag is what lets showRewardAd pick this slot.
                            gdtAdLoaded.put(adInfo.getAdPosId(), false);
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
                            reportAdEvent(3, adInfo, "TT激励视频广告显示成功");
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
                            // Clearing the flag keeps onADClose from granting the reward a second
                            // time.
                            misReward = false;

                            AdLogger.logDebug("GDTRewardVideoAD onReward mRewardAdListener = " + rewardListener);
                            if (rewardListener != null) {
                                AdLogger.logDebug("GDTRewardVideoAD onReward 进入发奖励回调");
                                rewardListener.onRewardVerify(true);
                            }
                            // gdtRewardCount is the per-SDK play count that loadGdtRewardAd
                            // compares with adInfo.getAdTime() as the quota.
                            SdkConfig.rewardCount++;
                            // GDT激励视频播放次数+1
                            SdkConfig.gdtRewardCount++;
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

                            // Grants the reward when onReward never fired but the ad stayed open
                            // at least 15 s (15 * 1000 ms). If onADShow never fired, mShowTime is
                            // still 0 and the elapsed check always passes.
                            if (misReward && System.currentTimeMillis() - mShowTime >= 15 * 1000) {
                                if (rewardListener != null) {
                                    AdLogger.logDebug("GDTRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                                    rewardListener.onRewardVerify(true);
                                }
                            }
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoAdClose();
                            }
                            misReward = true;
                            //广点通关闭广告 重新加载，为下次做准备
                            timeoutTasks.get(adInfo.getAdPosId()).cancel();
                            timeoutTasks.remove(adInfo.getAdPosId());

                            dispatchRewardAd(adInfo);

                        }

                        @Override
                        public void onError(AdError adError) {
                            AdLogger.logError("GDTRewardVideoAD onError, error code:" + adError.getErrorCode() + ",error msg:" + adError.getErrorMsg());
                            if (SdkConfig.adCount > 0) {
                                // Marking the slot as loading again makes showRewardAd skip it.
                                // Clearing misReward turns off the 15 s close fallback.
                                misReward = false;
                                gdtAdLoaded.put(adInfo.getAdPosId(), true);
                                if (rewardListener != null) {
                                    rewardListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                                }
                            } else {
                                reportAdEvent(0, adInfo, "GDT激励视频广告加载失败：" + adError.getErrorMsg());
                            }

                            // Cleared on every error, whether or not the listener is told.
                            gdtRewardVideoAd = null;

                        }
                    });


                    rewardVideoAd.loadAD();
                    gdtRewardVideoAds.put(adInfo.getAdPosId(), rewardVideoAd);


                }
            });
        } else {
            // gdtAdLoaded and gdtAdReady were set true above and stay true, so showRewardAd treats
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

        // Loads only while mtgRewardCount < adTime.
        if (adInfo.getAdTime() > SdkConfig.mtgRewardCount) {
            adReadyFlags.put(adInfo.getAdPosId(), true);
            mintegralRewardShown.put(adInfo.getAdPosId(), true);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
                            // The loading flag is cleared as soon as the ad loads. showRewardAd
                            // also requires the handler's isReady() before showing.
                            adReadyFlags.put(adInfo.getAdPosId(), false);

                        }

                        @Override
                        public void onVideoLoadFail(String errorMsg) {
                            AdLogger.logDebug("MTGRewardVideoAD onVideoLoadFail errorMsg:" + errorMsg);
                            misReward = false;
                            // Marks the slot as loading again, so showRewardAd skips it and the
                            // timeout task retries while adCount > 0.
                            adReadyFlags.put(adInfo.getAdPosId(), true);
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
                            // Only a full view grants the reward here, raises both play counts and
                            // reloads this slot. An early close falls back to the 15 s rule and
                            // does not reload.
                            if (isCompleteView) {
                                misReward = false;

                                AdLogger.logDebug("MTGRewardVideoAD onAdClose mRewardAdListener = " + rewardListener);
                                if (rewardListener != null) {
                                    AdLogger.logDebug("MTGRewardVideoAD onAdClose 进入发奖励回调");
                                    rewardListener.onRewardVerify(true);
                                }
                                SdkConfig.rewardCount++;
                                // MTG激励视频播放次数+1
                                SdkConfig.mtgRewardCount++;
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
                    if (adReadyFlags.get(adInfo.getAdPosId()) && SdkConfig.adCount <= 0) {
                        reportAdEvent(0, adInfo, "MTG激励视频广告加载超时");
                    }
                    if (adReadyFlags.get(adInfo.getAdPosId()) && SdkConfig.adCount > 0) {
                        SdkConfig.adCount--;
                        dispatchRewardAd(pickAd(interstitialAdList, 7));
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000L));
        } else {
            // With this flag false, showRewardAd case 7 skips the slot once the quota is used up.
            // adReadyFlags is not put on this path.
            mintegralRewardShown.put(adInfo.getAdPosId(), false);
            reportAdEvent(0, adInfo, "没有MTG激励视频广告次数");
            showVideoPreparingToast();

        }

    }
}
