package com.evmerel.account.base.common.absinterface;

import android.app.Activity;

/**
 * Opens the page that deletes the account.
 */
public interface AccountDeleteInterface {
    /**
     * The page's answer comes back to activity under requestCode.
     */
    void deleteAccountForResult(Activity activity, int requestCode);
}
