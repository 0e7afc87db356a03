// Stand-in for the Mintegral SDK's banner size (type, width, height); the placeholder banner ignores it.
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int sizeType, int width, int height) {
    }
}
