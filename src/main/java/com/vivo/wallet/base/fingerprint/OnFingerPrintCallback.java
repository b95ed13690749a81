package com.vivo.wallet.base.fingerprint;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * FileName: OnFingerPrintCallback
 * Description: 指纹支付结果回调接口
 */
public interface OnFingerPrintCallback {
    /**
     * Failure category passed to onFailed; SUCCESS is a member too, so callers cannot treat every
     * value as an error.
     */
    enum FaileResult {
        SUCCESS, UNKNOWN_ERROR, TRY_AGAIN, ILLEGAL_FINGER_PRINT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 指纹成功的时候回调
     *
     * @param data 返回的Sig；
     */
    void onSuccess(byte[] data);

    /**
     * 指纹失败的时候回调
     */
    void onFailed(FaileResult result, int fingerId, String msg);
}
