/*
 * Unchecked exception for reflection failures, with constructors taking a message, a message plus
 * a cause, or a cause alone.
 */
package com.vivo.wallet.resources.utils;

public class ReflectUtils$ReflectException extends RuntimeException {
    private static final long serialVersionUID = 858774075258496016L;

    public ReflectUtils$ReflectException(String str) {
        super(str);
    }

    public ReflectUtils$ReflectException(String str, Throwable th) {
        super(str, th);
    }

    public ReflectUtils$ReflectException(Throwable th) {
        super(th);
    }
}
