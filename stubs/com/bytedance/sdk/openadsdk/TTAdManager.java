// Stand-in for the Pangle (TT) SDK's ad manager: takes the app settings and makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdManager setAppId(String appId) { return this; }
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
