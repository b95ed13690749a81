/*
 * Stand-in for com.vivo.security.SecurityCipher of the device maker's security SDK, which no
 * registry serves. The real SDK encrypts with keys held by the device; this one encodes
 * reversibly (Base64 of UTF-8) so that what it encodes decodes again, and puts a request's
 * parameters under the single "jvq" key as the SDK does.
 */
package com.vivo.security;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SecurityCipher {
    public SecurityCipher(Context context) {
    }

    public String encodeString(String text) throws JVQException {
        if (text == null) {
            throw new JVQException("input is null");
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decodeString(String text) throws JVQException {
        if (text == null) {
            throw new JVQException("input is null");
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new JVQException("not encoded: " + e.getMessage());
        }
    }

    public Map<String, String> encodeUrlParams(Map<String, String> params) throws JVQException {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String query = builder.build().getEncodedQuery();
        Map<String, String> encoded = new HashMap<>();
        encoded.put("jvq", encodeString(query == null ? "" : query));
        return encoded;
    }
}
