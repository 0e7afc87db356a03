/*
 * Hands out the ad SDK's TTAdManager through two separate setup paths that share one sInit flag.
 * getAdManager(context, appId) calls TTAdSdk.init with a config from buildConfig, while
 * getOrInitAdManager takes the factory instance and configures it through its setters. Whichever
 * path runs first sets sInit, so the other path then skips its own setup. Both paths turn on the
 * SDK's debug mode only if AdLogger is already enabled when setup runs.
 */
package com.renvelix.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManagerHolder {

    /**
     * True once either setup path has run and never reset, so the app id and settings from the
     * first call stay in effect for all later calls.
     */
    private static boolean sInit;

    public static TTAdManager getAdManager(Context context, String appId) {
        return initSdk(context, appId);
    }

    /**
     * Any exception from these setters is logged and swallowed, and the caller still marks the SDK
     * as initialised afterwards.
     */
    private static void doInit(TTAdManager adManager, Context context, String appId) {
        try {
            adManager.setAppId(appId)
                    .setName("APP")
                    .setTitleBarTheme(1)
                    .setAllowShowNotifiFromSDK(true)
                    .setAllowLandingPageShowWhenScreenLock(true)
                    .setDirectDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G);
            if(AdLogger.isEnabled())
                adManager.openDebugMode();
        }catch (Exception e){
            AdLogger.logError("TTAdManagerHolder doInit Exception:"+e.toString());
        }
    }

    /**
     * 返回已初始化的 TTAdManager
     */
    private static TTAdManager getAdManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }


    public static TTAdManager getOrInitAdManager(Context context, String appId){
        final TTAdManager adManager = TTAdManagerFactory.getInstance(context);
        // Double-checked: the outer test skips the lock once setup is done, and the inner test
        // stops a thread that waited on the lock from configuring a second time.
        if(!sInit){
            synchronized (AdManagerHolder.class){
                if(!sInit){
                    doInit(adManager, context, appId);
                    sInit = true;
                }
            }
        }
        return adManager;
    }

    private static TTAdManager initSdk(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId));
            sInit = true;
        }
        return getAdManager();
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName("APP")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false);
        if (AdLogger.isEnabled()) {
            builder.debug(true);
        }
        return builder.build();
    }
}
