/*
 * Holds the reply to the front payment request, parsed by Gson from the keys on each field, and
 * passes it between Android components as a Parcelable. Callers read the order data through plain
 * getters. compatibleOnlySign can move channelUrl into the pay parameters when those are empty, so
 * it has to run before getPayParams is read for that case. parseFrontResult walks the nested
 * PaymentWay entries and writes coupon, raldador and third-party pay way values into a
 * CashierInfoImpl. It returns whether the last third-party entry had a zero or negative amount.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.PayUtil;

import java.util.List;

import app.expiry.CashierInfoImpl;

/**
 * 前置支付接口返回的支付信息
 */
public class FrontPayResponse extends NetworkResult implements Parcelable {

    /**
     * Log tag, also passed to PayUtil whenever an amount string is parsed.
     */
    private static final String TAG = "FrontPayResponse";

    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    private String mBizMsg;
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    @SerializedName("merchantOrderNo")
    private String mMerchantOrderNo;
    @SerializedName("tradeAmount")
    private String mTradeAmount;
    @SerializedName("payAmount")
    private String mPayAmount;
    @SerializedName("agreementNo")
    private String mAgreementNo;
    @SerializedName("payParam")
    private String mPayParams;
    /**
     * This is null when the key is absent; parseFrontResult treats null and an empty list alike
     * and returns false.
     */
    @SerializedName("paymentWayInfo")
    private List<PaymentWay> mPaymentWayInfoList;
    @SerializedName("commodityDesc")
    private String mCommodityDesc;
    @SerializedName("appId")
    private String mAppId;
    @SerializedName("showResultPage")
    private int mShowResultPage;
    @SerializedName("channelUrl")
    private String mChannelUrl;
    @SerializedName("agreementDesc")
    private String mAgreementDesc;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("tradeType")
    private String mTradeType;

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an array of
     * nulls.
     */
    public static final Creator<FrontPayResponse> CREATOR = new Creator<FrontPayResponse>() {
        @Override
        public FrontPayResponse createFromParcel(Parcel in) {
            return new FrontPayResponse(in);
        }

        @Override
        public FrontPayResponse[] newArray(int size) {
            return new FrontPayResponse[size];
        }
    };

    /**
     * Reads sixteen values in the order writeToParcel writes them. The payment way list sits ninth
     * and is rebuilt with PaymentWay.CREATOR, so both sides must keep using the typed-list pair.
     * Only fields declared in this class travel through the parcel, and nothing from NetworkResult
     * is read here.
     */
    public FrontPayResponse(Parcel in) {
        mBizCode = in.readString();
        mBizMsg = in.readString();
        mTradeOrderNo = in.readString();
        mMerchantOrderNo = in.readString();
        mTradeAmount = in.readString();
        mPayAmount = in.readString();
        mAgreementNo = in.readString();
        mPayParams = in.readString();
        mPaymentWayInfoList = in.createTypedArrayList(PaymentWay.CREATOR);
        mCommodityDesc = in.readString();
        mAppId = in.readString();
        mShowResultPage = in.readInt();
        mChannelUrl = in.readString();
        mAgreementDesc = in.readString();
        mPaymentWayCode = in.readString();
        mTradeType = in.readString();
    }

