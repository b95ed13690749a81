/*
 * Pairs a payment's success flag with its PayResponse in public, mutable fields.
 */
package dcep.event;

import com.vivo.wallet.resources.bean.PayResponse;

public class PayResult {
    public PayResponse response;
    public boolean success;

    public PayResult(boolean z, PayResponse payResponse) {
        this.success = z;
        this.response = payResponse;
    }
}
