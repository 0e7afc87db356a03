/*
 * Logs reward video events for testActivity under its tag, from load and caching through show and
 * close, including whether the reward was verified. No callback here changes any state.
 */
package com.renvelix.sdk;

import android.util.Log;

import com.renvelix.sdk.interfaces.RewardAdListener;

class testActivity$5 implements RewardAdListener {
    final testActivity activity;

    testActivity$5(testActivity activity) {
        this.activity = activity;
    }

    /**
     * The error code and message are dropped; only the event name is logged.
     */
    public void onError(int code, String msg) {
        Log.d(this.activity.tag, "showRewardVideoAD onError");
    }

    /**
     * No-fill writes nothing at all, so the code and message it receives never reach the log,
     * unlike every other event here.
     */
    public void onNoAD(int code, String msg) {
    }

    public void onRewardVerify(boolean verified) {
        Log.d(this.activity.tag, "showRewardVideoAD onRewardVerify =" + verified);
    }

    public void onRewardVideoAdClose() {
        Log.d(this.activity.tag, "showRewardVideoAD onRewardVideoAdClose");
    }

    public void onRewardVideoAdLoad() {
        Log.d(this.activity.tag, "showRewardVideoAD onRewardVideoAdLoad");
    }

    public void onRewardVideoAdShow() {
        Log.d(this.activity.tag, "showRewardVideoAD onRewardVideoAdShow");
    }

    public void onRewardVideoCached() {
        Log.d(this.activity.tag, "showRewardVideoAD onRewardVideoCached");
    }
}
