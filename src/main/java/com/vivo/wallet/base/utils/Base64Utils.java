package com.vivo.wallet.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Base64 (no line wraps) of text and bytes, for values kept in the wallet's store and sent to the
 * server.
 */
public class Base64Utils {
    private static final String TAG = "Base64Utils";

    public static String base64Encode(String text) {
        // Null and "" come back as they are, not encoded.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // NO_WRAP keeps the output on one line, without the newline Base64.DEFAULT puts in every
        // 76 characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text that base64Encode gave, or null when the input is not Base64. */
    public static String base64Decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error.
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtils2.e(TAG, "base64Decode error", e);
            return null;
        }
    }

    public static String encodeBytesToBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The Base64 of the bytes as a string in the given charset. */
    public static String bytesToString(byte[] bytes, String charsetName) {
        if (bytes == null) {
            return null;
        }
        try {
            // Base64 output is ASCII, so any ASCII-based charset gives the same text. An unknown
            // charset name gives null.
            return new String(Base64.encode(bytes, Base64.NO_WRAP), charsetName);
        } catch (UnsupportedEncodingException e) {
            LogUtils2.e(TAG, "bytesToString error", e);
            return null;
        }
    }
}
