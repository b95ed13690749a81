/*
 * Carries the seven string fields of a SelvaNo request between components. An instance is built by
 * parseSelvaNoParamsFromBundle, by Gson through the @SerializedName keys, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order. The two map
 * getters pass the fields on as key/value maps, while the bizContent getters parse that field as
 * JSON on every call and return "" when it cannot be read.
 */
package com.vivo.wallet.selvano.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelvaNoParams implements Parcelable {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when the returned result has
     * isSupported set, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android Parcelable factory: createFromParcel goes through fromParcel to the Parcel
     * constructor, which reads the strings back in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SelvaNoParams> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelvaNoParams fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14640, new Class[]{Parcel.class}, SelvaNoParams.class);
            return proxy.isSupported ? (SelvaNoParams) proxy.result : new SelvaNoParams(parcel);
        }

        public SelvaNoParams[] createArray(int i) {
            return new SelvaNoParams[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // The anonymous Creator is raw, so this override returns Object and forwards to the
            // typed fromParcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14642, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Parcelable.Creator calls this for array creation. Unless a patch overrides it, the
            // result is always a typed SelvaNoParams array of length i.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14641, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }
    };
    @SerializedName("version")
    private String mVersion;
    @SerializedName("method")
    private String mMethod;
    @SerializedName("appId")
    private String mAppId;
    @SerializedName("timestamp")
    private String mTimestamp;
    @SerializedName("sign")
    private String mSign;
    @SerializedName("signType")
    private String mSignType;
    /**
     * JSON object text; getOutAgreementNo, getOutTradeNo, getSignModel and getTradeType each read
     * one key from it.
     */
    @SerializedName("bizContent")
    private String mBizContent;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getBizContent() {
        return this.mBizContent;
    }

    public String getMethod() {
        return this.mMethod;
    }

    /**
     * Parses mBizContent again on every call and returns its merchantAgreementNo value. optString
     * gives "" for a missing key, and a null or non-JSON mBizContent throws inside the try, is
     * logged and also yields "". Example: {"merchantAgreementNo":"A7"} gives "A7", {} gives "".
     */
    public String getOutAgreementNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14638, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new JSONObject(this.mBizContent).optString("merchantAgreementNo");
        } catch (Exception e) {
            LogUtils2.error("SelvaNoParams", "parse merchantAgreementNo error:", e);
            return "";
        }
    }

    /**
     * Same parse and fallback as getOutAgreementNo, reading merchantOrderNo instead;
     * {"merchantOrderNo":"M1"} gives "M1".
     */
    public String getOutTradeNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14637, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new JSONObject(this.mBizContent).optString("merchantOrderNo");
        } catch (Exception e) {
            LogUtils2.error("SelvaNoParams", "parse merchantOrderNo error:", e);
            return "";
        }
    }

    public String getSign() {
        return this.mSign;
    }

    /**
     * Same keys as getSelvaNoInitParams plus version. Values are put in as they are, so a field
     * that was never set appears as a null value under its key rather than being left out.
     */
    public Map<String, Object> getSignComboPayInitParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14634, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("method", this.mMethod);
        hashMap.put("appId", this.mAppId);
        hashMap.put("timestamp", this.mTimestamp);
        hashMap.put("sign", this.mSign);
        hashMap.put("signType", this.mSignType);
        hashMap.put("bizContent", this.mBizContent);
        hashMap.put("version", this.mVersion);
        return hashMap;
    }

    /**
     * Reads signModel from mBizContent, with "" for a missing key or a parse failure.
     */
    public String getSignModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14636, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new JSONObject(this.mBizContent).optString("signModel");
        } catch (Exception e) {
            LogUtils2.error("SelvaNoParams", "parse signModel error:", e);
            return "";
        }
    }

    /**
     * Builds a new HashMap on each call, so callers may change it without touching this object.
     * Six keys are always present, and a field that was never set is stored as a null value.
     */
    public Map<String, String> getSelvaNoInitParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14633, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("method", this.mMethod);
        hashMap.put("appId", this.mAppId);
        hashMap.put("timestamp", this.mTimestamp);
        hashMap.put("sign", this.mSign);
        hashMap.put("signType", this.mSignType);
        hashMap.put("bizContent", this.mBizContent);
        return hashMap;
    }

    public String getSignType() {
        return this.mSignType;
    }

    public String getTimestamp() {
        return this.mTimestamp;
    }

    /**
     * Reads tradeType from mBizContent, with "" for a missing key or a parse failure.
     */
    public String getTradeType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14635, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new JSONObject(this.mBizContent).optString("tradeType");
        } catch (Exception e) {
            LogUtils2.error("SingPayParams", "getTradeType error:", e);
            return "";
        }
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setAppId(String str) {
        this.mAppId = str;
    }

    public void setBizContent(String str) {
        this.mBizContent = str;
    }

    public void setMethod(String str) {
        this.mMethod = str;
    }

    public void setSign(String str) {
        this.mSign = str;
    }

    public void setSignType(String str) {
        this.mSignType = str;
    }

    public void setTimestamp(String str) {
        this.mTimestamp = str;
    }

    public void setVersion(String str) {
        this.mVersion = str;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14639, new Class[0], String.class);
        // Built by concatenation, so an unset field prints as the text null inside its quotes,
        // e.g. mVersion='null'.
        return proxy.isSupported ? (String) proxy.result : "SelvaNoParams{mVersion='" + this.mVersion + "', mMethod='" + this.mMethod + "', mAppId='" + this.mAppId + "', mTimestamp='" + this.mTimestamp + "', mSign='" + this.mSign + "', mSignType='" + this.mSignType + "', mBizContent='" + this.mBizContent + "'}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes version, method, appId, timestamp, sign, signType, bizContent in that order. The
        // Parcel constructor reads them in the same order, so a change here without the same
        // change there shifts every later value into the wrong field.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14631, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.mVersion);
        parcel.writeString(this.mMethod);
        parcel.writeString(this.mAppId);
        parcel.writeString(this.mTimestamp);
        parcel.writeString(this.mSign);
        parcel.writeString(this.mSignType);
        parcel.writeString(this.mBizContent);
    }

    /**
     * Returns null for a null bundle. A non-empty JSON string under the
     * SIGN_PAY_CASHIER_PARAMS_JSON_KEY entry alone decides the result: Gson maps it, and any parse
     * failure returns null without falling back to the single-key entries.
     */
    public static SelvaNoParams parseSelvaNoParamsFromBundle(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 14632, new Class[]{Bundle.class}, SelvaNoParams.class);
        if (proxy.isSupported) {
            return (SelvaNoParams) proxy.result;
        }
        if (bundle == null) {
            return null;
        }
        String string = bundle.getString("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_PARAMS_JSON_KEY");
        if (!TextUtils.isEmpty(string)) {
            try {
                // Gson ignores JSON keys with no matching @SerializedName and leaves fields for
                // absent keys null.
                return new Gson().fromJson(string, SelvaNoParams.class);
            } catch (Exception unused) {
                return null;
            }
        }
        // Reached when the JSON entry is missing or empty. The result here is never null, even
        // when every key is absent, in which case all seven fields are null.
        SelvaNoParams selvaNoParams = new SelvaNoParams();
        selvaNoParams.mVersion = bundle.getString("version");
        selvaNoParams.mMethod = bundle.getString("method");
        selvaNoParams.mAppId = bundle.getString("appId");
        selvaNoParams.mTimestamp = bundle.getString("timestamp");
        selvaNoParams.mSign = bundle.getString("sign");
        selvaNoParams.mSignType = bundle.getString("signType");
        selvaNoParams.mBizContent = bundle.getString("bizContent");
        return selvaNoParams;
    }

    /**
     * Used by parseSelvaNoParamsFromBundle; Gson can also create instances through this no-arg
     * constructor.
     */
    public SelvaNoParams() {
    }

    public SelvaNoParams(Parcel parcel) {
        this.mVersion = parcel.readString();
        this.mMethod = parcel.readString();
        this.mAppId = parcel.readString();
        this.mTimestamp = parcel.readString();
        this.mSign = parcel.readString();
        this.mSignType = parcel.readString();
        this.mBizContent = parcel.readString();
    }
}
