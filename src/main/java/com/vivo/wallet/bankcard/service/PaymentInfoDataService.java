/*
 * Reads and refreshes the payment user info held by PayUserInfoManager behind the
 * PaymentInfoService route. getPaymentInfo only reads the manager. queryPaymentInfo posts to the
 * personal-info URL and, on success, stores the returned data in the manager before it calls the
 * caller's onSuccess. Each method except init first asks PatchProxy whether a patch handles the
 * call, and returns early if one does; this includes the methods of the anonymous response
 * callback.
 */
package com.vivo.wallet.bankcard.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.PaymentInfoResult;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.resources.bean.BankNumInfo;
import com.vivo.wallet.resources.route.PaymentInfoService;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

@Route(path = "/bankcard/payment_service")
public class PaymentInfoDataService implements PaymentInfoService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public BankNumInfo getPaymentInfo() {
        // No request is made here, so the value is only as fresh as the last write to
        // PayUserInfoManager.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710, new Class[0],
                BankNumInfo.class);
        if (result.isSupported) {
            return (BankNumInfo) result.result;
        }
        return PayUserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void queryPaymentInfo(String certifyID, final PaymentInfoCallback callback, boolean passErrorDialog) {
        if (PatchProxy.proxy(new Object[]{certifyID, callback, new Byte(passErrorDialog ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 711,
                new Class[]{String.class, PaymentInfoCallback.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // certifyID serves only as the request tag and is not sent in the body; passErrorDialog
        // travels as the string "1" or "0".
        PostRequest.newRequest(PaymentInfoResult.class).setFullUrl(BankCardUrls.personalInfoUrl)
                .setTag(certifyID).addBodyParam("passErrorDialog", passErrorDialog ? "1" : "0").setResponseCallback(
                new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Success needs a non-null reply, a code of exactly "0" and non-null data. Any
                    // other reply calls onError(null), so callers must accept a null exception.
                    public void handleResult(PaymentInfoResult paymentInfoResult) {
                        if (PatchProxy.proxy(new Object[]{paymentInfoResult}, this, changeQuickRedirect, false, 712,
                                new Class[]{PaymentInfoResult.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(paymentInfoResult);
                        if (paymentInfoResult != null && "0".equals(paymentInfoResult.getCode()) && paymentInfoResult.getData() != null) {
                            // The info is stored before callback.onSuccess runs, so the callback
                            // can read it through getPaymentInfo.
                            PayUserInfoManager.getInstance().setUserInfo(paymentInfoResult.getData());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 713,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onError(t);
                        if (callback != null) {
                            // The caller gets a new generic Exception, not the Throwable t passed
                            // to this method.
                            callback.onError(new Exception("PaymentInfoData result code not success"));
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 714,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The cast relies on the request having been built with
                        // PaymentInfoResult.class.
                        handleResult((PaymentInfoResult) o);
                    }
                }).execute();
    }
}
