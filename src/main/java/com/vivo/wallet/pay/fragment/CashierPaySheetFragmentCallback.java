/*
 * Declares a one-method callback that passes a CashierPaySheetFragment to its implementer.
 */
package com.vivo.wallet.pay.fragment;

public interface CashierPaySheetFragmentCallback {
    void onCashierPaySheetFragment(CashierPaySheetFragment cashierPaySheetFragment);
}
