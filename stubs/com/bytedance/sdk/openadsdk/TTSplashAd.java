// Stand-in for the Pangle (TT) SDK's splash ad: a placeholder view that reports a show, then
// the end of its time.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** The code adds the splash view before it sets the listener, so the show starts here. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdNative.post(() -> {
            listener.onAdShow(view, TTAdNative.LANDING_PAGE);
            listener.onAdTimeOver();
        });
    }
}
