/*
 * Gathers into one listener every event a full card binding flow can report. These are loading
 * start and end, errors, step changes, and protocol acceptance and result. They also include card
 * verification start or stop, real-name card info, the info verification outcome with a state
 * code, the bind result, submission and finish.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;

public interface BindCardFullCallback {
    void onLoadStart();

    void onLoadEnd();

    void onError();

    void onStepChanged(int step);

    void onProtocolAccepted();

    void onUserProtocolResult(UserProtocolResult result, boolean push);

    void onCardVerifyStateChanged(boolean start);

    void onCardInfoResult(RealNameInfo result);

    void onCardInfoVerified(int stateCode, CardInfoVerifyResult result);

    void onBindCardResult(BindCardResult result);

    void onSubmitted();

    void onFinished();
}
