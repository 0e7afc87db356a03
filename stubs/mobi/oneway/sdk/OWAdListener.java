// Stand-in: the callbacks that the OneWay SDK's three full-screen ad listeners share.
package mobi.oneway.sdk;

interface OWAdListener {
    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdClose(String placementId, OnewayAdCloseType type);

    void onAdFinish(String placementId, OnewayAdCloseType type, String reward);

    void onSdkError(OnewaySdkError error, String message);
}
