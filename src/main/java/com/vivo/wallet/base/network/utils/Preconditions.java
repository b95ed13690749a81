/*
 * Throws IllegalArgumentException with a message built by String.format from format and args,
 * unless a patch registered in changeQuickRedirect handles the call and returns normally.
 */
package com.vivo.wallet.base.network.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class Preconditions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void throwIllegalArgument(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, (Object) null, changeQuickRedirect, true, 4767, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        throw new IllegalArgumentException(String.format(format, args));
    }
}
