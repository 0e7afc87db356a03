package com.renvelix.sdk.interfaces;

/**
 * Callbacks for one splash ad.
 */
public interface SplashAdListener {
    /**开屏广告展示回调*/
    void onAdShow();

    /**开屏广告点击回调*/
    void onAdClicked();

    /**开屏广告跳过回调*/
    void onAdSkip();

    /**开屏广告关闭回调*/
    void onADDismissed();

    /**开屏广告没有可用的广告回调*/
    void onNoAD();

    /**
     * 开屏广告失败错误的回调
     * @param code 返回码。
     * @param msg  返回信息。
     */
    void onError(int code, String msg);
}
