/*
 * Recovers from an app that fails to open, either by opening a preinstalled APK file with a VIEW
 * intent or by showing the package's page in an app store. tryInstallPkgWhenOpenFail uses the
 * local file only for packages in the fixed map, only when RomUtils reports reinstall support, and
 * only when the file exists. Every other case goes to jumpToAppStoreDetail, which tags its intent
 * with this app's package name and the version code from getAppVersionCode.
 */
package com.vivo.wallet.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PkgInstallUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<String, String> preinstalledApkPaths;

    static {
        HashMap hashMap = new HashMap();
        preinstalledApkPaths = hashMap;
        hashMap.put("com.vivo.space", "/system/custom/app/vivospace-v2/vivospace-v2.apk");
        hashMap.put("com.evmerel.theme", "/system/custom/app/BBKTheme/BBKTheme.apk");
        hashMap.put("com.android.VideoPlayer", "/system/custom/app/VideoPlayer/VideoPlayer.apk");
        hashMap.put("com.android.bbkmusic", "/system/custom/app/BBKMusic/BBKMusic.apk");
    }

    public static void tryInstallPkgWhenOpenFail(Context context, String pkgName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 5590, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            if (preinstalledApkPaths.containsKey(pkgName) && RomUtils.isSupportAppReInstall()) {
                String str = preinstalledApkPaths.get(pkgName);
                if (TextUtils.isEmpty(str)) {
                    jumpToAppStoreDetail(context, pkgName);
                    return;
                }
                File file = new File(str);
                // The mapped file may be absent on this device, so a missing file also falls back
                // to the store page instead of starting an intent with no file behind it.
                if (!file.exists()) {
                    jumpToAppStoreDetail(context, pkgName);
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("system_install", true);
                intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
                // Unlike the store route, no exception is caught here, so a failure to start the
                // activity reaches the caller.
                context.startActivity(intent);
                return;
            }
            jumpToAppStoreDetail(context, pkgName);
            return;
        }
        LogUtils2.logError(" tryInstallPkgWhenOpenFail", "context or pkgName is null");
    }

    /**
     * Any failure, including a null context from BaseLib, is caught below and yields version code
     * 0.
     */
    private static int getAppVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5592, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return BaseLib.getContext().getPackageManager().getPackageInfo(BaseLib.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogUtils2.logException("PkgInstallUtils", "getAppVersionCode error:", e);
            return 0;
        }
    }

    public static void jumpToAppStoreDetail(Context context, String pkgName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 5591, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            LogUtils2.logMessage(" jumpToAppStoreDetail", "Appgo OnclickTradeLister pkg is :" + pkgName);
            Intent intent = new Intent();
            Uri build = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", pkgName).build();
            intent.setPackage("com.evmerel.appstore");
            intent.setData(build);
            // Sent as a Serializable HashMap under "param": th_name and th_version identify this
            // app, and auto download is off.
            HashMap hashMap = new HashMap();
            hashMap.put("id", "0");
            hashMap.put("is_auto_down", "false");
            hashMap.put("th_name", context.getPackageName());
            hashMap.put("th_version", String.valueOf(getAppVersionCode()));
            hashMap.put("third_param", "");
            hashMap.put("third_st_param", "");
            intent.putExtra("param", hashMap);
            // If no activity matches, for example because the store app is not installed,
            // startActivity throws; the error is logged and the method returns normally.
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                LogUtils2.logError(" jumpToAppStoreDetail", "exception :" + e.getMessage());
                return;
            }
        }
        LogUtils2.logError(" jumpToAppStoreDetail", "contex or pkgName is null");
    }
}
