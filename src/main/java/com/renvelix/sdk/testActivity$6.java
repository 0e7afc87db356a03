/*
 * Logs full-screen video ad events for testActivity under the activity's tag, covering load,
 * caching, show, skip, completion and close, with each message prefixed by showVideoAD. No
 * callback here changes any state.
 */
package com.renvelix.sdk;

import android.util.Log;

import com.renvelix.sdk.interfaces.VideoADListener;

class testActivity$6 implements VideoADListener {
    final testActivity activity;

    testActivity$6(testActivity activity) {
        this.activity = activity;
    }

    public void onAdClose() {
        Log.d(this.activity.tag, "showVideoAD onAdClose");
    }

    public void onAdShow() {
        Log.d(this.activity.tag, "showVideoAD onAdShow");
    }

    /**
     * Only the event name is written; the error code and message passed in are not logged, so the
     * log alone does not show why the ad failed.
     */
    public void onError(int code, String msg) {
        Log.d(this.activity.tag, "showVideoAD onError");
    }

    public void onFullScreenVideoAdLoad() {
        Log.d(this.activity.tag, "showVideoAD onFullScreenVideoAdLoad");
    }

    public void onFullScreenVideoCached() {
        Log.d(this.activity.tag, "showVideoAD onFullScreenVideoCached");
    }

    public void onNoAD() {
        Log.d(this.activity.tag, "showVideoAD onNoAD");
    }

    public void onSkippedVideo() {
        Log.d(this.activity.tag, "showVideoAD onSkippedVideo");
    }

    public void onVideoComplete() {
        Log.d(this.activity.tag, "showVideoAD onVideoComplete");
    }
}
