package com.vivo.wallet.pay.fragment;

import com.vivo.wallet.selvano.fragment.CashierSelvaNoFragment;

import app.expiry.NotifyData;

/**
 * The sign-and-pay cashier shown as a sheet (cashier type 8, style 2). Closing the sheet gives up
 * the signing: the cashier returns the cancel result and finishes.
 */
public class CashierSelvaNoSheetFragment extends CashierSelvaNoFragment {

    /**
     * The sheet sends "exitCashier" instead of closing itself, so the cashier returns the cancel
     * result and finishes.
     */
    public void dismissSheet() {
        dispatchNotify(new NotifyData("exitCashier"));
    }
}
