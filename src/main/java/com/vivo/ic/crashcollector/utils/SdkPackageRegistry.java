/*
 * Attributes a crash stack to a configured SDK by package-name substring. findSdkByPackage walks
 * the SDK list from the loaded config in order and returns the first SdkInfo whose package name
 * occurs in the stack. It returns null for an empty stack, when no settings are loaded or when
 * nothing matches. getInstance lazily creates one shared instance with double-checked locking on a
 * volatile field.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigConstants;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.SdkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class SdkPackageRegistry {
    public static volatile SdkPackageRegistry instance;

    public SdkPackageRegistry() {
        TreeMap treeMap = new TreeMap<>(new PackageNameComparator());
        treeMap.put("com.vivo.analytics", "vivoComponent_com.vivo.analytics_dataAnalytics");
        treeMap.put("com.vivo.security", "vivoComponent_officiallib_securitysdk");
        treeMap.put("com.vivo.ic", "vivoComponent_com.vivo.ic_commonLib");
        treeMap.put("com.vivo.ic.webview", "vivoComponent_com.vivo.ic.webview_webview");
        treeMap.put("com.vivo.upgradelibrary", "vivoComponent_com.vivo.cn_upgrade_common");
        treeMap.put("com.evmerel.account.base", "vivoComponent_com.vivo.cn_AccountSdk");
    }

    public static SdkPackageRegistry getInstance() {
        if (instance == null) {
            synchronized (SdkPackageRegistry.class) {
                if (instance == null) {
                    instance = new SdkPackageRegistry();
                }
            }
        }
        return instance;
    }

    public static SdkInfo findSdkByPackage(String stack) {
        if (TextUtils.isEmpty(stack)) {
            return null;
        }
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        List<SdkInfo> sdkInfos = configInfo == null ? new ArrayList<>() : configInfo.sdkInfoList;
        for (SdkInfo sdkInfo : sdkInfos) {
            if (sdkInfo != null) {
                for (String pkgName : (List<String>) sdkInfo.pkgNameList) {
                    // Empty package names never match. The collector's own package counts only
                    // when the stack lacks the reporter class name, so a stack that passes through
                    // the reporter is not attributed to the collector.
                    if (!TextUtils.isEmpty(pkgName) && stack.contains(pkgName) && (!"com.vivo.ic.crashcollector".equals(pkgName) || !stack.contains(ConfigConstants.REPORTER_CLASS_NAME))) {
                        return sdkInfo;
                    }
                }
            }
        }
        return null;
    }
}
