/*
 * Builds the extra bind-card data for one bind-card source from the cashier's parameters and the
 * chosen pay type, and stores it back. addBindCardBizData reads any BindCardExtraInfo already kept
 * for the source by the BindCardExtraInfoManager singleton. It fills in app id, trade type,
 * sub-scene and two JSON payloads, then writes the object back under the same source key, so later
 * readers of the manager see the merged result.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

import org.json.JSONObject;

import app.account.SessionCache;
import app.api.ResultCodeChecker;

public class BindCardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addBindCardBizData(int bindCardSource, CashierParams params, PayType payType) {
        if (PatchProxy.proxy(new Object[]{bindCardSource, params, payType}, null, changeQuickRedirect, true, 8813, new Class[]{int.class, CashierParams.class, PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            VLog.i("BindCardHelper", "addBizDataFromBindCardSource cashierParams is null");
            return;
        }
        // A source goes on only if ResultCodeChecker accepts it or its stored info has biz-data
        // add state "1". For example, a rejected source with no stored info returns here and
        // nothing is written.
        BindCardExtraInfo info = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        if (!ResultCodeChecker.isAcceptedCode(bindCardSource) && (info == null || !"1".equals(info.getBizDataAddState()))) {
            VLog.i("BindCardHelper", "bindCardSource:" + bindCardSource + " is not need add bizdata");
            return;
        }
        // Only an accepted source can reach here without stored info, so it gets a fresh object
        // and the put at the end never stores null.
        if (info == null) {
            info = new BindCardExtraInfo();
        }
        // An empty app id leaves any stored app id as it is, while trade type on the next line is
        // always overwritten.
        if (!TextUtils.isEmpty(params.getAppId())) {
            info.setAppId(params.getAppId());
        }
        info.setTradeType(params.getTradeType());
        if (BankCardUtils.isValidSlot(bindCardSource)) {
            info.setSubScene(params.getAppId());
        }
        String memberNo = SessionCache.getMemberNo();
        // The bind biz JSON adds bank code and payment way code to the common fields, so it is
        // built only with a pay type. With a null pay type, any bind biz data stored earlier
        // stays.
        if (payType != null) {
            try {
                JSONObject bindBizJson = new JSONObject();
                // The memberNo key is left out, not written empty, when the session has no cached
                // member number.
                if (!TextUtils.isEmpty(memberNo)) {
                    bindBizJson.put("memberNo", memberNo);
                }
                bindBizJson.put("bankCode", payType.getBankCode());
                bindBizJson.put("tradeAmount", params.getTotalFee());
                bindBizJson.put("payWay", payType.getPaymentWayCode());
                bindBizJson.put("tradeType", params.getTradeType());
                bindBizJson.put("appId", params.getAppId());
                String bindBizData = bindBizJson.toString();
                VLog.d("BindCardHelper", "add bindCardSource:" + bindCardSource + " bizData:" + bindBizData);
                info.setBindBizData(bindBizData);
            } catch (Exception e) {
                VLog.e("BindCardHelper", "addBizDataFromBindCardSource e:", e);
            }
        }
        // This JSON is built in its own try, so a failure while building the bind biz JSON doesn't
        // stop this one from being set, and the reverse also holds.
        try {
            JSONObject bizJson = new JSONObject();
            if (!TextUtils.isEmpty(memberNo)) {
                bizJson.put("memberNo", memberNo);
            }
            bizJson.put("tradeAmount", params.getTotalFee());
            bizJson.put("tradeType", params.getTradeType());
            bizJson.put("appId", params.getAppId());
            info.setBizData(bizJson.toString());
        } catch (Exception e) {
            VLog.e("BindCardHelper", "addBizDataFromBindCardSource e2:", e);
        }
        // The info is stored even when both JSON steps failed, which keeps the app id, trade type
        // and sub-scene changes.
        BindCardExtraInfoManager.getInstance().putBindCardExtraInfo(bindCardSource, info);
    }
}
