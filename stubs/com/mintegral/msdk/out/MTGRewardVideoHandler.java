// Stand-in for the Mintegral SDK's reward video handler: fills every load with one ad; show plays it through to a rewarded close.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private volatile boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final String rewardId) {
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
            // The reward name echoes the id given to show and the amount is fixed at 1, where the
            // SDK reports the unit's configured reward.
            listener.onAdClose(true, rewardId, 1f);
        });
    }
}
