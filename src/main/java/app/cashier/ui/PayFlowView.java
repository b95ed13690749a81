package app.cashier.ui;

import android.content.Context;

import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.bean.PrePayData;
import com.vivo.wallet.pay.bean.response.RegisterFpResponse;
import com.vivo.wallet.pay.bean.response.SmsCodeResponse;
import com.vivo.wallet.resources.bean.PayResponse;

import mvp.BaseView;

/**
 * View callbacks for the password, SMS and fingerprint steps of a payment.
 */
public interface PayFlowView extends BaseView {
    void showPrePayResult(PrePayData prePayData);

    void showPayResult(PayResponse middlePayResponse);

    void onFingerRegisterResult(RegisterFpResponse fingerRegisterResponse);

    void onPrePayFailed(int errorCode);

    /**
     * Carries both the error and the pay response so the view can react to a wrong password with
     * the original request context.
     */
    void onPayPasswordFailed(CommonException exception, PayResponse middlePayResponse);

    void showSmsCode(SmsCodeResponse getSmsCodeResponse);

    void onFingerRegisterFailed(RegisterFpResponse fingerRegisterResponse);

    void showSmsCodeFailed(SmsCodeResponse getSmsCodeResponse);

    void showMessage(String message);

    void showPayFailed(CommonException exception);

    /**
     * Supplies a refreshed token so the pending payment can be continued.
     */
    void tokenRefresh(String token, PayResponse payResponse);

    void showProgress();

    void dismissProgress();

    Context getContext();
}
