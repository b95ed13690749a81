/*
 * Wraps VivoBiometricImpl for fingerprint payment: capability queries, starting the pay and enable
 * flows, deregistering, cancelling and restarting the service. When impl is null, each query
 * returns false or null. Otherwise it delegates with authenticatorType 15, which both constructors
 * set and nothing changes. The two flow starters share one gate. A null impl logs and returns
 * without calling the listener. An unsupported type reports HARDWARE_UNAVAILABLE, and an empty
 * challenge or a zero deviceId reports UNKNOWN. Only then is authenticate2 called, tagged with the
 * RequestType of the flow.
 */
package com.vivo.wallet.base.biometric;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerPrintParamException;
import com.vivo.wallet.base.fingerprint.UnEnableFingerPrintException;
import com.vivo.wallet.base.utils.LogUtils2;

import callback.BiometricResultListener;

import app.fingerprint.DeregisterResult;

public class BiometricManager2 {
    private VivoBiometricImpl impl;
    private int authenticatorType;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BiometricManager2(Context context) {
        this.authenticatorType = 15;
        this.impl = new VivoBiometricImpl(context);
    }

    public BiometricManager2(Activity activity) {
        this.authenticatorType = 15;
        this.impl = new VivoBiometricImpl(activity);
    }

    /**
     * Only checks impl.hasHardware, so it can return true when nothing is enrolled.
     */
    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2390, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            return this.impl != null && this.impl.hasHardware(this.authenticatorType);
        }
    }

    /**
     * Cancels through impl; with a null impl it does nothing.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.impl != null) {
            this.impl.cancel();
        }
    }

    /**
     * Every exception is logged and swallowed, and null is returned. Callers must treat null as
     * failure and cannot tell which exception happened.
     */
    public DeregisterResult closeFingerPrintPay(String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2397, new Class[]{String.class}, DeregisterResult.class);
        if (result.isSupported) {
            return (DeregisterResult)result.result;
        } else {
            try {
                return this.impl.deregister(token);
            } catch (UnEnableFingerPrintException e) {
                LogUtils2.i("VivoBiometricManager", "UnEnableFingerPrintException" + e);
            } catch (FingerPrintParamException e) {
                LogUtils2.i("VivoBiometricManager", "FingerPrintParamException" + e);
            } catch (Exception e) {
                LogUtils2.i("VivoBiometricManager", "closeFingerPrintPay error" + e);
            }

            return null;
        }
    }

    @RequiresApi(api = 28)
    public void fingerPrintPay(BiometricPromptConfig config, @NonNull BiometricResultListener callback, String challenge, long deviceId) {
        if (PatchProxy.proxy(new Object[]{config, callback, challenge, deviceId}, this, changeQuickRedirect, false, 2395, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This path never calls the callback, so a caller waiting on it gets nothing.
        if (this.impl == null) {
            LogUtils2.d("VivoBiometricManager", "fingerPrintPay,mVivoBiometricImpl must not be null");
            return;
        }
        // Uses the literal 15 rather than authenticatorType; the two match only because the
        // constructors also set 15.
        if (!this.impl.isSupported(15)) {
            callback.onResult(new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.HARDWARE_UNAVAILABLE));
            return;
        }
        // These error results go to the callback straight away on the caller's thread, unlike
        // BiometricCallback results, which are posted to the main thread. Example: challenge "" or
        // null, or deviceId 0, gives ERROR with UNKNOWN.
        if (TextUtils.isEmpty(challenge) || deviceId == 0L) {
            LogUtils2.d("VivoBiometricManager", "token or challege param error check it");
            callback.onResult(new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN));
            return;
        }
        LogUtils2.d("VivoBiometricManager", "fingerPrintPay startTime:" + System.currentTimeMillis());
        this.impl.authenticate2(config, callback, challenge, deviceId, BiometricResult.RequestType.FINGER_PRINT_PAY);
    }

    /**
     * Despite the name, this returns impl.getDeviceId2(deviceId); it returns null when impl is
     * null.
     */
    public String getToken(long deviceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 2393, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return this.impl == null ? null : this.impl.getDeviceId2(deviceId);
        }
    }

    /**
     * Delegates to impl.isSupported, the same check the flow starters use to pick
     * HARDWARE_UNAVAILABLE.
     */
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2389, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            return this.impl != null && this.impl.isSupported(this.authenticatorType);
        }
    }

    /**
     * Despite the name, this reports whether biometrics are enrolled (impl.hasEnrolledBiometrics),
     * not impl.isSupported.
     */
    public boolean isSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2386, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            return this.impl != null && this.impl.hasEnrolledBiometrics(this.authenticatorType);
        }
    }

    public boolean isTokenValid(String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2387, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // True only if impl reports the token as a registered fingerprint.
            return this.impl != null && this.impl.isFingerprintRegistered(token);
        }
    }

    public boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2388, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // Combines isEnabled and isSupported; because of short-circuiting, enrollment is
            // queried only when the type is supported.
            return this.impl != null && this.impl.isSupported(this.authenticatorType) && this.impl.hasEnrolledBiometrics(this.authenticatorType);
        }
    }

    /**
     * Identical to fingerPrintPay apart from the log text and the OPEN_FINGER_PRINT_PAY request
     * type, so changes to the gate should be made in both.
     */
    @RequiresApi(api = 28)
    public void openFingerPrintPay(BiometricPromptConfig config, @NonNull BiometricResultListener callback, String challenge, long deviceId) {
        if (PatchProxy.proxy(new Object[]{config, callback, challenge, deviceId}, this, changeQuickRedirect, false, 2394, new Class[]{BiometricPromptConfig.class, BiometricResultListener.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.impl == null) {
            LogUtils2.d("VivoBiometricManager", "openFingerPrintPay,mVivoBiometricImpl must not be null");
            return;
        }
        if (!this.impl.isSupported(15)) {
            callback.onResult(new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.HARDWARE_UNAVAILABLE));
            return;
        }
        if (TextUtils.isEmpty(challenge) || deviceId == 0L) {
            LogUtils2.d("VivoBiometricManager", "token or challege param error check it");
            callback.onResult(new BiometricResult(BiometricResult.Type.ERROR, BiometricResult.Reason.UNKNOWN));
            return;
        }
        LogUtils2.d("VivoBiometricManager", "openFingerPrintPay startTime:" + System.currentTimeMillis());
        this.impl.authenticate2(config, callback, challenge, deviceId, BiometricResult.RequestType.OPEN_FINGER_PRINT_PAY);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.impl == null) {
            return;
        }
        // Any exception from starting the service is logged by its message and swallowed, so reset
        // gives the caller no sign of failure.
        try {
            this.impl.startBioService(this.authenticatorType);
        } catch (Exception e) {
            LogUtils2.i("VivoBiometricManager", e.getMessage());
        }

    }
}
