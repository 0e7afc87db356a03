/*
 * Handles splash ad events for testActivity and logs them under the activity's tag. A click or a
 * dismissal makes the activity's content view visible through testActivity.getContentView. Show,
 * skip, error and no-fill events only write a log line.
 */
package com.renvelix.sdk;

import android.util.Log;
import android.view.View;

import com.renvelix.sdk.interfaces.SplashAdListener;

class testActivity$2 implements SplashAdListener {
    final testActivity activity;

    testActivity$2(testActivity activity) {
        this.activity = activity;
    }

    public void onAdClicked() {
        // A click reveals the content without logging, unlike every other callback here.
        testActivity.getContentView(this.activity).setVisibility(View.VISIBLE);
    }

    public void onADDismissed() {
        Log.d(this.activity.tag, "showSplashAD onADDismissed");
        testActivity.getContentView(this.activity).setVisibility(View.VISIBLE);
    }

    public void onAdShow() {
        Log.d(this.activity.tag, "showSplashAD onAdShow");
    }

    public void onAdSkip() {
        Log.d(this.activity.tag, "showSplashAD onAdSkip");
    }

    public void onError(int code, String msg) {
        Log.d(this.activity.tag, "showSplashAD onError");
    }

    public void onNoAD() {
        Log.d(this.activity.tag, "showSplashAD onNoAD");
    }
}
