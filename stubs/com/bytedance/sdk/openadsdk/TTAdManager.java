// Stand-in for the Pangle (TT) SDK's ad manager: takes the app settings (keeps the app id) and makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    private String appId;

    public TTAdManager setAppId(String appId) { this.appId = appId; return this; }
    public String getAppId() { return appId; }
    public TTAdManager setName(String name) { return this; }
    public TTAdManager setTitleBarTheme(int theme) { return this; }
    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) { return this; }
    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) { return this; }
    public TTAdManager setDirectDownloadNetworkType(int... types) { return this; }
    public TTAdManager openDebugMode() { return this; }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
