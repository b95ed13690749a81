/*
 * Checked exception that keeps an int error code beside the message and cause.
 * PayErrorCodes.createException builds one from a code and that code's declared text.
 */
package com.vivo.wallet.pay;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CommonException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6061895332539989780L;

    /**
     * All three constructors set it. It is public and non-final, so any holder can overwrite what
     * getCode returns.
     */
    public int code;

    public int getCode() {
        return this.code;
    }

    /**
     * No message is passed, so Exception's no-argument constructor leaves getMessage null.
     */
    public CommonException(int code) {
        this.code = code;
    }

    public CommonException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String getLocalizedMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6226, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.getLocalizedMessage();
    }

    public CommonException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
