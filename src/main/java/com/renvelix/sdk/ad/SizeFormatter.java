/*
 * Turns a byte count into text with one unit from TB down to B, choosing the largest 1024-based
 * unit the count reaches and printing at most two decimals.
 */
package com.renvelix.sdk.ad;

import java.text.DecimalFormat;

public class SizeFormatter {
    private static final long KB = 1024;
    private static final long MB = (1024*KB);
    private static final long GB = (1024*MB);
    private static final long TB = (1024*GB);

    public static String format2(long size) {
        long[] digitGroup = {TB, GB, MB, KB, 1};
        String[] units = new String[]{ "TB", "GB", "MB", "KB", "B" };

        String result = null;
        // Zero and negative counts both print as "0 B".
        if (size < 1) {
            return "0 " + units[units.length - 1];
        }

        // Units are tried largest first; any size past the guard is at least 1, so the final B
        // entry always matches, e.g. 1536 stops at KB as "1.5 KB".
        for (int i = 0; i < digitGroup.length; i++) {
            long unit = digitGroup[i];
            if (size >= unit) {
                result = formatUnit(size, unit, units[i]);
                break;
            }
        }
        return result;
    }

    private static String formatUnit(long size, long unit, String unitName) {
        double sizeOfUnit;
        if (unit > 1) {
            sizeOfUnit = (double) size / unit;
        } else {
            sizeOfUnit = size;
        }
        // The "#.##" pattern drops trailing zeros and rounds half-even, so 1048576 prints "1 MB";
        // the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(sizeOfUnit) + " " + unitName ;
    }
}
