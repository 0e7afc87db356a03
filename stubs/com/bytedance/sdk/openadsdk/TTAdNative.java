// Stand-in for the Pangle (TT) SDK's ad loader: every request is filled with one placeholder ad,
// delivered on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    /** The placeholder ads open a landing page (interaction type 3); none is an app download. */
    static final int LANDING_PAGE = 3;
    static final int FETCH_MS = 500;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Loads in this stub never call onError and always deliver one ad; the Pangle SDK fetches over
     * the network and can report errors.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        post(() -> listener.onInteractionAdLoad(new TTInteractionAd()));
    }

    /** The placeholder takes FETCH_MS to fetch, so a splash load given less time times out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // Here the timeout is only compared with the fixed FETCH_MS and no fetch time passes, so a
        // timeout of at least 500 gets the ad on the next main-loop turn.
        if (timeout < FETCH_MS) {
            post(listener::onTimeout);
        } else {
            loadSplashAd(slot, listener);
        }
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        post(() -> listener.onSplashAdLoad(new TTSplashAd(placeholder(context))));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        post(() -> listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(placeholder(context), slot))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        return view;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
