/*
 * Fetches an open token and hands the result back as JSON. onAccountInfoResult posts the token, an
 * optional openid, an auth-token flag and an optional appId to the getOpenToken endpoint through
 * HttpRequestManager. OpenTokenCallback then routes the reply to handleRemoteResponse, or reports
 * code 13 on a network failure. callBackSuccess picks partnerOpenid and openToken out of the
 * response's data object and passes them to dispatchResult as one JSON string.
 */
package com.evmerel.account.base.manageroversea;

import com.evmerel.account.base.manager.AccountInfoAidlManager;
import com.evmerel.account.base.manager.AccountSessionManager;
import com.evmerel.account.base.net.HttpRequestManager;
import com.evmerel.account.base.net.RequestMethod;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class OverseaAccountInfoManager extends AccountInfoAidlManager {
    /**
     * Optional; it is sent as appId only when non-empty, so it must be set before
     * onAccountInfoResult runs to take effect.
     */
    public String appId;

    public OverseaAccountInfoManager() {
        AccountSessionManager.getInstance().addListener(this);
    }

    @Override
    public void onAccountInfoResult(String source, String openId, String openToken, boolean isUseAuthToken) {
        AccountLog.info("GetAccountInfoAidlManager", "OverseaAccountInfoRemoteRequest run");

        HashMap<String, String> params = new HashMap<>();
        params.put("token", openToken);
        if (AccountUtils.isNotEmpty(openId)) {
            params.put("openid", openId);
        }
        // The flag travels as the string "1" or "0", not as a boolean.
        params.put("isAuthToken", isUseAuthToken ? "1" : "0");
        if (AccountUtils.isNotEmpty(appId)) {
            params.put("appId", appId);
        }

        // source becomes the callback's sourceKey, which keeps the reply paired with the openid
        // and token this request was made for.
        HttpRequestManager.getInstance().sendRequest(RequestMethod.POST, "https://account.example/login/user/getOpenToken", params, true,
            new OpenTokenCallback(this, openId, source, openToken));
    }

    @Override
    public void callBackSuccess(JSONObject respData, String source,
                                        String openId, String openToken) {
        AccountLog.info("GetAccountInfoAidlManager", "callBackSuccess");
        JSONObject jsonObjectData = respData.optJSONObject("data");

        HashMap<String, String> resultData = new HashMap<>();
        // optString gives "" for a missing key and the checks below drop empty values, so the
        // result holds only the fields the server actually returned.
        final String partnerOpenId = jsonObjectData.optString("partnerOpenid");
        final String openToken2 = jsonObjectData.optString("openToken");
        if (AccountUtils.isNotEmpty(partnerOpenId)) {
            resultData.put("partnerOpenid", partnerOpenId);
        }
        if (AccountUtils.isNotEmpty(openToken2)) {
            resultData.put("openToken", openToken2);
        }

        dispatchResult(AccountUtils.jsonEnclose(resultData).toString());
    }
}
