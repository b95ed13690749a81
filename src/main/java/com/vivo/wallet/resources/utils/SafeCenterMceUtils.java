/*
 * Fetches resource URLs for two fixed resource IDs through a POST request and caches the first
 * returned entry in WalletStore under keys specific to each ID. prefetchSafeCenterMceUrls starts
 * one request per ID through fetchSafeCenterMceUrl. That method's anonymous callback checks the
 * response and chooses which fields to store from the ID it captured. The static block separately
 * builds three URL constants from AppConfig's backup host. Each method and callback first asks
 * PatchProxy and skips its own body when the call is reported as supported.
 */
package com.vivo.wallet.resources.utils;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.api.AppConfig;
import app.net3.ProxyPostRequest;
import callback.NoOpResultCallback;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.CardListResponse;
import com.vivo.wallet.resources.bean.InsuranceUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeCenterMceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String insuranceUrl;
    public static final String insuranceUrlSecond;
    public static final String insuranceUrlThird;

    static {
        // The three constants share the backup host and path and differ only in one query
        // parameter value. The host is read once at class initialisation, so a later host change
        // does not reach them.
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.getBackupHost());
        sb.append("/m-account-insurance/account-insurance.html?h5_spm=1_1_12_141_229_20201222&sink=1#/home");
        insuranceUrl = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(AppConfig.getBackupHost());
        sb2.append("/m-account-insurance/account-insurance.html?h5_spm=1_1_153_141_229_20201222&sink=1#/home");
        insuranceUrlSecond = sb2.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(AppConfig.getBackupHost());
        sb3.append("/m-account-insurance/account-insurance.html?h5_spm=1_1_154_141_229_20201222&sink=1#/home");
        insuranceUrlThird = sb3.toString();
    }

    public static void prefetchSafeCenterMceUrls() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12217, new Class[0], Void.TYPE).isSupported) {
            // Both requests are started back to back. Each writes different keys, so the order in
            // which they complete does not matter.
            fetchSafeCenterMceUrl("SafeLockMceUtils", "10018");
            fetchSafeCenterMceUrl("SafeLockMceUtils", "10019");
        }
    }

    /**
     * tag is set on the request, while the logs use the literal "SafeLockMceUtils" tag. inFindId
     * is final so the callback can match the response against it.
     */
    public static void fetchSafeCenterMceUrl(String tag, final String inFindId) {
        if (!PatchProxy.proxy(new Object[]{tag, inFindId}, null, changeQuickRedirect, true, 12216, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(inFindId)) {
                LogUtils2.debug("SafeLockMceUtils", "getSafeCenterMceUrl: resource id is empty");
                return;
            }
            // The ID is sent as the ids query parameter, and the response is read back with
            // getListByKey using the same ID.
            Map<String, Object> map = new HashMap<>();
            map.put("ids", inFindId);
            ProxyPostRequest.create(CardListResponse.class).setTag(tag).addQueryParams(map).setResponseCallback(new NoOpResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 12220, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        super.onError(throwable);
                        LogUtils2.debug("SafeLockMceUtils", "getSafeCenterMceUrl fail to request " + throwable.getMessage());
                    }
                }

                public void onStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12218, new Class[0], Void.TYPE).isSupported) {
                        super.onStart();
                    }
                }

                public void handleResponse(CardListResponse cardListResponse) {
                    if (!PatchProxy.proxy(new Object[]{cardListResponse}, this, changeQuickRedirect, false, 12219, new Class[]{CardListResponse.class}, Void.TYPE).isSupported) {
                        // super.onSuccess runs before the null checks, so it is reached even for a
                        // null or empty response.
                        super.onSuccess(cardListResponse);
                        if (cardListResponse == null || cardListResponse.getData() == null) {
                            LogUtils2.warn("SafeLockMceUtils", "getSafeCenterMceUrl request data null");
                            return;
                        }
                        List<InsuranceUrls> insuranceUrlsListByKey2 = cardListResponse.getListByKey(inFindId);
                        // Only the first list entry is read; later entries are ignored, and a null
                        // first entry counts as empty.
                        if (insuranceUrlsListByKey2 == null || insuranceUrlsListByKey2.isEmpty() || insuranceUrlsListByKey2.get(0) == null) {
                            LogUtils2.warn("SafeLockMceUtils", "getSafeCenterMceUrl request list url empty");
                            return;
                        }
                        if ("10018".equals(inFindId)) {
                            // ID 10018 stores three URL fields from one entry under three keys.
                            // Each getter's value is passed to WalletStore unchecked.
                            WalletStore.putString("safe_center_key_security_insurance_10018_1", insuranceUrlsListByKey2.get(0).getPInsuranceUrl(), true);
                            WalletStore.putString("safe_center_key_security_insurance_10018_2", insuranceUrlsListByKey2.get(0).getSInsuranceUrl(), true);
                            WalletStore.putString("safe_center_key_security_insurance_10018_3", insuranceUrlsListByKey2.get(0).getBInsuranceUrl(), true);
                        } else if ("10019".equals(inFindId)) {
                            WalletStore.putString("safe_center_key_security_advisory_10019", insuranceUrlsListByKey2.get(0).getUrl(), true);
                        } else {
                            // Any other ID that reached the request stores nothing and only logs a
                            // warning.
                            LogUtils2.warn("SafeLockMceUtils", "getSafeCenterMceUrl request ids not match");
                        }
                    }
                }

                public void onSuccess(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12221, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // onSuccess receives an untyped object and casts it, so a result that is
                        // not a CardListResponse throws ClassCastException here. A null passes the
                        // cast and is caught by the null check.
                        handleResponse((CardListResponse) obj);
                    }
                }
            }).executePost();
        }
    }
}
