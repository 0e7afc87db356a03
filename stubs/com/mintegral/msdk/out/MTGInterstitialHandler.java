// Stand-in for the Mintegral SDK's interstitial handler: fills every preload with one ad; show shows and closes it.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Object unitId;
    private InterstitialListener listener;
    private volatile boolean loaded;

    /**
     * Only the unit id is read, for failure messages; the context, which the SDK needs to open the
     * ad, is dropped.
     */
    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        unitId = properties.get("unit_id");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        final boolean had = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!had) {
                listener.onInterstitialShowFail("no ad loaded for " + unitId);
                return;
            }
            listener.onInterstitialShowSuccess();
            listener.onInterstitialClosed();
        });
    }
}
