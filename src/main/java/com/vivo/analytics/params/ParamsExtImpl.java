/*
 * Collects app, device, country and identifier values as string key-value entries and copies them
 * into maps or JSON objects. ParamsStore reads the app and system values once, when the object is
 * built. The getters hand out its shared Node entries; identifier getters first refresh their node
 * from the IdentifierProvider, so each call carries the provider's current value. Bundle methods
 * such as getAllParams, getCountryParams and getIdentifierParams pass those entries through the
 * one ParamWriterImpl, which drops entries with an empty value, so absent values never appear as
 * keys. updateConfig replaces the Config here and in the provider together.
 */
package com.vivo.analytics.params;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.base.ConfigContext;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.core.params.identifier.IdentifierProvider;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.core.utils.AppInfoUtils;
import com.vivo.analytics.core.utils.DeviceProperties;
import com.vivo.analytics.core.utils.DisplayUtils;
import com.vivo.analytics.core.utils.RuntimeUtils;
import com.vivo.analytics.core.utils.SettingsUtils;
import com.vivo.analytics.core.utils.SystemProps;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IdentifierContext by backing each getter with a Node held in a ParamsStore. A getter
 * returns the same Node instance on every call, so a caller that keeps an entry will also see
 * later setValue calls on it.
 */
public final class ParamsExtImpl implements IdentifierContext {

    private static final String TAG = "ParamsExtImpl";

    private final ParamsStore store;  // 将参数信息归集到对象中，集中管理
    /**
     * Source of every identifier value; the getters below copy its current result into a store
     * node just before returning that node.
     */
    @NonNull
    private final IdentifierProvider identifierParams;
    private final Context context;
    /**
     * Not final because updateConfig replaces it; the provider is handed the same object, so the
     * two stay in step.
     */
    private Config config;
    private final ConfigContext owner;
    /**
     * One stateless writer shared by every bundle method; its methods return the writer itself so
     * calls can be chained.
     */
    @NonNull
    private final JsonParamsBuilder writer;

    /**
     * The store is created here, so the app and system values it reads are captured once per
     * instance; only identifier entries are refreshed later.
     */
    ParamsExtImpl(Context context, Config config, AppInfo appInfo, ConfigContext owner, ExternalIdentifier externalIdentifier, int requestIdentifierFlag) {
        this.context = context;
        this.config = config;
        identifierParams = new IdentifierProvider(context, config, appInfo, requestIdentifierFlag, externalIdentifier);
        store = new ParamsStore(context);
        writer = new ParamWriterImpl();
        this.owner = owner;
    }

    /**
     * Tests one bit of a request mask. For example, value 144 (128 + 16) with flag 16 gives 16, so
     * true; with flag 8 it gives 0, so false.
     */
    private boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    @Override
    public Map.Entry<String, String> getSt2() {
        return store.st2;
    }

    @Override
    public Map.Entry<String, String> getOsName() {
        return store.osName;
    }

    @Override
    public Map.Entry<String, String> getCm() {
        return store.cm;
    }

    @Override
    public Map.Entry<String, String> getStationBasedCountry() {
        return store.stationBasedCountry;
    }

    @Override
    public Map<String, Integer> getIdentifierFlags() {
        return store.identifierFlags;
    }

    @Override
    public Map.Entry<String, String> getAppVersionCode() {
        return store.appVersionCode;
    }

    @Override
    public Map.Entry<String, String> getImei2() {
        // The three imei nodes share the key imei but are separate objects, so refreshing this one
        // leaves the primary and fallback values untouched.
        store.imeiSecondary.setValue(identifierParams.getDeviceId());
        return store.imeiSecondary;
    }

    @Override
    public Map.Entry<String, String> getDevType() {
        return store.devType;
    }

    @Override
    public Map.Entry<String, String> getModel() {
        return store.model;
    }

    @Override
    public Map.Entry<String, String> getSimCardCountry() {
        return store.simCardCountry;
    }

    @Override
    public Map.Entry<String, String> getOsType() {
        return store.osType;
    }

