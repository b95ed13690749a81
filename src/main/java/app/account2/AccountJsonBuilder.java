/*
 * Turns the current account state into a single-line Base64 string of JSON. The JSON holds an
 * isLogin flag and, when a login is present, an accountInfo object whose fields come from
 * WalletAccountUtils and BBKAccountManager. A patch proxy can supply the whole result before any
 * of this runs. On an exception the error is logged and an empty string is returned.
 */
package app.account2;

import android.util.Base64;

import com.evmerel.account.base.BBKAccountManager;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.account.WalletAccountUtils;

import org.json.JSONObject;

public class AccountJsonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String[] ACCOUNT_KEYS = {
        "openid", "vivotoken", "email", "phonenum", "sk", "username"
    };

    public static String buildAccountJson() {
        String str2 = "";
        // When the proxy reports the call as supported, its result is returned as is and none of
        // the JSON below is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12555, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            boolean bool1;
            JSONObject jSONObject = new JSONObject();
            // accountInfo is added only while logged in, so a logged-out result carries just the
            // isLogin flag.
            if (WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
                JSONObject jSONObject1 = new JSONObject();
                jSONObject1.put("uuid", WalletAccountUtils.getUuid(BaseLib.getContext()));
                jSONObject1.put("vivoToken", WalletAccountUtils.getVivoTokenDefault());
                jSONObject1.put("username", WalletAccountUtils.getLoginName(BaseLib.getContext()));
                jSONObject1.put("email", WalletAccountUtils.getEmail(BaseLib.getContext()));
                jSONObject1.put("openid", WalletAccountUtils.getOpenIdIfLoggedIn());
                jSONObject1.put("phoneNum", WalletAccountUtils.getCachedPhoneNumber(BaseLib.getContext()));
                jSONObject1.put("sk", BBKAccountManager.getInstance(BaseLib.getContext()).getSk());
                jSONObject1.put("version", BBKAccountManager.getInstance(BaseLib.getContext()).getVersion());
                jSONObject.put("accountInfo", jSONObject1);
            }
            if (WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
                bool1 = true;
            } else {
                bool1 = false;
            }
            jSONObject.put("isLogin", bool1);
            str2 = jSONObject.toString();
            // Flag 0 is Base64.DEFAULT, which wraps output with newline characters; the next line
            // strips them so the result stays on one line.
            str2 = Base64.encodeToString(str2.getBytes(), 0);
            str2 = str2.replaceAll("\n", "");
        } catch (Exception e) {
            LogUtils2.error("SystemAccountDealer", e.getMessage());
        }
        // Still the empty string from the start if any step above threw.
        return str2;
    }
}
