/*
 * Resolves the server hosts and full HTTPS endpoint URLs for config queries, monitor events and
 * four upload kinds. The constructor picks one host provider from the protocol flag, the product
 * flag and the region. It then checks that provider against the device's region and initializes
 * RuntimeUtils. A key provider chosen from the same protocol flag supplies one key per endpoint.
 * Each host getter passes that key and the provider's default host to RuntimeUtils.buildHost, and
 * each URL getter formats the result into its path unless the caller already has a URL.
 */
package com.vivo.analytics.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.exception.UnsupportedSDKException;
import com.vivo.analytics.core.utils.RuntimeParams;
import com.vivo.analytics.core.utils.SystemProps;
import com.vivo.analytics.internal.config.host.ChinaHostConfig;
import com.vivo.analytics.internal.config.host.GlobalHostConfig;
import com.vivo.analytics.internal.config.host.IndiaHostConfig;
import com.vivo.analytics.internal.config.host.RussiaHostConfig;
import com.vivo.analytics.database.CacheConfig;
import com.vivo.analytics.logging.Logger;

public final class AppConfigStore {
    private static final String TAG_URL = "Url";
    private static final String HTTPS_PREFIX = "https://";

    private static final String CONF_URL_FORMAT = HTTPS_PREFIX + "%s" + "/conf/query";
    private static final String SINGLE_IMD_URL_FORMAT =
            HTTPS_PREFIX + "%s" + "/client/upload/reportSingleImd";
    private static final String SINGLE_DELAY_URL_FORMAT =
            HTTPS_PREFIX + "%s" + "/client/upload/reportSingleDelay";
    private static final String TRACE_IMD_URL_FORMAT =
            HTTPS_PREFIX + "%s" + "/client/upload/reportTraceImd";
    private static final String TRACE_DELAY_URL_FORMAT =
            HTTPS_PREFIX + "%s" + "/client/upload/reportTraceDelay";
    //监控事件
    private static final String MONITOR_URL_FORMAT =
            HTTPS_PREFIX + "%s" + "/client/upload/reportMonitor";

    private final OverseaConfig hostProvider;
    /**
     * Set before the constructor body runs, from the same V2 protocol flag that createHostProvider
     * reads, so keys and hosts are picked by one flag during construction.
     */
    private final KeyProvider keyProvider = createKeyProvider();

    /**
     * The provider must exist before checkHostName can compare it, and RuntimeUtils is initialized
     * here so it is ready before any host getter calls buildHost.
     */
    public AppConfigStore(Context context) {
        hostProvider = createHostProvider(context);
        checkHostName(context, hostProvider);

        RuntimeUtils.getInstance().init(context);
    }

    private KeyProvider createKeyProvider() {
        if (!CacheConfig.isV2Protocol()) {
            return new DefaultKeyProvider();
        } else {
            return new V2KeyProvider();
        }
    }

    /**
     * Pairs the config key with the provider's config host; each host getter below follows this
     * pattern with its own key and provider method.
     */
    public String getConfHost() {
        String host = hostProvider.getConfHost();
        return RuntimeUtils.getInstance().buildHost(keyProvider.getCfgKey(),
                host);
    }

    public String getMonitorHost() {
        String host = hostProvider.getMonitorHost();

        return RuntimeUtils.getInstance().buildHost(
                keyProvider.getMonitorKey(),
                host);
    }

    public String getSingleDelayHost() {
        String host = hostProvider.getSingleDelayHost();
        return RuntimeUtils.getInstance().buildHost(
                keyProvider.getOnrtKey(),
                host);
    }

    public String getSingleImdHost() {
        String host = hostProvider.getSingleImdHost();
        return RuntimeUtils.getInstance().buildHost(
                keyProvider.getOrtKey(),
                host);
    }

    public String getTraceDelayHost() {
        String host = hostProvider.getTraceDelayHost();
        return RuntimeUtils.getInstance().buildHost(
                keyProvider.getPnrtKey(),
                host);
    }

    public String getTraceImdHost() {
        String host = hostProvider.getTraceImdHost();
        return RuntimeUtils.getInstance().buildHost(
                keyProvider.getPrtKey(),
                host);
    }

