/*
 * Reports this feature as enabled: isEnabled returns true every time.
 */
package com.vivo.wallet.pay.model;

import com.vivo.robust.ChangeQuickRedirect;

public final class PayFeatureSwitchB {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEnabled() {
        return true;
    }
}
