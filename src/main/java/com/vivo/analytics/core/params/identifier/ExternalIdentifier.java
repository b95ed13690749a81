package com.vivo.analytics.core.params.identifier;

/** Device identifiers that the app supplies itself instead of letting the tracker read them. */
public interface ExternalIdentifier {
    /** 2: always used; 1: used outside debug builds. */
    int getIdentifierType();

    /**
     * Each getter answers one identifier that the app supplies instead of the device's own.
     */
    String getAAID();

    String getEmmc_id();

    String getGUID();

    String getImei();

    String getOAID();

    String getUDID();

    String getVAID();
}
