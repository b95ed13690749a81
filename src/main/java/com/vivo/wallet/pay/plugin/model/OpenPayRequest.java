/*
 * Carries an open-payment request between components as a Parcelable, while SerializedName gives
 * its JSON keys. writeToParcel and the Parcel constructor must keep the same order: thirteen
 * values, with the two booleans as single bytes. The no-argument constructor keeps the default
 * method name, but a parcel round trip takes the method from the parcel instead.
 */
package com.vivo.wallet.pay.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类型：必要对象<br>
 * 功能：支付请求传递的对象<br>
 *
 */
public class OpenPayRequest implements Parcelable {
    // 接口方法，默认为 vivo.pay.wallet.trade.create
    @SerializedName("method")
    protected String mMethod = "vivo.pay.wallet.trade.create";

    /**
     * No default; it stays null until setVersion or the Parcel constructor fills it.
     */
    @SerializedName("version")
    protected String mVersion;

    // 接入方的appid
    @SerializedName("appId")
    protected String mAppid;

    // 签名信息
    @SerializedName("sign")
    protected String mSign;

    // 签名类型
    @SerializedName("signType")
    protected String mSignType;

    // 交易类型
    @SerializedName("tradeType")
    protected String mTradeType;

    // 调用方的包名
    protected String mPackageName;

    // 时间戳
    @SerializedName("timestamp")
    protected String mTimeStap;

    // 调用方传的业务参数
    @SerializedName("bizContent")
    protected String mBizContent;

    // H5跟拉支付页面跳转标志
    protected boolean mJumpH5Cashier;

    // H5跟拉支付跳转URL
    protected String mUrl;

    // 配置信息
    @SerializedName("configInfo")
    protected String mConfigInfo;

    // 是否放弃支付结果
    @SerializedName("isGiveUpResult")
    protected boolean mIsGiveUpResult;

    /**
     * Maps to isGiveUpResult in JSON and travels as the last parcel byte.
     */
    public boolean isGiveUpResult() {
        return mIsGiveUpResult;
    }

    public void setGiveUpResult(boolean giveUpResult) {
        mIsGiveUpResult = giveUpResult;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getAppId() {
        return mAppid;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public String getTimestamp() {
        return mTimeStap;
    }

    public String getExtInfo() {
        return null;
    }

    public String getOutTradeOrderNo() {
        return "";
    }
    public String getBizContent() {
        return mBizContent;
    }

    public void setJumpH5Cashier(boolean jumpH5Cashier) {
        mJumpH5Cashier = jumpH5Cashier;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getConfigInfo() {
        return mConfigInfo;
    }

    public void setConfigInfo(String configInfo) {
        mConfigInfo = configInfo;
    }

    public void setAppId(String appId) {
        this.mAppid = appId;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public void setTimestamp(String timestamp) {
        this.mTimeStap = timestamp;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the format: the Parcel constructor reads the same thirteen values
        // in the same sequence, so moving one line here without the matching line there shifts
        // every later value into the wrong field.
        dest.writeString(mPackageName);
        dest.writeString(mVersion);
        dest.writeString(mAppid);
        dest.writeString(mSign);
        dest.writeString(mSignType);
        dest.writeString(mTradeType);
        dest.writeString(mMethod);
        dest.writeString(mTimeStap);
        dest.writeString(mBizContent);
        // A boolean goes in as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.mJumpH5Cashier ? 1 : 0));
        dest.writeString(this.mUrl);
        dest.writeString(this.mConfigInfo);
        dest.writeByte((byte) (this.mIsGiveUpResult ? 1 : 0));
    }

    /**
     * Reads back in writeToParcel order; with a different write order, for example, the version
     * would land in the package name.
     */
    public OpenPayRequest(Parcel in) {
        this.mPackageName = in.readString();
        this.mVersion = in.readString();
        this.mAppid = in.readString();
        this.mSign = in.readString();
        this.mSignType = in.readString();
        this.mTradeType = in.readString();
        // Replaces the field default, so a request written with a null method comes back with
        // null, not the default create method.
        this.mMethod = in.readString();
        this.mTimeStap = in.readString();
        this.mBizContent = in.readString();
        // Any nonzero byte reads as true.
        this.mJumpH5Cashier = in.readByte() != 0;
        this.mUrl = in.readString();
        this.mConfigInfo = in.readString();
        this.mIsGiveUpResult = in.readByte() != 0;
    }

    /**
     * Leaves the default method in place and every other field null or false.
     */
    public OpenPayRequest() {
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create arrays of them.
     */
    public static final Creator<OpenPayRequest> CREATOR = new Creator<OpenPayRequest>() {
        @Override
        public OpenPayRequest createFromParcel(Parcel source) {
            return new OpenPayRequest(source);
        }

        @Override
        public OpenPayRequest[] newArray(int size) {
            return new OpenPayRequest[size];
        }
    };
}
