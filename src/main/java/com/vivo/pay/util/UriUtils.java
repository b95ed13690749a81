package com.vivo.pay.util;

import android.net.Uri;

/**
 * Uri helpers of the pay settings rows.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** The query value of key, or null when the uri is missing or opaque (it has no query to read). */
    public static String getQueryParameter(Uri uri, String key) {
        // Uri.getQueryParameter throws on an opaque uri such as mailto:, so those return null
        // first.
        if (uri == null || key == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
