package com.renvelix.sdk;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.ad.AdApi;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.ad.ApkDownloader;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;
import com.renvelix.sdk.interfaces.VideoADListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.sdk.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ADManager {
    private static ADManager instance;
    static Activity activity;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardLoaded;
    private HashMap<String, MTGRewardVideoHandler> mtgRewardVideoHandlers;
    private HashMap<String, RewardVideoAd> baiduRewardAds;
    private MTGRewardVideoHandler mtgRewardVideoHandler;
    private RewardVideoAd baiduRewardVideoAd;
    private JSONObject configJson;
    private JSONArray adListJson;
    private FrameLayout splashContainer;
    FrameLayout bannerContainer2;
    private SplashAdListener splashListener;
    private RewardAdListener rewardListener;
    private VideoADListener videoListener;
    private InteractionAdListener interactionListener;
    BannerAdListener bannerListener;
    private UnifiedInterstitialAD gdtInterstitialAd;
    private RewardVideoAD gdtRewardVideoAd;
    TTAdNative ttAdNative;
    private TTRewardVideoAd ttRewardVideoAd;
    private TTInteractionAd ttInteractionAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private MTGInterstitialHandler mtgInterstitialHandler;
    private Timer timer;
    private List<AdInfo> splashAdList;
    private List<AdInfo> rewardAdList;
    private List<AdInfo> interstitialAdList;
    List<AdInfo> bannerAds;
    private List<AdInfo> fullScreenAdList;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private boolean hasPermission = false;
    private String userId = "123";

    /***
     * 权限检测
     */
    public boolean checkPermission() {
        AdLogger.logDebug("请求权限 - android版本： " + Build.VERSION.SDK_INT
                + ",MODEL = " + Build.MODEL + ",SDK =" + Build.VERSION.SDK
                + ",RELEASE = " + Build.VERSION.RELEASE);
        AdLogger.logError("SDK_INT >= M ? " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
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
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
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
        adListJson = new JSONArray();
        logOrientation();
        if (timer == null) {
            timer = new Timer();
        }

        //於 App 啟動點進行統計
        Track.onCreate(activity, "FK023", null);
        loadInitConfig(initLis);
    }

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
                            new ApkDownloader(activity, null, new ApkDownloader.DownloadListener() {
                                @Override
                                public void onDownloadFinish() {
                                    AdLogger.logDebug("jumpFunc downloadFinish");
                                    SdkConfig.downloadingUrl = null;
                                }
                            }).execute(new String[]{url});
                            message = "开始下载";
                        } else {
                            message = SdkConfig.downloadingUrl.equals(url) ? "正在下载"
                                    : "正在下载其他游戏，请稍后再下载...";
                        }
                        showToast(message);
                        return;
                    }
                case "browser":
                    openBrowser(activity, url);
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

    public void onStop() {
        collectReports();
        if (adListJson != null && adListJson.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // entries are stored as JSON strings; unwrap them into plain objects
                    String data = ADManager.this.adListJson.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
                    AdLogger.logDebug("data = " + data);
                    AdApi.postReport(data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            AdLogger.logError("errRepo onFailure:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String body = response.body().string();
                            AdLogger.logError("数据上报返回：" + body);
                            try {
                                if (new JSONObject(body).getInt("suc") == 1) {
                                    ADManager.this.adListJson = new JSONArray("[]");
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVer(String ver) {
        SdkConfig.version = ver;
    }

    public void showBannerAD(Activity activity, FrameLayout bannerContainer2, BannerAdListener bannerListener) {
        AdLogger.logDebug("showBannerAD request");
        this.bannerContainer2 = bannerContainer2;
        ADManager.activity = activity;
        SdkConfig.bannerActive = true;
        SdkConfig.bannerGdtTried = false;
        SdkConfig.bannerTtTried = false;
        SdkConfig.bannerLoaded = false;
        SdkConfig.bannerBaiduTried = false;
        this.bannerListener = bannerListener;
        if (SdkConfig.bannerShowCount >= SdkConfig.maxShowCount) {
            bannerListener.onNoAD("NoAD");
            return;
        }
        if (bannerAds != null && bannerAds.size() > 0) {
            AdLogger.logDebug("mBadADList:" + bannerAds.toString());
            refreshAdConfig();
            showAd(AdSelector.selectByType(bannerAds));
        }
    }

    public void showInterstitialAD(Activity activity, InteractionAdListener interactionListener) {
        AdLogger.logDebug("showInterstitialAD request");
        ADManager.activity = activity;
        this.interactionListener = interactionListener;
        if (SdkConfig.interstitialShowCount >= SdkConfig.maxShowCount) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
            return;
        }
        if (interstitialAdList == null) {
            AdLogger.logError("mIadADList is null");
            refreshAdConfig();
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
        if (SdkConfig.interstitialShowCount >= SdkConfig.maxShowCount) {
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
            return;
        }
        if (interstitialAdList == null) {
            AdLogger.logError("mIadADList is null");
            requestSplashAD();
            if (this.interactionListener != null) {
                this.interactionListener.onNoAD();
            }
        } else {
            AdLogger.logDebug("mIadADList = " + interstitialAdList);
            final List<AdInfo> candidates = new ArrayList<>();
            candidates.add(findAd(interstitialAdList, 5, 2));
            SdkConfig.totalWeight = (int) (SdkConfig.totalWeight + findAd(interstitialAdList, 5, 2).getWeight());
            candidates.add(findAd(interstitialAdList, 7, 2));
            SdkConfig.totalWeight = (int) (SdkConfig.totalWeight + findAd(interstitialAdList, 7, 2).getWeight());
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ADManager.this.showInterstitialVideo(AdSelector.selectNext(candidates));
                }
            }, new Date(System.currentTimeMillis() + delayMs));
        }
    }

    public void showRewardVideoAD(Activity activity, RewardAdListener rewardListener) {
        AdLogger.logDebug("showRewardVideoAD");
        this.rewardListener = rewardListener;
        if (SdkConfig.rewardShowCount >= SdkConfig.maxShowCount) {
            AdLogger.logError("没有激励视频广告次数");
            if (this.rewardListener != null) {
                this.rewardListener.onNoAD(-2, "没有广告");
            }
            return;
        }
        ADManager.activity = activity;
        if (rewardAdList == null) {
            AdLogger.logError("mRVADList is null");
            refreshAdConfig();
        } else {
            showAd(AdSelector.selectByType(rewardAdList));
        }
    }

    public void showSplashAD(Activity activity, FrameLayout splashContainer, SplashAdListener splashListener, int splashDelay) {
        AdLogger.logDebug("showSplashAD request");
        if (!AdApi.isNetworkAvailable(ADManager.activity)) {
            AdLogger.logError("isNetworkConnected：" + AdApi.isNetworkAvailable(ADManager.activity));
            if (splashListener != null) {
                splashListener.onNoAD();
            }
            return;
        }
        if (SdkConfig.splashShowCount >= SdkConfig.maxShowCount) {
            AdLogger.logDebug("没有开屏广告次数");
            return;
        }
        SdkConfig.splashVideoShown = false;
        SdkConfig.splashTtTried = false;
        SdkConfig.splashJryTried = false;
        SdkConfig.splashGdtTried = false;
        SdkConfig.splashActive = true;
        ADManager.activity = activity;
        this.splashContainer = splashContainer;
        this.splashListener = splashListener;
        SdkConfig.splashDelay = splashDelay;
        configJson = new JSONObject();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermissions()) {
            requestSplashAD();
        }
    }

    public void showVideoAD(Activity activity, VideoADListener videoListener) {
        AdLogger.logDebug("showVideoAD");
        this.videoListener = videoListener;
        if (SdkConfig.videoShowCount >= SdkConfig.maxShowCount) {
            AdLogger.logError("没有全屏视频广告次数");
            if (this.videoListener != null) {
                this.videoListener.onNoAD();
            }
            return;
        }
        ADManager.activity = activity;
        List<AdInfo> videoAds;
        if (this.fullScreenAdList != null && this.fullScreenAdList.size() > 0) {
            videoAds = this.fullScreenAdList;
        } else {
            AdLogger.logError("mVADList = null");
            refreshAdConfig();
            // fall back to the interstitial list
            videoAds = interstitialAdList;
        }
        showAd(AdSelector.selectByType(videoAds));
    }
}
