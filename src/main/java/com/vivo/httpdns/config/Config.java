/*
 * A settings object extending BasePreference that holds the values used to configure and refresh
 * name resolution, with setters that store a value and return this for chaining. Fields tagged
 * with FieldPrefKey carry preference keys; the constructor calls the superclass readAll(true), and
 * commit() is called after expireCount changes or a success is recorded. Several fields hold JSON
 * text that is parsed into cached lists or maps, either eagerly by its setter or lazily on first
 * read, and the cached copy stays until a setter replaces it. Credentials arrive as one combined
 * accountId_secret value that splitCombinedValue breaks into accountId and secret, which
 * isAvailable then checks. isRefreshExpired, isForceUpdate and success() together decide when a
 * refresh is due, and success() also sets the status that shouldShiftServer reads.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.httpdns.ConfigFlag;
import com.vivo.httpdns.cache.BasePreference;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.Digest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BasePreference.ClassPrefName("http-dns-config")
@ConfigFlag
public class Config extends BasePreference {
    private static final String TAG = "Config";
    /**
     * Key compared in splitCombinedValue; it equals the FieldPrefKey value of accountId_secret, so
     * that combined field is the one split into accountId and secret.
     */
    public static final String KEY_ACCOUNTID_AND_SECRET = "accountId_secret";
    /**
     * 预解析域名配置的最大个数
     */
    public static final int PRE_PARSE_MAX_COUNT = 10;
    /**
     * 60,000 ms. isRefreshExpired multiplies expireTime (minutes) by it; the int times long
     * product is computed as a long.
     */
    private static final long MIN_TO_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Threshold for isForceUpdate: once expireCount has reached 3, the next call returns true and
     * resets the counter.
     */
    private static final int EXPIRE_COUNT = 3;
    /**
     * Wall-clock millis stamped by success(); the default 0 counts as never updated, and
     * compareTime treats any value <= 0 as expired.
     */
    @FieldPrefKey("last-update-time")
    private long updateTime = 0L;
    @FieldPrefKey("provider")
    private int provider = 1;
    @FieldPrefKey("firstEnable")
    private int strategy;
    @FieldPrefKey("cacheTime")
    private int cacheTime = 1;
    @FieldPrefKey("scheme")
    private int scheme = 1;
    /**
     * Refresh interval in minutes read by isRefreshExpired. A negative value makes every check
     * expired, and so does 0, because no difference is below a zero gap.
     */
    @FieldPrefKey("expireTime")
    private int expireTime;
    /**
     * Counts isForceUpdate calls made while credentials are usable; both success() and the forced
     * branch of isForceUpdate set it back to 0.
     */
    @FieldPrefKey("expireCount")
    private int expireCount = 0;
    @FieldPrefKey("forbiden")
    private int forbiden;

    @FieldPrefKey("monitorSwitch")
    private boolean monitorSwitch;
    /**
     * The default 00000 is the value isAvailable treats as unset; it changes only through
     * setAccountId or a non-empty first half in splitCombinedValue.
     */
    private String accountId = "00000";
    /**
     * Unlike most fields, secret and token carry no FieldPrefKey; secret is filled from the
     * combined accountId_secret value.
     */
    private String secret;
    private String token;
    @FieldPrefKey("httpServerIps")
    private String httpServerIps;
    @FieldPrefKey("httpsServerIps")
    private String httpsServerIps;
    @FieldPrefKey("dataVersion")
    private String dataVersion;
    @FieldPrefKey("allowHttpOnly")
    private boolean allowHttpOnly;
    @FieldPrefKey("blackList")
    private String whiteListStr;

    @FieldPrefKey("optimisticSwitch")
    private boolean optimisticSwitch;
    @FieldPrefKey("optimisticTime")
    private int optimisticTime;
    @FieldPrefKey("localDnsTimeout")
    private int localDnsTimeout;
    /**
     * JSONArray格式的字符串配置
     */
    @FieldPrefKey("optimisticList")
    private String optimisticListStr;
    /**
     * 配置错误IP/段名单
     */
    @FieldPrefKey("errorIpsOrRegexs")
    private String errorIpsStr;
    /**
     * Cached result of Digest.toStringArray(errorIpsStr); set eagerly by setErrorIpsStr, otherwise
     * computed on the first getErrorIpsOrRegexs call.
     */
    private String[] errorIpsOrRegexs;
    /**
     * 配置连接质量开关
     */
    @FieldPrefKey("linkSwitch")
    private boolean linkSwitch;

    /**
     * 配置优化域名优选分散时长
     */
    @FieldPrefKey("dispersionDuration")
    private int dispersionDuration;
    /**
     * 备用域名配置
     */
    @FieldPrefKey("backDomains")
    private String backDomains;
    //---------------------------本地保存的备用域名数据-----------------------------------------
    private Map<String, List<String>> backupHostMap;
    /**
     * 预解析能力的开关
     */
    @FieldPrefKey("preParseSwitch")
    private boolean preParseSwitch;

    /**
     * 预解析域名配置
     */
    @FieldPrefKey("preParseDomains")
    private String preParseDomains;
    /**
     * Parsed form of preParseDomains; null until getPreParseList or a successful
     * setPreParseDomains fills it.
     */
    private List<String> preParseList;
    /**
     * Kept as text and parsed on every getSampleRatio call; the default 100 is also the value
     * returned when parsing fails.
     */
    @FieldPrefKey("SampleRatio")
    private String sampleRatio = "100";

    //--------------------IP直连担保策略--------------------------
    /**
     * IP直连的担保策略中开关
     */
    @FieldPrefKey("ipDirectGuaranteedEnable")
    private boolean ipGuaranteedEnable;
    /**
     * JSON array text of objects with domain, ips and an optional operatorIps, parsed by
     * parseGuaranteedIpsFromString into guaranteedDomainIpsMap and operatorDomainIpsMap.
     */
    @FieldPrefKey("ipDirectStrategy")
    private String guaranteedDomainIpStr;
    /**
     * 本地保存的替换成httpdns解析的域名和IP的Map数据
     * key: 域名，value：域名对应的服务器解析的IP
     */
    private Map<String, String> guaranteedDomainIpsMap;

    //--------------------IP直连担保策略--------------------------

    //----------------------------构造方法--------------------------------------------------

    protected Config(Context context, String instanceName) {
        // The superclass is built first, and readAll(true) runs before the debug log, so the
        // logged toString shows the values readAll left in the fields.
        super(context, instanceName);

        readAll(true);
        // Logger.enabled guards the string building; with an empty instance name the package name
        // labels the entry, and toString masks secret and token.
        if (Logger.enabled) {
            Logger.debug(TAG, "load local config ["
                    + (TextUtils.isEmpty(instanceName) ? context.getPackageName() : instanceName)
                    + "]: " + toString());
        }
    }

    /**
     * Parses at once so both lookup maps match the new text. For empty text any existing maps are
     * cleared in place; if they were never created they stay null and the lookup methods build
     * them later. Malformed JSON leaves the previous maps.
     */
    public Config setGuaranteedDomainIps(String ipDirectStrategy) {
        this.guaranteedDomainIpStr = ipDirectStrategy;
        parseGuaranteedIpsFromString(guaranteedDomainIpStr);
        return this;
    }

    /**
     * Stores only the combined string; accountId and secret are not touched here, because the
     * split is done in splitCombinedValue.
     */
    public Config setAccountIdSecret(String accountIdSecret) {
        accountId_secret = accountIdSecret;
        return this;
    }

    @FieldPrefKey(group = 1, value = "accountId_secret")
    private String accountId_secret = "00000@@";

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public boolean isPreParseSwitchOn() {
        return preParseSwitch;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public Config setIpGuaranteedEnable(boolean ipDirectGuaranteedEnable) {
        this.ipGuaranteedEnable = ipDirectGuaranteedEnable;
        return this;
    }

    /**
     * Parses preParseDomains once and returns the same cached list afterwards until
     * setPreParseDomains replaces it. Elements are read with optString, so ["a.example",5] gives
     * [a.example, 5] as strings.
     */
    public List<String> getPreParseList() {
        if (preParseList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(preParseDomains)) {
                try {
                    JSONArray jsonArray = new JSONArray(preParseDomains);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String jsonObject = jsonArray.optString(i);
                        list.add(jsonObject);
                    }
                } catch (JSONException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "getPreParseList has exception:" + e.getMessage());
                    }
                }

            }
            // Assigned even after a JSONException, so malformed text yields a cached empty list
            // instead of being reparsed on every call.
            preParseList = list;
        }
        return preParseList;
    }

    /**
     * Replaces the cached list only when the new text parses; empty text or a JSONException
     * updates preParseDomains but keeps any earlier preParseList.
     */
    public Config setPreParseDomains(String preParseDomainsStr) {
        this.preParseDomains = preParseDomainsStr;
        if (!TextUtils.isEmpty(preParseDomainsStr)) {
            List<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(preParseDomainsStr);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    String jsonObject = jsonArray.optString(i);
                    list.add(jsonObject);
                }
                this.preParseList = list;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.warn(TAG, "setPreParseDomains has exception:" + e.getMessage());
                }
            }

        }
        return this;
    }

    /**
     * Builds a fresh mainDomain to [mainDomain, backupDomain] map and swaps it in only after the
     * whole array is read; on empty text or a JSONException the previous backupHostMap stays.
     */
    public Config setBackDomains(String backDomainsStr) {
        this.backDomains = backDomainsStr;
        if (!TextUtils.isEmpty(backDomainsStr)) {
            try {
                JSONArray backDomains = new JSONArray(backDomainsStr);
                Map<String, List<String>> map = new HashMap<>();
                for (int i = 0; i < backDomains.length(); ++i) {
                    // optJSONObject returns null for non-object elements; such elements are
                    // skipped.
                    JSONObject jsonObject = backDomains.optJSONObject(i);
                    if (jsonObject == null) continue;
                    // optString gives an empty string for a missing key, so an object without
                    // mainDomain is stored under the key ""; a repeated mainDomain overwrites the
                    // earlier entry.
                    String mainDomain = jsonObject.optString("mainDomain");
                    String backDomain = jsonObject.optString("backupDomain");
                    List<String> hostList = new ArrayList<>();
                    hostList.add(mainDomain);
                    hostList.add(backDomain);
                    map.put(mainDomain, hostList);
                }
                this.backupHostMap = map;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.warn(TAG, "setBackDomains Exception: " + e);
                }
            }
        }
        return this;
    }

    /**
     * Builds backupHostMap lazily from backDomains the same way setBackDomains does, then looks up
     * mainDomain. For [{"mainDomain":"a.example","backupDomain":"b.example"}],
     * getBackupHost("a.example") returns [a.example, b.example]; an unknown domain gets a new
     * empty list. A hit returns the cached list object itself, so changing it changes later
     * results.
     */
    @NonNull
    public List<String> getBackupHost(String mainDomain) {
        if (backupHostMap == null) {
            // The map exists before parsing starts, so after a JSONException it stays empty and is
            // not parsed again on later calls.
            backupHostMap = new HashMap<>();
            if (!TextUtils.isEmpty(backDomains)) {
                try {
                    JSONArray backDomainsList = new JSONArray(backDomains);
                    for (int i = 0; i < backDomainsList.length(); ++i) {
                        JSONObject jsonObject = backDomainsList.optJSONObject(i);
                        if (jsonObject == null) continue;
                        String mainDomainStr = jsonObject.optString("mainDomain");
                        String backDomain = jsonObject.optString("backupDomain");
                        List<String> hostList = new ArrayList<>();
                        hostList.add(mainDomainStr);
                        hostList.add(backDomain);
                        backupHostMap.put(mainDomainStr, hostList);
                    }
                } catch (JSONException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "getBackupHost Exception: " + e);
                    }
                }
            }
        }
        return backupHostMap.get(mainDomain) == null ? new ArrayList<String>() : backupHostMap.get(mainDomain);
    }


    /**
     * Recomputes the array along with the raw string so the two stay in step.
     */
    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        this.errorIpsOrRegexs = Digest.toStringArray(errorIpsStr);
        return this;
    }

    /**
     * Lazily derived; if Digest.toStringArray returns null, the conversion is tried again on each
     * call.
     */
    public String[] getErrorIpsOrRegexs() {
        if (errorIpsOrRegexs == null) {
            errorIpsOrRegexs = Digest.toStringArray(errorIpsStr);
        }
        return errorIpsOrRegexs;
    }

    public boolean isLinkSwitchOn() {
        return linkSwitch;
    }

    public Config setLinkSwitch(boolean linkQualitySwitch) {
        this.linkSwitch = linkQualitySwitch;
        return this;
    }


    public int getLocalDnsTimeout() {
        return localDnsTimeout;
    }

    public int getDispersionDuration() {
        return dispersionDuration;
    }

    public Config setDispersionDuration(int dispersionDuration) {
        this.dispersionDuration = dispersionDuration;
        return this;
    }

    public Config setLocalDnsTimeout(int localDnsTimeout) {
        this.localDnsTimeout = localDnsTimeout;
        return this;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isMonitorAvailable() {
        return monitorSwitch;
    }

    public Config setMonitorSwitch(boolean switchOn) {
        monitorSwitch = switchOn;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public Config setHttpServerIps(String ips) {
        this.httpServerIps = ips;
        return this;
    }

    public String getHttpServerIps() {
        return httpServerIps;
    }

    public Config setHttpsServerIps(String ips) {
        this.httpsServerIps = ips;
        return this;
    }

    public String getHttpsServerIps() {
        return httpsServerIps;
    }

    public int getProvider() {
        return provider;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public int getStrategy() {
        return strategy;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    @FieldPrefKey("delayTime")
    private int delayTime;

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Returns true exactly when forbiden is 0, which is also the field's default.
     */
    public boolean isForbiden() {
        return forbiden == 0;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Compares scheme with Flag.TWO; any other value, including the default 1, gives false.
     */
    public boolean isHttps() {
        return scheme == Flag.TWO;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    /**
     * Parses on each call. Null or non-numeric text makes Integer.parseInt throw
     * NumberFormatException, and 100 is returned. No range check is applied, so "250" returns 250
     * and "-1" returns -1.
     */
    public int getSampleRatio() {
        try {
            return Integer.parseInt(sampleRatio);
        } catch (NumberFormatException e) {
            if (Logger.enabled) {
                Logger.warn(TAG, "getSampleRatio has exception:" + e.getMessage());
            }
            return 100;
        }
    }

    /**
     * Same lazy, cache-once pattern as getPreParseList, reading whiteListStr, which is tagged with
     * the preference key blackList; empty or malformed text caches an empty list.
     */
    public List<String> getWhiteList() {
        if (whiteList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(whiteListStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(whiteListStr);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String jsonObject = jsonArray.optString(i);
                        list.add(jsonObject);
                    }
                } catch (JSONException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "getWhiteList Exception: " + e);
                    }
                }
            }
            whiteList = list;
        }
        return whiteList;
    }

    /**
     * Only non-empty text that parses replaces the cached whiteList; otherwise the old list stays,
     * and if that is still null getWhiteList parses the new text on its next call.
     */
    public Config setWhiteList(String whiteListStr) {
        this.whiteListStr = whiteListStr;
        if (!TextUtils.isEmpty(whiteListStr)) {
            List<String> list = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(whiteListStr);

                for (int i = 0; i < jsonArray.length(); ++i) {
                    String jsonObject = jsonArray.optString(i);
                    list.add(jsonObject);
                }
                this.whiteList = list;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.warn(TAG, "setWhiteList Exception: " + e);
                }
            }
        }
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    /**
     * Cache for getWhiteList; null means not parsed yet.
     */
    private List<String> whiteList;


    public boolean isOptimisticSwitchOn() {
        return optimisticSwitch;
    }

    public Config setOptimisticSwitch(boolean optimisticSwitch) {
        this.optimisticSwitch = optimisticSwitch;
        return this;
    }

    public int getOptimisticTime() {
        return optimisticTime;
    }

    public Config setOptimisticTime(int optimisticTime) {
        this.optimisticTime = optimisticTime;
        return this;
    }

    /**
     * Same lazy, cache-once pattern as getWhiteList, reading optimisticListStr.
     */
    public List<String> getOptimisticList() {
        if (optimisticList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(optimisticListStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(optimisticListStr);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        String jsonObject = jsonArray.optString(i);
                        list.add(jsonObject);
                    }
                } catch (JSONException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "getOptimisticList Exception: " + e);
                    }
                }
            }
            optimisticList = list;
        }
        return optimisticList;
    }

    /**
     * Like setWhiteList: the cached list changes only when non-empty text parses without a
     * JSONException.
     */
    public Config setOptimisticList(String optimisticListStr) {
        this.optimisticListStr = optimisticListStr;
        if (!TextUtils.isEmpty(optimisticListStr)) {
            List<String> list = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(optimisticListStr);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    String jsonObject = jsonArray.optString(i);
                    list.add(jsonObject);
                }
                this.optimisticList = list;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.warn(TAG, "setOptimisticList Exception: " + e);
                }
            }
        }
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Carries no FieldPrefKey and starts at 0 in each instance; success() sets 2, which
     * shouldShiftServer checks. volatile makes a write on one thread visible to reads on others.
     */
    private volatile int status = 0;

    /**
     * Credentials count as usable when accountId differs from the default 00000 and secret is
     * non-empty. accountId must not be null, because equals is called on it.
     */
    public boolean isAvailable() {
        return !accountId.equals("00000")
                && !TextUtils.isEmpty(secret);
    }

    /**
     * Example: accountId 00000 with status 0 gives true; once success() has set status to 2 it
     * gives false, even though the credentials are still unusable.
     */
    public boolean shouldShiftServer() {
        //仅当凭证不可用且状态不是更新成功时，才可能进行服务器切换
        return !isAvailable()
                && status != 2;
    }

    /**
     * Unusable credentials force an update without touching the counter. Otherwise, from
     * expireCount 0, three calls return false as the count rises to 1, 2 and 3, and the fourth
     * returns true and resets it to 0. Each branch calls commit() after changing the count.
     */
    public boolean isForceUpdate() {
        if (!isAvailable()) {
            return true;
        }
        if (expireCount >= EXPIRE_COUNT) {
            this.expireCount = 0;
            commit();
            return true;
        }
        this.expireCount++;
        commit();
        return false;
    }

    /**
     * Example: expireTime 5 gives a 300,000 ms gap; an update 4 minutes ago gives a 240,000 ms
     * difference, below the gap, so the result is false.
     */
    public boolean isRefreshExpired() {
        return expireTime < 0
                ? true /* 该条件下始终返回true */
                : compareTime(updateTime, expireTime * MIN_TO_MILLIS, "request api config of refresh");
    }

    /**
     * Math.abs measures distance either way, so an updateTime 10 minutes ahead of the clock with a
     * 5-minute gap also returns true.
     */
    private boolean compareTime(final long lastTime, final long timeGap, final String extra) {
        if (lastTime <= 0) {
            if (Logger.enabled) {
                Logger.info(TAG, "compareTime: " + extra + " compare time, update time <= 0!!!");
            }
            return true;
        }

        final long currentTimeMillis = System.currentTimeMillis();
        final long diffMillis = Math.abs(currentTimeMillis - lastTime);
        if (Logger.enabled) {
            Logger.debug(TAG, "compare time of " + extra +
                    ", current time: " + currentTimeMillis +
                    ", last time: " + lastTime +
                    ", diff time:" + diffMillis +
                    ", timeGap: " + timeGap);
        }

        return diffMillis < timeGap ? false : true;
    }

    @Override
    protected void splitCombinedValue(String key, String accountIdAndSecret) {
        if (KEY_ACCOUNTID_AND_SECRET.equals(key)) {
            this.accountId_secret = accountIdAndSecret;
            String[] split = accountId_secret.split("@@");
            if (split.length == 2) {
                if (!TextUtils.isEmpty(split[0])) {
                    this.accountId = split[0];
                }
                if (!TextUtils.isEmpty(split[1])) {
                    this.secret = split[1];
                }
                if (Logger.enabled) {
                    Logger.debug(TAG, "split value: accountId, secret");
                }
            }
        }
    }

    /**
     * 记录配置更新成功：刷新更新时间、重置过期计数和状态，并持久化
     */
    public Config success() {
        // Stamping the current time restarts the interval that isRefreshExpired measures.
        this.updateTime = System.currentTimeMillis();

        this.expireCount = 0;
        // Status 2 makes shouldShiftServer return false until setStatus changes it.
        this.status = 2;
        if (Logger.enabled) {
            Logger.debug(TAG, "update config:" + toString());
        }
        commit();
        return this;
    }

    /**
     * Secret and token appear only as *** or null; accountId is printed in full.
     */
    @Override
    public String toString() {
        return "Config{" +
                "updateTime=" + updateTime +
                ", provider=" + provider +
                ", strategy=" + strategy +
                ", cacheTime=" + cacheTime +
                ", scheme=" + scheme +
                ", expireTime=" + expireTime +
                ", expireCount=" + expireCount +
                ", forbiden=" + forbiden +
                ", monitorSwitch=" + monitorSwitch +
                ", accountId='" + accountId + '\'' +
                ", secret='" + (secret == null ? null : "***") + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", httpServerIps='" + httpServerIps + '\'' +
                ", httpsServerIps='" + httpsServerIps + '\'' +
                ", dataVersion='" + dataVersion + '\'' +
                ", allowHttpOnly=" + allowHttpOnly +
                ", whiteList=" + whiteListStr +
                ", optimisticSwitch=" + optimisticSwitch +
                ", optimisticTime=" + optimisticTime +
                ", optimisticList=" + optimisticListStr +
                ", linkSwitch=" + linkSwitch +
                ", localDnsTimeout=" + localDnsTimeout +
                ", errorIpsStr='" + errorIpsStr + '\'' +
                ", dispersionDuration=" + dispersionDuration +
                ", backDomains='" + backDomains + '\'' +

                ", preParseSwitch=" + preParseSwitch +
                ", preParseDomains='" + preParseDomains + '\'' +
                ", ipDirectGuaranteedEnable=" + ipGuaranteedEnable +
                ", guaranteedDomainIpStr='" + guaranteedDomainIpStr + '\'' +
                ", errorIpsOrRegexs=" + Arrays.toString(errorIpsOrRegexs) +
                '}';
    }

    /**
     * Plain int constants; isHttps compares scheme with TWO.
     */
    public interface Flag {
        int ONE = 1, TWO = 2, THREE = 3, FOUR = 4;
    }

    public interface Mode {
        int ZERO = 0, ONE = 1, TWO = 2;
    }

    public interface Level {
        int NONE = 0, FIRST = 1, SECOND = 2, THIRD = 3;
    }

    /**
     * On the first call, when operatorDomainIpsMap is null, both maps are built from
     * guaranteedDomainIpStr; the result is null for a domain with no parsed operatorIps.
     */
    public CarrierDomains getOperatorIpsInfo(String domain) {
        if (operatorDomainIpsMap == null) {
            // Both maps are created empty before parsing, so a failed or empty parse leaves empty
            // maps instead of null and the lookup that follows cannot fail on a null map.
            guaranteedDomainIpsMap = new HashMap<>();
            operatorDomainIpsMap = new HashMap<>();
            parseGuaranteedIpsFromString(guaranteedDomainIpStr);
        }
        return operatorDomainIpsMap.get(domain);
    }

    /**
     * True for a domain whose operatorIps text parsed, even if no entry had a known type, because
     * parseOperatorIps then returns an empty, non-null object.
     */
    public boolean hasOperatorIps(String domain) {
        if (operatorDomainIpsMap == null) {
            guaranteedDomainIpsMap = new HashMap<>();
            operatorDomainIpsMap = new HashMap<>();
            parseGuaranteedIpsFromString(guaranteedDomainIpStr);
        }
        return operatorDomainIpsMap.containsKey(domain);
    }

    /**
     * 运营商IP的类型
     */
    public interface OperatorIpType {
        /**
         * Type codes read from each operatorIps entry; parseOperatorIps sends 1 to 4 to the four
         * CarrierDomains setters and ignores other values.
         */
        int ONE = 1, TWO = 2, THREE = 3, FOUR = 4;
    }

    /**
     * Uses guaranteedDomainIpsMap, not operatorDomainIpsMap, to decide on the lazy build, and
     * returns "" instead of null for an unknown domain.
     */
    @NonNull
    public String getGuaranteedIps(String domain) {
        if (guaranteedDomainIpsMap == null) {
            guaranteedDomainIpsMap = new HashMap<>();
            operatorDomainIpsMap = new HashMap<>();
            parseGuaranteedIpsFromString(guaranteedDomainIpStr);
        }
        return guaranteedDomainIpsMap.get(domain) == null ? "" : guaranteedDomainIpsMap.get(domain);
    }

    private void parseGuaranteedIpsFromString(String ipDirectStrategy) {
        if (!TextUtils.isEmpty(ipDirectStrategy)) {
            try {
                Map<String, String> targetDomainIpsMap = new HashMap<>();
                Map<String, CarrierDomains> targetOperatorDomainIpsMap = new HashMap<>();
                JSONArray jsonArray = new JSONArray(ipDirectStrategy);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) continue;
                    String domain = jsonObject.optString("domain");
                    String ips = jsonObject.optString("ips");
                    // Every object is recorded, even one without ips, which then maps to ""; a
                    // repeated domain overwrites the earlier entry.
                    targetDomainIpsMap.put(domain, ips);
                    if (jsonObject.has("operatorIps")) {
                        String operatorIps = jsonObject.optString("operatorIps");
                        CarrierDomains carrierDomains = parseOperatorIps(operatorIps);
                        if (carrierDomains != null) {
                            targetOperatorDomainIpsMap.put(domain, carrierDomains);
                        }
                    }
                }
                // Both maps are swapped in together only after the loop finishes, so a
                // JSONException leaves the earlier pair untouched.
                this.guaranteedDomainIpsMap = targetDomainIpsMap;
                this.operatorDomainIpsMap = targetOperatorDomainIpsMap;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.error(TAG, "parseGuaranteedIps exception:" + e.getMessage());
                }
            }
        } else {
            // Empty input clears the existing maps in place rather than replacing them.
            if (guaranteedDomainIpsMap != null) {
                guaranteedDomainIpsMap.clear();
            }
            if (operatorDomainIpsMap != null) {
                operatorDomainIpsMap.clear();
            }
        }
    }

    private Map<String, CarrierDomains> operatorDomainIpsMap;

    /**
     * Returns null for empty or malformed text; any array that parses gives a non-null object,
     * even when no entry sets a field.
     */
    public CarrierDomains parseOperatorIps(String operatorIps) {
        if (!TextUtils.isEmpty(operatorIps)) {
            try {
                JSONArray jsonArray = new JSONArray(operatorIps);
                CarrierDomains carrierDomains = new CarrierDomains();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) continue;
                    // optInt gives 0 for a missing or non-numeric type, which falls to the default
                    // branch and is ignored; a repeated type calls its setter again with the later
                    // ips.
                    int type = jsonObject.optInt("type");
                    String ips = jsonObject.optString("ips");
                    switch (type) {
                        case OperatorIpType.ONE:
                            carrierDomains.setCmDomain(ips);
                            break;
                        case OperatorIpType.TWO:
                            carrierDomains.setCuDomain(ips);
                            break;
                        case OperatorIpType.THREE:
                            carrierDomains.setCtDomain(ips);
                            break;
                        case OperatorIpType.FOUR:
                            carrierDomains.setDefaultDomain(ips);
                            break;
                        default:
                            break;
                    }
                }
                return carrierDomains;
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.error(TAG, "parseOperatorIps has exception:" + e.getMessage());
                }
            }

        }
        return null;
    }

    /**
     * Cache for getOptimisticList; null means not parsed yet.
     */
    private List<String> optimisticList;
}
