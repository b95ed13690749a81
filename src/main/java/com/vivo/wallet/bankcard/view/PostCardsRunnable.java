/*
 * Finishes a LoadCardsTask on the UI thread. A non-null, non-empty card list is posted into the
 * model's bank-card list data, and whether or not the list was empty, the model then queries the
 * fast card list, tagged with the activity's request tag.
 */
package com.vivo.wallet.bankcard.view;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.List;

public class PostCardsRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoadCardsTask loadTask;
    final List cards;

    PostCardsRunnable(LoadCardsTask loadTask, List cards) {
        this.loadTask = loadTask;
        this.cards = cards;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1756, new Class[0], void.class).isSupported) {
            return;
        }

        // An empty or null list is not posted, so observers of the list data are not woken for it.
        if (cards != null && cards.size() > 0) {
            loadTask.model.getBankCardListData().postValue(cards);
        }
        loadTask.model.queryFastCardList(loadTask.activity.getRequestTag(), false);
    }
}
