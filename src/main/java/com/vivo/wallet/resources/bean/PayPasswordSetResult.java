/*
 * Holds the reply to setting a pay password: the NetworkResult base plus a Data object that Gson
 * fills from the data key, whose only field is the token read from passwordToken.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class PayPasswordSetResult extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -2993264174302679516L;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null when the reply has no data
     * key.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * This is a non-static inner class, so code that builds one outside Gson needs an enclosing
     * PayPasswordSetResult, as in result.new Data().
     */
    public class Data implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = -9157603245931232719L;

        /**
         * 密码token
         */
        @SerializedName("passwordToken")
        private String mPasswordToken;

        public String getPasswordToken() {
            return mPasswordToken;
        }

        public void setPasswordToken(String passwordToken) {
            mPasswordToken = passwordToken;
        }
    }
}
