/*
 * View contract for a payment flow: pre-pay data, pay success, fingerprint registration and SMS
 * code requests, each with its own success or failure callback. It also covers progress show and
 * hide, a context getter, and exitPay to leave the flow.
 */
package app.cashier.ui;

import android.content.Context;

import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.bean.PrePayData;
import com.vivo.wallet.pay.bean.response.RegisterFpResponse;
import com.vivo.wallet.pay.bean.response.SmsCodeResponse;
import com.vivo.wallet.resources.bean.PayResponse;

import mvp.BaseView;

public interface PayFlowView extends BaseView {
    void onPrePaySuccess(PrePayData prePayData);

    void onPaySuccess(PayResponse middlePayResponse);

    void onRegisterFingerprintSuccess(RegisterFpResponse fingerRegisterResponse);

    void showErrorCode(int errorCode);

    /**
     * Failure comes in three shapes: an exception with the pay response here, a bare message in
     * onPayError, and an exception alone in onPayException.
     */
    void onPayFailed(CommonException exception, PayResponse middlePayResponse);

    void onSmsCodeResponse(SmsCodeResponse getSmsCodeResponse);

    void onRegisterFingerprintFailed(RegisterFpResponse fingerRegisterResponse);

    void onSmsCodeFailed(SmsCodeResponse getSmsCodeResponse);

    void onPayError(String message);

    void onPayException(CommonException exception);

    /**
     * Gets the server's result code of a payment that is not yet done (a refreshed token and the
     * like) with its response.
     */
    void onPayResult(String retCode, PayResponse payResponse);

    void showProgress();

    void hideProgress();

    Context getContext();

    void exitPay();
}
