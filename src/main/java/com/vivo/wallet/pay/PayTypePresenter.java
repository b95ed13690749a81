/*
 * Abstract presenter typed to PayTypeView, which its constructor hands to BasePresenter.
 * Subclasses supply all the behavior.
 */
package com.vivo.wallet.pay;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class PayTypePresenter extends BasePresenter<PayTypeView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayTypePresenter(PayTypeView payTypeView) {
        super(payTypeView);
    }
}
