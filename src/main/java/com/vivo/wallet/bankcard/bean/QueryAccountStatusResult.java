/*
 * Maps an account-status response: Gson fills the "data" object into the nested Data class. Data
 * holds boolean flags from keys such as hadBindedCard, needAddress, needFace and
 * needUploadIdPhoto, plus three OCR strings. Every member of Data is a plain getter or setter over
 * one field, with no validation or derived values. Data implements Serializable with its own fixed
 * serialVersionUID.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class QueryAccountStatusResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed UID stops Java serialization from rejecting stored instances when unrelated edits
     * change the computed default.
     */
    private static final long serialVersionUID = 7707585255910089272L;
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -7335410112820900198L;
        /**
         * Gson matches these JSON keys, not the Java field names, so renaming a field leaves
         * parsing unchanged while editing a key string does not. A missing boolean key stays
         * false, so an absent flag reads the same as an explicit false.
         */
        @SerializedName("hadBindedCard")
        private boolean mHadBindedCard;
        @SerializedName("needAddress")
        private boolean mNeedAddress;
        @SerializedName("needDetailAddress")
        private boolean mNeedDetailAddress;
        @SerializedName("needFace")
        private boolean mNeedFace;
        @SerializedName("needProfession")
        private boolean mNeedProfession;
        @SerializedName("needUploadChannel")
        private boolean mNeedUploadChannel;
        @SerializedName("needUploadIdPhoto")
        private boolean mNeedUploadIdPhoto;
        /**
         * The OCR values are plain strings and stay null when their keys are absent.
         */
        @SerializedName("ocrIdNo")
        private String mOcrIdNo;
        @SerializedName("ocrName")
        private String mOcrName;
        @SerializedName("ocrRecordNo")
        private String mOcrRecordNo;

        public String getOcrIdNo() {
            return mOcrIdNo;
        }

        public void setOcrIdNo(String ocrIdNo) {
            mOcrIdNo = ocrIdNo;
        }

        public String getOcrName() {
            return mOcrName;
        }

        public void setOcrName(String ocrName) {
            mOcrName = ocrName;
        }

        public String getOcrRecordNo() {
            return mOcrRecordNo;
        }

        public void setOcrRecordNo(String ocrRecordNo) {
            mOcrRecordNo = ocrRecordNo;
        }

        public boolean isHadBindedCard() {
            return mHadBindedCard;
        }

        public void setHadBindedCard(boolean hadBindedCard) {
            mHadBindedCard = hadBindedCard;
        }

        public boolean isNeedAddress() {
            return mNeedAddress;
        }

        public void setNeedAddress(boolean needAddress) {
            mNeedAddress = needAddress;
        }

        public boolean isNeedDetailAddress() {
            return mNeedDetailAddress;
        }

        public void setNeedDetailAddress(boolean needDetailAddress) {
            mNeedDetailAddress = needDetailAddress;
        }

        public boolean isNeedFace() {
            return mNeedFace;
        }

        public void setNeedFace(boolean needFace) {
            mNeedFace = needFace;
        }

        public boolean isNeedProfession() {
            return mNeedProfession;
        }

        public void setNeedProfession(boolean needProfession) {
            mNeedProfession = needProfession;
        }

        public boolean isNeedUploadChannel() {
            return mNeedUploadChannel;
        }

        public void setNeedUploadChannel(boolean needUploadChannel) {
            mNeedUploadChannel = needUploadChannel;
        }

        public boolean isNeedUploadIdPhoto() {
            return mNeedUploadIdPhoto;
        }

        public void setNeedUploadIdPhoto(boolean needUploadIdPhoto) {
            mNeedUploadIdPhoto = needUploadIdPhoto;
        }
    }

}
