/*
 * Runs on the UI thread, posts the card list to the view model only when it is non-empty, then
 * always requests the fast card list under the activity's tag.
 */
package com.vivo.wallet.bankcard.view;

import java.util.List;

public class PostBankCardsRunnable implements Runnable {
    final LoadBankCardsTask loadTask;
    final List cardList;

    PostBankCardsRunnable(LoadBankCardsTask task, List list) {
        this.loadTask = task;
        this.cardList = list;
    }

    @Override
    public void run() {
        if (cardList != null && cardList.size() > 0) {
            loadTask.viewModel.getBankCardListData().postValue(cardList);
        }
        loadTask.viewModel.queryFastCardList(loadTask.activity.getRequestTag(), false);
    }
}
