/*
 * Fetches an app's analytics configuration over HTTP, parses the JSON reply and writes the results
 * into a shared AppConfig that is then saved. ConfigImplTask.execute runs the inner ConfigRequest.
 * When the body parses as a JSON object, its onResponse runs ConfigParseTask inline, and that task
 * copies the data and conf fields into the config, saves it and commits any collected warnings. An
 * optional ConfigListener is told of each outcome. On success the parse callback (onConfigUpdated
 * or onParseFailed) always comes before onRequestSuccess.
 */
package com.vivo.analytics.config;

import android.text.TextUtils;

import com.vivo.analytics.convert.Call2;
import com.vivo.analytics.core.utils.JsonUtils;
import com.vivo.analytics.sdk.ConfigContext;
import com.vivo.analytics.sdk.http.HttpRequest;
import com.vivo.analytics.http.HttpResponse;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.sdk.task.NamedTask;
import com.vivo.analytics.sdk.task.RequestTask;
import com.vivo.analytics.warn.WarnEmitter;
import com.vivo.analytics.internal.warn.stats.StoredWarns;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Named "v-cfg-request". The request it runs is built once in the constructor and reused on each
 * execute.
 */
public final class ConfigImplTask extends NamedTask {
    private static final String TAG = "ConfigImplTask";

    /**
     * 配置请求，响应成功后解析返回的config并更新与上报有关的SDK参数
     */
    private final RequestTask requestTask;
    /**
     * Supplies the HTTP client for building and sending the request, and the WarnEmitter that the
     * parse task reports through.
     */
    private final ConfigContext provider;
    /**
     * Both the request and the parse task read this object and write into it, and each saves it.
     */
    private final AppConfig config;

    /**
     * Every callback is an empty no-op, so a subclass overrides only the events it needs.
     */
    public static class ConfigListener {
        public void onRequestFailed(AppConfig config) {}

        public void onRequestSuccess(AppConfig config) {}

        public void onParseFailed(AppConfig config) {}

        public void onConfigUpdated(AppConfig config) {}
    }

    /**
     * Stays null when no listener is given, so each callback site checks for null first.
     */
    private ConfigListener listener;

    public ConfigImplTask(AppConfig config, ConfigContext provider) {
        super("v-cfg-request");
        this.config = config;
        this.provider = provider;
        requestTask = new ConfigRequest();
    }

