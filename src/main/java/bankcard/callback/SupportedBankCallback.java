/*
 * Listener for loading supported banks. It receives step changes, sign info, and a bank card
 * result tagged with its card category string. It also gets the list of supported cards, a timeout
 * given as a long, and the end of loading.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BankCardResult;
import com.vivo.wallet.bankcard.bean.SignInfoResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;

import java.util.List;

public interface SupportedBankCallback {
    void onStepChanged(int step);

    void onSignInfoResult(SignInfoResult signInfoResult);

    void onBankCardResult(String cardCategory, BankCardResult bankCardResult);

    void onSupportedBankCards(List<SupportBankCard> list);

    void onTimeout(long timeout);

    void onLoadEnd();
}
