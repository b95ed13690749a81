/*
 * Small URL helpers: extracting a lowercased file extension from a URL path, mapping an extension
 * to a MIME type through Android's MimeTypeMap, and excluding javascript URLs.
 */
package util.log;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeUtils {

    public static String getFileExtension(String url) {
        String lower = url.toLowerCase();
        if (!TextUtils.isEmpty(lower)) {
            int fragment = lower.lastIndexOf('#');
            if (fragment > 0) lower = lower.substring(0, fragment);
            int query = lower.lastIndexOf('?');
            if (query > 0) lower = lower.substring(0, query);
            int slash = lower.lastIndexOf('/');
            if (slash >= 0) lower = lower.substring(slash + 1);
            if (!lower.isEmpty()) {
                int ext = lower.lastIndexOf('.');
                if (ext >= 0) return lower.substring(ext + 1);
            }
        }
        return "";
    }

    public static String getMimeType(String extension) {
        // MimeTypeMap returns null for an extension it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean isNavigableUrl(String url) {
        return url != null && !url.startsWith("javascript");
    }
}
