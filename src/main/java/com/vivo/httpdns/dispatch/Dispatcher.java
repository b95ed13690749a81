/*
 * Resolves host names to IP addresses through an HTTP-based DNS service, with synchronous and
 * asynchronous entry points that differ only in how results reach the caller. Each public lookup
 * builds a DnsRequest and passes it to sendSyncRequest or sendAsyncRequest. Those methods check
 * the init state, may schedule a config update, reject invalid, IP-literal or degraded hosts,
 * apply the whitelist and mode rules, and run a call task from the HttpRequestFactory. init sets
 * state to 1 and hands setup to an InitTask on the executor, which sets state to 2 only after
 * every shared member is built; until then those lookups fail. Tasks passed to enqueue share
 * waitingQueue and runningQueue under the instance lock, with at most maxRequests running at once.
 */
package com.vivo.httpdns.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsOptions;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.GlobalConfig;
import com.vivo.httpdns.call.ResponseCallback;
import com.vivo.httpdns.cache.DnsCacheRepository;
import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigUpdater;
import com.vivo.httpdns.event.Event;
import com.vivo.httpdns.http.HttpDnsRequest;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.network.NetStateObserver;
import com.vivo.httpdns.params.ComParams;
import com.vivo.httpdns.params.ParamsImpl;
import com.vivo.httpdns.report.listener.ReportingListener;
import com.vivo.httpdns.resolve.DnsResult2;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.k.AppInfo;
import com.vivo.httpdns.k.DebugFlags;
import com.vivo.httpdns.k.DeviceInfo;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.k.OperatorUtils;
import com.vivo.httpdns.k.ProcessInfo;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 域名解析请求调度
 */
public class Dispatcher implements TaskExecutor {
    private static final String TAG = "Dispatcher";

    /**
     * Static, so every Dispatcher in the process reads and merges into this one instance;
     * updateGlobalConfig changes it in place rather than replacing it.
     */
    private static final GlobalConfig globalConfig = new GlobalConfig(new GlobalConfig.Builder());

    /**
     * 初始化状态: 0 未初始化, 1 初始化中, 2 已初始化
     */
    volatile int state = 0;

    /**
     * Holds the application context when one is available, so a passed Activity is not kept; it is
     * null until init gets a non-null context, and getSimOperator and updateConfigOptions rely on
     * it.
     */
    Context context;

    /**
     * Built by InitTask from the context, package name and config, and handed to the
     * HttpRequestFactory and to the collector's init.
     */
    ComParams dataStorage;

    /**
     * Assigned only inside InitTask, so every path that uses it first checks that state is 2
     * (preResolve excepted).
     */
    HttpRequestFactory httpRequester;

    BaseCollector collector;

    /**
     * Set only when init receives non-null options; with default options it keeps its previous
     * value, which is null on a fresh instance.
     */
    String packageName;

    DnsCacheRepository ipCache;

    /**
     * Upper bound on runningQueue, enforced by enqueue and onTaskFinished; tasks beyond it wait in
     * waitingQueue.
     */
    private int maxRequests = 8;

    ConfigOptions configOptions;

    /**
     * Tasks that arrived while runningQueue was full, promoted in FIFO order by onTaskFinished;
     * read and changed only inside the synchronized enqueue and onTaskFinished.
     */
    private final Deque<NamedRunnable> waitingQueue = new ArrayDeque<>();
    /**
     * Tasks handed to the executor and not yet reported through onTaskFinished; its size is what
     * the maxRequests cap is checked against.
     */
    private final Deque<NamedRunnable> runningQueue = new ArrayDeque<>();

    private final ExecutorService executor = DispatcherPool.createExecutor();

    /**
     * Consulted last in isIntercepted; null means no host is degraded.
     */
    private DegradationFilter degradationFilter;

    private ProcessInfo sdkInfo;

    final ConfigUpdater configManager;

    /**
     * Stays null unless setApiInterface is called while debug logging is on; when set, each sync
     * or async lookup hands it the current config first.
     */
    private ApiInterface apiInterface;

