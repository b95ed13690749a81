/*
 * Listener for card info entry. It is told when the protocol is accepted and when card
 * verification starts or stops. It also receives the info verification result with whether the
 * protocol was agreed, the card verification result, and start, end and error events.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.CardVerifyResult;

public interface CardInfoCallback {
    void onProtocolAccepted();

    void onCardVerifyStateChanged(boolean start);

    void onCardInfoVerified(boolean isAgreeProtocol, CardInfoVerifyResult result);

    void onCardVerified(CardVerifyResult cardVerifyResult);

    void onStart3();

    void onEnd();

    void onError();
}
