/*
 * Runs a staged login and reports one string result or error through a StringResultCallback.
 * login() starts the system account login through BBKAccountManager when the user is not signed in
 * and waits for the accounts-change listener. doWalletLogin then posts the wallet app login when
 * no member number is stored, and doAccountLogin either succeeds at once with an empty string or
 * posts the cp login with cpLoginParams. A rejected app login opens the unlogon page and resumes
 * through loginCallbackImpl. Callers set the params, the enable flag and the callback before
 * login(); every final report runs dismissDialogs, which clears the callback, cancels requests
 * tagged "LoginManager" and unregisters listeners.
 */
package com.vivo.wallet.base.account;

import android.text.TextUtils;

import app.dialog.LoadingDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.bean.AppLoginResult;
import com.vivo.wallet.base.account.bean.CpLoginResult;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.login.Shell;
import app.login.Token;

import app.account.SessionCache;
import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import request.PostRequest;

import network.callback.JsonCallback;

public class LoginManager {
    /**
     * Passed to each PatchProxy.proxy call of this class; the nested callbacks each hold their
     * own. Apart from the constructor and the two plain setters, each method first asks PatchProxy
     * whether a patch handles the call, and when isSupported is true the patch's result is used
     * and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 当前activity */
    private WeakReference<AccountActivity> weakActivity;
    /** 账号管理类 */
    private BBKAccountManager accountManager;
    /** 是否请求cp登录接口。true-请求接口获取cp登录数据 false-直接以空结果回调成功 */
    private boolean walletLoginEnabled = false;
    /** 弹窗 */
    private VAlertDialog tipDialog, warningDialog, confirmDialog, errorDialog;
    /** 短信验证码弹窗 */
    private WSmsCodeDialog smsCodeDialog;
    /** 单一登录参数 */
    private HashMap<String, String> cpLoginParams;
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog, but only
     * when it was showing at that moment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Receives the final outcome. Each report is followed by dismissDialogs, which sets this field
     * to null, so a later report finds nothing unless setLoginCallback is called again.
     */
    private StringResultCallback loginCallback;
    private OnPasswordInfoVerifyListener passwordVerifyListener;
    /** 是否屏蔽cp登录时的动画 */
    private boolean cpLoginNotShowLoading = false;
    /** 是否屏蔽钱包登录时的动画 */
    private boolean walletLoginNotShowLoading = false;
    /** 账号状态改变监听器 */
    private OnAccountsChangeListener accountsChangeListener;
    /**
     * Registered with AccountActivity only by navigateToUnlogon; its three methods re-enter the
     * chain at doWalletLogin(true), at doAccountLogin(false) or at notifyLoginFailed.
     */
    private LoginCallback loginCallbackImpl;