    {
        // The instance initializer runs before any constructor body, so configManager is available
        // from construction on, with this Dispatcher already passed to it.
        configManager = new ConfigUpdater(this);
    }

    /**
     * Bit flags for the request mode; sendSyncRequest and sendAsyncRequest test the LOCAL bit with
     * a bitwise AND, so a mode may carry several flags at once.
     */
    public interface LookupMode {
        int UNSPECIFIED = 0;
        int HTTP = 1;
        int LOCAL = 2;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    @Override
    public void onEvent(Event event) {

    }

    /**
     * 直接返回结果信息
     * @param hostname 域名
     * @param options 解析项
     * @return dns解析结果
     */
    public DnsResult getResultByHostSync(String hostname, DnsOptions options) {
        if (Logger.debugEnabled) Logger.d(TAG, "get[Result]ByHostSync, [options]=" + options);
        DnsRequest.Builder builder = new DnsRequest.Builder();
        if (options != null) {
            // The value given to setTimeout is read back by sendSyncRequest as the mode bits: 4
            // makes the request HTTP-only, and 14 has the LOCAL bit set (14 & 2 = 2). With null
            // options the builder keeps its defaults and no domain is set.
            builder.setTimeout(options.isHttpOnly() ? 4 : 14)
                    .setDomain(options.getUrl());
        }
        DnsResult2 response = sendSyncRequest(hostname, builder.build());
        if (response != null) {
            DnsResult result;
            // A non-empty DnsInfo gives code 0. A response without usable info keeps its own code
            // and message with an empty IP array. A null response, which sendSyncRequest returns
            // for every rejection or IOException, becomes DnsResult.empty.
            if (response.getDnsInfo() != null && !response.getDnsInfo().isEmpty()) {
                result = new DnsResult(response.getDnsInfo());
                result.setCode(0).setMsg("request dns succeed!");
            } else {
                result = new DnsResult(hostname, new String[] {});
                result.setCode(response.getCode()).setMsg(response.getMsg());
            }
            return result;
        } else {
            return DnsResult.empty(hostname);
        }
    }

    /**
     * Asks for IPs other than the ones that already failed; options is read without a null check.
     */
    public DnsResult getRetryResultSync(String hostname, DnsOptions options) {
        if (Logger.debugEnabled) Logger.d(TAG, "getResult[Retry]Sync");
        DnsRequest.Builder builder = new DnsRequest.Builder();
        // setEnabled(true) makes sendSyncRequest switch the HTTP request to use hosts and copy in
        // the failed IPs. No mode is set, so the builder's default mode applies.
        DnsRequest dnsRequest = builder.setEnabled(true).setHosts(options.getFailedIps()).setDomain(options.getUrl())
                .build();
        DnsResult2 response = sendSyncRequest(hostname, dnsRequest);
        if (response != null) {
            DnsInfo dnsInfo = response.getDnsInfo();
            DnsResult result;
            // Checks isInvalid here rather than the isEmpty used by the plain lookups.
            if (dnsInfo != null && !dnsInfo.isInvalid()) {
                // A retry result carries only the new IPs of the DnsInfo, together with its TTL.
                result = new DnsResult(dnsInfo.getHost(), dnsInfo.getExtraIps(), dnsInfo.getTtl());
                result.setCode(0).setMsg("Retry request dns succeed!");
            } else {
                result = new DnsResult(hostname, new String[] {});
                result.setCode(response.getCode()).setMsg(response.getMsg());
            }
            return result;
        } else {
            return DnsResult.empty(hostname);
        }
    }

    @Override
    public HttpRequestFactory getHttpRequester() {
        return this.httpRequester;
    }

    @Override
    public BaseCollector getCollector() {
        return this.collector;
    }

    @Override
    public ProcessInfo getSdkInfo() {
        return this.sdkInfo;
    }

