/*
 * Builds HttpRequest objects for the init request and for event report and retry requests, filling
 * URLs, headers, flags and parameter maps from AppConfig and the identifier data in ConfigContext.
 * newCall pairs a request with an SSL socket factory cached per host and wraps both in an
 * HttpCall. It passes this service along as the HttpServiceApi, so the call can reach its hooks
 * for retry decisions, body encryption and decompression, and network state. The factory cache is
 * shared across calls and is built to handle concurrent lookups.
 */
package com.vivo.analytics.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.convert.Call2;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.core.utils.CipherUtils;
import com.vivo.analytics.core.utils.CompressUtils;
import com.vivo.analytics.core.utils.ConnectivityUtils;
import com.vivo.analytics.core.utils.NetUtils;
import com.vivo.analytics.internal.ConfigContext;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.params.IdentifierContext;
import com.vivo.analytics.params.JsonParamsBuilder;
import com.vivo.analytics.internal.stats.TrafficStats;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 负责配置请求、组装请求、请求
 */
public final class HttpService implements HttpServiceApi {
    private final Context context;
    private static final String TAG = "HttpService";
    /**
     * Keyed by request host; a ConcurrentHashMap, so lookups need no lock, while creation is
     * serialized in getSslSocketFactory.
     */
    private final Map<String, SSLSocketFactory> sslFactories;
    private final HostnameVerifier hostnameVerifier;
    private boolean debugMode;

    public HttpService(Context context, boolean debug) {
        this.sslFactories = new ConcurrentHashMap<String, SSLSocketFactory>();
        // Stays null and is handed unchanged to every HttpCall created by newCall.
        this.hostnameVerifier = null;
        this.context = context;
        debugMode = debug;
    }

    /**
     * Produces the init request body: both app ids, a fixed source of "0", every identifier group
     * from the IdentifierContext, package name, user type, process id and config version, and
     * finally the pierce params.
     */
    private Map<String, String> buildCommonParams(AppConfig appConfig, ConfigContext configContext) {
        IdentifierContext identifierContext = configContext.getIdentifierContext();
        Map<String, String> map = new HashMap<String, String>(32);
        JsonParamsBuilder builder = identifierContext.getParamsBuilder();
        builder.put(map, "appId", appConfig.getAppId())
                .put(map, "s_appId", configContext.getSdkAppId())
                .put(map, "source", "0").put(map, identifierContext.getSdkVersion())
                .put(map, identifierContext.getPackageParams()).put(map, identifierContext.getDeviceParams())
                .put(map, identifierContext.getSystemParams()).put(map, identifierContext.getIdentifierParams())
                .put(map, identifierContext.getRomParams()).put(map, identifierContext.getNetworkParams())
                .put(map, identifierContext.getAppParams(appConfig.getAppId()))
                .put(map, identifierContext.getExtraParams());

        AppInfo appInfo = configContext.getAppInfo();
        builder.put(map, "pn", appInfo.getPackageName())
                .put(map, "ut", String.valueOf(appConfig.getUserType()))
                .put(map, "pid", String.valueOf(appInfo.getProcessId()))
                .put(map, "confVer", appConfig.getConfigVersion());

        // 透传参数
        boolean canPierce = appConfig.isPierceEnabled();
        // The pierce parameter names and the enabled flag both go to getPierceParams, and whatever
        // it returns is merged last.
        identifierContext.getParamsBuilder().put(map, identifierContext.getPierceParams(appConfig.getPierceParamNames(), canPierce));
        return map;
    }

    /**
     * 根据请求类型和返回码，判断是否需要重试。
     *
     * @param code 返回码。
     * @return true，就进行重试操作；反之不能重试。
     */
    @Override
    public boolean shouldRetry(int reqType, int code) {
        // Only type 1 looks at the code: shouldRetry(1, 1) is true and shouldRetry(1, 200) is
        // false. Type 0 and every other type return true whatever the code.
        switch (reqType) {
            case 0:
                return true;
            case 1:
                return code == 1;
            default:
                return true;
        }
    }

