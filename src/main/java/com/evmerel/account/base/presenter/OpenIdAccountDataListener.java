/*
 * Stores a non-empty value under "openid" in the shared account data cache whenever account info
 * is delivered. The key, label and cache flag are ignored, and the presenter passed to the
 * constructor is not kept.
 */
package com.evmerel.account.base.presenter;

import android.text.TextUtils;

import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.data.AccountDataCache;

public class OpenIdAccountDataListener implements OnAccountDataListener {

    public OpenIdAccountDataListener(OpenIdPresenter presenter) {
        super();
    }

    @Override
    public void onAccountInfo(String key, String value, String label, boolean isCache) {
        if (!TextUtils.isEmpty(value)) {
            AccountDataCache.getInstance()
                    .put("openid",
                            value);
        }
    }

}
