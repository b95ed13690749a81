/*
 * Holds one fixed numeric resource id in a mutable static field.
 */
package com.vivo.wallet.pay;

public final class PayThemeIds {
    public static int resIdSingle = 2132017152;
}
