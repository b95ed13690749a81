package android.util;

/**
 * Stand-in for the vendor ROM's feature table (part of the phone maker's framework, not of
 * Android): a plain Android device supports none of the vendor features, so every attribute reads
 * as the caller's default.
 */
public final class FtFeature {
    private FtFeature() {
    }

    public static boolean isFeatureSupport(String feature) {
        return false;
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return defaultValue;
    }
}
