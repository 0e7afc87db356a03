// Stand-in for the GDT SDK's template ad size; the placeholder view takes its container's size.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
