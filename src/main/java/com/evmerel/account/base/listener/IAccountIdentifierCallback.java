package com.evmerel.account.base.listener;

/**
 * Gives the device identifiers that the account requests carry.
 */
public interface IAccountIdentifierCallback {
    /**
     * The host app supplies these, and the SDK reads them for its requests.
     */
    String getImei();

    String getVaid();
}
