package com.renvelix.sdk;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.MainThread;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvelix.sdk.ad.AdTimeFile;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ad state for the whole SDK. The Activity is static, so every load, toast and UI hop
 * below needs it set first.
 */
public final class ADManager {
    private static ADManager instance = null;
    static Activity activity;

    private HashMap<String, TimerTask> timerTaskHashMap;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardReady;
    private HashMap<String, Boolean> ttRewardLoading;
    private HashMap<String, MTGRewardVideoHandler> mtgvHandlers;
    private HashMap<String, Boolean> mtgRewardReady;
    private HashMap<String, Boolean> mtgRewardLoading;
    private HashMap<String, RewardVideoAd> bdRewardVideoAdHashMap;
    private HashMap<String, Boolean> bdRewardReady;
    private HashMap<String, Boolean> bdRewardLoading;

    private InitListener initListener;
    private FrameLayout splashContainer;
    private SplashAdListener splashListener;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private RewardVideoAD gdtRewardVideoAd;
    TTAdNative ttAdNative;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private JSONObject jsonConfig;
    private Timer timer;

    private List<AdInfo> splashAdList;
    private List<AdInfo> interstitialAdList;
    private List<AdInfo> adQueue;
    private List<AdInfo> fullScreenAdList;

    private HashMap<String, RewardVideoAD> gdtRewardVideoHashMap;
    private HashMap<String, Boolean> gdtRewardReady;
    private HashMap<String, Boolean> gdtRewardLoading;

    /**
     * Stays false until set elsewhere. Until then both splash loaders refuse to load and only
     * report that no quota is left.
     */
    private boolean hasPermission = false;
    private boolean codeIdsLoaded = false;
    /**
     * Retry budget for reloading the init config. scheduleInitRetry counts it down from 3 and puts
     * it back to 3 once loading succeeds or the budget runs out.
     */
    private double ratio = 3.0;

