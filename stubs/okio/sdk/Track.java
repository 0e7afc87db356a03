// Stand-in for the analytics starter called at the app's launch point: logs the launch event.
package okio.sdk;

import android.content.Context;
import android.util.Log;

public class Track {
    public static void onCreate(Context context, String key, String extra) {
        Log.i("Track", "launch " + key + " in " + context.getPackageName() + (extra == null ? "" : " (" + extra + ")"));
    }
}
