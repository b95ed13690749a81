/*
 * Receives a remote account-info result as a JSON string, takes its token field and passes it,
 * together with the requestCode and requestTag given at construction, to
 * TokenValidationPresenter.notifyResult.
 */
package com.evmerel.account.base.presenter;

import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.utils.AccountLog;

import org.json.JSONObject;

public class AccountInfoRemoteListener implements OnAccountInfoRemouteResultListener {
    public final int requestCode;
    public final String requestTag;
    public final TokenValidationPresenter presenter;

    public AccountInfoRemoteListener(TokenValidationPresenter presenter, int requestCode, String requestTag) {
        this.presenter = presenter;
        this.requestCode = requestCode;
        this.requestTag = requestTag;
    }

    @Override
    public void onAccountInfoResult(String result) {
        AccountLog.info("ValidateTokenPresenter", "------ onAccountInfoResult ------");
        // Without a userInfoListener the result is dropped, and this listener stays registered
        // with the account info manager.
        if (presenter.userInfoListener == null) {
            AccountLog.info("ValidateTokenPresenter", "listener is null!!!");
            return;
        }

        // Unregistered before parsing, so a malformed result still removes this listener.
        AccountManagerHelper.getAccountInfoManager().unregisterListener(this);
        String token = "";
        try {
            JSONObject json = new JSONObject(result);
            // The raw-text check skips getString when the key is absent; if parsing throws or the
            // field is missing, token stays empty and notifyResult is still called.
            if (result.contains("vivotoken")) {
                token = json.getString("vivotoken");
            }
        } catch (Exception e) {
            AccountLog.info("ValidateTokenPresenter", "", e);
        }
        presenter.notifyResult(token, requestCode, requestTag);
    }


}
