/*
 * Serializable container for a merchant's payment request: order, product, merchant, signing,
 * amount and package fields with plain accessors. Apart from orderWay, which starts as "1", every
 * instance field starts null. getTradeType is the one derived value, pulled out of the
 * ampersand-separated extInfo string rather than stored.
 */
package com.vivo.wallet.pay.plugin.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能：支付请求信息
 *
 */
public class PayRequestInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across class changes that Java
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = -4397656333428415804L;
    /**
     * 订单号类型
     */
    public String orderWay = "1";

    /**
     * Key that getTradeType looks for inside extInfo.
     */
    private static final String TRADE_TYPE = "tradeType";

    /**
     * Only a pair that splits into exactly a key and a value counts.
     */
    private static final int TWO_LENGTH = 2;

    /** 商户申请的appId. */
    protected String appId;
    /** 商户订单号. */
    protected String outTradeOrderNo;
    /** 商品描述. */
    protected String productDesc;
    /** 商品Id. */
    protected String productId;
    /** 商户Id. */
    protected String mchId;
    /** 异步回调地址. */
    protected String notifyUrl;
    /** 扩展字段. */
    protected String extInfo;
    /** 配置信息. */
    protected String configInfo;
    /** 签名方式. */
    protected String signType;
    /** 签名后的数据 */
    protected String signData;

    /** 商户申请的packageName */
    protected String packageName;

    /** 是否支持代金券 */
    protected String enablePayCoupon;

    /** 订单金额 */
    protected String amount;

    /** 订单总金额 */
    protected String totalFee;

    /** 币种 */
    protected String currencyType;

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getEnablePayCoupon() {
        return enablePayCoupon;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Returns "1" unless setOrderWay changed it.
     */
    public String getOrderWay() {
        return orderWay;
    }

    public String getOutTradeOrderNo() {
        return outTradeOrderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getSignData() {
        return signData;
    }

    public String getSignType() {
        return signType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * Scans extInfo as key=value pairs joined by & and returns the value of the first pair whose
     * key is exactly tradeType; for example "a=1&tradeType=NFC&tradeType=X" gives NFC.
     */
    public String getTradeType() {
        // Covers both null and empty extInfo, so the split below never sees null.
        if (TextUtils.isEmpty(extInfo)) {
            return "";
        }
        String[] strings = extInfo.split("&");
        for (int i = 0; i < strings.length; i++) {
            // split drops trailing empty strings, so "tradeType=" gives one part and is skipped,
            // while "tradeType=a=b" gives three and is skipped too.
            String[] tradeTypeStrs = strings[i].split("=");
            if (tradeTypeStrs.length == TWO_LENGTH && TRADE_TYPE.equals(tradeTypeStrs[0])) {
                return tradeTypeStrs[1];
            }
        }
        // No matching pair, including a key with different case such as TradeType, also yields an
        // empty string.
        return "";
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setEnablePayCoupon(String enablePayCoupon) {
        this.enablePayCoupon = enablePayCoupon;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Accepts any value, including null, and replaces the default.
     */
    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public void setOutTradeOrderNo(String outTradeOrderNo) {
        this.outTradeOrderNo = outTradeOrderNo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    @Override
    public String toString() {
        // Writes the fields as name='value' pairs, with signData included as held.
        return "PayRequestInfo{" +
                "orderWay='" + orderWay + '\'' +
                ", appId='" + appId + '\'' +
                ", outTradeOrderNo='" + outTradeOrderNo + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productId='" + productId + '\'' +
                ", mchId='" + mchId + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", signType='" + signType + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", signData='" + signData + '\'' +
                ", enablePayCoupon='" + enablePayCoupon + '\'' +
                ", amount='" + amount + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", configInfo='" + configInfo + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
