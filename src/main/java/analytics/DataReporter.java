/*
 * Collects process-wide analytics context and sends events to the tracker, to GalveZo and to
 * reportBusinessInfo. Static fields hold navigation and launch context set by the setters.
 * buildCommonParams merges them with device, NFC, visitor-mode and account data, and
 * sanitizeValues turns null or empty values into empty strings. trackSingleEvent and
 * trackTraceEventWithParams then send the result immediately, while reportEvent and reportBatch go
 * through reportWithFlowId, which stamps the current launch flow id. The static initializer looks
 * up activity-manager methods by reflection for getCallingPackage, registers applyTrackerConfig as
 * the VisitorModeManager listener and applies a first tracker configuration.
 */
package analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.galvezo.GalveZo;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DeviceUniqueIdUtil;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.SecurityStatusUtils;
import com.vivo.warnsdk.manager.WarnSdk;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import thread2.ThreadUtils;

/**
 * All members are static, so a value set by one screen through a setter is attached to events sent
 * later from anywhere in the process.
 */
@SuppressLint({"AnnotateVersionCheck", "TypeCastCheck", "SecDev_Quality_DR_34"})
public class DataReporter {
    private static final String TAG = "DataReportApi";
    // Handed to each PatchProxy.proxy call in this class; when the proxy answers with isSupported,
    // its result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean dataAgreed;
    // Like jumpType, fSpm, iSpm and h5Spm, this value is copied into each map from
    // buildCommonParams under its own key, so it tags all later events until its setter runs
    // again.
    private static String fromSource;
    private static String launchSource;
    private static String jumpType;
    private static String fSpm;
    private static String iSpm;
    private static String h5Spm;
    // buildCommonParams sends an empty string in place of this value while privacy lock is on.
    private static String tokenKey;
    // Sent as CPD_params, but only when AppVariant.isFengRongPackage() is true.
    private static String cpdParams;
    private static String isTest;
    // Read by buildCommonParams and written over any caller value by reportWithFlowId, so both
    // reporting paths carry the same launch flow id.
    private static String launchFlowId;

    // These reflective handles are filled once by the static initializer and stay null if the
    // lookup throws, which makes getCallingPackage return null from then on.
    private static Object activityService;
    private static Method launchedFromPackageMethod;
    private static Method launchedFromUidMethod;
    private static Method activityTokenMethod;
    // A constant true, so applyTrackerConfig always selects the first identifiers value in its
    // full-reporting branch.
    private static final boolean useAlternateIdentifiers = true;
    private static long launchTime = 0;
    // Filled lazily by getCachedAccountId and reset by clearCachedAccountId; null and empty both
    // mean that a fetch is needed.
    private static String cachedAccountId = null;
    private static String envType;
    private static String sessionId;

    public static String getLaunchSource() {
        return launchSource;
    }

    // Starts a fresh HashMap with SIM, OS, ROM, NFC, navigation, visitor-mode and account entries,
    // then copies the caller's map over it. A caller key such as jump_type therefore replaces the
    // global value. Values may be null at this point; the track methods pass the result through
    // sanitizeValues before sending.
    private static Map<String, String> buildCommonParams(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4482,
                new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> commonParams = new HashMap<>();

        commonParams.put("IP", DeviceInfo.getSimSerial());
        commonParams.put("vphone", getCachedAccountId());
        commonParams.put("sim1phone", DeviceInfo.getSimNumber1());
        commonParams.put("sim2phone", DeviceInfo.getSimNumber2());
        commonParams.put("android_version", DeviceInfo.getOsVersion());
        commonParams.put("from_source", fromSource);
        commonParams.put("jump_type", jumpType);
        commonParams.put("f_spm", fSpm);
        commonParams.put("i_spm", iSpm);
        commonParams.put("h5_spm", h5Spm);
        commonParams.put("is_SubLCD", getSubLcdFlag());
        commonParams.put("rom_version", String.valueOf(RomUtils.getRomVersion()));
        // The token key is blanked while privacy lock is on, just as the account getters do.
        commonParams.put("token_key", VisitorModeManager.getInstance().isPrivacyLocked() ? "" : tokenKey);
        commonParams.put("is_test", isTest);
        commonParams.put("launch_flowid", launchFlowId);
        commonParams.put("cplc", DeviceInfo.getDeviceTokenSafe());
        // The value is "1" when NFC is supported and "2" otherwise, not "0".
        commonParams.put("is_nfc_global", NfcDeviceUtils.INSTANCE.isNfcSupported() ? "1" : "2");
        commonParams.put("nfc_status", NfcDeviceUtils.INSTANCE.getNfcStatus());

        // Each variant block runs only when its own check is true, so a build that matches neither
        // check sends none of these keys.
        if (AppVariant.isFengRongPackage()) {
            commonParams.put("deviceId", DeviceUniqueIdUtil.getDeviceUniqueId());
            commonParams.put("channel_code", AppVariant.getAppType());
            commonParams.put("CPD_params", cpdParams);
        }

        if (AppVariant.isVivoPayApp()) {
            commonParams.put("device_type", DeviceTypeHelper.getDeviceType());
        }

        commonParams.put("is_browse_mode", VisitorModeManager.getInstance().isVisitorModeActive() ? "1" : "0");
        commonParams.put("visitorid", VisitorModeManager.getInstance().getVisitorId());
        commonParams.put("homepage_type", CommonUtils.getHomePageType());

        // Copied last so caller entries win over any common key; a null map leaves only the common
        // entries.
        if (null != params) {
            commonParams.putAll(params);
        }

        return commonParams;
    }

