/*
 * An immutable result of a biometric operation: type, reason, optional payload bytes, message and
 * timestamp. BiometricCallback creates ERROR results with the prompt's message and its own
 * timestamp, INFO results for failed attempts, and SUCCESS results. BiometricManager2 creates
 * ERROR results when its checks reject a request before any prompt starts.
 */
package com.vivo.wallet.base.biometric;

import com.vivo.robust.ChangeQuickRedirect;

public class BiometricResult {
    private final Reason reason;
    private final Type type;
    private final String message;
    private final byte[] data;
    private final long timestamp;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves data and message null and stamps the current time.
     */
    public BiometricResult(BiometricResult.Type type, BiometricResult.Reason reason) {
        this(type, reason, (byte[])null, (String)null, System.currentTimeMillis());
    }

    public Reason getReason() {
        return this.reason;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to it is also seen by later
     * readers of this result.
     */
    public byte[] getData() {
        return this.data;
    }

    public BiometricResult(BiometricResult.Type type, BiometricResult.Reason reason, byte[] data, String message, long timestamp) {
        this.type = type;
        this.reason = reason;
        this.data = data;
        this.message = message;
        this.timestamp = timestamp;
    }

    public static enum Type {
        SUCCESS,
        INFO,
        ERROR;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Not stored in the result; BiometricManager2 passes it to authenticate2 to name the flow
     * being started.
     */
    public static enum RequestType {
        FINGER_PRINT_PAY,
        VERIFY_FINGER_PRINT,
        OPEN_FINGER_PRINT_PAY,
        OTHER;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The first fourteen constants come from androidx error codes through
     * BiometricUtils.fromErrorCode. AUTHENTICATION_SUCCESS and AUTHENTICATION_FAIL come from
     * BiometricCallback, and UNKNOWN covers any error code that is not listed.
     */
    public static enum Reason {
        HARDWARE_UNAVAILABLE,
        UNABLE_TO_PROCESS,
        TIMEOUT,
        NO_SPACE,
        CANCELED,
        LOCKOUT,
        VENDOR,
        LOCKOUT_PERMANENT,
        USER_CANCELED,
        NO_BIOMETRICS,
        HW_NOT_PRESENT,
        NEGATIVE_BUTTON,
        NO_DEVICE_CREDENTIAL,
        SECURITY_UPDATE_REQUIRED,
        AUTHENTICATION_START,
        AUTHENTICATION_SUCCESS,
        AUTHENTICATION_FAIL,
        UNKNOWN;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
