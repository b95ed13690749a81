package com.evmerel.account.base.manager;

import com.evmerel.account.base.net.HttpCallback;

/**
 * Answer of the token validation that AccountInfoAidlManager sends after the account app gave the
 * account info; a failed request is reported as code 13.
 */
public class ValidateTokenCallback implements HttpCallback {
    final AccountInfoAidlManager manager;
    final String openid;
    final String userName;
    final String vivoToken;

    ValidateTokenCallback(AccountInfoAidlManager manager, String openid, String userName, String vivoToken) {
        this.manager = manager;
        this.openid = openid;
        this.userName = userName;
        this.vivoToken = vivoToken;
    }

    @Override
    public void onResponse(int code, String response) {
        // The HTTP code is not checked. The body goes to the manager with the account fields saved
        // from the request.
        manager.handleRemoteResponse(response, openid, userName, vivoToken);
    }

    @Override
    public void onFailure(int code, Exception exception) {
        // Every failure becomes code 13 with the fixed message, whatever code or exception came.
        manager.reportFailure(13, "网络连接错误");
    }
}
