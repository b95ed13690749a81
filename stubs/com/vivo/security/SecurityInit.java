/*
 * Stand-in for com.vivo.security.SecurityInit of the device maker's security SDK, which no
 * registry serves: it records that the SDK was started with a context.
 */
package com.vivo.security;

import android.content.Context;

public class SecurityInit {
    static Context sContext;

    public static boolean initialize(Context context) throws JVQException {
        if (context == null) {
            throw new JVQException("context is null");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }
}
