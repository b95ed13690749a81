/*
 * Pairs a BindCardResult with a String token; both are set once by the constructor and afterwards
 * only read through the getters.
 */
package app.pay.redirect;

import com.vivo.wallet.bankcard.bean.BindCardResult;

public class BindCardResultHolder {
    private BindCardResult result;
    private String token;

    public BindCardResultHolder(BindCardResult result, String token) {
        this.result = result;
        this.token = token;
    }

    public BindCardResult getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
