/*
 * Builds fixed endpoint URLs by appending paths to the fallback host, which is read once from
 * AppConfig when this class is first initialized, so later host changes are not reflected.
 */
package com.vivo.pay.util;

import app.api.AppConfig;

public class ServerUrls {

    private static final String baseUrl = AppConfig.getFallbackHost();

    public static final String globalConfUrl = baseUrl + "/api/base/globalconf";
    public static final String payConfigInfosUrl = baseUrl + "/user_center/settings/wallet/pay/config/infos";
    public static final String payConfigItemsUrl = baseUrl + "/user_center/settings/wallet/pay/config/items";

}
