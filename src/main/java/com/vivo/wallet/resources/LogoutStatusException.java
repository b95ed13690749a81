/*
 * Checked exception that keeps a string error code alongside its message; the code is set at
 * construction and can be replaced later through the setter.
 */
package com.vivo.wallet.resources;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * 注销中和已注销的异常
 */
public class LogoutStatusException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 异常码
     */
    private String mErrorCode;

    public LogoutStatusException(String errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }
}
