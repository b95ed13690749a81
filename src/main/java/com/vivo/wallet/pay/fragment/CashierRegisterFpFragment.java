/*
 * Adapts fingerprint registration to the cashier. Closing the page, or fingerprint state 4, asks
 * for the give-up dialog in direct-pay mode and goes back otherwise, while success stores the
 * signature and starts fingerprint payment.
 */
package com.vivo.wallet.pay.fragment;

import android.util.Base64;
import android.view.View;

import com.vivo.wallet.pay.ResourceIds;

/**
 * Name:CashierRegisterFpFragment <p>
 * a page for register fingerprint in cashier process <p>
 */

public class CashierRegisterFpFragment extends BaseRegisterFpFragment {

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        titleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFpView(true);
                if (cashierParams.isDirectPayModel()) {
                    sendNotify("showGiveUpDialog");
                } else {
                    handleBackClick();
                }
            }
        });
    }

    @Override
    public void showFpState(int state) {
        super.showFpState(state);
        // State 4 is reported as a button click before the page is left.
        if (state == 4) {
            cashierHelper.reportButtonClickInterval(getString(ResourceIds.resId2131822059), 0L, "WALLET_PAY", "");
            if (cashierParams.isDirectPayModel()) {
                sendNotify("showGiveUpDialog");
            } else {
                handleBackClick();
            }
        }
    }

    @Override
    public void onFpSuccess(byte[] cashierData) {
        showFpView(true);
        // In direct-pay mode the page is not left before startFpPay is sent.
        if (!cashierParams.isDirectPayModel()) {
            handleBackClick();
        }
        // The Base64.DEFAULT signature is set before startFpPay is sent, so whatever handles that
        // notification finds the sign already stored.
        cashierController.setFingerprintSign(Base64.encodeToString(cashierData, Base64.DEFAULT));
        sendNotify("startFpPay");
    }
}
