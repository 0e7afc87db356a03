// Stand-in for the Baidu SDK's app-id setter (decompiler name a_2): records the app sid in the log.
package com.baidu.mobads;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, String appSid) {
        Log.i("BaiduAd", "app sid " + appSid + " for " + context.getPackageName());
    }
}
