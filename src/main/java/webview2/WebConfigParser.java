/*
 * Turns a JSON string into WebConfigData with Gson and also exposes the parser through the generic
 * lookup hook.
 */
package webview2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.service.h5.config.WebConfigData;

import config.RedirectableBase;

public class WebConfigParser extends RedirectableBase {

    @Override
    public Object lookup(String jsonString) {
        return parseConfig(jsonString);
    }

    public WebConfigData parseConfig(String jsonString) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(jsonString)) {
            LogUtils2.i("BalanceDetailParser", "jsonString is null");
            return null;
        }

        WebConfigData data = null;
        Gson gson = new Gson();
        LogUtils2.d("BalanceDetailParser", "data " + jsonString);

        // Any parse exception is logged and swallowed, so malformed JSON also yields null, and
        // callers must handle null.
        try {
            data = gson.fromJson(jsonString, WebConfigData.class);
        } catch (Exception e) {
            LogUtils2.e("BalanceDetailParser", "parseData error:", e);
            e.printStackTrace();
        }

        return data;
    }
}