    /**
     * The init request carries no encryption, no gzip, no retries and canReport false. It sends
     * identifiers as URL params and the common params as a text/plain body.
     */
    public HttpRequest createInitRequest(AppConfig appConfig, ConfigContext configContext) {
        // 0. 准备参数
        String url = appConfig.getInitUrl();

        // 1. new 一个 HttpRequest 对象
        HttpRequest request = new HttpRequest(url, 1000000, appConfig, null, configContext.getRequestListener());

        // 2. 设置请求属性、Content-Type、请求参数等
        request.setEncrypt(false).setUsePost(true).setAppId(appConfig.getAppId()).setCanReport(false).setGzip(false)
                .setMaxRetry(0)
                .addHeader("Content-Type", "text/plain")
                .setUrlParams(buildInitParams(appConfig, configContext, true))
                .setBodyParams(buildCommonParams(appConfig, configContext));
        return request;
    }


    /**
     * hasChanged only chooses "1" or "0" for pt, and the one caller passes true. Every other entry
     * is put with the extra "v_" argument, which buildCommonParams does not use.
     */
    private Map<String, String> buildInitParams(AppConfig appConfig, ConfigContext configContext, boolean hasChanged) {
        IdentifierContext identifierContext = configContext.getIdentifierContext();
        Map<String, String> map = new HashMap<String, String>(8);
        JsonParamsBuilder builder = identifierContext.getParamsBuilder();
        builder.put(map, "appId", appConfig.getAppId(), "v_")
                .put(map, identifierContext.getSdkVersion(), "v_")
                .put(map, identifierContext.getDeviceParams(), "v_")
                .put(map, identifierContext.getSystemParams(), "v_")
                .put(map, identifierContext.getAppParams(appConfig.getAppId()), "v_")
                .put(map, identifierContext.getIdentifierParams(), "v_")
                .put(map, identifierContext.getRomParams(), "v_")
                .put(map, "pt", hasChanged ? "1" : "0");
        return map;
    }



    @NonNull
    public HttpRequest createRetryRequest(String appId, int eventCount, int reqType, boolean canReport, Set<String> ids, ConfigContext configContext, AppConfig appConfig, TrafficStats trafficStats) {
        // Retry requests are report type 1 and createReportRequest uses 0; createRequest picks the
        // URL and the retry limit from that difference.
        return createRequest(appId, eventCount, reqType, 1, canReport, ids, configContext, appConfig, trafficStats);
    }

    @NonNull
    public HttpRequest createReportRequest(String appId, int eventCount, int reqType, boolean canReport, Set<String> ids, ConfigContext configContext, AppConfig appConfig, TrafficStats trafficStats) {
        return createRequest(appId, eventCount, reqType, 0, canReport, ids, configContext, appConfig, trafficStats);
    }

    @Override
    public boolean isNetworkAvailable() {
        return ConnectivityUtils.isNetworkConnected(-1);
    }

    @NonNull
    private HttpRequest createRequest(String appId, int eventSize, int reqType, int reportType, boolean canReport, Set<String> eventOpenIdList, ConfigContext configContext, AppConfig appConfig, TrafficStats trafficStats) {

        // 0. 准备参数
        boolean isReportType = reportType == 0;
        // reportType 0 means report and anything else means retry. For reqType 102 with reportType
        // 1, the URL is getEventRetryUrl and the limit is getRetryMaxRetry.
        String appUrl = pickUrl(reqType, isReportType, appConfig);
        int maxRetry = isReportType ? appConfig.getReportMaxRetry() : appConfig.getRetryMaxRetry();
        // A null or empty id set yields "", which becomes a null idList below rather than an empty
        // string.
        String idsStr = joinIds(eventOpenIdList);
        IdentifierContext identifierContext = configContext.getIdentifierContext();

        // 1. 生成 HttpRequest 对象
        HttpRequest httpRequest = new HttpRequest(appUrl, reqType, appConfig, trafficStats, configContext.getRequestListener());

        // 2. 构建公共参数
        Map<String, String> commonParams = new HashMap<String, String>(4);
        JsonParamsBuilder builder = identifierContext.getParamsBuilder();
        builder.put(commonParams, "appId", appConfig.getAppId())
                .put(commonParams, identifierContext.getSdkVersion())
                .put(commonParams, "reportCount", String.valueOf(eventSize))
                .put(commonParams, "pt_v", String.valueOf(1))
                .put(commonParams, "confVer", appConfig.getConfigVersion())
                .put(commonParams, "idList", TextUtils.isEmpty(idsStr) ? null : idsStr);

        // 3. 设置各类参数到 request 中
        httpRequest.setEncrypt(true).setUsePost(reqType != 103)
                .setAppId(appConfig.getAppId())
                .setMaxRetry(maxRetry).setCanReport(canReport)
                .setReportType(reportType)
                .setGzip(appConfig.isGzipEnabled())
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Cache-Control", "no-cache")
                .setEventInfo(appId, eventSize)
                .setUrlParams(commonParams);
        // The request built above is always encrypted; only reqType 103 is sent without POST, and
        // gzip follows the app config.
        return httpRequest;
    }

