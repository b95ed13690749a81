package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the user info that was asked for, or the error code.
 */
public interface OnUserInfoReceiveListener {
    /**
     * rspCode holds the outcome or error; bundle holds the requested fields.
     */
    void userInfoReceive(AccountSDKRspCode rspCode, Bundle bundle);
}
