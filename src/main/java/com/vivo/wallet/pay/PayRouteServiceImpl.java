/*
 * Provides the pay route service registered at /pay/service: it reports cashier page loads, shows
 * the pay-way dialog and reports result page loads. openPayPage maps a cashier route and its JSON
 * parameters to a report type and merchant id, then hands them with appId to
 * PayUtil.reportPayStartLoad; openPayResult sends the same report with type 1. showSecurityDialog
 * builds the dialog through ARouter, sets its callback and shows it. Every method except init
 * first defers to PatchProxy when it reports the call as supported.
 */
package com.vivo.wallet.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.fragment.PayWayDialogFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.route.PayRouteService;

import app.callback2.PayTypeCallback;

import org.json.JSONObject;

@Route(path = "/pay/service")
public class PayRouteServiceImpl implements PayRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.vivo.wallet.resources.route.PayRouteService
    public void init(Context context) {
    }

    @Override // com.vivo.wallet.resources.route.PayRouteService
    public void openPayPage(String routePath, String payParams) {
        // An empty route or empty params ends the call with no report.
        if (PatchProxy.proxy(new Object[]{routePath, payParams}, this, changeQuickRedirect, false, 6255, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(routePath) || TextUtils.isEmpty(payParams)) {
            return;
        }
        try {
            // Only these four cashier routes are reported; any other route does nothing.
            if ("/pay/CashierPrePayActivity".equals(routePath) || "/pay/CashierPayActivity".equals(routePath) || "/pay/CashierSelvaNoActivity".equals(routePath) || "/pay/CashierSignActivity".equals(routePath)) {
                String type = "0";
                JSONObject params = new JSONObject(payParams);
                String merchantOrderUniqueId = parseMerchantUniqueId(params);
                // 65535 marks no match; CashierPayActivity is one of the four routes yet never
                // gets an index, so it takes the final branch.
                char routeIndex = 65535;
                int hashCode = routePath.hashCode();
                // Compares the path hash first, then confirms with equals, so a hash collision
                // cannot pick the wrong branch.
                if (hashCode != -1166932679) {
                    if (hashCode != 1966907201) {
                        if (hashCode == 2059183469 && routePath.equals("/pay/CashierSelvaNoActivity")) {
                            routeIndex = 1;
                        }
                    } else if (routePath.equals("/pay/CashierPrePayActivity")) {
                        routeIndex = 0;
                    }
                } else if (routePath.equals("/pay/CashierSignActivity")) {
                    routeIndex = 2;
                }
                if (routeIndex == 0) {
                    // optInt gives 0 for a missing payType, so payType 3 reports 4, 7 reports 5,
                    // and a missing or any other value reports 3.
                    int payType = params.optInt("payType");
                    type = 3 == payType ? "4" : 7 == payType ? "5" : "3";
                } else if (routeIndex == 1) {
                    type = "2";
                    int signAndPay = params.optInt("cashiertype");
                    // cashiertype 8 switches the report from 2 to 8.
                    if (8 == signAndPay) {
                        type = "8";
                    }
                } else if (routeIndex == 2) {
                    type = "6";
                } else if (TextUtils.isEmpty(merchantOrderUniqueId)) {
                    merchantOrderUniqueId = params.optString("outTradeOrderNo");
                }
                PayUtil.reportPayStartLoad(type, params.optString("appId"), merchantOrderUniqueId);
            }
        } catch (Exception e) {
            LogUtils2.e("PayRouteServiceImpl", "reportCashierLoadMonitor", e);
        }
    }

    /**
     * Reads merchantOrderNo from the JSON string in bizContent, falling back to
     * merchantAgreementNo, which may itself be empty.
     */
    private String parseMerchantUniqueId(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6257, new Class[]{JSONObject.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String bizContent = jsonObject.optString("bizContent");
            // A missing bizContent gives an empty string, which JSONObject rejects, so the catch
            // returns an empty id.
            JSONObject json = new JSONObject(bizContent);
            String orderNo = json.optString("merchantOrderNo");
            String agreementNo = json.optString("merchantAgreementNo");
            return TextUtils.isEmpty(orderNo) ? agreementNo : orderNo;
        } catch (Exception e) {
            LogUtils2.e("PayRouteServiceImpl", "parseMerchantUniqueId", e);
            return "";
        }
    }

    @Override // com.vivo.wallet.resources.route.PayRouteService
    public SecurityDialogFragment showSecurityDialog(FragmentActivity activity, Bundle params, PayTypeCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 6254, new Class[]{FragmentActivity.class, Bundle.class, PayTypeCallback.class}, SecurityDialogFragment.class);
        if (proxy.isSupported) {
            return (SecurityDialogFragment) proxy.result;
        }
        // The route must resolve to a PayWayDialogFragment; the params bundle becomes its
        // arguments through with.
        PayWayDialogFragment dialogFragment = (PayWayDialogFragment) ARouter.getInstance().build("/pay/PayWayDialogFragment").with(params).navigation();
        dialogFragment.setCallback(callback);
        // Shown on the activity's support fragment manager under the tag PayWayDialogFragment; the
        // same instance is returned so the caller can manage it.
        dialogFragment.show(activity.getSupportFragmentManager(), "PayWayDialogFragment");
        return dialogFragment;
    }

    @Override // com.vivo.wallet.resources.route.PayRouteService
    public void openPayResult(String appId, String orderNo) {
        if (PatchProxy.proxy(new Object[]{appId, orderNo}, this, changeQuickRedirect, false, 6256, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayUtil.reportPayStartLoad("1", appId, orderNo);
    }
}
