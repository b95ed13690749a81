/*
 * Static helpers that load payment configuration for a logged-in user. loadPaymentServiceInfo and
 * loadPayInfo both send the gray config request, whose successful reply stores an integer setting
 * in WalletStore under a key read from SessionCache. After that, the first asks the bank card
 * payment service to query payment info, and the second adds pay request URLs to the request log
 * whitelist. clearCache removes the stored setting again. Each method except clearCache first lets
 * PatchProxy take over and returns early when it does.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.bean.response.PayGrayConfigResult;
import com.vivo.wallet.resources.route.PaymentInfoService;

import callback.NoOpResultCallback;

import app.account.SessionCache;
import app.account.WalletAccountUtils;

import app.net3.PostRequest;
import app.request.RequestBuilder;

import app.selvano.deduction.ApiUrls;

public class PayInfoLoadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void notifyPaymentService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when the user is logged in and both the member number and the wallet token are
        // cached; if the router lookup yields null, nothing is queried.
        if (WalletAccountUtils.isUserLoggedIn() && !TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(SessionCache.getWalletToken())) {
            PaymentInfoService paymentService = (PaymentInfoService) ARouter.getInstance().build("/bankcard/payment_service").navigation();
            if (paymentService != null) {
                paymentService.queryPaymentInfo("PayInfoLoadUtil", null, false);
            }
        }
    }

    private static void loadPayGrayConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is only sent for a logged-in user. It is asynchronous: the reply is handled
        // in the callback, so callers return before anything is stored.
        if (!WalletAccountUtils.isUserLoggedIn()) {
            return;
        }
        String url = PayApiUrls.grayQueryUrl;
        // In the isVivoPayApp variant the host part of the base URL is replaced with another host;
        // all other variants keep the URL as it is.
        if (AppVariant.isVivoPayApp()) {
            url = url.replace("pay.wallet-service.example", "pay.wallet-service-cn.example");
        }
        PostRequest.newRequest(PayGrayConfigResult.class).setFullUrl(url).setTag("PayInfoLoadUtil").setResponseCallback(new NoOpResultCallback<PayGrayConfigResult>() {
            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 9085, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(throwable);
                // A failed request is only logged; no retry is made and any stored value is left
                // in place.
                LogUtils2.log("PayInfoLoadUtil", "loadPayGrayConfig onFailure Throwable");
            }

            @Override
            public void onSuccess(PayGrayConfigResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9084, new Class[]{PayGrayConfigResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(result);
                // Only code "0" with data present counts as success; anything else is logged and
                // leaves the stored value as it was.
                if (result == null || !"0".equals(result.getCode()) || result.getData() == null) {
                    LogUtils2.log("PayInfoLoadUtil", "loadPayGrayConfig data is null");
                    return;
                }
                saveShowDirectSetting(result.getData());
                LogUtils2.log("PayInfoLoadUtil", "loadPayGrayConfig success");
            }
        }).executePost();
    }

    public static void loadPaymentServiceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The gray config request is sent first, then the payment service query; neither call
        // waits for a reply.
        loadPayGrayConfig();
        notifyPaymentService();
    }

    public static void loadPayInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadPayGrayConfig();
        registerGrayHandlers();
    }

    public static void registerGrayHandlers() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers the gateway, order, submit, free-secret and sign-submit URLs with the request
        // log whitelist.
        RequestLogUtils.addUrlToWhitelist(PayApiUrls.gatewayUrl);
        RequestLogUtils.addUrlToWhitelist(PayApiUrls.orderV2Url);
        RequestLogUtils.addUrlToWhitelist(PayApiUrls.submitV2Url);
        RequestLogUtils.addUrlToWhitelist(PayApiUrls.freeSecretSelvaNoUrl);
        RequestLogUtils.addUrlToWhitelist(PayApiUrls.freeSecretDeductionUrl);
        RequestLogUtils.addUrlToWhitelist(ApiUrls.PAY_AND_SIGN_COMBO_SUBMIT_URL);
        RequestLogUtils.addUrlToWhitelist(ApiUrls.SIGN_SUBMIT_URL);
    }

    /** Drops what an earlier request left: its pending gray config request and the flag it stored. */
    public static void clearCache() {
        RequestBuilder.register("PayInfoLoadUtil");
        // The store key itself is read from SessionCache; when no key is cached, nothing is
        // removed.
        String key = SessionCache.getCachedValue("com.vivo.wallet.ikey.KEY_SHOW_DIRECT_SETTING_ITEM");
        if (!TextUtils.isEmpty(key)) {
            WalletStore.remove(key, false);
        }
    }

    private static void saveShowDirectSetting(PayGrayConfigResult.PayGrayData payGrayData) {
        if (PatchProxy.proxy(new Object[]{payGrayData}, null, changeQuickRedirect, true, 9082, new Class[]{PayGrayConfigResult.PayGrayData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes under the same SessionCache key that clearCache reads, with the same false flag
        // that clearCache passes to remove.
        WalletStore.putInt(SessionCache.getCachedValue("com.vivo.wallet.ikey.KEY_SHOW_DIRECT_SETTING_ITEM"), payGrayData.getWisdomPayGrayUser(), false);
    }

}
