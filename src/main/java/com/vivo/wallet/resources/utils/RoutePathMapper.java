/*
 * Rewrites known old navigation paths to their current targets. A static table is filled once when
 * the class loads, and redirectPath looks each requested path up in it by exact string.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;

/**
 * 路由地址映射类
 */
public class RoutePathMapper {
    /**
     * Handle passed to PatchProxy in redirectPath; a supported result is returned instead of the
     * table lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 需要映射的表，key为需要变更的address，value 为新的address
     */
    public final static Map<String, String> redirectMap = new ArrayMap<>(3);

    static {
        // Two password-input routes lead to one target. The third entry is a class-name suffix and
        // is matched only when passed as that exact string.
        redirectMap.put("/bankcard/pwdinput_activity", "/verify_pwd/pwdinput_activity");
        redirectMap.put("/common/pwdinput_activity", "/verify_pwd/pwdinput_activity");
        redirectMap.put(".common.webview.activity.BaseWebActivity", ".service.h5.activity.BaseWebActivity");
    }

    /**
     * 跳转页面模块映射
     */
    public static String redirectPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 12213,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty path is returned untouched, and a path not in the table comes back
        // unchanged. For example, "/bankcard/pwdinput_activity" becomes
        // "/verify_pwd/pwdinput_activity".
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String destPath = redirectMap.containsKey(path) ? redirectMap.get(path) : path;
        return destPath;
    }

}
