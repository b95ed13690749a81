/*
 * Provides two static helpers. getTitleByType maps a page type code to a title string from the
 * app's resources. isTrustedUrl checks whether a URL's host exactly equals one of a fixed list of
 * hosts.
 */
package app.common;

import android.content.res.Resources;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res4.StringRes2;

import webview2.WebviewSecurityConfig;

public class TrustedHosts {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matching is by whole host, so a subdomain such as "a.web.shop.example" is not in the list.
     */
    public static final String[] HOSTS = {"web.shop.example", "points.shop.example", "site.shop.example", "site-test.shop.example"};

    /**
     * A null or empty type, or any code not listed, gets the generic title; "2" and "8" share the
     * order title.
     */
    public static String getTitleByType(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 13750, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The resources are fetched before the type is checked, so a context from BaseLib must be
        // available even for an empty type.
        Resources resources = BaseLib.getContext().getResources();
        if (TextUtils.isEmpty(type)) {
            return resources.getString(StringRes2.payh5_title);
        }
        switch (type) {
            case "1":
                return resources.getString(StringRes2.payh5_type1_title);
            case "2":
            case "8":
                return resources.getString(StringRes2.payh5_order_title);
            case "4":
                return resources.getString(StringRes2.payh5_accountdetail_title);
            case "6":
                return resources.getString(StringRes2.payh5_bill_title);
            default:
                return resources.getString(StringRes2.payh5_title);
        }
    }

    public static boolean isTrustedUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13749, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // WebviewSecurityConfig.getHost extracts the host; a null or empty result returns false.
        String host = WebviewSecurityConfig.getHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String trustedHost : HOSTS) {
            // equals is case-sensitive, so the host must match the listed spelling exactly.
            if (trustedHost.equals(host)) {
                return true;
            }
        }
        return false;
    }
}
