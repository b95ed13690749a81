/*
 * Stand-in for com.vivo.md5.Wave, the phone maker's request-signing library, which no registry
 * serves. It signs the values of a request with an MD5 digest of their concatenation, in hex.
 */
package com.vivo.md5;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public final class Wave {
    private Wave() {
    }

    public static String getM2ForPost(Context context, List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
