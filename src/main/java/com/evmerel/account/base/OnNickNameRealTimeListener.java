package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the account's nickname and avatar.
 */
public interface OnNickNameRealTimeListener {
    /**
     * rspCode holds the outcome; bundle holds the nickname and avatar.
     */
    void onNickNameRealTime(AccountSDKRspCode rspCode, Bundle bundle);
}
