/*
 * Declares the listener a bank card list flow reports to: the loaded list of cards, step changes
 * given as int codes, and the end of loading.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.BankCard;

import java.util.ArrayList;

public interface BankCardListCallback {
    void onBankCardsResult(ArrayList<BankCard> dataList);
    void onStepChanged(int step);

    void onListLoaded();
}