    /**
     * Holds the activity only through a WeakReference, so this manager does not keep it alive and
     * getActivity can later return null.
     */
    public LoginManager(AccountActivity act) {
        loginCallbackImpl = new LoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWalletLogin() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1970, new Class[0], Void.TYPE).isSupported) {
                    LogUtils2.info("LoginManager", "doWalletLogin");
                    LoginManager.this.doWalletLogin(true);
                }
            }

            @Override
            public void onCpLogin() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1969, new Class[0], Void.TYPE).isSupported) {
                    LogUtils2.info("LoginManager", "doCpLogin");
                    // doAccountLogin's flag matters only when the cp login is enabled, where it
                    // becomes the isWalletLogin value of the returned data.
                    LoginManager.this.doAccountLogin(false);
                }
            }

            @Override
            public void onLoginFailed(String errMsg) {
                if (!PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 1971, new Class[]{String.class}, Void.TYPE).isSupported) {
                    LogUtils2.info("LoginManager", "onLoginFailed errMsg=" + errMsg);
                    LoginManager.this.notifyLoginFailed(errMsg);
                }
            }
        };
        weakActivity = new WeakReference<>(act);
    }

    /**
     * A null activity is turned into a failure report with the generic loginFailed text, so
     * callers only need to return when this yields false.
     */
    private boolean checkActivity(AccountActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1957, new Class[]{AccountActivity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity != null) {
            return true;
        }
        notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
        return false;
    }

    /**
     * The flag is true when reached from doWalletLogin with a stored member number and false after
     * a fresh app login or from onCpLogin. With the cp login disabled the flag is dropped and the
     * caller gets an empty string as its success result.
     */
    private void doAccountLogin(boolean walletLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1954, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.walletLoginEnabled) {
            onCpLoginSuccess("");
        } else {
            // The loading dialog shown here is closed by onCpLoginSuccess or notifyLoginFailed,
            // whichever ends the request.
            if (!this.cpLoginNotShowLoading) {
                showLoadingDialog();
            }
            requestCpLogin(walletLogin);
        }
    }

    /**
     * A null or empty cpLoginParams fails at once without any network call. Otherwise the map is
     * posted to userLoginUrl.
     */
    private void requestCpLogin(final boolean walletLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1955, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.cpLoginParams != null && this.cpLoginParams.size() != 0) {
            PostRequest post = HttpManager.post().setUrl(AccountApiUrls.userLoginUrl).setParams(this.cpLoginParams);
            // Both login requests share this tag, which dismissDialogs uses to cancel whatever is
            // still in flight.
            post.setTag("LoginManager");
            post.prepare().enqueue(new JsonCallback<CpLoginResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCpLoginResult(CpLoginResult result, int seq) {
                    if (!PatchProxy.proxy(new Object[]{result, new Integer(seq)}, this, changeQuickRedirect, false, 1991, new Class[]{CpLoginResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (result != null) {
                            // Success needs code "0" and non-null cp data; for example code "0"
                            // with null data still reports failure, using the server's message.
                            // The data is stamped with walletLogin and sent to the callback as
                            // Gson JSON.
                            if ("0".equals(result.getCode()) && result.getmCpLoginData() != null) {
                                result.getmCpLoginData().setIsWalletLogin(walletLogin);
                                LoginManager.this.onCpLoginSuccess(new Gson().toJson(result.getmCpLoginData()));
                                return;
                            }
                            LoginManager.this.notifyLoginFailed(result.getMessage());
                            return;
                        }
                        // A null body and a network failure both report the generic loginFailed
                        // text, not a server message.
                        LoginManager.this.notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
                    }
                }

                @Override
                public void onSuccess(CpLoginResult result, int seq) {
                    if (!PatchProxy.proxy(new Object[]{result, new Integer(seq)}, this, changeQuickRedirect, false, 1992, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        onCpLoginResult(result, seq);
                    }
                }

                @Override
                public void onFailure(Call call, Exception ex, int seq) {
                    if (!PatchProxy.proxy(new Object[]{call, ex, new Integer(seq)}, this, changeQuickRedirect, false, 1990, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        LoginManager.this.notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
                    }
                }
            });
        } else {
            notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
        }
    }

    /**
     * weakActivity is set in the constructor, so a null result normally means the activity has
     * already been collected.
     */
    private AccountActivity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], AccountActivity.class);
        if (proxy.isSupported) {
            return (AccountActivity) proxy.result;
        }
        if (this.weakActivity != null) {
            return this.weakActivity.get();
        }
        return null;
    }

    /**
     * With no member number stored, the app login runs first with an empty SMS code. With one
     * stored, it goes straight to the cp stage and passes true, whatever argument was given.
     */
    private void doWalletLogin(final boolean walletLogin) {
        if (!PatchProxy.proxy(new Object[]{new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1949, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!SessionFlags.hasMemberNo()) {
                requestAppLogin("", walletLogin);
            } else {
                doAccountLogin(true);
            }
        }
    }

    /**
     * The only caller shown passes an empty code, so smsCode is left out of those requests;
     * userName comes from the login name of the current activity.
     */
    private void requestAppLogin(String code, final boolean walletLogin) {
        if (!PatchProxy.proxy(new Object[]{code, new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1950, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            PostRequest post = HttpManager.post().setUrl(AccountApiUrls.loginUrl).addParam("userName", WalletAccountUtils.getLoginName(getActivity()));
            if (!TextUtils.isEmpty(code)) {
                post.addParam("smsCode", code);
            }
            post.setTag("LoginManager");
            post.prepare().enqueue(new JsonCallback<AppLoginResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAppLoginResult(AppLoginResult result, int seq) {
                    if (!PatchProxy.proxy(new Object[]{result, new Integer(seq)}, this, changeQuickRedirect, false, 1983, new Class[]{AppLoginResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (result != null) {
                            if ("0".equals(result.getCode()) && result.getData() != null) {
                                // The activity's dirty account cache is cleared only when the
                                // stored and returned member numbers are both non-empty and
                                // differ, and the activity is still alive. For example, stored "A"
                                // and returned "B" clears it, while an empty stored value skips
                                // the clear.
                                if (!(TextUtils.isEmpty(SessionCache.getMemberNo()) || TextUtils.isEmpty(result.getData().getMemberNo()) || SessionCache.getMemberNo().equals(result.getData().getMemberNo()) || LoginManager.this.getActivity() == null)) {
                                    LoginManager.this.getActivity().clearAccountDirtyCache();
                                }
                                // The member number and wallet token are stored and the offline
                                // flag is cleared before either event is posted.
                                SessionCache.saveMemberNo(result.getData().getMemberNo());
                                SessionCache.saveWalletToken(result.getData().getWalletToken());
                                SessionFlags.setOffline(false);
                                // Exactly one event is posted: Shell when visitor mode is active
                                // or set, Token otherwise.
                                if (VisitorModeManager.getInstance().isVisitorModeActive() || VisitorModeManager.getInstance().isVisitorMode()) {
                                    EventBus.getDefault().post(new Shell());
                                } else {
                                    EventBus.getDefault().post(new Token());
                                }
                                // A successful app login always continues to the cp stage with
                                // walletLogin false.
                                LoginManager.this.doAccountLogin(false);
                                return;
                            }
                            // Any other code, or code "0" with null data, hands the server's code
                            // and message to the unlogon page instead of failing here.
                            LoginManager.this.navigateToUnlogon(result.getCode(), result.getMessage());
                            return;
                        }
                        LoginManager.this.notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
                    }
                }

                @Override
                public void onSuccess(AppLoginResult result, int seq) {
                    if (!PatchProxy.proxy(new Object[]{result, new Integer(seq)}, this, changeQuickRedirect, false, 1984, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        onAppLoginResult(result, seq);
                    }
                }

                @Override
                public void onRequest(Request request, int seq) {
                    if (!PatchProxy.proxy(new Object[]{request, new Integer(seq)}, this, changeQuickRedirect, false, 1981, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onRequest(request, seq);
                        if (LoginManager.this.smsCodeDialog != null) {
                            LoginManager.this.smsCodeDialog.setCodeInputLocked(true);
                        }
                        if (walletLogin && !LoginManager.this.walletLoginNotShowLoading) {
                            LoginManager.this.showLoadingDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception ex, int seq) {
                    if (!PatchProxy.proxy(new Object[]{call, ex, new Integer(seq)}, this, changeQuickRedirect, false, 1982, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        LoginManager.this.notifyLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
                    }
                }
            });
        }
    }

    /**
     * When the account is not yet signed in, the result arrives later through the accounts-change
     * listener; otherwise the wallet stage starts at once. The third accountLogin argument is "3"
     * for the FengRong package and "2" otherwise.
     */
    public void login(String accountType, boolean walletLogin) {
        if (!PatchProxy.proxy(new Object[]{accountType, new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1944, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            AccountActivity activity = getActivity();
            if (checkActivity(activity)) {
                if (!WalletAccountUtils.isLoggedIn(activity)) {
                    this.accountManager = initAccountManager(activity);
                    // Must follow initAccountManager, because registerAccountsListener does
                    // nothing while accountManager is null.
                    registerAccountsListener(walletLogin);
                    WalletAccountUtils.setLoginRequested(true);
                    this.accountManager.accountLogin(activity.getPackageName(), accountType, AppVariant.isFengRongPackage() ? "3" : "2", activity);
                    return;
                }
                doWalletLogin(walletLogin);
            }
        }
    }

    /**
     * Returns the cached manager while one exists; dismissDialogs sets it to null, so the next
     * login fetches it again.
     */
    public BBKAccountManager initAccountManager(AccountActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1945, new Class[]{AccountActivity.class}, BBKAccountManager.class);
        if (proxy.isSupported) {
            return (BBKAccountManager) proxy.result;
        }
        if (this.accountManager == null) {
            this.accountManager = BBKAccountManager.getInstance(activity);
        }
        return this.accountManager;
    }

    /**
     * A dialog that exists but is hidden keeps its field, and showLoadingDialog reuses that
     * instance.
     */
    public void dismissLoadingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1967, new Class[0], Void.TYPE).isSupported && this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Does nothing without a live activity. The dialog is bound to the activity that was current
     * when it was first created.
     */
    public void showLoadingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
            if (getActivity() != null) {
                // A dialog already on screen is dismissed and then shown again; the same instance
                // is kept because the field is not cleared here.
                if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
                if (this.loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog(getActivity());
                }
                this.loadingDialog.show();
            }
        }
    }

    /**
     * The loading dialog is closed before the callback runs. dismissDialogs comes after it, so the
     * callback is still set when it is notified.
     */
    public void notifyLoginFailed(String errMsg) {
        if (!PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 1959, new Class[]{String.class}, Void.TYPE).isSupported) {
            dismissLoadingDialog();
            if (this.loginCallback != null) {
                this.loginCallback.onFailure(errMsg);
            }
            dismissDialogs();
        }
    }

    public void onCpLoginSuccess(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1958, new Class[]{String.class}, Void.TYPE).isSupported) {
            dismissLoadingDialog();
            if (this.loginCallback != null) {
                this.loginCallback.onSuccess(json);
            }
            dismissDialogs();
        }
    }

    /**
     * Unlike the two report methods, this does not run dismissDialogs, so the callback, listeners
     * and account manager stay in place for the chain to resume.
     */
    public void navigateToUnlogon(String errorCode, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 1952, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            dismissLoadingDialog();
            // Registered before navigating so that the unlogon page can reach this manager through
            // AccountActivity.
            AccountActivity.registerLoginResultListener(this.loginCallbackImpl);
            Postcard postcard = ARouter.getInstance().build("/account/unlogon_activity");
            // greenChannel makes ARouter skip its interceptors for this navigation.
            postcard.withString("errorcode", errorCode).withString("errorMsg", errorMsg).greenChannel().navigation();
        }
    }

    /**
     * Afterwards the manager holds no callback, account manager or listeners, so a new login needs
     * setLoginCallback again.
     */
    public void dismissDialogs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1965, new Class[0], Void.TYPE).isSupported) {
            dismissLoadingDialog();
            if (this.errorDialog != null) {
                this.errorDialog.dismiss();
                this.errorDialog = null;
            }
            if (this.smsCodeDialog != null) {
                this.smsCodeDialog.dismiss();
                this.smsCodeDialog = null;
            }
            if (this.confirmDialog != null) {
                this.confirmDialog.dismiss();
                this.confirmDialog = null;
            }
            if (this.tipDialog != null) {
                this.tipDialog.dismiss();
                this.tipDialog = null;
            }
            if (this.warningDialog != null) {
                this.warningDialog.dismiss();
                this.warningDialog = null;
            }
            this.loginCallback = null;
            HttpManager.getInstance().cancelTag("LoginManager");
            // accountsChangeListener is only registered while accountManager is set, so with it
            // null there is nothing to unregister.
            if (this.accountManager == null) {
                return;
            }
            if (this.passwordVerifyListener != null) {
                this.accountManager.unRegistOnPasswordInfoVerifyListener(this.passwordVerifyListener);
                this.passwordVerifyListener = null;
            }
            if (this.accountsChangeListener != null) {
                this.accountManager.unRegistOnAccountsChangeListeners(this.accountsChangeListener);
                this.accountsChangeListener = null;
            }
            this.accountManager = null;
        }
    }

    /**
     * Must be set before the chain reaches doAccountLogin, which reads it once per pass.
     */
    public void setWalletLoginEnabled(boolean enabled) {
        this.walletLoginEnabled = enabled;
    }

    /**
     * No-op while accountManager is null. Any earlier listener is unregistered first, so only one
     * is attached at a time.
     */
    public void registerAccountsListener(final boolean walletLogin) {
        if (!PatchProxy.proxy(new Object[]{new Byte(walletLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.accountManager != null) {
            if (this.accountsChangeListener != null) {
                this.accountManager.unRegistOnAccountsChangeListeners(this.accountsChangeListener);
                this.accountsChangeListener = null;
            }
            this.accountsChangeListener = new OnAccountsChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAccountsChanged(String info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1979, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // The listener removes itself on its first change, so it handles one
                        // account event per registration.
                        if (LoginManager.this.accountManager != null) {
                            LoginManager.this.accountManager.unRegistOnAccountsChangeListeners(LoginManager.this.accountsChangeListener);
                            LoginManager.this.accountsChangeListener = null;
                        }
                        // An empty info string leaves the login with no report, and so does a JSON
                        // parse error, which is only logged.
                        if (!TextUtils.isEmpty(info)) {
                            try {
                                // Any "stat" value present other than -1, or a user who is still
                                // not signed in, ends in failure with an empty message. For
                                // example {"stat":1} fails, while {} with a signed-in user goes on
                                // to the wallet stage.
                                if (new JSONObject(info).optInt("stat", -1) != -1 || !WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
                                    LoginManager.this.notifyLoginFailed("");
                                } else {
                                    LoginManager.this.doWalletLogin(walletLogin);
                                }
                            } catch (Exception e) {
                                LogUtils2.error("LoginManager", e.getMessage());
                            }
                        }
                    }
                }
            };
            this.accountManager.registeOnAccountsChangeListeners(this.accountsChangeListener);
        }
    }

    /**
     * The field keeps the caller's map itself, so the removals below also change the caller's
     * copy. A null or empty map leaves both loading flags at their earlier values.
     */
    public void setCpLoginParams(HashMap<String, String> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1964, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            this.cpLoginParams = params;
            // Boolean.parseBoolean yields true only for "true" in any case, and false for null or
            // any other text.
            if (params != null && params.size() > 0) {
                try {
                    this.cpLoginNotShowLoading = Boolean.parseBoolean(params.get("cpLoginNotShowLoading"));
                    this.walletLoginNotShowLoading = Boolean.parseBoolean(params.get("walletLoginNotShowLoading"));
                } catch (Exception e) {
                    LogUtils2.logException("LoginManager", "setCpLoginParams error", e);
                }
                // The two flags are taken out so that they are not posted with the cp login
                // parameters.
                params.remove("cpLoginNotShowLoading");
                params.remove("walletLoginNotShowLoading");
            }
        }
    }

    public void setLoginCallback(StringResultCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * Removes the hook that navigateToUnlogon registered with AccountActivity.
     */
    public void unregisterLoginCallback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1968, new Class[0], Void.TYPE).isSupported && this.loginCallbackImpl != null) {
            AccountActivity.unRegisterLoginResultListener(this.loginCallbackImpl);
        }
    }
}
