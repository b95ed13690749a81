/*
 * Bundles a status code, a success flag and a payment response into one holder whose public fields
 * stay open to change.
 */
package app.pay.model2;

import com.vivo.wallet.resources.bean.PayResponse;

public class PayResultHolder {
    public int status;
    public boolean success;
    public PayResponse response;

    public PayResultHolder(int i, boolean z, PayResponse payResponse) {
        this.status = i;
        this.success = z;
        this.response = payResponse;
    }
}
