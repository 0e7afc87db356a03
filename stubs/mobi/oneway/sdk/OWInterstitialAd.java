// Stand-in for the OneWay SDK's interstitial ad: ready after init, show plays it through (show, finish, close) and refills.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWInterstitialAd {
    private static final OWAd AD = new OWAd("interstitial");

    public static void init(OWInterstitialAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity) {
        AD.show(activity);
    }
}
