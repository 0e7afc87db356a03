// Stand-in for the Mintegral SDK's entry point: builds the app config and logs the init.
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", appId);
        config.put("appKey", appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context) {
        // Only logs, unlike the Mintegral SDK.
        Log.i("Mintegral", "init " + config.get("appId") + " for " + context.getPackageName()
                + (MIntegralConstans.DEBUG ? " (debug)" : ""));
    }
}
