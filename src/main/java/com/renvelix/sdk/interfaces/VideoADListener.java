package com.renvelix.sdk.interfaces;

/**
 * Callbacks for one full-screen video ad.
 */
public interface VideoADListener {
    /**全屏视频加载成功回调*/
    void onFullScreenVideoAdLoad();

    /**全屏视频在终端缓存成功的回调*/
    void onFullScreenVideoCached();

    /**全屏视频展示回调*/
    void onAdShow();

    /**全屏视频播放完成回调*/
    void onVideoComplete();

    /**全屏视频跳过回调*/
    void onSkippedVideo();

    /**全屏视频关闭回调*/
    void onAdClose();

    /**全屏视频没有可用的广告回调*/
    void onNoAD();

    /**
     * 全屏视频失败错误的回调
     * @param code 返回码。
     * @param msg  返回信息。
     */
    void onError(int code, String msg);
}
