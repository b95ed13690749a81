package com.vivo.upgradelibrary.common.bean;

/**
 * An urgent-upgrade push: its type, the package, the version it applies to (versionCode) and the
 * version it brings (extraVersionCode).
 */
public class PushUpdateInfo {
    public String type;
    public String packageName;
    /**
     * Kept as strings, so a numeric comparison needs parsing first, and parsing can fail.
     */
    public String versionCode;
    public String extraVersionCode;
}