    @Override
    public byte[] decodeBody(byte[] bytes) {
        // A null body is returned as null; anything else goes through CompressUtils.decompress.
        return bytes != null ? CompressUtils.decompress(bytes) : bytes;
    }

    private SSLSocketFactory getSslSocketFactory(HttpRequest request) {
        SSLSocketFactory sslSocketFactory = null;

        String host = request.getHost();
        // Only HTTPS requests with a host get a factory; plain HTTP or a missing host returns
        // null, which newCall passes to HttpCall as is.
        if (request.isHttps() && !TextUtils.isEmpty(host)) {
            // 尝试从缓存查找
            sslSocketFactory = sslFactories.get(host);

            if (sslSocketFactory != null) {
                return sslSocketFactory;
            }

            // 同步创建
            synchronized (sslFactories) {
                // 缓存二次确认
                sslSocketFactory = sslFactories.get(host);
                // Double-checked lookup: the lock-free get serves the common hit, and this recheck
                // under the lock stops two threads from both creating a factory for the same host.
                if (sslSocketFactory != null) {
                    return sslSocketFactory;
                }

                // 创建SSLSocketFactory并缓存
                sslSocketFactory = TlsSocketFactory.create(context, Logger.DEBUG);
                sslFactories.put(host, sslSocketFactory);
            }
        }
        return sslSocketFactory;
    }

    public Call2<HttpResponse> newCall(@NonNull HttpRequest request, boolean debug) {
        // SSLSocketFactory
        SSLSocketFactory sslSocketFactory = getSslSocketFactory(request);
        // Call
        return new HttpCall(request, this, sslSocketFactory, hostnameVerifier, debug);
    }

    /**
     * 根据请求类型以及上报或重试选取URL
     */
    private static String pickUrl(int requestType, boolean canReport, AppConfig appConfig) {
        // Unknown request types yield an empty URL. Type 103 ignores the report flag, and 104 maps
        // to the same event URLs as 102.
        switch (requestType) {
            case 101:
                return canReport ? appConfig.getStrategyReportUrl() : appConfig.getStrategyRetryUrl();
            case 102:
                return canReport ? appConfig.getEventReportUrl() : appConfig.getEventRetryUrl();
            case 103:
                return appConfig.getFeedbackUrl();
            case 104:
                return canReport ? appConfig.getEventReportUrl() : appConfig.getEventRetryUrl();
            default:
                return "";
        }
    }

    /**
     * Joins ids with "-": {"a","b"} gives "a-b" in the set's iteration order, and a null or empty
     * set gives "".
     */
    private static String joinIds(Set<String> eventOpenIdList) {
        StringBuilder sb = new StringBuilder();
        if (eventOpenIdList != null && eventOpenIdList.size() > 0) {
            for (String id : eventOpenIdList) {
                sb.append(id).append("-");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    @Override
    public int getNetworkType() {
        return NetUtils.getNetWorkType(context).type;
    }

    @Override
    public byte[] encodeBody(byte[] bytes) {
        // Encryption needs the context, while decodeBody only decompresses.
        return CipherUtils.encrypt(context, bytes);
    }
}
