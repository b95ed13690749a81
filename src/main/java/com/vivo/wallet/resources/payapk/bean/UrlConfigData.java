/*
 * Holds one stored rule for DpConfigUtil, deserialized by Gson from the short JSON keys below.
 * isStartWithHttpTag selects the rule for a URL by prefix. isSupport then allows the URL only when
 * three version tests pass: the app version code reaches a minimum, the app version name is not
 * listed, and the OS SDK level is not listed.
 */
package com.vivo.wallet.resources.payapk.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.AppUtils;

import java.io.Serializable;

public class UrlConfigData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("ssvs")
    private int mSsvs;
    @SerializedName("upath")
    private String mUrlPath;
    @SerializedName("usav")
    private String mUsav;
    @SerializedName("usvs")
    private String mUsvs;

    private boolean isFitStartVer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11597, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return AppUtils.getInstance().getAppVersionCode() >= this.mSsvs;
    }

    private boolean isForbidVer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(this.mUsvs)) {
            return false;
        }
        // This is a plain substring test: with usvs "2.10.0", a version name "2.1" also counts as
        // listed.
        return this.mUsvs.contains(AppUtils.getInstance().getAppVersionName());
    }

    private boolean isSupportAversion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11598, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(this.mUsav)) {
            return true;
        }
        // Uses the same substring test on the SDK level: usav "30,33" refuses SDK 33 and allows
        // SDK 31, and an empty usav allows every level.
        return !this.mUsav.contains(String.valueOf(Build.VERSION.SDK_INT));
    }

    public boolean isStartWithHttpTag(String urlPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlPath}, this, changeQuickRedirect, false, 11594, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Each scheme is joined to upath with nothing in between, so upath must start with the
        // host; an empty url or empty upath never matches.
        return (TextUtils.isEmpty(urlPath) || TextUtils.isEmpty(this.mUrlPath) || (!urlPath.startsWith(new StringBuilder().append("http://").append(this.mUrlPath).toString()) && !urlPath.startsWith(new StringBuilder().append("https://").append(this.mUrlPath).toString()))) ? false : true;
    }

    public boolean isSupport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11595, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Short-circuits left to right, so the two listing tests run only after the version-code
        // test passes.
        return isFitStartVer() && !isForbidVer() && isSupportAversion();
    }
}
