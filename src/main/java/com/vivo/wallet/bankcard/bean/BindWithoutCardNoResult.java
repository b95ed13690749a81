/*
 * Holds the reply to a bind request made without a card number. Data carries form and submit data,
 * a submit URL, the channel type and scene, and a sign request number. All of these are strings,
 * read through getters and set through setters.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class BindWithoutCardNoResult extends NetworkResult {

    /**
     * Null when the reply carries no "data" object.
     */
    @SerializedName(value = "data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    /**
     * Data declares no serialVersionUID, so Java serialization computes one from the class
     * structure. Adding or renaming a field therefore changes that value, and copies serialized
     * before the change can no longer be read.
     */
    public class Data implements Serializable {

        @SerializedName(value = "formData")
        private String mFormData;

        @SerializedName(value = "channelBusiScene")
        private String mChannelBusiScene;

        @SerializedName(value = "channelType")
        private String mChannelType;

        @SerializedName(value = "signReqNo")
        private String mSignReqNo;

        @SerializedName(value = "submitData")
        private String mSubmitData;

        /**
         * Null if the reply has no "submitUrl", and otherwise returned exactly as received.
         */
        @SerializedName(value = "submitUrl")
        private String mSubmitUrl;

        public String getChannelBusiScene() {
            return mChannelBusiScene;
        }

        public String getChannelType() {
            return mChannelType;
        }

        public String getFormData() {
            return mFormData;
        }

        public String getSignReqNo() {
            return mSignReqNo;
        }

        public String getSubmitData() {
            return mSubmitData;
        }

        public String getSubmitUrl() {
            return mSubmitUrl;
        }

        public void setChannelBusiScene(String channelBusiScene) {
            this.mChannelBusiScene = channelBusiScene;
        }

        public void setChannelType(String channelType) {
            this.mChannelType = channelType;
        }

        public void setFormData(String formData) {
            this.mFormData = formData;
        }

        public void setSignReqNo(String signReqNo) {
            this.mSignReqNo = signReqNo;
        }

        public void setSubmitData(String submitData) {
            this.mSubmitData = submitData;
        }

        public void setSubmitUrl(String submitUrl) {
            this.mSubmitUrl = submitUrl;
        }
    }
}
