/*
 * Turns an event JSON string sent from an H5 page into a Base64 string ready for upload. Before
 * encoding, it can fill in common, extended and identifier parameters, and it hands the adapted
 * JSON to VisualTransmit. processEvent2 drives the pipeline: adaptParams parses the event and the
 * extra-params JSON, and adaptEventParams fills the "common" object. Depending on the protocol
 * version, identifiers then go into "common" or into each "v_com" object of the "sen" array, with
 * computeIdentifierFlags choosing which identifier bits apply. Values the page already sent are
 * kept, because fillParams writes only absent or empty keys.
 */
package com.vivo.analytics.web;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.analytics.base.ConfigContext;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.params.CommonParamsHelper;
import com.vivo.analytics.params.IdentifierContext;
import com.vivo.analytics.core.utils.AppInfoUtils;
import com.vivo.analytics.core.utils.CipherUtils;
import com.vivo.analytics.core.utils.CompressUtils;
import com.vivo.analytics.core.utils.RuntimeUtils;
import com.vivo.analytics.transmit.VisualTransmit;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state; every member is static and the constructor is package-private, so callers use
 * the static entry point.
 */
public class JsEventProcessor {
    private static final String TAG = "JsEventProcessor";
    /**
     * Zero is below the 3000 threshold in computeIdentifierFlags, so an event without
     * h5_sdk_version takes the legacy flag path unless id_transform is present.
     */
    private static final int DEFAULT_SDK_VERSION = 0;

    /**
     * Keys read from the extraParams JSON in adaptParams, not from the event itself.
     */
    private static final String PT_VERSION_KEY = "pt_v";
    private static final String ID_TRANSFORM_KEY = "id_transform";
    private static final String H5_SDK_VERSION_KEY = "h5_sdk_version";

    JsEventProcessor() {
    }

    /**
     * 处理H5上报的event事件。
     *
     * @param context     应用上下文。
     * @param eventJson   事件数据。
     * @param type        事件的类型。
     * @param compress    是否压缩数据。
     * @param encrypt     是否加密数据。
     * @param extraParams 额外信息。
     * @return 处理后数据的Base64字符串，失败时返回空串。
     */
    public static String processEvent2(Context context, String eventJson, int type, boolean compress,
                                       boolean encrypt, String extraParams) {
        // The extras string is logged only when debug logging is on.
        if (Logger.debugEnabled) {
            Logger.info(TAG, "processEvent() eventType: " + type + ", compress: " + compress + ", encrypt: " + encrypt + ", extras: " + extraParams);
        } else {
            Logger.debug(TAG, "processEvent() eventType: " + type + ", compress: " + compress + ", encrypt: " + encrypt);
        }

        if (Logger.verboseEnabled) {
            Logger.info(TAG, "event size: " + (eventJson == null ? -1 : eventJson.length()) + ", event: " + eventJson);
        }

        // A null context or empty JSON skips all work and yields the empty-string failure value.
        if (context == null || TextUtils.isEmpty(eventJson)) {
            return "";
        }
        try {
            // 添加预置参数。
            long startTime = SystemClock.elapsedRealtime();
            // Starts as the raw JSON, so if adaptation throws, the original event is still
            // compressed, encrypted and returned.
            String handledEvent = eventJson;
            try {
                String adaptedEvent = eventJson;
                // Common params are added only for encrypted calls or with debug logging on;
                // otherwise the event goes to VisualTransmit and the encoder unchanged.
                if (encrypt || Logger.debugEnabled) {
                    adaptedEvent = adaptParams(context.getApplicationContext(), eventJson, extraParams);
                }
                if (Logger.verboseEnabled) {
                    Logger.debug(TAG, "adapted event: " + adaptedEvent);
                }
                if (Logger.debugEnabled) {
                    Logger.info(TAG, "add common params use time: " + (SystemClock.elapsedRealtime() - startTime) + " ms, size: " + adaptedEvent.length());
                }
                // VisualTransmit receives plain JSON before compression; if this call throws,
                // handledEvent stays the raw input even though adaptation succeeded.
                VisualTransmit.getInstance().onJsEvent(adaptedEvent);
                handledEvent = adaptedEvent;
            } catch (Exception e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "add common params exception!", e);
                } else {
                    Logger.error(TAG, "add common params exception: " + e.getMessage());
                }
            }
            // Encoding failures fall to the outer catch and produce the empty string.
            byte[] data = handledEvent.getBytes("UTF-8");
            if (Logger.debugEnabled) {
                Logger.info(TAG, "origin event size: " + data.length);
            }
            startTime = SystemClock.elapsedRealtime();
            // 压缩数据。
            if (compress) {
                // A null result from compression skips encryption below and ends in the
                // empty-string return.
                data = CompressUtils.compress(data);
            }
            if (Logger.debugEnabled) {
                Logger.info(TAG, "compress: " + compress + ", use time: " + (SystemClock.elapsedRealtime() - startTime) + " ms, size: " + (data == null ? -1 : data.length));
            }
            startTime = SystemClock.elapsedRealtime();

