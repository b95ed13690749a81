/*
 * Extends the WeChat SDK base response with three Gson-mapped strings: prepay id, merchant
 * pass-back data and return key. InvokeActivity builds one with an error code, turns it into JSON,
 * and later parses that JSON back into this type. The plain setters and getters only copy the
 * fields.
 */
package com.vivo.wallet.pay.netpay.wechatpay;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vivo.robust.ChangeQuickRedirect;

public class NfcWechatResponse extends BaseResp {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 预支付订单号
     */
    @SerializedName("prepayId")
    private String mPrepayId;
    /**
     * 商家在微信端的回传数据
     */
    @SerializedName("extData")
    private String mExtData;
    /**
     * 微信端返回的ReturnKey
     */
    @SerializedName("returnKey")
    private String mReturnKey;

    public void setPrepayId(String mPrepayId) {
        this.mPrepayId = mPrepayId;
    }

    public void setExtData(String mExtData) {
        this.mExtData = mExtData;
    }

    public void setReturnKey(String mReturnKey) {
        this.mReturnKey = mReturnKey;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public String getExtData() {
        return mExtData;
    }

    public String getReturnKey() {
        return mReturnKey;
    }

    @Override
    public boolean checkArgs() {
        return false;
    }

    /**
     * The type code is a fixed 1, whatever the fields hold.
     */
    @Override
    public int getType() {
        return 1;
    }
}
