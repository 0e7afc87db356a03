package com.renvelix.sdk;
import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobad.a.e;
import com.baidu.mobads.f_2;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialImageAd;
import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import org.json.JSONObject;

/**
 * Singleton that picks and loads ads from several networks. Show counts, fallback budget (adCount)
 * and per-network switches live in static SdkConfig fields, so they are shared by every load and
 * callback below.
 */
public final class ADManager {
    private static ADManager instance;

    static Activity activity;

    /**
     * Starts true. The TT native express banner branch in selectPriorityAd is taken only once this
     * is false.
     */
    boolean ready = true;
    private Timer timer;

    /**
     * 广告位配置
     */
    private List<AdInfo> splashAdList;
    private List<AdInfo> interstitialAdList;
    private JSONObject jsonConfig;
    private String interactionCodeId;
    private boolean hasPermission = false;

    private LinearLayout bannerContainer;

    /**
     * 优量汇相关
     */
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private HashMap<String, Boolean> gdtAdLoaded;
    private HashMap<String, Boolean> gdtAdReady;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private RewardVideoAD gdtRewardVideoAd;

    /**
     * 穿山甲相关
     */
    private TTInteractionAd ttInteractionAd;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardLoaded;
    private HashMap<String, Boolean> ttAdReady;

    /**
     * Mintegral
     */
    private MTGInterstitialVideoHandler mtgInterstitialVideoHandler;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private HashMap<String, MTGRewardVideoHandler> mtgRewardVideoHandlers;
    private HashMap<String, Boolean> adReadyFlags;
    private HashMap<String, Boolean> mintegralRewardShown;

    /**
     * 百度
     */
    private f_2 baiduBannerView;
    private HashMap<String, RewardVideoAd> baiduRewardAds;
    private HashMap<String, Boolean> baiduAdLoaded;
    private HashMap<String, Boolean> baiduAdReady;

    private HashMap<String, Boolean> statusFlags;
    private HashMap<String, Boolean> enabledFlags;

    /**
     * 开屏相关
     */
    private FrameLayout splashContainer;

    /**
     * All five flags start true. Each native or express branch in selectPriorityAd requires its
     * flag to be false, so those branches stay off until a flag is cleared.
     */
    private boolean autoLoad = true;
    private boolean autoShow = true;
    private boolean enableInterstitial = true;
    private boolean enableReward = true;
    private boolean enableVideo = true;

    private RewardAdListener rewardListener;

