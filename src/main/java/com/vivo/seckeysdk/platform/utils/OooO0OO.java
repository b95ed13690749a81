package com.vivo.seckeysdk.platform.utils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * What one key update request came back with: success, the keys, or the failure.
 */
public class OooO0OO {
    private final boolean success;
    private final byte[] keys;
    private final SecurityKeyException error;

    /**
     * Success carries the keys as given; failure carries only the error.
     */
    public OooO0OO(byte[] keys) {
        this.success = true;
        this.keys = keys;
        this.error = null;
    }

    public OooO0OO(SecurityKeyException error) {
        this.success = false;
        this.keys = null;
        this.error = error;
    }

    /**
     * After a success OooO0OO is null; after a failure OooO0O0 is null.
     */
    public boolean OooO00o() {
        return success;
    }

    public byte[] OooO0O0() {
        return keys;
    }

    public SecurityKeyException OooO0OO() {
        return error;
    }
}
