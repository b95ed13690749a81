/*
 * Declares asynchronous and synchronous host-to-IP fetches driven by a Config; the deprecated
 * default doRequstIpsByHostAsyc forwards to doRequestIpsByHostAsync.
 */
package com.vivo.httpdns.test;

import com.vivo.httpdns.ConfigFlag;
import com.vivo.httpdns.config.Config;

@ConfigFlag
public interface ApiInterface {

    /**
     * 异步拉取域名IP地址
     *
     * @param config 配置
     */
    void doRequestIpsByHostAsync(Config config);

    @Deprecated
    default void doRequstIpsByHostAsyc(Config config) {
        doRequestIpsByHostAsync(config);
    }

    /**
     * 同步拉取域名IP地址
     *
     * @param config 配置
     */
    void doRequestIpsByHostSync(Config config);
}
