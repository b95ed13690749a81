/*
 * Carries the names of the request keys used by the cashier flow, each starting at a built-in
 * default string. Gson can overwrite them from JSON, and each setter replaces a key only when the
 * new value is non-empty, so a default survives blank input. mIsSetKey is a plain flag with no
 * link to the other fields here. The object is Parcelable and is written and read one field at a
 * time in a single fixed order.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CashierRequestKeyParams implements Parcelable {
    /**
     * Each PatchProxy.proxy call below passes a fixed method id; when its result is supported, the
     * method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * requestNo 请求返回的requestNo的key
     * cardId 请求返回的银行卡对应的id key
     * payType 请求返回的支付方式要用的key
     * authType 请求返回的鉴权方式使用的key
     * fingerPrintKey 请求返回的指纹验签需要的key
     * payPassword 请求返回的支付密码key
     * smsCode 请求返回的短信验证码key
     */
    @SerializedName("mRequestNoKey")
    private String mRequestNoKey = "requestNo";
    /**
     * The serialized names repeat the Java field names, m prefix included, so JSON must use keys
     * such as "mCardIdKey"; the initial strings are the default key values, not the JSON names.
     */
    @SerializedName("mCardIdKey")
    private String mCardIdKey = "cardId";
    @SerializedName("mPayTypeKey")
    private String mPayTypeKey = "payType";
    @SerializedName("mPaymentWayCodeKey")
    private String mPaymentWayCodeKey = "paymentWayCode";
    @SerializedName("mAuthTypeKey")
    private String mAuthTypeKey = "authType";
    @SerializedName("mFingerPrintKey")
    private String mFingerPrintKey = "fingerPrintSign";
    @SerializedName("mPayPasswordKey")
    private String mPayPasswordKey = "payPassword";
    @SerializedName("mSmsCodeKey")
    private String mSmsCodeKey = "verificationCode";

    /**
     * Read from JSON key "isSetKey"; false unless set.
     */
    @SerializedName("isSetKey")
    private boolean mIsSetKey;


    /**
     * Because this no-argument constructor exists, Gson builds the object through it, so the field
     * initializers run and any key missing from the JSON keeps its default.
     */
    public CashierRequestKeyParams() {
    }

    public boolean isSetKey() {
        return mIsSetKey;
    }

    public void setSetKey(boolean setKey) {
        mIsSetKey = setKey;
    }

    public String getRequestNoKey() {
        return mRequestNoKey;
    }

    public String getCardIdKey() {
        return mCardIdKey;
    }

    public String getPayTypeKey() {
        return mPayTypeKey;
    }

    public String getPaymentWayCodeKey() {
        return mPaymentWayCodeKey;
    }

    public String getAuthTypeKey() {
        return mAuthTypeKey;
    }

    public String getFingerPrintKey() {
        return mFingerPrintKey;
    }

    public String getPayPasswordKey() {
        return mPayPasswordKey;
    }

    public String getSmsCodeKey() {
        return mSmsCodeKey;
    }

    public void setRequestNoKey(String requestNoKey) {
        if (PatchProxy.proxy(new Object[]{requestNoKey}, this, changeQuickRedirect, false, 10092, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so setRequestNoKey(null) or
        // setRequestNoKey("") leaves the key at its current value, for example "requestNo".
        if (TextUtils.isEmpty(requestNoKey)) {
            return;
        }
        mRequestNoKey = requestNoKey;
    }

    public void setCardIdKey(String cardIdKey) {
        if (PatchProxy.proxy(new Object[]{cardIdKey}, this, changeQuickRedirect, false, 10093, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All eight key setters share this guard, so none of them can clear a key back to null or
        // "".
        if (TextUtils.isEmpty(cardIdKey)) {
            return;
        }
        mCardIdKey = cardIdKey;
    }

    public void setPayTypeKey(String payTypeKey) {
        if (PatchProxy.proxy(new Object[]{payTypeKey}, this, changeQuickRedirect, false, 10094, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(payTypeKey)) {
            return;
        }
        mPayTypeKey = payTypeKey;
    }

    public void setPaymentWayCodeKey(String paymentWayCodeKey) {
        if (PatchProxy.proxy(new Object[]{paymentWayCodeKey}, this, changeQuickRedirect, false, 10095, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(paymentWayCodeKey)) {
            return;
        }
        mPaymentWayCodeKey = paymentWayCodeKey;
    }

    public void setAuthTypeKey(String authTypeKey) {
        if (PatchProxy.proxy(new Object[]{authTypeKey}, this, changeQuickRedirect, false, 10096, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(authTypeKey)) {
            return;
        }
        mAuthTypeKey = authTypeKey;
    }

    public void setFingerPrintKey(String fingerPrintKey) {
        if (PatchProxy.proxy(new Object[]{fingerPrintKey}, this, changeQuickRedirect, false, 10097, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(fingerPrintKey)) {
            return;
        }
        mFingerPrintKey = fingerPrintKey;
    }

    public void setPayPasswordKey(String payPasswordKey) {
        if (PatchProxy.proxy(new Object[]{payPasswordKey}, this, changeQuickRedirect, false, 10098, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(payPasswordKey)) {
            return;
        }
        mPayPasswordKey = payPasswordKey;
    }

    public void setSmsCodeKey(String smsCodeKey) {
        if (PatchProxy.proxy(new Object[]{smsCodeKey}, this, changeQuickRedirect, false, 10099, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(smsCodeKey)) {
            return;
        }
        mSmsCodeKey = smsCodeKey;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10091, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists all nine fields, the flag included, in declaration order.
        return "CashierRequestKeyParams{" +
            "mRequestNoKey='" + mRequestNoKey + '\'' +
            ", mCardIdKey='" + mCardIdKey + '\'' +
            ", mPayTypeKey='" + mPayTypeKey + '\'' +
            ", mPaymentWayCodeKey='" + mPaymentWayCodeKey + '\'' +
            ", mAuthTypeKey='" + mAuthTypeKey + '\'' +
            ", mFingerPrintKey='" + mFingerPrintKey + '\'' +
            ", mPayPasswordKey='" + mPayPasswordKey + '\'' +
            ", mSmsCodeKey='" + mSmsCodeKey + '\'' +
            ", mIsSetKey=" + mIsSetKey +
            '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and one byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10100, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is the contract with the Parcel constructor: eight strings in exactly
        // this sequence, then the flag byte. Changing the order on one side only shifts every
        // later field.
        dest.writeString(this.mRequestNoKey);
        dest.writeString(this.mCardIdKey);
        dest.writeString(this.mPayTypeKey);
        dest.writeString(this.mPaymentWayCodeKey);
        dest.writeString(this.mAuthTypeKey);
        dest.writeString(this.mFingerPrintKey);
        dest.writeString(this.mPayPasswordKey);
        dest.writeString(this.mSmsCodeKey);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.mIsSetKey ? 1 : 0));
    }

    /**
     * Reads in the order writeToParcel wrote and stores whatever comes back, null included, with
     * none of the setters' empty checks; a byte of 1 gives mIsSetKey = true and 0 gives false.
     */
    public CashierRequestKeyParams(Parcel in) {
        this.mRequestNoKey = in.readString();
        this.mCardIdKey = in.readString();
        this.mPayTypeKey = in.readString();
        this.mPaymentWayCodeKey = in.readString();
        this.mAuthTypeKey = in.readString();
        this.mFingerPrintKey = in.readString();
        this.mPayPasswordKey = in.readString();
        this.mSmsCodeKey = in.readString();
        this.mIsSetKey = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances from a Parcel through CREATOR. createFromParcel returns the
     * patched result when supported and otherwise calls the Parcel constructor.
     */
    public static final Parcelable.Creator<CashierRequestKeyParams> CREATOR = new Parcelable.Creator<CashierRequestKeyParams>() {
        @Override
        public CashierRequestKeyParams createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10101, new Class[]{Parcel.class}, CashierRequestKeyParams.class);
            return result.isSupported ? (CashierRequestKeyParams) result.result : new CashierRequestKeyParams(source);
        }

        @Override
        public CashierRequestKeyParams[] newArray(int size) {
            return new CashierRequestKeyParams[size];
        }
    };


}
