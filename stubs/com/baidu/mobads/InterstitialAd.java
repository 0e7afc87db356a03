// Stand-in for the Baidu SDK's interstitial (obfuscated b() = load, a() = is ready, a(Activity) = show): fills every load with one ad.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final String posId;
    private InterstitialAdListener listener;
    private volatile boolean ready;

    public InterstitialAd(Context context, String posId) {
        this.posId = posId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub fills every load and never calls onAdFailed, which the Baidu SDK uses on a failed
     * load.
     */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean a() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            Log.w("BaiduAd", "interstitial " + posId + " shown before it loaded");
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }
}
