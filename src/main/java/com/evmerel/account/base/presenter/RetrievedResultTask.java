package com.evmerel.account.base.presenter;

/**
 * Hands a retrieved-info result to the presenter's listener on the main thread, unless the
 * listener was dropped in between.
 */
public class RetrievedResultTask implements Runnable {
    final RetrievedInfoPresenter presenter;
    final String json;

    RetrievedResultTask(RetrievedInfoPresenter presenter, String json) {
        this.presenter = presenter;
        this.json = json;
    }

    @Override
    public void run() {
        // listener is read at run time, so one dropped after posting is not called.
        if (presenter.listener != null) {
            presenter.listener.onRetrievedInfoResult(json);
        }
    }
}
