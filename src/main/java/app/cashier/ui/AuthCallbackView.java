/*
 * View callbacks for an authorization step: a redirect result, an error message, success, or
 * cancellation.
 */
package app.cashier.ui;

import mvp.BaseView;

import app.pay.dcep.DcepRedirectResponse;

public interface AuthCallbackView extends BaseView {
    void onAuthResult(DcepRedirectResponse dcepRedirectResponse);

    void onAuthError(String errorMsg);

    void onAuthSuccess();

    void onAuthCancelled();
}
