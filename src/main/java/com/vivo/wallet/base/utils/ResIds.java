/*
 * Holds one public, mutable static int id shared across callers.
 */
package com.vivo.wallet.base.utils;

public final class ResIds {
    public static int resId = 2131821577;
}
