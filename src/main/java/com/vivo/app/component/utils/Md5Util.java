/*
 * Computes MD5 digests of strings or byte arrays and returns them as hex text in upper or lower
 * case; if digesting throws, the stack trace is printed and an empty string comes back.
 */
package com.vivo.app.component.utils;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * Each byte becomes exactly two hex digits, so the result is twice as long as the input; for
     * example, bytes {-1, 10} give "ff0a", or "FF0A" when capital is true.
     */
    public static String toHex(byte[] input, boolean capital) {
        int num;
        StringBuffer stringBuilder = new StringBuffer();
        for (byte b : input) {
            num = b;
            // Java bytes are signed, so adding 256 turns -1 into 255; without it, toHexString
            // would produce "ffffffff".
            if (b < 0) {
                num += 256;
            }
            // Values below 16 give only one digit, so the leading zero keeps 10 as "0a" rather
            // than "a" and the pairs aligned.
            if (num < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(num));
        }

        if (capital) {
            return stringBuilder.toString().toUpperCase();
        }
        return stringBuilder.toString().toLowerCase();
    }

    public static String md5Hex(String str, boolean capital) {
        String hex = "";
        try {
            MessageDigest alagorithm = MessageDigest.getInstance("MD5");
            // getBytes() with no argument encodes the string in the platform's default charset
            // before it is digested.
            hex = toHex(alagorithm.digest(str.getBytes()), capital);
            return hex;
        } catch (Exception e) {
            e.printStackTrace();
            return hex;
        }
    }

    public static String md5HexBytes(byte[] bytes, boolean capital) {
        String hex = "";
        try {
            hex = toHex(MessageDigest.getInstance("MD5").digest(bytes), capital);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }
}
