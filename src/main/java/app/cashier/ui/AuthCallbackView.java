package app.cashier.ui;

import mvp.BaseView;

import app.pay.dcep.DcepRedirectResponse;

/**
 * View side of a digital-currency authorisation; exactly one of the outcomes is expected per
 * attempt.
 */
public interface AuthCallbackView extends BaseView {
    void startAuthResult(DcepRedirectResponse dcepRedirectResponse);

    void authError(String errorMsg);

    void authSuccess();

    void authCancel();
}
