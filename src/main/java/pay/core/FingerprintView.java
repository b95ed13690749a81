/*
 * Fingerprint view contract: it supplies a Fragment and receives start, message,
 * registration-error and registration-result callbacks; the result callback carries a
 * RegisterFpResponse and a flag.
 */
package pay.core;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.resources.bean.RegisterFpResponse;

import mvp.BaseView;

public interface FingerprintView extends BaseView {
    Fragment getFragment();

    void onFpMessage(String message);

    void onFpRegisterError(RegisterFpResponse registerFpResponse);

    void onFpRegisterResult(RegisterFpResponse registerFpResponse, boolean flag);

    void onFpStart();
}
