// Stand-in for the OneWay SDK's splash listener.
package mobi.oneway.sdk;

public interface OWSplashAdListener {
    void onAdShow();

    void onAdClick();

    void onAdFinish();

    void onAdError(OnewaySdkError error, String message);
}
