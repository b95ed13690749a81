/*
 * Reads a string from WalletStore, optionally Base64-decoding and decrypting it, and wraps that
 * read in an RxJava Observable that turns the string into an object of a requested class with
 * Gson. readCache can be called on its own; getCacheObservable runs it lazily on each subscription
 * and delivers the result on the main thread.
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import schedulers.MainScheduler;
import app.pay.result.SecurityKeyConfig;

/**
 * 缓存读取数据封装
 */
public class CacheObservableWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "" for an empty key or a failed decryption. It returns the stored string unchanged
     * when that string is empty or encrypt is false.
     */
    public static String readCache(String key, boolean encrypt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(encrypt ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 11775, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            String jsonStr = WalletStore.getString(key, "", false);
            if (TextUtils.isEmpty(jsonStr) || !encrypt) {
                return jsonStr;
            }
            try {
                // Flag 8 is Base64.URL_SAFE, so the stored text must use the URL-safe alphabet.
                // The decrypted bytes become a String in the platform default charset.
                return new String(SecurityKeyCipher.getInstance(BaseLib.getContext(), SecurityKeyConfig.config).aesDecrypt(Base64.decode(jsonStr.getBytes(), 8)));
            } catch (Exception e) {
                LogUtils2.warn("CacheObservableWrapper", "decrypt info error:" + e);
                return "";
            }
        }
    }

    public static class CacheObservableWrapperHolder {
        private static final CacheObservableWrapper instance = new CacheObservableWrapper();

        static CacheObservableWrapper getInstance() {
            return instance;
        }
    }

    private CacheObservableWrapper() {
    }

    public static CacheObservableWrapper getInstance() {
        return CacheObservableWrapperHolder.getInstance();
    }

    public <T> Observable<T> getCacheObservable(Class<T> clazz, boolean encrypt, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(encrypt ? (byte) 1 : 0), key}, this, changeQuickRedirect, false, 11774, new Class[]{Class.class, Boolean.TYPE, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The read runs each time someone subscribes, on the subscribing thread unless the caller
        // adds subscribeOn; observeOn only moves the emissions to the main thread.
        return Observable.create(new ObservableOnSubscribe<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 11776, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String val = CacheObservableWrapper.readCache(key, encrypt);
                    if (TextUtils.isEmpty(val)) {
                        // With nothing cached, a fresh instance comes from clazz's no-arg
                        // constructor, so the stream still emits a value. A class without an
                        // accessible no-arg constructor ends in onError instead.
                        emitter.onNext((T) Class.forName(clazz.getName()).newInstance());
                    } else {
                        emitter.onNext(new Gson().fromJson(val, clazz));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    // onError is skipped once the subscriber has disposed, but the failure is
                    // still logged.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    LogUtils2.error("CacheObservableWrapper", "getCacheObservable error : ", e);
                }
            }
        }).observeOn(MainScheduler.getMainThread());
    }
}
