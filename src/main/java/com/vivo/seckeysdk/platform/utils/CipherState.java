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
public class CipherState implements PayCallbacks {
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
    private int retryFlag = 1;
    private String appSignHash;
    private final PlatformKeyClient keyClient = new PlatformKeyClient();

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setRequestedMode(int mode) {
        requestedMode = mode;
    }

    public int getRequestedMode() {
        return requestedMode;
    }

    public void setRealMode(int mode) {
        realMode = mode;
    }

    public int getRealMode() {
        return realMode;
    }

    public void setPackageToken(String token) {
        packageToken = token;
    }

    public String getPackageToken() {
        return packageToken;
    }

    public void setKeyTag(String tag) {
        keyTag = tag;
    }

    public String getKeyTag() {
        return keyTag;
    }

    public void setUniqueId(String id) {
        uniqueId = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setTeeUniqueId(String id) {
        teeUniqueId = id;
    }

    public String getTeeUniqueId() {
        return teeUniqueId;
    }

    public void setKeyVersions(int versions) {
        keyVersions = versions;
    }

    /** The version of one key type: type 1 in the low byte, 2 in the next, 4 in the third. */
    public int getKeyVersion(int keyType) {
        switch (keyType) {
            case 1: return keyVersions & 0xFF;
            case 2: return (keyVersions >> 8) & 0xFF;
            case 4: return (keyVersions >> 16) & 0xFF;
            default: return 0;
        }
    }

    public void setPublicKey(byte[] key) {
        publicKey = key;
    }

    public void setLastOperateTime(long time) {
        lastOperateTime = time;
    }

    public long getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastRetryTime(long time) {
        lastRetryTime = time;
    }

    public long getLastRetryTime() {
        return lastRetryTime;
    }

    public void setRetryFlag(int flag) {
        retryFlag = flag;
    }

    public int getRetryFlag() {
        return retryFlag;
    }

    /** SHA-256 of the app's first signing certificate, in hex; null when it can't be read. */
    public String getAppSignHash() {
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

    public PlatformKeyClient getKeyClient() {
        return keyClient;
    }

    @Override
    public String getLogPrefix() {
        return "[" + packageToken + " mode=" + requestedMode + "/" + realMode + "]";
    }
}
