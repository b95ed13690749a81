package com.vivo.seckeysdk.utils;

/**
 * A failure of the security key SDK, with its error code (such as 150 for a bad crypto header,
 * 152 for an operate mode that does not match, 153 for a key version that does not match).
 */
public class SecurityKeyException extends Exception {

    private static final int KEY_VERSION_NOT_MATCHED = 153;

    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /** A native cipher error, known only by its code. */
    public SecurityKeyException(int errorCode) {
        // The message carries only the code, so callers should branch on getErrorCode rather than
        // on the text.
        this("error code " + errorCode, errorCode);
    }

    public SecurityKeyException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Whether the device's key no longer matches the version the data was made with. */
    public boolean needUpdateKey() {
        return keyVersionNotMatched(errorCode);
    }

    /**
     * Static, so a caller holding only a code can test it without building an exception.
     */
    public static boolean keyVersionNotMatched(int errorCode) {
        return errorCode == KEY_VERSION_NOT_MATCHED;
    }
}
