package com.vivo.wallet.base.fingerprint;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * FileName: FingerprintRequestType
 * Description: 指纹请求类型
 */
public enum  FingerprintRequestType {
    // 无指纹支付
    NONE,
    // 开通指纹支付
    REGISTER,
    // 指纹鉴权
    AUTHENTICATION,
    // 系统鉴权
    SYSTEM_AUTHENTICATION;

    /**
     * Static hook read by the patch proxy; stays null unless a patch is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
