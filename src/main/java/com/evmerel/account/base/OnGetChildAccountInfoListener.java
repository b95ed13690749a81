package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the child account's avatar, nickname and id.
 */
public interface OnGetChildAccountInfoListener {
    /**
     * rspCode holds the outcome; bundle holds avatar, nickname and id.
     */
    void getChildInfo(AccountSDKRspCode rspCode, Bundle bundle);
}
