// Stand-in for the Baidu SDK's splash ad (decompiler name i): puts an "AD" placeholder in the container, shows it for 3 s, then dismisses.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class i {
    static final long SHOW_MS = 3000;

    public static void a(int maxVideoCacheMb) {
        Log.i("BaiduAd", "splash video cache cap " + maxVideoCacheMb + " MB (no video is cached here)");
    }

    /**
     * This stub never fails: it always presents, then dismisses after SHOW_MS; the Baidu splash
     * can report onAdFailed instead.
     */
    public i(Context context, final ViewGroup container, final j listener, String posId, boolean clickable) {
        final TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1E5BD8);
        if (clickable) {
            ad.setOnClickListener(v -> listener.onAdClick());
        }
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdPresent);
        main.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismissed();
        }, SHOW_MS);
    }
}
