/*
 * Starts token validation for a caller and returns a handle the caller can unregister. A non-empty
 * token is validated directly; with an empty token the code either issues a command when the
 * account app supports extras data, or fetches the token itself through the account data holder or
 * AccountInfoProxy before validating. Results and errors reach the caller only through the
 * listener.
 */
package com.evmerel.account.base.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.command.CommandExecutor;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.manager.AccountActivityHolder;
import com.evmerel.account.base.presenter.TokenValidationCallback;
import com.evmerel.account.base.presenter.TokenValidationPresenter;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AccountLog;

import vivo.util.VLog;

public class ValidateTokenProxy {

    public UnRegisterble validateToken(String packageName, String business,
                                       String t, Activity activity, OnUserInfoReceiveListener listener) {

        UnRegisterble unRegisterble = null;

        // A caller-supplied token skips the login check and account lookup entirely.
        if (!TextUtils.isEmpty(t)) {
            AccountLog.debug("ValidateTokenProxy", "vivo token is not empty ...");
            TokenValidationPresenter tokenValidationPresenter = new TokenValidationPresenter();
            tokenValidationPresenter.validateToken(packageName, business, t, activity, listener);
            unRegisterble = tokenValidationPresenter;
        } else {
            // 账户应用支持附加数据时，通过命令获取用户信息
            if (AccountUtils.isAccountSupportedExtrasData()) {
                unRegisterble = CommandExecutor.getUserInfoWithActivity(packageName, business, activity, listener);
            } else {

                TokenValidationPresenter tokenValidationPresenter = new TokenValidationPresenter();

                AccountLog.debug("ValidateTokenPresenter", "------ validate token begin ---------");

                // The listener is attached before any check so that an asynchronous callback can
                // reach it later.
                tokenValidationPresenter.userInfoListener = listener;
                // With a null listener no login check or request is made; an unused presenter is
                // returned.
                if (listener != null) {
                    boolean isLogin = AccountInfoProxy.getInstance().isLogin();
                    //未登录
                    if (!isLogin) {
                        // Not logged in is reported with code -4 and the presenter returned at
                        // once, without requesting any token.
                        listener.userInfoReceive(new AccountSDKRspCode(-4, "account is not login"), null);
                        return tokenValidationPresenter;
                    }

                    if (AccountUtils.isVivoPhone()) {
                        // On this branch the token is requested asynchronously;
                        // TokenValidationCallback carries the presenter and call arguments so
                        // validation can continue once data arrives.
                        AccountActivityHolder.getInstance().requestAccountData(new TokenValidationCallback(tokenValidationPresenter,activity,packageName,business));
                    } else {

                        VLog.i("ValidateTokenPresenter", "this is not vivo phone");

                        boolean isInstalled = AccountDataConfig.getInstance().isAccountProviderInstalled();
                        if (isInstalled) {
                            // The token comes through AccountInfoProxy, so a fresh cached value is
                            // used before the backend is asked.
                            String vivoToken = AccountInfoProxy.getInstance().getvivoToken();
                            tokenValidationPresenter.validateToken(packageName, business, vivoToken, activity, listener);
                        }else {
                            // Without the account provider no validation runs; code 300 is sent to
                            // the listener instead.
                            listener.userInfoReceive(new AccountSDKRspCode(300, "not support passportSdk"), null);
                        }
                    }
                }

                unRegisterble = tokenValidationPresenter;
            }
        }
        return unRegisterble;
    }


}
