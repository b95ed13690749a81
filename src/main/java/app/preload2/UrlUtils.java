/*
 * Reads query parameters from URL strings and reduces URLs to scheme, authority and path. getParam
 * tries Android's Uri parser first and falls back to splitting the string by hand. stripQuery
 * returns its input unchanged in strict preload mode or when rebuilding throws.
 */
package app.preload2;

import android.net.Uri;
import android.text.TextUtils;

import app.preload.PreloadManager;
import util.log.CacheLog;

public class UrlUtils {

    /**
     * Returns null for empty input or opaque URIs, which sends getParam on to the manual split.
     */
    private static String getQueryParamFromUri(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        if (uri.isOpaque()) {
            // opaque uri（如mailto）不支持getQueryParameter
            return null;
        } else {
            return uri.getQueryParameter(param);
        }
    }

    // 当uri解析失败，尝试手动分割url
    public static String getQueryParamFromString(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return "";
        }
        // There is no match when "?" is missing or sits at index 0. For "a?x=1&y&k=a=b" and param
        // "x" the result is "1". The pairs "y" and "k=a=b" are skipped because they do not split
        // into exactly two parts.
        int start = url.indexOf("?");
        if (start > 0 && start < url.length()) {
            String query = url.substring(start + 1);
            if (TextUtils.isEmpty(query)) {
                return "";
            }
            final String[] pairs = query.split("&");
            if (pairs != null && pairs.length > 0) {
                for (String pair : pairs) {
                    if (TextUtils.isEmpty(pair)) {
                        continue;
                    }
                    final String[] keyValue = pair.split("=");
                    if (keyValue == null || keyValue.length != 2) {
                        continue;
                    }
                    if (param.equals(keyValue[0])) {
                        return keyValue[1];
                    }
                }
            }
        }
        return "";
    }

    public static String stripQuery(String url) {
        if (PreloadManager.getInstance().getConfig().isStrictMode()) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            return new Uri.Builder().scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath())
                    .build().toString();
        } catch (Exception e) {
            CacheLog.error(e.toString());
            return url;
        }
    }

    public static String getParam(String url, String param) {
        // An empty value from the parser also triggers the fallback, so the result is "" rather
        // than null when neither path finds the parameter.
        String ret = getQueryParamFromUri(url, param);
        if (TextUtils.isEmpty(ret)) {
            ret = getQueryParamFromString(url, param);
        }
        return ret;
    }
}
