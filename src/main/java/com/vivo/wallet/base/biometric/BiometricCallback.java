/*
 * Turns androidx BiometricPrompt callbacks into BiometricResult objects and passes them to a
 * BiometricResultListener on the main thread. Error and success end the session: each clears
 * canNotify, so any later callback is dropped, and so is anything after stop(). A failed attempt
 * is reported as INFO and leaves the session open. Each method first returns early when the
 * PatchProxy result reports isSupported.
 */
package com.vivo.wallet.base.biometric;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import callback.BiometricResultListener;

public class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One static Handler on the main Looper serves every instance, so results posted from any
     * thread run on the main thread in the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BiometricResultListener listener;
    /**
     * Once false, nothing more is reported. It is cleared by stop(), by the first error or by the
     * first success, and it is never set back to true.
     */
    boolean canNotify = true;
    /**
     * Defaults to construction time and can be replaced through setTimestamp. Only error results
     * carry it; success and INFO results get their creation time from the two-argument
     * BiometricResult constructor.
     */
    private long timestamp = System.currentTimeMillis();

    public BiometricCallback(BiometricResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs later, after this method has returned. A result posted just before stop()
     * is still delivered, because canNotify is checked when posting, not when running.
     */
    private void notifyResult(BiometricResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2343, new Class[]{BiometricResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results are always delivered on the main thread
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2344, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BiometricCallback.this.listener.onResult(result);
            }
        });
    }

    public void stop() {
        this.canNotify = false;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errString}, this, changeQuickRedirect, false, 2340, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.canNotify) {
            return;
        }
        // Cleared before posting, so a second error, or a success that arrives late, is ignored.
        this.canNotify = false;
        // Example: code 10 maps to USER_CANCELED, while 6 or any unlisted code maps to UNKNOWN.
        BiometricResult.Reason reason = BiometricUtils.fromErrorCode(errorCode);
        LogUtils2.d("BiometricCallback", "onAuthenticationError " + reason);
        notifyResult(new BiometricResult(BiometricResult.Type.ERROR, reason, null, errString.toString(), this.timestamp));
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.canNotify) {
            return;
        }
        // canNotify is left unchanged, so the prompt can take further attempts and each failed one
        // is reported as its own INFO result.
        BiometricResult.Reason reason = BiometricResult.Reason.AUTHENTICATION_FAIL;
        LogUtils2.d("BiometricCallback", "onAuthenticationFailed " + reason);
        notifyResult(new BiometricResult(BiometricResult.Type.INFO, reason));
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2341, new Class[]{BiometricPrompt.AuthenticationResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.canNotify) {
            return;
        }
        this.canNotify = false;
        LogUtils2.d("BiometricCallback", "onAuthenticationSucceeded");
        notifyResult(new BiometricResult(BiometricResult.Type.SUCCESS, BiometricResult.Reason.AUTHENTICATION_SUCCESS));
    }
}
