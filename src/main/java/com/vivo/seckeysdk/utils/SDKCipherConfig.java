package com.vivo.seckeysdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide settings of the security key SDK. What the app sets itself is noted in
 * {@link #userConfigs}, so that a setting carried in a cipher's token does not override it.
 */
public final class SDKCipherConfig {

    /**
     * Keys are the setter names and values the boxed arguments. ConcurrentHashMap lets setters run
     * on any thread. It rejects nulls, which cannot arise here because keys are literals and
     * primitives box to non-null values.
     */
    public static final Map<String, Object> userConfigs = new ConcurrentHashMap<>();

    public static volatile boolean cacheUpdateKeyResponse = true;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    public static volatile long cacheResponseMaxTime = 24 * 60 * 60 * 1000L;

    private static volatile int currentProtectionMode = ProtectionThreadMode.NONE.ordinal();
    private static volatile String securityMode;
    private static volatile int securityModeFromJson = -1;

    /** Which side guards the cipher's threads; the start passes the ordinal of one of these. */
    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    private SDKCipherConfig() {
    }

    public static void setCurrentProtectionMode(int mode) {
        // The mode is stored unchecked, so a value outside the enum's ordinals is kept as given.
        currentProtectionMode = mode;
        userConfigs.put("setCurrentProtectionMode", mode);
    }

    public static int getCurrentProtectionMode() {
        return currentProtectionMode;
    }

    /** Set from a cipher's token: the mode its package names, and the one its JSON gives (-1 if none). */
    public static void setSecurityMode(String mode, int modeFromJson) {
        // Not put in userConfigs, since these values come from a token rather than from the app.
        securityMode = mode;
        securityModeFromJson = modeFromJson;
    }

    public static void setAntiInject(boolean enable) {
        userConfigs.put("setAntiInject", enable);
    }

    public static void setAntiSmaliDebug(boolean enable) {
        userConfigs.put("setAntiSmaliDebug", enable);
    }

    public static void setAntiNativeDebug(boolean enable) {
        userConfigs.put("setAntiNativeDebug", enable);
    }

    public static void setAntiXposed(boolean enable) {
        userConfigs.put("setAntiXposed", enable);
    }

    public static void setAntiSubstrate(boolean enable) {
        userConfigs.put("setAntiSubstrate", enable);
    }

    public static void setAntiFrida(boolean enable) {
        userConfigs.put("setAntiFrida", enable);
    }

    public static void setOpenDarkPoint(boolean enable) {
        userConfigs.put("setOpenDarkPoint", enable);
    }

    public static void setExitWhenSignVerifyFail(boolean enable) {
        userConfigs.put("setExitWhenSignVerifyFail", enable);
    }
}
