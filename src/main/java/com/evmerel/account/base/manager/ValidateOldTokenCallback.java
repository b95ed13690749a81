package com.evmerel.account.base.manager;

/**
 * Answer of the validation of an old-style token; handled as ValidateTokenCallback handles the new
 * one.
 */
public class ValidateOldTokenCallback extends ValidateTokenCallback {
    /**
     * Adds nothing, so the old and new token answers share the same handling.
     */
    ValidateOldTokenCallback(AccountInfoAidlManager manager, String openid, String userName, String vivoToken) {
        super(manager, openid, userName, vivoToken);
    }
}
