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
public final class HttpDnsSDKService {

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
     * @param pkgName 包名
     * @param options 配置信息
     */
    public static void updateConfigOptions(String pkgName, ConfigOptions options) {
        ServiceLocator.getInstance().updateConfigOptions(pkgName, options);
    }

    /**
     * 设置API接口
     *
     * @param pkgName      包名
     * @param apiInterface api接口
     */
    private static void setApiInterface(String pkgName, ApiInterface apiInterface) {
        ServiceLocator.getInstance().setApiInterface(pkgName, apiInterface);
    }

    /**
     * 域名解析：同步方法
     *
     * @param pkgName 包名
     * @param host    网址域名
     * @return IPs
     */
    public static String[] getIpsByHostSync(String pkgName, String host) {
        // This overload always asks for IPv4.
        return ServiceLocator.getInstance().getIpsByHostSync(pkgName, host, IpType.v4);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param pkgName  包名
     * @param host     网址域名
     * @param callBack 回调
     */
    public static void getIpsByHostAsync(final String pkgName, final String host,
                                         final Callback callBack) {
        ServiceLocator.getInstance().getIpsByHostAsync(pkgName, host, IpType.v4, callBack);
    }

    /**
     * 获取ip地址：同步方法
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     * @return IP地址
     */
    public static String[] getIpsByHostSync(String pkgName, String host, DnsOptions dnsOptions) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        // Null options are replaced with builder defaults before dispatch. Other overloads do the
        // same.
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        return ServiceLocator.getInstance().getIpsByHostSync(pkgName, host, dnsOptionsTemp);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     * @param callBack   接口
     */
    public static void getIpsByHostAsync(final String pkgName, final String host,
                                         final DnsOptions dnsOptions,
                                         final Callback callBack) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        ServiceLocator.getInstance().getIpsByHostAsync(pkgName, host, dnsOptionsTemp, callBack);
    }

    /**
     * 获取结果：异步方法
     * 附带解析的状态码和错误信息
     *
     * @param pkgName  包名
     * @param host     网址域名
     * @param callBack 接口
     */
    public static void getResultByHostAsync(final String pkgName, final String host,
                                            final DnsCallback<DnsResult> callBack) {
        // Default options are built here. HttpDnsService passes null for the same call.
        DnsOptions dnsOptions = new DnsOptions.Builder().build();
        ServiceLocator.getInstance().getResultByHostAsync(pkgName, host, dnsOptions, callBack);
    }

    /**
     * 获取结果：同步方法
     * 附带解析的状态码和错误信息
     *
     * @param pkgName 包名
     * @param host    网址域名
     * @return 返回DnsResult
     */
    public static DnsResult getResultByHostSync(String pkgName, String host) {
        DnsOptions dnsOptions = new DnsOptions.Builder().build();
        return ServiceLocator.getInstance().getResultByHostSync(pkgName, host, dnsOptions);
    }

    /**
     * 获取结果：异步方法
     * 附带解析的状态码和错误信息
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     * @param callBack   接口
     */
    public static void getResultByHostAsync(final String pkgName, final String host,
                                            final DnsOptions dnsOptions,
                                            final DnsCallback<DnsResult> callBack) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        ServiceLocator.getInstance().getResultByHostAsync(pkgName, host, dnsOptionsTemp, callBack);
    }

    /**
     * 获取结果：同步方法
     * 附带解析的状态码和错误信息
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     * @return 返回DnsResult
     */
    public static DnsResult getResultByHostSync(String pkgName, String host,
                                                DnsOptions dnsOptions) {
        DnsOptions dnsOptionsTemp = dnsOptions;
        if (dnsOptionsTemp == null) {
            dnsOptionsTemp = new DnsOptions.Builder().build();
        }
        return ServiceLocator.getInstance().getResultByHostSync(pkgName, host, dnsOptionsTemp);
    }

    /**
     * 重试解析域名：异步方法
     *
     * @param pkgName   包名
     * @param host      网址域名
     * @param failedIps 失败的ip地址
     * @param callBack  接口
     */
    public static void getResultRetryAsync(final String pkgName, final String host,
                                           final String[] failedIps,
                                           final DnsCallback<DnsResult> callBack) {
        // A new options object is built each time, so no caller object is changed.
        DnsOptions dnsOptions = new DnsOptions.Builder().retry(true).failedIps(failedIps).build();
        ServiceLocator.getInstance().getResultRetryAsync(pkgName, host, dnsOptions, callBack);
    }

    /**
     * 重试解析域名：同步方法
     *
     * @param pkgName   包名
     * @param host      网址域名
     * @param failedIps 失败的ip地址
     * @return 返回DnsResult
     */
    public static DnsResult getResultRetrySync(String pkgName, String host, String[] failedIps) {
        DnsOptions dnsOptions = new DnsOptions.Builder().retry(true).failedIps(failedIps).build();
        return ServiceLocator.getInstance().getResultRetrySync(pkgName, host, dnsOptions);
    }

    /**
     * 重试解析域名：异步方法
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     * @param callBack   接口
     */
    public static void getResultRetryAsync(final String pkgName, final String host,
                                           DnsOptions dnsOptions,
                                           final DnsCallback<DnsResult> callBack) {
        // This overload reassigns the parameter.
        if (dnsOptions == null) {
            dnsOptions = new DnsOptions.Builder().build();
        }
        // Mutates the caller's DnsOptions, so retry stays true if the object is reused later.
        dnsOptions.setRetry(true);
        ServiceLocator.getInstance().getResultRetryAsync(pkgName, host, dnsOptions, callBack);
    }


    /**
     * 重试解析域名：同步方法
     *
     * @param pkgName    包名
     * @param host       网址域名
     * @param dnsOptions dns的选项，
     *                   http请求
     *                   retry
     */
    public static DnsResult getResultRetrySync(String pkgName, String host,
                                               DnsOptions dnsOptions) {
        if (dnsOptions == null) {
            dnsOptions = new DnsOptions.Builder().build();
        }
        dnsOptions.setRetry(true);
        return ServiceLocator.getInstance().getResultRetrySync(pkgName, host, dnsOptions);
    }

    /**
     * 设置降级策略：
     * 如果没有在SDK初始化的时候设置降级策略，可以通过该方法进行设置
     *
     * @param packageName    包名
     * @param degradationFilter 降级策略
     */
    public static void setDegradationFilter(String packageName,
                                            DegradationFilter degradationFilter) {
        ServiceLocator.getInstance().setDegradationFilter(packageName, degradationFilter);
    }

    /**
     * 获取ip地址：同步方法
     *
     * @param pkgName 包名
     * @param host    网址域名
     * @return IP地址
     */
    public static String[] getIpsByHostWithHttpSync(String pkgName, String host) {
        // The http-only options go through the options overload, which does not pass IpType.
        DnsOptions dnsOptions = new DnsOptions.Builder().httpOnly(true).build();
        return ServiceLocator.getInstance().getIpsByHostSync(pkgName, host, dnsOptions);
    }

    /**
     * 获取ip地址：异步方法
     *
     * @param pkgName  包名
     * @param host     网址域名
     * @param callBack 回调
     */
    public static void getIpsByHostWithHttpAsync(final String pkgName, final String host,
                                                 final Callback callBack) {
        DnsOptions dnsOptions = new DnsOptions.Builder().httpOnly(true).build();
        ServiceLocator.getInstance().getIpsByHostAsync(pkgName, host, dnsOptions, callBack);
    }

}
