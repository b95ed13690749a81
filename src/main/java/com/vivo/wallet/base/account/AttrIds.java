/*
 * Republishes one attribute resource id from R.attr as a non-final static int field.
 */
package com.vivo.wallet.base.account;

public final class AttrIds {
    public static int quickkit_float_large_drawable_marginEnd = R.attr.quickkit_float_large_drawable_marginEnd;
}
