/*
 * Converts between sp, dp and pixels using the screen metrics from the context, rounding by adding
 * 0.5 and truncating to int. It also formats a size in kilobytes as a short label.
 */
package com.renvelix.sdk.ad;

import android.content.Context;

import java.text.DecimalFormat;

public class DisplayUtils {

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 14 sp at scaledDensity 1.5 gives 21 + 0.5 = 21.5, which truncates to 21.
        return (int)((sp * scale) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The input is treated as kilobytes: 512 gives "512K" and 1536 gives "1.5M". The last two
     * branches both divide by 1048576, so 2097152 gives "2G". Negative sizes fall into the first
     * branch.
     */
    public static String formatFileSize(int size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size / 1024 < 1) {
            return size + "K";
        } else if (size / 1024 / 1024 < 1) {
            return df.format(size * 1.0 / 1024) + "M";
        } else if (size / 1024 / 1024 / 1024 < 1) {
            return df.format(size * 1.0 / 1024 / 1024) + "G";
        } else {
            return df.format(size * 1.0 * 1024 / (1024 * 1024 * 1024)) + "G";
        }
    }

    public static int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * For example, 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public static int pxToDp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