    /**
     * Merges into the shared static config, so the change affects every instance; the collector is
     * told afterwards so it can read the merged values.
     */
    public void updateGlobalConfig(GlobalConfig globalConfig) {
        Dispatcher.globalConfig.merge(globalConfig);
        if (Logger.infoEnabled) Logger.d(TAG, "GlobalConfig: " + getGlobalConfig());
        if (this.collector != null) this.collector.onConfigChanged();
    }

    /**
     * SDK初始化
     * @param context 上下文
     * @param options 配置项
     * @return true:成功,false:失败
     */
    public boolean init(Context context, ConfigOptions options) {
        // With no options, a default set with sensitive flag 0 is used, and the collector comes
        // from that default.
        if (options == null) {
            ConfigOptions dfgOptions = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            // 未传入配置项时使用默认配置项
            this.configOptions = dfgOptions;
            this.collector = dfgOptions.getCollector();
        } else {
            this.configOptions = options;
            this.packageName = options.getPackageName();
            this.collector = options.getCollector();
        }

        if (Logger.debugEnabled) {
            Logger.d(TAG, "current build region: mainland");
            // Runs only with debug logging on. It flags a build whose mainland flag disagrees with
            // the device's overseas state, throwing when the logger is set to throw on errors and
            // only logging otherwise.
            if ((DeviceInfo.isOverseas() && DebugFlags.isMainland) || (!DeviceInfo.isOverseas() && !DebugFlags.isMainland)) {
                if (Logger.isThrowOnError()) {
                    throw new RuntimeException("Product and region not match!");
                } else {
                    Logger.e(TAG, "Product and region not match!");
                }
            }
        }

        // Options and collector are already replaced at this point, so a call with a null context
        // still changes them before returning false.
        if (context == null) {
            Logger.e(TAG, "sdk init failed! for context is null");
            return false;
        }
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        // Any non-zero state, including 1 while the init task is still running, returns true at
        // once; callers cannot tell from this value that setup has finished.
        if (this.state != 0) {
            if (Logger.debugEnabled) Logger.d(TAG, "vhs sdk is already inited!");
            return true;
        }

        // Set to 1 before the task is submitted, so a second init arriving in between returns
        // early instead of starting another InitTask.
        this.state = 1;
        Logger.init(this.context, false);
        sdkInfo = new ProcessInfo(this.context);
        // Runs straight on the executor rather than through enqueue, so the init task is not
        // counted against maxRequests.
        executor.execute(new InitTask("v-init-sdk", new Object[0], this.context));
        return true;
    }

