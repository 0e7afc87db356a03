// Stand-in for the Baidu SDK's splash listener (decompiler name j).
package com.baidu.mobads;

public interface j {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();
}
