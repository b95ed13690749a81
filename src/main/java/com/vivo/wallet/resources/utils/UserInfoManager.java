/*
 * Holds the user's AccountInfo in memory through a lazily created singleton and keeps an
 * AES-encrypted copy in SessionCache. Creating the instance starts a background restore that
 * decrypts and parses the saved copy. setUserInfo updates memory at once and encrypts and saves on
 * the thread pool. userInfoVersion, guarded by the instance lock, is bumped by every set or clear,
 * so a slow restore or save cannot overwrite a newer value. The restore posts UserInfoRefreshEvent
 * after it parses the stored copy.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.AccountInfo;

import app.account.SessionCache;
import app.event2.UserInfoRefreshEvent;
import app.pay.result.SecurityKeyConfig;
import thread2.ThreadPool2;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile UserInfoManager instance;
    private AccountInfo userInfo;
    /**
     * Starts at 0, and the restore applies its value only while it is still 0; each set or clear
     * increments it, so any later write wins over the restore.
     */
    private int userInfoVersion;

    public static UserInfoManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12320, new Class[0], UserInfoManager.class);
        if (proxy.isSupported) {
            return (UserInfoManager) proxy.result;
        }
        // This is the fast path without the lock; the second check inside the lock stops two
        // threads from both constructing, which would start two restores.
        if (instance != null) {
            return instance;
        }
        synchronized (UserInfoManager.class) {
            if (instance == null) {
                instance = new UserInfoManager();
            }
        }
        return instance;
    }

    /**
     * The saved value is restored on a background thread, so getUserInfo may return null until
     * UserInfoRefreshEvent is posted.
     */
    private UserInfoManager() {
        // Restores the encrypted user info saved by setUserInfo
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removes the WalletStore entry under this key; the user info itself is read from
                // SessionCache.
                WalletStore.remove("com.vivo.wallet.spkey.USER_INFO_KEY", false);
                String userInfo = SessionCache.getUserInfo();
                // When nothing is stored, no event is posted and userInfo keeps its current value.
                if (!TextUtils.isEmpty(userInfo)) {
                    try {
                        // Reverses setUserInfo's save: Base64 decoding with the same flag 8 used
                        // for encoding, then AES decryption with the shared SecurityKeyConfig,
                        // then Gson parses the JSON.
                        String json = new String(SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesDecrypt(Base64.decode(userInfo.getBytes(), 8)));
                        Gson gson = new Gson();
                        // The stored copy is applied only if setUserInfo has not been called in
                        // the meantime.
                        AccountInfo restored = gson.fromJson(json, AccountInfo.class);
                        synchronized (UserInfoManager.this) {
                            if (UserInfoManager.this.userInfoVersion == 0) {
                                UserInfoManager.this.userInfo = restored;
                            }
                        }
                        // Posted after every successful parse, even when a newer set or clear kept
                        // the restored value out of memory.
                        EventBus.getDefault().post(new UserInfoRefreshEvent());
                        LogUtils2.info("UserInfoManager", "parse userInfo success");
                    } catch (Exception e) {
                        // Any failure is logged and no event is posted; memory is reset to null
                        // only if nothing newer was set.
                        LogUtils2.error("UserInfoManager", "parse userInfo error from sp", e);
                        synchronized (UserInfoManager.this) {
                            if (UserInfoManager.this.userInfoVersion == 0) {
                                UserInfoManager.this.userInfo = null;
                            }
                        }
                    }
                }
            }
        });
    }

    public void clearUserInfo() {
        // The version moves on, so a save still pending does not write the cleared user back.
        synchronized (this) {
            this.userInfo = null;
            userInfoVersion++;
        }
    }

    public AccountInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(final AccountInfo accountInfo) {
        if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 12321, new Class[]{AccountInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final int version;
        synchronized (this) {
            this.userInfo = accountInfo;
            // The captured version ties the background save to this call: set(A) takes 1 and
            // set(B) takes 2 before A's task runs, so A's task sees 2 and skips its save while B's
            // task saves B.
            version = ++userInfoVersion;
        }
        if (accountInfo == null) {
            // A null value is saved at once on the calling thread, with no version check.
            SessionCache.saveUserInfo(null);
        } else {
            ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12323, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        String json = new Gson().toJson(accountInfo);
                        // The Gson JSON is AES-encrypted and Base64-encoded with flag 8, the
                        // format the restore decodes.
                        String encoded = Base64.encodeToString(SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesEncrypt(json.getBytes()), 8);
                        synchronized (UserInfoManager.this) {
                            // This check runs under the same lock that bumps the version, so no
                            // set or clear can slip in between the check and the save.
                            if (UserInfoManager.this.userInfoVersion == version) {
                                SessionCache.saveUserInfo(encoded);
                            }
                        }
                        LogUtils2.info("UserInfoManager", "save userInfo success");
                    } catch (Exception e) {
                        // Failures in encrypting or saving are only logged; the in-memory value
                        // stays set.
                        LogUtils2.error("UserInfoManager", "saveInfo error", e);
                    }
                }
            });
        }
    }
}