    /**
     * 返回失败ip以外的可用信息，异步
     * @param hostname 域名
     * @param options 解析项
     * @param callback 解析结果回调
     */
    public void getRetryResultAsync(String hostname, DnsOptions options, DnsCallback<DnsResult> callback) {
        if (Logger.debugEnabled) Logger.d(TAG, "getResult[Retry]Async");
        DnsRequest.Builder builder = new DnsRequest.Builder();
        DnsRequest dnsRequest = builder.setEnabled(true).setHosts(options.getFailedIps()).setDomain(options.getUrl())
                .build();
        // If callback is null, sendAsyncRequest only logs and returns, so neither callback is ever
        // called.
        sendAsyncRequest(hostname, dnsRequest, callback, new ResultCallback<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 response) {
                if (response == null) {
                    // Code 6 for a null response; otherwise the response's own code and message
                    // are passed through when it has no valid DnsInfo.
                    callback.failed(6, "dns failed, response null! host:" + hostname);
                } else if ((response.getDnsInfo() != null) && !response.getDnsInfo().isInvalid()) {
                    DnsInfo dnsInfo = response.getDnsInfo();
                    DnsResult result = new DnsResult(dnsInfo.getHost(), dnsInfo.getExtraIps(), dnsInfo.getTtl());
                    result.setCode(0).setMsg("retry request dns succeed!");
                    callback.succeed(result);
                } else {
                    callback.failed(response.getCode(), response.getMsg());
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getSimOperator() {
        // Returns an empty string rather than null when the telephony service or its operator is
        // unavailable; context must already be set by init.
        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    @Override
    public synchronized void enqueue(NamedRunnable runnable) {
        if (runningQueue.size() < maxRequests) {
            runningQueue.add(runnable);
            executor.execute(runnable);
        } else {
            waitingQueue.add(runnable);
        }
    }

    @Override
    public ConfigUpdater getConfigManager() {
        return this.configManager;
    }

    /**
     * 设置数据收集接口
     * @param collector 数据收集器
     */
    public void setCollector(BaseCollector collector) {
        // Assigned before any check, so passing null clears the existing collector. The collector
        // is initialised only when context is set, using whatever dataStorage holds at that
        // moment.
        this.collector = collector;
        if (context == null) {
            if (Logger.debugEnabled) Logger.e(TAG, "please init sdk first!!");
        } else {
            if (collector == null) {
                if (Logger.debugEnabled) Logger.e(TAG, "set collector is null!!");
            } else {
                collector.init(context, configManager.getConfig(), dataStorage);
            }
        }
    }

    /**
     * 返回指定类型ip
     * @param hostname 域名
     * @param ipType ip类型, {@link IpType}
     * @return ip数组
     */
    public String[] getIpsByTypeSync(String hostname, IpType ipType) {
        DnsRequest.Builder builder = new DnsRequest.Builder();
        // Only the IP type is set, so mode and domain keep the builder defaults.
        DnsRequest request = builder.setIpType(ipType).build();
        DnsResult2 response = sendSyncRequest(hostname, request);
        // Every failure, including a null response, collapses to an empty array, so callers cannot
        // tell the causes apart.
        if ((response != null) && (response.getDnsInfo() != null) && !response.getDnsInfo().isEmpty()) {
            return response.getDnsInfo().getIps();
        } else {
            return new String[] {};
        }
    }

    /**
     * 返回解析信息
     * @param hostname 域名
     * @param options 解析项
     * @return ip数组
     */
    public String[] getIpsByHostSync(String hostname, DnsOptions options) {
        if (Logger.debugEnabled) {
            Logger.d(TAG, "getIpsByHostSync, [options]=" + options);
        }
        DnsRequest.Builder builder = new DnsRequest.Builder();
        // options is dereferenced directly here, unlike getResultByHostSync, which skips the
        // builder setup when it is null.
        builder.setTimeout(options.isHttpOnly() ? 4 : 14)
                .setDomain(options.getUrl());
        DnsRequest request = builder.build();
        DnsResult2 response = sendSyncRequest(hostname, request);
        if (response != null && response.getDnsInfo() != null && !response.getDnsInfo().isEmpty()) {
            return response.getDnsInfo().getIps();
        } else {
            return new String[] {};
        }
    }

    /**
     * Blocks the calling thread for the whole HTTP call. It returns null on every rejection and on
     * IOException, and each public caller maps that null to its own empty result.
     */
    private DnsResult2 sendSyncRequest(String host, DnsRequest request) {
        if (state != 2) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! for sdk is not init!");
            return null;
        }

        // 获取域名配置信息
        Config config = configManager.getConfig();
        // API检测使用外部使用接口下的IP解析
        if (this.apiInterface != null) {
            this.apiInterface.doRequestIpsByHostSync(config);
        }

        // 检测是否需要更新
        if (configManager.shouldUpdateConfig()) {
            configManager.scheduleUpdate();
        }

        // 检测域名是否合法
        if (isIntercepted(host, null)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! for intercepted!");
            return null;
        }

        // 构造httpdns请求体
        HttpDnsRequest dnsRequest = (HttpDnsRequest) httpRequester.createHostRequest(host);
        if (request.isEnabled()) {
            dnsRequest.setUseHosts(true);
            dnsRequest.setHosts(request.getHosts());
        }

        // The builder's timeout slot carries the mode bits that the public methods chose.
        int mode = request.getTimeout();

        // 域名不在白名单中,解析IP不走云端,忽略http only配置
        if (!isInWhiteList(host, config)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "host:" + host + " is not in white list! set local only");
            dnsRequest.setLocalOnly(true);
            if ((mode & LookupMode.LOCAL) == 0) {
                if (Logger.debugEnabled) Logger.e(TAG, "given mode unavailable: not include local");
                return null;
            }
        }

        // Exact equality: only a mode of exactly 4 goes down the HTTP-only path, and only when the
        // config allows it; otherwise the request is dropped.
        if (mode == 4) {
            if (!config.isAllowHttpOnly()) {
                if (Logger.debugEnabled) Logger.e(TAG, "given mode unavailable: not allow http only by config");
                return null;
            } else {
                dnsRequest.setHttpOnly(true);
                // provider为1时附加强制http参数
                if (config.getProvider() == 1) {
                    dnsRequest.addParam("forceHttp", "true");
                }
            }
        }

        // Masking with 0xe clears bit 0, the HTTP flag, and keeps bits 1 to 3: 14 stays 14, 4
        // stays 4, and 15 would become 14.
        dnsRequest.setMode(mode & 0xe);
        dnsRequest.setDomain(request.getDomain());

        try {
            // A new ReportingListener wraps the current collector for each call, so a collector
            // changed later only affects later requests.
            DnsResult2 response = httpRequester.createCallTask(this, dnsRequest, new ReportingListener(collector)).execute();
            if (Logger.debugEnabled) {
                if (response != null && response.getDnsInfo() != null) {
                    if (!response.getDnsInfo().isEmpty()) {
                        Logger.d(TAG, "dns result: host=" + host + ", request dns succeed!");
                    } else {
                        Logger.e(TAG, "dns result: host=" + host + ", request dns failed! ips is null");
                    }
                } else {
                    Logger.e(TAG, "dns result: host=" + host + ", request dns failed! response is null");
                }
            }
            return response;
        } catch (IOException e) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request ip has error!" + e.toString());
            return null;
        }
    }

    /**
     * 返回指定类型ip，异步
     * @param hostname 域名
     * @param ipType ip类型, {@link IpType}
     * @param callback 结果回调
     */
    public void getIpsByTypeAsync(String hostname, IpType ipType, Callback callback) {
        DnsRequest.Builder builder = new DnsRequest.Builder();
        DnsRequest request = builder.setIpType(ipType).build();
        sendAsyncRequest(hostname, request, callback, new ResultCallback<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 response) {
                if (response == null) {
                    callback.failed(6, "dns failed, response null! host:" + hostname);
                } else if ((response.getDnsInfo() != null) && !response.getDnsInfo().isEmpty()) {
                    String[] ips = response.getDnsInfo().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, "dns failed, ips null! host:" + hostname);
                }
            }
        });
    }

    /**
     * 返回指定信息
     * @param host 域名
     * @param options 解析项
     * @param callback 结果回调
     */
    public void getIpsByHostAsync(String host, DnsOptions options, Callback callback) {
        if (Logger.debugEnabled) {
            Logger.d(TAG, "getIpsByHostSync, [options]=" + options);
        }
        DnsRequest.Builder builder = new DnsRequest.Builder();
        builder.setTimeout(options.isHttpOnly() ? 4 : 14)
                .setDomain(options.getUrl());
        DnsRequest request = builder.build();
        sendAsyncRequest(host, request, callback, new ResultCallback<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 response) {
                if (response == null) {
                    callback.failed(6, "dns failed, response null! host:" + host);
                } else if ((response.getDnsInfo() != null) && !response.getDnsInfo().isEmpty()) {
                    String[] ips = response.getDnsInfo().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, "dns failed, ips null! host:" + host);
                }
            }
        });
    }

    /**
     * 返回结果信息，异步
     * @param hostname 域名
     * @param options 解析项
     * @param callback 解析结果回调
     */
    public void getResultByHostAsync(String hostname, DnsOptions options, DnsCallback<DnsResult> callback) {
        if (Logger.debugEnabled) {
            Logger.d(TAG, "get[Result]ByHostAsync, [options]=" + options);
        }
        DnsRequest.Builder builder = new DnsRequest.Builder();
        if (options != null) {
            builder.setTimeout(options.isHttpOnly() ? 4 : 14)
                    .setDomain(options.getUrl());
        }
        DnsRequest request = builder.build();
        sendAsyncRequest(hostname, request, callback, new ResultCallback<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 response) {
                if (response == null) {
                    callback.failed(6, "dns failed, response null! host:" + hostname);
                } else if ((response.getDnsInfo() != null) && !response.getDnsInfo().isEmpty()) {
                    DnsResult result = new DnsResult(response.getDnsInfo());
                    result.setCode(0).setMsg("request dns succeed!");
                    callback.succeed(result);
                } else {
                    callback.failed(response.getCode(), response.getMsg());
                }
            }
        });
    }

    /**
     * Same checks and order as sendSyncRequest, but each rejection is reported through
     * userCallback with a code. A completed HTTP call is passed to resultCallback, which decides
     * between succeed and failed.
     */
    private void sendAsyncRequest(String host, DnsRequest request, Callback userCallback,
                                  ResultCallback<DnsResult2> resultCallback) {
        if (userCallback == null) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! for callback is null!");
            return;
        }
        if (state != 2) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! for sdk is not init!");
            // Code 0 means the SDK had not reached state 2 when the request arrived.
            userCallback.failed(0, "sdk has not init completely! host=" + host);
            return;
        }
        // 获取域名配置信息
        Config config = this.configManager.getConfig();

        // API检测使用外部使用接口下的IP解析
        if (this.apiInterface != null) {
            this.apiInterface.doRequestIpsByHostAsync(config);
        }

        if (configManager.shouldUpdateConfig()) {
            // 更新域名配置信息
            configManager.scheduleUpdate();
        } else {
            if (Logger.debugEnabled) Logger.d(TAG, "config has updated!");
        }
        // 检测域名是否合法
        if (isIntercepted(host, userCallback)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! for intercepted!");
            return;
        }
        // 构造httpdns请求体
        HttpDnsRequest dnsRequest = (HttpDnsRequest) httpRequester.createHostRequest(host);
        if (request.isEnabled()) {
            dnsRequest.setUseHosts(true);
            dnsRequest.setHosts(request.getHosts());
        }

        int mode = request.getTimeout();
        // 域名不在白名单中,解析IP不走云端,忽略http only配置
        if (!isInWhiteList(host, config)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "host:" + host + " is not in white list! set local only");
            dnsRequest.setLocalOnly(true);
            if ((mode & LookupMode.LOCAL) == 0) {
                if (Logger.debugEnabled) Logger.e(TAG, "given mode unavailable: not include local");
                // Code 7 marks a mode the config or whitelist does not allow, here a
                // non-whitelisted host whose mode lacks the LOCAL bit.
                userCallback.failed(7, "dns failed! given mode not include local");
                return;
            }
        }

        if (mode == 4) {
            if (!config.isAllowHttpOnly()) {
                if (Logger.debugEnabled) Logger.e(TAG, "given mode unavailable: not allow http only by config");
                userCallback.failed(7, "dns failed! not allow http only by config");
                return;
            } else {
                dnsRequest.setHttpOnly(true);
                // provider为1时附加强制http参数
                if (config.getProvider() == 1) {
                    dnsRequest.addParam("forceHttp", "true");
                }
            }
        }

        dnsRequest.setMode(mode & 0xe);
        dnsRequest.setDomain(request.getDomain());

        httpRequester.createCallTask(this, dnsRequest, new ReportingListener(collector))
                .enqueue(new ResponseCallback<DnsResult2>() {
                    @Override
                    public void succeed(DnsResult2 response) {
                        if (Logger.debugEnabled) {
                            if (response == null) {
                                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! response is null");
                            } else if ((response.getDnsInfo() != null) && !response.getDnsInfo().isEmpty()) {
                                Logger.d(TAG, "dns result: host=" + host + ", request dns succeed!");
                            } else {
                                Logger.e(TAG, "dns result: host=" + host + ", request dns failed! ips is null");
                            }
                        }
                        if (resultCallback != null) resultCallback.onResult(response);
                    }

                    @Override
                    public void failed(int code, String message) {
                        if (Logger.debugEnabled)
                            Logger.e(TAG, "dns result: host=" + host + ", request dns failed! code:" + code
                                    + ", msg:" + message);
                        userCallback.failed(6, "dns failed! host:" + host);
                    }
                });
    }

    /**
     * 设置域名降级过滤回调
     * @param degradationFilter 降级过滤器
     */
    public void setDegradationFilter(DegradationFilter degradationFilter) {
        // Read on each lookup inside isIntercepted, so a change applies to the next request.
        this.degradationFilter = degradationFilter;
    }

    /**
     * 重设置ConfigOptions相关配置
     * @param configOptions ConfigOptions
     */
    public void updateConfigOptions(ConfigOptions configOptions) {
        // Also refreshes the network name at once; the InitCallback reads configOptions on each
        // network change, so later changes pick up the new flag too. context must already be set.
        this.configOptions = configOptions;
        OperatorUtils.updateNetworkName(context, configOptions.isNetNameEnabled());
    }

    @Override
    public synchronized void onTaskFinished(NamedRunnable finishedRunnable) {
        runningQueue.remove(finishedRunnable);
        if (runningQueue.size() >= maxRequests) return; // 运行中数目达到最大数，直接返回
        if (waitingQueue.isEmpty()) {
            return;
        }
        for (Iterator<NamedRunnable> i = waitingQueue.iterator(); i.hasNext(); ) {
            NamedRunnable namedRunnable = i.next();
            // Removing through the iterator keeps the loop valid while waitingQueue shrinks.
            i.remove();
            runningQueue.add(namedRunnable);
            executor.execute(namedRunnable);
            if (runningQueue.size() >= maxRequests) return; // 运行中数目达到最大数，直接返回
        }
    }

    @Override
    public DnsCacheRepository getIpCache() {
        return this.ipCache;
    }

    /**
     * 预解析域名
     * @param domain 域名
     */
    @Override
    public void preResolve(String domain) {
        if (state != 2) {
            if (Logger.debugEnabled) Logger.e(TAG, "parse failed! host=" + domain + ", for sdk is not init!");
        }
        if (TextUtils.isEmpty(domain)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "host is empty!");
            return;
        }

        // 检测域名是否合法
        if (isIntercepted(domain, null)) {
            if (Logger.debugEnabled)
                Logger.e(TAG, "parse intercepted! host=" + domain);
            return;
        }

        // Uses the base request type, so no mode, hosts or domain are applied, only local-only for
        // hosts outside the whitelist.
        com.vivo.httpdns.http.DnsRequest request = httpRequester.createHostRequest(domain);
        Config config = this.configManager.getConfig();

        // A non-whitelisted host is switched to local-only without any mode check, unlike the
        // request paths that may reject it.
        if (!isInWhiteList(domain, config)) {
            if (Logger.debugEnabled) Logger.e(TAG, "parse host=" + domain + " is not in white list");
            request.setLocalOnly(true);
        }

        try {
            DnsResult2 response =
                    httpRequester.createCallTask(this, request, new ReportingListener(collector)).execute();
            if (response != null && response.getDnsInfo() != null) {
                if (!response.getDnsInfo().isEmpty()) {
                    if (Logger.debugEnabled) Logger.d(TAG, "parse succeed! host=" + domain);
                } else {
                    if (Logger.debugEnabled) Logger.e(TAG, "parse failed: ips is null, host=" + domain);
                }
            } else {
                if (Logger.debugEnabled) Logger.e(TAG, "parse failed: response is null, host=" + domain);
            }
        } catch (IOException e) {
            Logger.e(TAG, "parse has error! host=" + domain + ", exception=" + e.toString());
        }
    }

    /**
     * Three checks in order, with the first match winning: not a valid host (code 3), an IP
     * literal (code 3), then the degradation filter (code 4). With a null callback it only returns
     * true, which the sync paths and preResolve use.
     */
    private boolean isIntercepted(String domain, Callback callback) {
        if (!Digest.isValidHost(domain)) {
            if (Logger.debugEnabled) Logger.e(TAG, "host is invalid! host:" + domain);
            if (callback != null) callback.failed(3, "host is unavailable!");
            return true;
        }

        if (Digest.isIpAddress(domain)) {
            if (Logger.debugEnabled) Logger.e(TAG, "host is ip:" + domain);
            if (callback != null) callback.failed(3, "host is ip!");
            return true;
        }

        if (degradationFilter != null) {
            if (degradationFilter.shouldDegradeHttpDNS(domain)) {
                if (Logger.debugEnabled) Logger.e(TAG, "degrade deal host: " + domain);
                if (callback != null) callback.failed(4, "host is Degraded!");
                return true;
            }
        }
        return false;
    }

    /**
     * 添加请求回调接口
     * @param api VhsApi
     */
    public void setApiInterface(ApiInterface api) {
        //只有在测试阶段有效-即debug包下有效
        if (Logger.debugEnabled) {
            this.apiInterface = api;
        }
    }

    /**
     * An empty list means no host is whitelisted. Each entry matches either by trimmed exact
     * equality or as a regular expression against the whole host.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> wl = config.getWhiteList();
        if (wl.isEmpty()) return false;

        for (String ruleHost : wl) {
            if (TextUtils.isEmpty(ruleHost)) {
                continue;
            } else if (ruleHost.startsWith("*")) {
                ruleHost = "." + ruleHost;
            }
            if (ruleHost.trim().equals(host) || host.matches(ruleHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the setup that init defers to the executor, then marks the SDK ready.
     */
    private class InitTask extends NamedRunnable {
        final Context context;

        InitTask(String name, Object[] args, Context context) {
            super(name, args);
            this.context = context;
        }

        @Override
        protected void execute() {
            // The config comes first because dataStorage, httpRequester and the collector are all
            // built from it.
            configManager.init(Dispatcher.this.context, Dispatcher.this.packageName);
            Dispatcher.this.dataStorage =
                    new ParamsImpl(Dispatcher.this.context, Dispatcher.this.packageName, configManager.getConfig());
            Dispatcher.this.httpRequester = new HttpRequestFactory(configManager.getConfig(), dataStorage);
            if (Dispatcher.this.collector != null) {
                Dispatcher.this.collector.init(Dispatcher.this.context, configManager.getConfig(), dataStorage);
            }
            NetStateObserver observer = new NetStateObserver(Dispatcher.this.context);
            // The registered callback refreshes the network name and, when a network type is
            // known, the SIM operator on each network change.
            observer.register(new InitCallback());
            Dispatcher.this.ipCache =
                    new com.vivo.httpdns.cache.DnsCacheRepository(
                            Dispatcher.this.context, Dispatcher.this.packageName, Dispatcher.this);
            // Pre-parsing is started while state is still 1, before public lookups are accepted.
            configManager.preParseDomains();
            // Set last; since state is volatile, a thread that reads 2 also sees every member
            // assigned above.
            state = 2;
            Logger.d(TAG, "init vhs sdk succeed! package=" + AppInfo.getPackageOrDefault(context, packageName));
            if (Logger.debugEnabled) Logger.d(TAG, "vhs sdk version=2541");
        }

        private class InitCallback implements NetworkChangeListener {
            @Override
            public void onNetworkChanged() {
                // Reads configOptions when the event fires, so the net-name flag given to the
                // latest init or updateConfigOptions is the one used.
                OperatorUtils.updateNetworkName(context, Dispatcher.this.configOptions.isNetNameEnabled());
                // 运营商信息可用时更新运营商
                if (OperatorUtils.hasNetworkType()) {
                    OperatorUtils.updateSimOperator(context);
                }
            }
        }
    }

}