    public String getConfUrl(String url) {
        String host = getConfHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(CONF_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    public String getMonitorUrl(String url) {
        String host = getMonitorHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(MONITOR_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    public String getSingleDelayUrl(String url) {
        String host = getSingleDelayHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(SINGLE_DELAY_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    public String getSingleImdUrl(String url) {
        String host = getSingleImdHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(SINGLE_IMD_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    public String getTraceDelayUrl(String url) {
        String host = getTraceDelayHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(TRACE_DELAY_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    public String getTraceImdUrl(String url) {
        String host = getTraceImdHost();
        if (TextUtils.isEmpty(url)) {
            return String.format(TRACE_IMD_URL_FORMAT, host);
        } else {
            return url;
        }
    }

    /**
     * Compares the chosen provider with the one the device region calls for; this only matters on
     * devices where SystemProps.IS_VIVO is set, and returns early otherwise.
     */
    private void checkHostName(Context context, OverseaConfig hostProvider) {
        if (Logger.DEBUG) {
            Logger.debug(TAG_URL, "vivo phone manufacturer:" + SystemProps.getManufacturer());
        }
        //Android机型判断
        if (!SystemProps.IS_VIVO) {
            return;
        }
        Class shouldUsedHost;
        // Non-overseas devices expect the China config; overseas ones are tested for India, then
        // Russia, else Global, so a device reported as both India and Russia expects India.
        if (!SystemProps.IS_OVERSEAS) {
            shouldUsedHost = ChinaHostConfig.class;
        } else if (SystemProps.isIndia(context)) {
            shouldUsedHost = IndiaHostConfig.class;
        } else if (SystemProps.isRussia(context)) {
            shouldUsedHost = RussiaHostConfig.class;
        } else {
            shouldUsedHost = GlobalHostConfig.class;
        }
        if (Logger.DEBUG) {
            Logger.debug(TAG_URL, "checkHostName shouldUsedHost: " + shouldUsedHost.getName()
                    + ", currentHost: " + hostProvider.getClass().getName());
        }
        // On a mismatch, debug builds with throwEnabled throw UnsupportedSDKException before the
        // warning is written; otherwise only the warning is logged and construction continues with
        // the provider as chosen.
        if (!shouldUsedHost.isInstance(hostProvider)) {
            if (Logger.DEBUG && Logger.throwEnabled) {
                throw new UnsupportedSDKException(
                        "当前接入的SDK版本不正确，请根据版本说明检查SDK类型是否匹配（共分为内销、普通外销、印度三种类型）");
            }
            Logger.w("VivoData.Url", "当前接入的SDK版本不正确，请根据版本说明检查SDK类型是否匹配（共分为内销、普通外销、印度三种类型）");
        }
    }

    private OverseaConfig createHostProvider(Context context) {
        if (Logger.DEBUG) {
            Logger.debug(TAG_URL, "prop oversea: " + SystemProps.IS_OVERSEAS + ", country code: "
                    + SystemProps.getRegion(context) + ", isIndiaProduct: "
                    + CacheConfig.isIndiaProduct()
                    + ", protocolType: 1");
        }
        OverseaConfig hostProvider;
        // V2 with the India product flag gives IndiaHostConfig, V2 otherwise gives Russia or
        // Global by region, and non-V2 gives ChinaHostConfig built from the runtime parameters.
        // Unlike checkHostName, this uses the product flag for India and never reads the overseas
        // property.
        if (CacheConfig.isV2Protocol()) {
            if (CacheConfig.isIndiaProduct()) {
                hostProvider = new IndiaHostConfig();
            } else {
                if (SystemProps.isRussia(context)) {
                    hostProvider = new RussiaHostConfig();
                } else {
                    hostProvider = new GlobalHostConfig();
                }
            }
        } else {
            hostProvider = new ChinaHostConfig(RuntimeParams.getRuntimeParam());
        }
        if (Logger.DEBUG) {
            Logger.debug(TAG_URL, "hostName:" + hostProvider.getClass().getSimpleName());
        }
        return hostProvider;
    }

    /**
     * One key per endpoint, paired with hosts as follows: onrt with single delay, cfg with config,
     * ort with single immediate, monitor with monitor, pnrt with trace delay, prt with trace
     * immediate.
     */
    public interface KeyProvider {
        String getOnrtKey();
        String getCfgKey();
        String getOrtKey();
        String getMonitorKey();
        String getPnrtKey();
        String getPrtKey();
    }

    /**
     * The private constructor is reachable only from AppConfigStore, which creates this key set
     * when the V2 protocol is off.
     */
    public static class DefaultKeyProvider implements KeyProvider{

        private DefaultKeyProvider() {
        }

        @Override
        public String getOnrtKey() {
            return "com.vivo.analytics_onrt_key";
        }

        @Override
        public String getCfgKey() {
            return "com.vivo.analytics_cfg_key";
        }

        @Override
        public String getOrtKey() {
            return "com.vivo.analytics_ort_key";
        }

        @Override
        public String getMonitorKey() {
            return "com.vivo.analytics_monitor_key";
        }

        @Override
        public String getPnrtKey() {
            return "com.vivo.analytics_pnrt_key";
        }

        @Override
        public String getPrtKey() {
            return "com.vivo.analytics_prt_key";
        }
    }

    /**
     * Uses the same key names with a _2_ infix and is chosen when the V2 protocol is on, so the
     * two protocols never share a key.
     */
    public static class V2KeyProvider implements KeyProvider{

        private V2KeyProvider() {
        }

        @Override
        public String getOnrtKey() {
            return "com.vivo.analytics_2_onrt_key";
        }

        @Override
        public String getCfgKey() {
            return "com.vivo.analytics_2_cfg_key";
        }

        @Override
        public String getOrtKey() {
            return "com.vivo.analytics_2_ort_key";
        }

        @Override
        public String getMonitorKey() {
            return "com.vivo.analytics_2_monitor_key";
        }

        @Override
        public String getPnrtKey() {
            return "com.vivo.analytics_2_pnrt_key";
        }

        @Override
        public String getPrtKey() {
            return "com.vivo.analytics_2_prt_key";
        }
    }
}
