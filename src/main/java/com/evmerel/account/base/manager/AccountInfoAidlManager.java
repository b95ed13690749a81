/*
 * Fetches account information through the bound account service, checks the returned token with a
 * web request, and reports a JSON result string to the registered listeners on the main thread. A
 * fetch method records showUi, the activity and externalApp, then asks AccountSessionManager to
 * bind. The session manager then calls onAccountInfoResult, which sends either the new-token or
 * the old-token validation request. handleRemoteResponse routes a validation response to
 * callBackSuccess, callbackForVivoTokenInvalid or reportFailure, and each of these ends in
 * dispatchResult. These fields carry state between the steps, so a response is handled with the
 * flags from the most recent fetch.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AccountInfoAidlManager implements AccountAidlListener {
    public static AccountInfoAidlManager instance;
    /**
     * Iteration works on a snapshot, so listeners added or removed while dispatchResult loops do
     * not disturb the loop.
     */
    public CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the activity weakly so it can still be collected. callbackForVivoTokenInvalid checks
     * it for null and for finishing before using it.
     */
    public WeakReference<Activity> activityRef;
    public boolean showUi;
    public String lastInfo;
    public boolean externalApp;
    public String externalPackage;

    @Override
    public int getListenerCount() {
        return listeners.size();
    }

    public AccountInfoAidlManager() {
        // Stays true until fetchAccountInfoRemote sets it to false, which decides both the
        // externalapp request parameter and the fields in a success result.
        externalApp = true;
        AccountSessionManager.getInstance().addListener(this);
    }

    @Override
    public void onServiceDisconnected() {
        AccountLog.debug("GetAccountInfoAidlManager", "##### onServiceDisConnected #####");
        reportFailure(-2, "service_disconnected");
    }

    @Override
    public void onAccountInfoResult(String userName, String openid, String vivoToken, boolean isNewToken) {
        AccountLog.debug("GetAccountInfoAidlManager", "##### onAccountInfoResult #####");
        // With no listeners registered, no validation request is sent and nothing is dispatched.
        if (listeners.size() == 0) return;
        // A new token is sent together with the openid. An old token is sent alone as
        // access_token. Both requests add externalapp=1 only for external fetches.
        if (isNewToken) {
            AccountLog.debug("GetAccountInfoAidlManager", "##### AccountInfoRemoteNewTokenRequest run #####");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("vivotoken", vivoToken);
            params.put("openid", openid);
            if (externalApp) {
                params.put("externalapp", "1");
            }
            HttpRequestClient.getInstance().request(HttpMethod.POST, "https://usersys.example/login/validateNewToken", params, true, new ValidateTokenCallback(this, openid, userName, vivoToken));
        } else {
            AccountLog.debug("GetAccountInfoAidlManager", "##### AccountInfoRemoteOldTokenRequest run #####");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("access_token", vivoToken);
            if (externalApp) {
                params.put("externalapp", "1");
            }
            HttpRequestClient.getInstance().request(HttpMethod.POST, "https://usersys.example/login/user/validateSDKToken", params, true, new ValidateOldTokenCallback(this, openid, userName, vivoToken));
        }
    }

    public void unregisterListener(OnAccountInfoRemouteResultListener listener) {
        AccountLog.info("GetAccountInfoAidlManager", "##### unRegistonAccountInfoRemouteResultListeners #####");
        if (listener != null) {
            listeners.remove(listener);
        }
        // Unbinds even when the listener is null or was not registered.
        AccountSessionManager.getInstance().unbind();
    }

    public void registerListener(OnAccountInfoRemouteResultListener listener) {
        AccountLog.info("GetAccountInfoAidlManager", "##### registeonAccountInfoRemouteResultListeners #####");
        // Null and duplicate listeners are ignored, so a listener is notified at most once per
        // dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void callbackForVivoTokenInvalid(String lastInfo) {
        AccountLog.debug("GetAccountInfoAidlManager", "##### callbackForVivoTokenInvalid #####");
        // The password verification screen (type 1) opens only when the latest fetch asked for UI
        // and its activity is still alive. Listeners receive the raw server response in every
        // case.
        if (showUi) {
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
            }
        }
        dispatchResult(lastInfo);
    }

    public void fetchAccountInfoForExternalApp(final boolean showUi, final Activity activity) {
        AccountLog.info("GetAccountInfoAidlManager", "##### getAccountInfoForExternalApp #####");
        // Returns without notifying any listener, so callers waiting on a result get nothing when
        // no account is logged in.
        if (!AccountInfoProxy.getInstance().isLogin()) {
            AccountLog.error("GetAccountInfoAidlManager", "#####getAccountInfoForExternalApp, account not login return #####");
            return;
        }
        AccountLog.debug("GetAccountInfoAidlManager", "##### getAccountInfoForExternalApp, account is login #####");
        this.showUi = showUi;
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        // 是否支持aidl
        if (!AccountUtils.isAccountAppSupportAIDL()) {
            reportFailure(-4, "帐户版本不支持");
            return;
        }
        externalApp = true;
        AccountSessionManager.getInstance().bindAccountInfoService();
    }

    public void reportFailure(int stat, String msg) {
        AccountLog.debug("GetAccountInfoAidlManager", "##### getAccountInfoRemoteFailed " + " state: " + stat + "," + "failed: " + msg + " #####");
        try {
            // For example, reportFailure(-2, "service_disconnected") dispatches
            // {"stat":-2,"msg":"service_disconnected"}.
            JSONObject repJsonObject = new JSONObject();
            repJsonObject.put("stat", stat);
            repJsonObject.put("msg", msg);
            dispatchResult(repJsonObject.toString());
        } catch (Exception e) {
            AccountLog.exception("GetAccountInfoAidlManager", "", e);
        }
    }

    public void dispatchResult(String result) {
        final String res = result;
        // Listeners are read when the runnable runs, not at post time, so a listener registered in
        // between still receives this result.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (OnAccountInfoRemouteResultListener listener : listeners) {
                    listener.onAccountInfoResult(res);
                }
            }
        });
    }

    public void fetchAccountInfoRemote(boolean showUi,
                                       final Activity activity) {
        AccountLog.info("GetAccountInfoAidlManager", "##### getAccountInfoRemote #####");
        this.showUi = showUi;
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        // Marks an internal fetch. On success, callBackSuccess then returns the token, phone
        // number, email and sk instead of opentoken.
        externalApp = false;
        AccountSessionManager.getInstance().bindAccountInfoService();
    }

    public void handleRemoteResponse(String response, String openid, String userName, String vivoToken) {
        AccountLog.debug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond #####");
        AccountLog.debug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond success #####");
        try {
            JSONObject responseJson = new JSONObject(response);
            // optInt yields 0 when stat is absent, so such a response becomes reportFailure(0,
            // msg). A body that is not JSON is caught below and reported as stat 13.
            int stat = responseJson.optInt("stat");
            if (stat == 200) {
                callBackSuccess(responseJson, openid, userName, vivoToken);
            } else if (stat == 441 || stat == 20002) {
                callbackForVivoTokenInvalid(response);
            } else {
                reportFailure(stat, responseJson.optString("msg"));
            }
        } catch (Exception e) {
            AccountLog.exception("GetAccountInfoAidlManager", "", e);
            reportFailure(13, "网络连接错误");
        }
    }

    public void callBackSuccess(JSONObject responseJson, String openid, String userName, String vivoToken) {
        AccountLog.debug("GetAccountInfoAidlManager", "##### callBackSuccess #####");
        HashMap<String, String> data = new HashMap<String, String>();
        String email = responseJson.optString("email");
        String phoneNum = responseJson.optString("phonenum");
        String masterOpenid = "";
        // An openid in the response takes precedence over the one the service supplied.
        if (responseJson.has("openid")) {
            masterOpenid = responseJson.optString("openid");
        } else {
            masterOpenid = openid;
        }
        String sk = responseJson.optString("sk");
        String openToken = responseJson.optString("opentoken");
        data.put("username", userName);
        data.put("openid", masterOpenid);
        // External callers receive only username, openid and opentoken.
        if (externalApp) {
            data.put("opentoken", openToken);
        } else {
            data.put("vivotoken", vivoToken);
            data.put("phonenum", phoneNum);
            data.put("email", email);
            data.put("sk", sk);
        }
        dispatchResult(AccountUtils.jsonEnclose(data).toString());
    }

    @Override
    public void onAccountVerifyResult(int stat, String msg, String fromcontext) {

    }

    @Override
    public void onAccountsChange(int reason, String fromcontext, String action) {

    }
}
