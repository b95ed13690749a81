/*
 * Gson model of a card-information verification response that extends NetworkResult with one data
 * object. Data holds retry counters, the SMS-check flag, several tokens (check, card, bind-card,
 * four-factor), channel and merchant details, sequence and face-flow numbers, and whether a
 * success page follows. Every field has a plain getter and setter. The one derived value is
 * isNotCheckCheckSms, which reads mCheckSms. Data implements Serializable with a fixed
 * serialVersionUID, and the outer class declares one too.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class CardInfoVerifyResult extends NetworkResult {
    /**
     * Passed to PatchProxy.proxy calls; in this file only Data's isNotCheckCheckSms makes such a
     * call, using Data's own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 序列化
     */
    private static final long serialVersionUID = 583577951102225590L;

    /**
     * Null when the response lacks a data key, so check it before reading any field.
     */
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * The fixed serialVersionUID keeps Java serialization accepting instances written before
     * compatible field changes; changing its value makes those older streams fail to deserialize.
     */
    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 序列化
         */
        private static final long serialVersionUID = -1044222980848569917L;

        /**
         * Primitive int, so an absent or null remainTimes reads as 0 and can't be told apart from
         * a real zero.
         */
        @SerializedName("remainTimes")
        private int mRemainTimes;

        /**
         * Also a primitive int that defaults to 0. It is mapped from surplusTimes, separately from
         * remainTimes.
         */
        @SerializedName("surplusTimes")
        private int mSurplusTimes;

        @SerializedName("checkSms")
        private String mCheckSms;

        /**
         * Kept as a string rather than a number, so callers must parse it themselves.
         */
        @SerializedName("remainingAvailable")
        private String mRemainingAvailable;

        @SerializedName("checkToken")
        private String mCheckToken;

        @SerializedName("channelBusiScene")
        private String mChannelBusiScene;

        @SerializedName("merchant")
        private String mMerchant;

        @SerializedName("cardToken")
        private String mCardToken;

        @SerializedName("bindCardToken")
        private String mBindCardToken;

        @SerializedName("fourFactorsVerifyToken")
        private String mFourFactorsVerifyToken;

        @SerializedName("channelType")
        private String mChannelType;

        /**
         * Maps leftValidVerifyCodeTime. It is held as a string, so any numeric use needs parsing
         * and handling of null.
         */
        @SerializedName("leftValidVerifyCodeTime")
        private String mLeftCodeTime;

        @SerializedName("source")
        private String mSource;

        @SerializedName("cardVefySeqNo")
        private String mCardVefySeqNo;

        /**
         * Maps bankcardSignId, not a key named cardId; getCardId and setCardId read and write this
         * value.
         */
        @SerializedName("bankcardSignId")
        private String mCardId;

        @SerializedName("isSendInsurance")
        private String mIsSendInsurance;

        @SerializedName("faceFlowNo")
        private String mFaceFlowNo;

        @SerializedName("identifyAction")
        private String mIdentifyAction;

        /**
         * Primitive boolean; false when havingSuccessPage is absent.
         */
        @SerializedName("havingSuccessPage")
        private boolean mHavingSuccessPage;

        public int getRemainTimes() {
            return mRemainTimes;
        }

        public void setRemainTimes(int remainTimes) {
            mRemainTimes = remainTimes;
        }

        public int getSurplusTimes() {
            return mSurplusTimes;
        }

        public void setSurplusTimes(int surplusTimes) {
            mSurplusTimes = surplusTimes;
        }

        public String getCheckSms() {
            return mCheckSms;
        }

        public void setCheckSms(String checkSms) {
            mCheckSms = checkSms;
        }

        public String getRemainingAvailable() {
            return mRemainingAvailable;
        }

        public void setRemainingAvailable(String remainingAvailable) {
            mRemainingAvailable = remainingAvailable;
        }

        public String getCheckToken() {
            return mCheckToken;
        }

        public void setCheckToken(String checkToken) {
            mCheckToken = checkToken;
        }

        public String getChannelBusiScene() {
            return mChannelBusiScene;
        }

        public void setChannelBusiScene(String channelBusiScene) {
            mChannelBusiScene = channelBusiScene;
        }

        public String getMerchant() {
            return mMerchant;
        }

        public void setMerchant(String merchant) {
            mMerchant = merchant;
        }

        public String getCardToken() {
            return mCardToken;
        }

        public void setCardToken(String cardToken) {
            mCardToken = cardToken;
        }

        public String getBindCardToken() {
            return mBindCardToken;
        }

        public void setBindCardToken(String bindCardToken) {
            mBindCardToken = bindCardToken;
        }

        public String getFourFactorsVerifyToken() {
            return mFourFactorsVerifyToken;
        }

        public void setFourFactorsVerifyToken(String fourFactorsVerifyToken) {
            mFourFactorsVerifyToken = fourFactorsVerifyToken;
        }

        public String getChannelType() {
            return mChannelType;
        }

        public void setChannelType(String channelType) {
            mChannelType = channelType;
        }

        public String getLeftCodeTime() {
            return mLeftCodeTime;
        }

        public void setLeftCodeTime(String leftCodeTime) {
            mLeftCodeTime = leftCodeTime;
        }

        public String getSource() {
            return mSource;
        }

        public void setSource(String source) {
            mSource = source;
        }

        public String getCardVefySeqNo() {
            return mCardVefySeqNo;
        }

        public void setCardVefySeqNo(String cardVefySeqNo) {
            mCardVefySeqNo = cardVefySeqNo;
        }

        public String getCardId() {
            return mCardId;
        }

        public void setCardId(String cardId) {
            mCardId = cardId;
        }

        public String getIsSendInsurance() {
            return mIsSendInsurance;
        }

        public void setIsSendInsurance(String isSendInsurance) {
            mIsSendInsurance = isSendInsurance;
        }

        public String getFaceFlowNo() {
            return mFaceFlowNo;
        }

        public void setFaceFlowNo(String faceFlowNo) {
            mFaceFlowNo = faceFlowNo;
        }

        public String getIdentifyAction() {
            return mIdentifyAction;
        }

        public void setIdentifyAction(String identifyAction) {
            mIdentifyAction = identifyAction;
        }

        public boolean isHavingSuccessPage() {
            return mHavingSuccessPage;
        }

        public void setHavingSuccessPage(boolean havingSuccessPagePage) {
            mHavingSuccessPage = havingSuccessPagePage;
        }

        /**
         * True only when mCheckSms is exactly "0". Null gives false, as do "1" and " 0". The
         * PatchProxy check runs first and can return a different value.
         */
        public boolean isNotCheckCheckSms() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 84, new Class[]{}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "0".equals(mCheckSms);
        }
    }
}
