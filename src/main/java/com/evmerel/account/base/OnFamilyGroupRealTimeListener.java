package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the account's family group.
 */
public interface OnFamilyGroupRealTimeListener {
    /**
     * rspCode holds the outcome; bundle holds the family group fields.
     */
    void onFamilyGroupRealTime(AccountSDKRspCode rspCode, Bundle bundle);
}
