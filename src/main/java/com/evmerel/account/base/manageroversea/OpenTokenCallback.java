/*
 * Relays the open-token request's outcome to the OverseaAccountInfoManager that sent it: any
 * network error is reported as failure code 13, and a response body is passed on with the openid,
 * source key and token captured when the request was built.
 */
package com.evmerel.account.base.manageroversea;

import com.evmerel.account.base.net.RequestCallback;

public class OpenTokenCallback implements RequestCallback {
  public final OverseaAccountInfoManager manager;
  public final String openid;
  public final String sourceKey;
  public final String token;

  public OpenTokenCallback(OverseaAccountInfoManager overseaAccountInfoManager,
      String openid,
      String sourceKey,
      String token) {
    this.manager = overseaAccountInfoManager;
    this.openid = openid;
    this.sourceKey = sourceKey;
    this.token = token;
  }

  @Override
  public void onError(int i, Exception exc) {
    manager.reportFailure(13, "网络连接错误");
  }

  @Override
  public void onSuccess(int i, String obj) {
    manager.handleRemoteResponse(obj, this.openid, this.sourceKey, this.token);
  }
}
