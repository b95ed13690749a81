/*
 * Requests categorized user info over HTTP and delivers the parsed result to one listener,
 * filtered by filterMode. It also decides from stored timestamps whether cached info is older than
 * one minute. Callers set listener, the two categories, filterMode and requestedKeys before
 * calling requestUserInfo, because the request body and the response handling read these fields. A
 * good response is flattened into a Bundle, put in the data cache and saved to shared preferences,
 * and then the timestamps are refreshed. unregisterListener clears the listener, so later
 * callbacks that check it are dropped.
 */
package com.evmerel.account.base.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class GetUserInfoPresenter implements HttpCallback, UnRegisterble {

    public OnUserInfoReceiveListener listener;
    public String baseInfoCategory;
    public String extendInfoCategory;
    public int filterMode;
    public String[] requestedKeys;

    /**
     * 检查缓存
     * @param type 缓存key类型，1：基础信息，2：拓展信息
     * @return true : 调用网络请求， false : 使用缓存
     */
    public final boolean needRequestBaseInfo(String type) {
        // An empty or null type returns false, so the cache is used.
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        // 读取缓存记录时间(存储的时候已记录绝对时间)
        long baseInfoExpiredTime_1 = AccountManagerHelper.getLongPref("time_baseInfo_" + 1);
        long baseInfoExpiredTime_2 = AccountManagerHelper.getLongPref("time_baseInfo_" + 2);
        long expiredTime = System.currentTimeMillis();
        // Type "1" uses the later of the two timestamps and type "2" only the second. Any other
        // type keeps the current time, so the difference is about zero and the result is false.
        // Example: stored 100000 for 1 and 130000 for 2, now 200000: both types give 70000 >
        // 60000, so a request is needed.
        if ("1".equals(type)) {
            // 基础信息
            expiredTime = baseInfoExpiredTime_2 > baseInfoExpiredTime_1 ? baseInfoExpiredTime_2 : baseInfoExpiredTime_1;
        } else if ("2".equals(type)) {
            // 拓展信息
            expiredTime = baseInfoExpiredTime_2;
        }
        // 取过期时间和当前的时间差值，既缓存时长
        long l = System.currentTimeMillis() - expiredTime;
        // The test is strict, so a difference of exactly 60000 ms still uses the cache.
        return l > 60 * 1000;
    }

    /**
     * 检查缓存
     * @param appPackageName app包名
     * @return true : 调用网络请求， false : 使用缓存
     */
    public final boolean needRequestExtendInfo(String appPackageName) {
        // Returns false for an empty or null package name, so only a real name reaches the
        // time check.
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }
        long expiredTime = AccountManagerHelper.getLongPref("time_extendInfo_" + appPackageName);
        long l = System.currentTimeMillis() - expiredTime;
        return l > 60 * 1000;
    }

    /**
     * 请求用户信息，baseInfoCategory 和 extendInfoCategory 取自当前字段
     * @param clientId 客户端id
     * @param scene 场景
     * @param operateType 操作类型
     */
    public final void requestUserInfo(String clientId, String scene, int operateType) {
        AccountLog.info("GetUserInfoPresenter", "------requestUserInfo------");
        // Both category values come from the fields, so they must be set before this call.
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("clientId", clientId);
        bodyMap.put("packageName", AccountUtils.getAppPackageName(AccountBaseLib.getContext()));
        bodyMap.put("scene", scene);
        bodyMap.put("baseInfoCategory", baseInfoCategory);
        bodyMap.put("extendInfoCategory", extendInfoCategory);
        bodyMap.put("operationType", String.valueOf(operateType) );
        // Passes this as the callback, so the reply arrives in onResponse or onFailure.
        HttpRequestClient.getInstance().sendRequest(HttpMethod.POST,
                "https://accountinfo.example/userplatform/sdk/category/userinfo", bodyMap, true, this);
    }

    @Override
    public void onResponse(int i, String s) {
        AccountLog.debug("GetUserInfoPresenter", "responseCode: " + i);
        try {
            // The reply has an outer code and msg, and a nested data object with its own code, msg
            // and an inner data map of groups.
            JSONObject responseObj = new JSONObject(s);
            int responseCode = responseObj.getInt("code");
            String responseMsg = responseObj.optString("msg");
            JSONObject dataObj = responseObj.optJSONObject("data");
            // With no data object, the outer code and message are reported with no bundle.
            if (dataObj == null) {
                listener.userInfoReceive(new AccountSDKRspCode(responseCode, responseMsg), null);
                return;
            }

            int code = dataObj.getInt("code");
            // A nonzero inner code and message are reported in place of the outer ones.
            if (code != 0) {
                listener.userInfoReceive(new AccountSDKRspCode(dataObj.getInt("code"), dataObj.getString("msg")), null);
                return;
            }

            Bundle responseData = null;
            JSONObject data = dataObj.optJSONObject("data");
            if (data != null) {
                responseData = new Bundle();
                // Each top-level key of the inner data names a group object. The fields of all
                // groups are merged into one flat bundle, so a field name repeated in a later
                // group overwrites the earlier value. getJSONObject throws when the value is not
                // an object, and the catch then reports -3.
                Iterator<String> it = data.keys();
                while (it.hasNext()){
                    String key = it.next();
                    JSONObject obj = data.getJSONObject(key);
                    if (obj == null) {
                        responseData = null;
                        break;
                    }
                    Iterator<String> subIt = obj.keys();
                    while (subIt.hasNext()) {
                        String subKey = subIt.next();
                        // getString turns numbers and booleans into their text form.
                        responseData.putString(subKey, obj.getString(subKey));
                    }
                }
                // Only a non-empty result is cached and saved, so an empty result leaves the
                // timestamps unchanged.
                if (responseData != null && !responseData.isEmpty()) {
                    AccountDataCache.getInstance().putBundle(responseData);
                    saveUserInfo(responseData);
                }
            }
            if (listener != null) {
                // Mode 0 hands over the whole bundle, which may be null. Mode 1 builds a new
                // bundle holding only the requested keys, and a key missing from the reply maps to
                // null. Any other mode, or mode 1 without keys or data, sends no callback.
                if (filterMode == 0) {
                    listener.userInfoReceive(new AccountSDKRspCode(responseCode, responseMsg), responseData);
                } else if (requestedKeys != null && requestedKeys.length != 0 && filterMode == 1 && responseData != null && !responseData.isEmpty()) {
                    Bundle requestBundle = new Bundle();
                    for (String key : requestedKeys) {
                        requestBundle.putString(key, responseData.getString(key));
                    }
                    listener.userInfoReceive(new AccountSDKRspCode(responseCode, responseMsg), requestBundle);
                }
            }
        }
        catch (Exception e) {
            // Any parse error, including a missing code field, is reported as -3 together with the
            // exception.
            if (listener != null) {
                listener.userInfoReceive(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public void onFailure(int i, Exception exception) {
        AccountLog.error("GetUserInfoPresenter", "responseCode : " + i + ", exception :" + (exception == null ? "null" : exception.toString()));
        if (listener != null) {
            listener.userInfoReceive(new AccountSDKRspCode(i, exception), null);
        }
    }

    public final void saveUserInfo(Bundle userInfo) {
        if (userInfo == null || userInfo.isEmpty()) {
            return;
        }
        // Each field is stored under its name with the current openid appended, so values for
        // different accounts don't share a key. A failure on one key is swallowed and the
        // remaining keys are still written.
        for (String key : userInfo.keySet()) {
            String value = userInfo.getString(key);
            try {
                String openid = AccountInfoProxy.getInstance().getOpenid();
                // Mode 0 is private mode. apply writes to disk in the background.
                SharedPreferences sharedPreferences = AccountBaseLib.getContext().getSharedPreferences("accountSdk_shared_info", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key + openid, value);
                editor.apply();
            }catch (Exception e) {
            }
        }
        // Both timestamps use baseInfoCategory as the suffix. needRequestBaseInfo reads these back
        // as time_baseInfo_1 or time_baseInfo_2.
        AccountManagerHelper.putLongPref("time_baseInfo_" + baseInfoCategory, System.currentTimeMillis());
        AccountManagerHelper.putLongPref("time_extendInfo_" + baseInfoCategory, System.currentTimeMillis());
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
