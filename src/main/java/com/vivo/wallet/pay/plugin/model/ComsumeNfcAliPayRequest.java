/*
 * Gson-mapped holder for an NFC consumption request, with each private field bound to a JSON key
 * through SerializedName. The getters and setters read and write those fields with no checks, so
 * any value, null included, is stored as given. Several Java names differ from their keys, which
 * matters when matching JSON to accessors.
 */
package com.vivo.wallet.pay.plugin.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝nfc消费请求
 */
public class ComsumeNfcAliPayRequest {
    /**
     * 服务类型
     */
    @SerializedName("payServiceType")
    private String mPayServiceType;
    /**
     * 商户号（支付宝）
     */
    @SerializedName("merchantNo")
    private String mMerchantNo;
    /**
     * 签名类型
     */
    @SerializedName("signType")
    private String mSignType;
    /**
     * 签名
     */
    @SerializedName("sign")
    private String mSign;
    /**
     * 商户上送order订单号
     */
    @SerializedName("outTradeOrderNo")
    private String mOrderNo;
    /**
     * 金额
     */
    @SerializedName("totalFee")
    private String mAmount;
    /**
     * 货币类型
     */
    @SerializedName("currencyType")
    private String mCurrencyType;

    /**
     * 商户APPID（支付宝）
     */
    @SerializedName("appId")
    private String mAppId;
    /**
     * 商品Id
     */
    @SerializedName("productId")
    private String mProductId;
    /**
     *商品描述
     */
    @SerializedName("productDesc")
    private String mProduceDesc;
    /**
     * 商户名称
     */
    @SerializedName("merchantname")
    private String mMerchantName;
    /**
     * 商品名称
     */
    @SerializedName("productName")
    private String mProduceName;
    /**
     * 附加信息
     */
    @SerializedName("extInfo")
    private String mExtInfo;
    /**
     * 回调地址
     */
    @SerializedName("notifyURL")
    private String mNotifyURL;

    public String getPayServiceType() {
        return mPayServiceType;
    }

    public String getMerchantNo() {
        return mMerchantNo;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getSign() {
        return mSign;
    }

    /**
     * Backed by the field serialized as outTradeOrderNo, not orderNo.
     */
    public String getOrderNo() {
        return mOrderNo;
    }

    /**
     * Bound to the key totalFee and kept as a string, so no number parsing or format check happens
     * here.
     */
    public String getAmount() {
        return mAmount;
    }

    public String getCurrencyType() {
        return mCurrencyType;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Maps to the JSON key productDesc.
     */
    public String getProduceDesc() {
        return mProduceDesc;
    }

    /**
     * Bound to the all-lowercase key merchantname; Gson matches keys case-sensitively, so a
     * merchantName key would not fill this field.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * Maps to the JSON key productName.
     */
    public String getProduceName() {
        return mProduceName;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    /**
     * Bound to notifyURL with an uppercase URL, which Gson matches exactly.
     */
    public String getNotifyURL() {
        return mNotifyURL;
    }

    public void setPayServiceType(String payServiceType) {
        mPayServiceType = payServiceType;
    }


    public void setMerchantNo(String merchantNo) {
        mMerchantNo = merchantNo;
    }


    public void setSignType(String signType) {
        mSignType = signType;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    /**
     * Sets the value that Gson writes as outTradeOrderNo.
     */
    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    /**
     * Stored as text exactly as given; the caller decides the amount format.
     */
    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setCurrencyType(String currencyType) {
        mCurrencyType = currencyType;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProduceDesc(String produceDesc) {
        mProduceDesc = produceDesc;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public void setProduceName(String produceName) {
        mProduceName = produceName;
    }

    public void setExtInfo(String extInfo) {
        mExtInfo = extInfo;
    }

    public void setNotifyURL(String notifyURL) {
        mNotifyURL = notifyURL;
    }
}
