// Stand-in for the OneWay SDK's logger: writes to android.util.Log.
package mobi.oneway.sdk.common.download;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "OneWay";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void exception(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
