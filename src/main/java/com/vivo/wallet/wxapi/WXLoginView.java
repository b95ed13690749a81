package com.vivo.wallet.wxapi;

import mvp.BaseView;

/**
 * 微信登录界面
 */
public interface WXLoginView extends BaseView {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏Loading
     */
    void hideLoading();

    /**
     * 微信登录成功
     *
     * @param data 登录响应信息
     */
    void onLoginSuccess(WXLoginResponse.Data data);

    /**
     * 微信登录失败
     */
    void onLoginFailure();
}
