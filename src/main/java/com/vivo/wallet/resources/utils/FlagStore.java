/*
 * Holds one static boolean that is false when the class loads; setEnabled overwrites it for the
 * whole process.
 */
package com.vivo.wallet.resources.utils;

import com.vivo.robust.ChangeQuickRedirect;

public class FlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean enabled = false;

    public static void setEnabled(boolean z) {
        enabled = z;
    }
}