    /**
     * Passing a null listener leaves the field null, which behaves the same as the two-argument
     * constructor.
     */
    public ConfigImplTask(AppConfig config, ConfigContext provider, ConfigListener listener) {
        this(config, provider);
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Sets the update time and saves after run returns, whatever the outcome. A failed request or
     * an unusable body still updates the stored timestamp.
     */
    @Override
    protected void execute() {
        if (Logger.DEBUG) Logger.debug(TAG, "request config start. appId:" + config.getAppId());
        requestTask.run();
        config.setUpdateTime(System.currentTimeMillis()).save();
    }

    /**
     * Inner, non-static class that reads the enclosing task's provider, config and listener.
     */
    public class ConfigRequest extends RequestTask {
        public ConfigRequest() {
            super(provider.getHttpClient(), "v-cfg-request", true, config.getEnvironment());
        }

        @Override
        protected HttpRequest buildRequest() {
            // Built again from the current config and provider on each call, so config changes
            // show up in the next request.
            return provider.getHttpClient().createConfigRequest(config, provider);
        }

        @Override
        protected long getTimeoutMillis() {
            // Five seconds, which is 5000 ms.
            return TimeUnit.SECONDS.toMillis(5);
        }

        /**
         * Returns true only when the body parses into a JSON object. A null or unsuccessful
         * response, an empty body or malformed JSON returns false, and no listener callback
         * happens here. A parsed object whose stat is not "200" still returns true, so the
         * listener gets onParseFailed and then onRequestSuccess.
         */
        @Override
        public boolean onResponse(Call2<HttpResponse> call, HttpResponse response) {
            JSONObject json = null;
            if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.body)) {
                if (Logger.DEBUG) Logger.info(TAG, "config appId:" + config.getAppId() + " onResponse:" + response.body);
                try {
                    // A malformed body is logged and json stays null, which leads to the false
                    // return below.
                    json = new JSONObject(response.body);
                } catch (Exception e) {
                    Logger.error(TAG, "onResponse Exception: " + e.getMessage());
                }
            }

            if (json != null) {
                // Parsing runs through run before onRequestSuccess, so the config is already
                // updated or rejected when that callback fires.
                new ConfigParseTask(provider.getWarnEmitter(), config, json, listener).run();
                if (listener != null) {
                    listener.onRequestSuccess(config);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onError(Call2<HttpResponse> call, Throwable e) {
            if (listener != null) {
                listener.onRequestFailed(config);
            }
            if (Logger.DEBUG) Logger.debug(TAG, "request config failed!!!", e);
        }
    }

    /**
     * Applies one parsed config reply to an AppConfig. It also acts as the JsonParseListener for
     * the getValue calls that pass this, so bad values for those keys are reported through
     * onParseError.
     */
    public static class ConfigParseTask extends NamedTask implements JsonUtils.JsonParseListener {
        private static final String KEY_DATA = "data";
        private static final String KEY_STAT = "stat";
        private static final String KEY_CONF = "conf";
        private static final String KEY_IMD_MERGE = "imdMerge";
        private static final String KEY_DELAY_RANDOM = "delayRandom";
        private static final String KEY_DELAY = "delay";
        private static final String KEY_NET_TYPE = "netType";
        private static final String KEY_DELAY_NET_TYPE = "delayNetType";
        private static final String KEY_UP_SIZE = "upSize";
        private static final String KEY_MAX_SIZE = "maxSize";
        private static final String KEY_SINGLE_DELAY = "singleDelay";
        private static final String KEY_SINGLE_IMD = "singleImd";
        private static final String KEY_TRACE_DELAY = "traceDelay";
        private static final String KEY_TRACE_IMD = "traceImd";
        private static final String KEY_REFRESH = "refresh";
        private static final String KEY_EVENTS = "events";
        private static final String KEY_PARAM_FORBID = "paramForbid";
        private static final String KEY_FT = "ft";
        private static final String KEY_PF = "pf";
        private static final String KEY_PR = "pr";
        private static final String KEY_IMD_LIMIT_COUNT = "imdLimitCount";
        private static final String KEY_DELAY_LIMIT_COUNT = "delayLimitCount";
        private static final String KEY_IMD_LIMIT_FLOW = "imdLimitFlow";
        private static final String KEY_DELAY_LIMIT_FLOW = "delayLimitFlow";
        private static final String KEY_SPL = "spl";
        private static final String KEY_UST = "ust";
        private static final String KEY_RETRY = "retry";
        private static final String KEY_RTY_TIMES = "rtyTimes";
        private static final String KEY_RTY_COUNT = "rtyCount";
        private static final String KEY_CONF_VER = "confVer";
        private static final String KEY_NO_NET_REPORT = "noNetReport";
        private static final String KEY_LOG_ID_SWITCH = "logIdSwitch";
        private static final String KEY_FORBID = "forbid";

        private final JSONObject json;
        /**
         * Used to create the StoredWarns builders both in execute and in onParseError.
         */
        private WarnEmitter reporter;
        private final AppConfig config;

        private ConfigListener listener;

        ConfigParseTask(WarnEmitter reporter, AppConfig config, JSONObject json, ConfigListener listener) {
            super("v-cfg-parser");
            this.config = config;
            this.json = json;
            this.reporter = reporter;
            if (listener != null) {
                this.listener = listener;
            }
        }

        @Override
        protected void execute() {
            // Created before the checks so that a missing conf or data can be recorded. On the
            // success path it is attached to the config and committed after the save.
            StoredWarns.Builder b = StoredWarns.create(reporter, config.getAppId(), json, config.getEnvironment());
            // A null or empty object skips all parsing and goes straight to onParseFailed, with no
            // warning added.
            if (json != null && json.length() > 0) {
                JSONObject data = JsonUtils.getJsonObject(json, KEY_DATA);
                String stat = JsonUtils.getValue(json, KEY_STAT, "");
                // Both conditions are needed: a data object and stat equal to the string "200".
                // Otherwise a level-1 "config_data" warning is added and onParseFailed fires.
                if (data != null && stat.equals("200")) {
                    // confVer (default "0") and forbid (default false) come from data, not from
                    // conf.
                    String confVer = JsonUtils.getValue(data, KEY_CONF_VER, "0");
                    boolean forbid = JsonUtils.getValue(data, KEY_FORBID, false);
                    JSONObject conf = JsonUtils.getJsonObject(data, KEY_CONF);
                    // A missing conf adds a level-1 warning but does not stop parsing. Every later
                    // getValue call receives the null conf.
                    if (conf == null) {
                        b.add(1, "config_conf", "null");
                    }
                    // Only delay, delayRandom, upSize, maxSize, netType, delayNetType and refresh
                    // pass this, so only those keys report bad values through onParseError.
                    // Example defaults: delay 3, upSize 100, maxSize 3000, netType -1.
                    int delay = JsonUtils.getValue(conf, KEY_DELAY, 3, this);
                    int delayRandom = JsonUtils.getValue(conf, KEY_DELAY_RANDOM, 0, this);
                    int upSize = JsonUtils.getValue(conf, KEY_UP_SIZE, 100, this);
                    int maxSize = JsonUtils.getValue(conf, KEY_MAX_SIZE, 3000, this);
                    int netType = JsonUtils.getValue(conf, KEY_NET_TYPE, -1, this);
                    int delayNetType = JsonUtils.getValue(conf, KEY_DELAY_NET_TYPE, -1, this);
                    // Calls without a listener, such as imdMerge (default 2), fall back silently
                    // with no warning.
                    int imdMerge = JsonUtils.getValue(conf, KEY_IMD_MERGE, 2);
                    String singleImd = JsonUtils.getValue(conf, KEY_SINGLE_IMD, "");
                    String singleDelay = JsonUtils.getValue(conf, KEY_SINGLE_DELAY, "");
                    String traceImd = JsonUtils.getValue(conf, KEY_TRACE_IMD, "");
                    String traceDelay = JsonUtils.getValue(conf, KEY_TRACE_DELAY, "");
                    // Read as a long, with ConfigConstants.REFRESH_INTERVAL as the default.
                    long refresh = JsonUtils.getValue(conf, KEY_REFRESH, ConfigConstants.REFRESH_INTERVAL, this);
                    // The event list is read from data, not conf. It is stored as its JSON text,
                    // or as an empty string when absent.
                    JSONArray ep = JsonUtils.getJsonArray(data, KEY_EVENTS);
                    String paramForbid = JsonUtils.getValue(conf, KEY_PARAM_FORBID, "");
                    int imdLimitCount = JsonUtils.getValue(conf, KEY_IMD_LIMIT_COUNT, -1);
                    int delayLimitCount = JsonUtils.getValue(conf, KEY_DELAY_LIMIT_COUNT, -1);
                    int imdLimitFlow = JsonUtils.getValue(conf, KEY_IMD_LIMIT_FLOW, -1);
                    int delayLimitFlow = JsonUtils.getValue(conf, KEY_DELAY_LIMIT_FLOW, -1);
                    int spl = JsonUtils.getValue(conf, KEY_SPL, -1);
                    boolean ust = JsonUtils.getValue(conf, KEY_UST, true);
                    int retry = JsonUtils.getValue(conf, KEY_RETRY, 0);
                    int rtyTimes = JsonUtils.getValue(conf, KEY_RTY_TIMES, 0);
                    int rtyCount = JsonUtils.getValue(conf, KEY_RTY_COUNT, 10);
                    int noNetReport = JsonUtils.getValue(conf, KEY_NO_NET_REPORT, -1);
                    int logIdSwitch = JsonUtils.getValue(conf, KEY_LOG_ID_SWITCH, 0);

                    // All fields are set first, then the update time and the warning builder, and
                    // the object is saved once at the end.
                    config.setForbid(forbid)
                            .setImdMerge(imdMerge)
                            .setDelay(delay)
                            .setDelayRandom(delayRandom)
                            .setUpSize(upSize)
                            .setMaxSize(maxSize)
                            .setNetType(netType)
                            .setDelayNetType(delayNetType)
                            .setSingleImd(singleImd)
                            .setSingleDelay(singleDelay)
                            .setTraceImd(traceImd)
                            .setTraceDelay(traceDelay)
                            .setRefreshInterval(refresh)
                            .setEvents(ep != null ? ep.toString() : "")
                            .setParamForbid(paramForbid)
                            .setImdLimitCount(imdLimitCount)
                            .setImdLimitFlow(imdLimitFlow)
                            .setDelayLimitCount(delayLimitCount)
                            .setDelayLimitFlow(delayLimitFlow)
                            .setConfigVersion(confVer)
                            .setUpdateTime(System.currentTimeMillis())
                            .setSpl(spl)
                            .setUst(ust)
                            .setRetry(retry)
                            .setRetryTimes(rtyTimes)
                            .setRetryCount(rtyCount)
                            .setNoNetReport(noNetReport)
                            .setLogIdSwitch(logIdSwitch)
                            .setWarns(b)
                            .save();
                    // Fires after the save, so the listener sees the persisted values.
                    if (listener != null) {
                        listener.onConfigUpdated(config);
                    }
                    // Committed only on this path, after the config carrying the builder has been
                    // saved.
                    b.commit();
                    if (Logger.DEBUG) Logger.debug(TAG, "update current config: " + config.toString());
                    // Returning here keeps onParseFailed from firing after a successful update.
                    return;
                } else {
                    b.add(1, "config_data", "null");
                }
            }
            // Reached when the object is null or empty, or when the data and stat check fails.
            if (listener != null) {
                listener.onParseFailed(config);
            }
        }

        @Override
        public void onParseError(String key, Object value) {
            StoredWarns.create(reporter, config.getAppId(), json, config.getEnvironment()).add(2, key, "json_exception");
            if (Logger.DEBUG) Logger.debug(TAG, "json parse failed: key: " + key + ", value: " + value);
        }
    }
}
