/*
 * Models the reply for moving balance out. The NetworkResult base holds a Data with the amount,
 * fee, target card, bank, redeem way, order fields and a list of Details steps, each with a
 * number, time, operation and success flag. Both nested classes are non-static inner classes with
 * all-argument constructors, so code that builds them needs enclosing instances, as in outer.new
 * Data(...) and data.new Details(...). Gson fills the annotated fields from JSON, and the
 * accessors return stored values and references unchanged.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

public class PersonBalanceManageOut extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private Data mData;

    public Data getmData() {
        return mData;
    }

    public void setmData(Data mData) {
        this.mData = mData;
    }

    /**
     * Wraps an already built Data; the no-argument constructor below leaves mData null for Gson or
     * setData to fill.
     */
    public PersonBalanceManageOut(Data data) {
        mData = data;
    }

    public PersonBalanceManageOut() {
    }

    public class Data implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores each argument as given, including the scheduleDetails list reference, with no
         * null or range checks.
         */
        public Data(long tranAmount, long serviceCharge, String targetBankNo, String bankName, String redeemWay, String orderCreateTime, String orderNo, String logoURL, int surplusTimes, List<Details> scheduleDetails) {
            this.mTranAmount = tranAmount;
            this.mServiceCharge = serviceCharge;
            this.mTargetBankNo = targetBankNo;
            this.mBankName = bankName;
            this.mRedeemWay = redeemWay;
            this.mOrderCreateTime = orderCreateTime;
            this.mOrderNo = orderNo;
            this.mLogoURL = logoURL;
            this.mSurplusTimes = surplusTimes;
            this.mScheduleDetails = scheduleDetails;
        }

        @SerializedName("tranAmount")
        private long mTranAmount;
        @SerializedName("serviceCharge")
        private long mServiceCharge;
        /**
         * The key cardNo feeds mTargetBankNo here, whereas PersonBalanceCash fills its
         * mTargetBankNo from targetBankNo.
         */
        @SerializedName("cardNo")
        private String mTargetBankNo;
        @SerializedName("bankName")
        private String mBankName;
        @SerializedName("redeemWay")
        private String mRedeemWay;
        @SerializedName("orderCreateTime")
        private String mOrderCreateTime;
        @SerializedName("orderNo")
        private String mOrderNo;
        @SerializedName("logoURL")
        private String mLogoURL;
        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("surplusTimes")
        private int mSurplusTimes;

        /**
         * One entry of the schedule list. As an inner class of Data, each instance holds a
         * reference to its enclosing Data.
         */
        public class Details implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("no")
            private String mNo;
            @SerializedName("dateTime")
            private String mDateTime;
            @SerializedName("operation")
            private String mOperation;
            /**
             * Kept as a string; no method here turns it into a boolean, so callers compare it
             * themselves.
             */
            @SerializedName("isSuccessed")
            private String mIsSuccessed;

            /**
             * Sets all four fields as given; this class has no no-argument constructor.
             */
            public Details(String no, String dateTime, String operation, String isSuccessed) {
                mNo = no;
                mDateTime = dateTime;
                mOperation = operation;
                mIsSuccessed = isSuccessed;
            }

            public String getmDateTime() {
                return mDateTime;
            }

            public String getmIsSuccessed() {
                return mIsSuccessed;
            }

            public String getmNo() {
                return mNo;
            }

            public String getmOperation() {
                return mOperation;
            }

            public void setmDateTime(String mDateTime) {
                this.mDateTime = mDateTime;
            }

            public void setmIsSuccessed(String mIsSuccessed) {
                this.mIsSuccessed = mIsSuccessed;
            }

            public void setmNo(String mNo) {
                this.mNo = mNo;
            }

            public void setmOperation(String mOperation) {
                this.mOperation = mOperation;
            }
        }

        /**
         * Declared after the Details class, which Java allows; it stays null when the
         * scheduleDetails key is absent.
         */
        @SerializedName("scheduleDetails")
        private List<Details> mScheduleDetails;

        public String getLogoURL() {
            return mLogoURL;
        }

        public int getSurplusTimes() {
            return mSurplusTimes;
        }

        public String getmBankName() {
            return mBankName;
        }

        public String getmOrderCreateTime() {
            return mOrderCreateTime;
        }

        public String getmOrderNo() {
            return mOrderNo;
        }

        public String getmRedeemWay() {
            return mRedeemWay;
        }

        /**
         * Returns the stored list, not a copy, so changes made by the caller affect this Data.
         */
        public List<Details> getmScheduleDetails() {
            return mScheduleDetails;
        }

        public long getmServiceCharge() {
            return mServiceCharge;
        }

        public String getmTargetBankNo() {
            return mTargetBankNo;
        }

        public long getmTranAmount() {
            return mTranAmount;
        }

        public void setLogoURL(String logoURL) {
            mLogoURL = logoURL;
        }

        public void setSurplusTimes(int surplusTimes) {
            mSurplusTimes = surplusTimes;
        }

        public void setmBankName(String mBankName) {
            this.mBankName = mBankName;
        }

        public void setmOrderCreateTime(String mOrderCreateTime) {
            this.mOrderCreateTime = mOrderCreateTime;
        }

        public void setmOrderNo(String mOrderNo) {
            this.mOrderNo = mOrderNo;
        }

        public void setmRedeemWay(String mRedeemWay) {
            this.mRedeemWay = mRedeemWay;
        }

        public void setmScheduleDetails(List<Details> mScheduleDetails) {
            this.mScheduleDetails = mScheduleDetails;
        }

        public void setmServiceCharge(long mServiceCharge) {
            this.mServiceCharge = mServiceCharge;
        }

        public void setmTargetBankNo(String mTargetBankNo) {
            this.mTargetBankNo = mTargetBankNo;
        }

        public void setmTranAmount(long mTranAmount) {
            this.mTranAmount = mTranAmount;
        }
    }
}