    @Override
    @NonNull
    public Map<String, String> getAllParams() {
        // Only entries with a non-empty key and value are copied, so a field left null in the
        // store, such as debug outside debug builds, is simply absent. Eighteen entries are
        // offered, and a capacity of 32 holds them without resizing.
        Map<String, String> all = new HashMap<>(32);
        // getSdkVersionEntry returns the elapsedtime node and getSysVersionEntry returns the sn2
        // node, so these calls add those keys rather than a second sdkversion or sysversion.
        getWriter().putEntryToMap(all, getAppPackage())
                .putEntryToMap(all, getAppVersionCode())
                .putEntryToMap(all, getSdkVersionEntry())
                .putEntryToMap(all, getSdkVersion())
                .putEntryToMap(all, getDebug())
                .putEntryToMap(all, getOsType())
                .putEntryToMap(all, getPixel())
                .putEntryToMap(all, getCm())
                .putEntryToMap(all, getAndroidVersion())
                .putEntryToMap(all, getModel())
                .putEntryToMap(all, getProduct())
                .putEntryToMap(all, getSysVersion())
                .putEntryToMap(all, getSn1())
                .putEntryToMap(all, getSt1())
                .putEntryToMap(all, getSysVersionEntry())
                .putEntryToMap(all, getSt2())
                .putEntryToMap(all, getMs())
                .putEntryToMap(all, getDevType());
        return all;
    }

    @Override
    public boolean shouldIntercept(int what, boolean isPrimary) {
        // dsn, udid, userid and e are never intercepted
        int identifiers = what & ~0x246;
        boolean intercept = identifierParams.shouldIntercept(identifiers);
        // Logging happens only when the result is true, which is why a literal true is printed.
        if (intercept && Logger.DEBUG) {
            Logger.info(TAG, "intercept() result: " + true + ", identifiers: " + identifiers);
        }
        return intercept;
    }

    @Override
    public Map.Entry<String, String> getSelectedCountry() {
        return store.selectedCountry;
    }

    @Override
    public Map.Entry<String, String> getEParam() {
        store.eParam.setValue(identifierParams.getDeviceIdValue());
        return store.eParam;
    }

    @Override
    public Map.Entry<String, String> getProduct() {
        return store.product;
    }

    @Override
    public Map.Entry<String, String> getDsn() {
        store.dsn.setValue(identifierParams.getSystemId());
        return store.dsn;
    }

    @Override
    public Map.Entry<String, String> getIdLimited() {
        boolean gaidLimited = identifierParams.isGaidLimited();
        // The provider's boolean is stored as the text true or false, because nodes hold strings;
        // the value is therefore never empty and the writers never drop it.
        store.idLimited.setValue(gaidLimited ? "true" : "false");
        return store.idLimited;
    }

    @Override
    public Map.Entry<String, String> getAAID() {
        store.aaid.setValue(identifierParams.getAAID());
        return store.aaid;
    }

    @Override
    public Map.Entry<String, String> getGUID() {
        store.guid.setValue(identifierParams.getGUID());
        return store.guid;
    }

    @Override
    public Map.Entry<String, String> getOAID() {
        store.oaid.setValue(identifierParams.getOAID());
        return store.oaid;
    }

    @Override
    public Map.Entry<String, String> getSdkVersion() {
        return store.sdkVersion;
    }

    @Override
    public Map.Entry<String, String> getUDID() {
        store.udid.setValue(identifierParams.getUDID());
        return store.udid;
    }

    @Override
    public Map.Entry<String, String> getVAID() {
        store.vaid.setValue(identifierParams.getVAID());
        return store.vaid;
    }

    @Override
    public Map.Entry<String, String> getDebug() {
        return store.debug;
    }

    @Override
    public Map.Entry<String, String> getAndroidVersion() {
        return store.androidVersion;
    }

    @NonNull
    @Override
    public Map<String, String> getCountryParams() {
        // Four entries at most; a country field with an empty value is left out rather than
        // written as an empty string.
        Map<String, String> country = new HashMap<>(4);
        getWriter().putEntryToMap(country, getOsName())
                .putEntryToMap(country, getSelectedCountry())
                .putEntryToMap(country, getSimCardCountry())
                .putEntryToMap(country, getStationBasedCountry());
        return country;
    }

    @Override
    public Map.Entry<String, String> getSysVersionEntry() {
        // Returns the sn2 node; it is the only route by which getAllParams includes sn2.
        return store.sn2;
    }

    @Override
    public Map.Entry<String, String> getSn1Entry() {
        // Refreshes and returns the gaid node; getIdentifierParams reads it here and checks its
        // value before adding it.
        store.gaid.setValue(identifierParams.getGaid());
        return store.gaid;
    }

    @Override
    public boolean isAnonymous() {
        return identifierParams.isAnonymous();
    }

    @Override
    public Map.Entry<String, String> getMs() {
        return store.ms;
    }

