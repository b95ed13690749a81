package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the result of signing a child account in.
 */
public interface OnChildAutoLoginListener {
    /**
     * rspCode gives the outcome; bundle carries its data.
     */
    void onChildAutoLogin(AccountSDKRspCode rspCode, Bundle bundle);
}
