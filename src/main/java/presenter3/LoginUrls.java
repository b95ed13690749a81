/*
 * Login constants, read from AppConfig once when the interface initializes.
 */
package presenter3;

import app.api.AppConfig;

/**
 * Login related URL constants.
 */
public interface LoginUrls {
    String baseUrl = AppConfig.getFallbackHost();

    String wechatAppId = AppConfig.getWechatAppId();

    /**
     * The WeChat login path appended to the fallback host.
     */
    String wechatLoginUrl = baseUrl + "/security_center/wechat/login";
}