    // Validates and tags the event on the calling thread, then sends it from ThreadUtils.execute
    // through reportWithFlowId under a fixed event id with immediate set to false. eventID itself
    // travels only as the et entry.
    public static void reportEvent(final String eventID, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{eventID, params}, null, changeQuickRedirect, true, 4474,
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // A null or empty id is logged as a warning and nothing is queued.
        if (TextUtils.isEmpty(eventID)) {
            LogUtils2.warn(TAG, "eventType is empty, report failed");
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's own map when one was given. The same map is read later on the
        // worker thread, so changes a caller makes afterwards can still reach the report.
        params.put("et", eventID);

        // A final copy is needed for the anonymous Runnable, because params is reassigned above.
        final Map<String, String> params2 = params;

        ThreadUtils.execute(new Runnable() {
            // The Runnable has its own redirect field, which is checked through PatchProxy like
            // the outer methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                reportWithFlowId("e39D4e48", params2, false);
            }
        });
    }

    // Passes a null pattern, so formatTimestampWithPattern falls back to its default 17-digit
    // form.
    public static String formatTimestamp(Long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timestamp}, null, changeQuickRedirect, true, 4485,
                new Class[]{Long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatTimestampWithPattern(null, timestamp);
    }

    // Builds a new SimpleDateFormat on each call, so no formatter is shared between threads; the
    // output uses the default time zone and locale. With no pattern, 14:05:09.007 on any day
    // yields a string that ends in 140509007 after the eight date digits.
    public static String formatTimestampWithPattern(String pattern, Long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern, timestamp}, null, changeQuickRedirect, true,
                4486, new Class[]{String.class, Long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMddHHmmssSSS";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(timestamp);
    }

    // Returns null when the static initializer could not resolve the activity manager, the package
    // method or the token method. Otherwise it reads the activity's token through getActivityToken
    // and asks getLaunchedFromPackage for the launching package. Any exception from either invoke
    // is logged and also gives null.
    public static String getCallingPackage(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4490,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (activityService == null || launchedFromPackageMethod == null || activityTokenMethod == null) {
            return null;
        }

        try {
            IBinder token = (IBinder) activityTokenMethod.invoke(activity);
            return (String) launchedFromPackageMethod.invoke(activityService, token);
        } catch (Exception e) {
            LogUtils2.error(TAG, "Fail to getCallingPackage", e);
            return null;
        }
    }

