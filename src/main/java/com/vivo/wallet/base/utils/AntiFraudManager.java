/*
 * Hashes a string with SHA-256 after appending an optional salt, encodes the digest bytes as UTF-8
 * input, and returns the result as text through HexUtils.toHex; sha256 is simply the unsalted
 * case.
 */
package com.vivo.wallet.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AntiFraudManager {

    public static String sha256(String message) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return sha256WithSalt(message, null);
    }


    public static String sha256WithSalt(String message, String salt) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        MessageDigest digestSrc = MessageDigest.getInstance("SHA-256");
        // A null salt appends nothing, and a salt is trimmed first, so "abc" with salt " s "
        // hashes "abcs", the same as salt "s".
        message += (salt == null ? "" : salt.trim());
        byte[] data = message.getBytes("UTF-8");
        digestSrc.update(data);
        return HexUtils.toHex(digestSrc.digest());
    }
}
