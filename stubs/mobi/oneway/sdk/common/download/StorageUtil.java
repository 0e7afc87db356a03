// Stand-in for the OneWay SDK's storage helper: the app's external Downloads directory, or null when there is none.
package mobi.oneway.sdk.common.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {
    public static File getDownloadDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return dir;
    }
}
