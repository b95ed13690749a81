/*
 * Extracts a query parameter from a URL, first with Uri parsing and then, if that gives null or
 * "", by splitting the text after the first "?". It also tests for http or https prefixes.
 */
package app.util2;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL工具类
 */
public class UrlUtils {
  // opaque类型的uri不支持getQueryParameter，直接返回
  private static String parseUriParam(final String url, final String param) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
      return null;
    }
    
    Uri uri = Uri.parse(url);  
    if (uri == null) {
      return null;
    }
    // Opaque URIs such as "foo:bar?x=1" have no query for Uri, so returning null here lets
    // getParam fall back to the manual split, which returns "1".
    if (uri.isOpaque()) {
      return null;
    }
    
    return uri.getQueryParameter(param);
  }

  private static String parseQueryParam(final String url, final String param) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
      return "";
    }

    int index = url.indexOf("?");
    if (index <= 0 || index >= url.length()) {
      return "";
    }

    String query = url.substring(index + 1);  // 去掉"?"标识
    if (TextUtils.isEmpty(query)) {
      return "";
    }

    String[] params = query.split("&");
    if (params == null || params.length <= 0) {
      return "";
    }

    for (String each : params) {
      if (TextUtils.isEmpty(each)) {
        continue;
      }

      String[] split = each.split("=");
      // Pairs must split into exactly two parts, so "a=" and "a=b=c" are skipped.
      if (split == null || split.length != 2) {
        continue;
      }

      if (param.equals(split[0])) {
        return split[1];
      }
    }

    return "";
  }

  public static String getParam(final String url, final String param) {
    String value = parseUriParam(url, param);
    if (TextUtils.isEmpty(value)) {
      value = parseQueryParam(url, param);
    }
    return value;
  }

  /**
   *  判断是否是http页面
   *
   *  其实就是检测是否是http的前缀协议。
   */
  public static boolean isHttpUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean isHttpsUrl = url.startsWith("https://");
    return isHttpsUrl || url.startsWith("http://");
  }
}
