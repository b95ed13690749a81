/*
 * Assembles request parameters for DNS lookups and a shared set of device and app parameters.
 * ParamValues reads package, version, region, SDK level, device fields and a stored or newly made
 * uid once, when ParamsImpl is built. getCommonParams copies those with values into a fresh map,
 * and getPublicParams adds fixed fields plus the config data version and uid. getParams, for
 * provider 1, builds a per-request map with host, an expiry time two hours ahead in seconds and,
 * when a secret is configured, a signature over host, secret and that time. ParamBuilder holds the
 * put rules that all of these go through: entries with an empty key or value are left out.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.k.AppInfo;
import com.vivo.httpdns.k.ContextUtils;
import com.vivo.httpdns.k.DeviceInfo;
import com.vivo.httpdns.k.Digest;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsImpl implements ComParams {

    /**
     * Map entry with a fixed key and a value that setValue can replace, so the ParamValues fields
     * are filled in after they are created.
     */
    public static class Param2 implements Entry<String, String> {

        private final String key;

        String value;

        public Param2(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        /**
         * Compares equal to any Map.Entry, not just Param2, when both key and value match, null
         * counting as equal to null.
         */
        @Override
        final public boolean equals(Object o) {
            if (o == this)
                return true;

            if (o instanceof Entry) {
                Entry<?, ?> e = (Entry<?, ?>) o;
                if (equalObjects(this.key, e.getKey())
                    && equalObjects(this.value, e.getValue()))
                    return true;
            }
            return false;
        }

        @Override
        public String setValue(String value) {
            String old = this.value;
            this.value = value;
            return old;
        }

        /**
         * True when both are the same reference, including both null; otherwise defers to
         * o1.equals, and a null o1 with non-null o2 is false.
         */
        private static boolean equalObjects(Object o1, Object o2) {
            return o1 == o2 || (o1 != null && o1.equals(o2));
        }
    }

    /**
     * Holds no state; each method returns this so calls can be chained, with one group writing
     * into a JSONObject and another into a String map.
     */
    public static class ParamBuilder{

        private ParamBuilder() {
        }

        /**
         * A null map is ignored; each entry goes through putString2, so entries with empty values
         * are not written.
         */
        public ParamBuilder putAll(JSONObject jsonObject, Map<String, String> params) {
            if (params != null) {
                for (Entry<String, String> entry : params.entrySet()) {
                    putEntry(jsonObject, entry);
                }
            }
            return this;
        }

        public ParamBuilder putEntry(JSONObject jsonObject, Entry<String, String> entry) {
            if (entry != null) {
                putString2(jsonObject, entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Null or empty string values are dropped, while putInt and putLong skip this check, so 0
         * is still written.
         */
        public ParamBuilder putString2(JSONObject jsonObject, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                putValue(jsonObject, key, value);
            }
            return this;
        }

        public ParamBuilder putInt(JSONObject jsonObject, String key, int value) {
            putValue(jsonObject, key, value);
            return this;
        }

        public ParamBuilder putLong(JSONObject jsonObject, String key, long value) {
            putValue(jsonObject, key, value);
            return this;
        }

        public ParamBuilder putObject(JSONObject jsonObject, String key, JSONObject value) {
            putValue(jsonObject, key, value);
            return this;
        }

        /**
         * An empty key or null value is ignored; a JSONException is only logged, leaving the
         * object without that pair.
         */
        private ParamBuilder putValue(JSONObject jsonObject, String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    if (Logger.debug) {
                        Logger.logException(TAG, "append json exception!", e);
                    }
                }
            }
            return this;
        }

        public ParamBuilder put(Map<String, String> target, String key, String value) {
            // Uses an empty prefix, so the key is stored as given.
            return addWithPrefix(target, key, value, "");
        }

        public ParamBuilder addEntry(Map<String, String> target, Entry<String, String> entry) {
            return addEntryWithPrefix(target, entry, "");
        }

        /**
         * A null source map is ignored; each entry is then filtered by put, so pairs with empty
         * key or value are skipped.
         */
        public ParamBuilder addAll(Map<String, String> target, Map<String, String> entries) {
            if (entries != null) {
                for (Entry<String, String> e : entries.entrySet()) {
                    put(target, e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public ParamBuilder addEntryWithPrefix(Map<String, String> target, Entry<String, String> entry, String prefix) {
            if (target != null && entry != null) {
                addWithPrefix(target, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        /**
         * Stores prefix + key only when key and value are non-empty, replacing any value already
         * under that key; e.g. prefix "p_", key "uid", value "abc" stores "p_uid" to "abc", while
         * value "" stores nothing.
         */
        public ParamBuilder addWithPrefix(Map<String, String> target, String key, String value, String prefix) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                target.put(prefix + key, value);
            }
            return this;
        }

        /**
         * A null map gives null rather than an empty object; null values are written as "none",
         * and a pair that JSONObject rejects is logged and skipped.
         */
        public JSONObject toJson2(Map<String, String> params) {
            if (params == null)
                return null;
            JSONObject object = new JSONObject();
            for(Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                value = value != null ? value : "none";
                try {
                    object.put(key, value);
                } catch (JSONException e1) {
                    if (Logger.debug) {
                        Logger.warnException(TAG, "toJson() key: " + key, e1);
                    }
                }
            }
            return object;
        }
    }

    private static final String TAG = "ParamsImpl";
    /**
     * Built once per instance, so device values and uid are read at construction and not refreshed
     * later.
     */
    private final ParamValues info;

    private final Config config;

    public ParamsImpl(Context context, String mDefaultAppKey, Config config) {
        this.info = new ParamValues(context, mDefaultAppKey);
        this.config = config;
    }

    @Override
    public String getUid() {
        return info.uid.value;
    }

    @Override
    public String getPackageName() {
        return info.appPackage.value;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Each call returns a new map that callers may change; fields whose value is null or
        // empty, such as a model that could not be read, are absent.
        Map<String,String> params = new HashMap<>();

        ParamBuilder builder = new ParamBuilder();
        builder.addEntry(params, info.androidSdkInt);
        builder.addEntry(params, info.appVersion);
        builder.addEntry(params, info.countryCode);
        builder.addEntry(params, info.productModel);
        builder.addEntry(params, info.marketName);
        builder.addEntry(params, info.appPackage);
        builder.addEntry(params, info.httpDnsVersion);
        builder.addEntry(params, info.deviceName);

        return params;
    }

    @Override
    public String getAppVersion() {
        return info.appVersion.value;
    }

    @Override
    public Map<String, String> getPublicParams() {
        // Starts from the common map and adds to it; because empty values are dropped, an
        // unavailable config leaves out dataVersion entirely instead of sending it empty.
        Map<String, String> params = getCommonParams();

        ParamBuilder builder = new ParamBuilder();
        builder.put(params, "code", "BC1011");
        builder.put(params, "dataVersion", !config.isAvailable() ?
                "" : config.getDataVersion());
        builder.put(params, "uid", getUid());
        builder.put(params, "origin", "1");

        return params;
    }

    @Override
    public String getHttpDnsVersion() {
        return info.httpDnsVersion.value;
    }

    private Map<String, String> getHostTimeParams(DnsRequest request) {
        Map<String, String> params = new HashMap<>();

        ParamBuilder builder = new ParamBuilder();
        builder.addEntry(params, new Param2("host", request.getHost()));

        long expire = (System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)) / 1000L;
        String expireStr = String.valueOf(expire);
        builder.addEntry(params, new Param2("t", expireStr));

        if (TextUtils.isEmpty(config.getSecret())) {
            if (Logger.debug) {
                Logger.info(TAG,"secret is null");
            }
        }
        return params;
    }

    private Map<String, String> getEncryptParams(DnsRequest request) {
        Map<String, String> params = new HashMap<>();

        ParamBuilder builder = new ParamBuilder();

        if (config.isHttps()) {
            builder.addEntry(params, new Param2("dn", request.getHost()));
            builder.addEntry(params, new Param2("token", config.getToken()));
        }
        builder.addEntry(params, new Param2("alg", "aes"));
        builder.addEntry(params, new Param2("ttl", "1"));
        return params;
    }

    @Override
    public Map<String, String> getParams(DnsRequest request) {
        Map<String, String> params = new HashMap<>();
        // Only provider 1 fills the map; any other provider yields an empty map.
        if (config.getProvider() == 1) {
            if (Logger.debug) {
                Logger.debug(TAG, "provider: acme自研VHS");
            }
            params = getSignedParams(request);
        } else {
            if (Logger.debug) {
                Logger.warn(TAG, "provider invalid!");
            }
        }
        return params;
    }

    private Map<String, String> getSignedParams(DnsRequest request) {
        Map<String, String> params = new HashMap<>();

        ParamBuilder builder = new ParamBuilder();

        // Type 0 adds account_id and type 1 adds query=4; other types add neither.
        if(request.getType() == 0){
            builder.addEntry(params, new Param2("account_id", config.getAccountId()));
        }
        if (request.getType() == 1) {
            builder.addEntry(params, new Param2("query", "4"));
        }

        builder.addEntry(params, new Param2("host", request.getHost()));

        // Now plus 7,200,000 ms, in whole seconds; e.g. 1,000,000,000,000 ms gives
        // 1,000,000,000,000 + 7,200,000 = 1,000,007,200,000 ms, divided by 1000 = 1,000,007,200.
        long expire = (System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)) / 1000L;
        String expireStr = String.valueOf(expire);
        builder.addEntry(params, new Param2("timestamp", expireStr));

        String secret = config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (Logger.debug) {
                Logger.info(TAG,"secret is null");
            }
        } else {
            if (Logger.verbose) {
                Logger.debug(TAG, "host:" + request.getHost());
            }

            // sign = lower-case hash of "host-secret-timestamp"
            String signKey = request.getHost() + "-" + config.getSecret() + "-" + expire;
            // The signed text uses the same expire value sent as timestamp, e.g.
            // "example.com-k-1000007200" for secret "k".
            String sign = Digest.hash(signKey);
            // Lower-casing makes the sign text lower case whatever case Digest.hash returns.
            sign = sign.toLowerCase();
            Param2 signParam = new Param2("sign", sign);

            if (Logger.verbose) {
                Logger.debug(TAG, "signKey:" + sign);
            }

            builder.addEntry(params, signParam);
        }

        // forceHttp is sent only when the request asks for it; otherwise the key is absent.
        if (request.isForceHttp()) {
            builder.addEntry(params, new Param2("forceHttp", "true"));
        }
        // from carries the package name; it is left out if that value is null or empty.
        builder.addEntry(params, new Param2("from", info.appPackage.value));

        return params;
    }

    @Override
    public void addParam(Map<String, String> params, String name, String value) {
        if (params != null) {
            ParamBuilder builder = new ParamBuilder();
            builder.addEntry(params, new Param2(name, value));
        }
    }

    private Map<String, String> getAccountParams(DnsRequest request) {
        Map<String, String> params = new HashMap<>();

        ParamBuilder builder = new ParamBuilder();
        builder.addEntry(params, new Param2("account_id", config.getAccountId()));
        builder.addEntry(params, new Param2("dn", request.getHost()));

        long expire = (System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)) / 1000L;
        String expireStr = String.valueOf(expire);
        builder.addEntry(params, new Param2("t", expireStr));

        if (TextUtils.isEmpty(config.getSecret())) {
            if (Logger.debug) {
                Logger.info(TAG,"secret is null");
            }
        }
        return params;
    }

    /**
     * Each value is set once in the constructor; the fields are final, but their values are
     * changed in place through setValue.
     */
    public static final class ParamValues {
        public final Param2 appPackage = new Param2("strAppPackage", null);
        private final Param2 appVersion = new Param2("nAppVersion", null);
        private final Param2 httpDnsVersion = new Param2("nHttpDnsVersion", null);
        private final Param2 countryCode = new Param2("strCountryCode", null);
        private final Param2 androidSdkInt = new Param2("nAndroidSdkInt", null);
        private final Param2 marketName = new Param2("strMarketName", null);
        private final Param2 productModel = new Param2("strVivoModel", null);
        private final Param2 deviceName = new Param2("strMarketName", null);
        private final Param2 uid = new Param2("uid", null);

        private ParamValues(Context context, String mDefaultAppKey) {
            appPackage.setValue(AppInfo.getPackageOrDefault(context, mDefaultAppKey));
            appVersion.setValue(AppInfo.getVersionName(context));
            httpDnsVersion.setValue(String.valueOf(2541));
            countryCode.setValue(DeviceInfo.getRegion());
            androidSdkInt.setValue(String.valueOf(Build.VERSION.SDK_INT));
            marketName.setValue(DeviceInfo.getMarketName());
            // Model and OS version are set only when non-empty; otherwise their values stay null
            // and they are left out of every map.
            String productModelValue = DeviceInfo.getModel();
            if (!TextUtils.isEmpty(productModelValue)) {
                productModel.setValue(productModelValue);
            }
            String deviceNameValue = DeviceInfo.getOsVersion();
            if (!TextUtils.isEmpty(deviceNameValue)) {
                deviceName.setValue(deviceNameValue);
            }

            // Reads a stored uid from private preferences; any exception leaves uidString empty
            // and prefs possibly null, which forces a new uid below.
            String uidString = "";
            SharedPreferences prefs = null;
            try {
                prefs = ContextUtils.getAppContext(context).getSharedPreferences("local-uid",
                        Context.MODE_PRIVATE);
                uidString = prefs.getString("uid", "");
            } catch(Exception ex) {
                Logger.info(TAG, "Values getSharedPreferences exception: " + ex);
            }

            if(TextUtils.isEmpty(uidString)) {
                // A new uid hashes a random UUID, the nano time and app and device fields joined
                // by ":" into a name-based UUID; it is saved with apply, which writes in the
                // background, and when prefs is null it lasts only for this instance.
                StringBuffer sb = new StringBuffer();
                sb.append(UUID.randomUUID());
                sb.append(":").append(System.nanoTime());
                sb.append(":").append(appPackage.value);
                sb.append(":").append(deviceName.value);
                sb.append(":").append(marketName.value);
                sb.append(":").append(appVersion.value);
                UUID uuid = UUID.nameUUIDFromBytes(sb.toString().getBytes());
                uidString = uuid.toString();
                if(Logger.debug) {
                    Logger.debug(TAG,"uid：" + uidString);
                }
                if(prefs != null) {
                    prefs.edit().putString("uid", uidString).apply();
                }
            }
            // uid is non-empty here, either read from preferences or generated above.
            uid.setValue(uidString);
        }
    }
}
