/*
 * Reports whether the card feature is on; it always returns true.
 */
package com.vivo.wallet.bankcard.model;

public final class CardFeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
