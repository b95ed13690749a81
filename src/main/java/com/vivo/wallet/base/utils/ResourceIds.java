/*
 * Holds one resource id in a public static field that any code may reassign.
 */
package com.vivo.wallet.base.utils;

public final class ResourceIds {
    public static int resourceId = 2131100016;
}
