package com.vivo.analytics.core.exception;

/** The analytics cipher has no usable key. */
public class CipherException extends RuntimeException {
    /**
     * Unchecked, so cipher calls need not declare it.
     */
    public CipherException(String message) {
        super(message);
    }
}
