/*
 * Stand-in for com.vivo.security.Wave of the device maker's security SDK, which no registry
 * serves: the signature value that it adds to a request, here a SHA-256 digest of the request.
 */
package com.vivo.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Wave {
    public static String getValueForGetRequest(Context context, String url) {
        return digest(url == null ? "" : url);
    }

    public static String getValueForCookies(Context context, Map<String, String> cookies) {
        return digest(String.valueOf(new TreeMap<>(cookies)));
    }

    private static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
