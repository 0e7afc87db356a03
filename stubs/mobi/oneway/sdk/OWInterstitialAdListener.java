// Stand-in for the OneWay SDK's interstitial ad listener (the callbacks are in OWAdListener).
package mobi.oneway.sdk;

public interface OWInterstitialAdListener extends OWAdListener {
}
