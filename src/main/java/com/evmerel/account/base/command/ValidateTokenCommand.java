/*
 * Validates a client's token and answers userInfoListener with a status and, where available, the
 * current token. handleResult handles the validation reply: status 200 leads to a token lookup,
 * falling back to a remote account-info fetch when the cached token is empty. Status 20002 drops
 * the cached token and starts password verification, whose answer arrives in verifyListener. Any
 * other status is passed through unchanged. verifyListener and the two anonymous fetch listeners
 * register with a manager just before their request and unregister in their own callback while
 * userInfoListener is set.
 */
package com.evmerel.account.base.command;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class ValidateTokenCommand extends Command {

    public String clientId;

    public String scene;

    public OnUserInfoReceiveListener userInfoListener;


    /**
     * Held weakly so this command does not keep the activity alive. Verification starts only if
     * the activity is still reachable when status 20002 arrives.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Created together with the instance and reads userInfoListener from this command at callback
     * time. It is registered only in the 20002 branch of handleResult.
     */
    public OnPasswordInfoVerifyListener verifyListener = new OnPasswordInfoVerifyListener() {
        @Override
        public void onPasswordInfoVerifyResult(String resultStr) {

            try {
                // With no listener set, nothing is parsed and the method returns before the
                // unregister step at its end.
                if (userInfoListener == null) {
                    return;
                }
                VLog.i(tag, "result:" + resultStr);

                JSONObject responseObject = new JSONObject(resultStr);

                // If stat or msg is missing, getInt or getString throws. That ends in the catch
                // below, which reports 300 with "data err".
                int stat = responseObject.getInt("stat");
                AccountLog.i(tag, "OnPasswordInfoVerifyListener state:" + stat);

                String msg = responseObject.getString("msg");
                // Verification codes map as follows: -1 leads to the token lookup with isVerified
                // true, 0 becomes -9 with no bundle, and any other value becomes 300 with no
                // bundle.
                if (stat == -1) {
                    final String vivoToken = AccountInfoProxy.getInstance().getvivoTokenNew();
                    // An empty cached token triggers a remote account-info fetch, whose answer
                    // comes back through the listener registered just before the fetch.
                    if (TextUtils.isEmpty(vivoToken)) {
                        // get new token
                        OnAccountInfoRemouteResultListener listener = new OnAccountInfoRemouteResultListener() {
                            @Override
                            public void onAccountInfoResult(String resultStr) {
                                if (userInfoListener != null) {
                                    AccountManagerHelper.getAccountInfoManager().unregisterListener(this);
                                    try {
                                        JSONObject responseObject = new JSONObject(resultStr);
                                        String vivoToken = "";
                                        // The substring check skips getString when the text has no
                                        // token key, leaving an empty token instead of throwing.
                                        if (resultStr.contains("vivotoken")) {
                                            vivoToken = responseObject.getString("vivotoken");
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("vivotoken", vivoToken);
                                        bundle.putBoolean("isVerified", true);
                                        // Reports the verification reply's own stat and msg, so
                                        // callers see -1 on this path.
                                        userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), bundle);
                                    } catch (JSONException je) {
                                        // Fetch results that cannot be parsed still report the
                                        // verified flag, only without a token.
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isVerified", true);
                                        userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), bundle);
                                    }
                                } else {
                                    AccountLog.e(tag, "listener is null!!!");
                                }
                            }
                        };
                        // Registered before the fetch is started so the fetch result has a
                        // receiver.
                        AccountManagerHelper.getAccountInfoManager().registerListener(listener);
                        AccountManagerHelper.getAccountInfoManager().fetchAccountInfoRemote(false, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVerified", true);
                        bundle.putString("vivotoken", vivoToken);
                        userInfoListener.userInfoReceive(new AccountSDKRspCode(200, msg), bundle);
                    }
                } else if (stat == 0) {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(-9, msg), null);
                } else {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(300, msg), null);
                }
            } catch (Exception e) {
                AccountLog.e(tag, "", e);
                userInfoListener.userInfoReceive(new AccountSDKRspCode(300, "data err"), null);
            }
            // Reached after both the normal path and a caught exception, so a handled result
            // removes this listener from the verify manager.
            AccountManagerHelper.getVerifyPwdManager().unregisterListener(verifyListener);
        }
    };

    /**
     * A null activity leaves activityRef null, which makes status 20002 go straight to the
     * listener instead of starting verification.
     */
    public ValidateTokenCommand(String clientId, String scene, Activity activity, OnUserInfoReceiveListener userInfoListener) {
        this.scene = scene;
        this.clientId = clientId;
        this.userInfoListener = userInfoListener;
        if (activity != null) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
    }

    @Override
    public void prepareParams(Bundle params) {
        params.putString("clientId", clientId);
        params.putString("scene", scene);
    }

    @Override
    public String getCommandType() {
        return "validateToken";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        AccountLog.i(tag, "token verify callback");
        // A missing stat reads as 0, which matches neither 200 nor 20002 and is reported through
        // the last branch.
        int stat = result.getInt("stat", 0);
        String msg = result.getString("msg");

        AccountLog.i(tag, "token verify callback stat:" + stat + "msg:" + msg);
        if (stat == 200) {
            final String vivoToken = AccountInfoProxy.getInstance().getvivoTokenNew();
            if (TextUtils.isEmpty(vivoToken)) {
                // get new token
                OnAccountInfoRemouteResultListener listener = new OnAccountInfoRemouteResultListener() {
                    @Override
                    public void onAccountInfoResult(String result) {
                        if (userInfoListener != null) {
                            // Removed on its first callback while userInfoListener is set, so a
                            // later account-info result does not reach it again.
                            AccountManagerHelper.getAccountInfoManager().unregisterListener(this);
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                String vivoToken = "";
                                if (result.contains("vivotoken")) {
                                    vivoToken = responseObject.getString("vivotoken");
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("vivotoken", vivoToken);
                                // stat and msg are captured from handleResult's locals, so this
                                // branch reports the original 200 status and its message.
                                userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), bundle);
                            } catch (JSONException je) {
                                userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), null);
                            }
                        } else {
                            AccountLog.e(tag, "listener is null!!!");
                        }
                    }
                };
                AccountManagerHelper.getAccountInfoManager().registerListener(listener);
                AccountManagerHelper.getAccountInfoManager().fetchAccountInfoRemote(false, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("vivotoken", vivoToken);
                userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), bundle);
            }
        } else if (stat == 20002) {
            // clear token
            AccountDataCache cache = AccountDataCache.getInstance();
            // Only the token entry is removed from the cache map; other cached user info stays.
            if (cache.cache.get("vivotoken") != null) {
                cache.cache.remove("vivotoken");
            }
            if (activityRef != null && activityRef.get() != null) {
                AccountManagerHelper.getVerifyPwdManager().registerListener(verifyListener);
                // The verification result comes back through verifyListener, which answers
                // userInfoListener, so this branch sends no reply itself.
                AccountManagerHelper.getVerifyPwdManager().startVerify(1,
                        AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
            } else {
                // Without a live activity, the 20002 status and message are passed straight
                // through with no bundle.
                userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), null);
            }
        } else {
            userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), null);
        }
    }
}
