// Stand-in for the Baidu SDK's reward video: fills every load with one ad; show plays it through (show, completion, close).
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdShow();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    private final String posId;
    private final RewardVideoAdListener listener;
    private volatile boolean ready;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            Log.w("BaiduAd", "reward video " + posId + " shown before it loaded");
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    // The placeholder video plays through at once, so pausing and resuming only log.
    public void pause() {
        Log.i("BaiduAd", "reward video " + posId + " paused");
    }

    public void resume() {
        Log.i("BaiduAd", "reward video " + posId + " resumed");
    }
}
