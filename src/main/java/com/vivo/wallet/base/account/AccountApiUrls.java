package com.vivo.wallet.base.account;

import app.provider.ProviderRegistry;

/**
 * 账号相关接口
 */
public interface AccountApiUrls {
    /**
     * 登录
     */
    String loginUrl = ProviderRegistry.getProvider().getName() + "/api/account/login";

    /**
     * 发送验证码
     */
    String sendCodeUrl = ProviderRegistry.getProvider().getName() + "/api/base/sendcode";

    /**
     * 用户登录
     */
    String userLoginUrl = ProviderRegistry.getProvider().getName() + "/security_center/user/login";

    /** The sign-in request itself, which UnLogonInterceptor lets through unchecked. */
    String EXCLUDED_URL = loginUrl;
}
