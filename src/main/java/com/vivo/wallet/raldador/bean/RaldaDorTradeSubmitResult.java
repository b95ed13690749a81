/*
 * Holds the server's reply to a trade submission, filled by Gson from the annotated fields, and
 * turns it into the request the payment step needs. toPrePayRequestInfo copies the reply's appId,
 * method, timestamp, sign, signType, version, bizContent and payment way code into a
 * PrePayRequestInfo, and adds the caller's package name and user token. getMerchantOrderNo parses
 * bizContent as JSON to pull out one value, and isSuccess checks the inherited response code. The
 * object can also cross a Parcel, with writeToParcel and the Parcel constructor sharing one field
 * order.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;

import org.json.JSONObject;

public class RaldaDorTradeSubmitResult extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Creator<RaldaDorTradeSubmitResult> CREATOR = new Creator<RaldaDorTradeSubmitResult>() {
        @Override
        public RaldaDorTradeSubmitResult createFromParcel(Parcel parcel) {
            return new RaldaDorTradeSubmitResult(parcel);
        }

        @Override
        public RaldaDorTradeSubmitResult[] newArray(int size) {
            return new RaldaDorTradeSubmitResult[size];
        }
    };

    @SerializedName("orderNumber")
    private String mOrderNumber;

    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;

    @SerializedName("orderAmount")
    private int mOrderAmount;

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
     * JSON text: getMerchantOrderNo reads merchantOrderNo from it, and toPrePayRequestInfo passes
     * the same string on.
     */
    @SerializedName("bizContent")
    private String mBizContent;

    /**
     * Reads ten values in the order writeToParcel writes them: order number, payment way code, the
     * int amount, then the seven remaining strings. Changing one side alone shifts every later
     * value.
     */
    public RaldaDorTradeSubmitResult(Parcel parcel) {
        mOrderNumber = parcel.readString();
        mPaymentWayCode = parcel.readString();
        mOrderAmount = parcel.readInt();
        mVersion = parcel.readString();
        mMethod = parcel.readString();
        mAppId = parcel.readString();
        mTimestamp = parcel.readString();
        mSign = parcel.readString();
        mSignType = parcel.readString();
        mBizContent = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports isSupported, nothing is written and the Parcel is left as it
        // was.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14991,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        parcel.writeString(mOrderNumber);
        parcel.writeString(mPaymentWayCode);
        parcel.writeInt(mOrderAmount);
        parcel.writeString(mVersion);
        parcel.writeString(mMethod);
        parcel.writeString(mAppId);
        parcel.writeString(mTimestamp);
        parcel.writeString(mSign);
        parcel.writeString(mSignType);
        parcel.writeString(mBizContent);
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    public int getOrderAmount() {
        return mOrderAmount;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getBizContent() {
        return mBizContent;
    }

    /**
     * 获取出来订单的merchantOrderNo
     *
     * @return merchantOrderNo
     */
    public String getMerchantOrderNo() {
        // PatchProxy gets the first say, and its result is returned as is when supported.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14993, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Parsing is redone on every call; nothing is cached.
            JSONObject jsonObject = new JSONObject(mBizContent);
            // optString returns an empty string when the key is absent, so a missing
            // merchantOrderNo and a parse failure both give "".
            return jsonObject.optString("merchantOrderNo");
        } catch (Exception e) {
            // Any exception, such as bizContent that is not a JSON object, is logged and
            // swallowed, and execution falls through to the empty-string return.
            LogUtils2.error("RaldaDorTradeSubmitResult", "parse getMerchantOrderNo error:", e);
        }

        return "";
    }

    public boolean isSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14990, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Same rule as the query result: only a code equal to "0" counts as success, and a null
        // code is false.
        return "0".equals(getCode());
    }

    /**
     * Builds a new PrePayRequestInfo on every call; pkgName and userToken come from the caller,
     * everything else from this reply.
     */
    public PrePayRequestInfo toPrePayRequestInfo(String pkgName,String userToken) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pkgName, userToken}, this, changeQuickRedirect, false, 14992, new Class[]{String.class, String.class}, PrePayRequestInfo.class);
        if (proxy.isSupported) {
            return (PrePayRequestInfo) proxy.result;
        }
        PrePayRequestInfo prePayRequestInfo = new PrePayRequestInfo();
        prePayRequestInfo.setAppId(mAppId);
        prePayRequestInfo.setBizContent(mBizContent);
        prePayRequestInfo.setMethod(mMethod);
        // The open id is filled from the same appId value passed to setAppId above.
        prePayRequestInfo.setOpenId(mAppId);
        prePayRequestInfo.setPackageName(pkgName);
        // Only the payment way code is forwarded here; the order number and order amount are not
        // copied into the request.
        prePayRequestInfo.setPayWayCode(mPaymentWayCode);
        prePayRequestInfo.setSign(mSign);
        prePayRequestInfo.setSignType(mSignType);
        prePayRequestInfo.setTimestamp(mTimestamp);
        prePayRequestInfo.setUserToken(userToken);
        prePayRequestInfo.setVersion(mVersion);
        return prePayRequestInfo;
    }
}