    /**
     * Reward-video maps are keyed by ad position id. For Baidu, baiduAdLoaded == true means "not
     * yet usable". It is cleared by download success or by show, and selectPriorityAd requires it
     * to be false.
     */
    private void loadBaiduRewardVideo(final AdInfo info) {
        Logger.debug("BDRewardVideoAD");
        // Put both keys before anything else. The timer and selectPriorityAd unbox these values,
        // so an absent key would throw NullPointerException.
        baiduAdLoaded.put(info.getAdPosId(), true);
        baiduAdReady.put(info.getAdPosId(), true);

        //判断是否满足激励视频次数
        if (info.getAdTime() > SdkConfig.bdRewardShowCount) {
            e.a(activity).setAppSid(info.getAdAppId());
            //初始化激励视频对象
            RewardVideoAd baiduRewardVideoAd = new RewardVideoAd(activity, info.getAdPosId(), new RewardVideoAd.RewardVideoAdListener() {
                // Per-ad state, reused for every reload of this same RewardVideoAd object.
                private long showStartTime = 0;
                private boolean rewardPending = true;

                @Override
                public void onAdClick() {
                    Logger.debug("BDRewardVideoAD onAdClick");
                }

                /**
                 * 激励视频广告关闭
                 */
                @Override
                public void onAdClose(float playScale) {
                    Logger.debug("BDRewardVideoAD onAdClose playScale = " + playScale);
                    // Grants the reward on close when playCompletion never cleared rewardPending
                    // and at least 15000 ms passed since onAdShow. For example, a close 16 s after
                    // show with no completion still grants.
                    if (rewardPending && System.currentTimeMillis() - showStartTime >= 15000) {
                        if (rewardListener != null) {
                            Logger.debug("BDRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
                            rewardListener.onRewardVerify(true);
                        }
                    }
                    // Re-arm for the next play, because this listener serves every reload.
                    rewardPending = true;
                    // Reload the same ad object right away so the position can be shown again.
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
                    Logger.error("BDRewardVideoAD onAdFailed : " + arg0);

                    // adCount > 0 means fallback budget remains. The error goes to the app and the
                    // ad reloads. Once the budget is spent, only a failure event (code 0) is
                    // reported.
                    if (SdkConfig.adCount > 0) {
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
                    Logger.debug("BDRewardVideoAD onAdShow");
                    // Counts toward the quota checked at the next load. The show also clears the
                    // pending flag so the timeout below does nothing.
                    ADManager.this.baiduAdLoaded.put(info.getAdPosId(), false);
                    SdkConfig.totalShowCount++;
                    SdkConfig.bdRewardShowCount++;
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
                    Logger.debug("BDRewardVideoAD onVideoDownloadFailed");
                    // Leaves the position pending, so the 10 s timer will report a timeout or fall
                    // back.
                    ADManager.this.baiduAdLoaded.put(info.getAdPosId(), true);
                }

                /**
                 * 激励视频广告素材下载成功
                 */
                @Override
                public void onVideoDownloadSuccess() {
                    Logger.debug("BDRewardVideoAD onVideoDownloadSuccess");
                    // Clears pending, which makes this position selectable and stops the timer
                    // from acting.
                    ADManager.this.baiduAdLoaded.put(info.getAdPosId(), false);
                    //上报BD激励广告加载成功
                    reportAdEvent(1, info, "BD激励视频广告加载成功");
                }

                /**
                 * 激励视频广告播放完成
                 */
                @Override
                public void playCompletion() {
                    Logger.debug("BDRewardVideoAD playCompletion");
                    Logger.debug("BDRewardVideoAD playCompletion mRewardAdListener = " + rewardListener);
                    if (rewardListener != null) {
                        // rewardPending is cleared only when a listener exists. With no listener,
                        // nothing is granted either at completion or at close.
                        rewardPending = false;
                        Logger.debug("BDRewardVideoAD playCompletion 进入发奖励回调");
                        rewardListener.onRewardVerify(true);
                    }
                }
            });
            baiduRewardVideoAd.load();
            baiduRewardAds.put(info.getAdPosId(), baiduRewardVideoAd);
            // Fires once, 10 s after the load. If the position is still pending, it either reports
            // a timeout (budget spent) or spends one unit of budget and dispatches the first entry
            // of sdkType 11 in interstitialAdList. The two checks are exclusive on adCount.
            timer.schedule(new TimerTask() {
                public void run() {
                    Logger.debug("Timer--BD-isRVADTimeOut:" + SdkConfig.bdRvTimeOut +
                            ", mAdCount=" + SdkConfig.adCount);
                    if (ADManager.this.baiduAdLoaded.get(info.getAdPosId())) {
                        if (SdkConfig.adCount <= 0) {
                            //上报BD激励广告加载超时
                            reportAdEvent(0, info, "BD激励视频广告加载超时");
                        }
                    }
                    if (ADManager.this.baiduAdLoaded.get(info.getAdPosId())) {
                        if (SdkConfig.adCount > 0) {
                            SdkConfig.adCount--;
                            AdInfo ad = findAdByType(interstitialAdList, 11);
                            dispatchRewardAd(ad);
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            // Quota reached: selectPriorityAd skips this position because baiduAdReady is false.
            ADManager.this.baiduAdReady.put(info.getAdPosId(), false);
            reportAdEvent(0, info, "没有BD激励视频广告次数");
        }
    }

    /**
     * Turns logging on. The String overload only sets the tag.
     */
    public static void Log() {
        Logger.enable();
    }
    public static void Log(String tag) {
        Logger.setTag(tag);
    }

    /**
     * OneWay keeps one global reward ad rather than one per position. owRewardLoading stays true
     * until onAdReady or onAdShow, and selectPriorityAd skips OneWay while it is set.
     */
    private void loadOwRewardVideo(AdInfo info) {
        Logger.debug("OWRewardVideoAD");

        //判断是否满足激励视频次数
        if (info.getAdTime() > SdkConfig.owRewardShowCount) {
            SdkConfig.owRewardLoading = true;
            SdkConfig.owRewardEnabled = true;
            // configure and init run only on the first call. The listener captures that first
            // info, so later calls report events with the first call's info.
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
                        Logger.debug("OWRewardVideoAD onAdReady");
                        SdkConfig.owRewardLoading = false;
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdLoad();
                        }
                        reportAdEvent(1, info, "OW激励视频广告加载成功");
                    }

                    @Override
                    public void onAdShow(String s) {
                        Logger.debug("OWRewardVideoAD onAdShow");
                        SdkConfig.owRewardLoading = false;
                        showStartTime = System.currentTimeMillis();
                        reportAdEvent(3, info, "OW激励视频广告显示成功");
                        if (rewardListener != null) {
                            rewardListener.onRewardVideoAdShow();
                        }
                    }

                    @Override
                    public void onAdClick(String s) {
                        Logger.debug("OWRewardVideoAD onAdClick");
                    }

                    @Override
                    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                        Logger.debug("OWRewardVideoAD onAdClose");
                        if (rewardPending && System.currentTimeMillis() - showStartTime >= 15000) {
                            if (rewardListener != null) {
                                Logger.debug("OWRewardVideoAD onAdClose 播放完成但没有回调，给与奖励");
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
                        Logger.error("OWRewardVideoAD onSdkError:" + onewaySdkError + ":" +s);

                        // With budget left, OneWay spends it here. Baidu spends it in its timer
                        // instead. Setting owRewardLoading back to true keeps OneWay out of
                        // selection.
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
                        Logger.debug("OWRewardVideoAD onAdFinish");
                        // Marking the reward done here stops onAdClose from granting it a second
                        // time.
                        rewardPending = false;
                        Logger.debug("OWRewardVideoAD onAdFinish mRewardAdListener = " + rewardListener);
                        if (rewardListener != null) {
                            Logger.debug("OWRewardVideoAD onAdFinish 进入发奖励回调");
                            rewardListener.onRewardVerify(true);
                        }
                        // OneWay counts toward its quota when the ad finishes. Baidu counts when
                        // the ad is shown.
                        SdkConfig.totalShowCount++;
                        SdkConfig.owRewardShowCount++;
                    }
                });
            }
            // Tells the app at once when OneWay already reports ready, for example on a call after
            // init, when onAdReady is not expected again.
            if (OWRewardedAd.isReady()) {
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad();
                }
            }
            // Unlike Baidu, this timeout only reports. It never dispatches a fallback.
            timer.schedule(new TimerTask() {
                public void run() {
                    Logger.debug("Timer--OW-isRVADTimeOut:" + SdkConfig.owRewardLoading +
                            ", mAdCount=" + SdkConfig.adCount);
                    if (SdkConfig.owRewardLoading) {
                        if (SdkConfig.adCount <= 0) {
                            //上报OW激励广告加载超时
                            reportAdEvent(0, info, "OW激励视频广告加载超时");
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 10000));
        } else {
            // Quota reached: clearing owRewardEnabled removes OneWay from reward selection.
            SdkConfig.owRewardEnabled = false;
            reportAdEvent(0, info, "没有OW激励视频广告次数");
            showVideoPreparingToast();
        }
    }

    /**
     * Returns the first entry, in list order, whose network is currently usable for its adType, so
     * list order is the priority. Unknown adTypes are skipped. An empty list, or a list with
     * nothing usable, gives null.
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
                    if (ad.getSdkType() == 2 && !SdkConfig.gdtBannerDisabled
                            && ad.getStype() != 5) {
                        log = "优先级获取：BannerAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 2 && ad.getStype() == 5 && !autoLoad) {
                        log = "优先级获取：NativeBannerAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 5 && !autoShow) {
                        log = "优先级获取：NativeBannerAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 7 && !ready) {
                        log = "优先级获取：NativeBannerExpressAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && !SdkConfig.ttBannerDisabled && ad.getStype() != 5) {
                        log = "优先级获取：BannerAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 6 && !SdkConfig.taBannerDisabled) {
                        log = "优先级获取：BannerAD = SDKTYPE_TA";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.baiduBannerDisabled) {
                        log = "优先级获取：BannerAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 7 && !SdkConfig.mtgBannerDisabled) {
                        log = "优先级获取：BannerAD = SDKTYPE_MTG";
                    } else {
                        continue;
                    }
                    break;
                // interstitial
                case 3: {
                    if (ad.getSdkType() == 2 && !SdkConfig.gdtInterstitialDisabled
                            && gdtInterstitialAd != null && SdkConfig.gdtInterstitialReady
                            && ad.getStype() != 6) {
                        //优先级获取：跳转优量汇插屏广告
                        log = "优先级获取：InterstitialAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 2 && ad.getStype() == 6 && !enableVideo) {
                        //优先级获取：跳转优量汇原生插屏广告
                        log = "优先级获取： NativeInterstitialAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 7 && ad.getStype() == 2
                            && mtgInterstitialVideoHandler != null && !SdkConfig.mtgInterstitialVideoDisabled
                            && SdkConfig.mtgInterstitialVideoEnabled) {
                        //优先级获取：跳转Mintegral插屏广告
                        log = "优先级获取： InterstitialVideoAD = SDKTYPE_MTG";
                    } else if (ad.getSdkType() == 7 && ad.getStype() == 1
                            && mtgInterstitialHandler != null && !SdkConfig.mtgInterstitialDisabled
                            && SdkConfig.mtgInterstitialEnabled) {
                        log = "优先级获取： InterstitialAD = SDKTYPE_MTG";
                    } else if (ad.getSdkType() == 1 && ttInteractionAd != null
                            && SdkConfig.ttInterstitialEnabled && !SdkConfig.ttInterstitialDisabled
                            && ad.getStype() != 6) {
                        //优先级获取：跳转穿山甲插屏广告
                        log = "优先级获取： InterstitialAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 6 && !enableInterstitial) {
                        //优先级获取：跳转穿山甲原生插屏广告
                        log = "优先级获取： NativeInterstitialAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 1 && ad.getStype() == 8 && !enableReward) {
                        //优先级获取：跳转穿山甲插屏渲染广告
                        log = "优先级获取： NativeInterstitialExpressAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.baiduInterstitialDisabled
                            && SdkConfig.baiduInterstitialEnabled && baiduBannerView != null && baiduBannerView.a()) {
                        //优先级获取：跳转百度插屏广告
                        log = "优先级获取： InterstitialAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 10 && bannerContainer != null
                            && SdkConfig.selfInterstitialEnabled) {
                        log = "优先级获取：InterstitialAD = SDKTYPE_SELF";
                    } else if (ad.getSdkType() == 5 && ad.getStype() == 2
                            && SdkConfig.owInterstitialVideoEnabled && !SdkConfig.owInterstitialVideoDisabled
                            && OWInterstitialAd.isReady()) {
                        //优先级获取：跳转OW插屏视频广告
                        log = "优先级获取： InterstitialVideoAD = SDKTYPE_OW";
                    } else if (ad.getSdkType() == 5 && ad.getStype() == 1
                            && SdkConfig.owInterstitialImageEnabled && !SdkConfig.owInterstitialImageDisabled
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
                    if (ad.getSdkType() == 2 && !SdkConfig.gdtSplashDisabled) {
                        //优先级获取：跳转优量汇开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_GDT";
                    } else if (ad.getSdkType() == 1 && !SdkConfig.ttSplashDisabled) {
                        //优先级获取：跳转穿山甲开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_TT";
                    } else if (ad.getSdkType() == 11 && !SdkConfig.baiduSplashDisabled) {
                        //优先级获取：跳转百度开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_BD";
                    } else if (ad.getSdkType() == 5 && !SdkConfig.owSplashDisabled) {
                        //优先级获取：跳转OW开屏广告
                        log = "优先级获取：SplashAD = SDKTYPE_OW";
                    } else {
                        continue;
                    }
                }
                break;
                // reward video
                case 5: {
                    // For reward ads, every posId must already have entries in the per-network
                    // maps. The == comparisons unbox Boolean, so an absent key throws.
                    if (ad.getSdkType() == 2
                            && gdtAdLoaded.get(ad.getAdPosId()) == false
                            && gdtAdReady.get(ad.getAdPosId()) == true
                            && gdtRewardVideoAds.get(ad.getAdPosId()) != null
                            && (!gdtRewardVideoAds.get(ad.getAdPosId()).hasShown()
                            && (SystemClock.elapsedRealtime() < (gdtRewardVideoAds.get(ad.getAdPosId()).getExpireTimestamp() - 60 * 1000)))
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_GDT ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();

                    } else if (ad.getSdkType() == 7
                            && adReadyFlags.get(ad.getAdPosId()) == false
                            && mintegralRewardShown.get(ad.getAdPosId()) == true
                            && mtgRewardVideoHandlers.get(ad.getAdPosId()).isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_MTG ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 1
                            && ttRewardAds.get(ad.getAdPosId()) != null
                            && ttRewardLoaded.get(ad.getAdPosId()) == false
                            && ttAdReady.get(ad.getAdPosId()) == true
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_TT ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 11
                            && baiduAdLoaded.get(ad.getAdPosId()) == false
                            && baiduAdReady.get(ad.getAdPosId()) == true
                            && baiduRewardAds.get(ad.getAdPosId()) != null
                            && baiduRewardAds.get(ad.getAdPosId()).isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_BD ," + "adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 5
                            && !SdkConfig.owRewardLoading && SdkConfig.owRewardEnabled
                            && OWRewardedAd.isReady()
                    ) {
                        log = "优先级获取：RewardVideoAD = SDKTYPE_OW,adleve = " + ad.getAdLevel() + ",adPosid = " + ad.getAdPosId();
                    } else if (ad.getSdkType() == 10 && interactionCodeId != null) {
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

            Logger.debug(log);
            return ad;
        }

        return null;
    }

    /**
     * Returns the first entry with this sdkType, or null when there is none.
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
     * Like findAdByType, but both sdkType and stype must match. Returns null when nothing does.
     */
    private AdInfo findAdByTypeAndSubtype(List<AdInfo> ads, int type, int subtype) {
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getSdkType() == type && ads.get(i).getStype() == subtype) {
                return ads.get(i);
            }
        }
        return null;
    }
}
