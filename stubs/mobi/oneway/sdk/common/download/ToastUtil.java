// Stand-in for the OneWay SDK's toast helper: shows toasts on the main thread.
package mobi.oneway.sdk.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mobi.oneway.sdk.common.AppContextProvider;

public class ToastUtil {
    public static void show(String message) {
        showWithDuration(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(final Context context, final String message, final int duration) {
        if (context == null) {
            LogUtil.info("Toast without context: " + message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
    }
}
