// Stand-in for the Baidu SDK's interstitial listener.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();
}
