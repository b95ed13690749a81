/*
 * Operations a password-verification screen exposes: toggling fingerprint entry, starting a verify
 * with a BaseVerifyFragment callback, enabling or clearing input, showing loading, and handling
 * errors or cancel.
 */
package app.pwd.view;

import com.vivo.wallet.service.verifypwd.fragment.BaseVerifyFragment;

public interface PwdVerifyView {

    void updateFingerprintState(boolean visible, String from, String busScene, String scene, String title);

    void startVerify(String password, BaseVerifyFragment.VerifyCallback verifyCallback);

    void setVerifyButtonEnabled(boolean enable);

    void clearPasswordInput();
    void onVerifyPasswordError();
    void showVerifyLoading();

    void onVerifyCancel();

    void setInputEnabled(boolean flag);
}
