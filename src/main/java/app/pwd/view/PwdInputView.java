/*
 * Screen contract that PwdInputPresenter drives: loading, finishing, mismatch and failure notices,
 * remaining attempts, message dialogs, and onTokenReceived, which gets a server token plus the
 * plain password.
 */
package app.pwd.view;

import mvp.BaseView;

public interface PwdInputView extends BaseView {

    void showLoading();

    void hideLoading();

    void finish();


    void showSetPwdFailure(String code, String errMsg);

    void onTokenReceived(int i, String passwordToken, String confirmPassword);

    void showRemainingAttempts(String code, int surplusTimes);
    void showPasswordMismatch();
    void onError();

    void showMessageDialog(String s, String err);
}
