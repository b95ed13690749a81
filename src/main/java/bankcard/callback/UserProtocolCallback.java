/*
 * Listener for fetching a user protocol, receiving step changes, the result with a show flag, load
 * end and errors.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.UserProtocolResult;

public interface UserProtocolCallback {
    void onStepChanged(int step);
    void onUserProtocolResult(UserProtocolResult result,boolean isShow);

    void onLoadEnd();
    void onError();
}
