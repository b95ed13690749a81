/*
 * Concrete merchant request that adds an amount and a product description to the base fields and
 * serializes itself with Gson.
 */
package com.vivo.wallet.pay.plugin.model;

import com.google.gson.Gson;

/**
 * 商户提交到VIVO支付请求对象
 */
public class ConsumeRequest extends BaseRequest {
    /**
     * 订单金额
     */
    public String mAmount;
    /**
     * 订单描述
     */
    public String mProductDesc;

    public String getmAmount() {
        return mAmount;
    }

    public String getmProductDesc() {
        return mProductDesc;
    }

    @Override
    public String parseJson() {
        // Gson also picks up the inherited public fields, and with no SerializedName the keys are
        // the field names, such as mAmount and mAppId.
        return new Gson().toJson(this);
    }

    public void setmAmount(String amount) {
        this.mAmount = amount;
    }

    public void setmProductDesc(String productDesc) {
        this.mProductDesc = productDesc;
    }

    @Override
    public String toString() {
        return "ConsumeRequest{" +
                "mAmount='" + mAmount + '\'' +
                ", mProductDesc='" + mProductDesc + '\'' +
                '}' + super.toString();
    }
}
