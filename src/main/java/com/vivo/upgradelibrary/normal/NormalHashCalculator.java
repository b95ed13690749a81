/*
 * Supplies strings derived from files. resolve returns a file's SHA-256 through Sha256Utils,
 * concat folds part of that hash into a 32-bit decimal number, and getDefault returns a fixed
 * fallback code. A null or empty path gives null from both resolve and concat.
 */
package com.vivo.upgradelibrary.normal;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.StringSupplier;
import com.vivo.upgradelibrary.common.utils.Sha256Utils;

import java.io.File;

public final class NormalHashCalculator implements StringSupplier {
    private static final String LOG_TAG = "NormalHashArithmetic";

    private static final String DEFAULT_CODE = "123456789012345";

    @Override
    public String resolve(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        UpgradeLog.info(LOG_TAG, "getSha256 path: " + path);
        return !TextUtils.isEmpty(path) ? Sha256Utils.getFileSha256(new File(path)) : null;
    }

    @Override
    public String concat(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }

        // Only the first path is used; any further paths are ignored.
        String filePath = paths[0];

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        long crc64Long;

        String fileSha256 = Sha256Utils.getFileSha256(new File(filePath));
        if (!TextUtils.isEmpty(fileSha256) && fileSha256.length() >= 24) {
            // sum of two 8-digit hex slices of the SHA-256, kept to 32 bits
            String hexStr = fileSha256.substring(8, 24);
            // h comes from hex digits 8 to 15 of the hash and l from digits 16 to 23. For example,
            // "0000000a" and "00000005" give 10 + 5 = 15. The sum can reach 0x1FFFFFFFE, so the
            // modulo wraps it: ffffffff plus 00000001 returns "0".
            long h = 0;
            long l = 0;
            for (int i = 0; i < 8; i++) {
                h = h * 16 + Integer.parseInt(hexStr.substring(i, i + 1), 16);
            }
            for (int i = 8; i < hexStr.length(); i++) {
                l = l * 16 + Integer.parseInt(hexStr.substring(i, i + 1), 16);
            }
            crc64Long = (l + h) % 0x100000000L;
        } else {
            // When the hash is missing or shorter than 24 characters, the current nanoTime is
            // returned instead, so the result changes on every call.
            crc64Long = System.nanoTime();
        }
        return Long.toString(crc64Long);
    }

    @Override
    public String getDefault() {
        return DEFAULT_CODE;
    }
}
