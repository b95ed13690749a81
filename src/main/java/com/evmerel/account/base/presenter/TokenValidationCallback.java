/*
 * Once account data arrives, this callback clears the held data listener and the session, then
 * starts token validation through the presenter it was built with. If an activity is live, it
 * copies the activity into the presenter's weak reference and registers the presenter's
 * password-verify listener. It then builds a body with clientId, scene, token, current timestamp
 * and openId, and passes it to requestValidateToken. An empty token ends the flow after the
 * clearing steps, so the presenter is never called.
 */
package com.evmerel.account.base.presenter;

import com.evmerel.account.base.BBKAccountManager;
import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.manager.AccountActivityHolder;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.manager.AccountSessionManager;
import com.evmerel.account.base.utils.AccountLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TokenValidationCallback implements OnAccountDataListener {
    /**
     * Presenter that receives the request and owns the result listener; all four fields are fixed
     * at construction.
     */
    public final TokenValidationPresenter presenter;
    public final Activity activity;
    public final String clientId;
    public final String scene;

    public TokenValidationCallback(TokenValidationPresenter presenter, Activity activity, String clientId, String scene) {
        this.presenter = presenter;
        this.activity = activity;
        this.clientId = clientId;
        this.scene = scene;
    }

    @Override
    public void onAccountInfo(String accounts, String openId, String vivoToken, boolean isLogin) {
        AccountLog.debug("ValidateTokenPresenter", "onAccountInfo");
        // The held data listener and the session are cleared before the token check, so they are
        // reset even when no request follows.
        AccountActivityHolder.getInstance().accountDataListener = null;
        AccountSessionManager.getInstance().unbind();

        if (TextUtils.isEmpty(vivoToken)) {
            return;
        }
        // A null activity leaves the presenter's existing weak reference in place, so an activity
        // stored earlier can still enable registration below.
        if (activity != null) {
            presenter.activityRef = new WeakReference<>(activity);
        }
        if (presenter.activityRef != null && presenter.activityRef.get() != null) {
            BBKAccountManager.getInstance().registeOnPasswordInfoVerifyListener(
                    presenter.passwordVerifyListener);
        }
        // This body matches the one validateToken builds, plus the openid key taken from the
        // account info.
        HashMap<String, String> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("scene", scene);
        map.put("vivotoken", vivoToken);
        // The timestamp is milliseconds since the epoch, taken when the callback runs.
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        map.put("openid", openId);

        presenter.requestValidateToken(map);
    }
}