    @Override
    public Map.Entry<String, String> getSdkVersionEntry() {
        // Returns the elapsedtime node, whose value is the elapsed-realtime reading taken when the
        // store was built, not a fresh one.
        return store.elapsedTime;
    }

    @Override
    public long getCreateTime() {
        // Wall-clock milliseconds captured in the ParamsStore constructor.
        return store.createTime;
    }

    @Override
    public JsonParamsBuilder getWriter() {
        return writer;
    }

    @Override
    public Map.Entry<String, String> getSt1() {
        return store.st1;
    }

    @Override
    public Map.Entry<String, String> getPixel() {
        return store.pixel;
    }

    @Override
    public ConfigContext getOwner() {
        return owner;
    }

    @Override
    public Map.Entry<String, String> getImei1() {
        store.imeiPrimary.setValue(identifierParams.getPrimaryId());
        return store.imeiPrimary;
    }

    @Override
    public Map.Entry<String, String> getSysVersion() {
        return store.sysVersion;
    }

    @Override
    public Map.Entry<String, String> getSn1() {
        return store.sn1;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void updateConfig(Context context, Config config) {
        // Only the config is replaced; values already captured in the store are not read again.
        this.config = config;
        identifierParams.setConfig(config);
    }

    @Override
    public Map.Entry<String, String> getImeiByFlag(boolean primary) {
        // Reached from getIdentifierParams only when the imei bit is absent and useFallback is
        // true; the boolean chooses which fallback id the provider returns.
        store.imeiFlagged.setValue(identifierParams.getFallbackId(primary));
        return store.imeiFlagged;
    }

    @Override
    public void setExternalIdentifier(ExternalIdentifier id) {
        identifierParams.setExternalIdentifier(id);
    }

    @Override
    @NonNull
    public Map<String, String> getIdentifierParams(int requestIdentifierFlag, boolean isPrimary, boolean useFallback) {
        // Flags are checked in a fixed order, but the result is a HashMap, so that order does not
        // set the map's iteration order.
        Map<String, String> identifiers = new HashMap<>(8);
        JsonParamsBuilder writer = getWriter();
        if (hasFlag(requestIdentifierFlag, 8)) // aaid
            writer.putEntryToMap(identifiers, getAAID());
        if (hasFlag(requestIdentifierFlag, 16)) // oaid
            writer.putEntryToMap(identifiers, getOAID());
        if (hasFlag(requestIdentifierFlag, 32)) // vaid
            writer.putEntryToMap(identifiers, getVAID());
        if (hasFlag(requestIdentifierFlag, 64)) // udid
            writer.putEntryToMap(identifiers, getUDID());
        if (hasFlag(requestIdentifierFlag, 128)) { // gaid
            Map.Entry<String, String> gaid = getSn1Entry();
            // gaid and id_limited are added together or not at all: an empty gaid leaves both out,
            // so id_limited never appears on its own.
            if (!TextUtils.isEmpty(gaid.getValue())) {
                writer.putStringToMap(identifiers, gaid.getKey(), gaid.getValue()); // 设置gaid字段
                writer.putEntryToMap(identifiers, getIdLimited());   // 设置限制广告追踪 字段
            }
        }
        if (hasFlag(requestIdentifierFlag, 256)) // guid
            writer.putEntryToMap(identifiers, getGUID());

        if (hasFlag(requestIdentifierFlag, 2)) // e参数
            writer.putEntryToMap(identifiers, getEParam());

        // At most one imei entry is added: the primary or secondary id when bit 1 is set,
        // otherwise the fallback, but only if useFallback is true. For example, mask 3 with
        // isPrimary false yields e and the secondary imei.
        if (hasFlag(requestIdentifierFlag, 1)) { // imei参数
            writer.putEntryToMap(identifiers, isPrimary ? getImei1() : getImei2());
        } else if (useFallback) {
            writer.putEntryToMap(identifiers, getImeiByFlag(isPrimary));
        }

        if (hasFlag(requestIdentifierFlag, 512)) // dsn
            writer.putEntryToMap(identifiers, getDsn());

        // Verbose logging prints the whole result map, identifier values included.
        if (Logger.VERBOSE)
            Logger.debug(TAG, "getIdentifierParams: " + requestIdentifierFlag + ", result: " + identifiers);
        return identifiers;
    }

    @Override
    public Map.Entry<String, String> getAppPackage() {
        return store.appPackage;
    }

    @Override
    public String getHValue(String key) {
        return store.getValueH(key);
    }

    @Override
    public boolean putGValue(String key, String value) {
        return store.putValueG(key, value);
    }

    @Override
    public Map.Entry<String, String> getFirstParam(int reqFlag, boolean isPrimary) {
        // The provider narrows the request to an identifier mask; zero means there is nothing to
        // look up, and the method returns null.
        int resolvedIdMask = identifierParams.resolveMask(reqFlag, isPrimary);
        if (resolvedIdMask != 0) {
            // Fallback is off here, so without the imei bit no imei entry is produced.
            Map<String, String> identifierParams = getIdentifierParams(resolvedIdMask, isPrimary, false);
            if (identifierParams.size() > 0) {
                // When there is more than one entry, HashMap iteration order decides which one is
                // returned. The method returns null when every requested value was empty.
                return identifierParams.entrySet().iterator().next();
            }
        }
        return null;
    }

    @Override
    public Map.Entry<String, String> getCustomEntry(String key) {
        // Builds a new Node on each call, keyed app_version_name, holding the value stored under
        // key in the G map, or an empty string when that key is absent.
        return new Node(store.appVersionName.key, store.getValueG(key));
    }

    @Override
    public boolean putHValue(String key, String value) {
        return store.putValueH(key, value);
    }

    /**
     * Holds one Node per parameter plus two string maps for free-form pairs. Every node starts
     * with a null value, and the constructor fills in those it can read.
     */
    public final class ParamsStore {
        private long createTime;
        private final Node imeiPrimary = new Node("imei", null);
        private final Node imeiSecondary = new Node("imei", null);
        private final Node imeiFlagged = new Node("imei", null);
        private final Node eParam = new Node("e", null);
        private final Node oaid = new Node("oaid", null);
        private final Node vaid = new Node("vaid", null);
        private final Node aaid = new Node("aaid", null);
        private final Node udid = new Node("udid", null);
        private final Node guid = new Node("guid", null);
        private final Node gaid = new Node("gaid", null);
        private final Node idLimited = new Node("id_limited", null);
        private final Node dsn = new Node("dsn", null);
        private final Node appPackage = new Node("app_package", null);
        private final Node appVersionCode = new Node("app_version_code", null);
        private final Node appVersionName = new Node("app_version_name", null);
        private final Node debug;
        private final Node osName;
        private final Node elapsedTime = new Node("elapsedtime", null);
        private final Node devType = new Node("dev_type", null);
        private final Node selectedCountry;
        private final Node simCardCountry;
        private final Node stationBasedCountry;
        private final Node androidVersion;
        private final Node product;
        private final Node model;
        private final Node sysVersion;
        private final Node sdkVersion;
        private final Node sn1;
        private final Node st1;
        private final Node sn2;
        private final Node st2;
        private final Node ms;
        private final Node pixel;
        private final Node cm;
        private final Node osType;
        /**
         * Maps each identifier key to its request bit; the same bit values are tested in
         * getIdentifierParams and cleared in shouldIntercept.
         */
        private final Map<String, Integer> identifierFlags = new HashMap<>(8);
        /**
         * ConcurrentHashMap rejects null keys and values. The put methods keep both out by
         * ignoring empty keys and storing empty values as an empty string.
         */
        private final Map<String, String> strings = new ConcurrentHashMap<>(2);
        /**
         * Separate from strings: the H accessors use this map and the G accessors use the other,
         * so a key stored through one is not visible through the other.
         */
        private final Map<String, String> otherStrings = new ConcurrentHashMap<>(2);

        private ParamsStore(Context context) {
            sdkVersion = new Node("sdkversion", null);
            debug = new Node("debug", null);
            createTime = 0L;
            osType = new Node("os_type", null);
            pixel = new Node("pixel", null);
            cm = new Node("cm", null);
            androidVersion = new Node("android_version", null);
            model = new Node("model", null);
            product = new Node("product", null);
            sysVersion = new Node("sysversion", null);
            sn1 = new Node("sn1", null);
            st1 = new Node("st1", null);
            sn2 = new Node("sn2", null);
            st2 = new Node("st2", null);
            ms = new Node("ms", null);
            osName = new Node("os_name", null);
            selectedCountry = new Node("selected_country", null);
            simCardCountry = new Node("sim_card_country", null);
            stationBasedCountry = new Node("station_based_country", null);
            // identifier key -> request flag bit
            identifierFlags.put("imei", 1);
            identifierFlags.put("dsn", 512);
            identifierFlags.put("e", 2);
            identifierFlags.put("oaid", 16);
            identifierFlags.put("vaid", 32);
            identifierFlags.put("aaid", 8);
            identifierFlags.put("udid", 64);
            identifierFlags.put("guid", 256);
            identifierFlags.put("gaid", 128);
            identifierFlags.put("userid", 4);

            createTime = System.currentTimeMillis();
            appPackage.setValue(context.getPackageName()); // 初始化app package、VersionCode
            appVersionCode.setValue(AppInfoUtils.getVersionCode(context));
            // Captured once; later reads of this entry return the same reading.
            elapsedTime.setValue(String.valueOf(SystemClock.elapsedRealtime()));
            sdkVersion.setValue(String.valueOf(3408));
            // Null outside debug builds, so the writers drop the debug entry entirely rather than
            // sending false.
            debug.setValue(Logger.DEBUG ? Boolean.TRUE.toString() : null);
            // Concatenating an empty string turns the result into text; android_version, model and
            // ms use the same pattern.
            osType.setValue(RuntimeUtils.getOsType() + "");
            pixel.setValue(DisplayUtils.getResolution(context));
            cm.setValue(SystemProps.getRegion(context));
            androidVersion.setValue(Build.VERSION.RELEASE + "");
            model.setValue(SystemProps.PRODUCT_NAME + "");
            String deviceName = SystemProps.MODEL;
            // product and sysversion stay null when their system property is empty, so the writers
            // leave them out.
            if (!TextUtils.isEmpty(deviceName)) {
                product.setValue(deviceName);
            }
            String version = SystemProps.VERSION;
            if (!TextUtils.isEmpty(version)) {
                sysVersion.setValue(version);
            }

            ContentResolver resolver = context.getContentResolver();
            // st1/st2 are stored as elapsed-realtime stamps; convert them to durations
            long st1Value = SettingsUtils.getLong(resolver, "st1");
            // Zero means no stamp and is kept as zero. Otherwise, for example, an elapsed clock of
            // 50000 and a stored 20000 give a duration of 30000.
            if (st1Value != 0L) {
                st1Value = SystemClock.elapsedRealtime() - st1Value;
            }
            String sn1Value = SettingsUtils.getString(resolver, "sn1", null);
            long st2Value = SettingsUtils.getLong(resolver, "st2");
            if (st2Value != 0L) {
                st2Value = SystemClock.elapsedRealtime() - st2Value;
            }
            String sn2Value = SettingsUtils.getString(resolver, "sn2", null);
            // Each time and name pair is set together, and only when the name is non-empty and not
            // the text null in any letter case; a missing name therefore hides its time as well.
            if (!isEmptyValue(sn1Value)) {
                st1.setValue(String.valueOf(st1Value));
                sn1.setValue(String.valueOf(sn1Value));
            }
            if (!isEmptyValue(sn2Value)) {
                st2.setValue(String.valueOf(st2Value));
                sn2.setValue(String.valueOf(sn2Value));
            }
            // Always set to the text of the int read, so the writers never drop ms.
            ms.setValue(SettingsUtils.getInt(resolver, "ms") + "");

            osName.setValue(DeviceProperties.getOsName());
            selectedCountry.setValue(SystemProps.getCustomization());
            simCardCountry.setValue(SystemProps.getSimCountry());
            stationBasedCountry.setValue(SystemProps.getOperatorCountry());
            devType.setValue(RuntimeUtils.getDevType());
        }

        String getValueG(String key) {
            // Returns an empty string, never null, for an empty key or for a key that is not
            // present.
            if (!TextUtils.isEmpty(key) && strings.containsKey(key)) return strings.get(key);
            return "";
        }

        String getValueH(String key) {
            if (!TextUtils.isEmpty(key) && otherStrings.containsKey(key)) return otherStrings.get(key);
            return "";
        }

        /**
         * Treats an empty string, or the text null in any letter case, as no value; used to filter
         * the settings reads.
         */
        boolean isEmptyValue(String value) {
            return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
        }

        /**
         * Empty keys are ignored, and an empty or null value is stored as an empty string. The
         * return value is false in every case.
         */
        boolean putValueG(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                strings.put(key, TextUtils.isEmpty(value) ? "" : value);
            }
            return false;
        }

        boolean putValueH(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                otherStrings.put(key, TextUtils.isEmpty(value) ? "" : value);
            }
            return false;
        }

    }


    /**
     * Map.Entry with a fixed key and a mutable value. The value is volatile, so a setValue made on
     * one thread is visible to readers on other threads without locking.
     */
    public static class Node implements Map.Entry<String, String> {

        private final String key;
        volatile String value;

        public Node(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Equal to any Map.Entry with the same key and value, compared null-safely through
         * Objects.equals, so a Node can match entries from other map implementations.
         */
        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof Map.Entry) {
                Map.Entry<?,?> e = (Map.Entry<?,?>)o;
                return objectsEqual(key, e.getKey())
                        && objectsEqual(value, e.getValue());
            }
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "Node{" +
                    "key:" + key  +
                    ", value:" + value +
                    '}';
        }

        /**
         * Returns the previous value, as the Map.Entry contract requires.
         */
        @Override
        public String setValue(String value) {
            String oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        private static boolean objectsEqual(Object a, Object b) {
            return Objects.equals(a, b);
        }
    }

    /**
     * Helpers that copy values into JSON objects or string maps. Every method returns this so
     * calls chain, and each skips input it cannot write instead of throwing.
     */
    public static class ParamWriterImpl implements JsonParamsBuilder {

        private ParamWriterImpl() {
        }

        @Override
        public JsonParamsBuilder putAllToJson(JSONObject json, Map<String, String> params) {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    putEntryToJson(json, entry);
                }
            }
            return this;
        }

        @Override
        public JsonParamsBuilder putEntryToJson(JSONObject json, Map.Entry<String, String> entry) {
            // A null entry is ignored.
            return entry != null ? putStringToJson(json, entry.getKey(), entry.getValue()) : this;
        }

        @Override
        public JsonParamsBuilder putStringToJson(JSONObject json, String key, String value) {
            // Empty or null strings are skipped. Int and long values carry no such check and are
            // written whenever json and key are valid.
            if (!TextUtils.isEmpty(value))
                putValueToJson(json, key, value);
            return this;
        }

        @Override
        public JsonParamsBuilder putIntToJson(JSONObject json, String key, int value) {
            return putValueToJson(json, key, value);
        }

        @Override
        public JsonParamsBuilder putLongToJson(JSONObject json, String key, long value) {
            return putValueToJson(json, key, value);
        }

        @Override
        public JsonParamsBuilder putObjectToJson(JSONObject json, String key, JSONObject value) {
            return putValueToJson(json, key, value);
        }

        private JsonParamsBuilder putValueToJson(JSONObject json, String key, Object value) {
            // A null json, an empty key or a null value makes the call do nothing.
            if (json != null && !TextUtils.isEmpty(key) && value != null) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "append json exception!", e);
                    } else {
                        Logger.error(TAG, "append json exception! " + e.getMessage());
                    }
                }

            }
            return this;
        }

        @Override
        public JsonParamsBuilder putStringToMap(Map<String, String> params, String key, String value) {
            // An empty prefix leaves the key unchanged.
            return putStringToMapWithPrefix(params, key, value, "");
        }

        @Override
        public JsonParamsBuilder putEntryToMap(Map<String, String> params, Map.Entry<String, String> entry) {
            return putEntryToMapWithPrefix(params, entry, "");
        }

        @Override
        public JsonParamsBuilder putAllToMap(Map<String, String> params, Map<String, String> extra) {
            if (extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    // Each pair is filtered on its own, so empty values in extra are dropped.
                    putStringToMap(params, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        @Override
        public JsonParamsBuilder putEntryToMapWithPrefix(Map<String, String> params, Map.Entry<String, String> entry, String prefix) {
            if (params != null && entry != null) {
                putStringToMapWithPrefix(params, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        @Override
        public JsonParamsBuilder putStringToMapWithPrefix(Map<String, String> params, String key, String value, String prefix) {
            // Key and value must both be non-empty, and the prefix is prepended: prefix ext_ with
            // key oaid stores the value under ext_oaid. An existing key is overwritten.
            if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                params.put(prefix + key, value);
            return this;
        }

        @Override
        public JSONObject toJson(Map<String, String> params) {
            // A null map yields null rather than an empty object.
            if (params == null) return null;
            JSONObject json = new JSONObject();
            for (Map.Entry entry : params.entrySet()) {
                try {
                    // Null values become the text none, so unlike the map writers, this method
                    // keeps every key.
                    json.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "none" : String.valueOf(entry.getValue()));
                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "toJson key: " + entry, e);
                    } else {
                        Logger.error(TAG, "toJson key: " + e.getMessage());
                    }
                }
            }
            return json;
        }
    }

}
