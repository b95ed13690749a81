/*
 * Callback with one method for a success result string and one for a failure error string.
 */
package com.vivo.wallet.base.account;

public interface StringResultCallback {
    void onSuccess(String result);
    void onFailure(String error);
}
