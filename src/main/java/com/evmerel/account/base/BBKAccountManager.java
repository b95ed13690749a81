/*
 * Gives host apps one entry point for account features: login, password and custom verification,
 * reading and updating user info, avatars, family and child accounts, recovery data and token
 * listeners. Most methods choose a helper from configuration (the oversea flag, passport mode, a
 * phone check or what the account app version supports). They then pass the work to proxies,
 * presenters, CommandExecutor or the HTTP client, and often return the presenter as an
 * UnRegisterble handle. The other methods build explicit Intents for activities in the account
 * app, or query its content provider URIs directly. Shared state lives in singletons such as
 * AccountInfoProxy, AccountDataCache and AccountConfig, which are read at call time, so their
 * current settings decide which branch each call takes.
 */
package com.evmerel.account.base;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.account.base.abspresenter.AbsOpenTokenPresenter;
import com.evmerel.account.base.abspresenter.RetrievedInfoPresenterBase;
import com.evmerel.account.base.command.CommandExecutor;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.data.AccountDataStore;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.manager.AccountSessionManager;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.manager.CustomVerifyAidlManager;
import com.evmerel.account.base.manager.AccountInfoAidlManager;
import com.evmerel.account.base.manager.AccountActivityHolder;
import com.evmerel.account.base.manager.VerifyPasswordManager;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.net.UploadFileTask;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.evmerel.account.base.passport.PassportDeletePresenter;
import com.evmerel.account.base.passport.PassportFamilyRouterPresenter;
import com.evmerel.account.base.presenter.AccountInfoResultPresenter;
import com.evmerel.account.base.presenter.AccountLoginProxy;
import com.evmerel.account.base.presenter.AccountRecoveryPresenter;
import com.evmerel.account.base.presenter.DefaultAccountDeletePresenter;
import com.evmerel.account.base.presenter.DefaultFamilyRouterPresenter;
import com.evmerel.account.base.presenter.VivoTokenUpdatePresenter;
import com.evmerel.account.base.presenter.FillNicknamePresenter;
import com.evmerel.account.base.presenter.GetAccountPhotoPresenter;
import com.evmerel.account.base.presenter.GetUserInfoPresenter;
import com.evmerel.account.base.presenter.RetrievedInfoPresenter;
import com.evmerel.account.base.presenter.UpdateUserInfoPresenter;
import com.evmerel.account.base.presenter.UploadUserAvatarPresenter;
import com.evmerel.account.base.presenteroversea.OverseaAccountInfoPresenter;
import com.evmerel.account.base.presenteroversea.OverseaAccountPhotoPresenter;
import com.evmerel.account.base.presenteroversea.OverseaRetrievedInfoPresenter;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.proxy.BBKAccountsUpdateProxy;
import com.evmerel.account.base.proxy.ValidateTokenProxy;
import com.evmerel.account.base.proxy.VerifyPasswordProxy;
import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountIdentifierHelper;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AccountConfig;
import com.evmerel.account.base.utils.JumpToStoreParams;
import com.evmerel.account.base.utils.AccountLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class BBKAccountManager {
    /**
     * Used as the log tag only by the identifier callback methods in this class; the other methods
     * log under their helper's own tag.
     */
    public static final String TAG = "BBKAccountManager";

    /**
     * volatile ensures that a thread which sees a non-null value also sees a fully constructed
     * object, which the double-checked locking in both getInstance overloads relies on.
     */
    public static volatile BBKAccountManager instance = null;

    /**
     * Creates the shared instance lazily with the no-argument constructor, which does no SDK
     * setup. The lock is taken only while instance is still null, and the second null check inside
     * it stops two racing threads from each creating an instance.
     */
    public static BBKAccountManager getInstance() {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same double-checked creation, but through the Context constructor, so init runs
     * only when this call is the one that creates the instance. If either overload has already
     * created it, context is ignored and init does not run again.
     */
    public static BBKAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds an instance without SDK setup; call init(Context) to run AccountSdkInitHelper
     * afterwards.
     */
    public BBKAccountManager() {
    }

    /**
     * A null context skips init silently, leaving the instance built but not initialised.
     */
    public BBKAccountManager(Context context) {
        if (context != null) {
            init(context);
        }
    }

    @Deprecated
    public static void setSecuritySDKEnable(boolean enable) {

    }

    /**
     * Registers with isNotify false; both overloads forward to the listener registry reached
     * through the update proxy's login interface.
     */
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        registBBKAccountsUpdateListener(listener, false);
    }

    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean isNotify) {
        BBKAccountsUpdateProxy.getLoginInterface().registBBKAccountsUpdateListener(listener, isNotify);
    }

    /**
     * Removal goes to the same registry that the registration methods above use.
     */
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        BBKAccountsUpdateProxy.getLoginInterface().unRegistBBKAccountsUpdateListener(listener);
    }

    /**
     * Null events are dropped here, so CommandExecutor never receives one.
     */
    public void onSecurityEvent(BaseSecurityEvent securityEvent) {
        if (securityEvent == null) {
            return;
        }
        CommandExecutor.submitSecurityEvent(securityEvent);
    }

    /**
     * External-app login goes through the account change manager, while accountLogin below goes
     * through the current AccountInfoInterface; both take the same four arguments.
     */
    public void accountLoginForExternalApp(String clientId, String openIdHash, String userRegion, Activity activity) {
        AccountManagerHelper.getAccountChangeManager().accountLoginForExternalApp(clientId, openIdHash, userRegion, activity);
    }

    public void accountLogin(String clientId, String openIdHash, String userRegion, Activity activity) {
        AccountInfoProxy.getInstance().infoInterface.login(clientId,
                openIdHash, userRegion, activity);
    }

    /**
     * Returns whatever the info interface's popUpWinLogin reports; this class adds no checks of
     * its own.
     */
    public boolean accountLoginPopupWin(Activity activity, String clientId, String scene,
                                        int loginRequestCode, Bundle loginArgs, Bundle loginOptions) {
        return AccountInfoProxy.getInstance().infoInterface.popUpWinLogin(activity, clientId, scene,
                loginRequestCode, loginArgs, loginOptions);
    }

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        VerifyPasswordManager manager = AccountManagerHelper.getVerifyPwdManager();
        manager.registerListener(listener);
    }

    public void verifyPasswordInfo(int mRequestCode, String callerPackageName, Activity activity, CharSequence tips) {
        VerifyPasswordManager manager = AccountManagerHelper.getVerifyPwdManager();
        manager.startVerify(mRequestCode, callerPackageName, activity, tips);
    }

    /**
     * verifyType is passed through unchanged; the HashMap overload below passes 2 to the same
     * manager method when the account app cannot jump to the store.
     */
    public void verifyPasswordInfo(Activity activity, String clientId, int verifyType, Boolean isAddFlagTask,
                                   String verifyTips, String verifyContent, String verifyHint) {
        VerifyPasswordManager manager = AccountManagerHelper.getVerifyPwdManager();
        manager.startVerifyWithFlags(activity, clientId, verifyType, isAddFlagTask, verifyTips, verifyContent, verifyHint);
    }

    /**
     * Checks run in this order: the fast-click guard returns silently, then AIDL support
     * (otherwise a -4 callback), then a non-null activity (otherwise only a log), then app
     * capability. The capability check picks between the older startVerifyWithFlags route and an
     * explicit Intent to the verify activity.
     */
    public void verifyPasswordInfo(Activity activity, String clientId, Boolean isAddFlagTask,
                                   String verifyTips, String verifyContent, String verifyHint, HashMap<String, String> bundle) {

        VerifyPasswordManager manager = AccountManagerHelper.getVerifyPwdManager();
        AccountLog.debug("VerifyPwdAidlManager", "@@@@@ activity: " + activity + " @@@@@");
        // isNotFastClick returns false for calls that follow each other too closely; such calls
        // are dropped, and no listener is called.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("VerifyPwdAidlManager", "call verifyPasswordInfo to fast!!!!!");
            return;
        }

        if (manager.isAidlSupported()) {
            if (activity != null) {
                // Account apps that cannot handle the store-jump parameters get the manager's own
                // flow with verifyType 2, and the Intent below is never built.
                if (!AccountUtils.isAccountAppSupportJumpToStore()) {
                    AccountLog.debug("VerifyPwdAidlManager", "account app version = " + AccountUtils.getAccountVersion());
                    manager.startVerifyWithFlags(activity, clientId, 2,
                            isAddFlagTask, verifyTips, verifyContent, verifyHint);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("pkgName", activity.getPackageName());
                intent.putExtra("fromcontext", clientId);
                // verifyType 7 marks this Intent route into AccountVerifyActivity;
                // accountCustomVerify uses 11 for the same activity.
                intent.putExtra("verifyType", 7);
                intent.putExtra("verifytips", verifyTips);
                intent.putExtra("verifyContent", verifyContent);
                intent.putExtra("verifyHint", verifyHint);
                // When shouldCancelSpilt reports true, the activity starts in a new task, as in
                // the other launches in this class that make the same check.
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // isAddFlagTask is a Boolean that this if unboxes, so a null value throws
                // NullPointerException here; true keeps the verify screen out of the activity
                // history stack.
                if (isAddFlagTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }

                // When bundle is non-null, a newly created JumpToStoreParams is attached under the
                // key jumpToStoreParams.
                if (bundle != null) {
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("jumpToStoreParams", new JumpToStoreParams());
                    intent.putExtras(bundles);
                }
                intent.setClassName("com.evmerel.account",
                        "com.evmerel.account.activity.AccountVerifyActivity");
                // A failed launch returns before tryBind, so the session manager tries to bind
                // only after the activity has started.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AccountLog.debug("VerifyPwdAidlManager", "", e);
                    return;
                }
                AccountSessionManager.getInstance().tryBind();
            } else {
                AccountLog.error("VerifyPwdAidlManager", "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
            }
        } else {
            // Unsupported account app versions are reported through the verify callback with code
            // -4, and the same fixed message is used for both text arguments.
            manager.dispatchVerifyCallback(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301",
                    "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
        }
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        AccountManagerHelper.getVerifyPwdManager().unregisterListener(listener);
    }

    /**
     * Null listeners and listeners already registered are ignored, so the manager's list holds
     * each listener at most once.
     */
    public void registOnCustomVerifyListener(OnCustomVerifyListener listener) {
        CustomVerifyAidlManager manager = AccountManagerHelper.getCustomVerifyManager();
        if (listener != null && !manager.listeners.contains(listener)) {
            manager.listeners.add(listener);
        }
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ registOnCustomVerifyListener: " + manager.listeners.size() + " @@@@@");
    }

    /**
     * Custom verification needs, in order: passing the fast-click guard, manager AIDL support
     * together with the account app meta value equal to exactly 1, a logged-in account, and a
     * non-null activity. Failing the support or login check ends in dispatchResult(-4, message,
     * fromContext). A fast click, a null activity or a failed launch returns without dispatching
     * any result.
     */
    public void accountCustomVerify(Activity activity, String clientId, String fromContext, boolean useTrustDevice,
                                    String verifyTips, String verifyContent, String verifyHint, boolean showSuccessMsg) {
        CustomVerifyAidlManager manager = AccountManagerHelper.getCustomVerifyManager();
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ verifyType:11activity: " + activity + " @@@@@");
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("CustomVerifyAidlManager", "call accountCustomVerify to fast!!!!!");
            return;
        }
        String errorMsg;
        // Any meta value other than 1 counts as unsupported and leads to the version error below.
        if (manager.isSupportAidl() && AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                "com.evmerel.account.isSupportCustomVerify") == 1) {
            if (AccountInfoProxy.getInstance().isLogin()) {
                if (activity == null) {
                    AccountLog.error("CustomVerifyAidlManager", "@@@@@ verify info error, activity is null @@@@@");
                    return;
                }
                Intent intent = new Intent();
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("clientId", clientId);
                intent.putExtra("fromcontext", fromContext);
                // The trust-device flag travels as the string "1" or "0" rather than as a boolean
                // extra, whereas isShowSuccessMsg below is a boolean extra.
                intent.putExtra("useTrustDeviceVerify", useTrustDevice ? "1" : "0");
                intent.putExtra("verifyType", 11);
                intent.putExtra("verifytips", verifyTips);
                intent.putExtra("verifyContent", verifyContent);
                intent.putExtra("verifyHint", verifyHint);
                intent.putExtra("isShowSuccessMsg", showSuccessMsg);
                intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AccountLog.debug("CustomVerifyAidlManager", "", e);
                    return;
                }
                // tryBind follows only a successful launch, and the return that comes next skips
                // the failure dispatch at the end of the method.
                AccountSessionManager.getInstance().tryBind();
                return;
            }
            VLog.d("CustomVerifyAidlManager", "account do not login!!!!!");
            errorMsg = "account not login!";
        } else {
            VLog.d("CustomVerifyAidlManager", "current account version do not support!!!!!");
            errorMsg = "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301";
        }
        // Reached only from the not-logged-in branch and the unsupported branch; fromContext is
        // passed back along with the error code and message.
        manager.dispatchResult(-4, errorMsg, fromContext);
    }

    /**
     * Removes the listener and then unbinds the session on every call, even when other custom
     * verify listeners are still registered.
     */
    public void unRegistOnCustomVerifyListener(OnCustomVerifyListener listener) {
        CustomVerifyAidlManager manager = AccountManagerHelper.getCustomVerifyManager();
        if (listener != null) {
            manager.listeners.remove(listener);
        }
        AccountLog.debug("CustomVerifyAidlManager", "@@@@@ unRegistOnCustomVerifyListener.size(): " + manager.listeners.size() + " @@@@@");
        AccountSessionManager.getInstance().unbind();
    }

    /**
     * Both change-listener methods forward unchanged to the account change manager, which owns the
     * listener list.
     */
    public void registeOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountManagerHelper.getAccountChangeManager().registerOnAccountsChangeListeners(listener);
    }

    public void unRegistOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountManagerHelper.getAccountChangeManager().unRegisterOnAccountsChangeListeners(listener);
    }

    /**
     * Passes a null scope; the four-argument overload at the end of the class passes its scope to
     * the same requestOpenToken call.
     */
    @Deprecated
    public UnRegisterble getAccountInfoForOpentoken(final boolean isFore, Activity activity, final OnOpentokenResultListener listener) {
        AbsOpenTokenPresenter openTokenPresenter = AccountManagerHelper.getOpenTokenPresenter();
        openTokenPresenter.requestOpenToken(isFore, activity, null, listener);
        return openTokenPresenter;
    }

    /**
     * Chooses the oversea or domestic presenter and records the stored openid on it. Only when the
     * account is logged in does it fill in the presenter and post a token validation request, with
     * the presenter as the response handler. When not logged in, the presenter comes back with no
     * listener and no request, so the listener is never called.
     */
    public UnRegisterble getAccountInfoForResult(final boolean isFore, Activity activity, OnAccountInfoResultListener listener, String... scope) {
        AccountInfoResultPresenter accountInfoResultPresenter;
        if (AccountConfig.getInstance().oversea) {
            AccountLog.debug("PresenterFactory", "getAccountInfoPresenter oversea");
            accountInfoResultPresenter = new OverseaAccountInfoPresenter();
        } else {
            AccountLog.debug("PresenterFactory", "getAccountInfoPresenter not oversea...");
            accountInfoResultPresenter = new AccountInfoResultPresenter();
        }
        // 记录用户userInfo中携带openId
        accountInfoResultPresenter.openId = AccountLoginProxy.getInstance().getAccountInfo("openid");
        AccountLog.info("AccountInfoResultPresenter", "getAccountInfoForResult showDialog : " + isFore + ", shouldValidateToken : true");
        if (!AccountLoginProxy.getInstance().isLogin()) {
            AccountLog.error("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account not login return");
        } else {
            AccountLog.debug("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account is login");
            accountInfoResultPresenter.showDialog = isFore;
            accountInfoResultPresenter.activity = activity;
            accountInfoResultPresenter.shouldValidateToken = true;
            accountInfoResultPresenter.listener = listener;
            // Account apps that support AIDL and the new token send the token, openid and region
            // code in one request; all other apps use the older access_token form built below.
            if (AccountUtils.isAccountAppSupportAIDLAndUseNewToken()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("vivotoken", AccountInfoProxy.getInstance().getAccountInfo("vivotoken"));
                params.put("openid", accountInfoResultPresenter.openId);
                params.put("regionCode", AccountInfoProxy.getInstance().getAccountRegionCode());
                HttpRequestClient.getInstance().request(HttpMethod.POST,
                        "https://usrsys.account.example/login/validateAccountToken", params, true, accountInfoResultPresenter);
            } else {
                HashMap<String, String> params = new HashMap<>();
                String url;
                if (!accountInfoResultPresenter.shouldValidateToken
                        && !"com.evmerel.cloud".equals(AccountDataConfig.getInstance().packageName)) {
                    AccountLog.debug("AccountInfoResultPresenter", "AccountInfoOldTokenRequest mShouldValidateToken false");
                    url = "https://usrsys.account.example/login/user/validateSDKToken";
                } else {
                    AccountLog.debug("AccountInfoResultPresenter", "AccountInfoOldTokenRequest mShouldValidateToken true");
                    params.put("regionCode", AccountLoginProxy.getInstance().getAccountRegionCode());
                    url = "https://usrsys.account.example/auth/user/validateToken";
                }
                // access_token is added after the region code has been set, and after the branch
                // choice in the older form.
                params.put("access_token", AccountInfoProxy.getInstance().getvivoToken());
                HttpRequestClient.getInstance().request(HttpMethod.POST, url, params, true, accountInfoResultPresenter);
            }
        }
        return accountInfoResultPresenter;
    }

    @Deprecated
    public void getAccountInfoRemote(final boolean isFore, final Activity activity) {
        // Deprecated path: the remote fetch is entirely up to the account info manager.
        AccountInfoAidlManager manager = AccountManagerHelper.getAccountInfoManager();
        manager.fetchAccountInfoRemote(isFore, activity);
    }

    /**
     * externalPackage is written on the manager before the fetch starts, so the fetch call below
     * sees the new value.
     */
    public void getAccountInfoForExternalApp(final boolean isFore, final String externalPackage, Activity activity) {
        AccountInfoAidlManager manager = AccountManagerHelper.getAccountInfoManager();
        manager.externalPackage = externalPackage;
        manager.fetchAccountInfoForExternalApp(isFore, activity);
    }

    public void getAccountInfoForExternalApp(final boolean isFore, Activity activity) {
        AccountInfoAidlManager manager = AccountManagerHelper.getAccountInfoManager();
        manager.fetchAccountInfoForExternalApp(isFore, activity);
    }

    /**
     * Results of the remote account info fetches above are delivered to listeners registered here.
     */
    public void registeonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener){
        AccountInfoAidlManager manager = AccountManagerHelper.getAccountInfoManager();
        manager.registerListener(listener);
    }

    @Deprecated
    public void unRegistonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener){
        AccountInfoAidlManager manager = AccountManagerHelper.getAccountInfoManager();
        manager.unregisterListener(listener);
    }

    public UnRegisterble getOpenToken(boolean isForeground, Activity activity, OnAccountInfoRemouteResultListener listener) {
        return CommandExecutor.getOpenToken(isForeground, activity, listener);
    }

    public UnRegisterble getOpenTokenOversea(boolean isForeground, String clientId, Activity activity, OnAccountInfoRemouteResultListener listener) {
        return CommandExecutor.getOpenTokenOversea(isForeground, clientId, activity, listener);
    }

    /**
     * Opens the child details screen by action, limited to the account app package, with openId in
     * query_openid and fromType 1; a failed launch is only logged.
     */
    public void jumpToChildDetailsPage(Activity activity, String openId) {
        AccountLog.info("JumpToChildDetailsPresenter", "jumpToLogout start");
        Intent intent = new Intent("com.evmerel.account.CHILD_DETAILS");
        intent.putExtra("fromType", 1);
        intent.putExtra("query_openid", openId);
        intent.setPackage("com.evmerel.account");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (AccountUtils.shouldCancelSpilt(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.debug("JumpToChildDetailsPresenter", "", e);
        }
        AccountLog.info("JumpToChildDetailsPresenter", "jumpToLogout end");
    }

    /**
     * Same as the six-argument form, with a null listener.
     */
    public Bundle getCachedUserInfo(String clientId, String clientSecret,
                                    int baseInfoCategory, int extendInfoCategory, String[] keys) {
        return getCachedUserInfo(clientId, clientSecret, baseInfoCategory, extendInfoCategory, keys, null);
    }

    /**
     * Returns whichever requested keys are available locally and, as a side effect, starts a
     * user-info request when values are missing or out of date. Oversea mode and a null keys array
     * both return an empty Bundle without any request. Newer account apps (extras data support) go
     * through CommandExecutor; older ones use GetUserInfoPresenter with filterMode 1.
     */
    public Bundle getCachedUserInfo(String clientId, String clientSecret, int baseInfoCategory, int extendInfoCategory,
                                    String[] keys, OnUserInfoReceiveListener listener) {
        if (AccountConfig.getInstance().oversea) {
            return new Bundle();
        }
        if (keys == null) {
            return new Bundle();
        }
        if (AccountUtils.isAccountSupportedExtrasData()) {
            AccountInfoProxy accountInfoProxy = AccountInfoProxy.getInstance();
            Bundle result = new Bundle();
            if (keys.length != 0) {
                AccountInfoInterface accountInfoInterface = accountInfoProxy.infoInterface;
                // When AccountLoginProxy is the active interface, values are read in one pass from
                // the stored system account data; other interfaces are asked key by key, and empty
                // values are skipped.
                if (accountInfoInterface instanceof AccountLoginProxy) {
                    BaseBundle accountData = new AccountDataStore(AccountBaseLib.getContext())
                            .loadAccountInfo("BBKOnLineService");
                    for (String key : keys) {
                        // containsKey is the only test in this branch, so a key stored with an
                        // empty value is still copied, unlike in the key-by-key branch.
                        if (accountData.containsKey(key)) {
                            result.putString(key, accountData.getString(key));
                        }
                    }
                } else {
                    for (String key : keys) {
                        String value = accountInfoProxy.getAccountInfo(key);
                        if (!TextUtils.isEmpty(value)) {
                            result.putString(key, value);
                        }
                    }
                }
            }
            // The force flag is true when any requested key was not found. For example, keys
            // {"nickname","avatar"} with only nickname found give a key set of size 1 against a
            // length of 2, so the flag is true. An empty keys array gives 0 against 0, so the flag
            // is false.
            Set<String> keySets = result.keySet();
            CommandExecutor.getUserInfo(clientId, clientSecret, baseInfoCategory, extendInfoCategory,
                    1, keys, keySets == null || keySets.size() != keys.length, listener);
            return result;
        }

        Bundle accountInfo = new Bundle();
        if (keys.length != 0) {
            for (String key : keys) {
                String value;
                // AccountDataCache is checked first; a missing or empty cache value falls back to
                // shared preferences.
                if (AccountDataCache.getInstance().hasKey(key)) {
                    value = AccountDataCache.getInstance().getValue(key);
                } else {
                    value = null;
                }
                if (TextUtils.isEmpty(value)) {
                    // fall back to the values stored per openid in the shared preferences
                    value = "";
                    try {
                        String openid = AccountInfoProxy.getInstance().getOpenid();
                        // The preference key is the requested key joined directly to the current
                        // openid. For example, key nickname with openid abc reads nicknameabc from
                        // accountSdk_shared_info, opened with mode 0 (private).
                        value = AccountBaseLib.getContext().getSharedPreferences("accountSdk_shared_info", 0)
                                .getString(key + openid, "");
                    } catch (Exception e) {
                        // ignored, the key is treated as missing
                    }
                    // Keys that are still empty after both lookups are left out of the result,
                    // which makes shouldRequest true below.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                }
                accountInfo.putString(key, value);
            }
        }
        Set<String> keySetCache = accountInfo.keySet();
        boolean shouldRequest = false;
        // shouldRequest is true when at least one key is missing, so a full cache hit is the only
        // case in which the request can be skipped.
        if (keySetCache == null || keySetCache.size() != keys.length) {
            shouldRequest = true;
        }
        GetUserInfoPresenter presenter = new GetUserInfoPresenter();
        // A missing clientId or clientSecret only logs an error: the listener is not called, and
        // the cached bundle is still returned.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)) {
            if (getInstance().isLogin()) {
                presenter.listener = listener;
                presenter.requestedKeys = keys;
                presenter.filterMode = 1;
                presenter.baseInfoCategory = String.valueOf(baseInfoCategory);
                presenter.extendInfoCategory = String.valueOf(extendInfoCategory);
                // When every key is cached, the presenter checks the category strings to decide
                // whether base or extend info needs refreshing, and it requests only if either
                // check returns true.
                if (!shouldRequest) {
                    boolean baseInfoChanged = presenter.needRequestBaseInfo(String.valueOf(baseInfoCategory));
                    boolean extendInfoChanged = presenter.needRequestExtendInfo(String.valueOf(extendInfoCategory));
                    if (baseInfoChanged || extendInfoChanged) {
                        presenter.requestUserInfo(clientId, clientSecret, 1);
                    }
                } else {
                    presenter.requestUserInfo(clientId, clientSecret, 1);
                }
            } else {
                // When the account is not logged in, the listener, if set, receives code -4
                // straight away and no request is made.
                if (listener != null) {
                    listener.userInfoReceive(new AccountSDKRspCode(-4, new Exception("account is not login")), null);
                }
                AccountLog.error("GetUserInfoPresenter", "Error account is not login");
            }
        } else {
            AccountLog.error("GetUserInfoPresenter", "Error, clientId or scene is null, please fill in");
        }
        return accountInfo;
    }

    /**
     * Defaults to base category 2 and extend category 0.
     */
    public UnRegisterble getUserInfo(String clientId, String clientSecret, OnUserInfoReceiveListener listener) {
        return getUserInfo(clientId, clientSecret, 2, 0, listener);
    }

    /**
     * Oversea mode returns null without calling the listener, so callers must handle a null
     * handle. Newer account apps go through CommandExecutor with filter mode 0, no key list and a
     * forced request; older ones use GetUserInfoPresenter directly.
     */
    public UnRegisterble getUserInfo(String clientId, String clientSecret, int baseInfoCategory, int extendInfoCategory, OnUserInfoReceiveListener listener) {
        if (AccountConfig.getInstance().oversea) {
            return null;
        }
        if (AccountUtils.isAccountSupportedExtrasData()) {
            return CommandExecutor.getUserInfo(clientId, clientSecret, baseInfoCategory, extendInfoCategory, 0, null, true, listener);
        }
        GetUserInfoPresenter presenter = new GetUserInfoPresenter();
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)) {
            if (getInstance().isLogin()) {
                presenter.listener = listener;
                presenter.requestedKeys = null;
                presenter.filterMode = 0;
                presenter.baseInfoCategory = String.valueOf(baseInfoCategory);
                presenter.extendInfoCategory = String.valueOf(extendInfoCategory);
                presenter.requestUserInfo(clientId, clientSecret, 0);
            } else {
                if (listener != null) {
                    listener.userInfoReceive(new AccountSDKRspCode(-4, new Exception("account is not login")), null);
                }
                AccountLog.error("GetUserInfoPresenter", "Error account is not login");
            }
        } else {
            AccountLog.error("GetUserInfoPresenter", "Error, clientId or scene is null, please fill in");
        }
        // The presenter is returned even when no request was started because an id was missing or
        // the account was not logged in.
        return presenter;
    }

    /**
     * Oversea mode returns null. Older account apps post updateMap together with clientId to the
     * update endpoint, with the presenter as the handler. A missing clientId is only logged, and a
     * logged-out account reports -4 through the listener.
     */
    public UnRegisterble updateUserInfo(String clientId, HashMap<String, String> updateMap, OnUserInfoUpdateListener listener) {
        if (AccountConfig.getInstance().oversea) {
            return null;
        }
        if (AccountUtils.isAccountSupportedExtrasData()) {
            return CommandExecutor.updateUserInfo(clientId, updateMap, listener);
        }
        UpdateUserInfoPresenter presenter = new UpdateUserInfoPresenter();
        AccountLog.debug("UpdateUserInfoPresenter", "updateUserInfo");
        presenter.listener = listener;
        if (TextUtils.isEmpty(clientId)) {
            AccountLog.error("UpdateUserInfoPresenter", "Error clientId is null, please fill in");
        } else if (!getInstance().isLogin()) {
            OnUserInfoUpdateListener updateListener = presenter.listener;
            if (updateListener != null) {
                updateListener.userInfoUpdate(new AccountSDKRspCode(-4, new Exception("account is not login")), null);
            }
            AccountLog.error("UpdateUserInfoPresenter", "Error account is not login");
        } else {
            // A non-null updateMap is used as the request map itself, so the caller's map gains a
            // clientId entry; a null map is replaced by a new, empty one.
            HashMap<String, String> params = updateMap == null ? new HashMap<>() : updateMap;
            params.put("clientId", clientId);
            HttpRequestClient.getInstance().request(HttpMethod.POST,
                    "https://accountinfo.account.example/userplatform/sdk/update/userinfo", params, true, presenter);
        }
        return presenter;
    }

    /**
     * Checks clientId, then login, then that the file is present, then its size, and then uploads
     * on AsyncTask's thread pool. Login and size failures call the listener with -4 and -2. A
     * missing clientId or a null file is only logged. The presenter is returned on every path.
     */
    public UnRegisterble uploadUserAvatar(String clientId, File file, OnUserAvatarUploadListener listener) {
        UploadUserAvatarPresenter presenter = new UploadUserAvatarPresenter();
        presenter.listener = listener;
        if (TextUtils.isEmpty(clientId)) {
            AccountLog.error("UploadUserAvatarPresenter", "Error clientId is null, please fill in");
        } else {
            String errorMsg;
            if (!getInstance().isLogin()) {
                OnUserAvatarUploadListener uploadListener = presenter.listener;
                if (uploadListener != null) {
                    uploadListener.userAvatarUpload(new AccountSDKRspCode(-4, new Exception("account is not login")), null);
                }
                errorMsg = "Error account is not login";
            } else {
                if (file != null) {
                    // avatar files larger than 1 MB are rejected
                    if (file.length() > 1048576L) {
                        OnUserAvatarUploadListener uploadListener = presenter.listener;
                        if (uploadListener != null) {
                            uploadListener.userAvatarUpload(new AccountSDKRspCode(-2, new Exception("file is too big")), null);
                        }
                        AccountLog.error("UploadUserAvatarPresenter", "Error file size is too big");
                        return presenter;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("clientId", clientId);
                    // executeOnExecutor with THREAD_POOL_EXECUTOR lets several uploads run in
                    // parallel, instead of queuing on AsyncTask's default serial executor.
                    new UploadFileTask("https://accountinfo.account.example/userplatform/sdk/update/avatar",
                            file, params, true, presenter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return presenter;
                }
                // Reached only when the account is logged in and file is null; the message is
                // logged below, with no listener callback.
                errorMsg = "Error file is null, please fill in";
            }
            AccountLog.error("UploadUserAvatarPresenter", errorMsg);
        }
        return presenter;
    }

    /**
     * Same as the openId overload with a null openId; each call creates its own
     * ValidateTokenProxy.
     */
    public UnRegisterble validateToken(String clientId, String caller, Activity activity, OnUserInfoReceiveListener listener) {
        ValidateTokenProxy proxy = new ValidateTokenProxy();

        return proxy.validateToken(clientId, caller, null, activity, listener);
    }

    public UnRegisterble validateToken(String clientId, String caller, String openId, Activity activity, OnUserInfoReceiveListener listener) {
        ValidateTokenProxy proxy = new ValidateTokenProxy();
        return proxy.validateToken(clientId, caller, openId, activity, listener);
    }

    /**
     * Opens the named avatar read-only through the account app's content provider and decodes it
     * with AccountManagerHelper.readBitmap. An empty name returns null without any query. A
     * FileNotFoundException is logged, and readBitmap then receives a null descriptor.
     */
    public Bitmap getAvatarBitmap(Context context, String avatarName) {
        ParcelFileDescriptor descriptor = null;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(avatarName)) {
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatar/" + avatarName);
            try {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountLog.debug("AvatarContentResolverImpl", "getAvatarPfd", e);
            }
            bitmap = AccountManagerHelper.readBitmap(descriptor);
        }
        return bitmap;
    }

    /**
     * Reads column 0 of the first row from the avatarName provider path. Returns null when the
     * cursor is null, is empty or throws while being read, and the finally block hands the cursor
     * to closeCursor. The query itself runs outside the try, so an exception it throws reaches the
     * caller.
     */
    public String getAvatarName(Context context) {
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatarName");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String avatarName = null;
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                avatarName = cursor.getString(0);
            }
        } catch (Exception e) {
            AccountLog.debug("AvatarContentResolverImpl", "getAvatarName", e);
        } finally {
            AccountManagerHelper.closeCursor(cursor);
        }
        return avatarName;
    }

    public void getChildAccountInfo(OnGetChildAccountInfoListener getChildAccountInfoListener) {
        CommandExecutor.getChildAccountInfo(getChildAccountInfoListener);
    }

    // 孩子账号登陆
    public void childAccountLogin(String pkgName, Context context) {
        // Oversea mode does nothing. Otherwise the account app's main launcher action is started
        // with FLAG_ACTIVITY_NEW_TASK set through setFlags, which Android requires when context is
        // not an Activity. The context's toString() is sent as fromcontext.
        if (AccountConfig.getInstance().oversea) {
            return;
        }
        try {
            Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
            intent.setPackage("com.evmerel.account");
            intent.putExtra("loginpkgName", pkgName);
            intent.putExtra("fromDetail", "autoLoginFailed");
            intent.putExtra("fromcontext", context.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLog.debug("ChildAccountLoginProxy", "", e);
        }
    }

    // 自动孩子登陆
    public void childAutoLogin(OnChildAutoLoginListener onChildAutoLoginListener) {
        // Child auto login is handled entirely by CommandExecutor, which reports to the given
        // listener.
        CommandExecutor.childAutoLogin(onChildAutoLoginListener);
    }

    // 昵称弹窗
    public void isOpenNicknameActivity(String bizIdentification, String clientId, OnNicknameConfigListener listener) {
        // The presenter holds the request fields and also acts as the HTTP response handler. When
        // the nickname dialog is unsupported or oversea mode is on, notifyResult(false, "") runs
        // before this method returns, and no request is made.
        FillNicknamePresenter presenter = new FillNicknamePresenter();
        AccountLog.info("FillNicknamePresenter", "getNicknameConfig()");
        presenter.bizIdentification = bizIdentification;
        presenter.clientId = clientId;
        presenter.listener = listener;
        if (AccountUtils.isSupportFillNicknameDialog() && !AccountConfig.getInstance().oversea) {
            AccountLog.debug("FillNicknamePresenter", "FillNicknameRequest run");
            HashMap<String, String> params = new HashMap<>();
            params.put("vivotoken", AccountInfoProxy.getInstance().getvivoToken());
            params.put("openid", AccountInfoProxy.getInstance().getOpenid());
            params.put("bizIdentification", presenter.bizIdentification);
            params.put("clientId", presenter.clientId);
            HttpRequestClient.getInstance().request(HttpMethod.POST,
                    "https://accountinfo.account.example/userplatform/nickname/consummate", params, true, presenter);
        } else {
            presenter.notifyResult(false, "");
        }
    }

    /**
     * Builds the nickname dialog Intent from optional JSON extras and returns true only if
     * startActivityForResult did not throw. Malformed JSON is logged, and the dialog still opens
     * without the guide extras. optString gives an empty string for any of the three keys that is
     * absent.
     */
    public boolean toFillNickname(Activity activity, String originFrom, String extraJson, int requestCode) {
        AccountLog.info("FillNicknamePresenter", "startNicknameActivity()");
        JSONObject object;
        try {
            object = new JSONObject(extraJson);
        } catch (JSONException e) {
            AccountLog.debug("FillNicknamePresenter", "", e);
            object = null;
        }
        Intent intent = new Intent();
        if (object != null) {
            intent.putExtra("guideTitle", object.optString("guideTitle"));
            intent.putExtra("guideContent", object.optString("guideContent"));
            intent.putExtra("randomNickname", object.optString("randomNickname"));
        }
        intent.putExtra("originFrom", originFrom);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.NicknameDialogActivity");
        boolean started;
        try {
            activity.startActivityForResult(intent, requestCode);
            started = true;
        } catch (Exception e) {
            AccountLog.debug("FillNicknamePresenter", "", e);
            started = false;
        }
        return started;
    }

    /**
     * This method and the next both return the same AccountManagerHelper call made with the
     * activity alone.
     */
    public boolean toVivoAccount(Activity activity) {
        return AccountManagerHelper.toVivoAccount2(activity);
    }

    public boolean toVivoAccountTranslationAnim(Activity activity, boolean isTranslationAnim) {
        return AccountManagerHelper.toVivoAccount2(activity);
    }

    /**
     * Opens the account app's exit screen with an ACTION_VIEW Intent on its app-scheme URI,
     * limited to the account app package. Any failure, including no matching activity, is logged
     * and swallowed.
     */
    public void jumpToLogoutPage(Activity activity) {
        AccountLog.info("JumpToLogoutPagePresenter", "jumpToLogout start");
        try {
            Uri uri = Uri.parse("accountapp://account.example/accountExit").buildUpon().build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty("com.evmerel.account")) {
                intent.setPackage("com.evmerel.account");
            }
            intent.putExtra("fromType", 1);
            if (AccountUtils.shouldCancelSpilt(activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.debug("JumpToLogoutPagePresenter", "", e);
        }
        AccountLog.info("JumpToLogoutPagePresenter", "jumpToLogout end");
    }

    // 获取家族组，昵称头像的实时推出状态
    public UnRegisterble getNickNameRealTime(OnNickNameRealTimeListener onNickNameRealTimeListener, Context context) {
        // Subscription and delivery are handled by CommandExecutor; the returned handle comes from
        // it.
        return CommandExecutor.getNickNameRealTime(onNickNameRealTimeListener, context);
    }

    /**
     * Returns null without subscribing when family group avatar sharing is unsupported, so callers
     * must check for null before keeping the handle.
     */
    public UnRegisterble getFamilyGroupRealTime(OnFamilyGroupRealTimeListener onFamilyGroupRealTimeListener, Context context) {
        if (!AccountUtils.isSupportFamilyGroupAvatarShare()) {
            // 不支持直接返回null
            return null;
        }
        return CommandExecutor.getFamilyGroupRealTime(onFamilyGroupRealTimeListener, context);
    }

    // 家族组根据名字获取对应图片的名称
    public List<String> getFamilyGroupAvatarNameList(Context context) {
        // Collects column 0 of every row in order. A null cursor gives an empty list, and an
        // exception partway through returns the names read so far. The query runs outside the try,
        // so its own exceptions reach the caller.
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroupAvatarName");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        ArrayList<String> list = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            AccountLog.debug("AvatarContentResolverImpl", "getFamilyGrouAvatarList", e);
        } finally {
            AccountManagerHelper.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Same flow as getAvatarBitmap, but under the familyGroup provider path.
     */
    public Bitmap getFamilyGroupAvatarBitmap(Context context, String avatarName) {
        ParcelFileDescriptor descriptor = null;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(avatarName)) {
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroup/" + avatarName);
            try {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountLog.debug("AvatarContentResolverImpl", "getFamilyGroupAvatarPfd", e);
            }
            bitmap = AccountManagerHelper.readBitmap(descriptor);
        }
        return bitmap;
    }

    /**
     * The router is chosen the same way in all four family methods. The phone check is tested
     * first, so the passport router is used only when that check is false and AccountDataConfig
     * reports passport mode; every other case uses the default router. Each call creates a new
     * router object.
     */
    public void jumpToCreateChildAccountActivity(Context context, int requestCode, String openId, int iconType) {
        AccountFamilyRouterInterface familyRouterInterface;
        if (AccountUtils.isVivoPhone()) {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        } else if (AccountDataConfig.getInstance().isPassport()) {
            familyRouterInterface = new PassportFamilyRouterPresenter();
        } else {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        }
        familyRouterInterface.jumpToCreateChildAccountActivity(context, requestCode, openId, iconType);
    }

    public void jumpToDeleteChildAccount(Context context, int requestCode, String oughTo, String source, String targetOpenId, int deleteType) {
        AccountFamilyRouterInterface familyRouterInterface;
        if (AccountUtils.isVivoPhone()) {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        } else if (AccountDataConfig.getInstance().isPassport()) {
            familyRouterInterface = new PassportFamilyRouterPresenter();
        } else {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        }
        familyRouterInterface.jumpToDeleteChildAccount(context, requestCode, oughTo, source, targetOpenId, deleteType);
    }

    public void jumpToFamilyListActivity(Context context, int requestCode) {
        AccountFamilyRouterInterface familyRouterInterface;
        if (AccountUtils.isVivoPhone()) {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        } else if (AccountDataConfig.getInstance().isPassport()) {
            familyRouterInterface = new PassportFamilyRouterPresenter();
        } else {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        }
        familyRouterInterface.jumpToFamilyListActivity(context, requestCode);
    }

    public void jumpToChildBindPhone(Context context, int requestCode, String source, String fromContext, String newToken, String openId, boolean isChild, int authType) {
        AccountFamilyRouterInterface familyRouterInterface;
        if (AccountUtils.isVivoPhone()) {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        } else if (AccountDataConfig.getInstance().isPassport()) {
            familyRouterInterface = new PassportFamilyRouterPresenter();
        } else {
            familyRouterInterface = new DefaultFamilyRouterPresenter();
        }
        familyRouterInterface.jumpToChildBindPhone(context, requestCode, source, fromContext, newToken, openId, isChild, authType);
    }

    /**
     * When the account app supports reinstall setup activation, rows from the setup-active URI are
     * read with the key in column 0 and the value in column 1. Otherwise the recovery account is
     * read through the presenter. A failure partway through keeps the pairs already read.
     */
    public Bundle getSetupActiveAccount() {
        AccountRecoveryPresenter presenter = new AccountRecoveryPresenter();
        AccountLog.info("AccountRecoveryPresenter", "getSetupActiveAccount called");
        Bundle bundle;
        if (AccountUtils.isAccountSupportReinstallRomSetupActive()) {
            AccountLog.info("AccountRecoveryPresenter", "getAccountReinstallRom");
            bundle = new Bundle();
            Cursor cursor = null;
            try {
                cursor = AccountBaseLib.getContext().getContentResolver()
                        .query(AccountRecoveryPresenter.SETUP_ACTIVE_URI, null, null, null, null);
                AccountLog.info("AccountRecoveryPresenter", "cursor is null " + (cursor == null));
                if (cursor != null && cursor.moveToFirst()) {
                    AccountLog.info("AccountRecoveryPresenter", "cursor has data");
                    // The do-while after moveToFirst handles the first row before moving on. Rows
                    // with an empty key or value are skipped, and for a repeated key the last
                    // value wins, since putString overwrites.
                    do {
                        String key = cursor.getString(0);
                        String value = cursor.getString(1);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            bundle.putString(key, value);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AccountLog.debug("AccountRecoveryPresenter", "", e);
            } finally {
                // The cursor is closed directly here unless it is already closed.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            bundle = presenter.readRecoveryAccount();
        }
        return bundle;
    }

    /**
     * Reads the recovery account through the presenter, with no capability check, unlike
     * getSetupActiveAccount.
     */
    public Bundle getRecoveryAccount() {
        AccountRecoveryPresenter presenter = new AccountRecoveryPresenter();
        return presenter.readRecoveryAccount();
    }

    /**
     * Returns true only when both capability checks pass and the provider reports exactly one
     * deleted row; zero rows, several rows or an exception all give false.
     */
    public boolean removeRecoveryAccount() {
        AccountLog.info("AccountRecoveryPresenter", "removeRecoveryAccount");
        boolean removed = false;
        if (AccountUtils.isAccountSupportReinstallRomSetupActive() && AccountUtils.isAccountSupportAIDLVerifyPassword()) {
            AccountLog.info("AccountRecoveryPresenter", "isAccountSupportAIDLVerifyPassword");
            try {
                if (AccountBaseLib.getContext().getContentResolver()
                        .delete(AccountRecoveryPresenter.RECOVERY_URI, null, null) == 1) {
                    removed = true;
                }
            } catch (Exception e) {
                AccountLog.debug("AccountRecoveryPresenter", "removeRecoveryAccount exception: ", e);
            }
        }
        return removed;
    }

    /**
     * Clears the single callback slot on AccountIdentifierHelper; registering below overwrites
     * that slot, so only the latest callback is kept.
     */
    public void unregisterIdentifierCallback() {
        AccountIdentifierHelper.getInstance().identifierCallback = null;
        AccountLog.debug("AccountIdentifierHelper", "unregister account identifier callback.");
        AccountLog.debug(TAG, "unregister account identifier callback.");
    }

    /**
     * A null callback leaves any existing registration in place and only logs a warning.
     */
    public void registerIdentifierCallback(IAccountIdentifierCallback callback) {
        if (callback != null) {
            AccountLog.debug(TAG, "register account identifier callback.");
            AccountIdentifierHelper helper = AccountIdentifierHelper.getInstance();
            AccountLog.debug("AccountIdentifierHelper", "register account identifier callback.");
            helper.identifierCallback = callback;
        } else {
            AccountLog.warn(TAG, "register account identifier callback failed! check null.");
        }
    }

    /**
     * packageName is not passed on: the proxy receives the password, false and the listener,
     * whereas verifyPasswordInfoForRemoveAccount passes true.
     */
    @Deprecated
    public UnRegisterble verifyPasswordInfo(String packageName, String password,
                                            OnPasswordInfoVerifyListener listener) {
        VerifyPasswordProxy proxy = new VerifyPasswordProxy();
        return proxy.verify(password, false, listener);
    }

    public UnRegisterble verifyPasswordInfo(String password, OnPasswordInfoVerifyListener listener) {
        return verifyPasswordInfo(null, password, listener);
    }

    public UnRegisterble verifyPasswordInfoForRemoveAccount(String password, OnPasswordInfoVerifyListener listener) {
        VerifyPasswordProxy proxy = new VerifyPasswordProxy();
        return proxy.verify(password, true, listener);
    }

    public String getvivoToken() {
        return AccountInfoProxy.getInstance().getvivoToken();
    }

    @Deprecated
    public String getToken() {
        return AccountInfoProxy.getInstance().getvivoToken();
    }

    public String getOpenid() {
        return AccountInfoProxy.getInstance().getOpenid();
    }

    public String getUuid() {
        return AccountInfoProxy.getInstance().getUuid();
    }

    public String getSk() {
        return AccountInfoProxy.getInstance().getSk();
    }

    /**
     * Defaults needSpecialEffects to false.
     */
    public String getUserName() {
        return AccountInfoProxy.getInstance().infoInterface.getUserName(false);
    }

    public String getUserName(boolean needSpecialEffects) {
        return AccountInfoProxy.getInstance().infoInterface.getUserName(needSpecialEffects);
    }

    /**
     * The first registration, made while the list is empty, attaches the presenter to the system
     * AccountManager for the one account type named here, with a null handler (main thread) and no
     * immediate callback. Later registrations only add to the list. Null and duplicate listeners
     * are not added, but a null listener passed while the list is empty still triggers the attach
     * attempt.
     */
    public void registerVivoTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        VivoTokenUpdatePresenter presenter = VivoTokenUpdatePresenter.getInstance();
        AccountLog.info("ValidateVivoToeknUpdatePresenter", "registerTokenUpdateListener");
        if (presenter.mListeners.size() == 0) {
            AccountManager manager = AccountManager.get(AccountBaseLib.getContext());
            try {
                manager.addOnAccountsUpdatedListener(presenter, null, false, new String[]{"BBKOnLineService"});
            } catch (Exception e) {
                AccountLog.debug("ValidateVivoToeknUpdatePresenter", "", e);
            }
        }
        if (listener != null && !presenter.mListeners.contains(listener)) {
            presenter.mListeners.add(listener);
        }
    }

    /**
     * Once the list is empty after removal, or was already empty, the presenter is detached from
     * AccountManager; any exception from that call is logged.
     */
    public void unRegisterVivoTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        VivoTokenUpdatePresenter presenter = VivoTokenUpdatePresenter.getInstance();
        AccountLog.info("ValidateVivoToeknUpdatePresenter", "unRegisterTokenUpdateListener");
        if (listener != null) {
            presenter.mListeners.remove(listener);
        }
        if (presenter.mListeners.size() == 0) {
            AccountManager manager = AccountManager.get(AccountBaseLib.getContext());
            try {
                AccountLog.debug("ValidateVivoToeknUpdatePresenter", "unRegisterTokenUpdateListener remove accountmanager");
                manager.removeOnAccountsUpdatedListener(presenter);
            } catch (Exception e) {
                AccountLog.error("ValidateVivoToeknUpdatePresenter", "", e);
            }
        }
    }

    /**
     * Uses the same choice order as the family router methods: the phone check first, then
     * passport mode, then the default presenter.
     */
    public void deleteAccountForResult(Activity activity, int requestCode) {
        AccountDeleteInterface deletePresenter;
        if (AccountUtils.isVivoPhone()) {
            deletePresenter = new DefaultAccountDeletePresenter();
        } else if (AccountDataConfig.getInstance().isPassport()) {
            deletePresenter = new PassportDeletePresenter();
        } else {
            deletePresenter = new DefaultAccountDeletePresenter();
        }

        deletePresenter.deleteAccountForResult(activity, requestCode);
    }

    /**
     * Hands the context to AccountSdkInitHelper; the Context constructor calls this only with a
     * non-null context.
     */
    public void init(Context context) {
        AccountSdkInitHelper.init(context);
    }

    /**
     * Defaults needSpecialEffects to false; getEmail() below does the same.
     */
    public String getPhonenum() {
        return AccountInfoProxy.getInstance().getPhonenum(false);
    }

    public String getPhonenum(boolean needSpecialEffects) {
        AccountInfoProxy accountInfoProxy = AccountInfoProxy.getInstance();
        return accountInfoProxy.getPhonenum(needSpecialEffects);
    }

    public String getEmail() {
        return AccountInfoProxy.getInstance().getEmail(false);
    }

    public String getEmail(boolean needSpecialEffects) {
        AccountInfoProxy accountInfoProxy = AccountInfoProxy.getInstance();
        return accountInfoProxy.getEmail(needSpecialEffects);
    }

    public String getAccountNameType() {
        return AccountInfoProxy.getInstance().getAccountNameType();
    }

    public String getAccountRegionCode() {
        return AccountInfoProxy.getInstance().getAccountRegionCode();
    }

    /**
     * The country code is always stored in AccountConfig; the passport manager also receives it,
     * but only in passport mode.
     */
    public void setCountryCode(String countryCode) {
        AccountConfig.getInstance().countryCode = countryCode;
        if (AccountDataConfig.getInstance().isPassport()) {
            PassportAccountManager.getInstance().setCountryConfig(countryCode);
        }
    }

    @Deprecated
    public void getAccountData(OnAccountDataListener accountDataListener) {
        AccountActivityHolder.getInstance().requestAccountData(accountDataListener);
    }

    /**
     * Clears the data listener on the activity holder and then unbinds the session manager.
     */
    @Deprecated
    public void unRegisterOnAccountDataListener() {
        AccountActivityHolder.getInstance().accountDataListener = null;
        AccountSessionManager.getInstance().unbind();
    }

    /**
     * Starts the bind phone activity for a result, with tips as a CharSequence extra. No new-task
     * flag is added, and a failed launch is only logged.
     */
    public void accountBindPhone(int mRequestCode, CharSequence tips, Activity activity) {
        AccountLog.info("AccountBindPhonePresenter", "accountBindPhone begin");
        Intent intent = new Intent();
        intent.putExtra("bindTips", tips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.BindPhoneActivity");
        try {
            activity.startActivityForResult(intent, mRequestCode);
        } catch (Exception e) {
            AccountLog.debug("AccountBindPhonePresenter", "", e);
        }
        AccountLog.debug("AccountBindPhonePresenter", "accountBindPhone end");
    }

    /**
     * With isFindPhone true, the activity starts without a result and may get a new task; with
     * false, it is started for requestCode. setFlags sets the whole flag set, which is empty
     * before this point.
     */
    public void accountFindPwd(int requestCode, boolean isFindPhone, Activity activity) {
        AccountLog.info("AccountFindPwdPresenter", "accountFindPwd begin");
        Intent intent = new Intent();
        intent.putExtra("findphone", isFindPhone);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.FindPasswordActivity");
        try {
            AccountLog.debug("AccountFindPwdPresenter", "isFindPhone : " + isFindPhone);
            if (isFindPhone) {
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            AccountLog.debug("AccountFindPwdPresenter", "", e);
        }
        AccountLog.debug("AccountFindPwdPresenter", "accountFindPwd end");
    }

    /**
     * In this listener form, CommandExecutor reports the login state to the listener and returns
     * the handle; the no-argument overload asks AccountInfoProxy directly.
     */
    public UnRegisterble isLogin(OnAccountsLoginListener listener) {
        return CommandExecutor.accountLogin(listener);
    }

    public boolean isLogin() {
        boolean isLogin = AccountInfoProxy.getInstance().isLogin();
        return isLogin;
    }

    public String getSignKey() {
        return AccountInfoProxy.getInstance().infoInterface.getSignKey();
    }

    public String getVivoId() {
        return AccountInfoProxy.getInstance().infoInterface.getVivoId();
    }

    /**
     * Returns the openid, preferring AccountDataCache. When shouldBlockForFbe is true and the
     * cache has no openid, the recovery bundle supplies it, and the value is also cached; if the
     * bundle has none, the result is null. When it is false and the cache lacks the key,
     * AccountInfoProxy is asked, and its value is not cached.
     */
    public String getSupportFbeOpenid() {
        if (AccountManagerHelper.shouldBlockForFbe(AccountBaseLib.getContext())) {
            if (AccountDataCache.getInstance().cache.get("openid") == null) {
                Bundle bundle = getRecoveryAccount();
                if (bundle.containsKey("openid")) {
                    AccountDataCache.getInstance().put("openid",
                            bundle.getString("openid"));
                    return bundle.getString("openid");
                } else {
                    return null;
                }
            }
        } else {
            if (!AccountDataCache.getInstance().hasKey("openid")) {
                return AccountInfoProxy.getInstance().getOpenid();
            }
        }
        return AccountDataCache.getInstance().getValue("openid");
    }

    public int getVersion() {
        return AccountUtils.getAccountVersion();
    }

    /**
     * Picks the oversea or domestic presenter according to AccountConfig, starts it with the
     * listener and returns it as the handle.
     */
    public UnRegisterble getRetrievedInfo(OnRetrievedInfoListener listener) {
        RetrievedInfoPresenterBase presenterBase;
        if (AccountConfig.getInstance().oversea) {
            AccountLog.debug("PresenterFactory", "getRetrievedInfoPresenter oversea");
            presenterBase = new OverseaRetrievedInfoPresenter();
        } else {
            AccountLog.debug("PresenterFactory", "getRetrievedInfoPresenter not oversea...");
            presenterBase = new RetrievedInfoPresenter();
        }
        presenterBase.startRetrievedInfo(listener);
        return presenterBase;
    }

    // 获取账户头像获取账户头像
    @Deprecated
    public UnRegisterble getAccountPhoto(OnAccountPhotoDataListener listener) {
        // Same presenter choice as getRetrievedInfo. When the account is not logged in, the
        // presenter is returned without a listener or a request, so the listener is never called.
        // Logged-in calls post the account uuid.
        GetAccountPhotoPresenter presenter;
        if (AccountConfig.getInstance().oversea) {
            AccountLog.debug("PresenterFactory", " getAccountPhotoPresenter is oversea");
            presenter = new OverseaAccountPhotoPresenter();
        } else {
            AccountLog.debug("PresenterFactory", "getAccountPhotoPresenter not oversea");
            presenter = new GetAccountPhotoPresenter();
        }
        if (!AccountInfoProxy.getInstance().isLogin()) {
            AccountLog.error("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account not login return");
        } else {
            AccountLog.debug("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account is login");
            presenter.listener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AccountInfoProxy.getInstance().getUuid());
            HttpRequestClient.getInstance().request(HttpMethod.POST,
                    "https://usrsys.account.example/v2/main/getAvatar", params, true, presenter);
        }
        return presenter;
    }

    /**
     * The data cache is emptied first, except when the phone check is true, and then the active
     * info interface removes the account.
     */
    public void removeAccount() {
        AccountInfoProxy accountInfoProxy = AccountInfoProxy.getInstance();
        if (!AccountUtils.isVivoPhone()) {
            AccountDataCache.getInstance().cache.evictAll();
        }
        accountInfoProxy.infoInterface.removeAccount();
    }

    /**
     * Starts the organizer verify dialog by action within the account app package, for
     * requestCode, with verifyType 2 and the isLogout flag; failures are only logged.
     */
    public void verifyFamilyOrganizerPwd(Activity activity, int requestCode, boolean isLogout) {
        AccountLog.info("VerifyFamilyOrganizerPwdPresenter", "verifyPassword start");
        Intent intent = new Intent("com.evmerel.account.ORGANIZE_VERIFY_DIALOG");
        intent.putExtra("verifyType", 2);
        intent.putExtra("isLogout", isLogout);
        intent.setPackage("com.evmerel.account");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLog.debug("VerifyFamilyOrganizerPwdPresenter", "", e);
        }
        AccountLog.info("VerifyFamilyOrganizerPwdPresenter", "verifyPassword end");
    }

    // 获取openToken
    public UnRegisterble getAccountInfoForOpentoken(final boolean isFore, Activity activity, final String scope, final OnOpentokenResultListener listener) {
        // Same as the deprecated three-argument form, except that scope is passed to
        // requestOpenToken; the presenter is returned so the caller can unregister.
        AbsOpenTokenPresenter openTokenPresenter = AccountManagerHelper.getOpenTokenPresenter();
        openTokenPresenter.requestOpenToken(isFore, activity, scope, listener);
        return openTokenPresenter;
    }
}
