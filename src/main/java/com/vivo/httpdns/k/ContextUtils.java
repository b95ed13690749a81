package com.vivo.httpdns.k;

import android.content.Context;

/** The application's context behind any context, so that nothing holds on to an activity. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context toAppContext(Context context) {
        Context appContext = context.getApplicationContext();
        // Where no application context comes back, the passed context itself is used.
        return appContext != null ? appContext : context;
    }

    public static Context getAppContext(Context context) {
        return toAppContext(context);
    }
}
