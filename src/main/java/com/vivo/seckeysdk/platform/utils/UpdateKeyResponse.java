package com.vivo.seckeysdk.platform.utils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * What one key update request came back with: success, the keys, or the failure.
 */
public class UpdateKeyResponse {
    private final boolean success;
    private final byte[] keys;
    private final SecurityKeyException error;

    public UpdateKeyResponse(byte[] keys) {
        this.success = true;
        this.keys = keys;
        this.error = null;
    }

    public UpdateKeyResponse(SecurityKeyException error) {
        this.success = false;
        this.keys = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getKeys() {
        return keys;
    }

    public SecurityKeyException getError() {
        return error;
    }
}
