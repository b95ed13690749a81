/*
 * Abstract base for merchant requests, holding the app id, merchant order number, merchant id and
 * signed data. The fields are public, so they can be set directly or through the setters, and each
 * subclass supplies its own JSON form through parseJson.
 */
package com.vivo.wallet.pay.plugin.model;

public abstract class BaseRequest {
    /**
     * 商户的appId
     */
    public String mAppId;
    /**
     * 商户的订单号
     */
    public String mOutTradeOrderNo;
    /**
     * 商户号id
     */
    public String mMchId;
    /**
     * vivo支付处理后的加密签名
     */
    public String mSignData;

    /**
     * ConsumeRequest implements this by handing the whole object to Gson.
     */
    public abstract String parseJson();

    public String getAppId() {
        return mAppId;
    }

    public String getOutTradeOrderNo() {
        return mOutTradeOrderNo;
    }

    public String getMchId() {
        return mMchId;
    }

    public String getSignData() {
        return mSignData;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setOutTradeOrderNo(String outTradeOrderNo) {
        mOutTradeOrderNo = outTradeOrderNo;
    }

    public void setMchId(String mchId) {
        mMchId = mchId;
    }

    public void setSignData(String signData) {
        mSignData = signData;
    }

    @Override
    public String toString() {
        // Subclass toString output, such as ConsumeRequest's, appends this text after its own
        // fields.
        return "BaseRequest{" +
                "mAppId='" + mAppId + '\'' +
                ", mOutTradeOrderNo='" + mOutTradeOrderNo + '\'' +
                ", mMchId='" + mMchId + '\'' +
                ", mSignData='" + mSignData + '\'' +
                '}';
    }
}
