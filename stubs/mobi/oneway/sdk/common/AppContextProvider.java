// Stand-in for the OneWay SDK's context holder: OnewaySdk.configure sets the application context.
package mobi.oneway.sdk.common;

import android.content.Context;

public class AppContextProvider {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
