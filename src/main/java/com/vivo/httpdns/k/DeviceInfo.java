/*
 * Reads Android system properties through SystemPropertyUtils to report the device region, model,
 * market name, OS version and an overseas flag. Each getter tries one or more property keys in a
 * fixed order and falls back to a Build field or a fixed placeholder when they come back empty.
 * All methods are static and share no state beyond the key constants.
 */
package com.vivo.httpdns.k;

import android.os.Build;
import android.text.TextUtils;

import sybenix.util.SystemPropertyUtils;

public class DeviceInfo {
    /**
     * Passed as the default to getStringProperty in getRegion, so it comes back when the region
     * property is not found.
     */
    private static final String defaultValue = "#**#";

    /**
     * Holds the property names read by the getters below; the constants are private but still
     * reachable from the enclosing DeviceInfo.
     */
    public static class PropertyKeys {
        private static final String marketNameKey = "ro.vivo.market.name";

        private static final String internetNameKey = "ro.vivo.internet.name";

        private static final String productModelKey = "ro.vivo.product.model";

        private static final String bbkModelKey = "ro.product.model.bbk";

        private static final String productVersionKey = "ro.vivo.product.version";

        private static final String bbkBuildVersionKey = "ro.build.version.bbk";

        private static final String persistBuildVersionKey = "persist.vivo.build.version";

        private static final String unknownValue = "UNKNOWN";

        PropertyKeys() {
        }
    }


    public static String getRegion() {
        return SystemPropertyUtils.getStringProperty("ro.product.country.region", defaultValue);
    }

    /**
     * Tries the bbk model key first, then the product model key with Build.MODEL as its default;
     * "unknown" is returned only if both give an empty string.
     */
    public static String getModel() {
        String oldModel = SystemPropertyUtils.getStringProperty(PropertyKeys.bbkModelKey, "");

        if ("".equals(oldModel)) {
            oldModel = SystemPropertyUtils.getStringProperty(PropertyKeys.productModelKey, Build.MODEL);
        }

        if ("".equals(oldModel)) {
            oldModel = "unknown";
        } else {
            // Removes every space, so a value such as "X 60 Pro" is returned as "X60Pro".
            oldModel = oldModel.replace(" ", "");
        }
        return oldModel;
    }

    /**
     * Tries the internet name, then the market name, then Build.MODEL. A property value lacking
     * the prefix (case-insensitive check) gets it prepended with a space, so "X60" becomes the
     * prefix plus " X60".
     */
    public static String getMarketName() {
        String marketName = SystemPropertyUtils.getStringProperty(PropertyKeys.internetNameKey, "unknown");

        if (TextUtils.isEmpty(marketName) || "unknown".equals(marketName)) {
            marketName = SystemPropertyUtils.getStringProperty(PropertyKeys.marketNameKey, "unknown");
            if ("unknown".equals(marketName) || TextUtils.isEmpty(marketName)) {
                // Build.MODEL is used as is, without the prefix.
                marketName = Build.MODEL;
            } else {
                if (!marketName.toLowerCase().contains("vivo")) {
                    marketName = "vivo " + marketName;
                }
            }
        } else {
            if (!marketName.toLowerCase().contains("vivo")) {
                marketName = "vivo " + marketName;
            }
        }

        // Covers the case where Build.MODEL itself is empty.
        if (TextUtils.isEmpty(marketName)) {
            return "UNKNOWN";
        } else {
            return marketName;
        }
    }

    /**
     * Priority order is the persist build version, then the product version, then the bbk build
     * version, and finally "unknown".
     */
    public static String getOsVersion() {
        String sdkVersion = SystemPropertyUtils.getStringProperty(PropertyKeys.persistBuildVersionKey, "");
        if ("".equals(sdkVersion)) {
            sdkVersion = SystemPropertyUtils.getStringProperty(PropertyKeys.productVersionKey, "");
        }
        if ("".equals(sdkVersion)) {
            sdkVersion = SystemPropertyUtils.getStringProperty(PropertyKeys.bbkBuildVersionKey, "");
        }
        if ("".equals(sdkVersion)) {
            sdkVersion = "unknown";
        }
        return sdkVersion;
    }

    public static boolean isOverseas() {
        // Only the exact value "yes" counts; a missing property defaults to "no" and yields false.
        if (SystemPropertyUtils.getStringProperty("ro.vivo.product.overseas", "no").equals("yes")) {
            return true;
        }
        return false;
    }
}
