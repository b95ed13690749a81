/*
 * Manages the binding to the account app's AIDL service and passes its callbacks on to registered
 * AccountAidlListener objects. doBindService binds with an intent from createBindIntent that
 * carries the sign key and this package name. When the connection arrives, the binder is wrapped,
 * and on the main thread the current bindIntent is pushed to the service and the callback stub is
 * registered. The stub relays info, verify and change results to each listener, and a
 * disconnection clears bound and notifies them. bound, service and bindIntent are shared across
 * these paths, and unbind acts only when the listeners report zero subscribers in total.
 */
package com.evmerel.account.base.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.aidl.IAccountCallBack;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.presenter.AccountLoginProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绑定远程服务控制类
 */
public class AccountSessionManager {

    public String tag = "AIDLManager";
    public static AccountSessionManager instance;
    /**
     * Set from the binder on connection; isConnected needs both this and bound.
     */
    public ConnectServiceAIDL service;

    public ServiceConnectionImpl serviceConnection;
    public AccountCallbackStub callback;

    /**
     * Result of the last bindService call; unbind and disconnection set it back to false.
     */
    public boolean bound;
    /**
     * The latest intent used for binding. updateIntent and the connection callback send it to the
     * service, and StartServiceRunnable starts the service with it.
     */
    public Intent bindIntent;

    public List<AccountAidlListener> listeners;

    public AccountSessionManager() {
        AccountLog.debug(tag, "AIDLManager Constructor");
        // Copy-on-write lists let callbacks on binder threads iterate while listeners are added.
        listeners = new CopyOnWriteArrayList<AccountAidlListener>();
        serviceConnection = new ServiceConnectionImpl();
        callback = new AccountCallbackStub();
    }

    public static synchronized AccountSessionManager getInstance() {
        if (instance == null) {
            synchronized (AccountSessionManager.class) {
                if (instance == null) {
                    instance = new AccountSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Binds anew on every call, connected or not; tryBind is the variant that checks first.
     */
    public void bindService2() {
        AccountLog.debug(tag, "bindService for normal");
        bindIntent = createBindIntent();
        doBindService(bindIntent);
    }

    public void bindAccountInfoService() {
        AccountLog.debug(tag, "bindService for accountInfo start");
        bindIntent = createBindIntent();
        // Tags the intent with aidlService=accountinforemote. When already connected, this intent
        // is pushed to the live service instead of binding again.
        bindIntent.putExtra("aidlService", "accountinforemote");

        if (bound && service != null) {
            AccountLog.debug(tag, "service is binded already, don't bind again");
            // After a 100 ms delay, the update and callback registration run on the main thread,
            // as they do in the connection callback.
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //更新服务参数
                    updateIntent(bindIntent);
                    // 注册回调接口
                    registerCallback();
                }
            }, 100);
        } else {
            doBindService(bindIntent);
        }

        AccountLog.debug(tag, "bindService for accountInfo end");
    }

    /**
     * Each call builds a new intent for the account app package's aidlService action, so extras
     * from an earlier call do not carry over.
     */
    public final Intent createBindIntent() {
        Intent intent = new Intent("com.evmerel.account.aidlService");
        intent.setPackage("com.evmerel.account");
        intent.putExtra("signKey", AccountLoginProxy.getInstance().getSignKey());
        intent.putExtra("PackageName", AccountBaseLib.getContext().getPackageName());
        return intent;
    }

    public boolean isConnected() {
        boolean isConnect = (bound && service != null);
        AccountLog.debug(tag, "isConnected : " + isConnect);
        return isConnect;
    }

    public void tryBind() {
        AccountLog.debug(tag, "tryBindService for normal");
        if (!isConnected()) {
            bindIntent = createBindIntent();
            doBindService(bindIntent);
        }
    }

    /**
     * Adds up getListenerCount over all listeners; for example, counts 0 and 2 give 2, so the
     * service stays bound. Only a total of 0 unbinds the service and clears bindIntent. Exceptions
     * from unbindService, such as an unregistered connection, are logged, not thrown.
     */
    public void unbind() {
        AccountLog.debug(tag, "unBindService enter start");
        try {
            if (bound) {
                int listenerCount = 0;
                for (AccountAidlListener listener : listeners) {
                    listenerCount += listener.getListenerCount();
                }

                if (listenerCount == 0) {
                    AccountLog.debug(tag, "unBindService do work");
                    AccountBaseLib.getContext().unbindService(serviceConnection);
                    bound = false;
                    bindIntent = null;
                } else {
                    AccountLog.debug(tag, "unBindService do nothind");
                }
            }
        } catch (Exception e) {
            AccountLog.error(tag, "", e);
        }
        AccountLog.debug(tag, "unBindService end");
    }

    public void addListener(AccountAidlListener listener) {
        AccountLog.debug(tag, "addListener");
        // Duplicates are ignored, so one listener is counted once in unbind.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The intent is stored first, so the connection callback later sends this same intent. bound
     * shows only whether the bind request was accepted, not that the connection has arrived.
     */
    public final boolean doBindService(Intent intent) {
        AccountLog.debug(tag, "bindService start");
        bindIntent = intent;

        bound = AccountBaseLib.getContext().bindService(bindIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        AccountLog.debug(tag, "bindService end mIsBind : " + bound);

        return bound;
    }

    /**
     * Null is ignored. If the remote call fails, the failure is logged and bindIntent has already
     * been replaced.
     */
    private void updateIntent(Intent newIntent) {
        AccountLog.debug(tag, "updateIntent");

        if (newIntent == null) {
            return;
        }

        try {
            AccountLog.debug(tag, "updateIntent start");
            bindIntent = newIntent;
            if (service != null) {
                service.updateIntent(newIntent);
            }
            AccountLog.debug(tag, "updateIntent end");
        } catch (Exception e) {
            AccountLog.error(tag, "", e);
        }

    }

    public class ServiceConnectionImpl implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AccountLog.debug(tag, "onServiceConnected start");
            try {
                // On failure, service keeps its earlier value and the posted steps below still
                // run.
                service = ConnectServiceAIDL.Stub.asInterface(iBinder);
            } catch (Exception e) {
                AccountLog.error(tag, "", e);
            }

            // Both steps skip the remote call while service is null.
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    //更新服务参数
                    updateIntent(bindIntent);

                    // 注册回调接口
                    registerCallback();
                }
            });

