package app.fingerprint;

import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;

/**
 * 指纹回调
 */
public interface FingerPrintListener extends OnFingerPrintCallback {
    /**
     * Adds success and failure hooks to the base fingerprint callback.
     */
    void onFingerprintSucceeded();

    void onFingerprintFailed();
}
