/*
 * Computes the MD5 digest of a byte array as 32 lowercase hex characters, and returns an empty
 * string if the digest cannot be computed.
 */
package com.vivo.wallet.bankcard.utils;

import android.annotation.SuppressLint;

import java.security.MessageDigest;

public class Md5Utils {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String bytesToHex(byte[] digest) {
        if (digest == null) {
            return "";
        }

        char[] chars = new char[digest.length * 2];
        int index = 0;
        for (byte value : digest) {
            // The high nibble comes first. Masking with 0x0f removes sign extension, so byte 0xAB
            // gives 'a' then 'b' instead of a negative index.
            chars[index++] = hexDigits[((value >> 4) & 0x0f)];
            chars[index++] = hexDigits[(value & 0x0f)];
        }
        return new String(chars);
    }

    @SuppressLint("SecDev_Crypto_03")
    public static String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return bytesToHex(digest.digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
