package com.vivo.app.component.webview.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Hands the web pages' OkHttp client a cookie jar that shares the web view's cookies, so that a
 * request made for a page carries the cookies the page has, and the page sees those set by it.
 */
public class CookieJarManager {
    private static final CookieJarManager INSTANCE = new CookieJarManager();

    private CookieJar cookieJar;

    public static CookieJarManager getInstance() {
        return INSTANCE;
    }

    public synchronized CookieJar getCookieJar(Context context) {
        // One jar serves every caller of the process; synchronized so concurrent first calls
        // cannot build two.
        if (cookieJar == null) {
            cookieJar = new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    for (Cookie cookie : cookies) {
                        // OkHttp writes the cookie with its attributes, so the web view keeps
                        // domain, path and expiry.
                        CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = new ArrayList<>();
                    // CookieManager answers only name=value pairs, for example "a=1; b=2". Each
                    // pair is parsed as a host-only cookie of this URL, and the original
                    // attributes are lost.
                    String header = CookieManager.getInstance().getCookie(url.toString());
                    if (!TextUtils.isEmpty(header)) {
                        for (String pair : header.split(";")) {
                            Cookie cookie = Cookie.parse(url, pair.trim());
                            // Pairs that OkHttp cannot parse are dropped; the rest are still sent.
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        }
                    }
                    return cookies;
                }
            };
        }
        return cookieJar;
    }
}
