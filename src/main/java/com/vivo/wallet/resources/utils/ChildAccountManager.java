/*
 * Decides whether the signed-in account is a child account and blocks it from restricted actions.
 * refreshAccountInfo and verifyAccountInfo go ahead only when the privacy lock is off, a context
 * is given and a user is logged in. handleAccountCheck then asks the account SDK for user info if
 * the type is still unknown, or acts on the cached type. The asynchronous reply in
 * userInfoListener sets the nickname and accountType, and for a child account posts a
 * ChildAccountEvent unless the request came from verifyAccountInfo. accountType and requestSource
 * are shared between the callers and that callback.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

import org.greenrobot.eventbus.EventBus;

import app.account.WalletAccountUtils;
import event.ChildAccountEvent;
import thread2.ThreadUtils;

/**
 * 青少年模式账户拦截和控制
 */
public class ChildAccountManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ChildAccountManager instance;
    private String nickName;
    private boolean childAccountFlag = false;
    /**
     * 0 means not yet known, -1 a child account and 1 a normal account; only 0 triggers a new user
     * info request.
     */
    private int accountType = 0;
    /**
     * Which check started the pending request: 1 for refresh, 2 for verify. The callback resets it
     * to 1 after each reply.
     */
    private int requestSource = 1;
    private final OnUserInfoReceiveListener userInfoListener = new OnUserInfoReceiveListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void userInfoReceive(AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{accountSDKRspCode, bundle}, this, changeQuickRedirect, false, 11787, new Class[]{AccountSDKRspCode.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed reply or a missing bundle leaves accountType at 0, so the next check asks
            // again.
            if (accountSDKRspCode.isSuccess() && bundle != null) {
                ChildAccountManager.this.setNickName(bundle.getString("nickname"));
                String accountRoleStr = bundle.getString("accountRole");
                if (!TextUtils.isEmpty(accountRoleStr)) {
                    try {
                        // accountRole 2 marks a child account and any other number a normal one; a
                        // non-number is only logged and leaves the type unchanged.
                        if (Integer.parseInt(accountRoleStr) == 2) {
                            LogUtils2.info("ChildAccountManager", "This is a child account");
                            ChildAccountManager.this.setAccountType(-1);
                            // Verify requests only record the type, while refresh requests also
                            // announce the child account on the EventBus.
                            if (ChildAccountManager.this.requestSource != 2) {
                                ThreadUtils.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11788, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        EventBus.getDefault().post(new ChildAccountEvent());
                                    }
                                }, 0L);
                            }
                        } else {
                            LogUtils2.info("ChildAccountManager", "This is a normal account");
                            ChildAccountManager.this.setAccountType(1);
                        }
                    } catch (Exception e) {
                        LogUtils2.error("ChildAccountManager", "userInfoReceive error : ", e);
                    }
                }
            }
            // Reset even when the reply failed or carried no role.
            ChildAccountManager.this.requestSource = 1;
        }
    };

    /**
     * Implemented by a context that handles the restriction itself instead of getting the default
     * dialog.
     */
    public interface ChildAccountActionListener {
        void onChildAccountRestricted();
    }

    private ChildAccountManager() {
    }

    public static ChildAccountManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11777, new Class[0], ChildAccountManager.class);
        if (result.isSupported) {
            return (ChildAccountManager) result.result;
        }
        if (instance == null) {
            synchronized (ChildAccountManager.class) {
                if (instance == null) {
                    instance = new ChildAccountManager();
                }
            }
        }
        return instance;
    }

    public boolean getChildAccountFlag() {
        return this.childAccountFlag;
    }

    public void refreshAccountInfo(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11780, new Class[]{Context.class}, Void.TYPE).isSupported && checkChildAccount(context)) {
            handleAccountCheck(context, 1);
        }
    }

    /**
     * 验证当前账户信息是否符合规范的使用身份进行相关操作
     */
    public void verifyAccountInfo(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11781, new Class[]{Context.class}, Void.TYPE).isSupported && checkChildAccount(context)) {
            handleAccountCheck(context, 2);
        }
    }

    public int getAccountType() {
        return this.accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setChildAccountFlag(boolean childAccountFlag) {
        this.childAccountFlag = childAccountFlag;
    }

    public void setNickName(String nickName) {
        if (!PatchProxy.proxy(new Object[]{nickName}, this, changeQuickRedirect, false, 11778, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Writes person_center_nick_name only for a non-null name that differs from the cached
            // one; the field itself is updated even to null.
            if (!(nickName == null || nickName.equals(this.nickName))) {
                WalletStore.putString("person_center_nick_name", nickName, false);
            }
            this.nickName = nickName;
        }
    }

    private boolean checkChildAccount(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11782, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The privacy lock wins: while it is on, the check fails before the context or the login
        // state is looked at.
        if (!VisitorModeManager.getInstance().isPrivacyLocked()) {
            return context != null && WalletAccountUtils.isUserLoggedIn();
        }
        LogUtils2.debug("ChildAccountManager", "checkChildAccount not allow to access. isSecurityDialogAgreed=" + VisitorModeManager.getInstance().isSecurityStarted());
        return false;
    }

    private void handleAccountCheck(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 11783, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the type unknown, the caller is remembered and the SDK is asked. The answer arrives
        // later through userInfoListener, so this call blocks nothing, and the first argument
        // depends on AppVariant.isFengRongPackage().
        if (this.accountType == 0) {
            this.requestSource = type;
            BBKAccountManager.getInstance(BaseLib.getContext()).getUserInfo(AppVariant.isFengRongPackage() ? "154" : "24", "com.vivo.wallet.ChildAccount.TAG", 1, 2, this.userInfoListener);
        } else if (this.accountType == -1 && type != 2) {
            if (context instanceof ChildAccountActionListener) {
                ((ChildAccountActionListener) context).onChildAccountRestricted();
            } else {
                DialogUtil.showAccountDialog(context);
            }
        }
    }
}
