/*
 * Turns the raw key/value map from an Alipay pay call into typed fields. The status, memo and
 * trade order number are copied as strings, and the result entry is parsed by Gson into Result.
 * When that parse throws, parseResultError builds a substitute Result whose response carries only
 * a message chosen from the status. toString reports the status, memo and result, but not the
 * trade order number.
 */
package com.vivo.wallet.pay.netpay.alipay;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Map;

public class AliPayResult {
    private static final String TAG = "AliPayResult";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mMemo;
    private Result mResult;
    private String mResultStatus;
    private String mTradeOrderNo;

    /**
     * A null map leaves every field null, and keys other than the four handled below are ignored.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            // Keys are handled in the map's own iteration order. parseResultError reads
            // mResultStatus, so the fallback only happens when resultStatus was visited before
            // result; otherwise the status is still null and mResult stays null.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    this.mResultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    try {
                        // Gson returns null without throwing for a null or empty string, so
                        // mResult can also end up null with no fallback.
                        this.mResult = new Gson().fromJson(rawResult.get(key), Result.class);
                    } catch (Exception e) {
                        LogUtils2.error(TAG, "parse result:", e);
                        parseResultError();
                    }
                } else if (TextUtils.equals(key, "memo")) {
                    this.mMemo = rawResult.get(key);
                } else if (TextUtils.equals(key, "tradeOrderNo")) {
                    this.mTradeOrderNo = rawResult.get(key);
                }
            }
        }
    }

    private void parseResultError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info(TAG, "parseResultError mResultStatus:" + this.mResultStatus);
        // Acts only when there is a status and no parsed result. For example, status "6001" after
        // a failed parse yields a Result whose AliPayResponse has only msg set.
        if (!TextUtils.isEmpty(this.mResultStatus) && this.mResult == null) {
            this.mResult = new Result();
            String msg = "";
            AliPayResponse aliPayResponse = new AliPayResponse();
            // The status is compared as text against String.valueOf of each code. "9000" matches,
            // but " 9000" or "9000.0" fall through to the final branch.
            if (TextUtils.equals(this.mResultStatus, String.valueOf(9000))) {
                msg = "订单支付成功";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(8000))) {
                msg = "订单正在处理中";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(6004))) {
                msg = "支付结果未知";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(6002))) {
                msg = "网络连接错误";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(6001))) {
                msg = "用户取消";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(5000))) {
                msg = "重复请求";
            } else if (TextUtils.equals(this.mResultStatus, String.valueOf(4000))) {
                // 4000 and any status not listed above get the same message.
                msg = "订单支付失败";
            } else {
                msg = "订单支付失败";
            }
            aliPayResponse.setMsg(msg);
            this.mResult.setAlipayTradeAppPayResponse(aliPayResponse);
        }
    }

    public Result getResult() {
        return this.mResult;
    }

    public String getResultStatus() {
        return this.mResultStatus;
    }

    public String getMemo() {
        return this.mMemo;
    }

    public String getTradeOrderNo() {
        return this.mTradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.mTradeOrderNo = tradeOrderNo;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("mResultStatus={").append(this.mResultStatus).append("};");
        sb.append("mMemo={").append(this.mMemo).append("};");
        // Appends Result through its own toString, or the text null when it is absent.
        sb.append("mResult={").append(this.mResult).append("}");
        return sb.toString();
    }
}
