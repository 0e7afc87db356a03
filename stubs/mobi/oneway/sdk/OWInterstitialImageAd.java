// Stand-in for the OneWay SDK's interstitialImage ad: ready after init, show plays it through (show, finish, close) and refills.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWInterstitialImageAd {
    private static final OWAd AD = new OWAd("interstitialImage");

    public static void init(OWInterstitialImageAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity) {
        AD.show(activity);
    }
}
