/*
 * Callback contract that receives a payment's success flag together with its PayResponse.
 */
package pay.callback;

import com.vivo.wallet.resources.bean.PayResponse;

public interface PayResultCallback {
    public void notifyResult(boolean success, PayResponse response);
}
