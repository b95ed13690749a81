package com.evmerel.account.base;

import android.graphics.Bitmap;

/**
 * Told the account's avatar.
 */
public interface OnAccountPhotoDataListener {
    /**
     * code is the status of the avatar request.
     */
    void onAccountPhotoDataResult(int code, Bitmap photo);
}
