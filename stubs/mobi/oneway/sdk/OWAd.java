// Stand-in helper for the OneWay SDK's full-screen ads: one ad, ready after init and again after each show.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class OWAd {
    private final String placementId;
    private OWAdListener listener;
    private volatile boolean ready;

    OWAd(String placementId) {
        this.placementId = placementId;
    }

    void init(OWAdListener listener) {
        this.listener = listener;
        fill();
    }

    private void fill() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    boolean isReady() {
        return ready;
    }

    void show(Activity activity) {
        if (!ready) {
            Log.w("OneWay", placementId + " shown before it was ready");
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(placementId);
            listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
            listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
            fill();
        });
    }
}
