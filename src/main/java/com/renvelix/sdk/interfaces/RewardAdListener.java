package com.renvelix.sdk.interfaces;

/**
 * Callbacks for one rewarded video ad; onRewardVerify reports whether this playback counts as
 * valid, and onNoAD and onError each carry a code and message.
 */
public interface RewardAdListener {
    /** 本次广告是否有效*/
    void onRewardVerify(boolean rewardVerify);

    /**视频在终端缓存成功的回调*/
    void onRewardVideoCached();

    /**
     * 激励视频广告没有可用的广告回调
     * @param code   返回码。
     * @param errMsg 返回信息。
     */
    void onNoAD(int code,String errMsg);

    /**视频加载回调*/
    void onRewardVideoAdLoad();

    /**
     * 激励视频广告失败错误的回调
     * @param code   返回码。
     * @param errMsg 返回信息。
     */
    void onError(int code,String errMsg);

    /**
     * 激励视频广告页面展示的回调。
     */
    void onRewardVideoAdShow();

    /**
     * 激励视频广告关闭时的回调。
     */
    void onRewardVideoAdClose();
}
