/*
 * Queries account info on whatever thread runs this task, then posts to the main thread to copy
 * the openid from the result into the account data cache. A null result, or one without openid,
 * changes nothing. The presenter passed to the constructor is not kept.
 */
package com.evmerel.account.base.presenter;

import android.os.BaseBundle;
import android.os.Bundle;

import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.utils.MainThreadHandler;

public class OpenIdFetchTask implements Runnable {

    public OpenIdFetchTask(OpenIdPresenter presenter) {
        super();
    }

    @Override
    public void run() {
        // The query runs synchronously inside run(); only the cache write is moved to the main
        // thread.
        final Bundle data = new AccountRecoveryPresenter().queryAccountInfo();
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseBundle bundle = data;
                if (bundle != null && bundle.containsKey("openid")) {
                    AccountDataCache.getInstance()
                            .put("openid",
                                    data.getString("openid"));
                }
            }
        });
    }

}
