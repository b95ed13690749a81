/*
 * Gson-mapped order parameters: each private field is filled from the JSON key named in its
 * SerializedName. The class has only getters, so its values arrive through deserialization.
 */
package app.expiry;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class PayOrderParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("appId")
    private String appId;

    @SerializedName("merchantNo")
    private String merchantNo;

    @SerializedName("outTradeOrderNo")
    private String outTradeOrderNo;

    /**
     * The JSON key is notifyURL with capitals, while the field and getter use notifyUrl. Changing
     * the key string breaks the mapping without an error and leaves the field null.
     */
    @SerializedName("notifyURL")
    private String notifyUrl;

    @SerializedName("productDesc")
    private String productDesc;

    @SerializedName("totalFee")
    private String totalFee;

    @SerializedName("signType")
    private String signType;

    @SerializedName("extInfo")
    private String extInfo;

    @SerializedName("currencyType")
    private String currencyType;

    /**
     * When the key is absent from the JSON this reads false, while the String fields read null.
     */
    @SerializedName("needGiveUpResult")
    private boolean needGiveUpResult;

    @SerializedName("sign")
    private String sign;


    public String getSignType() {
        return signType;
    }

    public String getAppId() {
        return appId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOutTradeOrderNo() {
        return outTradeOrderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getSign() {
        return sign;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public boolean isNeedGiveUpResult() {
        return needGiveUpResult;
    }

}
