// Stand-in for the GDT SDK's banner view: a placeholder that shows "AD" once loaded.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Always filled: onNoAD never fires, unlike the SDK when no ad is served.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("AD");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
