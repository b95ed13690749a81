/*
 * Fetches configuration over HTTP and merges it into the Config object held by the request
 * context. load builds an HttpCallImpl from the context's request, config, socket factory and
 * hostname verifier, and returns that config unchanged on an exception, an error or an
 * unsuccessful response. A successful, non-empty body is parsed as JSON and handed to
 * ConfigParseTask, which runs on the calling thread and writes the fields into the same Config
 * instance. Every return path hands back the context's config, either updated in place or
 * untouched.
 */
package com.vivo.httpdns.source.config;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.NamedRunnable;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpCallImpl;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.source.BaseSource;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置数据拉取
 *
 */
public class ConfigUpdateInterceptor extends BaseSource<Config> {

    private static final String TAG = "ConfigUpdateInterceptor";

    public ConfigUpdateInterceptor() {
        super("http_config");
    }

    @Override
    public Config load(FetchRequest request) {
        // The cached config is both the fallback return value and the object the parse task
        // changes.
        Config cacheConfig = request.getContext().getConfig();
        DnsRequest configUpdateRequest = request.getContext().getRequest();
        SSLSocketFactory sslSocketFactory = request.getContext().getSocketFactory();
        HostnameVerifier hostnameVerifier = request.getContext().getHostnameVerifier();
        HttpCallImpl httpRequester = new HttpCallImpl(configUpdateRequest, cacheConfig, sslSocketFactory, hostnameVerifier);
        HttpResponse httpResponse;
        try {
            httpResponse = httpRequester.execute();
        } catch (HttpException he) {
            if (Logger.enabled) {
                Logger.error(TAG, "http request has http exception：" + he);
            }
            // Each failure path returns the cached config as it is, without calling success() on
            // it.
            return cacheConfig;
        }
        if (httpResponse.hasError()) {
            if (Logger.enabled) {
                Logger.error(TAG, "http request has error!", httpResponse.error);
            }
            return cacheConfig;
        }
        if (!httpResponse.isSuccess()) {
            if (Logger.enabled) {
                Logger.error(TAG, "http request failed! http code is " + httpResponse.httpCode);
            }
            return cacheConfig;
        } else {
            if (Logger.enabled) {
                Logger.debug(TAG, "http request succeed!, result:" + httpResponse.body);
            }
        }

        JSONObject configJson = null;
        if (httpResponse.isSuccess() && !TextUtils.isEmpty(httpResponse.body)) {
            try {
                // A body that is not valid JSON leaves configJson null, so the config is returned
                // without being touched.
                configJson = new JSONObject(httpResponse.body);
            } catch (JSONException e) {
                if (Logger.enabled) {
                    Logger.error(TAG, "parse config json exception!", e);
                }
            }
        }

        if (configJson != null) {
            ConfigParseTask task = new ConfigParseTask(configJson, cacheConfig);
            // Calling run() directly makes parsing synchronous, with the current thread renamed to
            // v-parse-config while it runs, so load returns only after the config is updated.
            task.run();
        }

        return cacheConfig;
    }

    /**
     * 配置解析对象
     *
     */
    public static class ConfigParseTask extends NamedRunnable {

        
        /**
         * A retcode of either 0 or 30000 counts as success; any other value stops parsing.
         */
        private static final int RET_SUCCESS = 0;
        
        private static final int RET_SUCCESS_ALT = 30000;

        private static final String RET_CODE_KEY = "retcode";
        private static final String DATA_KEY = "data";
        private static final String DATA_VERSION_KEY = "dataVersion";
        private static final String BACK_DOMAINS_KEY = "backDomains";
        private static final String EXPIRE_TIME_KEY = "expireTime";
        private static final String SCHEME_KEY = "scheme";
        private static final String PROVIDER_KEY = "provider";
        private static final String FORBIDEN_KEY = "forbiden";
        private static final String MONITOR_SWITCH_KEY = "monitorSwitch";
        private static final String MONITOR_SAMPLE_RATIO_KEY = "monitorSampleRatio";
        private static final String FIRST_ENABLE_KEY = "firstEnable";
        private static final String CACHE_TIME_KEY = "cacheTime";
        private static final String ERROR_IPS_KEY = "errorIpsOrRegexs";
        private static final String DISPERSION_DURATION_KEY = "dispersionDuration";
        
        private static final String WHITE_LIST_KEY = "whiteList";
        private static final String PRE_PARSE_DOMAINS_KEY = "preParseDomains";
        private static final String PRE_PARSE_SWITCH_KEY = "preParseSwitch";
        private static final String IP_DIRECT_GUARANTEED_ENABLE_KEY = "ipDirectGuaranteedEnable";
        
        private static final String IP_DIRECT_STRATEGY_KEY = "ipDirectStrategy";

