// Stand-in for the Pangle (TT) SDK's template (express) ad: a placeholder view that renders at
// the requested size and reports a show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, AdSlot slot) {
        this.view = view;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdNative.LANDING_PAGE;
    }

    /** The placeholder ad is never an app download, so there is nothing to report. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The code puts the view on screen from onRenderSuccess, so the show follows it. */
    public void render() {
        final ExpressAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.post(() -> {
            l.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            l.onAdShow(view, TTAdNative.LANDING_PAGE);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }
}
