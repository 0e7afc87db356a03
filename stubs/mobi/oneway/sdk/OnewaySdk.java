// Stand-in for the OneWay SDK's entry point: configure keeps the app context for the SDK's helpers and logs the app id.
package mobi.oneway.sdk;

import android.app.Activity;
import android.util.Log;

import mobi.oneway.sdk.common.AppContextProvider;

public class OnewaySdk {
    public static void configure(Activity activity, String appId) {
        AppContextProvider.setContext(activity.getApplicationContext());
        Log.i("OneWay", "configured app " + appId);
    }
}
