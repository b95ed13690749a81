/*
 * Exposes account state to a web page in a CommonWebView through one handler, "getAccountInfo". A
 * logged-out user gets a reply at once. For a logged-in user the account info is fetched
 * asynchronously, and its vivotoken and stat fields decide whether a system password check runs
 * first. Each reply goes through dealAccountInfoCallBack, which syncs account cookies for the
 * page's current URL and then sends the account JSON to the page's callback id. login() starts the
 * login flow and replies the same way once the accounts change. The Activity is held weakly, so
 * each step checks that it is still there before using it.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.ref.WeakReference;

import app.account.WalletAccountUtils;
import app.account2.AccountJsonBuilder;
import app.sign.SystemAccountCookieHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountJs extends BaseJs {
    private static final String TAG = "AccountJs";
    private static final String JS_COMMAND_ACCOUNT_INFO ="getAccountInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so that pending account listeners do not keep a finished Activity alive; get()
     * may return null between steps, which is why each method checks it again.
     */
    private WeakReference<Activity> mWeakActivity;


    public AccountJs(Activity context, CommonWebView commonWebView, String command) {
        super(context, commonWebView, command);
        mWeakActivity = new WeakReference<>(context);
    }

    @Override
    public void initJSHander() {
        // If a patch registered through PatchProxy handles this call, the body is skipped. Without
        // a WebView no handler is registered, so the page's getAccountInfo calls never get a
        // reply.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13085, new Class[0], Void.TYPE).isSupported || mWebView == null) {
            return;
        }
        // The page's data argument is ignored; only the callback id is passed on, so the reply
        // reaches the right JavaScript callback.
        mWebView.addJavaHandler(JS_COMMAND_ACCOUNT_INFO, new CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.ic.webview.CallBack
            public void onCallBack(String data, String callbackId) {
                if (PatchProxy.proxy(new Object[]{data, callbackId}, this, changeQuickRedirect, false, 13091, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                getAccountInfo(callbackId);
            }
        });
    }

    /**
     * Registers a one-shot accounts-change listener before starting the login flow, so the change
     * caused by the login is not missed. If the Activity or WebView is gone, nothing starts and no
     * reply is sent. Exceptions are logged and not rethrown.
     */
    public void login(final String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 13086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mWeakActivity != null && mWeakActivity.get() != null && mWebView != null) {
                WalletAccountUtils.registerAccountsChangeListener(mWeakActivity.get(), new OnAccountsChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evmerel.account.base.OnAccountsChangeListener
                    public void onAccountsChanged(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13092, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unregistering first means later account changes do not send a second
                        // reply to the same callback id.
                        WalletAccountUtils.unregisterAccountsChangeListener(mWeakActivity.get(), this);
                        // Cookies are synced before the reply, so they are already set when the
                        // page's callback runs.
                        SystemAccountCookieHelpers.syncBasicCookies(mWeakActivity.get(), mWebView.getUrl(), BaseLib.getContext().getPackageName());
                        mWebView.callJs(callbackId, null, AccountJsonBuilder.buildAccountJson());
                    }
                });
                WalletAccountUtils.startLoginFlow(mWeakActivity.get());
            }
        } catch (Exception e) {
            LogUtils2.e("AccountJs", e.getMessage());
        }
    }

    private void getAccountInfo(String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 13087, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out user gets the reply straight away; the content of the account JSON in that
        // state is decided by buildAccountJson.
        if (WalletAccountUtils.isUserLoggedIn()) {
            getAccountInfoFormInfoResult(callbackId);
        } else {
            dealAccountInfoCallBack(callbackId);
        }
    }

    /**
     * Requests the fields in AccountJsonBuilder.ACCOUNT_KEYS and handles the answer in the
     * listener. Only an empty vivotoken together with stat 20002 leads to password verification. A
     * non-empty token, any other stat or unparseable JSON replies directly. For example,
     * {"vivotoken":"","stat":20002} goes to verifySystemAccountPwd, while {"vivotoken":"abc"}
     * replies at once.
     */
    private void getAccountInfoFormInfoResult(final String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 13088, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mWeakActivity != null && mWeakActivity.get() != null) {
                WalletAccountUtils.getAccountInfo(false, mWeakActivity.get(), new OnAccountInfoResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evmerel.account.base.OnAccountInfoResultListener
                    public void onAccountInfoResult(String accountInfo) {
                        if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 13093, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(accountInfo);
                            String token = jsonObject.optString("vivotoken");
                            if (!TextUtils.isEmpty(token)) {
                                AccountJs.this.dealAccountInfoCallBack(callbackId);
                                return;
                            }
                            // optInt returns 0 when stat is missing or not numeric, so such a
                            // response takes the direct reply branch.
                            int stat = jsonObject.optInt("stat");
                            if (stat == 20002) {
                                AccountJs.this.verifySystemAccountPwd(callbackId);
                            } else {
                                AccountJs.this.dealAccountInfoCallBack(callbackId);
                            }
                        } catch (JSONException e) {
                            AccountJs.this.dealAccountInfoCallBack(callbackId);
                        }
                    }
                }, AccountJsonBuilder.ACCOUNT_KEYS);
            } else {
                // dealAccountInfoCallBack also needs the Activity, so on this path it returns
                // early and the page gets no reply.
                dealAccountInfoCallBack(callbackId);
            }
        } catch (Exception e) {
            LogUtils2.e("AccountJs", e.getMessage());
        }
    }

    /**
     * Registers a one-shot password-verify listener and then starts verification for the
     * Activity's own package. The listener unregisters itself and replies with the account JSON
     * whatever stat value or parse result it receives.
     */
    private void verifySystemAccountPwd(final String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 13089, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mWeakActivity != null && mWeakActivity.get() != null && mWebView != null) {
                WalletAccountUtils.registerPasswordVerifyListener(mWeakActivity.get(), new OnPasswordInfoVerifyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evmerel.account.base.OnPasswordInfoVerifyListener
                    public void onPasswordInfoVerifyResult(String verifyResult) {
                        if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 13094, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        WalletAccountUtils.unregisterPasswordVerifyListener(mWeakActivity.get(), this);
                        try {
                            JSONObject jsonObject = new JSONObject(verifyResult);
                            int stat = jsonObject.optInt("stat");
                            if (stat == -1) {
                                AccountJs.this.dealAccountInfoCallBack(callbackId);
                            } else {
                                AccountJs.this.dealAccountInfoCallBack(callbackId);
                            }
                        } catch (JSONException e) {
                            AccountJs.this.dealAccountInfoCallBack(callbackId);
                        }
                    }
                });
                // The listener is registered before verifyPassword is called, so the result cannot
                // arrive before anything is listening.
                WalletAccountUtils.verifyPassword(mWeakActivity.get(), 1, mWeakActivity.get().getPackageName(), null);
            }
        } catch (Exception e) {
            LogUtils2.e("AccountJs", e.getMessage());
        }
    }

    /**
     * Final step of every reply path. It returns silently when the Activity or the WebView is
     * gone, so the page's callback is then never called.
     */
    private void dealAccountInfoCallBack(String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 13090, new Class[]{String.class}, Void.TYPE).isSupported || mWeakActivity == null || mWeakActivity.get() == null || mWebView == null) {
            return;
        }
        SystemAccountCookieHelpers.syncBasicCookies(mWeakActivity.get(), mWebView.getUrl(), BaseLib.getContext().getPackageName());
        mWebView.callJs(callbackId, null, AccountJsonBuilder.buildAccountJson());
    }

}
