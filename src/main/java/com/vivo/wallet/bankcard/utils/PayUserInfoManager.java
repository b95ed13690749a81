/*
 * Keeps the current payment user info and a chosen bank card in one lazily made, process-wide
 * instance. The user info is also stored on disk: it is turned into JSON, AES-encrypted and
 * Base64-encoded, then written to WalletStore under a key taken from SessionCache. Creating the
 * instance starts a background load of the stored value. setUserInfo writes through to storage on
 * a worker thread. A "changed" flag and a sequence number, both guarded by the instance lock, stop
 * an older load or save from overwriting a newer value.
 */
package com.vivo.wallet.bankcard.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.BankNumInfo;

import app.account.SessionCache;

import app.pay.result.SecurityKeyConfig;

import thread2.ThreadUtils;

/**
 * 支付相关用户信息
 */
public class PayUserInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BankNumInfo userInfo;
    /**
     * This is held in memory only and is never written to storage. Its getter and setter take no
     * lock.
     */
    private RealNameInfo bankCard;
    /**
     * It is volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile PayUserInfoManager instance;
    // Guarded by this: set once setUserInfo has run, so the initial load does not override it.
    private boolean userInfoChanged;
    // Guarded by this: bumped on every setUserInfo so only the latest value reaches storage.
    private int saveSeq;

    public static PayUserInfoManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 901, new Class[0], PayUserInfoManager.class);
        if (proxy.isSupported) {
            return (PayUserInfoManager) proxy.result;
        }
        // This is double-checked locking: the fast path needs no lock, and the locked second check
        // makes sure only one instance is ever made.
        if (instance != null) {
            return instance;
        }
        synchronized (PayUserInfoManager.class) {
            if (instance == null) {
                instance = new PayUserInfoManager();
            }
        }
        return instance;
    }

    private PayUserInfoManager() {
        // The stored value is loaded off the calling thread, so getUserInfo can return null until
        // this finishes.
        ThreadUtils.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], Void.TYPE).isSupported) {
                    String paySPKey = SessionCache.getCachedValue("com.vivo.wallet.ikey.PAYMENT_INFO_SAVE_CACHE_KEY");
                    // If there is no storage key, or nothing has been stored, userInfo is left as
                    // it was.
                    if (!TextUtils.isEmpty(paySPKey)) {
                        String encodeUserInfo = WalletStore.getString(paySPKey, "", false);
                        if (!TextUtils.isEmpty(encodeUserInfo)) {
                            BankNumInfo loaded;
                            try {
                                // This reverses the save path: Base64 decode with flag 8
                                // (URL_SAFE, which must match the encode), then AES decrypt, then
                                // parse the JSON. Any failure is logged, and null is used instead.
                                loaded = new Gson().fromJson(
                                        new String(SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesDecrypt(
                                                Base64.decode(encodeUserInfo.getBytes(), 8))),
                                        BankNumInfo.class);
                                LogUtils.d("PayUserInfoManager", "parse userInfo success");
                            } catch (Exception e) {
                                LogUtils.e("PayUserInfoManager", "parse userInfo error from sp", e);
                                loaded = null;
                            }
                            synchronized (PayUserInfoManager.this) {
                                // If setUserInfo has already run, the value loaded from disk is
                                // older and is dropped.
                                if (!userInfoChanged) {
                                    userInfo = loaded;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty or null string deletes the stored entry instead of writing an empty value.
     */
    private void savePaymentInfo(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 903, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String paySPKey = SessionCache.getCachedValue("com.vivo.wallet.ikey.PAYMENT_INFO_SAVE_CACHE_KEY");
        if (TextUtils.isEmpty(s)) {
            WalletStore.remove(paySPKey, false);
            return;
        }
        LogUtils.d("PayUserInfoManager", "savePaymentInfo success");
        WalletStore.putString(paySPKey, s, false);
    }

    public RealNameInfo getBankCard() {
        return this.bankCard;
    }

    public BankNumInfo getUserInfo() {
        return this.userInfo;
    }

    public void setBankCard(RealNameInfo realNameInfo) {
        this.bankCard = realNameInfo;
    }

    /**
     * The in-memory value changes at once. Persisting it happens later on a worker thread, except
     * for null, which clears storage on the calling thread.
     */
    public void setUserInfo(final BankNumInfo bankNumInfo) {
        if (!PatchProxy.proxy(new Object[]{bankNumInfo}, this, changeQuickRedirect, false, 902, new Class[]{BankNumInfo.class}, Void.TYPE).isSupported) {
            final int seq;
            synchronized (this) {
                this.userInfo = bankNumInfo;
                this.userInfoChanged = true;
                // Every call takes a new number, so only the most recent call's save is allowed to
                // write.
                seq = ++this.saveSeq;
            }
            if (this.userInfo == null) {
                savePaymentInfo(null);
            } else {
                ThreadUtils.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 905, new Class[0], Void.TYPE).isSupported) {
                            try {
                                String userInfoJson = new Gson().toJson(bankNumInfo);
                                // The encryption runs outside the lock. Only the check and the
                                // write happen while holding it.
                                String encoded = Base64.encodeToString(SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesEncrypt(
                                                userInfoJson.getBytes()), 8);
                                synchronized (PayUserInfoManager.this) {
                                    // Example: setUserInfo(A) takes seq 1, then setUserInfo(null)
                                    // takes seq 2 and clears storage. When A's task finishes, 1 is
                                    // not 2, so A is not written back.
                                    if (seq == saveSeq) {
                                        PayUserInfoManager.this.savePaymentInfo(encoded);
                                    }
                                }
                                LogUtils.d("PayUserInfoManager", "savePaymentInfo success");
                            } catch (Exception e) {
                                LogUtils.e("PayUserInfoManager", "savePaymentInfo error", e);
                            }
                        }
                    }
                });
            }
        }
    }
}
