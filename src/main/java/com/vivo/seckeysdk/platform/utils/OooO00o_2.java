package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.seckey.util.SecurityUtils;

/**
 * The state of one platform cipher, read and written by PlatformCipher under these names: its
 * context, the requested mode (1 auto, 2 TEE, 3 soft) and the mode in use, the package token and
 * the key tag built on it, the unique ids, the packed key versions (one byte per key type 1, 2,
 * 4), the public key, the times of the last operation and of the last key retry, the retry flag,
 * and the client of the key service.
 */
public class OooO00o_2 implements PayCallbacks {
    private Context context;
    private int requestedMode;
    private int realMode;
    private String packageToken;
    private String keyTag;
    private String uniqueId;
    private String teeUniqueId;
    private int keyVersions;
    private byte[] publicKey;
    private long lastOperateTime;
    private long lastRetryTime;
    /**
     * Starts at 1 rather than 0, before any setter runs.
     */
    private int retryFlag = 1;
    private String appSignHash;
    /**
     * One client per state, created with it and never replaced.
     */
    private final PlatformKeyClient keyClient = new PlatformKeyClient();

    public void OooO0Oo(Context context) {
        this.context = context;
    }

    public Context OooOOO0() {
        return context;
    }

    public void OooOOO(int mode) {
        requestedMode = mode;
    }

    public int OooOo() {
        return requestedMode;
    }

    public void OooO0O0(int mode) {
        realMode = mode;
    }

    public int OooOOOo() {
        return realMode;
    }

    public void OooOO0o(String token) {
        packageToken = token;
    }

    public String OooOo0() {
        return packageToken;
    }

    public void OooOOOO(String tag) {
        keyTag = tag;
    }

    public String OooOo0o() {
        return keyTag;
    }

    public void OooO0o0(String id) {
        uniqueId = id;
    }

    public String OooOO0() {
        return uniqueId;
    }

    public void OooOOo(String id) {
        teeUniqueId = id;
    }

    public String OooOoo0() {
        return teeUniqueId;
    }

    /**
     * Packed one byte per key type; see OooO0o.
     */
    public void OooOO0O(int versions) {
        keyVersions = versions;
    }

    /** The version of one key type: type 1 in the low byte, 2 in the next, 4 in the third. */
    public int OooO0o(int keyType) {
        // Versions 0x030201 give type 1 → 1, type 2 → 2 and type 4 → 3; any other type gives 0.
        switch (keyType) {
            case 1: return keyVersions & 0xFF;
            case 2: return (keyVersions >> 8) & 0xFF;
            case 4: return (keyVersions >> 16) & 0xFF;
            default: return 0;
        }
    }

    public void OooO(byte[] key) {
        publicKey = key;
    }

    public void OooO0oo(long time) {
        lastOperateTime = time;
    }

    public long OooOoOO() {
        return lastOperateTime;
    }

    public void OooO0OO(long time) {
        lastRetryTime = time;
    }

    public long OooOoO() {
        return lastRetryTime;
    }

    public void OooOOo0(int flag) {
        retryFlag = flag;
    }

    public int OooOoO0() {
        return retryFlag;
    }

    /** SHA-256 of the app's first signing certificate, in hex; null when it can't be read. */
    public String OooOOoo() {
        // The hash is kept once found. A null result, from no context, no signature or a failure,
        // is tried again on the next call.
        if (appSignHash == null && context != null) {
            try {
                Signature[] signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null && signatures.length > 0) {
                    appSignHash = SecurityUtils.sha256Hex(signatures[0].toByteArray());
                }
            } catch (Exception e) {
                appSignHash = null;
            }
        }
        return appSignHash;
    }

    public PlatformKeyClient OooO0oO() {
        return keyClient;
    }

    @Override
    public String getLogPrefix() {
        // Shows the requested mode, then the mode in use, e.g. "[tok mode=1/2]"; an unset token
        // prints as null.
        return "[" + packageToken + " mode=" + requestedMode + "/" + realMode + "]";
    }
}
