// Stand-in for the Pangle (TT) SDK's entry point: init sets the one ad manager up with the config's app id and hands it out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = TTAdManagerFactory.getInstance(context).setAppId(config.getAppId());
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
