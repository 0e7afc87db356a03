package com.renvelix.sdk.interfaces;

/**
 * Callbacks for ADManager.init; initFail carries the reason.
 */
public interface InitListener {
    /**初始化成功回调*/
    void initSuccess();

    /**
     * 初始化失败回调
     * @param msg 失败信息。
     */
    void initFail(String msg);
}
