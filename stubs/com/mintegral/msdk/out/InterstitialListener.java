// Stand-in for the Mintegral SDK's interstitial listener.
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String error);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String error);

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
