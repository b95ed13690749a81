/*
 * Reports whether the security status flag stored under the action name is set, treating devices
 * on Android 11 or lower as always OK.
 */
package com.vivo.wallet.base.utils;

import android.os.Build;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 安全组件调用类
 */
public class SecurityStatusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same string is used as the WalletStore key read in isSecurityStatusOk.
     */
    public static String getSecurityStatusAction() {
        return "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    }

    public static boolean isSecurityStatusOk() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5589, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // On SDK_INT 30 or lower the stored flag is never consulted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return true;
        }
        boolean secureStatus = WalletStore.getBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", false, true);
        // For the pay-app variant, a tablet counts as OK even when the flag is false, and the flag
        // defaults to false when absent.
        if (AppVariant.isVivoPayApp()) {
            return secureStatus || DeviceTypeHelper.isTabletDevice();
        }
        return secureStatus;
    }
}
