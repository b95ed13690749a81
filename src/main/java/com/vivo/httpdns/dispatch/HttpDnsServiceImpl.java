/*
 * Routes every DNS service call to a per-package Dispatcher kept in a concurrent map. init creates
 * and registers one Dispatcher per package name, and each query or setting method looks up its
 * Dispatcher through findService and passes its arguments through unchanged. Calls made before any
 * init, or for a package that was never registered, go to a shared fallback Dispatcher that this
 * class never initialises. The context saved by init is also used to turn an empty package name
 * into the app's own package.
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
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsServiceImpl implements DnsService {

    private static final String TAG = "HttpDnsServiceImpl";

    /**
     * Set by the latest init call; while it is null, findService sends every call to the fallback
     * instance.
     */
    private Context context;

    /**
     * Receives calls for unknown packages; nothing in this class calls init on it.
     */
    private final Dispatcher fallbackService = new Dispatcher();

    /**
     * Keyed by package name; only dispatchers whose init returned true are added.
     */
    private final Map<String, Dispatcher> packageServices = new ConcurrentHashMap<>();

    @Override
    public boolean init(Context context, ConfigOptions configOptions) {
        this.context = context;

        String packageName;
        // An explicit package name in the options wins; otherwise the context's own package is
        // used, so null options register under context.getPackageName().
        if (configOptions != null && !TextUtils.isEmpty(configOptions.getPackageName())) {
            packageName = configOptions.getPackageName();
        } else {
            packageName = context.getPackageName();
        }

        boolean initsSuccess = false;
        // A second init for the same package returns false and leaves the registered dispatcher
        // untouched.
        if (packageServices.containsKey(packageName)) {
            Logger.error(TAG, "package already init: " + packageName);
        } else {
            Dispatcher dispatcher = new Dispatcher();
            initsSuccess = dispatcher.init(context, configOptions);
            // A failed init is not stored, so a later init for the same package can try again.
            if (initsSuccess) {
                packageServices.put(packageName, dispatcher);
            }
        }
        return initsSuccess;
    }

    @Override
    public String[] getIpsByHostSync(String packageName, String host, DnsOptions options) {
        return findService(packageName).getIpsByHostSync(host, options);
    }

    @Override
    public DnsResult getResultRetrySync(String packageName, String host, DnsOptions options) {
        return findService(packageName).getRetryResultSync(host, options);
    }

    @Override
    public void getResultRetryAsync(String packageName, String host, DnsOptions options, DnsCallback<DnsResult> callback) {
        findService(packageName).getRetryResultAsync(host, options, callback);
    }

    /**
     * Resolution order: no context yet gives the fallback; an empty name maps to the context's
     * package; a registered name maps to its dispatcher; anything else is logged as not
     * initialised and also gives the fallback.
     */
    private Dispatcher findService(String packageName) {
        if (context == null) {
            Logger.error(TAG, "context is null!");
            return fallbackService;
        }
        Dispatcher service = null;
        if (TextUtils.isEmpty(packageName)) {
            service = packageServices.get(context.getPackageName());
        } else if (packageServices.containsKey(packageName)) {
            service = packageServices.get(packageName);
        }
        if (service == null) {
            service = fallbackService;
            Logger.error(TAG, "package is not init:" + packageName);
        }
        return service;
    }

    @Override
    public void setCollector(String packageName, BaseCollector collector) {
        findService(packageName).setCollector(collector);
    }

    @Override
    public String[] getIpsByHostSync(String packageName, String host, IpType queryipType) {
        return findService(packageName).getIpsByTypeSync(host, queryipType);
    }

    @Override
    public void getIpsByHostAsync(String packageName, String host, IpType ipType, Callback callback) {
        findService(packageName).getIpsByTypeAsync(host, ipType, callback);
    }

    @Override
    public void getIpsByHostAsync(String packageName, String host, DnsOptions options, Callback callback) {
        findService(packageName).getIpsByHostAsync(host, options, callback);
    }

    @Override
    public DnsResult getResultByHostSync(String packageName, String host, DnsOptions options) {
        return findService(packageName).getResultByHostSync(host, options);
    }

    @Override
    public void getResultByHostAsync(String packageName, String host, DnsOptions options, DnsCallback<DnsResult> callback) {
        findService(packageName).getResultByHostAsync(host, options, callback);
    }

    @Override
    public void setDegradationFilter(String packageName, DegradationFilter filter) {
        findService(packageName).setDegradationFilter(filter);
    }

    @Override
    public void updateConfigOptions(String packageName, ConfigOptions options) {
        findService(packageName).updateConfigOptions(options);
    }

    @Override
    public void setGlobalConfig(GlobalConfig globalConfig) {
        // 有些接口是全局的，这里就统一取个默认的包名的实例
        findService("").updateGlobalConfig(globalConfig);
    }

    @Override
    public void setApiInterface(String packageName, ApiInterface api) {
        findService(packageName).setApiInterface(api);
    }
}
