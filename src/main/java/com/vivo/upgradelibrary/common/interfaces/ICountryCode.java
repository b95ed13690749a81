package com.vivo.upgradelibrary.common.interfaces;

/**
 * The country codes that the app hands to the upgrade check.
 */
public interface ICountryCode {
    /**
     * These are three separate sources: the mobile network, the SIM card and the user's setting.
     */
    String networkCountryCode();

    String simCountryCode();

    String userCountryCode();
}
