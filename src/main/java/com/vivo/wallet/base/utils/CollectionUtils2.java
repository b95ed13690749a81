/*
 * Null-safe emptiness checks for collections, where null counts as empty; isNotEmpty is the exact
 * negation of isEmpty. Each first lets PatchProxy answer and applies its own test only when
 * proxy.isSupported is false.
 */
package com.vivo.wallet.base.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Collection;

public class CollectionUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(Collection<?> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 5278, new Class[]{Collection.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : collection == null || collection.size() == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 5279, new Class[]{Collection.class}, Boolean.TYPE);
        // Because this goes through isEmpty, a patch that answers isEmpty also changes this
        // result.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !isEmpty(collection);
    }
}
