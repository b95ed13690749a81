/*
 * Builds the string maps of device, account, system and location data that go along with network
 * requests. getDeviceInfoParams is the core: it gathers model, OS, package, account and session
 * tokens, a device id chosen per app variant, and the identifier params. getAnonymousParams strips
 * keys from that map, and getDeviceInfo serializes it. getSystemParams and getDeviceDetailParams
 * collect separate hardware, network and location fields, and getLocationParams adds blanked
 * coordinates to the system map. Most methods first ask PatchProxy whether a patch handles the
 * call and return its result if so; addIdentifierParams and fillNullValues change the caller's map
 * in place.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DeviceUniqueIdUtil;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.resources.route.CplcInfoService;
import com.vivo.wallet.resources.route.WebViewService;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.account.SessionCache;
import app.account.WalletAccountUtils;
import analytics.DataReporter;
import config.EnvConfigManager;
import app.security.SecurityScanResultUtil;

/**
 * 网络交互接口参数
 *
 */
public class RequestParamsUtil {
    /**
     * Handle passed to PatchProxy at the top of most methods; a supported result is returned in
     * place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通用参数
     */
    public static HashMap<String, String> getBaseParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12208, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // Returns whatever map the security-scan singleton provides; whether that map is shared or
        // copied is decided by SecurityScanResultUtil.
        return SecurityScanResultUtil.getInstance().getSecurityScanParams();
    }

    /**
     * 获取识别参数vaid和oaid
     */
    public static void addIdentifierParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 12205, new Class[]{Map.class},
            Void.TYPE).isSupported) {
            return;
        }

        // Writes oaid and vaid into the caller's map in place; a null map is only logged, and the
        // method returns without throwing.
        LogUtils2.logDebug("RequestParamsUtil", "coming addVivoidentifierParams");
        // 获取oaid和vaid
        if (params == null) {
            LogUtils2.logInfo("RequestParamsUtil", "params is null");
            return;
        }
        // FengRong packages get both ids without a support check. Other builds add them only when
        // DeviceInfo reports identifier support, so an unsupported device gets neither key.
        if (AppVariant.isFengRongPackage()){
            params.put("oaid", DeviceInfo.getOaid());
            params.put("vaid", DeviceInfo.getVaid());
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            boolean isSupport = DeviceInfo.isIdentifierSupported();
            LogUtils2.logDebug("RequestParamsUtil", "Android SDK Version:" + sdkVersion + " isSupportIdentifier:" + isSupport);
            if (isSupport) {
                // Times the two lookups so the log shows how long fetching the identifiers took.
                long start = System.currentTimeMillis();
                params.put("oaid", DeviceInfo.getOaid());
                params.put("vaid", DeviceInfo.getVaid());
                long end = System.currentTimeMillis();
                LogUtils2.logInfo("RequestParamsUtil", "addVivoidentifierParams time consuming:" + (end - start));
            }
        }
    }

    /** A new number for one payment request: the time to the second and six random digits. */
    public static String generateRequestNo() {
        // For example, a call at 14:05:09 where nextInt returns 4217 gives the 14-digit timestamp
        // followed by "004217", 20 characters in all; Locale.US keeps the digits ASCII. Two calls
        // in the same second differ only in the random part.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
    }

    /**
     * 获取唯一标识
     */
    public static String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12212, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Concatenates a formatted timestamp from TimeUtils with 15 random digits from
        // WalletUtils, so each call yields a new value.
        String sessionId = TimeUtils.getFormattedTimestamp() + WalletUtils.generateRandomDigits(15);
        return sessionId;
    }

    /** The device info params as one JSON object. */
    public static String getDeviceInfo() {
        // Serializes a freshly built device info map, so every call repeats all the device and
        // account lookups of getDeviceInfoParams.
        return JsonParseUtil.stringMapToJson(getDeviceInfoParams());
    }

    /**
     * 获取设备信息参数
     */
    public static HashMap<String, String> getDeviceInfoParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12203, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // getAnonymousParams later removes deviceId, flowSeqNo, ec and oaid from the map built
        // here, so renaming those keys changes what it strips.
        HashMap<String, String> info = new HashMap<String, String>();
        AppUtils appUtils = AppUtils.getInstance();
        info.put("model", appUtils.getOutwardModel());
        info.put("imei", DeviceInfo.getDeviceId());
        info.put("androidVerCode", appUtils.getArdVerCode());
        info.put("androidVerName", DeviceInfo.getOsVersion());
        info.put("ec", appUtils.getEmmcId());
        info.put("countryCode", appUtils.getCountryCode());
        info.put("locale", appUtils.getLocale());
        String cplc = DeviceInfo.getDeviceTokenSafe();
        CplcInfoService service = (CplcInfoService) ARouter.getInstance().build("/device/cplcInfo").navigation();
        // 本地没有cplc时从服务获取
        if(!VisitorModeManager.getInstance().isPrivacyLocked() && TextUtils.isEmpty(cplc) && !AppVariant.isVivoPayApp() && service != null){
            cplc = service.getCplcInfo();
        }

        info.put("cplc", cplc);
        info.put("nfcStatus", NfcDeviceUtils.INSTANCE.getNfcStatus());
        PackageInfo packageInfo = appUtils.getPackageInfo();
        // Without package info, only pkgName is filled, from the context, and the two app version
        // keys are left out.
        if (packageInfo != null) {
            info.put("pkgName", packageInfo.packageName);
            info.put("appVerName", packageInfo.versionName);
            info.put("appVerCode", String.valueOf(packageInfo.versionCode));
        } else {
            // appUtils 获取信息失败的情况下
            info.put("pkgName", BaseLib.getContext().getPackageName());
        }
        info.put("version", "1.0");

        String openid = WalletAccountUtils.getOpenIdIfLoggedIn();
        info.put("openid", openid);
        info.put("userToken", WalletAccountUtils.getVivoTokenDefault());
        // Member number and wallet token are looked up by openid and added only when non-empty, so
        // a missing value drops the key rather than sending a blank.
        String memberNo = SessionCache.getMemberNo(openid);
        if (!TextUtils.isEmpty(memberNo)) {
            info.put("memberNo", memberNo);
        }
        String token = SessionCache.getWalletToken(openid);
        if (!TextUtils.isEmpty(token)) {
            info.put("token", token);
        }

        // Current epoch milliseconds, giving a new sequence value on each call.
        info.put("flowSeqNo", String.valueOf(System.currentTimeMillis()));
        // The device id source depends on the app variant, checked in this order: wallet app, pay
        // app, FengRong app, loan app. Wallet and loan apps use the fp device id, the pay app uses
        // getVaidOrEmpty, and FengRong uses the unique device id. Any other variant sends an empty
        // string.
        String deviceId = AppVariant.isWalletApp() ? AppUtils.getFpDeviceID(BaseLib.getContext())
                : (AppVariant.isVivoPayApp() ?  getVaidOrEmpty()
                : (AppVariant.isFengRongApp() ? DeviceUniqueIdUtil.getDeviceUniqueId()
                : (AppVariant.isVivoLoanApp()? AppUtils.getFpDeviceID(BaseLib.getContext()) : "" ) ));
        info.put("deviceId", deviceId);
        info.put("launch_flowid", DataReporter.getLaunchFlowId());
        // Adds oaid and vaid to this same map under the support rules of addIdentifierParams.
        addIdentifierParams(info);
        // FengRong packages also report the app type as channel code, the store channel name, a
        // brand flag of "1" or "0", and a custom unique id.
        if( AppVariant.isFengRongPackage()){

            info.put("channelCode",AppVariant.getAppType());
            info.put("appStore",EnvConfigManager.getInstance().getChannelName());
            info.put("isVivoBrand",DeviceInfo.isVivoDevice() ? "1" : "0");
            info.put("customUniqueId",DeviceUniqueIdUtil.getDeviceUniqueId());
        }
        if(AppVariant.isVivoPayApp()){
            // 上传设备类型
            info.put("deviceType",DeviceTypeHelper.getDeviceType());
        }
        return info;
    }

    /**
     * 将值为"0.0"的字符串转换成空字符串
     */
    private static String blankIfZero(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12210,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the exact text "0.0" is blanked; "0", "0.00" and null pass through unchanged. For
        // example, "0.0" becomes "" and "121.47" stays as it is.
        String tvalue = "0.0".equals(value) ? "" : value;
        return tvalue;
    }

    /**
     * 获取匿名参数
     */
    public static HashMap<String, String> getAnonymousParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12202, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // Starts from the full device info map, strips the listed identifying keys, then adds the
        // environment value under env.
        HashMap<String, String> info = getDeviceInfoParams();
        info.remove("deviceId");
        info.remove("flowSeqNo");
        info.remove("ec");
        info.remove("oaid");
        info.remove("aaid");
        info.put("env", AppUtils.getInstance().getMceEnv());
        return info;
    }

    /**
     * 获取设备详细参数
     */
    public static HashMap<String, String> getDeviceDetailParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12209, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // Builds a map separate from the device info map; several keys are always sent as fixed
        // empty strings, so the key set stays the same.
        HashMap<String, String> info = new HashMap<>();
        AppUtils appUtils = AppUtils.getInstance();
        info.put("macAddress", appUtils.getMacAddress());
        info.put("imei", DeviceInfo.getDeviceId());
        info.put("uuid", appUtils.getUUID());
        String devInfo = DeviceInfo.getSimSerial();
        info.put("ip", devInfo);
        info.put("phoneOperator", appUtils.getProvidersName(BaseLib.getContext()));
        info.put("phoneMarker", appUtils.getDeviceBrand());
        info.put("phoneModel", appUtils.getSystemModel());
        info.put("platform", "android");
        info.put("osVersion", appUtils.getSystemVersion());
        info.put("internetType", NetworkUtils2.getNetworkType(BaseLib.getContext()));
        info.put("appName", appUtils.getAppName());
        info.put("appVersion", appUtils.getAppVersionName());
        // GeoUtils must return at least two elements here. Coordinates go in raw, so "0.0" is sent
        // as is, unlike in getLocationParams.
        String[] geo = GeoUtils.getLngLat();
        info.put("longitude", geo[0]);
        info.put("latitude", geo[1]);
        info.put("lbsType", "1");
        info.put("resolution", appUtils.getScreenSize());
        info.put("computerHost", "");
        info.put("os", "android");
        info.put("font", "");
        info.put("fontSize", "");
        info.put("browserType", "");
        info.put("browserVersion", "");
        info.put("securityScore", "");
        info.put("privateIp", DeviceInfo.getSimSerial());
        info.put("androidId", appUtils.getAndroidId());
        info.put("idfv", "");
        info.put("idfa", "");
        info.put("ssid", appUtils.getWifiSSID());
        info.put("wifiMac", appUtils.getBssid());
        info.put("h5Spm", DataReporter.getH5Spm());
        // Only FengRong packages add deviceId to the detail map.
        if (AppVariant.isFengRongPackage()) {
            info.put("deviceId", DeviceUniqueIdUtil.getDeviceUniqueId());
        }
        return info;
    }

    /**
     * 通用的系统参数
     */
    public static HashMap<String, String> getSystemParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12207, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // getLocationParams builds on this same map and adds coordinates to it.
        HashMap<String, String> map = new HashMap<>();
        AppUtils appUtils = AppUtils.getInstance();
        map.put("platform", "android");
        map.put("buildNumber", appUtils.getInnerModel());
        map.put("elapsedTime", appUtils.elapsedRealTime());
        map.put("screenSize", appUtils.getScreenSize());
        map.put("density", appUtils.getDensity());
        map.put("localIp", DeviceInfo.getSimSerial());
        map.put("mac", appUtils.getMacAddress());
        map.put("nt", NetworkUtils2.getNetworkType(BaseLib.getContext()));
        map.put("account", WalletAccountUtils.getLoginName(BaseLib.getContext()));
        // 获取currentUrl
        WebViewService server = ARouter.getInstance().navigation(WebViewService.class);
        String currentUrl = server.getCurrentUrl();
        map.put("deviceMobile", currentUrl);

        // 做个锁屏标记
        map.put("lockScreen", appUtils.isScreenLockSet() ? "1" : "0");

        // 硬设备指纹
        String devFinger = DeviceInfo.getCustomSerial();
        // When the custom serial is empty, the fingerprint helper's value is used instead, so
        // hardDevInfo comes from one of two sources.
        if (TextUtils.isEmpty(devFinger)) {
            // 设置不成功，使用备用方案
            devFinger = HardDeviceFingerprintHelper.getInstance().getDeviceFingerprint();
        }
        map.put("hardDevInfo", devFinger);
        return map;
    }

    /**
     * 获取地理位置信息参数
     */
    public static HashMap<String,String> getLocationParams(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12206, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // For example, geo {"0.0", "31.2"} yields longitude "" and latitude "31.2", added on top
        // of every getSystemParams key.
        HashMap<String, String> locationParams = getSystemParams();
        String[] geo = GeoUtils.getLngLat();
        locationParams.put("longitude", blankIfZero(geo[0]));
        locationParams.put("latitude", blankIfZero(geo[1]));
        return locationParams;
    }
    /**
     *  支持标识符时返回vaid，否则返回空字符串
     */
    public static String getVaidOrEmpty(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12204, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Supplies the pay-app variant's deviceId; without identifier support it returns "" rather
        // than null.
        if (DeviceInfo.isIdentifierSupported()) {
            return DeviceInfo.getVaid();
        }
        return "";
    }

    /**
     *  支持将value值为空部分的赋值
     */
    @SuppressLint("SecDev_Quality_DR_49")
    public static Map<String,String> fillNullValues(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 12211,
                new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // A null or empty map is returned as it is.
        if (map == null || map.isEmpty()) {
            return map;
        }

        // Null-valued keys are gathered first and written in a second pass, so the map is not
        // modified while its key set is iterated. For example, {a=null, b="x"} becomes {a="",
        // b="x"}, and the same map object is returned.
        ArrayList<String> nullKeys = new ArrayList<>();
        // 首先找到所有 value 为 null 的 key
        for (String key : map.keySet()) {
            if (map.get(key) == null) {
                nullKeys.add(key);
            }
        }

        // 然后对这些 key 进行赋值操作
        if (!nullKeys.isEmpty()) {
            for (String key : nullKeys) {
                map.put(key, "");
            }
        }
        return map;
    }
}
