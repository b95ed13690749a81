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
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            LogUtils2.e(TAG, "sha256 error", e);
            return "";
        }
    }

    /** Like sha256, but hands the encoding and digest failures to the caller. */
    public static String hash(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encrypt(String text) {
        return sha256(text);
    }
}
