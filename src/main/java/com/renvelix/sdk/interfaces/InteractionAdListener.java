package com.renvelix.sdk.interfaces;

/**
 * Callbacks for one interstitial ad (image or video).
 */
public interface InteractionAdListener {
    /**插屏广告加载成功回调*/
    void onInteractionAdLoad();

    /**插屏广告展示回调*/
    void onInteractionAdShow();

    /**插屏广告点击回调*/
    void onInteractionAdClick();

    /**插屏广告关闭回调*/
    void onInteractionAdDismiss();

    /**插屏广告没有可用的广告回调*/
    void onNoAD();

    /**
     * 插屏广告失败错误的回调
     * @param code 返回码。
     * @param msg  返回信息。
     */
    void onError(int code, String msg);
}
