package com.vivo.warnsdk.config;

/**
 * Supplies the device identifiers that the reporters and the config request read.
 */
public interface IWarnIdentifierCallback {
    /**
     * fetch vaid
     */
    String getVaid();

    /**
     * get user's imei
     */
    String getImei();
}
