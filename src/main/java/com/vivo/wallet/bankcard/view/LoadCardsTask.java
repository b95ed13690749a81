/*
 * Reads every stored bank card off the main thread and hands the result back to the UI thread. run
 * queries BankCardDao, then wraps this task and the list in a PostCardsRunnable and posts it
 * through the activity's runOnUiThread, so the follow-up can reach the task's model and activity.
 */
package com.vivo.wallet.bankcard.view;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.model.CardListViewModel;

import java.util.List;

public class LoadCardsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UnbindCardManageActivity activity;
    final CardListViewModel model;

    LoadCardsTask(UnbindCardManageActivity activity, CardListViewModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, run returns here and neither the database
        // read nor the UI post happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1755, new Class[0], void.class).isSupported) {
            return;
        }

        List<FastBankCard> cards = BankCardDao.getInstance().queryAllCards();
        activity.runOnUiThread(new PostCardsRunnable(this, cards));
    }
}
