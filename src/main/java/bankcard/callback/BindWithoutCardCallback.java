/*
 * Adds to the protocol listener a verify start and end that bracket the result of binding without
 * a card number.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult;

public interface BindWithoutCardCallback extends UserProtocolCallback {
    void onVerifyStart();

    void onBindWithoutCardResult(BindWithoutCardNoResult result);

    void onVerifyEnd();
}
