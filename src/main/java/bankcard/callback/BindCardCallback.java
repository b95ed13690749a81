/*
 * Declares the listener for a card binding flow. It receives the user protocol result, the bind
 * result, a background verification result with a showing flag, and a boolean that marks card
 * verification starting or stopping.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BackgroundBindCardVerifyResult;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;

public interface BindCardCallback {
    void onUserProtocolResult(UserProtocolResult result);

    void onBindCardResult(BindCardResult bindCardResult);

    void onBackgroundVerifyResult(boolean isShowing, BackgroundBindCardVerifyResult result);

    void onCardVerifyStateChanged(boolean start);
}
