/*
 * Logs banner ad outcomes for testActivity under its tag: a successful load, or a no-fill together
 * with the message it receives.
 */
package com.renvelix.sdk;

import android.util.Log;

import com.renvelix.sdk.interfaces.BannerAdListener;

class testActivity$3 implements BannerAdListener {
    final testActivity activity;

    testActivity$3(testActivity activity) {
        this.activity = activity;
    }

    public void onBannerAdLoad() {
        Log.d(this.activity.tag, "showBannerAD onBannerAdLoad");
    }

    public void onNoAD(String msg) {
        Log.d(this.activity.tag, "showBannerAD onNoAD:" + msg);
    }
}
