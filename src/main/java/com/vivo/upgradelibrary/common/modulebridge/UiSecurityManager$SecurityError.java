package com.vivo.upgradelibrary.common.modulebridge;

/**
 * Thrown when a request cannot be encrypted or an answer decrypted.
 */
public class UiSecurityManager$SecurityError extends Exception {
    /**
     * Only a message is kept; no cause is carried.
     */
    public UiSecurityManager$SecurityError(String message) {
        super(message);
    }
}
