/*
 * Stand-in for the passport SDK's account change listeners (the sign-in service is not rebuilt):
 * after each change of PassportAccountManager's state, every listener is told
 * {"stat":"-1","msg":"login"} (the stat that the app's listeners read as a finished sign-in) or
 * {"stat":"200","msg":"logout"}.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class PassportChangePresenter implements AccountChangeInterface, PassportAccountManager.StateListener {
    private static final PassportChangePresenter INSTANCE = new PassportChangePresenter();
    private final CopyOnWriteArrayList<OnAccountsChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static PassportChangePresenter getInstance() {
        return INSTANCE;
    }

    private PassportChangePresenter() {
        PassportAccountManager.getInstance().addListener(this);
    }

    @Override
    public void accountLoginForExternalApp(String clientId, String openIdHash, String userRegion, Activity activity) {
        PassportAccountManager.getInstance().signIn();
    }

    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(boolean signedIn) {
        String result;
        try {
            result = new JSONObject().put("stat", signedIn ? "-1" : "200").put("msg", signedIn ? "login" : "logout").toString();
        } catch (JSONException e) {
            return;
        }
        for (OnAccountsChangeListener listener : listeners) {
            listener.onAccountsChanged(result);
        }
    }
}
