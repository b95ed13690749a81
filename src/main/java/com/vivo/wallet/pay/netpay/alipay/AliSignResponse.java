/*
 * Holds the fields of an Alipay agreement-signing JSON reply, with Gson filling each field from
 * the snake_case key in its annotation. Besides the common app id, charset, code, message, sub
 * code, sub message and timestamp, it carries an authorizing app id and an external agreement
 * number. It also carries an external logon id, a personal product code and a sign scene.
 * Accessors read and write the fields directly, with no checks or conversion.
 */
package com.vivo.wallet.pay.netpay.alipay;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class AliSignResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * app_id and auth_app_id are separate keys, and a reply may fill either, both or neither. An
     * absent key leaves its getter returning null.
     */
    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("auth_app_id")
    private String mAuthAppId;
    @SerializedName("charset")
    private String mCharset;
    /**
     * code and sub_code are stored as text, and no status is interpreted here, so callers compare
     * them themselves.
     */
    @SerializedName("code")
    private String mCode;
    /**
     * This field, the external logon id and the personal product code are the three that toString
     * does not print.
     */
    @SerializedName("external_agreement_no")
    private String mExternalAgreementNo;
    @SerializedName("external_logon_id")
    private String mExternalLogonId;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("personal_product_code")
    private String mPersonalProductCode;
    @SerializedName("sign_scene")
    private String mSignScene;
    @SerializedName("sub_code")
    private String mSubCode;
    @SerializedName("sub_msg")
    private String mSubMsg;
    @SerializedName("timestamp")
    private String mTimestamp;

    public String getAppId() {
        return this.mAppId;
    }

    public String getAuthAppId() {
        return this.mAuthAppId;
    }

    public String getCharset() {
        return this.mCharset;
    }

    public String getCode() {
        return this.mCode;
    }

    public String getExternalAgreementNo() {
        return this.mExternalAgreementNo;
    }

    public String getExternalLogonId() {
        return this.mExternalLogonId;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public String getPersonalProductCode() {
        return this.mPersonalProductCode;
    }

    public String getSignScene() {
        return this.mSignScene;
    }

    public String getSubCode() {
        return this.mSubCode;
    }

    public String getSubMsg() {
        return this.mSubMsg;
    }

    public String getTimestamp() {
        return this.mTimestamp;
    }

    /**
     * Setters assign the value as given, null included, and nothing ties one field's value to
     * another.
     */
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setAuthAppId(String authAppId) {
        this.mAuthAppId = authAppId;
    }

    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setExternalAgreementNo(String externalAgreementNo) {
        this.mExternalAgreementNo = externalAgreementNo;
    }

    public void setExternalLogonId(String externalLogonId) {
        this.mExternalLogonId = externalLogonId;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setPersonalProductCode(String personalProductCode) {
        this.mPersonalProductCode = personalProductCode;
    }

    public void setSignScene(String signScene) {
        this.mSignScene = signScene;
    }

    public void setSubCode(String subCode) {
        this.mSubCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.mSubMsg = subMsg;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * Prints nine of the twelve fields in a fixed order. external_agreement_no, external_logon_id
     * and personal_product_code are omitted, so read them through their getters when debugging.
     */
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8368, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("AliSignResponse{");
        sb.append("mAppId='").append(this.mAppId).append("'");
        sb.append(", mAuthAppId='").append(this.mAuthAppId).append("'");
        sb.append(", mCharset='").append(this.mCharset).append("'");
        sb.append(", mCode='").append(this.mCode).append("'");
        sb.append(", mSubCode='").append(this.mSubCode).append("'");
        sb.append(", mMsg='").append(this.mMsg).append("'");
        sb.append(", mSubMsg='").append(this.mSubMsg).append("'");
        sb.append(", mTimestamp='").append(this.mTimestamp).append("'");
        // sign_scene is printed last, after the message fields, rather than in declaration order.
        sb.append(", mSignScene='").append(this.mSignScene).append("'");
        sb.append("}");
        return sb.toString();
    }
}
