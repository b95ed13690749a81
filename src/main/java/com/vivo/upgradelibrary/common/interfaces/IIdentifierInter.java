package com.vivo.upgradelibrary.common.interfaces;

/**
 * The device identifiers that the upgrade requests carry.
 */
public interface IIdentifierInter {
    String getImei();

    String getSn();

    String getVaid();

    String getGaid();

    /**
     * True when the advertising identifier is limited for ad tracking.
     */
    boolean getGaidLimited();

    String getGuid();
}
