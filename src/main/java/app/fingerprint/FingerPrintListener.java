package app.fingerprint;

import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;

/**
 * 指纹回调
 */
public interface FingerPrintListener extends OnFingerPrintCallback {
    /**
     * Adds success and failure hooks to the base fingerprint callback.
     */
    default void onFingerprintSucceeded() {
    }

    default void onFingerprintFailed() {
    }

    /** The check was cancelled. */
    default void onCancel() {
    }

    /** The sensor asks the user to try again. */
    default void onHelp() {
    }

    /** The registration flow is over. */
    default void onComplete() {
    }

    /** A request to the fingerprint service starts. */
    default void onRequestStart() {
    }

    /** That request has ended. */
    default void onRequestEnd() {
    }
}
