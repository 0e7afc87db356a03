package com.renvelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvelix.sdk.ad.AdApi;
import com.renvelix.sdk.ad.AdJsonParser;
import com.renvelix.sdk.ad.AdTimeFile;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.ad.DrawableFactory;
import com.renvelix.sdk.ad.ItemComparator;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.ErrInfo;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.RewardAdListener;
import com.google.gson.Gson;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ADManager {
    private static ADManager instance;
    static Activity activity;
    private HashMap<String, TTRewardVideoAd> ttRewardAds;
    private HashMap<String, Boolean> ttRewardLoaded;
    private HashMap<String, Boolean> mintegralRewardShown;
    private String mediaId;
    private String openType;
    private String bannerId;
    private int interactionAdType;
    private String interactionAdSlotId;
    private String interactionCodeId;
    private String fullScreenCodeId;
    private String nativeCodeId;
    private int orientation;
    private String selfIadAltCodeId;
    private InitListener initListener;
    private JSONArray adListJson;
    private FrameLayout adContainer;
    private RewardAdListener rewardListener;
    private RewardVideoAD gdtRewardVideoAd;
    TTAdNative ttAdNative;
    private TTInteractionAd ttInteractionAd;
    private JSONObject jsonConfig;
    private List<AdInfo> splashAdList;
    private List<AdInfo> interstitialAdList;
    private List<AdInfo> adQueue;
    List<AdInfo> bannerAds;
    private List<AdInfo> fullScreenAdList;
    private HashMap<String, RewardVideoAD> gdtRewardVideoAds;
    private HashMap<String, Boolean> gdtAdLoaded;
    private HashMap<String, Boolean> gdtAdReady;
    private boolean adEnabled = true;
    private boolean hasPermission = false;
    private boolean codeIdsLoaded = false;
    private String userId = "123";

    private void reportAdEvent(int status, AdInfo adInfo, String message) {
        String info = message;
        if (info.contains("\"")) {
            info = info.replace("\"", "");
        }
        ErrInfo errInfo = new ErrInfo();
        errInfo.setStatus(status)
                .setGameVer(com.renvelix.sdk.entity.SdkConfig.gameVersion)
                .setAdver(adInfo.getSdkType())
                .setCid(adInfo.getCid())
                .setAppid(com.renvelix.sdk.entity.SdkConfig.appId)
                .setProjectid(com.renvelix.sdk.entity.SdkConfig.projectId)
                .setSdkVer(com.renvelix.sdk.entity.SdkConfig.sdkVersion)
                .setInfo(info);
        adListJson.put(new Gson().toJson(errInfo));
    }

    private void initMtg(AdInfo adInfo) {
        if (adInfo == null) {
            AdLogger.logError("initMTG info = null");
            return;
        }
        if (adEnabled) {
            adEnabled = false;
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
                scheduleInitRetry();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rawData = response.body().string();
                AdLogger.logDebug("init: " + rawData);
                try {
                    if (TextUtils.isEmpty(com.renvelix.sdk.entity.SdkConfig.gameVersion)) {
                        com.renvelix.sdk.entity.SdkConfig.gameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    }
                    jsonConfig = new JSONObject(rawData);
                    int status = jsonConfig.getInt("status");
                    if (status != 0) {
                        initListener.initFail(jsonConfig.getString("msg"));
                        scheduleInitRetry();
                        return;
                    }
                    int saveDay = 0;
                    int saveMonth = 0;
                    int saveYear = 0;
                    String data = rawData;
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
                        jsonConfig = new JSONObject(data).getJSONObject("init");
                        JSONObject save = new JSONObject(data).getJSONObject("save");
                        if (!TextUtils.isEmpty(save.getString("sv")) && save.getString("sv").equals(com.renvelix.sdk.entity.SdkConfig.sdkVersion)) {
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
                        jsonConfig = new JSONObject(data);
                    }
                    com.renvelix.sdk.entity.SdkConfig.times = jsonConfig.getInt("times");
                    JSONArray energy = jsonConfig.getJSONArray("codeid");
                    codeIdsLoaded = true;
                    for (int i = 0; i < energy.length(); i++) {
                        JSONObject item = energy.getJSONObject(i);
                        switch (item.getInt("type")) {
                            case 2:
                                splashAdList = AdJsonParser.parseAdsByType(2, item);
                                if (splashAdList != null) {
                                    com.renvelix.sdk.entity.SdkConfig.splashAdCount = splashAdList.size();
                                    if (splashAdList.size() > 1) {
                                        Collections.sort(splashAdList, new ItemComparator());
                                    }
                                }
                                break;
                            case 1:
                                bannerAds = AdJsonParser.parseAdsByType(1, item);
                                if (bannerAds != null && bannerAds.size() > 1) {
                                    Collections.sort(bannerAds, new ItemComparator());
                                }
                                break;
                            case 3:
                                adQueue = AdJsonParser.parseAdsByType(3, item);
                                if (adQueue != null && adQueue.size() > 1) {
                                    Collections.sort(adQueue, new ItemComparator());
                                }
                                break;
                            case 4:
                                fullScreenAdList = AdJsonParser.parseAdsByType(4, item);
                                if (fullScreenAdList != null && fullScreenAdList.size() > 1) {
                                    Collections.sort(fullScreenAdList, new ItemComparator());
                                }
                                break;
                            case 5:
                                interstitialAdList = AdJsonParser.parseAdsByType(5, item);
                                if (interstitialAdList != null && interstitialAdList.size() > 1) {
                                    Collections.sort(interstitialAdList, new ItemComparator());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    if (Math.abs(currentDay - saveDay) > 1 || Math.abs(currentMonth - saveMonth) > 1 || Math.abs(currentYear - saveYear) > 1) {
                        resetAdTimes();
                    }
                    initAdLists();
                    AdLogger.logDebug("initSuccess");
                    initListener.initSuccess();
                } catch (Exception e) {
                    AdLogger.logError("Exception: " + e.toString());
                }
            }
        });
    }

    private void showWebPage(final String url) {
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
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
        closeButton.setGravity(17);
        closeButton.setBackground(DrawableFactory.createRoundedBackground(
                android.graphics.Color.BLACK, android.graphics.Color.BLACK, 1, 8.0F));
        closeButton.setText("×");
        closeButton.setPadding(0, DisplayUtils.dpToPx(activity, -12), 0, 0);
        closeButton.setTextSize(DisplayUtils.pxToSp(activity, 10.0F));
        closeButton.setTextColor(-1);
        webView.addView(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        activity.addContentView(webView, new LinearLayout.LayoutParams(-1, -1));
    }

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
                        mediaId = obj.getString("download");
                        openType = obj.getString("opentype");
                        bannerId = obj.getString("url");
                        interactionAdType = obj.getInt("id");
                        interactionAdSlotId = obj.getString("codeid");
                        AdApi.reportAdClick(interactionAdSlotId, interactionAdType, 3, 0);
                    } else if (adType == 5) {
                        obj = new JSONObject(res);
                        interactionCodeId = obj.getString("download");
                        AdLogger.logDebug("url = " + interactionCodeId);
                        fullScreenCodeId = obj.getString("opentype");
                        nativeCodeId = obj.getString("url");
                        orientation = obj.getInt("id");
                        selfIadAltCodeId = obj.getString("codeid");
                    }
                } catch (JSONException e) {
                    AdLogger.logError("initSelfIadData JSONException :" + e.toString());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitialAd(pickAd(adQueue, 10));
                    }
                });
            }
        });
    }

    private void loadTtRewardAd(String codeId, int orientation, final AdInfo adInfo) {
        int screenHeight = 1920;
        int screenWidth = 1080;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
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
            screenHeight = 1920;
        }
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
            private boolean rewardPending = true;
            private long showTime = 0;

            @Override
            public void onError(int code, String msg) {
                AdLogger.logError("TTRewardVideoAD onError:" + code + "," + msg);
                if (rewardListener != null) {
                    rewardListener.onError(code, msg);
                }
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
                ttRewardLoaded.put(adInfo.getAdPosId(), false);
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
                        com.renvelix.sdk.entity.SdkConfig.rewardVideoAdTimes++;
                        com.renvelix.sdk.entity.SdkConfig.ttRewardVideoAdTimes++;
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
                ttRewardAds.put(adInfo.getAdPosId(), ad);
            }
        });
    }

    private void applySaveConfig(JSONObject save) throws JSONException {
        com.renvelix.sdk.entity.SdkConfig.bannerAdTimes = save.getInt("badtime");
        com.renvelix.sdk.entity.SdkConfig.interstitialAdTimes = save.getInt("iadtime");
        com.renvelix.sdk.entity.SdkConfig.splashAdTimes = save.getInt("sadtime");
        com.renvelix.sdk.entity.SdkConfig.videoAdTimes = save.getInt("vadtime");
        com.renvelix.sdk.entity.SdkConfig.rewardVideoAdTimes = save.getInt("rvadtime");
        com.renvelix.sdk.entity.SdkConfig.ttBannerAdTimes = save.getInt("ttbadtime");
        com.renvelix.sdk.entity.SdkConfig.ttInterstitialAdTimes = save.getInt("ttiadtime");
        com.renvelix.sdk.entity.SdkConfig.ttSplashAdTimes = save.getInt("ttsadtime");
        com.renvelix.sdk.entity.SdkConfig.ttRewardVideoAdTimes = save.getInt("ttrvadtime");
        com.renvelix.sdk.entity.SdkConfig.ttVideoAdTimes = save.getInt("ttvadtime");
        com.renvelix.sdk.entity.SdkConfig.gdtBannerAdTimes = save.getInt("gdtbadtime");
        com.renvelix.sdk.entity.SdkConfig.gdtInterstitialAdTimes = save.getInt("gdtiadtime");
        com.renvelix.sdk.entity.SdkConfig.gdtSplashAdTimes = save.getInt("gdtsadtime");
        com.renvelix.sdk.entity.SdkConfig.gdtRewardVideoAdTimes = save.getInt("gdtrvadtime");
        com.renvelix.sdk.entity.SdkConfig.mtgInterstitialAdTimes = save.getInt("mtgiadtime");
        com.renvelix.sdk.entity.SdkConfig.mtgInterstitialVideoAdTimes = save.getInt("mtgivadtime");
        com.renvelix.sdk.entity.SdkConfig.mtgRewardVideoAdTimes = save.getInt("mtgrvadtime");
        com.renvelix.sdk.entity.SdkConfig.taBannerAdTimes = save.getInt("tabadtime");
        com.renvelix.sdk.entity.SdkConfig.taSplashAdTimes = save.getInt("tasadtime");
        com.renvelix.sdk.entity.SdkConfig.taInterstitialAdTimes = save.getInt("taiadtime");
        com.renvelix.sdk.entity.SdkConfig.owInterstitialAdTimes = save.getInt("owiadtime");
        com.renvelix.sdk.entity.SdkConfig.owInterstitialVideoAdTimes = save.getInt("owivadtime");
        com.renvelix.sdk.entity.SdkConfig.owSplashAdTimes = save.getInt("owsadtime");
        com.renvelix.sdk.entity.SdkConfig.owRewardVideoAdTimes = save.getInt("owrvadtime");
        com.renvelix.sdk.entity.SdkConfig.bdInterstitialAdTimes = save.getInt("bdiadtime");
        com.renvelix.sdk.entity.SdkConfig.bdSplashAdTimes = save.getInt("bdsadtime");
        com.renvelix.sdk.entity.SdkConfig.bdBannerAdTimes = save.getInt("bdbadtime");
        com.renvelix.sdk.entity.SdkConfig.bdRewardVideoAdTimes = save.getInt("bdrvadtime");
    }

    public static void application(Application application) {
    }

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

}