    // Copies into a new map that keeps every key but turns null or empty values into "", so
    // {f_spm=null, et=x} becomes {f_spm=, et=x}. A null map gives an empty map, and the input map
    // is never modified.
    private static Map<String, String> sanitizeValues(Map<String, String> map) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 4481,
                new Class[]{Map.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map<String, String>) patchResult.result;
        }
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    result.put(entry.getKey(), "");
                } else {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    // Returns "" on non-foldable devices; on foldables it returns "1" when
    // DeviceTypeHelper.isFoldAndScreenAsPhone() holds and "0" otherwise.
    private static String getSubLcdFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4483, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceTypeHelper.isFoldableDevice()) {
            return DeviceTypeHelper.isFoldAndScreenAsPhone() ? "1" : "0";
        }
        return "";
    }

    public static String getH5Spm() {
        return h5Spm;
    }

    public static String getISpm() {
        return iSpm;
    }

    public static String getFromSource() {
        return fromSource;
    }

    public static String getLaunchFlowId() {
        return launchFlowId;
    }

    public static String getFSpm() {
        return fSpm;
    }

    // Returns "" while privacy lock is on, without reading or changing the cache. Otherwise it
    // reuses cachedAccountId and fetches AccountParams.getAccountId() only when that field is null
    // or empty. An empty fetch is stored as is, so the next call fetches again.
    private static String getCachedAccountId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4484, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String id = cachedAccountId;
        if (TextUtils.isEmpty(id)) {
            id = AccountParams.getAccountId();
        }
        cachedAccountId = id;
        return id;
    }

    // Drops the event without logging when the DeviceInfo device check fails or params is null.
    public static void reportWithFlowId(String eventId, Map<String, String> params, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{eventId, params, new Byte(immediate ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 4473, new Class[]{String.class, Map.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (!DeviceInfo.isVivoDevice()) {
            return;
        }

        if (params == null) {
            return;
        }

        // reportBusinessInfo takes a HashMap, so other map types are copied first. A HashMap
        // argument is used as is and so gets launch_flowid written into the caller's instance.
        if (!(params instanceof HashMap)) {
            params = new HashMap<>(params);
        }
        // Overwrites any launch_flowid the caller supplied with the current global value, which
        // may be null if setLaunchFlowId has not run.
        params.put("launch_flowid", getLaunchFlowId());

        WarnSdk.getInstance().reportBusinessInfo(eventId, (HashMap<String, String>) params, immediate);
    }

    public static boolean isDataAgreed() {
        return dataAgreed;
    }

    // Sends each map as a separate reportWithFlowId call under the same event id. Null entries are
    // dropped there, and a null list throws NullPointerException in the loop.
    public static void reportBatch(String eventId, List<Map<String, String>> params, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{eventId, params, new Byte(immediate ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 4472, new Class[]{String.class, List.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        for (Map<String, String> p : params) {
            reportWithFlowId(eventId, p, immediate);
        }
    }

    public static void setLaunchTime(long time) {
        launchTime = time;
    }

    /**
     * 设置全局的跳转页面类型
     *
     * @param type 跳转页面类型
     */
    public static void setJumpType(String type) {
        // The new jump type applies to every event built by buildCommonParams after this call, and
        // the change is logged.
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4489, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        jumpType = type;
        LogUtils2.info(TAG, "the global jump type change:" + jumpType);
    }

    /**
     * 设置h5Spm
     *
     * @param spm h5Spm参数
     */
    public static void setH5Spm(String spm) {
        // Takes effect at the next buildCommonParams call under h5_spm; unlike the logged setters,
        // there is no proxy check and no log.
        h5Spm = spm;
    }

    /**
     * 设置启动方式
     *
     * @param source 启动方式
     */
    public static void setLaunchSource(String source) {
        // The source is read back only through getLaunchSource; buildCommonParams does not include
        // it.
        launchSource = source;
    }

    /**
     * 设置iSpm
     *
     * @param spm iSpm参数
     */
    public static void setISpm(String spm) {
        // Sent as i_spm by buildCommonParams from the next event on.
        iSpm = spm;
    }

    // Sent unchanged as is_test, so an empty value becomes "" after sanitizing.
    public static void setIsTest(String test) {
        isTest = test;
    }

    /**
     * 设置全局变量spm
     *
     * @param spm 上级页面传入的spm
     */
    public static void setFSpm(String spm) {
        if (PatchProxy.proxy(new Object[]{spm}, null, changeQuickRedirect, true, 4492, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Becomes f_spm on every later event until it is replaced.
        fSpm = spm;
        LogUtils2.info(TAG, "the global spm change : " + fSpm);
    }

    /**
     * 设置全局应用来源
     *
     * @param source 来源
     */
    public static void setFromSource(String source) {
        if (PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 4487, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Becomes from_source on every later event until it is replaced.
        fromSource = source;
        LogUtils2.info(TAG, "the global source change:" + fromSource);
    }

    /**
     * 是否同意上报数据
     *
     * @param agreed true 同意
     */
    public static void setDataAgreed(boolean agreed) {
        // The flag is only stored for isDataAgreed; applyTrackerConfig decides separately whether
        // the tracker reports.
        dataAgreed = agreed;
    }


    /**
     * 清除缓存的账号信息
     */
    public static void clearCachedAccountId() {
        // Resetting to null makes the next getCachedAccountId call fetch the account id again, for
        // example after an account change.
        synchronized (DataReporter.class) {
            if (cachedAccountId != null) {
                cachedAccountId = null;
            }
        }
    }

    public static void setEnvType(String type) {
        envType = type;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    // Both buildCommonParams and reportWithFlowId read this field when they run, so a new id
    // applies only to events built afterwards.
    public static void setLaunchFlowId(String launchFlowId) {
        DataReporter.launchFlowId = launchFlowId;
    }

    // Builds and sanitizes the common map, then sends a SingleEvent immediately under the
    // suffix-mapped event id, with region and productType as given. The user tag is refreshed from
    // AccountParams.getAccountToken() right before each send, so it is empty under privacy lock.
    public static void trackSingleEvent(String eventId, String region, String productType, Map<String, String> extraParams) {
        if (PatchProxy.proxy(new Object[]{eventId, region, productType, extraParams}, null, changeQuickRedirect, true,
                4480, new Class[]{String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> params = buildCommonParams(extraParams);
        Map<String, String> sanitized = sanitizeValues(params);

        // 映射事件号后缀
        String mappedRegion = AccountParams.mapRegionSuffix(eventId);
        SingleEvent singleEvent = new SingleEvent(mappedRegion, region, productType, sanitized);

        VivoTracker.setUserTag(AccountParams.getAccountToken());
        VivoTracker.onImmediateEvent(singleEvent);

        // The wallet variant also passes the unmapped eventId and the same sanitized map to
        // GalveZo.
        if (AppVariant.isWalletApp()) {
            GalveZo.getInstance().onEvent(eventId, sanitized);
        }
    }

    public static void trackTraceEvent(String eventId, int eventType) {
        if (PatchProxy.proxy(new Object[]{eventId, new Integer(eventType)}, null, changeQuickRedirect, true, 4475,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null extras map is fine here, because buildCommonParams then returns only the common
        // entries.
        trackTraceEventWithParams(eventId, null, eventType);
    }

    // Follows the same steps as trackSingleEvent but builds a TraceEvent carrying eventType
    // unchanged. In the wallet variant, GalveZo again receives the original eventId.
    public static void trackTraceEventWithParams(String eventId, Map<String, String> extraParams, int eventType) {
        if (PatchProxy.proxy(new Object[]{eventId, extraParams, new Integer(eventType)}, null, changeQuickRedirect,
                true, 4476, new Class[]{String.class, Map.class, int.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> params = buildCommonParams(extraParams);
        Map<String, String> sanitized = sanitizeValues(params);

        String mappedRegion = AccountParams.mapRegionSuffix(eventId);
        TraceEvent traceEvent = new TraceEvent(mappedRegion, eventType, sanitized);
        traceEvent.setInterceptPierce(false);

        VivoTracker.setUserTag(AccountParams.getAccountToken());
        VivoTracker.onImmediateEvent(traceEvent);

        if (AppVariant.isWalletApp()) {
            GalveZo.getInstance().onEvent(eventId, sanitized);
        }
    }

    // Reads three VisitorModeManager flags and passes them to applyTrackerConfig in this order:
    // security started, visitor agreed, visitor mode.
    public static void updateTrackerConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4493, new Class[0], void.class).isSupported) {
            return;
        }
        boolean isSecurityDialogAgree;
        boolean isAgreeInVisitorMode;
        boolean isOutsideJumpForPay;

        isSecurityDialogAgree = VisitorModeManager.getInstance().isSecurityStarted();
        final boolean isVisitorModeAgree = VisitorModeManager.getInstance().isVisitorAgreed();
        final boolean isOutsideJump = VisitorModeManager.getInstance().isVisitorMode();

        isAgreeInVisitorMode = isVisitorModeAgree;
        isOutsideJumpForPay = isOutsideJump;
        // In the pay-app variant, the first flag comes from
        // SecurityStatusUtils.isSecurityStatusOk() and the other two are forced to false, so only
        // that check can enable reporting there.
        if (AppVariant.isVivoPayApp()) {
            isSecurityDialogAgree = SecurityStatusUtils.isSecurityStatusOk();
            isAgreeInVisitorMode = false;
            isOutsideJumpForPay = false;
        }

        applyTrackerConfig(isSecurityDialogAgree, isAgreeInVisitorMode, isOutsideJumpForPay);
    }

    // Picks one of three configurations in order. The full one is used when the first or third
    // flag is true; otherwise the second flag gives reporting without default identifiers;
    // otherwise reporting is disabled. For example, (false, true, false) takes the middle branch.
    // Because it is also the VisitorModeManager listener, mode changes reach it directly, without
    // the pay-app overrides in updateTrackerConfig.
    public static void applyTrackerConfig(boolean isPowerOn, boolean isPopupEnabled, boolean isHyperOsApp) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPowerOn ? (byte) 1 : (byte) 0),
                        new Byte(isPopupEnabled ? (byte) 1 : (byte) 0), new Byte(isHyperOsApp ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 4494, new Class[]{boolean.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The log labels use the meanings that updateTrackerConfig gives the three arguments.
        LogUtils2.debug("DataReportApi", "updateTrackerConfig isSecurityDialogAgree=" + isPowerOn
                + ", isAgreeInVisitorMode=" + isPopupEnabled + ", isOutsideJumpForPay=" + isHyperOsApp);
        // Any exception while building or applying a config is logged and not rethrown to the
        // caller or to the listener.
        try {
            if (isPowerOn || isHyperOsApp) {
                // Only this branch also enables reporting on network change and turns on the
                // default identifiers.
                GlobalConfig globalConfig = new GlobalConfig.Builder()
                        .setReportEnableWhenNetworkUnavailable(true)
                        .setReportEnable(true)
                        .setDefaultIdentifiersEnable(true)
                        .setReportEnableWhenNetWorkChange(true)
                        .setH5IdentifiersStandardByMainAppId(1)
                        .build();
                VivoTracker.setGlobalConfig(globalConfig);

                // Because useAlternateIdentifiers is the constant true, 60 is the value set here.
                int identifiers = useAlternateIdentifiers ? 60 : 61;
                AppIdConfig appIdConfig = new AppIdConfig.Builder()
                        .setIdentifiers(identifiers)
                        .setTraceDelayUrl("https://trace-delay.stats.example/client/upload/reportTraceDelay")
                        .setTraceImdUrl("https://trace-imd.stats.example/client/upload/reportTraceImd")
                        .setSingleDelayUrl("https://single-delay.stats.example/client/upload/reportSingleDelay")
                        .setSingleImdUrl("https://single-imd.stats.example/client/upload/reportSingleImd")
                        .build();
                VivoTracker.setAppIdConfig(appIdConfig);
            } else if (isPopupEnabled) {
                GlobalConfig globalConfig = new GlobalConfig.Builder()
                        .setReportEnableWhenNetworkUnavailable(true)
                        .setReportEnable(true)
                        .setDefaultIdentifiersEnable(false)
                        .setH5IdentifiersStandardByMainAppId(1)
                        .build();
                VivoTracker.setGlobalConfig(globalConfig);

                // The middle branch sets identifiers to 0, while the full branch uses 60.
                int identifiers = 0;
                AppIdConfig appIdConfig = new AppIdConfig.Builder()
                        .setIdentifiers(identifiers)
                        .setTraceDelayUrl("https://trace-delay.stats.example/client/upload/reportTraceDelay")
                        .setTraceImdUrl("https://trace-imd.stats.example/client/upload/reportTraceImd")
                        .setSingleDelayUrl("https://single-delay.stats.example/client/upload/reportSingleDelay")
                        .setSingleImdUrl("https://single-imd.stats.example/client/upload/reportSingleImd")
                        .build();
                VivoTracker.setAppIdConfig(appIdConfig);
            } else {
                // The disabled branch sets only a GlobalConfig; no AppIdConfig is built, so none
                // is replaced here.
                GlobalConfig globalConfig = new GlobalConfig.Builder()
                        .setReportEnable(false)
                        .setDefaultIdentifiersEnable(false)
                        .setH5IdentifiersStandardByMainAppId(1)
                        .build();
                VivoTracker.setGlobalConfig(globalConfig);
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "updateTrackerConfig error ", e);
        }
    }

    static {
        // The reflective lookups have their own try block. If they fail, getCallingPackage returns
        // null from then on, but the listener is still registered and the initial tracker config
        // is still applied.
        try {
            // getService is looked up on ActivityManager by name and invoked statically; the
            // runtime class of the returned object then supplies the two launched-from methods,
            // each taking an IBinder token.
            Method getService = ActivityManager.class.getMethod("getService");
            activityService = getService.invoke(null);

            Class<?> activityManagerClass = activityService.getClass();
            launchedFromPackageMethod = activityManagerClass.getMethod("getLaunchedFromPackage", IBinder.class);
            launchedFromUidMethod = activityManagerClass.getMethod("getLaunchedFromUid", IBinder.class);

            activityTokenMethod = Activity.class.getMethod("getActivityToken");
        } catch (Exception e) {
            LogUtils2.error(TAG, "Fail to get IActivityManager", e);
        }
        try {

            // The method reference matches a three-boolean callback, so every later mode change
            // reapplies the tracker configuration.
            VisitorModeManager.getInstance().setModeListener(DataReporter::applyTrackerConfig);

            // Runs during class initialization, so the tracker is configured before any track
            // method of this class executes.
            updateTrackerConfig();
        } catch (Exception e) {
            LogUtils2.error(TAG, "Fail to get IActivityManager", e);
        }
    }
}