            // 加密数据。
            if (encrypt && data != null) {
                data = CipherUtils.encrypt(context, data);
            }
            if (Logger.debugEnabled) {
                Logger.info(TAG, "encrypt: " + encrypt + ", use time: " + (SystemClock.elapsedRealtime() - startTime) + " ms, size: " + (data == null ? -1 : data.length));
            }
            // A null or zero-length byte array falls through to the final empty-string return.
            if (data != null && data.length > 0) {
                // Base64.DEFAULT inserts line breaks every 76 characters and ends with a newline.
                String str = Base64.encodeToString(data, Base64.DEFAULT);
                if (Logger.debugEnabled) {
                    Logger.info(TAG, "dest string size: " + str.length() + ", content: " + str);
                }
                return str;
            }
        } catch (Exception e) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "js handle data error", e);
            } else {
                Logger.error(TAG, "js handle data error: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * 为H5上报的数据补充通用参数和标识符。
     *
     * @param context           应用上下文
     * @param eventJson         js上报的json。
     * @param extraParams       额外参数，用于控制逻辑。
     * @return                  适配后的参数。
     */
    private static String adaptParams(Context context, String eventJson, String extraParams) {
        // With nothing to parse, the input is returned as is rather than the empty string.
        if (context == null || TextUtils.isEmpty(eventJson)) {
            return eventJson;
        }
        JSONObject commonObj = null;
        try {
            // A parse failure leaves commonObj null, which makes the method return the original
            // string unchanged.
            commonObj = new JSONObject(eventJson);
        } catch (Exception e) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "adaptParams Exception", e);
            } else {
                Logger.error(TAG, "adaptParams Exception: " + e.getMessage());
            }
        }
        if (commonObj != null) {
            // 默认解析的协议版本为低版本。
            int ptVersion = 1;
            boolean hasIdTransform = false;
            boolean idTransform = false;
            int h5SdkVersion = DEFAULT_SDK_VERSION;
            // Reading stops at the first exception: values read before it are kept, the rest keep
            // their defaults. For example, a non-numeric pt_v makes getInt throw, so id_transform
            // and h5_sdk_version are never read.
            try {
                // 若有其他参数可以添加到这里读取逻辑。
                if (!TextUtils.isEmpty(extraParams)) {
                    JSONObject extParams = new JSONObject(extraParams);
                    if (extParams.has(PT_VERSION_KEY)) {
                        // 额外参数中的协议版本。
                        ptVersion = extParams.getInt(PT_VERSION_KEY);
                    }
                    // Presence is recorded apart from the value, because the key's mere presence,
                    // even with false, switches computeIdentifierFlags to reading flags from the
                    // payload.
                    if (hasIdTransform = extParams.has(ID_TRANSFORM_KEY)) {
                        idTransform = extParams.optBoolean(ID_TRANSFORM_KEY);
                    }
                    if (extParams.has(H5_SDK_VERSION_KEY)) {
                        // A non-numeric value falls back to 0, which takes the legacy path.
                        h5SdkVersion = extParams.optInt(H5_SDK_VERSION_KEY, 0);
                    }
                }
            } catch (Exception e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "adaptParams Exception", e);
                } else {
                    Logger.error(TAG, "adaptParams Exception: " + e.getMessage());
                }
            }
            // 添加通用参数。
            return adaptEventParams(CommonParamsHelper.getIdentifierContext(context), commonObj, ptVersion, idTransform, hasIdTransform, h5SdkVersion);
        }
        return eventJson;
    }

    /**
     * 解析处理common
     *
     * @param identifiers       标识符的上下文信息。
     * @param commonObj         App上报的数据。
     * @param ptVersion         协议版本。
     * @param idTransform       额外参数中id_transform的值。
     * @param hasIdTransform    额外参数中是否包含id_transform。
     * @param h5SdkVersion      H5 SDK版本。
     * @return 适配后的json字符串。
     */
    private static String adaptEventParams(IdentifierContext identifiers, JSONObject commonObj,
                                          int ptVersion, boolean idTransform,
                                          boolean hasIdTransform, int h5SdkVersion) {
        // Without a "common" key nothing is filled, not even version-2 identifiers, and the object
        // is only re-serialized.
        if (commonObj != null && commonObj.has("common")) {
            try {
                JSONObject jCom = commonObj.optJSONObject("common");
                if (jCom != null) {
                    // 所有H5上报均填充。填充common int/ext字段。
                    boolean applied = fillParams(jCom, identifiers.getCommonParams());
                    if (TextUtils.isEmpty(jCom.optString("app_version_name", ""))) {
                        jCom.put("app_version_name", AppInfoUtils.getAppVersionName(identifiers.getContext()));
                        applied = true;
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, "adaptNormalParams() changed: " + applied);
                    }

                    // optJSONObject returns null both when ext_com is missing and when it holds a
                    // non-object value; in either case a fresh object is put in its place.
                    JSONObject jExt = jCom.optJSONObject("ext_com");
                    if (jExt == null) {
                        jExt = new JSONObject();
                        jCom.put("ext_com", jExt);
                    }
                    applied = fillParams(jExt, identifiers.getExtCommonParams());
                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, "adaptExtraParams() changed: " + applied);
                    }
                }
                // 按协议版本填充标识符。
                switch (ptVersion) {
                    case 1:
                        // 协议1：标识符填充到common中。
                        if (jCom != null) {
                            // Flags are computed per target object because, in payload-driven
                            // mode, they depend on which identifier keys that object already
                            // holds.
                            boolean applied = adaptIdentifiers(identifiers, jCom, computeIdentifierFlags(identifiers, jCom, hasIdTransform,
                                    h5SdkVersion), idTransform);
                            if (Logger.debugEnabled) {
                                Logger.debug(TAG, "adaptIdentifiersParams() changed: " + applied);
                            }
                        }
                        break;
                    case 2:
                        JSONArray jar = null;
                        try {
                            // getJSONArray throws when "sen" is missing or not an array; that is
                            // logged and the event is left without identifiers.
                            jar = commonObj.getJSONArray("sen");
                        } catch (Throwable e) {
                            if (Logger.debugEnabled) {
                                Logger.error(TAG, "adaptParams getJSONArray Exception", e);
                            } else {
                                Logger.error(TAG, "adaptParams getJSONArray Exception: " + e.getMessage());
                            }
                        }
                        // 自定义事件队列。
                        if (jar != null) {
                            int len = jar.length();
                            // Each element is handled on its own, so a bad element or one lacking
                            // "v_com" is skipped without stopping the rest.
                            for (int i = 0; i < len; i++) {
                                JSONObject sen = null;
                                try {
                                    JSONObject jobj = jar.getJSONObject(i);
                                    if (jobj.has("v_com")) {
                                        sen = jobj.getJSONObject("v_com");
                                    }
                                } catch (Throwable e) {
                                    if (Logger.debugEnabled) {
                                        Logger.error(TAG, "adaptParams getJSONObject exception: ", e);
                                    } else {
                                        Logger.error(TAG, "adaptParams getJSONObject exception: " + e.getMessage());
                                    }
                                }
                                if (sen != null) {
                                    boolean applied = adaptIdentifiers(identifiers, sen, computeIdentifierFlags(identifiers, sen, hasIdTransform,
                                            h5SdkVersion), idTransform);
                                    if (Logger.debugEnabled) {
                                        Logger.debug(TAG, "adaptIdentifiersParams() changed: " + applied);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (final Throwable t) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "adaptParams exception.", t);
                }
                Logger.error(TAG, "adaptParams exception: " + t.getMessage());
            }
        }
        // The mutated object is serialized even after an exception, so changes made before the
        // failure are kept.
        return commonObj == null ? "" : commonObj.toString();
    }

    /**
     * 填补标识符
     *
     * @param identifiers           标识符的上下文信息。
     * @param commonObj             要填充的对象，协议1为common对象，协议2为sen中的v_com对象。
     * @param identifierFlags       标识符要生效的flag标识。
     * @param idTransform           额外参数中id_transform的值。
     * @return 是否修改过。
     */
    private static boolean adaptIdentifiers(IdentifierContext identifiers, JSONObject commonObj, int identifierFlags, boolean idTransform) {
        // Unlike fillParams, the single entry from getIdentifierEntry is written only when its key
        // is entirely absent; an existing empty value for it is left alone.
        boolean applied = false;
        if (commonObj != null) {
            applied = fillParams(commonObj, identifiers.getIdentifierParams(identifierFlags, idTransform, true));
            if (identifiers.getConfig() != null && identifiers.getConfig().isDefaultIdentifiersEnable()) {

            }
            Map.Entry<String, String> entry = identifiers.getIdentifierEntry(idTransform);
            boolean exists = commonObj.has(entry.getKey());

            if (!exists) {
                try {
                    commonObj.put(entry.getKey(), entry.getValue());
                    applied = true;
                } catch (Throwable t) {
                    if (Logger.debugEnabled) {
                        Logger.error(TAG, "put im key exception: ", t);
                    } else {
                        Logger.error(TAG, "put im key exception: " + t.getMessage());
                    }
                }
            }
        }
        return applied;
    }

    /**
     * 计算标识符的flag信息。
     *
     * @param identifiers    上下文信息。
     * @param commonObj      上报的参数。
     * @param hasIdTransform 额外参数中是否包含id_transform。
     * @param h5SdkVersion   H5 SDK版本。
     * @return 标识符的flag。
     */
    private static int computeIdentifierFlags(IdentifierContext identifiers, JSONObject commonObj, boolean hasIdTransform, int h5SdkVersion) {
        // Two modes: the payload-driven mode for new SDKs or an explicit id_transform, and a
        // legacy mode driven by the strategy switch. Both may then be narrowed by the main app's
        // flags on new enough Android versions.
        int identifierFlag = 0;
        // 策略开关是否打开
        boolean identifiersEnable = identifiers.getConfig() == null || identifiers.getConfig().isDefaultIdentifiersEnable();
        // H5 SDK版本较新或指定了id_transform时，以上报数据中的参数为准。
        if (h5SdkVersion >= 3000 || hasIdTransform) {
            final Map<String, Integer> flags = identifiers.getIdentifierFlagMap();
            // 根据上报数据中包含的标识参数计算flag。

            for (String key : flags.keySet()) {
                if (commonObj.has(key)) {
                    Integer flag = flags.get(key);
                    if (flag != null) {
                        identifierFlag |= flag;
                    }
                }
            }
            // Only older SDKs that sent id_transform get bit 0x200 added, and only when both the
            // runtime flag and the strategy switch are on.
            if (h5SdkVersion < 3000 && RuntimeUtils.isFlagEnabled() && identifiersEnable) {
                identifierFlag |= 0x200;
            }

        } else {
            // 首先检测策略开关
            // 如果打开，则无条件填充所有标识符。
            if (identifiersEnable) {
                // 1023 is 0x3FF, setting the ten lowest bits so every identifier covered by those
                // bits is filled.
                identifierFlag = 1023;
            } else {
                // 否则使用主应用配置的标识符。
                ConfigContext configContext = identifiers.getConfigContext();
                if (configContext != null) {
                    // With the switch off, the main app's configured source decides the flags; a
                    // null ConfigContext leaves them 0.
                    identifierFlag = configContext.toFlags(configContext.getSource());
                }
            }
        }

        // With no config the minimum stays Integer.MAX_VALUE, which a parsed major version below
        // that value never reaches, so the intersection below is skipped.
        int h5IdentifiersMinVersion = Integer.MAX_VALUE;
        if (identifiers.getConfig() != null) {
            h5IdentifiersMinVersion = identifiers.getConfig().getH5IdentifiersMinVersion();
        }

        if (Logger.debugEnabled) {
            Logger.info(TAG, "h5IdentifiersMinVersion:" + h5IdentifiersMinVersion);
        }
        String androidVersion;
        if (identifiers.getAndroidVersionEntry() != null) {
            androidVersion = identifiers.getAndroidVersionEntry().getValue();
        } else {
            androidVersion = "0";
        }

        int androidVersionCode = 0;
        // Only the part before the first dot is parsed, so "11.0" gives 11. A missing entry gives
        // "0", and a non-numeric part keeps the code at 0.
        String[] splitArray = androidVersion.split("\\.");
        try {
            androidVersionCode = Integer.parseInt(splitArray[0]);
        } catch (NumberFormatException e) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "convert androidVersion error: ", e);
            } else {
                Logger.error(TAG, "convert androidVersion error: " + e.getMessage());
            }
        }

        if (Logger.debugEnabled) {
            Logger.info(TAG, "Android Version:" + androidVersion);
        }

        // For example, with a minimum of 10 and Android "11.0", the flags are ANDed with the main
        // app's flags: 1023 & 0x5 leaves 0x5. A null ConfigContext makes the main-app flags 0,
        // which clears every bit.
        if (androidVersionCode >= h5IdentifiersMinVersion) {
            ConfigContext context = identifiers.getConfigContext();
            int webIdentifierFlag = 0;

            if (context != null) {
                webIdentifierFlag = context.toFlags(context.getSource());
            }

            if (Logger.debugEnabled) {
                Logger.info(TAG, "H5 SDK identifiers:" + Integer.toBinaryString(identifierFlag));
            }
            // 取出两者交集
            identifierFlag = webIdentifierFlag & identifierFlag;

            if (Logger.debugEnabled) {
                Logger.info(TAG, "main appId identifiers:" + Integer.toBinaryString(webIdentifierFlag) + ", identifiers" + Integer.toBinaryString(identifierFlag));
            }
        }

        return identifierFlag;
    }

    /**
     * 快速填充参数信息。
     *
     * @param commonObj 上报的通用数据。
     * @param params    需要填充参数。
     * @return 填充后是否真正修改过。
     */
    private static boolean fillParams(JSONObject commonObj, Map<String, String> params) {
        // Returns false for a null target or null map, and also when the map is empty.
        if (commonObj != null && params != null) {
            boolean applied = false;
            if (params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        String key = entry.getKey();
                        // A null map value is written as the literal string "null", so the key is
                        // still present afterwards.
                        String value = entry.getValue() == null ? "null" : entry.getValue();
                        // Overwrites only keys that are absent or whose string value is empty; any
                        // non-empty value already in the object is kept.
                        if (!commonObj.has(key) || TextUtils.isEmpty(commonObj.optString(key, ""))) {
                            commonObj.put(key, value);
                            applied = true;
                        }
                    } catch (Throwable t) {
                        if (Logger.debugEnabled) {
                            Logger.error(TAG, "fill params exception.", t);
                        } else {
                            Logger.error(TAG, "fill params exception." + t.getMessage());
                        }
                    }
                }
            }
            // True when at least one key was written.
            return applied;
        }
        return false;
    }
}
