/*
 * Wraps android.util.Log behind a static on/off switch. Every log method writes only while the
 * shared enabled flag is true, and only enable() or setTag() set it, so calls made before either
 * are dropped. Each message passes through stringify, which prints arrays element by element, and
 * is logged under either the shared tag or a tag given with the call. The debugEnabled flag is
 * kept separately: it is set by enableDebug and read by isDebugEnabled, and no log method here
 * checks it.
 */
package com.renvelix.sdk;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * Class for logging to Android device logs.
 *
 * Messages are only written once logging has been enabled with enable() or setTag().
 */
public class AdLogger {
    /**
     * Shared gate read by every log method; it starts false and nothing here sets it back to false
     * once it is on.
     */
    private static boolean enabled = false;
    private static boolean debugEnabled = false;
    private static String tag = "ADSDK_LOG";

    public static void logInfo(Object msg) {
        if (enabled) {
            Log.i(tag, stringify(msg));
        }
    }

    public static void logInfo(String TAG, Object msg) {
        if (enabled) {
            Log.i(TAG, stringify(msg));
        }
    }

    public static void logVerbose(Object msg) {
        if (enabled) {
            Log.v(tag, stringify(msg));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String TAG, Object msg) {
        if (enabled) {
            Log.v(TAG, stringify(msg));
        }
    }

    public static void logError(Object msg) {
        if(enabled) {
            Log.e(tag, stringify(msg));
        }
    }

    public static void logError(String TAG, Object msg) {
        if (enabled) {
            Log.e(TAG, stringify(msg));
        }
    }

    public static boolean isDebugEnabled(){
        return debugEnabled;
    }

    public static void enableDebug(){
        debugEnabled = true;
    }

    public static void logWarn(Object msg) {
        if (enabled) {
            Log.w(tag, stringify(msg));
        }
    }

    public static void logWarn(String TAG, Object msg) {
        if (enabled) {
            Log.w(TAG, stringify(msg));
        }
    }

    public static void logDebug(Object msg) {
        if (enabled) {
            Log.d(tag, stringify(msg));
        }
    }

    public static void logDebug(String TAG, Object msg) {
        if (enabled) {
            Log.d(TAG, stringify(msg));
        }
    }

    public static void enable() {
        enabled = true;
    }

    /**
     * Changing the tag also turns logging on, so calling setTag alone is enough to start output.
     */
    public static void setTag(String TAG) {
        tag = TAG;
        enabled = true;
    }

    /**
     * Turns any value into log text: null gives "null", an array gives its simple type name and
     * its elements (an int[] holding 1 and 2 gives "int[] [ 1, 2 ]"), and any other object goes
     * through string concatenation.
     */
    private static String stringify(Object msg) {
        String message = null;

        if (msg == null) {
            message = "null";
        } else {
            Class<?> clazz = msg.getClass();

            if (clazz.isArray()) {
                StringBuilder s = new StringBuilder(clazz.getSimpleName());
                s.append(" [ ");

                // Array.get boxes primitive elements, so this one loop serves both primitive and
                // object arrays; a nested array prints through its own toString and is not
                // expanded.
                for(int i = 0, length = Array.getLength(msg); i < length; i++) {
                    if(i != 0) {
                        s.append(", ");
                    }
                    s.append(Array.get(msg, i));
                }
                s.append(" ]");
                message = s.toString();
            } else {
                message = "" + msg;
            }
        }
        return message;
    }

}
