/*
 * Per-caller settings for the native layer: package, process and app names, context, token, key
 * version, public key hash and cipher mode, mostly kept through plain setters and getters.
 * setFullName also derives shortName, getLibraryName builds a native library name from a key
 * version and the full name, and getPackedByte extracts one byte of the packed version.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class SecurityKeyConfig {
    private String packageName;
    private int packedVersion;
    /**
     * Defaults to 4 until setFieldSize changes it.
     */
    private int fieldSize = 4;
    private String processName; // process name
    private String fullName;    // full name
    private String shortName;   // last segment of fullName

    private Context context;

    private String appId;

    private String token;
    private int keyVersion;
    private String publicKeyHash;
    private int cipherMode;

    private static final int SC_EC_NOT_SUPPORT_V = 185;

    /**
     * Keeps the text after the last dot, e.g. "com.example.app" gives "app"; null or empty gives
     * "unknown".
     */
    private void updateShortName(String name) {
        this.shortName = name;
        if (name == null || TextUtils.isEmpty(name)) {
            this.shortName = "unknown";
        }
        else {
            int lastIndex = name.lastIndexOf('.');
            if (lastIndex != -1) {
                this.shortName = name.substring(lastIndex + 1);
            }
        }
        // Only names over 16 characters are cut, and then to the first 15; a 16-character name is
        // kept whole.
        if (shortName.length() > 16) {
            shortName = shortName.substring(0, 15);
        }
    }

    public void setPackedVersion(int packedVersion) {
        this.packedVersion = packedVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setFieldSize(int fieldSize) {
        this.fieldSize = fieldSize;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Sizes 1, 2 and 4 pick bits 0-7, 8-15 and 16-23; for 0x030201 they give 1, 2 and 3, and any
     * other size gives 0.
     */
    public int getPackedByte(int size) {
        int temp;
        switch (size) {
            case 1:
                temp = packedVersion;
                break;
            case 2:
                temp = packedVersion >> 8;
                break;
            case 4:
                temp = packedVersion >> 16;
                break;

            default:
                return 0;
        }

        return temp & 0xff;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getFieldSize() {
        return fieldSize;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
        updateShortName(fullName);
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Key version numbers accepted by getLibraryName.
     */
    static final int  SD = 1;
    static final int  SG = 2;
    static final int  VK = 6;

    String getLibraryName(int keyVersion) throws SecurityKeyException {
        String packedName = null;
        switch (keyVersion) {
            case SD:
                packedName = String.format("jnisgmain@%s", getFullName());
                break;
            case SG:
                packedName = String.format("jnisgmain_v2@%s", getFullName());
                break;
            case VK:
                packedName = String.format("jnisgmain_v6@%s", getFullName());
                break;
            default:
                // Any version other than 1, 2 or 6 fails with code 185.
                throw new SecurityKeyException("key version not found", SC_EC_NOT_SUPPORT_V);
        }

        return packedName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The native key set has one version, which serves every key type. */
    public int getKeyVersion(int keyType) {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setPublicKeyHash(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    public int getCipherMode() {
        return cipherMode;
    }

    public void setCipherMode(int cipherMode) {
        this.cipherMode = cipherMode;
    }
}
