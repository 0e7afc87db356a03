// Stand-in for the OneWay SDK's rewarded ad listener (the callbacks are in OWAdListener).
package mobi.oneway.sdk;

public interface OWRewardedAdListener extends OWAdListener {
}
