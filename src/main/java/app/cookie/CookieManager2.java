/*
 * Keeps cookies set by page scripts in one shared set and merges them with cookies from the
 * configured CookieProvider on each read. setCookies and removeCookies change the stored set.
 * getCookies builds a new list of stored plus provider cookies, and takeCookies filters that list
 * by requested names and the caller's root domain before answering a JS callback. Each public
 * method is synchronized on the single instance.
 */
package app.cookie;

import android.text.TextUtils;

import com.vivo.vmix.bean.VmixCookie;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.calbeno.page.VmixEngineConfig;

import app.util3.DeviceUtils2;
import app.util3.WeexLog;
import app.util3.JsonUtils;

import bridge.JsCallbackWrapper;
import app.calbeno.page.JsCallbackUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CookieManager2 {
    /**
     * 由JS设置的cookie
     */
    private final Set<VmixCookie> cookies = new HashSet<>();

    /**
     * The holder class loads on the first getInstance call, so the instance is created then; with
     * the private constructor this keeps a single instance.
     */
    public static class InstanceHolder {
        private static final CookieManager2 instance = new CookieManager2();
    }

    public static CookieManager2 getInstance() {
        return InstanceHolder.instance;
    }

    private CookieManager2() {}

    /**
     * Each pair with a non-empty name and value becomes a cookie stamped with the root domain of
     * url. The result is an empty list when no provider is configured.
     */
    private synchronized List<VmixCookie> loadProviderCookies(String url) {
        List<VmixCookie> providerCookies = new ArrayList<>();
        CookieProvider provider = VmixEngineConfig.getInstance().getConfigProvider();
        if (provider == null) {
            return providerCookies;
        }
        String domain = DeviceUtils2.getRootDomain(url);
        Map<String, String> providerCookieMap = provider.provideCookies();
        if ((providerCookieMap == null || providerCookieMap.isEmpty()) && provider instanceof AbstractCookieProvider) {
            providerCookieMap = ((AbstractCookieProvider) provider).provideDomainCookies(url);
        }
        if (providerCookieMap != null && providerCookieMap.size() > 0) {
            for (Map.Entry<String, String> cookie : providerCookieMap.entrySet()) {
                if (TextUtils.isEmpty(cookie.getKey()) || TextUtils.isEmpty(cookie.getValue())) {
                    continue;
                }
                VmixCookie cookieItem = new VmixCookie.Builder().name(cookie.getKey()).value(cookie.getValue()).domain(domain).build();
                providerCookies.add(cookieItem);
            }
        }
        return providerCookies;
    }

    public synchronized List<VmixCookie> getCookies(String url) {
        // Copying the set means changes to the returned list leave the stored cookies untouched;
        // script cookies come before provider ones.
        List<VmixCookie> cookieList = new ArrayList<>(cookies);
        List<VmixCookie> providerCookies = loadProviderCookies(url);
        cookieList.addAll(providerCookies);
        return cookieList;
    }

    /**
     * A missing or empty names array answers the callback with success and an empty object.
     * Otherwise a cookie is included only if its name passes JsonUtils.endsWithAny and its domain
     * equals the caller's root domain, ignoring case.
     */
    public synchronized String takeCookies(String fromUrl, JSONObject params, JsCallbackWrapper wrapper) {
        JSONObject object = new JSONObject();
        final JSONArray names = params.optJSONArray("names");
        if (names == null || names.length() == 0) {
            return JsCallbackUtil.respond(wrapper, true, object.toString());
        }
        String domain = DeviceUtils2.getRootDomain(fromUrl);

        Iterator<VmixCookie> iterator = getCookies(fromUrl).iterator();
        while (iterator.hasNext()) {
            VmixCookie cookie = iterator.next();
            if (!JsonUtils.endsWithAny(names, cookie.getName())) {
                continue;
            }
            if (!domain.equalsIgnoreCase(cookie.getDomain())) {
                continue;
            }
            JsonUtils.putSafely(object, cookie.getName(), cookie.getValue());
            iterator.remove();
        }
        return JsCallbackUtil.respond(wrapper, true, object.toString());
    }

    /**
     * For example, {"a":"1","b":""} stores one cookie: b has an empty value and is skipped, and
     * "1" does not parse as a JSON object, so a becomes a plain cookie with the URL's root domain.
     * A value that parses as a JSON object supplies the value, domain, path, expiry and flags.
     */
    public synchronized void setCookies(String callThisRelatedUrl, JSONObject map) {
        try {
            Map<String, String> stringMap = JsonUtils.toStringMap(map);
            if (stringMap == null || stringMap.size() == 0) {
                return;
            }
            String domain = DeviceUtils2.getRootDomain(callThisRelatedUrl);
            for (String key : stringMap.keySet()) {
                String value = stringMap.get(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(value);
                } catch (Exception ignore) {
                }
                final VmixCookie cookie;
                if (jsonObject == null) {
                    cookie = new VmixCookie.Builder()
                            .name(key).value(value).domain(domain).build();
                } else {
                    cookie = new VmixCookie.Builder()
                            .name(key)
                            .value(jsonObject.optString("value"))
                            .domain(jsonObject.optString("domain"), domain)
                            .httpOnly(DeviceUtils2.booleanOrFalse(jsonObject.optBoolean("httponly")))
                            .path(jsonObject.optString("path"))
                            .expiresAt(jsonObject.optString("expires"))
                            .maxAge(DeviceUtils2.longOrMinusOne(jsonObject.optLong("max-age")))
                            .secure(DeviceUtils2.booleanOrFalse(jsonObject.optBoolean("secure")))
                            .build();
                }
                cookies.add(cookie);
            }
        } catch (Exception e) {
            WeexLog.error("setCookie", e.toString());
        }
    }

    /**
     * Uses the same name and case-insensitive domain checks as takeCookies; provider cookies are
     * not affected because they are not stored.
     */
    public synchronized void removeCookies(String callThisRelatedUrl, JSONObject params) {
        final JSONArray names = params.optJSONArray("names");
        if (names == null || names.length() == 0) {
            return;
        }
        String domain = DeviceUtils2.getRootDomain(callThisRelatedUrl);
        final Iterator<VmixCookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            VmixCookie cookie = iterator.next();
            if (!JsonUtils.endsWithAny(names, cookie.getName())) {
                continue;
            }
            if (!domain.equalsIgnoreCase(cookie.getDomain())) {
                continue;
            }
            iterator.remove();
        }
    }
}
