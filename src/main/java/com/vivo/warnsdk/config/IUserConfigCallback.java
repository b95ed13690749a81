/*
 * Lets the host app decide whether the SDK may use the network.
 */
package com.vivo.warnsdk.config;

/**
 * 由使用方依据用户协议或配置，是否允许访问网络，WarnSdk会依据访问返回值决定是否请求配置等网络操作
 */
public interface IUserConfigCallback {
    boolean isUserAllowAccessNet();
}
