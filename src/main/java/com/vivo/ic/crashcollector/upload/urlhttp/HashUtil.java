package com.vivo.ic.crashcollector.upload.urlhttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The stack id of a crash: a digest of its normalized stack.
 */
public class HashUtil {
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Gives SHA-256 as 64 lowercase hex characters; null text or a failure gives an empty
            // string.
            return Encryptor.bytesToHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
