/*
 * Extends PayWay with six response strings: code, msg, bizCode, bizMsg, sign and signType. One
 * JSON object can therefore fill both PayWay's fields and this envelope through Gson. It adds only
 * getters and setters and declares no parcel code of its own.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class DcepPayWaysResponse extends PayWay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and annotated, so Gson sets them by reflection; the setters exist for code that
     * builds or changes a response by hand.
     */
    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    private String mBizMsg;
    @SerializedName("code")
    private String mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("sign")
    private String mSign;
    @SerializedName("signType")
    private String mSignType;

    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getBizCode() {
        return this.mBizCode;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public String getBizMsg() {
        return this.mBizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.mBizMsg = bizMsg;
    }

    public String getSignType() {
        return this.mSignType;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }

    /**
     * Returned exactly as Gson or a setter stored it; nothing in this class checks it against the
     * other fields.
     */
    public String getSign() {
        return this.mSign;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }
}
