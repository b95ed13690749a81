package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.dispatch.IpType;
import com.vivo.httpdns.dispatch.ServiceLocator;
import com.vivo.httpdns.test.ApiInterface;

/**
 * 提供所有对外权限的接口
 * 可以在Android设备上对域名进行解析成IP地址
 */
@ConfigFlag
public final class HttpDnsService {

    /**
     * Single-app variant. Every call is keyed by this empty id, unlike the pkgName variant.
     */
    private static final String DEFAULT_UID = "";

    /**
     * 域名解析接口初始化
     *
     * @param context 上下文环境
     */
    public static boolean init(Context context) {
        // Null options are passed on to ServiceLocator.
        return init(context, null);
    }

    /**
     * 域名解析接口初始化
     *
     * @param context       上下文环境
     * @param configOptions 配置对象
     */
    public static boolean init(Context context, ConfigOptions configOptions) {
        return ServiceLocator.getInstance().init(context, configOptions);
    }

    /**
     * 更新配置信息
     *
     * @param options 配置信息
     */
    public static void updateConfigOptions(ConfigOptions options) {
        ServiceLocator.getInstance().updateConfigOptions(DEFAULT_UID, options);
    }

    /**
     * 设置全局配置
     *
     * @param globalConfig 全局配置
     */
    public static void setGlobalConfig(GlobalConfig globalConfig) {
        ServiceLocator.getInstance().setGlobalConfig(globalConfig);
    }


    public static void setCollector(BaseCollector collector) {
        ServiceLocator.getInstance().setCollector(DEFAULT_UID, collector);
    }

    /**
     * 设置API接口
     *
     * @param apiInterface api接口
     */
    private static void setApiInterface(ApiInterface apiInterface) {
        ServiceLocator.getInstance().setApiInterface(DEFAULT_UID, apiInterface);
    }

    /**
     * 设置降级策略：
     * 如果没有在SDK初始化的时候设置降级策略，可以通过该方法进行设置
     *
     * @param degradationFilter 降级策略
     */
    public static void setDegradationFilter(DegradationFilter degradationFilter) {
        ServiceLocator.getInstance().setDegradationFilter(DEFAULT_UID, degradationFilter);
    }


    /**
     * 域名解析：同步方法
     *
     * @param host 网址域名
     * @return IP地址
     */
    public static String[] getIpsByHostSync(String host) {
        return ServiceLocator.getInstance().getIpsByHostSync(DEFAULT_UID, host, IpType.v4);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param host     网址域名
     * @param callBack 回调
     */
    public static void getIpsByHostAsync(final String host, final Callback callBack) {
        ServiceLocator.getInstance().getIpsByHostAsync(DEFAULT_UID, host, IpType.v4, callBack);
    }

    /**
     * 获取ip地址：同步方法
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @return IP地址
     */
    public static String[] getIpsByHostSync(String host, DnsOptions dnsOptions) {
        if (dnsOptions == null) {
            dnsOptions = new DnsOptions.Builder().build();
        }
        return ServiceLocator.getInstance().getIpsByHostSync(DEFAULT_UID, host, dnsOptions);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @param callBack   回调
     */
    public static void getIpsByHostAsync(final String host, final DnsOptions dnsOptions,
                                         final Callback callBack) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        ServiceLocator.getInstance().getIpsByHostAsync(DEFAULT_UID, host, dnsOptionsTemp, callBack);
    }

    /**
     * 获取结果：异步方法
     * 附带解析的状态码和错误信息
     *
     * @param host     网址域名
     * @param callBack 回调
     */
    public static void getResultByHostAsync(final String host,
                                            final DnsCallback<DnsResult> callBack) {
        // Passes null options instead of defaults, unlike the overload that takes options.
        ServiceLocator.getInstance().getResultByHostAsync(DEFAULT_UID, host, null, callBack);
    }

    /**
     * 获取结果：同步方法
     * 附带解析的状态码和错误信息
     *
     * @param host 网址域名
     * @return 返回DnsResult
     */
    public static DnsResult getResultByHostSync(String host) {
        return ServiceLocator.getInstance().getResultByHostSync(DEFAULT_UID, host, null);
    }

    /**
     * 获取结果：异步方法
     * 附带解析的状态码和错误信息
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @param callBack   回调
     */
    public static void getResultByHostAsync(final String host, final DnsOptions dnsOptions,
                                            final DnsCallback<DnsResult> callBack) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        ServiceLocator.getInstance().getResultByHostAsync(DEFAULT_UID, host, dnsOptionsTemp, callBack);
    }

    /**
     * 获取结果：同步方法
     * 附带解析的状态码和错误信息
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @return 返回DnsResult
     */
    public static DnsResult getResultByHostSync(String host, DnsOptions dnsOptions) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        return ServiceLocator.getInstance().getResultByHostSync(DEFAULT_UID, host, dnsOptionsTemp);
    }

    /**
     * 重试解析域名：异步方法
     *
     * @param host      网址域名
     * @param failedIps 失败的ip地址
     * @param callBack  回调
     */
    public static void getResultRetryAsync(final String host, final String[] failedIps,
                                           final DnsCallback<DnsResult> callBack) {
        DnsOptions dnsOptions = new DnsOptions.Builder().retry(true).failedIps(failedIps).build();
        ServiceLocator.getInstance().getResultRetryAsync(DEFAULT_UID, host, dnsOptions, callBack);
    }

    /**
     * 重试解析域名：同步方法
     *
     * @param host      网址域名
     * @param failedIps 失败的ip地址
     * @return 返回DnsResult
     */
    public static DnsResult getResultRetrySync(String host, String[] failedIps) {
        DnsOptions dnsOptions = new DnsOptions.Builder().retry(true).failedIps(failedIps).build();
        return ServiceLocator.getInstance().getResultRetrySync(DEFAULT_UID, host, dnsOptions);
    }

    /**
     * 重试解析域名：异步方法
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @param callBack   回调
     */
    public static void getResultRetryAsync(final String host, final DnsOptions dnsOptions,
                                           final DnsCallback<DnsResult> callBack) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        // Mutates the caller's DnsOptions, so retry stays true if the object is reused later.
        dnsOptionsTemp.setRetry(true);
        ServiceLocator.getInstance().getResultRetryAsync(DEFAULT_UID, host, dnsOptionsTemp, callBack);
    }

    /**
     * 重试解析域名：同步方法
     *
     * @param host       网址域名
     * @param dnsOptions dns的选项
     * @return 返回DnsResult
     */
    public static DnsResult getResultRetrySync(String host, DnsOptions dnsOptions) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        // Mutates the caller's options object.
        dnsOptionsTemp.setRetry(true);
        return ServiceLocator.getInstance().getResultRetrySync(DEFAULT_UID, host, dnsOptionsTemp);
    }

    /**
     * 获取ip地址：同步方法
     *
     * @param host 网址域名
     * @return IP地址
     */
    public static String[] getIpsByHostWithHttpSync(String host) {
        DnsOptions dnsOptions = new DnsOptions.Builder().httpOnly(true).build();
        return ServiceLocator.getInstance().getIpsByHostSync(DEFAULT_UID, host, dnsOptions);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param host     网址域名
     * @param callBack 回调
     */
    public static void getIpsByHostWithHttpAsync(final String host, final Callback callBack) {
        DnsOptions dnsOptions = new DnsOptions.Builder().httpOnly(true).build();
        ServiceLocator.getInstance().getIpsByHostAsync(DEFAULT_UID, host, dnsOptions, callBack);
    }
}
