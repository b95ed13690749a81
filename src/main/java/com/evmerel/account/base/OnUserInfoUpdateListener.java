package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the result of a user info update.
 */
public interface OnUserInfoUpdateListener {
    /**
     * rspCode holds the outcome; bundle holds the update's fields.
     */
    void userInfoUpdate(AccountSDKRspCode rspCode, Bundle bundle);
}
