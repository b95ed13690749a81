package com.vivo.httpdns.dispatch;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheRepository;
import com.vivo.httpdns.config.ConfigUpdater;
import com.vivo.httpdns.event.Event;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.k.ProcessInfo;

/**
 * 调度器交给配置、缓存和请求的执行环境
 */
public interface TaskExecutor {

    void onEvent(Event event);

    HttpRequestFactory getHttpRequester();

    BaseCollector getCollector();

    ProcessInfo getSdkInfo();

    Context getContext();

    /**
     * RequestTask calls onTaskFinished from a finally block, so every task enqueued there reports
     * its end, even after a failure.
     */
    void enqueue(NamedRunnable runnable);

    ConfigUpdater getConfigManager();

    void onTaskFinished(NamedRunnable runnable);

    DnsCacheRepository getIpCache();

    void preResolve(String domain);

    /** The SIM's operator code (MCC and MNC), empty without one. */
    String getSimOperator();
}
