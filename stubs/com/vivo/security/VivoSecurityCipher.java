/*
 * Stand-in for com.vivo.security.VivoSecurityCipher of the device maker's security SDK, which no
 * registry serves: it packs a POST body's parameters the way SecurityCipher packs URL parameters.
 */
package com.vivo.security;

import android.content.Context;

import java.util.Map;

public class VivoSecurityCipher extends SecurityCipher {
    public VivoSecurityCipher(Context context) {
        super(context);
    }

    public Map<String, String> aesEncryptPostParams(Map<String, String> params) throws JVQException {
        return encodeUrlParams(params);
    }
}
