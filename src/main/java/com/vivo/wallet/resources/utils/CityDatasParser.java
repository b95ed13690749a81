/*
 * Parses a JSON string into CityResultDatas with Gson, as the lookup override of RedirectableBase.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.CityResultDatas;

import config.RedirectableBase;

/**
 * 解析City数据类
 */
public class CityDatasParser extends RedirectableBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object lookup(String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 11789, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (TextUtils.isEmpty(jsonString)) {
            LogUtils2.debug("CityDatasParser", "jsonString is null");
            return null;
        } else {
            CityResultDatas parseArray = null;
            Gson gson = new Gson();
            LogUtils2.info("CityDatasParser", "jsonString " + jsonString);
            try {
                parseArray = gson.fromJson(jsonString, CityResultDatas.class);
            } catch (Exception e) {
                LogUtils2.error("CityDatasParser", "ex ", e);
            }
            return parseArray;
        }
    }
}