    /**
     * 兼容onlySignOrder订单
     * onlySignOrder订单支付参数为channelUrl
     */
    public void compatibleOnlySign() {
        // payParams is taken from channelUrl only when payParams is null or empty and channelUrl
        // has text. For example, payParams "" and channelUrl "abc" give "abc", while a non-empty
        // payParams is left as it is, so a second call changes nothing.
        if (TextUtils.isEmpty(this.mPayParams) && !TextUtils.isEmpty(this.mChannelUrl)) {
            this.mPayParams = this.mChannelUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAgreementDesc() {
        return mAgreementDesc;
    }

    public String getAgreementNo() {
        return mAgreementNo;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public String getBizMsg() {
        return mBizMsg;
    }

    public String getChannelUrl() {
        return mChannelUrl;
    }

    public String getCommodityDesc() {
        return mCommodityDesc;
    }

    public String getMerchantOrderNo() {
        return mMerchantOrderNo;
    }

    public String getPayAmount() {
        return mPayAmount;
    }

    public String getPayParams() {
        return mPayParams;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    public List<PaymentWay> getPaymentWayInfoList() {
        return mPaymentWayInfoList;
    }

    public int getShowResultPage() {
        return mShowResultPage;
    }

    public String getTradeAmount() {
        return mTradeAmount;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public String getTradeType() {
        return mTradeType;
    }

    /**
     * 解析支付方式明细并填入支付结果参数
     */
    public boolean parseFrontResult(CashierInfoImpl payResultParams) {
        // A null or empty list returns false at once and leaves payResultParams untouched.
        if (mPaymentWayInfoList == null || mPaymentWayInfoList.size() <= 0) {
            return false;
        }
        // Each third-party entry overwrites this flag, so only the last such entry decides the
        // return value; with no third-party entry it stays false.
        boolean hasThird = false;
        try {
            // Entries are handled in list order, and a later entry of the same kind overwrites
            // what an earlier one set on payResultParams.
            for (int i = 0; i < mPaymentWayInfoList.size(); i++) {
                PaymentWay pw = mPaymentWayInfoList.get(i);
                String amount = pw.getPayAmount();
                // A null code matches none of the checks below, so that entry changes nothing.
                String payWayCode = pw.getPaymentWayCode();
                // The amount is parsed to an int, and text that does not parse counts as 0. So a
                // malformed amount never sets coupon or raldador data, and for a third-party code it
                // reads as fully deducted.
                int payAmount = PayUtil.parseIntOrZeroWithTag(TAG, amount);

                // Coupon and raldador only take effect with a positive amount. Entries with 0 are
                // ignored rather than clearing earlier values.
                if ("COUPON".equals(payWayCode) && payAmount > 0) {
                    // The parsed amount goes to setStatus and the entry's user coupon number to
                    // setOrderId. For example, amount "500" calls setStatus(500).
                    payResultParams.setStatus(payAmount);
                    payResultParams.setOrderId(pw.getUserCouponNo());
                    payResultParams.setDeductOn(true);
                } else {
                    // A COUPON entry with amount 0 also reaches this branch, but it fails the code
                    // check here and changes nothing.
                    if ("RALDADOR".equals(payWayCode) && payAmount > 0) { // vcoin抵扣
                        payResultParams.setVisible(true);
                        payResultParams.setSelected(true);
                        payResultParams.setTotalCount(payAmount);
                    }
                }

                // Any of these six codes counts as a third-party pay way. Trace with COUPON "500"
                // and WECHAT_APP "0": the coupon values are set, WECHAT_APP is recorded with
                // discount 0, and the method returns true. With WECHAT_APP "1500" instead, the
                // discount is 1500 and the method returns false.
                if ("ALIPAY_CONTRACT".equals(payWayCode)  // 支付宝签约扣款或者支付宝app支付
                        || "ALIPAY_APP".equals(payWayCode)
                        || "WECHAT_CONTRACT".equals(payWayCode)//微信签约扣款或者微信app支付
                        || "WECHAT_APP".equals(payWayCode)
                        || "QQ_PAY".equals(payWayCode) // qq支付
                        || "VIVO_PAY".equals(payWayCode)) { // vivo支付
                    // 判断有没有第三方支付
                    //payAmount等于零时说明全额抵扣
                    hasThird = payAmount <= 0;

                    // A fresh PayWay that carries only its code replaces any pay way stored by an
                    // earlier entry.
                    PayWay payWayInfo = new PayWay();
                    payWayInfo.setPayWayCode(payWayCode);
                    payResultParams.setPayWay(payWayInfo);
                    payResultParams.setDiscount(payAmount);
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null entry in the list, stops the loop. Values
            // already written to payResultParams stay, and the method returns the hasThird value
            // reached so far.
            LogUtils2.error(TAG, "parseFrontResult error " + e.getMessage());
        }
        return hasThird;
    }

    public void setAgreementDesc(String agreementDesc) {
        mAgreementDesc = agreementDesc;
    }

    public void setAgreementNo(String agreementNo) {
        mAgreementNo = agreementNo;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setBizCode(String bizCode) {
        mBizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        mBizMsg = bizMsg;
    }

    public void setChannelUrl(String channelUrl) {
        mChannelUrl = channelUrl;
    }

    public void setCommodityDesc(String commodityDesc) {
        mCommodityDesc = commodityDesc;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        mMerchantOrderNo = merchantOrderNo;
    }

    public void setPayAmount(String payAmount) {
        mPayAmount = payAmount;
    }

    public void setPayParams(String payParams) {
        mPayParams = payParams;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        mPaymentWayCode = paymentWayCode;
    }

    public void setPaymentWayInfoList(List<PaymentWay> paymentWayInfo) {
        mPaymentWayInfoList = paymentWayInfo;
    }

    public void setShowResultPage(int showResultPage) {
        mShowResultPage = showResultPage;
    }

    public void setTradeAmount(String tradeAmount) {
        mTradeAmount = tradeAmount;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    /**
     * Mirrors the Parcel constructor field for field; writeTypedList writes each PaymentWay
     * through that class's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBizCode);
        dest.writeString(mBizMsg);
        dest.writeString(mTradeOrderNo);
        dest.writeString(mMerchantOrderNo);
        dest.writeString(mTradeAmount);
        dest.writeString(mPayAmount);
        dest.writeString(mAgreementNo);
        dest.writeString(mPayParams);
        dest.writeTypedList(mPaymentWayInfoList);
        dest.writeString(mCommodityDesc);
        dest.writeString(mAppId);
        dest.writeInt(mShowResultPage);
        dest.writeString(mChannelUrl);
        dest.writeString(mAgreementDesc);
        dest.writeString(mPaymentWayCode);
        dest.writeString(mTradeType);
    }

    /**
     * 接口返回的支付方式明细
     */
    public static class PaymentWay implements Parcelable {
        @SerializedName("payAmount")
        private String mPayAmount;
        @SerializedName("paymentWayCode")
        private String mPaymentWayCode;
        @SerializedName("userCouponNo")
        private String mUserCouponNo;

        public static final Creator<PaymentWay> CREATOR = new Creator<PaymentWay>() {
            @Override
            public PaymentWay createFromParcel(Parcel in) {
                return new PaymentWay(in);
            }

            @Override
            public PaymentWay[] newArray(int size) {
                return new PaymentWay[size];
            }
        };

        /**
         * Reads the amount, the code and the coupon number in the same order that this class's
         * writeToParcel writes them.
         */
        public PaymentWay(Parcel in) {
            mPayAmount = in.readString();
            mPaymentWayCode = in.readString();
            mUserCouponNo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPayAmount() {
            return mPayAmount;
        }

        public String getPaymentWayCode() {
            return mPaymentWayCode;
        }

        public String getUserCouponNo() {
            return mUserCouponNo;
        }

        public void setPayAmount(String payAmount) {
            mPayAmount = payAmount;
        }

        public void setPaymentWayCode(String paymentWayCode) {
            mPaymentWayCode = paymentWayCode;
        }

        public void setUserCouponNo(String userCouponNo) {
            mUserCouponNo = userCouponNo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPayAmount);
            dest.writeString(mPaymentWayCode);
            dest.writeString(mUserCouponNo);
        }
    }

}
