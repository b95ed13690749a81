/*
 * Starts the password verification activity of the account app and reports the outcome to
 * registered verify listeners as a JSON string. startVerify and startVerifyWithFlags share the
 * same guards (rate limit, AIDL support, a non-null activity). Each launches the activity by
 * explicit class name and, only if the launch succeeds, calls bindService2 on
 * AccountSessionManager. Results come back through onAccountVerifyResult or onServiceDisconnected
 * and pass through dispatchVerifyCallback. For stat -1 the callback also carries a token, taken
 * from AccountInfoProxy or, when that is empty, fetched through the account info manager before
 * listeners are notified.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class VerifyPasswordManager implements AccountAidlListener {
    public static VerifyPasswordManager instance;
    /**
     * A copy-on-write list, so notifyListeners can iterate while listeners register or unregister
     * on other threads.
     */
    public CopyOnWriteArrayList<OnPasswordInfoVerifyListener> verifyListeners = new CopyOnWriteArrayList<OnPasswordInfoVerifyListener>();

    @Override
    public int getListenerCount() {
        return verifyListeners.size();
    }

    public VerifyPasswordManager() {
        // Registration lets the session manager route verify results and disconnects to this
        // manager.
        AccountSessionManager.getInstance().addListener(this);
    }

    @Override
    public void onServiceDisconnected() {
        if (verifyListeners != null) {
            AccountLog.error("VerifyPwdAidlManager",
                    "@@@@@ onServiceDisconnected, onPasswordInfoVerifyListeners != null @@@@@");
            // A disconnect is reported as stat -2, with both msg and fromcontext set to
            // "service_disconnected".
            dispatchVerifyCallback(-2, "service_disconnected",
                    "service_disconnected");
        }
    }

    @Override
    public void onAccountInfoResult(String username, String openid, String vivoToken, boolean isNewToken) {

    }

    @Override
    public void onAccountVerifyResult(int stat, String msg, String fromcontext) {
        AccountLog.debug("VerifyPwdAidlManager",
                "@@@@@ onAccountVerifyResult" + "\t" + stat + "\t" + msg + "\t" + fromcontext + " @@@@@");
        dispatchVerifyCallback(stat, msg, fromcontext);
    }

    @Override
    public void onAccountsChange(int reason, String fromcontext, String action) {

    }

    public void startVerify(final int verifyType, String fromcontext, final Activity activity, CharSequence verifyTips) {
        AccountLog.debug("VerifyPwdAidlManager",
                "@@@@@ verifyType:" + verifyType + "activity: " + activity + " @@@@@");
        // Calls that come too close together return silently, with no callback.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("VerifyPwdAidlManager", "call verifyPasswordInfo to fast!!!!!");
            return;
        }
        // This check runs before the activity check, so even a call with a null activity reports
        // stat -4 to listeners.
        if (!isAidlSupported()) {
            dispatchVerifyCallback(-4, "帐户版本不支持", "帐户版本不支持");
            return;
        }
        // A null activity ends the call without any callback.
        if (activity == null) {
            AccountLog.error("VerifyPwdAidlManager",
                    "@@@@@ verifyPasswordInfo error, password is null @@@@@");
            return;
        }

        Intent intent = new Intent();
        if (verifyType == 1) {
            intent.putExtra("from", "tokeninvalid");
        }
        // For the package installer caller, the package name is passed on and NO_HISTORY keeps the
        // verify screen out of the back stack.
        if ("com.android.packageinstaller".equals(fromcontext)) {
            intent.putExtra("pkgName", fromcontext);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if (AccountUtils.shouldCancelSpilt(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("verifyType", verifyType);
        // The extra carries activity.toString(), not the fromcontext argument.
        intent.putExtra("fromcontext", activity.toString());
        intent.putExtra("verifytips", verifyTips);
        intent.setClassName("com.evmerel.account",
                "com.evmerel.account.activity.AccountVerifyActivity");
        // If the launch throws, the method returns before binding, and listeners are not told.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.exception("VerifyPwdAidlManager", "", e);
            return;
        }
        AccountSessionManager.getInstance().bindService2();
    }

    public void unregisterListener(OnPasswordInfoVerifyListener listener) {
        if (listener != null) {
            verifyListeners.remove(listener);
        }
        AccountLog.debug("VerifyPwdAidlManager",
                "@@@@@ unRegistOnPasswordInfoVerifyListener.size(): "
                        + verifyListeners.size() + " @@@@@");
        // Unbinds every time, whether or not a listener was removed.
        AccountSessionManager.getInstance().unbind();

    }

    public boolean isAidlSupported() {
        boolean isSupportVerifyPasswordInfo = AccountUtils
                .isAccountAppSupportAIDL();
        AccountLog.debug("VerifyPwdAidlManager", "supportaidl " + isSupportVerifyPasswordInfo);
        return isSupportVerifyPasswordInfo;
    }

    public final void dispatchVerifyCallback(int stat, String msg, String fromcontext) {
        AccountLog.debug("VerifyPwdAidlManager", "@@@@@ callBack, size: "
                + verifyListeners.size() + " @@@@@");
        final HashMap<String, String> stateMap = new HashMap<String, String>();
        stateMap.put("stat", String.valueOf(stat));
        stateMap.put("msg", String.valueOf(msg));
        stateMap.put("fromcontext", fromcontext);

        // Stat -1 results also carry a token. The local one is used when present; otherwise the
        // manager fetches account info first and notifies listeners from that fetch's result.
        if (stat == -1) {
            String vivoTokenNew = AccountInfoProxy.getInstance().getvivoTokenNew();
            // 本地没有vivotoken时，先远程获取账户信息再回调
            if (TextUtils.isEmpty(vivoTokenNew)) {
                // A one-shot listener that unregisters itself on its first result, which also
                // unbinds the session. The account info manager delivers on the main thread, so
                // listeners here are also called there.
                AccountManagerHelper.getAccountInfoManager().registerListener(new OnAccountInfoRemouteResultListener() {
                    @Override
                    public void onAccountInfoResult(String result) {
                        AccountManagerHelper.getAccountInfoManager().unregisterListener(this);
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            // A failure result has no vivotoken key, so the token is an empty
                            // string. A result that is not JSON skips the token and still notifies
                            // listeners.
                            String vivotoken = result.contains("vivotoken") ? jsonResult.getString("vivotoken") : "";
                            stateMap.put("vivotoken", vivotoken);
                            notifyListeners(VerifyPasswordManager.this, stateMap, verifyListeners);
                        } catch (JSONException e) {
                            notifyListeners(VerifyPasswordManager.this, stateMap, verifyListeners);
                        }
                    }
                });
                // Starts an internal fetch with no UI, whose success result includes the token.
                // The return skips the post below, so listeners are notified only once.
                AccountManagerHelper.getAccountInfoManager().fetchAccountInfoRemote(false, null);
                return;
            }
            stateMap.put("vivotoken", vivoTokenNew);
        }
        final HashMap<String, String> resultMap = stateMap;
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(VerifyPasswordManager.this, resultMap, verifyListeners);
            }
        });
        AccountLog.debug("VerifyPwdAidlManager", "@@@@@ callBack, finish @@@@@");
    }

    /**
     * Each listener gets its own JSON string built from the same map. All values are strings, so
     * for example stat -4 is stored as "-4".
     */
    public static void notifyListeners(VerifyPasswordManager manager, HashMap<String, String> stateMap, CopyOnWriteArrayList<OnPasswordInfoVerifyListener> listeners) {
        if (listeners.size() > 0) {
            for (OnPasswordInfoVerifyListener listener : listeners) {
                listener.onPasswordInfoVerifyResult(AccountUtils.jsonEnclose(stateMap)
                        .toString());
                AccountLog.info("VerifyPwdAidlManager", "--------onAccountsChange----------");
            }
        }
    }

    /**
     * In this variant the pkgName extra is the calling activity's package and fromcontext is the
     * pkgName argument. addFlagMultiDocument must be non-null because it is unboxed.
     */
    public void startVerifyWithFlags(Activity activity, String pkgName, int verifyType, Boolean addFlagMultiDocument, String verifyTips, String context, String toast) {
        AccountLog.debug("VerifyPwdAidlManager",
                "@@@@@ verifyType:" + verifyType + "activity: " + activity + " @@@@@");
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("VerifyPwdAidlManager", "call verifyPasswordInfo to fast!!!!!");
            return;
        }
        if (!isAidlSupported()) {
            dispatchVerifyCallback(-4, "帐户版本不支持", "帐户版本不支持");
            return;
        }
        if (activity == null) {
            AccountLog.error("VerifyPwdAidlManager",
                    "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("pkgName", activity.getPackageName());
        intent.putExtra("fromcontext", pkgName);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("verifytips", verifyTips);
        intent.putExtra("verifyContent", context);
        intent.putExtra("verifyHint", toast);
        if (AccountUtils.shouldCancelSpilt(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A true value adds NO_HISTORY to the launch.
        if (addFlagMultiDocument) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        intent.setClassName("com.evmerel.account",
                "com.evmerel.account.activity.AccountVerifyActivity");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.exception("VerifyPwdAidlManager", "", e);
            return;
        }
        AccountSessionManager.getInstance().bindService2();
    }

    public void registerListener(OnPasswordInfoVerifyListener listener) {
        // Null and duplicate listeners are ignored. Registering does not bind; binding happens
        // only after a verify activity launches.
        if (listener != null) {
            if (!verifyListeners.contains(listener)) {
                verifyListeners.add(listener);
            }
        }
        AccountLog.debug("VerifyPwdAidlManager",
                "@@@@@ registeOnPasswordInfoVerifyListener: "
                        + verifyListeners.size() + " @@@@@");
    }
}
