// Stand-in for the OneWay SDK's rewarded ad: ready after init, show plays it through (show, finish, close) and refills.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWRewardedAd {
    private static final OWAd AD = new OWAd("rewarded");

    public static void init(OWRewardedAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity) {
        AD.show(activity);
    }
}
