/*
 * Base result of a server call, holding the message and status code that Gson maps from "msg" and
 * "code"; HttpResponse extends it with a data field.
 */
package com.vivo.wallet.base.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回.
 */
public class NetworkResult implements Serializable {
    @SerializedName("msg")
    private String mMessage;
    /**
     * The code is kept as a string, so Gson stores a numeric JSON code as its text, for example 0
     * becomes "0".
     */
    @SerializedName("code")
    private String mCode;

    /**
     * getMessage
     *
     * @return return message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * getCode
     *
     * @return return code
     */
    public String getCode() {
        return mCode;
    }

    /**
     * setMessage
     *
     * @param message set message
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * setCode
     *
     * @param code set code
     */
    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public String toString() {
        return "NetworkResult{"
                + "mMessage='" + mMessage + '\''
                + ", mCode='" + mCode + '\''
                + '}';
    }
}
