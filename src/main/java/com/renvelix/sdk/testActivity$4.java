/*
 * Logs each interstitial ad event for testActivity under the activity's tag, with every message
 * prefixed by showInterstitialAD so these events can be picked out in the log. No callback here
 * changes any state.
 */
package com.renvelix.sdk;

import android.util.Log;

import com.renvelix.sdk.interfaces.InteractionAdListener;

class testActivity$4 implements InteractionAdListener {
    final testActivity activity;

    testActivity$4(testActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the message is written; the error code passed in is not logged.
     */
    public void onError(int code, String msg) {
        Log.d(this.activity.tag, "showInterstitialAD onError:" + msg);
    }

    public void onInteractionAdClick() {
        Log.d(this.activity.tag, "showInterstitialAD onInteractionAdClick");
    }

    public void onInteractionAdDismiss() {
        Log.d(this.activity.tag, "showInterstitialAD onInteractionAdDismiss");
    }

    public void onInteractionAdLoad() {
        Log.d(this.activity.tag, "showInterstitialAD onInteractionAdLoad");
    }

    public void onInteractionAdShow() {
        Log.d(this.activity.tag, "showInterstitialAD onInteractionAdShow");
    }

    public void onNoAD() {
        Log.d(this.activity.tag, "showInterstitialAD onNoAD");
    }
}
