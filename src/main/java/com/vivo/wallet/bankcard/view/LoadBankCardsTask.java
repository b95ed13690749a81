/*
 * Runs on the background executor, reads every stored card from BankCardDao, and hands the list to
 * PostBankCardsRunnable on the activity's UI thread.
 */
package com.vivo.wallet.bankcard.view;

import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.model.CardListViewModel;

import java.util.List;

public class LoadBankCardsTask implements Runnable {
    final BankCardWalletPayUnbindActivity activity;
    final CardListViewModel viewModel;

    LoadBankCardsTask(BankCardWalletPayUnbindActivity activity, CardListViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        List<FastBankCard> cards = BankCardDao.getInstance().queryAllCards();
        activity.runOnUiThread(new PostBankCardsRunnable(this, cards));
    }
}