            AccountLog.debug(tag, "onServiceConnected end");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AccountLog.debug(tag, "onServiceDisconnected start !!!");
            // service is left as it is, so isConnected depends on bound to report false.
            bound = false;
            for (AccountAidlListener listener : listeners) {
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
            }
            AccountLog.debug(tag, "onServiceDisconnected end !!!");
        }
    }

    /**
     * Runs on binder threads; each method forwards to all listeners in list order.
     */
    public class AccountCallbackStub extends IAccountCallBack.Stub {

        @Override
        public void onAccountInfoResult(String openId, String token, String errorCode, boolean isNotifyGlobal) {
            AccountLog.debug(tag, "onAccountInfoResult from remote start");
            for (AccountAidlListener listener : listeners) {
                listener.onAccountInfoResult(openId, token, errorCode, isNotifyGlobal);
            }
            AccountLog.debug(tag, "onAccountInfoResult from remote end");
        }

        @Override
        public void onAccountVerifyResult(int verifyState, String value, String fromContext) {
            AccountLog.debug(tag, "onAccountVerifyResult from remote start");
            for (AccountAidlListener listener : listeners) {
                listener.onAccountVerifyResult(verifyState, value, fromContext);
            }
            AccountLog.debug(tag, "onAccountVerifyResult from remote end");
        }

        @Override
        public void onAccountsChange(int stat, String msg, String fromContext) {
            AccountLog.debug(tag, "onAccountsChange from remote start");
            for (AccountAidlListener listener : listeners) {
                listener.onAccountsChange(stat, msg, fromContext);
            }
            AccountLog.debug(tag, "onAccountsChange from remote end");
        }
    }

    /**
     * Returns false only when the remote call throws; with no service it does nothing and returns
     * true.
     */
    private boolean registerCallback() {
        try {
            AccountLog.info(tag, "registerCallback start");

            if (service != null) {
                service.registerCallBack(AccountBaseLib.getContext().getPackageName(),
                        AccountLoginProxy.getInstance().getSignKey(),
                        callback);
            }

            AccountLog.info(tag, "registerCallback end");
        } catch (Exception e) {
            AccountLog.error(tag, "", e);
            return false;
        }
        return true;
    }

}
