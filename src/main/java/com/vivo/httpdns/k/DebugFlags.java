package com.vivo.httpdns.k;

/**
 * Build switches of the SDK: the mainland build, with its events collected through the tracker,
 * carrier IPs used as guaranteed answers, and no debug-only report fields.
 */
public final class DebugFlags {

    /**
     * Compile-time constants, so code guarded by a false flag is dropped from the build.
     */
    public static final boolean isMainland = true;
    public static final boolean collectEnabled = true;
    public static final boolean operatorEnabled = true;
    public static final boolean enabled = false;

    private DebugFlags() {
    }
}
