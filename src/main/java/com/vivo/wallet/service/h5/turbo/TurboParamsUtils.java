/*
 * Replaces placeholder strings of the form ${url.key} or ${common.key} with real values taken from
 * a page URL's query parameters or from device, app and account data. fillPlaceholders resolves a
 * single placeholder against one URL. encryptParams reads a query-style config of key=placeholder
 * pairs, resolves each pair the same way, and encrypts the resolved map with SecurityKeyCipher,
 * returning only its jvq_param entry. Both go through parseParams to build a map and resolveValue
 * to pick between that map and getCommonParam. Apart from the patch hook, the class holds no
 * state.
 */
package com.vivo.wallet.service.h5.turbo;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import app.account.ContactHelper;
import app.account.SessionCache;
import app.account.WalletAccountUtils;

import app.pay.result.SecurityKeyConfig;

import app.net3.ApiUrls;

import app.api.ServerUrls;
import webview2.WebviewSecurityConfig;

/**
 * 实际替换占位字符的工具类
 */
public class TurboParamsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TurboParamsUtils";

    /**
     * 输入一个真实 url，一个约定的占位符格式串，由此函数负责查询真实内容后返回期望的结果
     */
    public static String fillPlaceholders(String bottomUrl, String parameterPlaceHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bottomUrl, parameterPlaceHolder}, null,
                changeQuickRedirect, true, 13644, new Class[]{String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty placeholder yields null, not an empty string.
        if (TextUtils.isEmpty(parameterPlaceHolder)) {
            return null;
        }
        LogUtils2.debug(TAG, "openUrl is " + bottomUrl);
        LogUtils2.debug(TAG, "parameterPlaceHolder is " + parameterPlaceHolder);

        // fromUrl is null when bottomUrl is empty, and resolveValue then turns any ${url.*}
        // placeholder into null.
        Map<String, String> fromUrl = parseParams(bottomUrl);
        // For example, ${url.id} looks up key id in the parsed query map, ${common.pkgName}
        // returns the app package name, and a plain string without ${...} comes back unchanged.
        String value = resolveValue(parameterPlaceHolder, fromUrl);

        return value;
    }

    /**
     * 对配置文件里的参数作加密能力的支持
     */
    public static String encryptParams(String realUrl, String encryptedConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realUrl, encryptedConfig}, null,
                changeQuickRedirect, true, 13643, new Class[]{String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(encryptedConfig)) {
            return null;
        }
        LogUtils2.debug(TAG, "openUrl is " + realUrl);
        LogUtils2.debug(TAG, "parameterPlaceHolder is " + encryptedConfig);

        // The config is parsed like a query, so a=${url.id}&b=${common.oaid} gives keys a and b
        // with placeholders as their values.
        Map<String, String> fromUrl0 = parseParams(encryptedConfig);
        Map<String, String> fromUrl1 = parseParams(realUrl);
        if (fromUrl0 == null) {
            return null;
        }
        Map<String, String> unsecurityMap = new HashMap<>();

        for (String key : fromUrl0.keySet()) {
            String value = resolveValue(fromUrl0.get(key), fromUrl1);
            // Pairs with an empty key or a null resolved value are dropped; empty-string values
            // such as a logged-out userToken are kept.
            if (!TextUtils.isEmpty(key) && value != null) {
                unsecurityMap.put(key, value);
            }
        }
        // If nothing resolved, the cipher is never called and null is returned.
        if (!unsecurityMap.isEmpty()) {
            try {
                LogUtils2.debug(TAG, "jvq_param encrypt start");
                Map<String, String> securityMap = SecurityKeyCipher.getInstance(BaseLib.getContext(),
                        SecurityKeyConfig.config).toSecurityMap(unsecurityMap, 1);
                LogUtils2.debug(TAG, "jvq_param encrypt success");
                // Only the jvq_param entry of the secured map is returned; any other entries are
                // discarded.
                return securityMap.get("jvq_param");
            } catch (Exception e) {
                LogUtils2.warn(TAG, "jvq_param encrypt failed");
                LogUtils2.error(TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }
    /**
     * Maps a fixed set of key names to device, app, NFC or session values. An empty or unknown key
     * gives null, which resolveValue passes on as the result.
     */
    private static String getCommonParam(String commonKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commonKey}, null, changeQuickRedirect, true, 13646,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(commonKey)) {
            return null;
        }
        if ("aaid".equals(commonKey)) {
            return DeviceInfo.getAaid();
        } else if ("vaid".equals(commonKey)) {
            return DeviceInfo.getVaid();
        } else if ("oaid".equals(commonKey)) {
            return DeviceInfo.getOaid();
        } else if ("androidVerCode".equals(commonKey)) {
            return String.valueOf(Build.VERSION.SDK_INT);
        } else if ("androidVerName".equals(commonKey)) {
            return Build.VERSION.RELEASE;
        } else if ("appVerCode".equals(commonKey)) {
            return String.valueOf(AppUtils.getInstance().getAppVersionCode());
        } else if ("appVerName".equals(commonKey)) {
            return AppUtils.getInstance().getAppVersionName();
        } else if ("ec".equals(commonKey)) {
            return AppUtils.getInstance().getEmmcId();
        } else if ("memberNo".equals(commonKey)) {
            return SessionCache.getMemberNo();
        } else if ("nfcStatus".equals(commonKey)) {
            // Returns "1" when NFC is supported, otherwise "0".
            return NfcDeviceUtils.INSTANCE.isNfcSupported() ? "1" : "0";
        } else if ("nfcType".equals(commonKey)) {
            return NfcDeviceUtils.INSTANCE.getNfcStatus();
        } else if ("openid".equals(commonKey)) {
            // Only openid and userToken are URL-encoded here; the other values are returned raw.
            return ServerUrls.urlEncode(WalletAccountUtils.getOpenIdIfLoggedIn());
        } else if ("pkgName".equals(commonKey)) {
            return BaseLib.getContext().getPackageName();
        } else if ("token".equals(commonKey)) {
            return SessionCache.getWalletToken();
        } else if ("userToken".equals(commonKey)) {
            // When the user is not logged in this returns an empty string, not null, so the key
            // still survives the filter in encryptParams.
            return WalletAccountUtils.isLoggedIn(BaseLib.getContext()) ? ServerUrls.urlEncode(WalletAccountUtils.getVivoTokenDefault()) : "";
        } else if ("phone".equals(commonKey)) {
            return getPhoneNumber();
        }

        return null;
    }


    /**
     * Resolves a placeholder only if it starts with "${", ends with "}", and its inner text splits
     * on dots into exactly two parts. For example, ${url.a.b} has three parts and is returned
     * literally, and ${other.x} is also returned unchanged.
     */
    private static String resolveValue(String parameterPlaceHolder, Map<String, String> fromUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameterPlaceHolder, fromUrl}, null,
                changeQuickRedirect, true, 13645, new Class[]{String.class, Map.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (parameterPlaceHolder != null && parameterPlaceHolder.startsWith("${") && parameterPlaceHolder.endsWith("}")) {
            // substring(2, length-1) strips "${" and "}", and the regex escapes the dot so that it
            // splits on a literal period.
            String[] split = parameterPlaceHolder.substring(2, parameterPlaceHolder.length() - 1).split("\\.");
            if (split.length == 2) {
                if ("url".equals(split[0])) {
                    // A missing key, or a null map, gives null.
                    parameterPlaceHolder = fromUrl != null ? fromUrl.get(split[1]) : null;
                } else if ("common".equals(split[0])) {
                    parameterPlaceHolder = getCommonParam(split[1]);
                }
            }
        }
        return parameterPlaceHolder;
    }

    private static Map<String, String> parseParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13648,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A bare query string gets a base url so it can be parsed like a full url
        if (!URLUtil.isNetworkUrl(url)) {
            // URLUtil.isNetworkUrl accepts only http and https, so any other scheme gets the
            // prefix too. For example, a=1 becomes the wallet base URL followed by ?a=1.
            url = ApiUrls.getWalletBaseUrl() + "?" + url;
        }
        return WebviewSecurityConfig.getUrlParams(url);
    }

    /**
     * Prefers the contact-derived local number, then SIM 1, then SIM 2, otherwise an empty string.
     * replace removes every "+86" in the string, not only a leading one.
     */
    private static String getPhoneNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13647,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String number = new ContactHelper(BaseLib.getContext()).getLocalNumber();
        if (!TextUtils.isEmpty(number)) {
            return number.replace("+86", "");
        }
        String sim1 = DeviceInfo.getSimNumber1();
        String sim2 = DeviceInfo.getSimNumber2();
        // Only the first non-empty SIM number is used; SIM 2 is read but ignored when SIM 1 has a
        // value.
        if (!TextUtils.isEmpty(sim1)) {
            sim1 = sim1.replace("+86", "");
        } else if (!TextUtils.isEmpty(sim2)) {
            sim1 = sim2.replace("+86", "");
        } else {
            sim1 = "";
        }
        return sim1;
    }
}