        private static final String ALLOW_HTTP_ONLY_KEY = "allowHttpOnly";
        private static final String OPTIMISTIC_SWITCH_KEY = "optimisticSwitch";
        private static final String OPTIMISTIC_TIME_KEY = "optimisticTime";
        private static final String OPTIMISTIC_LIST_KEY = "optimisticList";
        private static final String LINK_SWITCH_KEY = "linkSwitch";
        private static final String LOCAL_DNS_TIMEOUT_KEY = "localDnsTimeout";

        private static final String PROVIDER_INFO_KEY = "providerInfo";
        private static final String ACCOUNT_ID_KEY = "accountId";
        private static final String HTTP_SERVER_IPS_KEY = "httpServerIps";
        private static final String HTTPS_SERVER_IPS_KEY = "httpsServerIps";
        private static final String SECRET_KEY = "secret";
        private static final String TOKEN_KEY = "token";

        private static final int ENABLED_VALUE = 1;
        private static final int TRUE_VALUE = 1;

        final JSONObject json;

        final Config config;

        public ConfigParseTask(JSONObject json, Config config) {
            super("v-parse-config");
            this.json = json;
            this.config = config;
        }

        @Override
        protected void execute() {
            // An empty or absent JSON object returns without calling config.success(), unlike the
            // empty-data cases below.
            if (json == null || json.length() <= 0) {
                return;
            }

            // optInt yields 0 when the key is missing or not numeric, so a response without a
            // retcode is treated as successful.
            int retcode = json.optInt(RET_CODE_KEY);
            if (retcode != RET_SUCCESS && retcode != RET_SUCCESS_ALT) {
                if (Logger.enabled) {
                    Logger.error(TAG, "request config failed!!, code:" + retcode);
                }
                return;
            }

            String dataVersion = json.optString(DATA_VERSION_KEY);

            // An empty data array or a non-object first element still calls success(), which marks
            // the fetch as done while leaving every config field unchanged.
            JSONArray dataArray = json.optJSONArray(DATA_KEY);
            if (dataArray == null || dataArray.length() == 0) {
                if (Logger.enabled) {
                    Logger.error(TAG, "config data array is null!, code:" + retcode);
                }
                config.success();
                return;
            }

            // Only the first element of data is read; any further elements are ignored.
            JSONObject dataJson = dataArray.optJSONObject(0);
            if (dataJson == null) {
                if (Logger.enabled) {
                    Logger.error(TAG, "config data is null!, code:" + retcode);
                }
                config.success();
                return;
            }

            // List-valued entries are stored as their JSON text and only when present, so an
            // absent list keeps whatever value the config already held.
            JSONArray backDomainsJsonArray = dataJson.optJSONArray(BACK_DOMAINS_KEY);
            if (backDomainsJsonArray != null) {
                config.setBackDomains(backDomainsJsonArray.toString());
            }
            
            JSONArray whiteListJsonArray = dataJson.optJSONArray(WHITE_LIST_KEY);
            if (whiteListJsonArray != null) {
                config.setWhiteList(whiteListJsonArray.toString());
            }
            
            JSONArray preParseDomainsJsonArray = dataJson.optJSONArray(PRE_PARSE_DOMAINS_KEY);
            if (preParseDomainsJsonArray != null) {
                config.setPreParseDomains(preParseDomainsJsonArray.toString());
            }
            
            JSONArray ipDirectStrategyJsonArray = dataJson.optJSONArray(IP_DIRECT_STRATEGY_KEY);
            if (ipDirectStrategyJsonArray != null) {
                config.setGuaranteedDomainIps(ipDirectStrategyJsonArray.toString());
            }

            JSONArray optimisticJsonArray = dataJson.optJSONArray(OPTIMISTIC_LIST_KEY);
            if (optimisticJsonArray != null) {
                config.setOptimisticList(optimisticJsonArray.toString());
            }

            // optInt gives 0 for a missing key, so with no dispersionDuration both the offset and
            // the delay below are 0.
            int dispersionDuration = dataJson.optInt(DISPERSION_DURATION_KEY);
            if (Logger.enabled) {
                Logger.debug(TAG, "dispersionDuration:" + dispersionDuration);
            }

            int expireTime = dataJson.optInt(EXPIRE_TIME_KEY);

            // Worked example: dispersionDuration 5 gives temp 11; temp * Math.random() lies in [0,
            // 11), subtracting 5 gives [-5, 6), and truncation yields an integer seed from -5 to
            // 5. A draw of 0.3 gives 3.3 - 5 = -1.7, so the seed is -1 and the delay is 1.
            int temp = (dispersionDuration + dispersionDuration + 1);
            // random offset in [-dispersionDuration, dispersionDuration], truncated toward zero
            int dispersionSeed = (int) (temp * Math.random() - dispersionDuration);
            // The delay uses the seed's magnitude, so it is never negative even when the expiry is
            // shortened.
            int delayTime = Math.abs(dispersionSeed);
            if (Logger.enabled) {
                Logger.debug(TAG, "delayTime:" + delayTime);
            }

            // Only an expiry longer than the dispersion window is shifted, so for a non-negative
            // window the result stays above zero: expireTime 600 with seed -1 becomes 599, while
            // expireTime 3 with dispersionDuration 5 stays 3.
            if (expireTime > dispersionDuration) {
                expireTime += dispersionSeed;
            }

            // Unlike the lists, these scalar settings are always overwritten: a missing key
            // becomes 0 or false, and a switch is true only when its value equals 1.
            int provider = dataJson.optInt(PROVIDER_KEY);
            int strategy = dataJson.optInt(FIRST_ENABLE_KEY);
            int cacheTime = dataJson.optInt(CACHE_TIME_KEY);
            int scheme = dataJson.optInt(SCHEME_KEY);
            int forbiden = dataJson.optInt(FORBIDEN_KEY);
            boolean isMonitorSwitchOpen = dataJson.optInt(MONITOR_SWITCH_KEY) == ENABLED_VALUE;
            boolean isPreParseSwitchOpen = dataJson.optInt(PRE_PARSE_SWITCH_KEY) == ENABLED_VALUE;
            boolean isIpDirectGuaranteedEnable = dataJson.optInt(IP_DIRECT_GUARANTEED_ENABLE_KEY) == ENABLED_VALUE;
            boolean isHttpsEnable = dataJson.optInt(ALLOW_HTTP_ONLY_KEY) == ENABLED_VALUE;
            boolean isOptimisticSwitchOpen = dataJson.optInt(OPTIMISTIC_SWITCH_KEY) == ENABLED_VALUE;
            int optimisticTime = dataJson.optInt(OPTIMISTIC_TIME_KEY);
            boolean isLinkSwitchOpen = dataJson.optInt(LINK_SWITCH_KEY) == ENABLED_VALUE;
            int localDnsTimeout = dataJson.optInt(LOCAL_DNS_TIMEOUT_KEY);

            // optString returns an empty string for a missing key, so these strings are
            // overwritten as well.
            String sampleRatio = dataJson.optString(MONITOR_SAMPLE_RATIO_KEY);
            String errorIpsStr = dataJson.optString(ERROR_IPS_KEY);

            // All scalar settings are applied in one chain, which relies on each setter returning
            // the config.
            config.setDataVersion(dataVersion)
                    .setDelayTime(delayTime)
                    .setExpireTime(expireTime)
                    .setProvider(provider)
                    .setStrategy(strategy)
                    .setCacheTime(cacheTime)
                    .setScheme(scheme)
                    .setForbiden(forbiden)
                    .setErrorIpsStr(errorIpsStr)
                    .setMonitorSwitch(isMonitorSwitchOpen)
                    .setPreParseSwitch(isPreParseSwitchOpen)
                    .setIpGuaranteedEnable(isIpDirectGuaranteedEnable)
                    .setAllowHttpOnly(isHttpsEnable)
                    .setOptimisticSwitch(isOptimisticSwitchOpen)
                    .setOptimisticTime(optimisticTime)
                    .setLinkSwitch(isLinkSwitchOpen)
                    .setLocalDnsTimeout(localDnsTimeout)
                    .setSampleRatio(sampleRatio);

            // Provider credentials and server IP lists change only when providerInfo is present;
            // otherwise the values from earlier updates remain.
            final JSONObject provierInfoObj = dataJson.optJSONObject(PROVIDER_INFO_KEY);
            if (provierInfoObj != null) {
                String accountId = provierInfoObj.optString(ACCOUNT_ID_KEY);
                String secret = provierInfoObj.optString(SECRET_KEY);
                // Logged only in verbose mode, with the secret and token masked as asterisks.
                if (Logger.verbose) {
                    Logger.debug(TAG, "accountId:" + accountId + ",secret:***,token:***");
                }

                String httpServerIps = provierInfoObj.optString(HTTP_SERVER_IPS_KEY);
                String httpsServerIps = provierInfoObj.optString(HTTPS_SERVER_IPS_KEY);

                // Each server IP string goes through Digest.parseIps before it is stored.
                config.setHttpServerIps(Digest.parseIps(httpServerIps))
                      .setHttpsServerIps(Digest.parseIps(httpsServerIps))
                      .setAccountId(accountId)
                      .setSecret(secret);

                // Missing parts become empty text before joining, so an accountId of a1 with no
                // secret is stored as a1@@.
                accountId = TextUtils.isEmpty(accountId) ? "" : accountId;
                secret = TextUtils.isEmpty(secret) ? "" : secret;
                config.setAccountIdSecret(accountId + "@@" + secret);
            }

            // The update time and success() are reached only after a full parse; every early
            // return above skips setUpdateTime.
            config.setUpdateTime(System.currentTimeMillis());
            config.success();

            if (Logger.enabled) {
                Logger.debug(TAG, "update config successfully!");
            }
        }
    }
}
