/*
 * Stores and reads string values in WalletStore under a caller-given key, optionally AES-encrypted
 * with SecurityKeyCipher and wrapped in URL-safe Base64. writeCache hands the encoding and storing
 * to a Runnable passed to ThreadHelper.execute and does not wait for it. saveIfChanged ties the
 * two together: it serializes an object to JSON, compares the result with what readCache returns,
 * and writes only when they differ. Reader and writer should pass the same encrypt flag for a key,
 * because with encrypt set a stored value goes through Base64 decoding and decryption and becomes
 * an empty string if either throws.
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

import app.json2.MoshiProvider;
import app.pay.result.SecurityKeyConfig;
import thread2.ThreadHelper;

public class LocalCacheUtils {
    /**
     * Handed to the PatchProxy.proxy call at the top of each static method here; when that call
     * reports isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 写入缓存
     *
     * @param name      写入缓存的key值
     * @param jsonValue 写入的内容
     */
    public static void writeCache(final String name, final String jsonValue, final boolean encrypt) {
        if (PatchProxy.proxy(new Object[]{name, jsonValue, new Byte(encrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12075, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null name or value returns here, so any existing entry under name is left
        // untouched.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(jsonValue)) {
            return;
        }

        // The encryption and the WalletStore write both happen inside this Runnable, so writeCache
        // itself returns as soon as the Runnable has been handed over.
        ThreadHelper.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12081, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String encryptInfo = "";
                if (encrypt) {
                    try {
                        // getBytes() uses the platform default charset, and readCache rebuilds the
                        // text with new String(...) in the same way, so the two directions match.
                        byte[] encryptData = SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config)
                                .aesEncrypt(jsonValue.getBytes());
                        // URL_SAFE swaps + and / for - and _; readCache decodes with the same
                        // flag.
                        encryptInfo = Base64.encodeToString(encryptData, Base64.URL_SAFE);
                    } catch (Exception e) {
                        LogUtils2.error("LocalCacheUtils", "encrypt info error:" + e);
                        // If encryption fails, an empty string is stored instead of the plain
                        // text, so a later read of this key returns an empty string.
                        encryptInfo = ""; // clear
                    }
                } else {
                    encryptInfo = jsonValue;
                }
                WalletStore.putString(name, encryptInfo, false);
            }
        });
    }

    /**
     * 读取缓存
     *
     * @return 读取到的内容，没有则为空
     */
    public static String readCache(String name, boolean encrypt) {
        // When the patch proxy handles the call, its result is returned as the cached value and
        // the store is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(encrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12080, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        String cacheInfo = WalletStore.getString(name, "", false);
        String decryptInfo = "";
        // Decryption runs only when the stored value is non-empty and encrypt is set; otherwise
        // the stored text is returned as it is. For example, a key that was never written yields
        // an empty string through the else branch, even when encrypt is true.
        if (!TextUtils.isEmpty(cacheInfo) && encrypt) {
            try {
                byte[] base64Info = Base64.decode(cacheInfo.getBytes(), Base64.URL_SAFE);
                byte[] decryptData = SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesDecrypt(base64Info);
                decryptInfo = new String(decryptData);
            } catch (Exception e) {
                LogUtils2.error("LocalCacheUtils", "decrypt info error:" + e);
                // Any decode or decrypt exception produces the same empty result as a missing
                // entry, so callers cannot tell the two cases apart.
                decryptInfo = "";
            }
        } else {
            decryptInfo = cacheInfo;
        }
        return decryptInfo;
    }

    /**
     * 判断是否需要更新缓存对象到本地
     *
     * @param object 被比较的对象
     * @param key    本地缓存的key
     * @return true if need save
     */
    public static boolean saveIfChanged(Object object, String key, boolean encrypt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, key, new Byte(encrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12077, new Class[]{Object.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null object is never written and returns false.
        if (object == null) {
            return false;
        }

        String newStr = null;
        try {
            // Gson is tried first. If it throws or produces an empty string, Moshi's adapter for
            // Object.class gets a second attempt.
            newStr = new Gson().toJson(object);
        } catch (Exception e) {
            LogUtils2.error("LocalCacheUtils", "isNeedUpdate gson parse error" + e.getMessage());
        }
        if (TextUtils.isEmpty(newStr)) {
            try {
                newStr = MoshiProvider.getInstance().getMoshi().adapter(Object.class).toJson(object);
            } catch (Exception e) {
                LogUtils2.error("LocalCacheUtils", "isNeedUpdate moshi parse error" + e.getMessage());
            }
        }

        // When neither serializer produces text, nothing is read or written and the method returns
        // false.
        if (TextUtils.isEmpty(newStr)) {
            return false;
        }

        // The new JSON is compared with the decoded cached text, so the encrypt flag must match
        // the one the key was written with; a mismatch can make equal content look different.
        String oldStr = readCache(key, encrypt);
        // For example, cached {"a":1} and new {"a":2} differ, so writeCache is called and true is
        // returned; equal strings skip the write and return false.
        if (!newStr.equals(oldStr)) {
            writeCache(key, newStr, encrypt);
            return true;
        }

        return false;
    }
}
