/*
 * Callbacks that a fingerprint-registration screen implements so a presenter can drive it. They
 * cover loading state, registration and verification results, error dialogs, the fingerprint
 * switch, enabled or disabled notices, a countdown and tips.
 */
package app.pwd.view;

import com.vivo.wallet.resources.bean.RegisterFpResponse;

import mvp.BaseView;

public interface FingerprintRegisterView extends BaseView {

    void showLoading();

    void hideLoading();

    void onRegisterSuccess(RegisterFpResponse data, boolean b);

    void onRegisterResponse(RegisterFpResponse response);

    void showErrorDialog(String title, String content);

    void setFingerprintSwitch(boolean ret);

    void showSetupSuccess();

    void showRegisterError(String code, String msg);

    void showVerifyError(String code, String msg);

    void startCountdown(long ms);

    void showTip(String msg);

    void onFingerprintDisabled();

    void onFingerprintEnabled();
    void onError();
}
