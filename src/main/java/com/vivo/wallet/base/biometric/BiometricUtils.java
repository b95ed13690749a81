/*
 * Static helpers for the biometric package: turning androidx BiometricPrompt error codes into
 * BiometricResult.Reason values, and deciding from the ROM and SDK level whether the
 * BiometricPrompt path should be used.
 */
package com.vivo.wallet.base.biometric;

import android.os.Build;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;

public class BiometricUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 1 to 15 map one to one, except 6, which shares the default branch. So 6, 0, negative
     * numbers and anything above 15 all give UNKNOWN. Example: 7 gives LOCKOUT and 9 gives
     * LOCKOUT_PERMANENT. The order of the case labels does not affect the result.
     */
    public static BiometricResult.Reason fromErrorCode(int errorCode) {
        switch (errorCode) {
            case 1:
                return BiometricResult.Reason.HARDWARE_UNAVAILABLE;
            case 2:
                return BiometricResult.Reason.UNABLE_TO_PROCESS;
            case 3:
                return BiometricResult.Reason.TIMEOUT;
            case 4:
                return BiometricResult.Reason.NO_SPACE;
            case 5:
                return BiometricResult.Reason.CANCELED;
            case 6:
            default:
                return BiometricResult.Reason.UNKNOWN;
            case 7:
                return BiometricResult.Reason.LOCKOUT;
            case 8:
                return BiometricResult.Reason.VENDOR;
            case 9:
                return BiometricResult.Reason.LOCKOUT_PERMANENT;
            case 10:
                return BiometricResult.Reason.USER_CANCELED;
            case 11:
                return BiometricResult.Reason.NO_BIOMETRICS;
            case 12:
                return BiometricResult.Reason.HW_NOT_PRESENT;
            case 13:
                return BiometricResult.Reason.NEGATIVE_BUTTON;
            case 14:
                return BiometricResult.Reason.NO_DEVICE_CREDENTIAL;
            case 15:
                return BiometricResult.Reason.SECURITY_UPDATE_REQUIRED;
        }
    }

    public static boolean needUseBiometric() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2351, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = false;
        int sdk = Build.VERSION.SDK_INT;
        // Evaluated before the SDK test, so RomUtils is queried on every call, even when the SDK
        // level alone would decide.
        boolean isFt13 = RomUtils.isFuntouchOs13();
        // True on SDK 31 (S) or above, or when RomUtils.isFuntouchOs13() is true. Example: SDK 30
        // with that check false gives false, while SDK 33 gives true whatever the check returns.
        if (isFt13 || sdk >= Build.VERSION_CODES.S) {
            ret = true;
        }
        LogUtils2.i("BiometricUtils", "needUseBiometric " + ret);
        return ret;
    }
}
