// Stand-in for the Mintegral SDK's interstitial video handler: fills every load with one ad; show plays it through and closes.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private volatile boolean ready;

    /**
     * The context is ignored here, while the SDK's handler uses it to load the ad and open the
     * full-screen player.
     */
    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public void clearVideoCache() {
        ready = false;
    }

    public void show() {
        final boolean had = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!had) {
                listener.onShowFail("no ad loaded for " + unitId);
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete(unitId);
            listener.onEndcardShow(unitId);
            listener.onAdClose(true);
        });
    }
}
