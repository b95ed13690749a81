package com.evmerel.account.base.manager;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.proxy.AccountInfoProxy;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account changes on devices with neither the account app nor the passport SDK: the listeners are
 * kept, and nothing signs in there, so none is told.
 */
public class DefaultAccountChangeManager implements AccountChangeInterface {
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates over them.
     */
    public final CopyOnWriteArrayList<OnAccountsChangeListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void accountLoginForExternalApp(String clientId, String openIdHash, String userRegion, Activity activity) {
        // Sign-in is still handed to AccountInfoProxy here.
        AccountInfoProxy.getInstance().login(clientId, openIdHash, userRegion, activity);
    }

    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // Removing an absent or null listener does nothing.
        listeners.remove(listener);
    }
}
