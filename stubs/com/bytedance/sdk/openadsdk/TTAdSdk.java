// Stand-in for the Pangle (TT) SDK's entry point: init hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = TTAdManagerFactory.getInstance(context);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
