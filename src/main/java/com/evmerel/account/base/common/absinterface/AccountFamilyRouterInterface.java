package com.evmerel.account.base.common.absinterface;

import android.content.Context;

/**
 * Opens the family group pages of the account: create or delete a child account, the family
 * list, and binding a phone number to a child.
 */
public interface AccountFamilyRouterInterface {
    /**
     * requestCode matches the page's answer to this request when the page is opened for a result.
     */
    void jumpToCreateChildAccountActivity(Context context, int requestCode, String openId, int iconType);

    void jumpToDeleteChildAccount(Context context, int requestCode, String oughTo, String source, String targetOpenId, int deleteType);

    void jumpToFamilyListActivity(Context context, int requestCode);

    void jumpToChildBindPhone(Context context, int requestCode, String source, String fromContext, String newToken, String openId, boolean isChild, int authType);
}
