/*
 * Parses the fingerprint challenge response: its "data" object becomes an inner Data that holds a
 * numeric challenge, a token string and an expiry time kept as text.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class FingerChallengeResult extends NetworkResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private Data mData;

    /**
     * Data is a non-static inner class, so each instance holds a reference to its outer
     * FingerChallengeResult, and Java serialization of a Data writes that outer object too.
     */
    public class Data implements Serializable {



        /**
         * Read as a long, so the JSON value must be a whole number within long range.
         */
        @SerializedName("challenge")
        private long mParamChallenge;

        @SerializedName("token")
        private String mParamToken;


        @SerializedName("expireTime")
        private String mExpireTime;

        public String getExpireTime() {
            return mExpireTime;
        }

        public void setExpireTime(String expireTime) {
            mExpireTime = expireTime;
        }

        public long getParamChallenge() {
            return mParamChallenge;
        }

        public void setParamChallenge(long paramChallenge) {
            mParamChallenge = paramChallenge;
        }

        public String getParamToken() {
            return mParamToken;
        }

        public void setParamToken(String paramToken) {
            mParamToken = paramToken;
        }
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }
}
