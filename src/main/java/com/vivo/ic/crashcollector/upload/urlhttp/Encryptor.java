package com.vivo.ic.crashcollector.upload.urlhttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests identifiers and stacks before they leave the device.
 */
public class Encryptor {
    /**
     * Gives MD5 as 32 lowercase hex characters; null text or a failure gives an empty string.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask stops sign extension, so byte -1 prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
