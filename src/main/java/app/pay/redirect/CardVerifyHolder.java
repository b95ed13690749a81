/*
 * Carries a card number fixed at construction, together with a FastBankCard verification result
 * that is filled in later through setVerifyResult.
 */
package app.pay.redirect;

import com.vivo.wallet.bankcard.bean.FastBankCard;

public class CardVerifyHolder {
    private FastBankCard verifyResult;
    private String cardNumber;

    public CardVerifyHolder(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns null until setVerifyResult has been called.
     */
    public FastBankCard getVerifyResult() {
        return verifyResult;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setVerifyResult(FastBankCard verifyResult) {
        this.verifyResult = verifyResult;
    }
}
