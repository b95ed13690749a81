/*
 * Builds the parameters sent with upgrade requests. getBaseAppUpdateParams gathers device, OS, app
 * and SDK values into a map, lets an injector created from the module manager's tagClass add to
 * it, then sets overseas and fixed keys; combinePostParams merges caller parameters on top and
 * tries to encrypt the map, falling back to a URL-encoded form string.
 */
package com.vivo.upgradelibrary.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.EmptyParamsCallback;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.modulebridge.SecurityManager;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsEncryptor;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsInjector;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数
 */
public abstract class RequestParamsBuilder {

    private static final String TAG = "RequestParams";

    /**
     * True only after combinePostParams produced encrypted output, false after the plain fallback,
     * so read it after that call on the same instance.
     */
    protected boolean isEncrypt = false;

    /**
     * Same as the two-argument form with no extra parameters, so only the base map is sent.
     */
    public String combinePostParams(AppUpdateInfo bridgeInfo) {
        return this.combinePostParams(bridgeInfo, null);
    }

    protected Map getBaseAppUpdateParams(AppUpdateInfo bridgeInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("model", SystemUtils2.getPhoneModelName());
        params.put("av", Integer.toString(Build.VERSION.SDK_INT));
        params.put("an", Build.VERSION.RELEASE);
        PackageInfoWrapper msInfo = PackageInfoHolder.info;
        PackageInfo packageInfo = msInfo.packageInfo;
        // An absent PackageInfo yields an empty versionName rather than a failure.
        params.put("versionName", packageInfo == null ? "" : packageInfo.versionName);
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        params.put("sdkVersion", Integer.toString(manager.versionCode));
        params.put("versionCode", Long.toString(msInfo.getVersionCode()));
        params.put("mfr", SystemUtils2.getManufacturer());
        ParamsInjector paramsInjector ;
        try {
            // Any failure to build the injector, including a missing no-arg constructor or a wrong
            // type, falls back to EmptyParamsCallback so injection still runs.
            paramsInjector = (ParamsInjector) manager.tagClass.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            UpgradeLog.errorWithThrowable("ModuleBridgeManager","Exception:" + e, e);
            paramsInjector = new EmptyParamsCallback();
        }
        manager = ModuleManagerHolder.manager;
        manager.getContext();
        // The injector runs before the keys below, so any countrycode, deviceType, osVersion,
        // abiList or overseas keys it sets are overwritten.
        paramsInjector.inject((HashMap) params);
        if (ExtendUtils.IS_OVERSEA) {
            String osName = VivoRomUtils.getOsName();
            // An empty OS name reported by the ROM falls back to Funtouch.
            if (TextUtils.isEmpty(osName)) {
                UpgradeLog.info("k","obtainOsName: defaultValue");
                osName = "Funtouch";
            }
            params.put("osName", osName);
            ICountryCode countryCode = manager.countryCode;
            // Country codes are added only on overseas builds and only when a provider is
            // registered.
            if (countryCode != null) {
                params.put("networkCountryCode", countryCode.networkCountryCode());
                params.put("simCountryCode", countryCode.simCountryCode());
                params.put("userCountryCode", countryCode.userCountryCode());
            }
        }
        params.put("countrycode", ExtendUtils.COUNTRY_CODE);
        params.put("deviceType", SystemUtils2.getDeviceType());
        params.put("osVersion", String.valueOf(VivoRomUtils.getRomVersion()));
        params.put("abiList", SystemUtils2.getSupportedAbis());
        return params;
    }

    public String combinePostParams(AppUpdateInfo appUpdateInfo, Map<String, String> requestParams) {
        Map params = getBaseAppUpdateParams(appUpdateInfo);
        // Caller entries override base entries with the same key, e.g. passing av replaces the SDK
        // level.
        if (requestParams != null && !requestParams.isEmpty()) {
            params.putAll(requestParams);
        }
        try {
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            ParamsEncryptor encryptor = manager.securityBridge;
            Context context = manager.getContext();
            // The security bridge is cast to SecurityManager; a cast failure, a null bridge or an
            // encryption error all land in the catch below.
            String postParams = ((SecurityManager) encryptor).encryptParams(context, params);
            isEncrypt = true;
            return postParams;
        } catch (Exception e) {
            isEncrypt = false;
            // Plain fallback: each pair is URL-encoded as UTF-8 and joined with &, e.g. model "V
            // 2" and av "33" give model=V+2&av=33, in HashMap iteration order, which is
            // unspecified.
            StringBuilder result = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                if (result.length() != 0) {
                    result.append('&');
                }
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                try {
                    result.append(URLEncoder.encode(key, "UTF-8"));
                    result.append('=');
                    // String.valueOf turns a null value into the text null instead of throwing.
                    result.append(URLEncoder.encode(String.valueOf(val), "UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    UpgradeLog.errorWithThrowable(TAG, "not support encoding typeUTF-8", e);
                }
            }
            return result.toString();
        }
    }

}
