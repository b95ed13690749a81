/*
 * Null-safe emptiness check for object arrays: null and zero-length arrays both count as empty.
 */
package com.vivo.wallet.base.utils;

import com.vivo.robust.ChangeQuickRedirect;

public class ArrayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
