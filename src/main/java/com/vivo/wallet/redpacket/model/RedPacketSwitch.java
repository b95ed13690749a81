/*
 * Reports the red-packet feature as enabled: isEnabled() returns true unconditionally.
 */
package com.vivo.wallet.redpacket.model;

import com.vivo.robust.ChangeQuickRedirect;

public final class RedPacketSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEnabled() {
        return true;
    }
}
