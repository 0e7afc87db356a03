// Stand-in for the Pangle (TT) SDK's ad image: a URL with the width the request asked for.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;
    private final int width;

    TTImage(String url, int width) {
        this.url = url;
        this.width = width;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isValid() {
        return url != null && !url.isEmpty();
    }
}
