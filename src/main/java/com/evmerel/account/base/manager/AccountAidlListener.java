/*
 * Callbacks that AccountSessionManager forwards to each registered listener; getListenerCount lets
 * it decide whether unbind may go ahead.
 */
package com.evmerel.account.base.manager;

/**
 * Aidl结果接口
 *
 */
public interface AccountAidlListener {

    int getListenerCount();

    void onServiceDisconnected();

    void onAccountsChange(int stat, String msg, String fromContext);

    void onAccountVerifyResult(int verifyState, String value, String fromContext);

    void onAccountInfoResult(String openId, String token, String errorCode, boolean isNotifyGlobal);

}
