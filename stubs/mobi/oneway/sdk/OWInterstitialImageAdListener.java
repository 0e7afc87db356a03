// Stand-in for the OneWay SDK's interstitialImage ad listener (the callbacks are in OWAdListener).
package mobi.oneway.sdk;

public interface OWInterstitialImageAdListener extends OWAdListener {
}
