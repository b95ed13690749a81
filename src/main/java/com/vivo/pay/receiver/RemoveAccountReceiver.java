/*
 * On an account-removed broadcast, wipes the wallet's per-account state: login and identity
 * fields, preferences, cached user and bank card info, WebView cookies and the stored card table.
 * It then posts a Stub event on EventBus. The wipe is skipped while BBKAccountManager still
 * reports a logged-in account, and any other action does nothing.
 */
package com.vivo.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.evmerel.account.base.BBKAccountManager;
import com.vivo.ic.BaseLib;
import com.vivo.galvezo.GalveZo;
import com.vivo.wallet.bankcard.db.BankCardDao;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.ChildAccountManager;
import com.vivo.wallet.resources.utils.UserInfoManager;

import app.login.Stub;

import app.account.SessionCache;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听Vivo账户注销，并且清除本地数据
 */
public class RemoveAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The fixed action name is logged for every broadcast, whatever action actually arrived.
        LogUtils2.logDebug("RemoveAccountReceiver", "com.evmerel.account.action.ACCOUNT_REMOVED");
        BBKAccountManager bbkAccountManager = BBKAccountManager.getInstance(BaseLib.getContext());
        boolean isLoginBBK = bbkAccountManager.isLogin();
        LogUtils2.logDebug("RemoveAccountReceiver", "BBKAccountManager Login " + isLoginBBK + " Account login " + WalletAccountUtils.isUserLoggedIn());
        // The login check runs before the action check, so a still-logged-in account stops every
        // action, not just account removal.
        if (isLoginBBK) {
            // 如果是在登录状态,忽略掉这次退出事件
            LogUtils2.logDebug("RemoveAccountReceiver", "Account is logon,don't do everything");
            return;
        }

        if ("com.evmerel.account.action.ACCOUNT_REMOVED".equals(action)) {
            WalletAccountUtils.refreshLoginState();
            WalletAccountUtils.clearOpenId();
            WalletStore.clearPreferences(false);
            DataReporter.clearCachedAccountId();
            WalletAccountUtils.setPhoneNumber(null);
            ChildAccountManager.getInstance().setAccountType(0);

            LogUtils2.logDebug("RemoveAccountReceiver", "RemoveAccountReceiver onReceiver");
            SessionCache.saveUserInfo(null);
            PayUserInfoManager.getInstance().setBankCard(null);
            UserInfoManager.getInstance().clearUserInfo();
            GalveZo.getInstance().onUserLogout();
            //注销的同时清除cookie
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are accepted again before clearing, and removeAllCookies with a null
            // callback clears them without reporting when it finishes.
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookies(null);

            // Subscribers get the Stub event after the in-memory state is cleared but before the
            // card table is emptied.
            EventBus.getDefault().post(new Stub());
            //删除数据库全部的卡片
            BankCardDao.getInstance().deleteAllCards();
        }
    }
}
