/*
 * Declares a one-method callback that hands a CashierPayFragment to whoever implements it.
 */
package com.vivo.wallet.pay.fragment;

public interface CashierPayFragmentCallback {
    void onCashierPayFragment(CashierPayFragment cashierPayFragment);
}
