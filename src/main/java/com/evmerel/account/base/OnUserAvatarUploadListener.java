package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Told the result of an avatar upload.
 */
public interface OnUserAvatarUploadListener {
    /**
     * rspCode holds the outcome; bundle may be null on failure.
     */
    void userAvatarUpload(AccountSDKRspCode rspCode, Bundle bundle);
}
