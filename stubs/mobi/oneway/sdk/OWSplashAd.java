// Stand-in for the OneWay SDK's splash ad: puts an "AD" placeholder in the container, shows it for 3 s, then finishes.
package mobi.oneway.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class OWSplashAd {
    static final long SHOW_MS = 3000;

    public static void show(final ViewGroup container, final OWSplashAdListener listener, long timeoutMs) {
        final TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF2E9E5B);
        ad.setOnClickListener(v -> listener.onAdClick());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdFinish();
        }, SHOW_MS);
    }
}
