/*
 * Passes remote account-change events on to app listeners. On creation it registers itself with
 * AccountSessionManager, which forwards the service callbacks to it. onAccountsChange and
 * onServiceDisconnected turn those callbacks into a JSON string of stat, msg and fromcontext,
 * which is posted on the main thread to every OnAccountsChangeListener. Registering a listener
 * binds the service first. Unregistering asks the session manager to unbind, which it does only
 * once the total listener count across its AIDL listeners is zero.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.presenter.AccountLoginProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账户切换监听管理类
 */
public class AccountChangeAidlManager implements AccountAidlListener, AccountChangeInterface {
    public static AccountChangeAidlManager instance;

    /**
     * A copy-on-write list, so dispatch can iterate while listeners are added or removed on other
     * threads.
     */
    public CopyOnWriteArrayList<OnAccountsChangeListener> listeners = new CopyOnWriteArrayList<OnAccountsChangeListener>();

    public AccountChangeAidlManager() {
        AccountLog.info("AccountChangeAidlManager", "AccountChangeAidlManager init");
        // Registering here puts this manager's listener count into AccountSessionManager.unbind,
        // so the service stays bound while any listener remains.
        AccountSessionManager.getInstance().addListener(this);
    }

    public static AccountChangeAidlManager getInstance() {
        if (instance == null) {
            synchronized (AccountChangeAidlManager.class) {
                if (instance == null) {
                    instance = new AccountChangeAidlManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getListenerCount() {
        return listeners.size();
    }

    @Override
    public void accountLoginForExternalApp(String primaryColor, String displayId, String fromPkgName, Activity activity) {
        // When primaryColor is that exact value and the account app lacks AIDL support, the caller
        // gets an immediate -4 change event instead of a login. activity must be non-null on that
        // path, since its toString becomes fromcontext.
        if ("com.chaozh.iReader".equals(primaryColor) && !isAidlSupported()) {
            dispatchAccountsChange(-4, "帐户版本不支持", activity.toString());
        } else {
            AccountLoginProxy.getInstance().login(primaryColor, displayId, fromPkgName, activity);
        }
    }

    @Override
    public void onServiceDisconnected() {
        AccountLog.debug("AccountChangeAidlManager", "----- onServiceDisConnected -----");
        // A disconnection reaches listeners as stat -2, with the same text in msg and fromcontext.
        dispatchAccountsChange(-2, "service_disconnected", "service_disconnected");
    }

    public boolean isAidlSupported() {
        boolean aidlSupported = AccountUtils.isAccountAppSupportAIDL();
        AccountLog.debug("AccountChangeAidlManager", "support AIDL :" + aidlSupported);
        return aidlSupported;
    }

    /**
     * Info and verify results are ignored here; only account changes are forwarded.
     */
    @Override
    public void onAccountInfoResult(String openId, String token, String errorCode, boolean isNotifyGlobal) {

    }

    @Override
    public void onAccountVerifyResult(int verifyState, String value, String fromContext) {

    }

    @Override
    public void onAccountsChange(int stat, String msg, String fromContext) {
        AccountLog.debug("AccountChangeAidlManager", "----- onAccountsChange stat : " + stat + " -----");
        dispatchAccountsChange(stat, msg, fromContext);
    }

    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // 绑定远程服务
        AccountSessionManager.getInstance().bindService2();
        // The bind happens on every call, even for a null or duplicate listener, but the list
        // never holds duplicates.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AccountLog.info("AccountChangeAidlManager", "----- registerOnAccountsChangeListeners size ："
                + listeners.size()
                + " -----");
    }

    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLog.info("AccountChangeAidlManager", "----- unRegisterOnAccountsChangeListeners -----");

        if (listener != null) {
            // Removal comes before unbind, so this manager's count is already lower when unbind
            // adds up the counts.
            listeners.remove(listener);
        }

        // 解除绑定远程服务
        AccountSessionManager.getInstance().unbind();
    }

    /**
     * 分发账户改变监听器
     */
    public final void dispatchAccountsChange(int stat, String msg, String fromcontext) {
        // The params are built before posting, so the runnable sees fixed values; for example,
        // stat 3 is stored as the string "3".
        final HashMap<String, String> params = new HashMap<String, String>();
        AccountLog.info("AccountChangeAidlManager", "----- onAccountsChange stat:"
                + stat
                + ", fromcontext: "
                + fromcontext
                + " -----");
        params.put("stat", String.valueOf(stat));
        params.put("msg", msg);
        params.put("fromcontext", fromcontext);

        AccountLog.info("AccountChangeAidlManager", "----- onAccountsChange mOnAccountsChangeListeners size: " + listeners.size() + " -----");
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the runnable runs, so a listener added between dispatch
                // and run also gets the event. The JSON string is rebuilt for each listener.
                if (listeners.size() > 0) {
                    for (OnAccountsChangeListener listener : listeners) {
                        listener.onAccountsChanged(AccountUtils.jsonEnclose(params).toString());
                        AccountLog.info("AccountChangeAidlManager", "--------onAccountsChange callBack----------");
                    }
                }
            }
        });
    }
}
