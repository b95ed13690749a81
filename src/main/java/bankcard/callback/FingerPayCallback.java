/*
 * Listener for a fingerprint payment flow. It receives the result of opening finger pay, a
 * challenge tied to a business sequence string, and raw network results. It also gets fingerprint
 * prompt events for start, message, cancel and success, plus an error with a message.
 */
package bankcard.callback;

import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.resources.bean.FingerChallengeResult;
import com.vivo.wallet.resources.bean.OpenFingerPayResult;

public interface FingerPayCallback {
    void onOpenFingerPayResult(OpenFingerPayResult result);

    void onFingerChallenge(String bizSeq, FingerChallengeResult result);

    void onNetworkResult(NetworkResult result);

    void onFingerStart();

    void onFingerMessage(String message);

    void onFingerCancel();

    void onFingerSuccess();

    void onFingerError(String message);
}
