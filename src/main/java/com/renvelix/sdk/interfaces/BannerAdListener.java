package com.renvelix.sdk.interfaces;

/**
 * Callbacks for one banner ad; onNoAD carries the reason.
 */
public interface BannerAdListener {
    /**横幅广告加载成功回调*/
    void onBannerAdLoad();

    /**
     * 横幅广告没有可用的广告回调
     * @param msg 返回信息。
     */
    void onNoAD(String msg);
}
