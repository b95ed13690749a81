/*
 * Builds the two endpoint URLs on one host chosen from the country code and configuration; when no
 * host applies, both methods return an empty string instead of a URL.
 */
package app.network;

import android.text.TextUtils;

import app.renrenia.RenreNiaConfiguration;

import app.util2.LocaleInfo;

public class ApiUrls {

    // 环境域名
    public final static String host = CountryCodes.getSpeedupHost(LocaleInfo.getInstance().getCountryCode(), RenreNiaConfiguration.getInstance().cleanOnExit);

    //获取配置信息
    public static String getConfigUrl() {
        if (TextUtils.isEmpty(host)) {
            return "";
        } else {
            return "https://" + host + "/api/app/getConfig";
        }
    }


    //获取补丁信息
    public static String getPatchUrl() {
        if (TextUtils.isEmpty(host)) {
            return "";
        } else {
            return "https://" + host + "/api/app/getPatch";
        }
    }


}
