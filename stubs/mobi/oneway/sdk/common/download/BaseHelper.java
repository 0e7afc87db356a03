// Stand-in for the OneWay SDK's helper base: gives helpers the context set by OnewaySdk.configure.
package mobi.oneway.sdk.common.download;

import android.content.Context;

import mobi.oneway.sdk.common.AppContextProvider;

public class BaseHelper {
    protected static Context getAppContext() {
        return AppContextProvider.getContext();
    }
}
