// Stand-in for the Mintegral SDK's banner listener (real spelling onLoadSuccessed kept).
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void closeFullScreen();

    void onClick();

    void onLeaveApp();

    void onLoadFailed(String error);

    void onLoadSuccessed();

    void onLogImpression();

    void showFullScreen();
}
