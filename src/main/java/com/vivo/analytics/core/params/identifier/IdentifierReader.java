/*
 * Static gatekeeper in front of an ExternalIdentifier: each getter returns the requested
 * identifier only when isIdentifierAllowed passes, and null otherwise. The check needs a non-null
 * identifier and a non-null config with external identifiers enabled. It then accepts identifier
 * type 2 in any build and type 1 only when isDebug is false.
 */
package com.vivo.analytics.core.params.identifier;

import com.vivo.analytics.config.Config;

public class IdentifierReader {

    /**
     * Package-private, so code outside this package reaches the reader only through its static
     * methods.
     */
    IdentifierReader() {
    }

    public static String getAAID(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getAAID();
        }
        // Null here marks a refused read, distinct from whatever value the identifier itself
        // returns.
        return null;
    }

    public static String getEmmcId(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getEmmc_id();
        }
        return null;
    }

    public static String getGUID(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getGUID();
        }
        return null;
    }

    public static String getImei(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getImei();
        }
        return null;
    }

    public static String getOAID(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getOAID();
        }
        return null;
    }

    public static String getUDID(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getUDID();
        }
        return null;
    }

    public static String getVAID(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (isIdentifierAllowed(externalIdentifier, config, isDebug)) {
            return externalIdentifier.getVAID();
        }
        return null;
    }

    private static boolean isIdentifierAllowed(ExternalIdentifier externalIdentifier, Config config, boolean isDebug) {
        if (externalIdentifier == null || config == null || !config.isExternalIdentifierEnable()) {
            return false;
        }
        // Example: type 1 with isDebug true gives false; type 2 with isDebug true gives true; any
        // other type gives false.
        return externalIdentifier.getIdentifierType() == 2 ||
                (externalIdentifier.getIdentifierType() == 1 && !isDebug);
    }
}
