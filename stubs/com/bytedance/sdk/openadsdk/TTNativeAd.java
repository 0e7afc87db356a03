// Stand-in for the Pangle (TT) SDK's native ad: one image served by the SDK's host, a title and
// a description; the views the code registers report a show and their clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private static final String IMAGE_URL = "http://ad.sdkhost.example:57588/img/ad.png";

    private final List<TTImage> images;

    TTNativeAd(AdSlot slot) {
        images = Collections.singletonList(new TTImage(IMAGE_URL, slot.imageWidth));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "AD";
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getInteractionType() {
        return TTAdNative.LANDING_PAGE;
    }

    /** The placeholder ad is never an app download, so there is nothing to report. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        TTAdNative.post(() -> listener.onAdShow(this));
    }
}
