/*
 * Models the JSON body of the login call: NetworkResult supplies the code and message, and the
 * nested Data holds the authorization info and user account info read by the entry activity. Gson
 * maps the keys named in @SerializedName onto the prefixed fields, so a field can be renamed
 * freely, but changing an annotation changes the JSON key expected.
 */
package com.vivo.wallet.wxapi;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

/**
 * 微信登录响应数据
 */
public class WXLoginResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 807780727938967992L;

    /**
     * Stays null when the body has no data key; WXLoginPresenter reports that as a failed login.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * Gets data.
     *
     * @return data data
     */
    public Data getData() {
        return mData;
    }

    /**
     * Sets data.
     *
     * @param data data
     */
    public void setData(Data data) {
        mData = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins code, message and the nested Data string for the presenter's log line.
        return "WXLoginResponse{" + "code=" + getCode() + "msg=" + getMessage() + "data=" + mData + '}';
    }

    /**
     * Either nested object stays null when its key is missing; onLoginSuccess treats null
     * userAccountInfo as a cancel.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 7207643660489068053L;

        @SerializedName("authorizationInfo")
        private WXTokenBean mAuthorizationInfo;
        @SerializedName("userAccountInfo")
        private WXUserInfoBean mUserAccountInfo;

        /**
         * Gets authorization info.
         *
         * @return the authorization info
         */
        public WXTokenBean getAuthorizationInfo() {
            return mAuthorizationInfo;
        }

        /**
         * Gets user account info.
         *
         * @return the user account info
         */
        public WXUserInfoBean getUserAccountInfo() {
            return mUserAccountInfo;
        }

        /**
         * Sets authorization info.
         *
         * @param authorizationInfo the authorization info
         */
        public void setAuthorizationInfo(WXTokenBean authorizationInfo) {
            mAuthorizationInfo = authorizationInfo;
        }

        /**
         * Sets user account info.
         *
         * @param userAccountInfo the user account info
         */
        public void setUserAccountInfo(WXUserInfoBean userAccountInfo) {
            mUserAccountInfo = userAccountInfo;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15171, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Data{" + "authorizationInfo=" + mAuthorizationInfo + ", userAccountInfo=" + mUserAccountInfo + '}';
        }
    }
}
