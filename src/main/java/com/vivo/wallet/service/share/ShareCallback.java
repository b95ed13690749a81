package com.vivo.wallet.service.share;

/**
 * Receives share outcomes; onShareResult gets 1 for success, 2 for cancel and 0 for every failure
 * code.
 */
public interface ShareCallback {

    /**
     * @param isWeibo 是否为微博分享
     */
    void onShareFinished(String shareChannel, boolean isWeibo);

    /**
     * 分享结果返回后调用
     *
     * @param result  0:失败, 1:成功, 2:取消
     * @param isWeibo 是否为微博分享
     */
    void onShareResult(int result, String shareChannel, boolean isWeibo);
}
