/*
 * Stores a single string in a file at the root of external storage, named from appId plus
 * projectId. writeAdTime replaces the whole contents, and readAdTime returns all of them. Both do
 * nothing when external storage is not mounted: reading then returns "" and writing is skipped.
 */
package com.renvelix.sdk.ad;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.entity.SdkConfig;

public class AdTimeFile {

    /**
     * Computed once, when the class is first loaded.
     */
    private static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private static String adTimeFileName = "adtime.txt";
    private static String adTimeBaseName = "adtime";

    /**
     * Throws, for example FileNotFoundException, when storage is mounted but the file does not
     * exist. Check hasAdTime first.
     */
    public static String readAdTime() throws IOException {
        String strFilePath;
        StringBuilder sb = new StringBuilder("");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            strFilePath = getAdTimeFilePath();
            FileInputStream fis = new FileInputStream(strFilePath);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) > 0) {
                sb.append(new String(b, 0, n));
            }
            fis.close();
        }
        return sb.toString();
    }

    public static void writeAdTime(String str) {
        String strFilePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The stream below opens in append mode, so the old file is deleted first. Without
            // this the new string would be added after the old one.
            if (hasAdTime()) {
                File file = new File(getAdTimeFilePath());
                file.delete();
            }
            strFilePath = getAdTimeFilePath();
            BufferedWriter out = null;
            try {
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strFilePath, true)));
                out.write(str);
            } catch (Exception e) {
                AdLogger.logError("write2file Exception:" + e.toString());
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        AdLogger.logDebug("saveData succ");
                        out.close();
                    }
                } catch (IOException e) {
                    AdLogger.logError("write2file IOException:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does not check whether storage is mounted.
     */
    public static boolean hasAdTime() {
        File file = new File(getAdTimeFilePath());
        return file.exists();
    }

    /**
     * With appId "A1" and projectId "P2", debug mode uses "<storage>/A1P2adtime.txt" and release
     * mode uses "<storage>/A1P2adtime", so the two modes never share a file.
     */
    private static String getAdTimeFilePath() {
        if (AdLogger.isDebugEnabled()) {
            return externalStorageDir + SdkConfig.appId + SdkConfig.projectId + adTimeFileName;
        } else {
            return externalStorageDir + SdkConfig.appId + SdkConfig.projectId + adTimeBaseName;
        }
    }
}
