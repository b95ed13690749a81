/*
 * Holds the trade fields of an Alipay app-pay JSON reply, with Gson mapping each snake_case key to
 * a field through its annotation. AliPayResult.parseResultError also builds one by hand, setting
 * only the message, so every other getter then returns null. Getters and setters only read and
 * write fields, with no validation or conversion.
 */
package com.vivo.wallet.pay.netpay.alipay;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class AliPayResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JSON key names differ from field names. Renaming a field is therefore harmless, but changing
     * an annotation changes which key fills it.
     */
    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("charset")
    private String mCharset;
    /**
     * code/msg and sub_code/sub_msg are kept as separate pairs, and nothing here combines them.
     */
    @SerializedName("code")
    private String mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("out_trade_no")
    private String mOutTradeNo;
    @SerializedName("seller_id")
    private String mSellerId;
    @SerializedName("sub_code")
    private String mSubCode;
    @SerializedName("sub_msg")
    private String mSubMsg;
    @SerializedName("timestamp")
    private String mTimestamp;
    /**
     * Kept as the text received; no numeric parsing happens here.
     */
    @SerializedName("total_amount")
    private String mTotalAmount;
    @SerializedName("trade_no")
    private String mTradeNo;

    public String getOutTradeNo() {
        return this.mOutTradeNo;
    }

    public String getTradeNo() {
        return this.mTradeNo;
    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getTotalAmount() {
        return this.mTotalAmount;
    }

    public String getSellerId() {
        return this.mSellerId;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public String getCharset() {
        return this.mCharset;
    }

    public String getTimestamp() {
        return this.mTimestamp;
    }

    public String getCode() {
        return this.mCode;
    }

    public String getSubCode() {
        return this.mSubCode;
    }

    public String getSubMsg() {
        return this.mSubMsg;
    }

    /**
     * Setters assign directly without checks, and passing null clears the field.
     */
    public void setOutTradeNo(String outTradeNo) {
        this.mOutTradeNo = outTradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.mTradeNo = tradeNo;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setTotalAmount(String totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    public void setSellerId(String sellerId) {
        this.mSellerId = sellerId;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setSubCode(String subCode) {
        this.mSubCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.mSubMsg = subMsg;
    }

    /**
     * Lists nine of the eleven fields: sub_code and sub_msg are left out, so log lines built from
     * this will not show them.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8365, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("AliPayResponse{");
        sb.append("mOutTradeNo='").append(this.mOutTradeNo).append("'");
        sb.append(", mTradeNo='").append(this.mTradeNo).append("'");
        sb.append(", mAppId='").append(this.mAppId).append("'");
        sb.append(", mTotalAmount='").append(this.mTotalAmount).append("'");
        sb.append(", mSellerId='").append(this.mSellerId).append("'");
        sb.append(", mMsg='").append(this.mMsg).append("'");
        sb.append(", mCharset='").append(this.mCharset).append("'");
        sb.append(", mTimestamp='").append(this.mTimestamp).append("'");
        sb.append(", mCode='").append(this.mCode).append("'");
        sb.append("}");
        return sb.toString();
    }
}
