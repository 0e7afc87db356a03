// Stand-in for the Baidu SDK's ad settings (decompiler name mobad.a.e): passes the app sid on to the app-id setter.
package com.baidu.mobad.a;

import android.content.Context;

public class e {
    private final Context context;

    private e(Context context) {
        this.context = context;
    }

    public static e a(Context context) {
        return new e(context);
    }

    public void setAppSid(String appSid) {
        com.baidu.mobads.a_2.a(context, appSid);
    }
}
