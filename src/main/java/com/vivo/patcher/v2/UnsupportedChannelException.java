package com.vivo.patcher.v2;

/**
 * Thrown when an APK's channel mark is of a form the patcher cannot keep.
 */
public class UnsupportedChannelException extends Exception {
    /**
     * Checked, so every caller of the patcher must handle or declare it.
     */
    public UnsupportedChannelException(String message) {
        super(message);
    }
}
