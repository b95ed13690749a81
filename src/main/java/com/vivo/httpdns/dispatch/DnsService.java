package com.vivo.httpdns.dispatch;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsOptions;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.GlobalConfig;
import com.vivo.httpdns.test.ApiInterface;

/**
 * 按包名分发的域名解析服务
 */
public interface DnsService {

    /**
     * Answers whether initialisation succeeded.
     */
    boolean init(Context context, ConfigOptions configOptions);

    /**
     * Most calls name the calling package first, so that package's own filter, collector, options
     * and API are used.
     */
    String[] getIpsByHostSync(String packageName, String host, DnsOptions options);

    /**
     * The Retry variants answer with a full DnsResult rather than a bare address array.
     */
    DnsResult getResultRetrySync(String packageName, String host, DnsOptions options);

    void getResultRetryAsync(String packageName, String host, DnsOptions options, DnsCallback<DnsResult> callback);

    void setCollector(String packageName, BaseCollector collector);

    String[] getIpsByHostSync(String packageName, String host, IpType ipType);

    void getIpsByHostAsync(String packageName, String host, IpType ipType, Callback callback);

    void getIpsByHostAsync(String packageName, String host, DnsOptions options, Callback callback);

    DnsResult getResultByHostSync(String packageName, String host, DnsOptions options);

    void getResultByHostAsync(String packageName, String host, DnsOptions options, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String packageName, DegradationFilter filter);

    void updateConfigOptions(String packageName, ConfigOptions options);

    /**
     * Takes no package name, so it applies to every package.
     */
    void setGlobalConfig(GlobalConfig globalConfig);

    void setApiInterface(String packageName, ApiInterface api);
}
