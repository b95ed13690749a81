package com.vivo.wallet.base.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digests of values that are sent to the server in place of the values themselves
 * (device ids, payment passwords): SHA-256 as lowercase hex.
 */
public class HashUtils {
    private static final String TAG = "HashUtils";

    public static String sha256(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or "" gives "", not the digest of the empty string.
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff keeps negative bytes as two hex digits (-1 gives "ff"), so the result is
                // always 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils2.e(TAG, "sha256 error", e);
            return "";
        }
    }

    /** Its callers catch the failures of the digest's encoding and algorithm, which it declares. */
    public static String hash(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return sha256(text);
    }

    /**
     * Gives the same digest as sha256; nothing here turns it back into the text.
     */
    public static String encrypt(String text) {
        return sha256(text);
    }
}
