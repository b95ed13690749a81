/*
 * Holds the fields of a pre-payment request, built either from one JSON string or from separate
 * Bundle entries, and reads its bizContent JSON to find a payment way code, a merchant id, or
 * whether a given way's amount is zero. Each static or parsing method first calls PatchProxy.proxy
 * and, when the result reports isSupported, returns that result instead of running its own body.
 * Gson maps JSON keys to fields through the @SerializedName names. Fields not filled by either
 * path stay null until a setter is called.
 */
package com.vivo.wallet.pay.plugin.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrePayRequestInfo {
    private static final String TAG = "PrePayRequestInfo";
    /**
     * Passed to every PatchProxy.proxy call in the class, each call paired with its own number
     * (8515 to 8518).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("appId")
    private String mAppId;
    @SerializedName("bizContent")
    private String mBizContent;
    /**
     * Filled only from the JSON path or the setter; the Bundle fallback never reads
     * clientBizContent, mOpenId or mUserToken.
     */
    @SerializedName("clientBizContent")
    private String mClientBizContent;
    private boolean mIsPassLoginErrorDialog;
    @SerializedName("method")
    private String mMethod;
    @SerializedName("mOpenId")
    private String mOpenId;
    @SerializedName("mPackageName")
    private String mPackageName;
    @SerializedName("mPayWayCode")
    private String mPayWayCode;
    @SerializedName("sign")
    private String mSign;
    @SerializedName("signType")
    private String mSignType;
    @SerializedName("timestamp")
    private String mTimestamp;
    @SerializedName("mUserToken")
    private String mUserToken;
    @SerializedName("version")
    private String mVersion;

    /**
     * Returns null for a null Bundle or for JSON that Gson cannot parse.
     */
    public static PrePayRequestInfo parsePrePayParamsFromBundle(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {bundle}, null, changeQuickRedirect, true, 8515, new Class[] {Bundle.class}, PrePayRequestInfo.class);
        if (proxy.isSupported) {
            return (PrePayRequestInfo) proxy.result;
        } else if (bundle == null) {
            return null;
        } else {
            String string = bundle.getString("prepayparam");
            // A non-empty "prepayparam" wins outright: the separate Bundle keys are then ignored
            // even if present.
            if (!TextUtils.isEmpty(string)) {
                try {
                    return new Gson().fromJson(string, PrePayRequestInfo.class);
                } catch (Exception e) {
                    // Malformed JSON does not fall back to the separate keys; the caller just gets
                    // null.
                    return null;
                }
            } else {
                // Any key missing from the Bundle leaves its field null.
                PrePayRequestInfo prePayRequestInfo = new PrePayRequestInfo();
                prePayRequestInfo.mVersion = bundle.getString("version");
                prePayRequestInfo.mMethod = bundle.getString("method");
                prePayRequestInfo.mAppId = bundle.getString("appId");
                prePayRequestInfo.mTimestamp = bundle.getString("timestamp");
                prePayRequestInfo.mSign = bundle.getString("sign");
                prePayRequestInfo.mSignType = bundle.getString("signType");
                prePayRequestInfo.mBizContent = bundle.getString("bizContent");
                prePayRequestInfo.mPayWayCode = bundle.getString("mPayWayCode");
                prePayRequestInfo.mPackageName = bundle.getString("mPackageName");
                return prePayRequestInfo;
            }
        }
    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getBizContent() {
        return this.mBizContent;
    }

    public String getClientBizContent() {
        return this.mClientBizContent;
    }

    public String getMethod() {
        return this.mMethod;
    }

    public String getOpenId() {
        return this.mOpenId;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getPayWayCode() {
        return this.mPayWayCode;
    }

    public String getSign() {
        return this.mSign;
    }

    public String getSignType() {
        return this.mSignType;
    }

    public String getTimestamp() {
        return this.mTimestamp;
    }

    public String getUserToken() {
        return this.mUserToken;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public boolean isPassLoginErrorDialog() {
        return this.mIsPassLoginErrorDialog;
    }

    /**
     * Looks in bizContent's "paymentWays" array for the first entry whose paymentWayCode equals
     * the argument. The result is true only if that entry's payAmount reads exactly "0". A numeric
     * 0 becomes "0" through optString and matches, but "0.00" does not. An empty argument, an
     * empty bizContent, no match or any parse error all give false.
     */
    public boolean isZeroPayAmount(String paymentWayCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {paymentWayCode}, this, changeQuickRedirect, false, 8517, new Class[] {String.class}
        , Boolean.TYPE);
        boolean isZero = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(paymentWayCode) && !TextUtils.isEmpty(this.mBizContent)) {
            try {
                JSONArray paymentWays = new JSONObject(this.mBizContent).optJSONArray("paymentWays");
                if (paymentWays != null && paymentWays.length() > 0) {
                    for (int i = 0; i < paymentWays.length(); i++) {
                        // getJSONObject throws if an entry is not an object; the catch below turns
                        // that into false.
                        JSONObject paymentWay = paymentWays.getJSONObject(i);
                        if (paymentWayCode.equals(paymentWay.optString("paymentWayCode"))) {
                            if ("0".equals(paymentWay.optString("payAmount"))) {
                                isZero = true;
                            }
                            // Returns at the first matching entry, so later entries with the same
                            // code are never checked.
                            return isZero;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "isZeroPayAmount:", e);
            }
            return false;
        }
        return false;
    }

    /**
     * Prefers merchantOrderNo and uses merchantAgreementNo only when the order number is empty.
     * For example, {"merchantAgreementNo":"A1"} gives "A1". If neither key is present, optString's
     * default makes the result "". A parse failure is logged and also gives "".
     */
    public String parseMerchantUniqueId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject bizJson = new JSONObject(this.mBizContent);
            String orderNo = bizJson.optString("merchantOrderNo");
            String agreementNo = bizJson.optString("merchantAgreementNo");
            return TextUtils.isEmpty(orderNo) ? agreementNo : orderNo;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "parseMerchantUniqueId", e);
            return "";
        }
    }

    /**
     * A top-level "paymentWayCode" in bizContent wins. Otherwise the first paymentWays entry whose
     * code is one of the five listed is returned. For example,
     * [{"paymentWayCode":"OTHER"},{"paymentWayCode":"WECHAT_APP"}] gives "WECHAT_APP". With no
     * match or a parse error the result is "".
     */
    public String parsePrePaymentWayCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8516, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Skips parsing when there is no bizContent at all.
        if (TextUtils.isEmpty(this.mBizContent)) {
            return "";
        }
        try {
            JSONObject bizJson = new JSONObject(this.mBizContent);
            String wayCode = bizJson.optString("paymentWayCode");
            if (!TextUtils.isEmpty(wayCode)) {
                return wayCode;
            }
            JSONArray paymentWays = bizJson.optJSONArray("paymentWays");
            if (paymentWays != null && paymentWays.length() > 0) {
                for (int i = 0; i < paymentWays.length(); i++) {
                    String code = paymentWays.getJSONObject(i).optString("paymentWayCode");
                    // Entries with codes outside this list are skipped, so they can never be
                    // returned from the array.
                    if ("ALIPAY_CONTRACT".equals(code) || "ALIPAY_APP".equals(code) || "WECHAT_CONTRACT".equals(code) || "WECHAT_APP".equals(code) || "QQ_PAY".equals(code)) {
                        return code;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "parsePrePaymentWayCode:", e);
        }
        return "";
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setBizContent(String bizContent) {
        this.mBizContent = bizContent;
    }

    public void setClientBizContent(String clientBizContent) {
        this.mClientBizContent = clientBizContent;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * Only this setter changes the flag after a Bundle-based build, because that path never reads
     * it.
     */
    public void setPassLoginErrorDialog(boolean passLoginErrorDialog) {
        this.mIsPassLoginErrorDialog = passLoginErrorDialog;
    }

    public void setPayWayCode(String payWayCode) {
        this.mPayWayCode = payWayCode;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * After a Bundle-based build, the token can only come from this setter.
     */
    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }
}
