/*
 * Relays custom verification results from the account service to every registered
 * OnCustomVerifyListener as a JSON string. The constructor registers the manager with
 * AccountSessionManager, whose callbacks onAccountVerifyResult and onServiceDisconnected both lead
 * to dispatchResult. dispatchResult builds the stat, msg and fromcontext parameters. For code -1
 * it adds a token, and when none is stored locally it fetches account info remotely and notifies
 * from that callback instead of posting to the main thread.
 */
package com.evmerel.account.base.manager;

import android.text.TextUtils;

import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OnCustomVerifyListener;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomVerifyAidlManager implements AccountAidlListener {
    public static CustomVerifyAidlManager instance;
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while notifyListeners iterates over
     * a snapshot.
     */
    public CopyOnWriteArrayList<OnCustomVerifyListener> listeners = new CopyOnWriteArrayList<>();

    public CustomVerifyAidlManager() {
        AccountSessionManager.getInstance().addListener(this);
    }

    @Override
    public int getListenerCount() {
        return listeners.size();
    }

    @Override
    public void onServiceDisconnected() {
        if (listeners != null) {
            AccountLog.error("CustomVerifyAidlManager", "@@@@@ onServiceDisconnected, onCustomVerifyListeners != null @@@@@");
            // A lost service is reported to listeners as code -2, with service_disconnected as
            // both message and context.
            dispatchResult(-2, "service_disconnected", "service_disconnected");
        }
    }

    public boolean isSupportAidl() {
        boolean isSupport = AccountUtils.isAccountAppSupportAIDL();
        AccountLog.debug("CustomVerifyAidlManager", "supportaidl " + isSupport);
        return isSupport;
    }

    @Override
    public void onAccountInfoResult(String field, String value, String message, boolean isNeedLogin) {

    }

    @Override
    public void onAccountVerifyResult(final int code, final String msg, final String fromContext) {
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ onAccountVerifyResult\t" + code + "\t" + msg + "\t" + fromContext + " @@@@@");
        dispatchResult(code, msg, fromContext);
    }

    @Override
    public void onAccountsChange(int code, String msg, String fromContext) {

    }

    public final void dispatchResult(final int code, final String msg, final String fromContext) {
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ callBack, size: " + listeners.size() + " @@@@@");
        final HashMap<String, String> params = new HashMap<>();
        params.put("stat", String.valueOf(code));
        params.put("msg", String.valueOf(msg));
        params.put("fromcontext", fromContext);

        // 结果码为-1时附带vivotoken, 本地没有则先远程获取
        if (code == -1) {
            String vivoToken = AccountInfoProxy.getInstance().getvivoTokenNew();
            if (TextUtils.isEmpty(vivoToken)) {
                // The anonymous listener unregisters itself on its first result, so it fires once
                // per fetch. A result without the token field still notifies with an empty token,
                // and unparsable JSON notifies without any token.
                AccountManagerHelper.getAccountInfoManager().registerListener(new OnAccountInfoRemouteResultListener() {
                    @Override
                    public void onAccountInfoResult(String resultSet) {
                        AccountManagerHelper.getAccountInfoManager().unregisterListener(this);
                        try {
                            JSONObject jsonObjectResultSet = new JSONObject(resultSet);

                            String token = "";
                            if (resultSet.contains("vivotoken")) {
                                token = jsonObjectResultSet.getString("vivotoken");
                            }

                            params.put("vivotoken", token);
                            notifyListeners(CustomVerifyAidlManager.this, AccountUtils.jsonEnclose(params).toString());
                        } catch (JSONException e) {
                            notifyListeners(CustomVerifyAidlManager.this, AccountUtils.jsonEnclose(params).toString());
                        }
                    }
                });
                AccountManagerHelper.getAccountInfoManager().fetchAccountInfoRemote(false, null);
                // This return skips the main-thread post below, so in this case listeners run on
                // whichever thread delivers the account info result.
                return;
            } else {
                params.put("vivotoken", vivoToken);
            }
        }
        // Every other path notifies listeners on the main thread through MainThreadHandler.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(CustomVerifyAidlManager.this, AccountUtils.jsonEnclose(params).toString());
            }
        });
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ callBack, finish @@@@@");
    }

    /**
     * Passes the same result string to each listener in list order; an empty list means nothing is
     * called.
     */
    public static void notifyListeners(CustomVerifyAidlManager manager, String result) {
        if (manager.listeners.size() > 0) {
            for (OnCustomVerifyListener listener : manager.listeners) {
                listener.onCustomVerifyResult(result);
            }
        }
    }
}
