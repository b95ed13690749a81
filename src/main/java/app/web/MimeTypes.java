/*
 * Guesses a MIME type from a URL: extractExtension strips fragment, query and path, a fixed table
 * maps common web extensions, and Android's MimeTypeMap is the fallback for the rest.
 */
package app.web;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashMap;

public class MimeTypes {
    private static final HashMap<String, String> mimeTypes = new HashMap<>();

    static {
        mimeTypes.put("json", "application/json");
        mimeTypes.put("woff", "font/woff");
        mimeTypes.put("js", "application/javascript");
        mimeTypes.put("eot", "application/vnd.ms-fontobject");
        mimeTypes.put("ttf", "font/ttf");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("webp", "image/webp");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("svg", "image/svg+xml");
    }

    /**
     * Returns null when the URL has no extension; the table lookup is case-sensitive, so "PNG"
     * falls through to the system map.
     */
    public static String getMimeType(String url) {
        String extension = extractExtension(url);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        String mimeType = mimeTypes.get(extension);
        return (TextUtils.isEmpty(mimeType)) ? lookupSystemMimeType(extension) : mimeType;
    }

    public static String lookupSystemMimeType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String extractExtension(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The fragment is cut before the query since '#' follows '?'; for example
            // "a/b.js?x=1#top" becomes "a/b.js?x=1", then "a/b.js", then "b.js", giving "js".
            int cp = url.lastIndexOf('#');
            // Using cp > 0 keeps a URL that starts with '#' or '?' whole at this step.
            if (cp > 0) {
                url = url.substring(0, cp);
            }
            cp = url.lastIndexOf('?');
            if (cp > 0) {
                url = url.substring(0, cp);
            }
            cp = url.lastIndexOf('/');
            if (cp >= 0) {
                url = url.substring(cp + 1);
            }
            if (!url.isEmpty()) {
                // The last dot wins, so "app.min.js" gives "js"; a name ending in '.' or without
                // any dot gives an empty extension.
                cp = url.lastIndexOf('.');
                if (cp >= 0) {
                    return url.substring(cp + 1);
                }
            }
        }
        return "";
    }
}