    /**
     * Each run of the task reloads the config while the code ids are still missing and budget
     * remains. With the starting value of 3, at most three reloads happen before the budget
     * resets.
     */
    private void scheduleInitRetry(){
        AdLogger.logDebug("reLoadInitData");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (codeIdsLoaded != true && ratio>0) {
                    ratio--;
                    loadInitConfig(initListener);
                }else {
                    // An exhausted budget also clears codeIdsLoaded, so a later call retries from
                    // scratch.
                    if(ratio <= 0){
                        codeIdsLoaded = false;
                    }
                    ratio = 3.0;
                }

            }
        },System.currentTimeMillis(),3);
    }

    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Routes by ad type: 1 banner, 2 splash, 3 interstitial, 4 video, 5 reward. Any other type is
     * dropped without a log or callback.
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
     * Toasts only while logging is enabled, so release builds show nothing.
     */
    private void toastIfDebug(String msg) {
        if (AdLogger.isEnabled()) {
            showToast(msg);
        }
    }


    private void initAdLists() {
        if (pickAd(adQueue, 10) != null) {
            loadSelfIadData(pickAd(adQueue, 10).getAdPosId(), 3);
        }
        if (pickAd(interstitialAdList, 10) != null) {
            loadSelfIadData(pickAd(interstitialAdList, 10).getAdPosId(), 5);
        }

        initMtg(pickAd(adQueue, 7));
        // The per-placement maps are created fresh here, which drops any state from an earlier
        // call. They are built before the dispatch calls below.
        gdtRewardVideoHashMap = new HashMap<>();
        gdtRewardReady = new HashMap<>();
        gdtRewardLoading = new HashMap<>();
        timerTaskHashMap = new HashMap<>();
        ttRewardAds = new HashMap<>();
        ttRewardReady = new HashMap<>();
        ttRewardLoading = new HashMap<>();
        mtgvHandlers = new HashMap<>();
        mtgRewardReady = new HashMap<>();
        mtgRewardLoading = new HashMap<>();
        bdRewardVideoAdHashMap = new HashMap<>();
        bdRewardReady = new HashMap<>();
        bdRewardLoading = new HashMap<>();

        dispatchAd(pickAd(adQueue, 2, 1));
        // Every entry of interstitialAdList goes through dispatchRewardAd, not just one picked
        // entry.
        for (AdInfo adInfo : interstitialAdList) {
            dispatchRewardAd(adInfo);
        }
        dispatchAd(pickAd(adQueue, 11));
        dispatchAd(pickAd(adQueue, 7, 2));
        dispatchAd(pickAd(adQueue, 7, 1));
        dispatchAd(pickAd(adQueue, 5, 2));
        dispatchAd(pickAd(adQueue, 5, 1));
        loadTtVideoAd(pickAd(fullScreenAdList, 1));
    }

    /**
     * Routes a splash by SDK type: 1 TT, 2 GDT, 11 BD, 5 OW. Other types do nothing, and the
     * splash listener is never called.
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
     * A Toast must be created on the UI thread, so this posts to the static Activity and is safe
     * to call from Timer threads.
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
     * Zeroes every shown counter, both the totals and the per-network ones. The quota checks
     * compare adTime against these, so all caps start over. saveData writes the same set of
     * counters, so keep the two lists in step.
     */
    private void resetAdTimes() {
        AdLogger.logDebug("refresh AD time data");
        SdkConfig.badTime = 0;
        SdkConfig.iadTime = 0;
        SdkConfig.sadTime = 0;
        SdkConfig.vadTime = 0;
        SdkConfig.rvadTime = 0;
        SdkConfig.ttsadTime = 0;
        SdkConfig.ttbadTime = 0;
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
        SdkConfig.owsadTime = 0;
        SdkConfig.owiadTime = 0;
        SdkConfig.owivadTime = 0;
        SdkConfig.owrvadTime = 0;
    }

    /**
     * Loads only while this slot's adTime is above the GDT splash count. For example, adTime 3
     * allows shows while the count is 0, 1 or 2, which gives three shows.
     */
    private void loadGdtSplashAd(final AdInfo adInfo) {
        AdLogger.logDebug("GDTSplashAD");

        if (adInfo.getAdTime() > SdkConfig.gdtsadTime && hasPermission) {

            // SplashAD attaches views to splashContainer, so it must be built on the UI thread.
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
                            // Marks this source as failed so the fallback timer below moves to the
                            // next source.
                            SdkConfig.splashTimedOut = true;
                            reportMsg(0, adInfo, "GDT 开屏广告加载失败：" + error.getErrorMsg());
                        }

                        @Override
                        public void onADPresent() {
                            AdLogger.logDebug("GDTSplashAD onADPresent");
                            // Clearing the flag stops the fallback timer from replacing an ad that
                            // is already showing.
                            SdkConfig.splashTimedOut = false;

                            // Counters rise only when the ad is presented, so failed loads do not
                            // use up quota.
                            SdkConfig.sadTime++;
                            SdkConfig.gdtsadTime++;
                            splashListener.onAdShow();
                            reportMsg(1, adInfo, "GDT 开屏广告加载成功");

                        }

                        @Override
                        public void onADClicked() {
                            AdLogger.logDebug("GDTSplashAD onADClicked");
                            splashContainer.removeAllViews();
                            splashListener.onAdClicked();
                        }

                        @Override
                        public void onADTick(long remainTime) {
                            // A tick at or below zero is treated as the user skipping.
                            if (remainTime <= 0) {
                                AdLogger.logDebug("GDTSplashAD onADTick:" + remainTime);
                                splashContainer.removeAllViews();
                                splashListener.onAdSkip();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            AdLogger.logDebug("GDTSplashAD onADExposure");
                            showDebugInfo("广点通广告,优先级：" + adInfo.getAdLevel());
                            SdkConfig.splashTimedOut = false;
                            reportMsg(3, adInfo, "GDT开屏广告显示成功");
                        }
                    }, SdkConfig.splashTimeout).fetchAndShowIn(splashContainer);
                }
            });

            // 超时后切换到下一个开屏广告源
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdLogger.logDebug("GDTSplashAD Timer--GDT-isSADTimeOut:" + SdkConfig.splashTimedOut + "\nmSadLoadCount:" + SdkConfig.splashLoadCount);
                    if (SdkConfig.splashTimedOut == true && SdkConfig.splashLoadCount > 0) {
                        SdkConfig.gdtLoadTimedOut = true;
                        SdkConfig.splashLoadCount--;
                        // After the decrement, a count equal to the list size minus one ends the
                        // chain with onNoAD. For example, with three sources and a count of 3, the
                        // first timeout gives 2 and stops there. Any other value tries the next
                        // splash source.
                        if (SdkConfig.splashLoadCount == splashAdList.size() - 1) {
                            SdkConfig.splashLoadCount = 0;
                            splashListener.onNoAD();
                        } else {
                            reportMsg(0, adInfo, "GDT开屏广告 load timeout");
                            AdInfo tempAD = pickAd(splashAdList);
                            if (tempAD != null) {
                                showAd(tempAD);
                            }
                        }
                    } else if (SdkConfig.splashLoadCount <= 0) {
                        AdLogger.logError("开屏广告加载失败");
                        reportMsg(0, adInfo, "开屏广告" + "加载失败");
                        splashListener.onNoAD();
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("GDTSplashAD  没有GDT开屏广告次数 hasPermission = " + hasPermission);
            reportMsg(0, adInfo, "没有GDT开屏广告次数");
        }

    }

    /**
     * Stores the config under "init" and the shown counters under "save" in one JSON document. The
     * saved date lets the counters be judged against the current day. Nothing is written if the
     * config was never loaded.
     */
    private void saveData() {
        if (jsonConfig == null) {
            AdLogger.logError("saveData is null");
            return;
        }

        try {
            JSONObject adTimeJSON = new JSONObject();
            adTimeJSON.put("sv", SdkConfig.sdkVersion);
            adTimeJSON.put("times", SdkConfig.launchTimes);
            adTimeJSON.put("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3.
            adTimeJSON.put("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
            adTimeJSON.put("year", Calendar.getInstance().get(Calendar.YEAR));
            adTimeJSON.put("sadtime", SdkConfig.sadTime);
            adTimeJSON.put("badtime", SdkConfig.badTime);
            adTimeJSON.put("iadtime", SdkConfig.iadTime);

            adTimeJSON.put("rvadtime", SdkConfig.rvadTime);
            adTimeJSON.put("vadtime", SdkConfig.vadTime);

            adTimeJSON.put("ttvadtime", SdkConfig.ttvadTime);
            adTimeJSON.put("ttrvadtime", SdkConfig.ttrvadTime);
            adTimeJSON.put("ttsadtime", SdkConfig.ttsadTime);
            adTimeJSON.put("ttiadtime", SdkConfig.ttiadTime);
            adTimeJSON.put("ttbadtime", SdkConfig.ttbadTime);


            adTimeJSON.put("gdtrvadtime", SdkConfig.gdtrvadTime);
            adTimeJSON.put("gdtsadtime", SdkConfig.gdtsadTime);
            adTimeJSON.put("gdtiadtime", SdkConfig.gdtiadTime);
            adTimeJSON.put("gdtbadtime", SdkConfig.gdtbadTime);

            adTimeJSON.put("bdrvadtime", SdkConfig.bdrvadTime);
            adTimeJSON.put("bdsadtime", SdkConfig.bdsadTime);
            adTimeJSON.put("bdiadtime", SdkConfig.bdiadTime);
            adTimeJSON.put("bdbadtime", SdkConfig.bdbadTime);


            adTimeJSON.put("owrvadtime", SdkConfig.owrvadTime);
            adTimeJSON.put("owsadtime", SdkConfig.owsadTime);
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
     * Same quota rule as the GDT splash, but it checks the TT splash count.
     */
    private void loadTtSplashAd(final AdInfo adInfo) {
        AdLogger.logDebug("TTSplashAD");

        if (adInfo.getAdTime() > SdkConfig.ttsadTime && hasPermission) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The native loader is created once and reused for later splash loads.
                        if (ttAdNative == null)
                            ttAdNative = AdManagerHolder.getOrInitAdManager(activity,adInfo.getAdAppId()).createAdNative(activity);

                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        // Asks for an image as large as the screen, so the splash fills the
                        // display.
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
                                // Marks the source as failed for the fallback timer, and also
                                // reports the error to the listener straight away.
                                SdkConfig.splashTimedOut = true;
                                splashListener.onError(code, message);
                                reportMsg(0, adInfo, "TT开屏广告加载失败：" + message);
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
                                SdkConfig.splashTimedOut = false;
                                AdLogger.logDebug("TTSplashAD   onSplashAdLoad ：" + ad);
                                // Success is reported before the null check, so a null ad still
                                // counts as loaded here.
                                reportMsg(1, adInfo, "TT广告加载成功");
                                if (ad == null) {
                                    return;
                                }
                                //获取SplashView
                                View view = ad.getSplashView();
                                // Clearing first keeps only one splash view in the container.
                                splashContainer.removeAllViews();
                                //把SplashView 添加到ViewGroup中
                                splashContainer.addView(view);
                                // Counters rise as soon as the view is added, before onAdShow
                                // fires.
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
                                        showDebugInfo("头条广告,优先级：" + adInfo.getAdLevel());
                                        reportMsg(3, adInfo, "TT广告显示成功");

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
                        // Any exception while building or loading is kept as a flag instead of
                        // being thrown on the UI thread.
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
                    if (SdkConfig.splashTimedOut == true && SdkConfig.splashLoadCount > 0) {

                        SdkConfig.splashLoadCount--;
                        if (SdkConfig.splashLoadCount == splashAdList.size() - 1) {
                            splashListener.onNoAD();
                        } else {
                            SdkConfig.ttSplashError = true;
                            reportMsg(0, adInfo, "TT开屏广告 load timeout");
                            AdInfo tempAD = pickAd(splashAdList);
                            if (tempAD != null) {
                                showAd(tempAD);
                            }
                        }
                    } else if (SdkConfig.splashLoadCount <= 0) {
                        AdLogger.logError("开屏广告加载失败");
                        reportMsg(4, adInfo, "开屏广告加载失败");
                        splashListener.onNoAD();
                    }
                }
            }, new Date(System.currentTimeMillis() + 4000L));
        } else {
            AdLogger.logError("TTSplashAD  没有TT开屏广告次数 hasPermission = " + hasPermission);
            reportMsg(0, adInfo, "没有TT开屏广告次数");
        }

    }


    /**
     * With no splash sources, it schedules a config reload and reports onNoAD. This is the only
     * path that checks the listener for null.
     */
    private void showSplashAd() {
       if (splashAdList != null && splashAdList.size() > 0) {
            AdLogger.logDebug("mSadADList:" + splashAdList.toString());
            // The choice of first source is left to AdSelector. Later sources come from pickAd
            // inside the fallback timers.
            AdInfo adInfo = AdSelector.selectByType(splashAdList);
            showAd(adInfo);
        } else {
            scheduleInitRetry();
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        }

    }


}
